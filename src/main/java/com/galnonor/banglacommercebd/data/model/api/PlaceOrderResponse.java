package com.galnonor.banglacommercebd.data.model.api;

import com.google.gson.annotations.SerializedName;

/**
 * Outcome of placing an order: order id, number and status, whether payment is needed, the money
 * breakdown, a profit preview, an optional price range, and a message.
 */
public class PlaceOrderResponse {
    @SerializedName("order_id")         public long    orderId;
    @SerializedName("order_number")     public String  orderNumber;
    @SerializedName("status")           public String  status;
    /**
     * needsPayment, minPrice and maxPrice are boxed, so they stay null when the server omits them.
     * The primitive amounts read as 0 instead.
     */
    @SerializedName("needs_payment")    public Boolean needsPayment;
    @SerializedName("product_total")    public long    productTotal;
    @SerializedName("delivery_charge")  public long    deliveryCharge;
    @SerializedName("delivery_charge_paid") public boolean deliveryChargePaid;
    @SerializedName("advance_paid")     public long    advancePaid;
    @SerializedName("due_on_delivery")  public long    dueOnDelivery;
    @SerializedName("profit_preview")   public long    profitPreview;
    @SerializedName("min_price")        public Long    minPrice;
    @SerializedName("max_price")        public Long    maxPrice;
    @SerializedName("product")          public String  product;
    @SerializedName("message")          public String  message;
}
