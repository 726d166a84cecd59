/*
 * One cart line: a product, a quantity, the chosen size and color, and a selling price clamped
 * through Product.clampPrice on every write.
 */
package com.galnonor.banglacommercebd.data.model;

import app.core.StringHelper;

public class CartItem {
    public final Product product;
    public int qty;
    public String size;
    public String color;

    // Selling price, always clamped into [current_price, max_price].
    private long sellPrice;
    // -1 means no advance override for this line.
    public long advanceOverride = -1;

    /**
     * A quantity below 1 becomes 1, and a null size or color becomes "". The product must be
     * non-null, because clampPrice is called on it.
     */
    public CartItem(Product product, int qty, long sellPrice, String size, String color) {
        this.product = product;
        this.qty = Math.max(1, qty);
        this.sellPrice = product.clampPrice(sellPrice);
        this.size = size == null ? "" : size;
        this.color = color == null ? "" : color;
    }

    /** Delivery charge for the given district. */
    public final long deliveryChargeFor(String districtLabel) {
        Product p = product;
        // Per-district charges apply whenever either is positive. Otherwise the single delivery
        // charge applies only if required, and delivery is free.
        if (p.deliveryInsideDhaka > 0 || p.deliveryOutsideDhaka > 0) {
            return StringHelper.matchesDistrict(p.supplierDistrict, districtLabel)
                    ? p.deliveryInsideDhaka
                    : p.deliveryOutsideDhaka;
        }
        if (p.deliveryChargeRequired) {
            return p.deliveryCharge;
        }
        return 0;
    }

    public final long lineTotal() { return sellPrice * qty; }
    public final long getSellPrice() { return sellPrice; }
    public final void setSellPrice(long value) { this.sellPrice = product.clampPrice(value); }
}
