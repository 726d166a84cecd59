/*
 * Runs the supplier screen that adds a new product or edits an existing one. onCreate checks that
 * every required view exists, wraps them in a ProductFormBinding, registers the pickers and
 * listeners, then loads the categories and, in edit mode, the saved product. The form's state sits
 * in public fields: pending image Uris, saved image URLs, per-color image Uris, video fields and
 * the category id. The listener and callback objects are given this activity, so they can read and
 * change that state. refreshImageRow and refreshColorImages rebuild the thumbnail rows from that
 * state, and the static and part-building helpers turn form text and picked content into values
 * and multipart parts for upload.
 */
package com.galnonor.banglacommercebd.ui.supplier;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.CategoryListResponse;
import com.google.android.material.materialswitch.MaterialSwitch;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.core.ApiService;
import app.core.BaseActivity;
import app.core.CategoriesCallback;
import app.core.CheckedChangeListener;
import app.core.ClickDispatcher;
import app.core.ColorTextWatcher;
import app.core.CompressedImage;
import app.core.ImageCompressor;
import okhttp3.MediaType;
import app.core.ApiClient;
import okhttp3.MultipartBody;
import app.core.AddProductCallback;
import app.core.ProductFormBinding;
import app.core.ProductFormClickListener;
import app.core.ProgressUtils;
import app.core.RemoveImageListener;
import okhttp3.RequestBody;
import app.core.ResultHandler;
import app.core.ToolbarBinding;
import app.core.VideoErrorListener;
import app.core.VideoPreparedListener;

public class AddProductActivity extends BaseActivity {

    public ProductFormBinding binding;
    /**
     * Images picked in this session and not yet uploaded. refreshImageRow lists them after the
     * saved imageUrls and hides the add button once four are held. A thumbnail's position in this
     * list is the index its long-press remover receives.
     */
    public final ArrayList<Uri> imageUris = new ArrayList<>();
    /**
     * Holds one picked image per color name, in insertion order. refreshColorImages removes any
     * key that no longer appears in the colors field, so a stale color never keeps its image.
     */
    public final LinkedHashMap<String, Uri> colorImages = new LinkedHashMap<>();
    public Uri videoUri;
    public boolean isUploading = false;
    public ActivityResultLauncher<String> imagePicker;
    public ActivityResultLauncher<String> colorImagePicker;
    public ActivityResultLauncher<String> videoPicker;
    /**
     * Stays null until a category is known; showCategory does nothing while it is null.
     */
    public Integer categoryId;
    public final ArrayList<CategoryListResponse.Item> categories = new ArrayList<>();
    public String pendingColorName;
    public String savedVideoUrl;
    /**
     * Read from the "product_id" intent extra; zero, which is also the default when the extra is
     * absent, means add mode.
     */
    public long productId = 0;
    public boolean hasVideo = false;
    /** Set when the product's saved video is removed, so the save asks the server to drop it. */
    public boolean removeExistingVideo;
    /**
     * Images already stored for the product. They are shown before imageUris and get no long-press
     * remover.
     */
    public final ArrayList<String> imageUrls = new ArrayList<>();

    /**
     * Looks the service up through ApiClient on each call instead of keeping a reference.
     */
    public final ApiService api() {
        return ApiClient.getInstance(this).getService();
    }

