package com.galnonor.banglacommercebd.data.model.api;

/**
 * Supplier-side order response with the same fields as SupplierOrderListResponse.Order.
 */
public class SupplierOrderResponse extends SupplierOrderListResponse.Order {
    // Inherits all Order fields
}
