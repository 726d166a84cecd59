package app.core;

import com.galnonor.banglacommercebd.data.model.api.SupplierListResponse;

/** Told when a supplier card is tapped. */
public interface SupplierListener {
    void onSupplierClick(SupplierListResponse.Item supplier);
}
