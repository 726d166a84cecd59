/*
 * Paginated notifications page holding the item list, page meta and an unread total, all filled by
 * Gson.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import com.google.gson.JsonObject;

import com.google.gson.annotations.SerializedName;

public class NotificationListResponse {
    @SerializedName("data")
    public List<Item> data;

    @SerializedName("meta")
    public Meta meta;

    /**
     * Primitive int, so a missing unread_count reads as 0.
     */
    @SerializedName("unread_count")
    public int unreadCount;

    /**
     * Each item keeps its extra payload as a raw JsonObject, read by key, instead of binding it to
     * a fixed class.
     */
    public static class Item {
        @SerializedName("id")         public long     id;
        @SerializedName("type")       public String   type;
        @SerializedName("title")      public String   title;
        @SerializedName("body")       public String   body;
        /**
         * This "data" key is a per-item JSON object payload, distinct from the outer list's "data".
         */
        @SerializedName("data")       public JsonObject data;
        /**
         * Primitive, so a missing read flag deserializes as false.
         */
        @SerializedName("read")       public boolean  read;
        @SerializedName("created_at") public String   createdAt;
    }

    public static class Meta {
        @SerializedName("current_page") public int currentPage;
        @SerializedName("per_page")     public int perPage;
        @SerializedName("total")        public int total;
        @SerializedName("last_page")    public int lastPage;
    }
}
