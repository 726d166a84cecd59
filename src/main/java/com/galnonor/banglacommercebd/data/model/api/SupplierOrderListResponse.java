/*
 * Holds one page of supplier orders with paging counters. Each Order bundles identifiers, status,
 * money totals, its line items, customer contact fields, delivery and escrow values, and time and
 * cancel strings.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SupplierOrderListResponse {

    @SerializedName("data")
    public List<Order> data;

    @SerializedName("meta")
    public Meta meta;

    public static class Order {
        @SerializedName("id") public long id;
        @SerializedName("order_number") public String orderNumber;
        @SerializedName("status") public String status;
        @SerializedName("payment_method") public String paymentMethod;
        @SerializedName("product_total") public long productTotal;
        @SerializedName("customer_total") public long customerTotal;
        /**
         * Items reuse OrderResponse.Item, so a change to that type changes this list too.
         * itemCount is a separate int kept beside it.
         */
        @SerializedName("items") public List<OrderResponse.Item> items;
        @SerializedName("item_count") public int itemCount;
        @SerializedName("customer_name") public String customerName;
        @SerializedName("customer_phone") public String customerPhone;
        @SerializedName("customer_address") public String customerAddress;
        @SerializedName("customer_district") public String customerDistrict;
        /**
         * The money fields from here on are longs and are stored as given. No code in this class
         * derives one from another.
         */
        @SerializedName("is_cod") public boolean isCod;
        @SerializedName("delivery_charge") public long deliveryCharge;
        @SerializedName("advance_paid") public long advancePaid;
        @SerializedName("due_on_delivery") public long dueOnDelivery;
        @SerializedName("delivery_charge_paid") public boolean deliveryChargePaid;
        @SerializedName("escrow_held") public boolean escrowHeld;
        @SerializedName("escrow_amount") public long escrowAmount;
        @SerializedName("wallet_available") public long walletAvailable;
        @SerializedName("reseller_income") public long resellerIncome;
        @SerializedName("cancel_reason") public String cancelReason;
        @SerializedName("created_at") public String createdAt;
    }

    /**
     * Holds paging counters with the same keys as SupplierListResponse.Meta, but as a distinct
     * type.
     */
    public static class Meta {
        @SerializedName("current_page") public int currentPage;
        @SerializedName("last_page") public int lastPage;
        @SerializedName("per_page") public int perPage;
        @SerializedName("total") public int total;
    }
}
