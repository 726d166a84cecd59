/*
 * Order placement body holding line items, customer details, payment method and transaction id,
 * and an idempotency key. Callers add Item objects to the final items list and set the public
 * customer fields before Gson serializes the object.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.google.gson.annotations.SerializedName;

/**
 * Order placement request body.
 */
public class PlaceOrderRequest {

    public static class Item {
        @SerializedName("product_id") public final int    productId;
        @SerializedName("quantity")   public final int    quantity;
        @SerializedName("sell_price") public final long   sellPrice;
        /**
         * Color/size names — trimmed and cut to 30 characters;
         * null/blank হলে null।
         */
        @SerializedName("color_name") public final String colorName;
        @SerializedName("size_name")  public final String sizeName;

        public Item(int productId, int quantity, long sellPrice,
                    String colorName, String sizeName) {
            this.productId = productId;
            this.quantity  = quantity;
            this.sellPrice = sellPrice;
            // Example: "  Red  " becomes "Red", and a 40-character name keeps only its first 30
            // characters. Null, empty or whitespace-only input becomes null, and Gson drops null
            // fields by default.
            String cn = (colorName == null) ? null : colorName.trim();
            this.colorName = (cn == null || cn.isEmpty()) ? null
                : (cn.length() > 30 ? cn.substring(0, 30) : cn);
            // Size goes through the same steps as color: trim, turn empty into null, and cut to 30
            // characters.
            String sn = (sizeName == null) ? null : sizeName.trim();
            this.sizeName  = (sn == null || sn.isEmpty()) ? null
                : (sn.length() > 30 ? sn.substring(0, 30) : sn);
        }
    }

    /**
     * The list is final and created empty, so callers add items to it and cannot replace it.
     */
    @SerializedName("items")            public final List<Item> items = new ArrayList<>();
    /**
     * The customer and payment fields are plain mutable strings with no checks, so they are
     * serialized exactly as the caller sets them.
     */
    @SerializedName("customer_name")    public String customerName;
    @SerializedName("customer_phone")   public String customerPhone;
    @SerializedName("customer_division")   public String customerDivision;
    @SerializedName("customer_district") public String customerDistrict;
    @SerializedName("customer_address") public String customerAddress;
    /** Random per request instance. */
    @SerializedName("idempotency_key")  public String idempotencyKey = UUID.randomUUID().toString();

    @SerializedName("payment_method")   public String paymentMethod;
    @SerializedName("payment_trx_id")   public String paymentTrxId;
}
