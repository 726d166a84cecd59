package com.galnonor.banglacommercebd.data.model.api;

import app.core.ei1;

public class PlaceOrderResponse {
    @ei1("order_id")         public long    orderId;
    @ei1("order_number")     public String  orderNumber;
    @ei1("status")           public String  status;
    /**
     * The boxed Boolean and Long fields can hold null; needsPayment, minPrice and maxPrice need
     * null checks before unboxing.
     */
    @ei1("needs_payment")    public Boolean needsPayment;
    @ei1("product_total")    public long    productTotal;
    @ei1("delivery_charge")  public long    deliveryCharge;
    @ei1("delivery_charge_paid") public boolean deliveryChargePaid;
    @ei1("advance_paid")     public long    advancePaid;
    @ei1("due_on_delivery")  public long    dueOnDelivery;
    @ei1("profit_preview")   public long    profitPreview;
    @ei1("min_price")        public Long    minPrice;
    @ei1("max_price")        public Long    maxPrice;
    @ei1("product")          public String  product;
    @ei1("message")          public String  message;
}
