/*
 * Mutable order record filled field by field; status stays raw text and amounts are long values.
 */
package com.galnonor.banglacommercebd.data.model;

/** An order of one product. */
public class Order {
    public String id;
    public String productName, date, status;
    public String summary;
    public int qty;
    public long totalAmount, advancePaid, dueOnDelivery;
    public int productIconRes;
    public String customerName;
}
