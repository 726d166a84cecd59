/*
 * Gson model of a single order wrapped under data, with its line items and a helper that builds a
 * one-line title. Order.getDisplayTitle calls Item.getVariantLabel on the first item, so the title
 * combines product name, size and color, plus a count of any extra items.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/** Single order — full payload. */
public class OrderResponse {
    @SerializedName("data")
    public Order data;

    public static class Order {
        @SerializedName("id")                  public long   id;
        @SerializedName("order_number")        public String orderNumber;
        @SerializedName("status")              public String status;
        /**
         * Amounts are primitive longs, so any amount the JSON omits reads as 0.
         */
        @SerializedName("product_total")       public long   productTotal;
        @SerializedName("delivery_charge")     public long   deliveryCharge;
        @SerializedName("advance_paid")        public long   advancePaid;
        @SerializedName("due_on_delivery")     public long   dueOnDelivery;
        @SerializedName("payment_method")      public String paymentMethod;
        @SerializedName("customer_name")       public String customerName;
        @SerializedName("customer_phone")      public String customerPhone;
        @SerializedName("customer_district")   public String customerDistrict;
        @SerializedName("customer_address")    public String customerAddress;
        @SerializedName("cancel_reason")       public String cancelReason;
        @SerializedName("created_at")          public String createdAt;
        @SerializedName("confirmed_at")        public String confirmedAt;
        @SerializedName("shipped_at")          public String shippedAt;
        @SerializedName("delivered_at")        public String deliveredAt;
        @SerializedName("item_count")          public int    itemCount;
        @SerializedName("items")               public List<Item> items;
        /**
         * Primitive long, so it is 0 when reseller_profit is absent.
         */
        @SerializedName("reseller_profit")     public long   resellerProfit;

        /**
         * Single-line display title for an order — first item's product_name
         * + variant label and an optional "+N" suffix when there are
         * additional line items; the order number when there are no items.
         */
        public final String getDisplayTitle() {
            // A null or empty items list falls back to the order number, and to a dash when that
            // is also null.
            if (items == null || items.isEmpty()) {
                return orderNumber == null ? "—" : orderNumber;
            }
            Item first = items.get(0);
            // getVariantLabel returns an empty string rather than null, so isEmpty here needs no
            // null check.
            String variant = first.getVariantLabel();
            // Example: a first item named Shirt with size M and color Red gives Shirt (M · Red).
            // With neither size nor color it is just Shirt.
            String base = variant.isEmpty()
                ? first.productName
                : first.productName + " (" + variant + ")";
            // extra counts the other line items. Three items give Shirt (M · Red) +2, while a
            // single item adds no suffix.
            int extra = items.size() - 1;
            return extra > 0 ? base + " +" + extra : base;
        }
    }

    /**
     * Line item of an order. Its price fields are longs that default to 0 when missing.
     */
    public static class Item {
        @SerializedName("product_id")    public int    productId;
        @SerializedName("product_name")  public String productName;
        @SerializedName("quantity")      public int    quantity;
        @SerializedName("sell_price")    public long   sellPrice;
        @SerializedName("line_total")    public long   lineTotal;
        @SerializedName("size_name")     public String sizeName;
        @SerializedName("color_name")    public String colorName;
        @SerializedName("reseller_income")  public long resellerIncome;
        @SerializedName("customer_price")   public long customerPrice;
        @SerializedName("customer_total")   public long customerTotal;
        @SerializedName("cost_price")       public long costPrice;
        @SerializedName("image")            public String image;

        /**
         * "Size · Color" / "Size" / "Color" / "" variant label for the
         * order-row title.
         */
        public final String getVariantLabel() {
            // A name counts as missing only when it is null or has zero length. No trim is done,
            // so a whitespace-only name counts as present.
            boolean hasSize  = sizeName  != null && !sizeName.isEmpty();
            boolean hasColor = colorName != null && !colorName.isEmpty();
            // Example: size M and color Red give M · Red, size alone gives M, color alone gives
            // Red, and neither gives an empty string.
            if (hasSize && hasColor) return sizeName + " · " + colorName;
            if (hasSize)  return sizeName;
            if (hasColor) return colorName;
            return "";
        }
    }
}