    public final boolean isEditMode() {
        return productId > 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent. The root is later cast to LinearLayout, so the layout's root
        // element must be one.
        View view = getLayoutInflater().inflate(R.layout.activity_add_product, null, false);
        // Each lookup records its id so a missing view can be reported by name
        int id = R.id.btnAddImage;
        // A break out of this labeled block skips the normal return and falls to the throw at its
        // end. The first null view therefore stops setup before setContentView or any listener is
        // attached.
        missingView:
        {
            TextView btnAddImage = ViewBindings.findChildViewById(view, id);
            if (btnAddImage == null) break missingView;
            id = R.id.btnAddVideo;
            TextView btnAddVideo = ViewBindings.findChildViewById(view, id);
            if (btnAddVideo == null) break missingView;
            id = R.id.btnRemoveVideo;
            TextView btnRemoveVideo = ViewBindings.findChildViewById(view, id);
            if (btnRemoveVideo == null) break missingView;
            id = R.id.btnSubmitProduct;
            Button btnSubmitProduct = ViewBindings.findChildViewById(view, id);
            if (btnSubmitProduct == null) break missingView;
            id = R.id.colorImgRow;
            LinearLayout colorImgRow = ViewBindings.findChildViewById(view, id);
            if (colorImgRow == null) break missingView;
            id = R.id.icVidPlay;
            ImageView icVidPlay = ViewBindings.findChildViewById(view, id);
            if (icVidPlay == null) break missingView;
            id = R.id.imgRow;
            LinearLayout imgRow = ViewBindings.findChildViewById(view, id);
            if (imgRow == null) break missingView;
            id = R.id.inAdvance;
            EditText inAdvance = ViewBindings.findChildViewById(view, id);
            if (inAdvance == null) break missingView;
            id = R.id.inCategory;
            TextView inCategory = ViewBindings.findChildViewById(view, id);
            if (inCategory == null) break missingView;
            id = R.id.inColors;
            EditText inColors = ViewBindings.findChildViewById(view, id);
            if (inColors == null) break missingView;
            id = R.id.inCurrentPrice;
            EditText inCurrentPrice = ViewBindings.findChildViewById(view, id);
            if (inCurrentPrice == null) break missingView;
            id = R.id.inDeliveryCharge;
            EditText inDeliveryCharge = ViewBindings.findChildViewById(view, id);
            if (inDeliveryCharge == null) break missingView;
            id = R.id.inDescription;
            EditText inDescription = ViewBindings.findChildViewById(view, id);
            if (inDescription == null) break missingView;
            id = R.id.inMaxPrice;
            EditText inMaxPrice = ViewBindings.findChildViewById(view, id);
            if (inMaxPrice == null) break missingView;
            id = R.id.inName;
            EditText inName = ViewBindings.findChildViewById(view, id);
            if (inName == null) break missingView;
            id = R.id.inQuantity;
            EditText inQuantity = ViewBindings.findChildViewById(view, id);
            if (inQuantity == null) break missingView;
            id = R.id.inSizes;
            EditText inSizes = ViewBindings.findChildViewById(view, id);
            if (inSizes == null) break missingView;
            id = R.id.inUnit;
            EditText inUnit = ViewBindings.findChildViewById(view, id);
            if (inUnit == null) break missingView;
            id = R.id.swCod;
            MaterialSwitch swCod = ViewBindings.findChildViewById(view, id);
            if (swCod == null) break missingView;
            id = R.id.swDeliveryRequired;
            MaterialSwitch swDeliveryRequired = ViewBindings.findChildViewById(view, id);
            if (swDeliveryRequired == null) break missingView;
            id = R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(view, id);
            if (toolbarView == null) break missingView;
            // The toolbar is an included layout, so it is wrapped in its own ToolbarBinding rather
            // than kept as a bare view.
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
            id = R.id.txtVideoName;
            TextView txtVideoName = ViewBindings.findChildViewById(view, id);
            if (txtVideoName == null) break missingView;
            id = R.id.vidPreview;
            VideoView vidPreview = ViewBindings.findChildViewById(view, id);
            if (vidPreview == null) break missingView;
            id = R.id.vidProgress;
            ProgressBar vidProgress = ViewBindings.findChildViewById(view, id);
            if (vidProgress == null) break missingView;
            id = R.id.videoBox;
            FrameLayout videoBox = ViewBindings.findChildViewById(view, id);
            if (videoBox == null) break missingView;

            LinearLayout root = (LinearLayout) view;
            binding = new ProductFormBinding(root, btnAddImage, btnAddVideo, btnRemoveVideo, btnSubmitProduct,
                    colorImgRow, icVidPlay, imgRow, inAdvance, inCategory, inColors, inCurrentPrice,
                    inDeliveryCharge, inDescription, inMaxPrice, inName, inQuantity, inSizes, inUnit, swCod,
                    swDeliveryRequired, toolbar, txtVideoName, vidPreview, vidProgress, videoBox);

            setContentView(root);

            // When ensureSignedIn returns false, setup stops here, so no pickers, listeners or
            // network loads are registered.
            if (!ensureSignedIn()) return;

            productId = getIntent().getLongExtra("product_id", 0);

            ((TextView) binding.toolbar.txtTitle).setText(isEditMode() ? R.string.sp_edit_title : R.string.sp_title);
            ((ImageView) binding.toolbar.btnBack).setOnClickListener(new ProductFormClickListener(this, (byte) 0));

            // The toolbar action button is shown as a delete control only in edit mode; in add
            // mode it keeps its layout defaults.
            if (isEditMode()) {
                ((ImageView) binding.toolbar.btnAction).setImageResource(R.drawable.ic_trash);
                ((ImageView) binding.toolbar.btnAction).setContentDescription(getString(R.string.sp_delete));
                ((ImageView) binding.toolbar.btnAction).setVisibility(View.VISIBLE);
                ((ImageView) binding.toolbar.btnAction).setOnClickListener(new ProductFormClickListener(this, (byte) 1));
            }

            // The three pickers are registered inside onCreate because the Activity Result API
            // needs registration before the activity is started. Each picker gets a ResultHandler
            // with a distinct byte tag.
            imagePicker = registerForActivityResult(new ActivityResultContracts.GetContent(), new ResultHandler(this, (byte) 0));
            colorImagePicker = registerForActivityResult(new ActivityResultContracts.GetContent(), new ResultHandler(this, (byte) 1));
            videoPicker = registerForActivityResult(new ActivityResultContracts.GetContent(), new ResultHandler(this, (byte) 2));

            binding.inCategory.setOnClickListener(new ProductFormClickListener(this, (byte) 2));
            binding.btnAddImage.setOnClickListener(new ProductFormClickListener(this, (byte) 3));
            binding.btnAddVideo.setOnClickListener(new ProductFormClickListener(this, (byte) 4));
            binding.btnRemoveVideo.setOnClickListener(new ProductFormClickListener(this, (byte) 5));
            binding.vidPreview.setOnClickListener(new ProductFormClickListener(this, (byte) 6));
            binding.icVidPlay.setOnClickListener(new ProductFormClickListener(this, (byte) 7));
            binding.swDeliveryRequired.setOnCheckedChangeListener(new CheckedChangeListener(this, (byte) 0));
            binding.btnSubmitProduct.setOnClickListener(new ProductFormClickListener(this, (byte) 8));

            // Watches the colors field; refreshColorImages derives its rows from the same text.
            binding.inColors.addTextChangedListener(new ColorTextWatcher(this, (byte) 0));

            // On this first pass both image lists are empty. The image row therefore holds only
            // the add button, while the color rows reflect whatever text the colors field already
            // holds.
            refreshImageRow();
            refreshColorImages();
            // Categories are requested in both modes. In edit mode the product request runs
            // alongside it, and both answers arrive asynchronously in no fixed order.
            api().getCategories().enqueue(new CategoriesCallback(this));
            if (isEditMode()) {
                ProgressUtils.showProgress(this);
                api().getSupplierProduct(productId).enqueue(new AddProductCallback(this, (byte) 0));
            }
            return;
        }
        // getResourceName turns the recorded id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Parses a trimmed field as a long and gives 0 on anything else. For example, " 250 " gives
     * 250, while null, "", "12.5", "abc" or a value beyond the long range all give 0.
     */
    public static long toLongOrZero(Editable e) {
        try {
            String s = e == null ? "" : e.toString().trim();
            return s.isEmpty() ? 0 : Long.parseLong(s);
        } catch (NumberFormatException nfe) {
            return 0;
        }
    }

    /**
     * Splits on any character in the class (a comma or either of the two other marks) and keeps
     * only the first copy of each trimmed, non-empty piece. For example, "Red, Blue,Red, red,"
     * gives [Red, Blue, red], because matching is case-sensitive and order of first appearance is
     * kept. Null input gives an empty list.
     */
    public static ArrayList<String> splitUniqueValues(Editable e) {
        java.util.Set<String> unique = new java.util.LinkedHashSet<>();
        if (e == null) return new ArrayList<>(unique);
        for (String part : e.toString().split("[,৷।]")) {
            String cleaned = part.trim();
            if (!cleaned.isEmpty()) unique.add(cleaned);
        }
        return new ArrayList<>(unique);
    }

    /**
     * Rebuilds the image row from scratch. For example, 3 saved URLs and no Uris give a count of
     * 3, all of them saved, so the button reads "replace". 3 URLs and 1 Uri switch it back to
     * "add". The button is hidden only when imageUris reaches 4, whatever the number of saved
     * URLs.
     */
    public final void refreshImageRow() {
        binding.imgRow.removeAllViews();

        for (String url : imageUrls) {
            // -1 tells addImageThumbnail to skip the long-press remover for a saved image.
            addImageThumbnail(url, null, -1);
        }

        for (int i = 0; i < imageUris.size(); i++) {
            // Passes the position in imageUris, so the remover acts on the list index, not the row
            // position.
            addImageThumbnail(null, imageUris.get(i), i);
        }

        int count = imageUrls.size() + imageUris.size();
        binding.btnAddImage.setVisibility(imageUris.size() >= 4 ? View.GONE : View.VISIBLE);
        binding.btnAddImage.setText(count > 0 && imageUrls.size() == count ? R.string.sp_replace_images : R.string.sp_add_image);
    }

    /**
     * Draws a 64dp square with an 8dp end margin. When url is non-null Glide loads it, otherwise
     * it loads uri. A remover is attached only for a non-negative removeIndex.
     */
    public final void addImageThumbnail(String url, Uri uri, int removeIndex) {
        ImageView image = new ImageView(this);
        int size = dpToPx(64);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMarginEnd(dpToPx(8));
        image.setLayoutParams(params);
        image.setBackgroundResource(R.drawable.bg_soft_card);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this).load(url != null ? url : uri)
                .placeholder(R.drawable.bg_placeholder).into(image);
        image.setContentDescription(getString(R.string.sp_images));
        if (removeIndex >= 0) {
            image.setOnLongClickListener(new RemoveImageListener(this, removeIndex));
        }
        binding.imgRow.addView(image);
    }

