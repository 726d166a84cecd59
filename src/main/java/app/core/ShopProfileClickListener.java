/*
 * Click handler for the shop profile screen, chosen by action code: 0 closes the activity, 1 opens
 * the image picker for a logo, and any other value saves. Saving checks the name, collects the
 * form fields into multipart text parts, and sets the activity's saving flag while disabling the
 * save button. It attaches a logo part when a logo was picked, preferring a compressed image and
 * falling back to the raw file bytes. It then enqueues updateSupplierProfile with a
 * TaskDispatcher2 callback bound to the activity.
 */
package app.core;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.ui.supplier.ShopProfileActivity;
import com.google.android.material.materialswitch.MaterialSwitch;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class ShopProfileClickListener implements View.OnClickListener {
    public final byte action;
    public final ShopProfileActivity activity;

    public ShopProfileClickListener(ShopProfileActivity shopProfileActivity, byte b) {
        this.action = b;
        this.activity = shopProfileActivity;
    }

    @Override
    public final void onClick(View view) {
        ShopProfileActivity shopProfileActivity = this.activity;
        switch (this.action) {
            case 0:
                shopProfileActivity.finish();
                return;
            case 1:
                shopProfileActivity.logoPicker.launch("image/*");
                return;
            default:
                // The flag is set below before the request is enqueued, so taps made while a save
                // is in flight are ignored.
                if (shopProfileActivity.saving) {
                    return;
                }
                String name = ((EditText) shopProfileActivity.binding.nameInput).getText().toString().trim();
                // A trimmed name shorter than two characters, for example "A", shows a message and
                // sends nothing.
                if (name.length() < 2) {
                    shopProfileActivity.showMessage(shopProfileActivity.getString(R.string.shop_need_name));
                    return;
                }
                // LinkedHashMap keeps the parts in insertion order.
                Map<String, RequestBody> parts = new LinkedHashMap<>();
                parts.put("business_name", ShopProfileActivity.textPart(name));
                parts.put("address", ShopProfileActivity.textPart(((EditText) shopProfileActivity.binding.addressInput).getText().toString().trim()));
                parts.put("district", ShopProfileActivity.textPart(((EditText) shopProfileActivity.binding.districtInput).getText().toString().trim()));
                parts.put("division", ShopProfileActivity.textPart(((EditText) shopProfileActivity.binding.divisionInput).getText().toString().trim()));
                CharSequence text = ((EditText) shopProfileActivity.binding.insideDhakaInput).getText();
                String charge = text == null ? "" : text.toString().trim();
                // An empty charge is sent as "0". Non-empty text is sent as typed, without a
                // numeric check here.
                if (charge.isEmpty()) {
                    charge = "0";
                }
                parts.put("delivery_charge_inside_dhaka", ShopProfileActivity.textPart(charge));
                text = ((EditText) shopProfileActivity.binding.outsideDhakaInput).getText();
                charge = text == null ? "" : text.toString().trim();
                if (charge.isEmpty()) {
                    charge = "0";
                }
                parts.put("delivery_charge_outside_dhaka", ShopProfileActivity.textPart(charge));
                // The advance-payment switch is sent as "1" or "0".
                parts.put("delivery_charge_advance", ShopProfileActivity.textPart(((MaterialSwitch) shopProfileActivity.binding.advanceSwitch).isChecked() ? "1" : "0"));
                shopProfileActivity.saving = true;
                ((Button) shopProfileActivity.binding.saveButton).setEnabled(false);
                ProgressUtils.showProgress(shopProfileActivity);
                ApiService apiService = ApiClient.getInstance(shopProfileActivity).getService();
                MultipartBody.Part logoPart = null;
                if (shopProfileActivity.logoUri != null) {
                    // The compressed result supplies the MIME type, the bytes and the file-name
                    // extension, which is appended to "logo".
                    CompressedImage compressed = ImageCompressor.compress(shopProfileActivity.getContentResolver(), shopProfileActivity.logoUri, 1280, 82);
                    if (compressed != null) {
                        MediaType mediaType = null;
                        try {
                            // An unparsable type leaves mediaType null, and the body is then
                            // created without a content type.
                            mediaType = MediaType.parse(compressed.mimeType);
                        } catch (IllegalArgumentException ignored) {
                        }
                        RequestBody body = RequestBody.create(mediaType, compressed.bytes);
                        logoPart = MultipartBody.Part.createFormData("logo", "logo".concat(compressed.extension), body);
                    } else {
                        try {
                            InputStream input = shopProfileActivity.getContentResolver().openInputStream(shopProfileActivity.logoUri);
                            if (input != null) {
                                MultipartBody.Part streamPart = null;
                                try {
                                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                                    byte[] buffer = new byte[8192];
                                    long total = 0;
                                    boolean tooLarge = false;
                                    while (true) {
                                        int read = input.read(buffer);
                                        // Reading stops at end of stream (-1) and also on a 0-byte
                                        // read.
                                        if (read <= 0) {
                                            break;
                                        }
                                        total += (long) read;
                                        // Files above 5 MB are not uploaded
                                        if (total > 5242880) {
                                            tooLarge = true;
                                            break;
                                        }
                                        output.write(buffer, 0, read);
                                    }
                                    // For example, a 6 MB file trips the limit: no logo part is
                                    // built, and the profile is still sent without a logo.
                                    if (!tooLarge) {
                                        // The resolver's MIME type is used, defaulting to
                                        // image/jpeg. The file name is "logo.jpg" whatever the
                                        // type.
                                        String type = shopProfileActivity.getContentResolver().getType(shopProfileActivity.logoUri);
                                        if (type == null) {
                                            type = "image/jpeg";
                                        }
                                        byte[] bytes = output.toByteArray();
                                        MediaType mediaType = null;
                                        try {
                                            mediaType = MediaType.parse(type);
                                        } catch (IllegalArgumentException ignored) {
                                        }
                                        streamPart = MultipartBody.Part.createFormData("logo", "logo.jpg", RequestBody.create(mediaType, bytes));
                                    }
                                } catch (Throwable error) {
                                    try {
                                        input.close();
                                    } catch (Throwable closeError) {
                                        error.addSuppressed(closeError);
                                    }
                                    throw error;
                                }
                                input.close();
                                logoPart = streamPart;
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
                apiService.updateSupplierProfile(parts, logoPart).enqueue(new TaskDispatcher2(shopProfileActivity, (byte) 28));
                return;
        }
    }
}
