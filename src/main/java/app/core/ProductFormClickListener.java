/*
 * Handles the product form's buttons by switching on the action byte fixed at construction:
 * closing, delete confirmation, category picking, image and video picking, clearing and toggling
 * the video preview, and, for any other value, checking and submitting the product. Every case
 * reads or writes state on the shared AddProductActivity. The submit path turns the form into
 * multipart text fields and file parts and sends them through the activity's api, creating a
 * product or, in edit mode, updating productId.
 */
package app.core;

import androidx.appcompat.app.AlertDialog;

import com.galnonor.banglacommercebd.ui.supplier.AddProductActivity;

import okhttp3.MultipartBody;

/** Dispatches the AddProductActivity button clicks; byte identifies the action. */
public final class ProductFormClickListener implements android.view.View.OnClickListener {
    /**
     * Values 0 to 7 select a specific button; any other value runs the submit branch.
     */
    public final byte action;
    public final AddProductActivity activity;
    public ProductFormClickListener(AddProductActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View v) {
        byte action = this.action;
        AddProductActivity activity = this.activity;
        switch (action) {
            case 0:
                activity.finish();
                return;
            case 1:
                // Deletion goes ahead only through the positive button, which hands off to
                // ProductFormDialogListener with action 1; the cancel button has no listener and
                // only closes the dialog.
                AlertDialog.Builder confirmDialog = new AlertDialog.Builder(activity);
                confirmDialog.setMessage(com.galnonor.banglacommercebd.R.string.sp_delete_confirm);
                confirmDialog.setNegativeButton(com.galnonor.banglacommercebd.R.string.action_cancel, null);
                confirmDialog.setPositiveButton(com.galnonor.banglacommercebd.R.string.sp_delete, new ProductFormDialogListener(activity, (byte) 1));
                confirmDialog.show();
                return;
            case 2:
                java.util.ArrayList<com.galnonor.banglacommercebd.data.model.api.CategoryListResponse.Item> categories = activity.categories;
                // With no loaded categories a toast shows and no dialog opens.
                if (categories.isEmpty()) {
                    activity.showToast(activity.getString(com.galnonor.banglacommercebd.R.string.sp_no_categories));
                    return;
                }
                // names keeps the list's order, so an item index picked in the dialog is also the
                // index into activity.categories for ProductFormDialogListener action 0.
                CharSequence[] names = new CharSequence[categories.size()];
                for (int i = 0; i < categories.size(); i++) {
                    names[i] = categories.get(i).name;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(com.galnonor.banglacommercebd.R.string.sp_pick_category);
                builder.setItems(names, new ProductFormDialogListener(activity, (byte) 0));
                builder.setNegativeButton(com.galnonor.banglacommercebd.R.string.action_cancel, null);
                builder.show();
                return;
            case 3:
                // Both pickers are launched with a MIME filter; their results return through the
                // activity's launchers.
                activity.imagePicker.launch("image/*");
                return;
            case 4:
                activity.videoPicker.launch("video/*");
                return;
            case 5:
                activity.videoUri = null;
                // The flag is set only when savedVideoUrl was present. Clearing a video when
                // savedVideoUrl is null only drops the local selection.
                if (activity.savedVideoUrl != null) {
                    activity.removeExistingVideo = true;
                }
                activity.savedVideoUrl = null;
                // Stops playback and hides the preview box and file name so the form shows no
                // video.
                activity.binding.vidPreview.stopPlayback();
                activity.binding.videoBox.setVisibility(android.view.View.GONE);
                activity.binding.txtVideoName.setVisibility(android.view.View.GONE);
                activity.binding.txtVideoName.setText("");
                return;
            case 6:
                // Toggles: a playing preview pauses and shows the play icon; otherwise playback
                // starts and the icon hides.
                if (activity.binding.vidPreview.isPlaying()) {
                    activity.binding.vidPreview.pause();
                    activity.binding.icVidPlay.setVisibility(android.view.View.VISIBLE);
                    return;
                } else {
                    activity.binding.vidPreview.start();
                    activity.binding.icVidPlay.setVisibility(android.view.View.GONE);
                    return;
                }
            case 7:
                // Forwards the tap to the preview view itself, so whatever click listener it
                // carries runs.
                activity.binding.vidPreview.performClick();
                return;
            default:
                java.util.ArrayList<android.net.Uri> images = activity.imageUris;
                // isUploading is set further down before the request goes out, so taps during an
                // upload do nothing until the flag is cleared.
                if (!activity.isUploading) {
                    String name = activity.binding.inName.getText().toString().trim();
                    long price = AddProductActivity.toLongOrZero(activity.binding.inCurrentPrice.getText());
                    long maxPrice = AddProductActivity.toLongOrZero(activity.binding.inMaxPrice.getText());
                    long stockRaw = AddProductActivity.toLongOrZero(activity.binding.inQuantity.getText());
                    // Caps the value at the int range from above: 3000000000 becomes 2147483647,
                    // while a negative value passes through unchanged and is caught by the stock
                    // check.
                    int stock = (int) Math.min(Integer.MAX_VALUE, stockRaw);
                    String description = activity.binding.inDescription.getText().toString().trim();
                    String unit = activity.binding.inUnit.getText().toString().trim();
                    boolean collectAdvance = activity.binding.swDeliveryRequired.isChecked();
                    // With the delivery switch on, the larger of delivery charge and advance is
                    // sent, so 60 and 50 give 60; with it off only the advance field counts. The
                    // sent value is later floored at 0.
                    long advance = collectAdvance
                            ? Math.max(AddProductActivity.toLongOrZero(activity.binding.inDeliveryCharge.getText()),
                                    AddProductActivity.toLongOrZero(activity.binding.inAdvance.getText()))
                            : AddProductActivity.toLongOrZero(activity.binding.inAdvance.getText());
                    // Checks run in this order and stop at the first failure with its own toast,
                    // so the user sees one problem at a time.
                    if (activity.categoryId == null) {
                        activity.showToast(activity.getString(com.galnonor.banglacommercebd.R.string.sp_category_pick));
                        return;
                    }
                    if (name.length() < 3) {
                        activity.showToast(activity.getString(com.galnonor.banglacommercebd.R.string.sp_name));
                        return;
                    }
                    if (price <= 0) {
                        activity.showToast(activity.getString(com.galnonor.banglacommercebd.R.string.sp_current_price));
                        return;
                    }
                    if (maxPrice <= 0) {
                        activity.showToast(activity.getString(com.galnonor.banglacommercebd.R.string.sp_max_price));
                        return;
                    }
                    // Equal prices pass; only a max price below the current one fails, such as
                    // price 500 with max 450.
                    if (maxPrice < price) {
                        activity.showToast(activity.getString(com.galnonor.banglacommercebd.R.string.sp_max_gt_current));
                        return;
                    }
                    if (stock < 0) {
                        activity.showToast(activity.getString(com.galnonor.banglacommercebd.R.string.sp_quantity));
                        return;
                    }
                    if (description.length() < 10) {
                        activity.showToast(activity.getString(com.galnonor.banglacommercebd.R.string.sp_description));
                        return;
                    }
                    // Edit mode may submit with no new images; a new product needs at least one.
                    if (!activity.isEditMode() && images.isEmpty()) {
                        activity.showToast(activity.getString(com.galnonor.banglacommercebd.R.string.sp_images));
                        return;
                    }
                    java.util.ArrayList<String> sizes = AddProductActivity.splitUniqueValues(activity.binding.inSizes.getText());
                    java.util.ArrayList<String> colorNames = AddProductActivity.splitUniqueValues(activity.binding.inColors.getText());
                    // LinkedHashMap keeps insertion order, so iterating the map gives the fields
                    // in the order they are added.
                    java.util.Map fields = new java.util.LinkedHashMap<>();
                    fields.put("category_id", AddProductActivity.textBody(String.valueOf(activity.categoryId)));
                    fields.put("name", AddProductActivity.textBody(name));
                    fields.put("description", AddProductActivity.textBody(description));
                    fields.put("vendor_price", AddProductActivity.textBody(String.valueOf(price)));
                    fields.put("max_price", AddProductActivity.textBody(String.valueOf(maxPrice)));
                    fields.put("advance_amount", AddProductActivity.textBody(String.valueOf(Math.max(0L, advance))));
                    fields.put("cod_allowed", AddProductActivity.textBody(activity.binding.swCod.isChecked() ? "1" : "0"));
                    fields.put("stock", AddProductActivity.textBody(String.valueOf(stock)));
                    // unit is sent only when it is not empty after trimming.
                    if (!unit.isEmpty()) {
                        fields.put("unit", AddProductActivity.textBody(unit));
                    }
                    // Array-style keys give each value its own part: sizes S and M become sizes[0]
                    // and sizes[1].
                    for (int i = 0; i < sizes.size(); i++) {
                        fields.put("sizes[" + i + "]", AddProductActivity.textBody(sizes.get(i)));
                    }
                    for (int i2 = 0; i2 < colorNames.size(); i2++) {
                        fields.put("colors[" + i2 + "][name]", AddProductActivity.textBody(colorNames.get(i2)));
                        // Keeps only the low 24 bits of colorForName's int and prints them as six
                        // uppercase hex digits, so 0xFF3366CC becomes #3366CC.
                        fields.put("colors[" + i2 + "][hex]", AddProductActivity.textBody(
                                String.format(java.util.Locale.ROOT, "#%06X", 0xFFFFFF & AddProductActivity.colorForName(colorNames.get(i2)))));
                    }
                    java.util.ArrayList<MultipartBody.Part> imageParts = new java.util.ArrayList<>();
                    // Images whose part builds as null are skipped, so this list can be shorter
                    // than imageUris.
                    for (android.net.Uri uri : images) {
                        MultipartBody.Part part = activity.buildImagePart(uri, "images[]");
                        if (part != null) {
                            imageParts.add(part);
                        }
                    }
                    java.util.ArrayList<MultipartBody.Part> colorImageParts = new java.util.ArrayList<>();
                    // colorImages is looked up by colour name, and the part name keeps the
                    // colour's own index, so colours without an image leave gaps: images for only
                    // colours 0 and 2 give color_images[0] and color_images[2].
                    for (int i3 = 0; i3 < colorNames.size(); i3++) {
                        android.net.Uri colorUri = (android.net.Uri) activity.colorImages.get(colorNames.get(i3));
                        if (colorUri != null) {
                            MultipartBody.Part part2 = activity.buildImagePart(colorUri, "color_images[" + i3 + "]");
                            if (part2 != null) {
                                colorImageParts.add(part2);
                            }
                        }
                    }
                    android.net.Uri videoUri = activity.videoUri;
                    // No video part is built without a chosen video; the fourth argument works out
                    // to 104857600, that is 100 × 1024 × 1024.
                    MultipartBody.Part videoPart = videoUri == null
                            ? null
                            : activity.buildFilePart("video", videoUri, "video/mp4", 100L * 1024 * 1024, ".mp4");
                    // remove_video is sent only when no new video part was built and clearing a
                    // saved video set the flag, so a newly chosen video wins over removal.
                    if (videoPart == null && activity.removeExistingVideo) {
                        fields.put("remove_video", AddProductActivity.textBody("1"));
                    }
                    if (activity.isEditMode()) {
                        // Edit mode sends the _method field with value PUT inside the multipart
                        // body.
                        fields.put("_method", AddProductActivity.textBody("PUT"));
                    }
                    // The flag, disabled button, uploading label and progress are all set before
                    // the call is enqueued, so the form reads as busy from here on; the request
                    // then runs asynchronously with a callback built from SecureStore with action
                    // 6.
                    activity.isUploading = true;
                    activity.binding.btnSubmitProduct.setEnabled(false);
                    activity.binding.btnSubmitProduct.setText(com.galnonor.banglacommercebd.R.string.sp_uploading);
                    ProgressUtils.showProgress(activity);
                    // The service takes two lists of file parts; the video part, named "video",
                    // travels with the colour images.
                    if (videoPart != null) colorImageParts.add(videoPart);
                    (activity.isEditMode()
                            ? activity.api().updateSupplierProduct(activity.productId,
                                    fields, imageParts, colorImageParts)
                            : activity.api().saveSupplierProduct(fields, imageParts, colorImageParts))
                            .enqueue(new SecureStore(activity, (byte) 6));
                }
        }
    }
}
