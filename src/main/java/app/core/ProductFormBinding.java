/*
 * Holds the add/edit product form's views. Nearly all of them arrive through the constructor,
 * already looked up by the caller; trendingSwitch alone is found in the constructor, by id
 * swTrending under root. The toolbar's views are reached through their own ToolbarBinding.
 */
package app.core;

import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.galnonor.banglacommercebd.R;
import com.google.android.material.materialswitch.MaterialSwitch;

/** Views of the add/edit product form (activity_add_product); the fields carry the view ids' names. */
public final class ProductFormBinding {
    public final LinearLayout root;
    /**
     * inCategory is a TextView, not an EditText: its text is shown for a category picked from a
     * dialog, not typed in.
     */
    public final TextView btnAddImage, btnAddVideo, btnRemoveVideo, inCategory, txtVideoName;
    public final Button btnSubmitProduct;
    public final LinearLayout colorImgRow, imgRow;
    public final ImageView icVidPlay;
    public final EditText inAdvance, inColors, inCurrentPrice, inDeliveryCharge, inDescription, inMaxPrice, inName,
            inQuantity, inSizes, inUnit;
    public final MaterialSwitch swCod, swDeliveryRequired;
    /** Shows whether the product is marked trending (set by the marketplace, not editable here). */
    public final MaterialSwitch trendingSwitch;
    public final ToolbarBinding toolbar;
    public final VideoView vidPreview;
    public final ProgressBar vidProgress;
    public final FrameLayout videoBox;

    /**
     * Many parameters share a type, among them ten EditTexts and several TextViews. Swapping two
     * of them at the call site still compiles but binds the wrong widget to a field.
     */
    public ProductFormBinding(LinearLayout root, TextView btnAddImage, TextView btnAddVideo, TextView btnRemoveVideo,
            Button btnSubmitProduct, LinearLayout colorImgRow, ImageView icVidPlay, LinearLayout imgRow, EditText inAdvance,
            TextView inCategory, EditText inColors, EditText inCurrentPrice, EditText inDeliveryCharge, EditText inDescription,
            EditText inMaxPrice, EditText inName, EditText inQuantity, EditText inSizes, EditText inUnit, MaterialSwitch swCod,
            MaterialSwitch swDeliveryRequired, ToolbarBinding toolbar, TextView txtVideoName, VideoView vidPreview,
            ProgressBar vidProgress, FrameLayout videoBox) {
        this.root = root;
        this.btnAddImage = btnAddImage;
        this.btnAddVideo = btnAddVideo;
        this.btnRemoveVideo = btnRemoveVideo;
        this.btnSubmitProduct = btnSubmitProduct;
        this.colorImgRow = colorImgRow;
        this.icVidPlay = icVidPlay;
        this.imgRow = imgRow;
        this.inAdvance = inAdvance;
        this.inCategory = inCategory;
        this.inColors = inColors;
        this.inCurrentPrice = inCurrentPrice;
        this.inDeliveryCharge = inDeliveryCharge;
        this.inDescription = inDescription;
        this.inMaxPrice = inMaxPrice;
        this.inName = inName;
        this.inQuantity = inQuantity;
        this.inSizes = inSizes;
        this.inUnit = inUnit;
        this.swCod = swCod;
        this.swDeliveryRequired = swDeliveryRequired;
        this.toolbar = toolbar;
        this.txtVideoName = txtVideoName;
        this.vidPreview = vidPreview;
        this.vidProgress = vidProgress;
        this.videoBox = videoBox;
        // findViewById searches all of root's descendants, so swTrending may sit anywhere in the
        // form. If the layout has no such id, trendingSwitch is null and any use of it throws.
        this.trendingSwitch = root.findViewById(R.id.swTrending);
    }
}
