package app.core;

import com.galnonor.banglacommercebd.ui.account.AddressesActivity;

/** The address screen that reloads its list after the address sheet saved (SecureStore kind 7). */
public final class AddressSavedCallback {
    public final AddressesActivity activity;

    public AddressSavedCallback(AddressesActivity activity) {
        this.activity = activity;
    }
}
