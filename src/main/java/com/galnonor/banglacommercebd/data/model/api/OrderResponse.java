package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import app.core.ei1;

/** Single order — full payload. */
public class OrderResponse {
    @ei1("data")
    public Order data;

    public static class Order {
        /**
         * Amounts are long values; dueOnDelivery is read as sent, not computed from the other
         * totals.
         */
        @ei1("id")                  public long   id;
        @ei1("order_number")        public String orderNumber;
        @ei1("status")              public String status;
        @ei1("product_total")       public long   productTotal;
        @ei1("delivery_charge")     public long   deliveryCharge;
        @ei1("advance_paid")        public long   advancePaid;
        @ei1("due_on_delivery")     public long   dueOnDelivery;
        @ei1("payment_method")      public String paymentMethod;
        @ei1("customer_name")       public String customerName;
        @ei1("customer_phone")      public String customerPhone;
        @ei1("customer_district")   public String customerDistrict;
        @ei1("customer_address")    public String customerAddress;
        @ei1("cancel_reason")       public String cancelReason;
        @ei1("created_at")          public String createdAt;
        @ei1("confirmed_at")        public String confirmedAt;
        @ei1("shipped_at")          public String shippedAt;
        @ei1("delivered_at")        public String deliveredAt;
        /**
         * itemCount is a separate key; getDisplayTitle uses items.size() instead.
         */
        @ei1("item_count")          public int    itemCount;
        @ei1("items")               public List<Item> items;
        @ei1("reseller_profit")     public long   resellerProfit;

        /**
         * Single-line display title for an order — first item's product_name
         * + variant label and an optional "+N" suffix when there are
         * additional line items; the order number when there are no items.
         */
        public final String getDisplayTitle() {
            // With no items, falls back to orderNumber, or "—" when that is null too.
            if (items == null || items.isEmpty()) {
                return orderNumber == null ? "—" : orderNumber;
            }
            Item first = items.get(0);
            // getVariantLabel never returns null, so isEmpty can be called directly.
            String variant = first.getVariantLabel();
            // e.g. "Shirt" with size M and color Red gives "Shirt (M · Red)".
            String base = variant.isEmpty()
                ? first.productName
                : first.productName + " (" + variant + ")";
            // Counts extra line items, not quantities; e.g. three items give "Shirt +2".
            int extra = items.size() - 1;
            return extra > 0 ? base + " +" + extra : base;
        }
    }

    /**
     * Money fields are long; per-unit values (sellPrice, customerPrice) and totals (lineTotal,
     * customerTotal) come as separate keys.
     */
    public static class Item {
        @ei1("product_id")    public int    productId;
        @ei1("product_name")  public String productName;
        @ei1("quantity")      public int    quantity;
        @ei1("sell_price")    public long   sellPrice;
        @ei1("line_total")    public long   lineTotal;
        @ei1("size_name")     public String sizeName;
        @ei1("color_name")    public String colorName;
        @ei1("reseller_income")  public long resellerIncome;
        @ei1("customer_price")   public long customerPrice;
        @ei1("customer_total")   public long customerTotal;
        @ei1("cost_price")       public long costPrice;
        @ei1("image")            public String image;

        /**
         * "Size · Color" / "Size" / "Color" / "" variant label for the
         * order-row title.
         */
        public final String getVariantLabel() {
            // Empty strings count as missing, but whitespace-only names do not.
            boolean hasSize  = sizeName  != null && !sizeName.isEmpty();
            boolean hasColor = colorName != null && !colorName.isEmpty();
            if (hasSize && hasColor) return sizeName + " · " + colorName;
            if (hasSize)  return sizeName;
            if (hasColor) return colorName;
            return "";
        }
    }
}
