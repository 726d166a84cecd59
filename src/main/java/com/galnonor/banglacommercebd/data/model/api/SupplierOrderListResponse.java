/*
 * Holds one page of supplier orders with paging counters. Each Order bundles identifiers, status,
 * money totals, its line items, customer contact fields, delivery and escrow values, and time and
 * cancel strings.
 */
package com.galnonor.banglacommercebd.data.model.api;

import java.util.List;

import app.core.yi1;

public class SupplierOrderListResponse {

    @yi1("data")
    public List<Order> data;

    @yi1("meta")
    public Meta meta;

    public static class Order {
        @yi1("id") public long id;
        @yi1("order_number") public String orderNumber;
        @yi1("status") public String status;
        @yi1("payment_method") public String paymentMethod;
        @yi1("product_total") public long productTotal;
        @yi1("customer_total") public long customerTotal;
        /**
         * Items reuse OrderResponse.Item, so a change to that type changes this list too.
         * itemCount is a separate int kept beside it.
         */
        @yi1("items") public List<OrderResponse.Item> items;
        @yi1("item_count") public int itemCount;
        @yi1("customer_name") public String customerName;
        @yi1("customer_phone") public String customerPhone;
        @yi1("customer_address") public String customerAddress;
        @yi1("customer_district") public String customerDistrict;
        /**
         * The money fields from here on are longs and are stored as given. No code in this class
         * derives one from another.
         */
        @yi1("is_cod") public boolean isCod;
        @yi1("delivery_charge") public long deliveryCharge;
        @yi1("advance_paid") public long advancePaid;
        @yi1("due_on_delivery") public long dueOnDelivery;
        @yi1("delivery_charge_paid") public boolean deliveryChargePaid;
        @yi1("escrow_held") public boolean escrowHeld;
        @yi1("escrow_amount") public long escrowAmount;
        @yi1("wallet_available") public long walletAvailable;
        @yi1("reseller_income") public long resellerIncome;
        @yi1("cancel_reason") public String cancelReason;
        @yi1("created_at") public String createdAt;
    }

    /**
     * Holds paging counters with the same keys as SupplierListResponse.Meta, but as a distinct
     * type.
     */
    public static class Meta {
        @yi1("current_page") public int currentPage;
        @yi1("last_page") public int lastPage;
        @yi1("per_page") public int perPage;
        @yi1("total") public int total;
    }
}
