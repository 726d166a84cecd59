package com.galnonor.banglacommercebd.data.model.api;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.core.ei1;

/**
 * Order placement request body.
 */
public class PlaceOrderRequest {

    /**
     * Line item; sellPrice is long, and quantity is not checked against zero or negatives.
     */
    public static class Item {
        @ei1("product_id") public final int    productId;
        @ei1("quantity")   public final int    quantity;
        @ei1("sell_price") public final long   sellPrice;
        /**
         * Color/size names — trimmed and cut to 30 characters;
         * null/blank হলে null।
         */
        @ei1("color_name") public final String colorName;
        @ei1("size_name")  public final String sizeName;

        public Item(int productId, int quantity, long sellPrice,
                    String colorName, String sizeName) {
            this.productId = productId;
            this.quantity  = quantity;
            this.sellPrice = sellPrice;
            // e.g. "  Navy Blue  " becomes "Navy Blue", a 40-character name keeps its first 30,
            // and "   " becomes null.
            String cn = (colorName == null) ? null : colorName.trim();
            this.colorName = (cn == null || cn.isEmpty()) ? null
                : (cn.length() > 30 ? cn.substring(0, 30) : cn);
            String sn = (sizeName == null) ? null : sizeName.trim();
            this.sizeName  = (sn == null || sn.isEmpty()) ? null
                : (sn.length() > 30 ? sn.substring(0, 30) : sn);
        }
    }

    /**
     * Final and pre-created, so callers add to items instead of replacing the list. Each new
     * instance draws a fresh idempotency key, so resending one object repeats its key while a new
     * object does not.
     */
    @ei1("items")            public final List<Item> items = new ArrayList<>();
    @ei1("customer_name")    public String customerName;
    @ei1("customer_phone")   public String customerPhone;
    @ei1("customer_division")   public String customerDivision;
    @ei1("customer_district") public String customerDistrict;
    @ei1("customer_address") public String customerAddress;
    /** Random per request instance. */
    @ei1("idempotency_key")  public String idempotencyKey = UUID.randomUUID().toString();

    @ei1("payment_method")   public String paymentMethod;
    @ei1("payment_trx_id")   public String paymentTrxId;
}
