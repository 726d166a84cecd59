package com.galnonor.banglacommercebd.data.model;

/** A customer review of a product. */
public class Review {
    public String id;
    public int productId;
    public String authorName, date, comment;
    /**
     * No star range is enforced here.
     */
    public int stars;
    public String orderId;
    public boolean verifiedPurchase;
}
