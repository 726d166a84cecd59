/*
 * Receives the results of API calls made by AddProductActivity, with action choosing how they are
 * handled. Action 0 loads an existing product into the form. Any other action treats success as
 * final: it shows the sp_deleted text, sets RESULT_OK and closes the screen. Both paths hide the
 * progress indicator first and then stop if the activity is finishing or destroyed, so a closing
 * screen's views are never touched. On a successful load, the SupplierProductResponse is copied
 * into the activity's inputs and image list before the activity refreshes its views and pricing.
 */
package app.core;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.SupplierProductResponse;
import com.galnonor.banglacommercebd.ui.supplier.AddProductActivity;
import com.google.android.material.materialswitch.MaterialSwitch;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AddProductCallback implements Callback {
    public final byte action;
    public final AddProductActivity activity;

    public AddProductCallback(AddProductActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        switch (action) {
            case 0 -> {
                // Hidden before the finishing check, so the indicator is dismissed even when the
                // result is then dropped.
                ProgressUtils.hideProgress(activity);
                if (activity.isFinishing() || activity.isDestroyed()) return;
                String errorMsg = ProgressUtils.errorMessage(activity, t);
                activity.showError(errorMsg);
                // Without the product there is nothing to fill in, so a failed load also closes
                // the screen. Failures for other actions leave it open.
                activity.finish();
            }
            default -> {
                ProgressUtils.hideProgress(activity);
                if (activity.isFinishing() || activity.isDestroyed()) return;
                String errorMsg = ProgressUtils.errorMessage(activity, t);
                activity.showError(errorMsg);
            }
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (action) {
            case 0 -> {
                ProgressUtils.hideProgress(activity);
                if (activity.isFinishing() || activity.isDestroyed()) return;
                // Needs both a successful status and non-null data; otherwise the screen shows an
                // error and closes.
                if (response.isSuccessful() && response.body() != null) {
                    SupplierProductResponse p = (SupplierProductResponse) response.body();
                    // This is the activity's own list, so the clear and adds below change it
                    // directly.
                    ArrayList<String> imageUrls = activity.imageUrls;
                    activity.categoryId = p.categoryId;
                    activity.showCategory();
                    activity.binding.inName.setText(p.name != null ? p.name : "");
                    activity.binding.inDescription.setText(p.description != null ? p.description : "");
                    activity.binding.inCurrentPrice.setText(String.valueOf(p.vendorPrice));
                    activity.binding.inMaxPrice.setText(String.valueOf(p.maxPrice));
                    activity.binding.inQuantity.setText(String.valueOf(p.stock));
                    activity.binding.inAdvance.setText(String.valueOf(p.advanceAmount));
                    // A null or empty unit leaves whatever unitInput already holds.
                    if (p.unit != null && !p.unit.isEmpty()) {
                        activity.binding.inUnit.setText(p.unit);
                    }
                    activity.binding.swCod.setChecked(p.codAllowed);
                    ((MaterialSwitch) activity.binding.trendingSwitch).setChecked(p.isTrending);
                    activity.binding.swDeliveryRequired.setChecked(p.advanceAmount > 0);
                    activity.binding.inDeliveryCharge.setEnabled(p.advanceAmount > 0);
                    // The advance switch and its input follow advanceAmount > 0. For example, 0
                    // leaves the switch off, the input disabled and its text untouched, while 150
                    // turns the switch on and writes "150".
                    if (p.advanceAmount > 0) {
                        activity.binding.inDeliveryCharge.setText(String.valueOf(p.advanceAmount));
                    }
                    // Sizes are joined with a comma and a space, so ["S", "M"] becomes "S, M".
                    if (p.sizes != null) {
                        activity.binding.inSizes.setText(String.join(", ", p.sizes));
                    }
                    // Null colors and colors without a name are skipped before joining, so names
                    // Red, null and Blue give "Red, Blue".
                    if (p.colors != null) {
                        ArrayList<String> cn = new ArrayList<>();
                        for (SupplierProductResponse.Color c : p.colors) {
                            if (c != null && c.name != null) cn.add(c.name);
                        }
                        activity.binding.inColors.setText(String.join(", ", cn));
                    }
                    // Cleared before refilling, so loading again does not append duplicates.
                    imageUrls.clear();
                    if (p.images != null) {
                        for (SupplierProductResponse.Img img : p.images) {
                            // Only images with no colorName are kept; images tied to a color stay
                            // out of this list.
                            if (img != null && img.url != null && img.colorName == null) imageUrls.add(img.url);
                        }
                    }
                    activity.binding.txtVideoName.setText(p.videoUrl != null ? p.videoUrl : "");
                    // The saved video is shown by name; removing it marks it for removal on save.
                    activity.savedVideoUrl = p.videoUrl;
                    activity.binding.txtVideoName.setVisibility(p.videoUrl != null ? android.view.View.VISIBLE : android.view.View.GONE);
                    activity.binding.btnRemoveVideo.setVisibility(p.videoUrl != null ? android.view.View.VISIBLE : android.view.View.GONE);
                    // Runs after every field is set, so views and pricing read the loaded values.
                    activity.refreshImageRow();
                    activity.refreshColorImages();
                } else {
                    activity.showError(activity.getString(R.string.err_unexpected));
                    activity.finish();
                }
            }
            default -> {
                ProgressUtils.hideProgress(activity);
                if (activity.isFinishing() || activity.isDestroyed()) return;
                // A failed status shows a generic error but keeps the screen open, unlike a failed
                // load.
                if (response.isSuccessful()) {
                    activity.showError(activity.getString(R.string.sp_deleted));
                    activity.setResult(android.app.Activity.RESULT_OK);
                    activity.finish();
                } else {
                    activity.showError(activity.getString(R.string.err_unexpected));
                }
            }
        }
    }
}
