package com.galnonor.banglacommercebd.data.model;

/** A reseller's own customer order — a flat snapshot of one ordered line item. */
public class ResellOrder {
    public String id;
    public String date;
    public OrderStatus status;
    public int productId;
    public String productName;
    public int qty;
    public long advancePaid;
    /**
     * With a sell price of 500 and a buy price of 400, profit is 100 per unit, or 300 for qty 3.
     */
    public long unitSellPrice;
    public long unitBuyPrice;        // sell - buy = profit per unit
    public long deliveryCharge;
    public CustomerInfo customer;
    public PaymentMethod paymentMethod;
    public String trxId;

    /** Per-unit color/size choice at order time. */
    public String selectedColor;
    public String selectedSize;
    public String note;
    public int productIconRes;
    /** The commission percent in effect for this order. */
    public double commissionPercent;
}
