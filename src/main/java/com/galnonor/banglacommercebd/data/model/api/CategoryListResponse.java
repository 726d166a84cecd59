/*
 * Category list. Each item has an id, name and icon, plus an optional parent id that links a
 * sub-category to its main category.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import app.core.JsonField;

public class CategoryListResponse {
    @JsonField("data")
    public List<Item> data;

    public static class Item {
        @JsonField("id")
        public int id;
        @JsonField("name")
        public String name;
        @JsonField("icon")
        public String icon;
        /** Null for main categories; non-null for sub-categories under that parent. */
        @JsonField("parent_id")
        public Integer parentId;
    }
}
