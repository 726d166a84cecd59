/*
 * Builds or edits an address in a bottom sheet. newInstance packs an existing address into the
 * arguments, onViewCreated copies them into the inputs, and save checks the trimmed fields. Save
 * then calls updateAddress when the argument id is above zero, and addAddress otherwise. The
 * binding exists only between onCreateView and onDestroyView.
 */
package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.CustomerInfo;
import com.galnonor.banglacommercebd.data.model.api.Address;
import com.galnonor.banglacommercebd.data.model.api.AddressRequest;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * The form for a new address, or for editing one (newInstance(address)). Saving adds or updates it;
 * the answer goes to SecureStore kind 7, which closes the sheet and reloads the listener's list.
 */
public class AddressSheet extends BottomSheetDialogFragment {
    public AddressSheetBinding binding;
    public AddressSavedCallback listener;
    /**
     * While true, save returns at once, so a double tap cannot enqueue two requests for the same
     * form.
     */
    public boolean saving;

    /** null opens an empty form for a new address. */
    public static AddressSheet newInstance(Address address) {
        AddressSheet sheet = new AddressSheet();
        Bundle args = new Bundle();
        // With a null address nothing is put, but an empty Bundle is still set. Every key then
        // reads back as null, false or 0.
        if (address != null) {
            args.putLong("id", address.id);
            args.putString("label", address.label);
            args.putString("name", address.name);
            args.putString("phone", address.phone);
            args.putString("address", address.address);
            args.putString("thana", address.thana);
            args.putString("district", address.district);
            args.putBoolean("is_default", address.isDefault);
        }
        sheet.setArguments(args);
        return sheet;
    }

    private long addressId() {
        // Id 0 comes from a new address or missing arguments. It selects the add title and
        // addAddress in save.
        return getArguments() == null ? 0 : getArguments().getLong("id", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AddressSheetBinding.inflate(inflater, container);
        return binding.root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The empty Bundle keeps the reads below from failing when there are no arguments.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        binding.titleText.setText(addressId() > 0 ? R.string.addr_edit : R.string.addr_add);
        binding.labelInput.setText(args.getString("label"));
        binding.nameInput.setText(args.getString("name"));
        binding.phoneInput.setText(args.getString("phone"));
        binding.addressInput.setText(args.getString("address"));
        binding.thanaInput.setText(args.getString("thana"));
        binding.districtInput.setText(args.getString("district"));
        binding.defaultCheck.setChecked(args.getBoolean("is_default"));
        binding.saveButton.setOnClickListener(v -> save());
    }

    private static String text(EditText input) {
        // Trimming means an input of only spaces counts as empty in the checks of save.
        return input.getText().toString().trim();
    }

    /** Name, a Bangladeshi mobile number, address and district are required. */
    public void save() {
        if (saving) return;
        AddressRequest request = new AddressRequest();
        request.label = text(binding.labelInput);
        request.name = text(binding.nameInput);
        request.phone = text(binding.phoneInput);
        request.address = text(binding.addressInput);
        request.thana = text(binding.thanaInput);
        request.district = text(binding.districtInput);
        request.isDefault = binding.defaultCheck.isChecked();
        // Only the first failing field, in the order name, phone, address, district, gets the
        // error. For example, an empty name plus a bad phone marks only the name. String.matches
        // must match the whole phone number, and label and thana are never checked.
        EditText wrong = request.name.isEmpty() ? binding.nameInput : !request.phone.matches(CustomerInfo.BD_PHONE) ? binding.phoneInput
                : request.address.isEmpty() ? binding.addressInput : request.district.isEmpty() ? binding.districtInput : null;
        if (wrong != null) {
            // Only the phone field gets its own message; the other three share the required-field
            // text.
            wrong.setError(getString(wrong == binding.phoneInput ? R.string.pay_bad_number : R.string.addr_required));
            wrong.requestFocus();
            return;
        }
        saving = true;
        // The flag and the disabled button are set before the request is enqueued, so nothing can
        // reach save again while the call is running.
        binding.saveButton.setEnabled(false);
        ApiService api = ApiClient.getInstance(requireContext()).getService();
        long id = addressId();
        (id > 0 ? api.updateAddress(id, request) : api.addAddress(request)).enqueue(new SecureStore(this, (byte) 7));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding lets the views be freed after the sheet closes, so any later
        // callback must check it for null.
        binding = null;
    }
}
