/*
 * Wraps a list of notices that Gson reads from the data key. Each Notice carries an id, a title, a
 * body, a publish time string, an optional link with its label, and an image string.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class NoticeListResponse {
    @SerializedName("data")
    public List<Notice> data;

    public static class Notice {
        @SerializedName("id")           public long   id;
        @SerializedName("title")        public String title;
        @SerializedName("body")         public String body;
        @SerializedName("published_at") public String publishedAt;
        @SerializedName("link_url")     public String linkUrl;
        @SerializedName("link_label")   public String linkLabel;
        @SerializedName("image")        public String image;
    }
}
