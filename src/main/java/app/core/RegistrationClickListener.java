/*
 * Click handler for the supplier application's submit button. It checks that no submission is
 * running and that the current step is valid, then turns the form's trimmed text into multipart
 * text parts keyed by the server's field names. Bank details are added only for the bank type. It
 * then builds the photo parts, locks the button, shows the spinner and enqueues the upload.
 */
package app.core;

import android.view.View;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.ui.supplier.SupplierRegistrationActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Submits the supplier application: the form's text fields plus the two NID photos and the
 * optional trade-licence photo. The answer arrives at MultiCallback kind 2.
 */
public final class RegistrationClickListener implements View.OnClickListener {
    public final SupplierRegistrationActivity activity;
    public final byte kind;

    public RegistrationClickListener(SupplierRegistrationActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        SupplierRegistrationActivity a = activity;
        // One submission at a time, and only once the fee is paid (the last step's check).
        if (a.submitInFlight || !a.validateStep()) return;
        // LinkedHashMap keeps insertion order, so the text parts go out in the order they are
        // written here.
        Map<String, RequestBody> fields = new LinkedHashMap<>();
        fields.put("business_name", SupplierRegistrationActivity.toTextBody(SupplierRegistrationActivity.getTrimmedText(a.businessName)));
        fields.put("owner_name", SupplierRegistrationActivity.toTextBody(SupplierRegistrationActivity.getTrimmedText(a.ownerName)));
        fields.put("nid_number", SupplierRegistrationActivity.toTextBody(SupplierRegistrationActivity.getTrimmedText(a.nid)));
        fields.put("trade_license", SupplierRegistrationActivity.toTextBody(SupplierRegistrationActivity.getTrimmedText(a.tradeLicense)));
        fields.put("address", SupplierRegistrationActivity.toTextBody(SupplierRegistrationActivity.getTrimmedText(a.address)));
        fields.put("district", SupplierRegistrationActivity.toTextBody(SupplierRegistrationActivity.getTrimmedText(a.district)));
        fields.put("division", SupplierRegistrationActivity.toTextBody(SupplierRegistrationActivity.getTrimmedText(a.division)));
        fields.put("postal_code", SupplierRegistrationActivity.toTextBody(SupplierRegistrationActivity.getTrimmedText(a.postalCode)));
        // bank_type is sent exactly as getBankType returns it, untrimmed, and the same value
        // decides the bank branch below.
        fields.put("bank_type", SupplierRegistrationActivity.toTextBody(a.getBankType()));
        fields.put("account_number", SupplierRegistrationActivity.toTextBody(SupplierRegistrationActivity.getTrimmedText(a.accountNumber)));
        fields.put("account_name", SupplierRegistrationActivity.toTextBody(SupplierRegistrationActivity.getTrimmedText(a.accountName)));
        // Bank details only for a bank account; a wallet needs none.
        if ("bank".equals(a.getBankType())) {
            fields.put("bank_name", SupplierRegistrationActivity.toTextBody(SupplierRegistrationActivity.getTrimmedText(a.bankName)));
            fields.put("branch_name", SupplierRegistrationActivity.toTextBody(SupplierRegistrationActivity.getTrimmedText(a.branchName)));
            fields.put("routing_number", SupplierRegistrationActivity.toTextBody(SupplierRegistrationActivity.getTrimmedText(a.routingNumber)));
        }
        fields.put("delivery_charge_inside_dhaka", SupplierRegistrationActivity.toTextBody(SupplierRegistrationActivity.getTrimmedText(a.deliveryInside)));
        fields.put("delivery_charge_outside_dhaka", SupplierRegistrationActivity.toTextBody(SupplierRegistrationActivity.getTrimmedText(a.deliveryOutside)));
        // A null part is treated as an unreadable photo for the two NID images. The trade-licence
        // part is optional and is passed on even when it is null.
        MultipartBody.Part nidFront = a.buildImagePart(a.nidFrontUri, "nid_front");
        MultipartBody.Part nidBack = a.buildImagePart(a.nidBackUri, "nid_back");
        MultipartBody.Part trade = a.buildImagePart(a.tradeUri, "trade_license_image");
        // This is checked before any state changes, so after the toast the user can fix the photo
        // and tap again with nothing locked.
        if (nidFront == null || nidBack == null) {
            a.showToast(a.getString(R.string.sr_photo_unreadable));
            return;
        }
        // Set before the request, so a second tap is rejected by the check at the top. Nothing
        // here clears the flag or re-enables the button, so the handler of the answer has to do
        // that.
        a.submitInFlight = true;
        // The disabled button, relabelled as uploading, also shows the user that the upload is
        // under way.
        a.submitButton.setEnabled(false);
        a.submitButton.setText(R.string.sp_uploading);
        ProgressUtils.showProgress(a);
        // trade may be null here; Retrofit leaves a null MultipartBody.Part out of the request.
        ApiClient.getInstance(a).getService().registerSupplier(fields, nidFront, nidBack, trade)
                .enqueue(new MultiCallback(a, (byte) 2));
    }
}
