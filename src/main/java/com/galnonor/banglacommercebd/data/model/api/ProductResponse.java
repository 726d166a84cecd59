/*
 * Wraps a single product under the "data" key; the same Product type also serves as each entry of
 * ProductListResponse.
 */
package com.galnonor.banglacommercebd.data.model.api;

import app.core.JsonName;

public class ProductResponse {

    @JsonName("data")
    public Product data;

    public static class Product {

        @JsonName("id")
        public int id;

        @JsonName("name")
        public String name;

        /**
         * Price fields and deliveryCharge are kept as strings, unlike the long amounts in
         * ProductDetailResponse, so callers must parse them.
         */
        @JsonName("price")
        public String price;

        @JsonName("reseller_price")
        public String resellerPrice;

        @JsonName("reseller_profit")
        public String resellerProfit;

        @JsonName("category")
        public String category;

        @JsonName("stock")
        public int stock;

        @JsonName("description")
        public String description;

        @JsonName("image_url")
        public String imageUrl;

        @JsonName("delivery_charge")
        public String deliveryCharge;

        /**
         * A primitive, so it reads false when never set.
         */
        @JsonName("is_active")
        public boolean isActive;
    }
}
