package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import com.google.gson.JsonObject;

import app.core.ei1;

public class NotificationListResponse {
    @ei1("data")
    public List<Item> data;

    @ei1("meta")
    public Meta meta;

    /**
     * unreadCount sits beside meta, not inside it, so it comes from the top level.
     */
    @ei1("unread_count")
    public int unreadCount;

    public static class Item {
        @ei1("id")         public long     id;
        @ei1("type")       public String   type;
        @ei1("title")      public String   title;
        @ei1("body")       public String   body;
        /**
         * This "data" key is a per-item JSON object payload, distinct from the outer list's "data".
         */
        @ei1("data")       public JsonObject data;
        @ei1("read")       public boolean  read;
        @ei1("created_at") public String   createdAt;
    }

    public static class Meta {
        @ei1("current_page") public int currentPage;
        @ei1("per_page")     public int perPage;
        @ei1("total")        public int total;
        @ei1("last_page")    public int lastPage;
    }
}