    /**
     * Rebuilds one row per unique color, each with a swatch, a label and an add-image button. For
     * example, colors "Red, Blue" with stored images for Red and Green first drop Green. The Red
     * row then shows its picked image and the Blue row a solid swatch from colorForName.
     */
    public final void refreshColorImages() {
        binding.colorImgRow.removeAllViews();
        ArrayList<String> colors = splitUniqueValues(binding.inColors.getText());
        // retainAll on the key set removes those entries from colorImages itself. Keys must match
        // the split names exactly, including case.
        colorImages.keySet().retainAll(new java.util.LinkedHashSet<>(colors));

        for (String color : colors) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowParams.topMargin = dpToPx(8);
            row.setLayoutParams(rowParams);

            ImageView image = new ImageView(this);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(dpToPx(44), dpToPx(44));
            imageParams.setMarginEnd(dpToPx(10));
            image.setLayoutParams(imageParams);
            image.setBackgroundResource(R.drawable.bg_soft_card);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Uri uri = colorImages.get(color);
            if (uri != null) {
                Glide.with(this).load(uri).into(image);
            } else {
                image.setImageDrawable(new ColorDrawable(colorForName(color)));
            }
            image.setContentDescription(getString(R.string.sp_color_image_for, color));
            row.addView(image);

            TextView label = new TextView(this);
            label.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            label.setText(getString(R.string.sp_color_image_for, color));
            label.setTextColor(getColor(R.color.ink_700));
            label.setTextSize(12.5f);
            row.addView(label);

            TextView button = new TextView(this);
            button.setText(R.string.sp_color_add_image);
            button.setTextColor(getColor(R.color.brand_500));
            button.setTextSize(12.5f);
            button.setPadding(dpToPx(10), dpToPx(6), dpToPx(10), dpToPx(6));
            button.setBackgroundResource(R.drawable.bg_pill_brand_outline);
            // The listener receives the color name, so a picked image can be stored under that
            // key.
            button.setOnClickListener(new ClickDispatcher(this, color, (byte) 0));
            row.addView(button);

            binding.colorImgRow.addView(row);
        }
    }

    /**
     * Lowercases with Locale.ROOT and checks English or Bengali substrings in a fixed order, and
     * the first match wins. For example, "Dark Blue" matches blue, but "Black-Red" matches black
     * because black is tested first. A name with no match gets the final default swatch.
     */
    public static int colorForName(String value) {
        String color = value.toLowerCase(java.util.Locale.ROOT);
        if (color.contains("black") || color.contains("কালো")) return Color.parseColor("#111111");
        if (color.contains("white") || color.contains("সাদা")) return Color.parseColor("#F2F2F2");
        if (color.contains("silver") || color.contains("গ্রে")) return Color.parseColor("#C6CBD1");
        if (color.contains("blue") || color.contains("নীল")) return Color.parseColor("#2E6BFF");
        if (color.contains("red") || color.contains("লাল")) return Color.parseColor("#E8154B");
        if (color.contains("green") || color.contains("সবুজ")) return Color.parseColor("#12B76A");
        if (color.contains("pink") || color.contains("গোলাপি")) return Color.parseColor("#FF7FA3");
        if (color.contains("gold") || color.contains("সোনালি")) return Color.parseColor("#D4A017");
        if (color.contains("brown") || color.contains("বাদামি")) return Color.parseColor("#8B5E3C");
        return Color.parseColor("#98A1AE");
    }

    /**
     * Scales by display density and rounds, so 64dp at density 2.75 gives 176px.
     */
    public final int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * A null value is sent as an empty text/plain body, not omitted.
     */
    public static RequestBody textBody(String value) {
        if (value == null) value = "";
        MediaType mediaType = null;
        try {
            mediaType = MediaType.parse("text/plain");
        } catch (IllegalArgumentException ignored) {
        }
        return RequestBody.create(mediaType, value);
    }

    /**
     * Uses prefix as the form field name and returns null for a null uri. It first tries
     * ImageCompressor and names the part "photo" plus the encoder's extension. If compression
     * gives null, it falls back to the raw bytes, capped at 5 × 1024 × 1024 = 5,242,880 bytes, and
     * defaults to image/jpeg and ".jpg".
     */
    public final MultipartBody.Part buildImagePart(Uri uri, String prefix) {
        if (uri == null) return null;
        CompressedImage encoded = ImageCompressor.compress(getContentResolver(), uri, 1280, 82);
        if (encoded != null) {
            byte[] bytes = (byte[]) encoded.bytes;
            String mimeType = (String) encoded.mimeType;
            MediaType mediaType = null;
            try {
                mediaType = MediaType.parse(mimeType);
            } catch (IllegalArgumentException ignored) {
            }
            RequestBody body = RequestBody.create(mediaType, bytes);
            return MultipartBody.Part.createFormData(prefix, "photo".concat(encoded.extension), body);
        }
        return buildFilePart(prefix, uri, "image/jpeg", 5 * 1024 * 1024, ".jpg");
    }

    /**
     * Copies the content into memory in 8 KiB chunks and returns null once the running total
     * passes maxBytes, so a file of exactly maxBytes is accepted. The type comes from the
     * ContentResolver, falling back to defaultType. The part is named "file" plus suffix. A null
     * stream or any exception also gives null.
     */
    public final MultipartBody.Part buildFilePart(String field, Uri uri, String defaultType, long maxBytes, String suffix) {
        try {
            InputStream input = getContentResolver().openInputStream(uri);
            if (input != null) {
                try (InputStream stream = input) {
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int read;
                    long total = 0;
                    // read returns -1 at end of stream; the loop also stops on a zero-length read.
                    while ((read = stream.read(buffer)) > 0) {
                        total += read;
                        if (total > maxBytes) return null;
                        output.write(buffer, 0, read);
                    }
                    String type = getContentResolver().getType(uri);
                    if (type == null) type = defaultType;
                    byte[] bytes = output.toByteArray();
                    MediaType mediaType = null;
                    try {
                        mediaType = MediaType.parse(type);
                    } catch (IllegalArgumentException ignored) {
                    }
                    RequestBody body = RequestBody.create(mediaType, bytes);
                    return MultipartBody.Part.createFormData(field, "file"+ suffix, body);
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }


    /**
     * Needs both categoryId and the loaded categories, so it is safe to call after either request
     * returns. When no id matches, the field keeps its current text and color.
     */
    public final void showCategory() {
        if (categoryId == null) return;
        for (CategoryListResponse.Item category : categories) {
            if (category.id == categoryId.intValue()) {
                binding.inCategory.setText(category.name);
                binding.inCategory.setTextColor(getColor(R.color.ink_900));
                return;
            }
        }
    }

    /**
     * The prepared and error listeners are set before setVideoURI, so the preparation events of
     * this load reach them. The progress bar is shown and the play icon hidden until then.
     */
    public final void playVideo(android.net.Uri uri) {
        binding.videoBox.setVisibility(View.VISIBLE);
        binding.vidProgress.setVisibility(View.VISIBLE);
        binding.icVidPlay.setVisibility(View.GONE);
        binding.vidPreview.setOnPreparedListener(new VideoPreparedListener(this, (byte) 0));
        binding.vidPreview.setOnErrorListener(new VideoErrorListener(this, (byte) 0));
        binding.vidPreview.setVideoURI(uri);
    }

    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns false, after a toast, only when the opened stream reports more than maxBytes
     * available. A null stream or any exception while opening returns true.
     */
    public final boolean checkFileSize(Uri uri, long maxBytes, int messageId) {
        try {
            InputStream input = getContentResolver().openInputStream(uri);
            if (input != null) {
                try (InputStream close = input) {
                    if (close.available() > maxBytes) {
                        showToast(getString(messageId));
                        return false;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The null check covers the case where onCreate stopped before the binding was built. A
        // paused video brings back the play icon.
        if (binding != null && binding.vidPreview.isPlaying()) {
            binding.vidPreview.pause();
            binding.icVidPlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onDestroy() {
        // Playback is stopped before super.onDestroy while the binding still holds the VideoView.
        if (binding != null) binding.vidPreview.stopPlayback();
        super.onDestroy();
    }
}
