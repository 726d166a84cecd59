package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import app.core.ei1;

public class NoticeListResponse {
    @ei1("data")
    public List<Notice> data;

    /**
     * linkUrl and linkLabel are independent fields; nothing here ties one to the other.
     */
    public static class Notice {
        @ei1("id")           public long   id;
        @ei1("title")        public String title;
        @ei1("body")         public String body;
        @ei1("published_at") public String publishedAt;
        @ei1("link_url")     public String linkUrl;
        @ei1("link_label")   public String linkLabel;
        @ei1("image")        public String image;
    }
}
