/*
 * Exercises the supplier's product form against the backend server, signed in as a supplier after
 * clearing the server's orders. It covers creating a product with gallery images, a per-colour
 * image, a video, sizes and colours; loading, editing and deleting an existing product; and the
 * checks the form and then the server make before saving. Helpers open the form for a new or
 * existing product, pick a category from its dialog, fill the text fields, and answer the picker
 * the form just launched with bytes registered on the shadow content resolver. Outcomes are read
 * straight from the server's seed JSON.
 */
package com.galnonor.banglacommercebd.ui.supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galnonor.banglacommercebd.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import app.core.Backend;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AddProductActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.fresh();
        server.orders.orders.clear();
        Backend.signIn("01811000002", "secret123");
    }

    /**
     * An id of 0 opens an empty form. A positive id goes in as the product_id extra, and the wait
     * then also requires the name field to be filled, so assertions run only after the product has
     * loaded.
     */
    private static AddProductActivity open(long productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddProductActivity.class);
        if (productId > 0) intent.putExtra("product_id", productId);
        AddProductActivity activity = Robolectric.buildActivity(AddProductActivity.class, intent).setup().get();
        Backend.await(() -> !activity.categories.isEmpty() && (productId == 0 || activity.binding.inName.getText().length() > 0));
        return activity;
    }

    /** Picks the category at this position in the form's category dialog. */
    private static void pickCategory(AddProductActivity activity, int position) {
        activity.binding.inCategory.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((ListView) shadowOf(dialog).getView()).performItemClick(null, position, position);
    }

    /**
     * Always picks the first category, which the server saves as category_id 1, with a fixed
     * description and a quantity of 30.
     */
    private static void fill(AddProductActivity activity, String name, String price, String max) {
        pickCategory(activity, 0);
        activity.binding.inName.setText(name);
        activity.binding.inDescription.setText("Soft cotton panjabi for Eid");
        activity.binding.inCurrentPrice.setText(price);
        activity.binding.inMaxPrice.setText(max);
        activity.binding.inQuantity.setText("30");
    }

    /**
     * Takes the next activity started for a result, so it must run right after the click that
     * launched the picker. It then serves these bytes for the URI and returns RESULT_OK with the
     * URI as data.
     */
    private static void give(Activity activity, String uri, byte[] content) {
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri file = Uri.parse(uri);
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(file, () -> new ByteArrayInputStream(content));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(file));
    }

    /** The stand-in's product with this id (a number) or name. */
    private JsonObject product(Object idOrName) {
        for (com.google.gson.JsonElement e : server.seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            // An Integer argument is compared with ids and a String with names, so product(1) and
            // product("Eid Panjabi") both work. An argument of another type, such as a Long,
            // matches nothing.
            if (idOrName.equals(p.get("id").getAsInt()) || idOrName.equals(p.get("name").getAsString())) return p;
        }
        // Returning null lets the tests check that a product was deleted or was never saved.
        return null;
    }

    @Test
    public void aNewProductGoesUpWithItsImagesVideoColoursAndSizes() {
        AddProductActivity activity = open(0);
        fill(activity, "Eid Panjabi", "1000", "1500");
        activity.binding.inSizes.setText("M, L, XL");
        activity.binding.inColors.setText("Red, Blue");
        activity.binding.btnAddImage.performClick();
        give(activity, "content://media/external/images/31", ShopProfileActivityTest.PNG);
        // One picked gallery image gives one thumbnail in imgRow.
        assertEquals(1, activity.binding.imgRow.getChildCount());
        // The colour rows: "add image" on the first colour (Red).
        ViewGroup redRow = (ViewGroup) activity.binding.colorImgRow.getChildAt(0);
        // Child 2 of a colour row is its add-image button. Rows follow the order of the typed
        // colours, so this one belongs to Red.
        redRow.getChildAt(2).performClick();
        give(activity, "content://media/external/images/32", ShopProfileActivityTest.PNG);
        activity.binding.btnAddVideo.performClick();
        // These bytes begin with an MP4 ftyp box header, and the saved video_url is checked below
        // to end in .mp4.
        give(activity, "content://com.android.externalstorage.documents/document/video33", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});

        activity.binding.btnSubmitProduct.performClick();
        // The form finishes only after a successful save, so waiting on isFinishing waits for the
        // whole upload.
        Backend.await(activity::isFinishing);
        assertEquals(activity.getString(R.string.sp_saved), ShadowToast.getTextOfLatestToast());
        JsonObject p = product("Eid Panjabi");
        assertEquals("Eid Panjabi", p.get("name").getAsString());
        assertEquals(1, p.get("category_id").getAsInt());
        // The supplier's own price is stored as vendor_price.
        assertEquals(1000, p.get("vendor_price").getAsLong());
        assertEquals(1100, p.get("current_price").getAsLong()); // with the platform's 10%
        // A new product is saved as pending.
        assertEquals("pending", p.get("status").getAsString());
        assertEquals("[\"M\",\"L\",\"XL\"]", p.get("sizes").toString());
        JsonArray colors = p.getAsJsonArray("colors");
        assertEquals("Red", colors.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("#E8154B", colors.get(0).getAsJsonObject().get("hex").getAsString());
        // Only Red was given an image, so it holds a path string and Blue holds JSON null.
        assertTrue(colors.get(0).getAsJsonObject().get("image").isJsonPrimitive());
        assertTrue(colors.get(1).getAsJsonObject().get("image").isJsonNull());
        // The two images are the gallery image and Red's colour image.
        assertEquals(2, p.getAsJsonArray("images").size());
        assertTrue(p.get("video_url").getAsString().endsWith(".mp4"));
    }

    @Test
    public void anExistingProductIsLoadedEditedAndDeleted() {
        // Product 1 opens in edit mode, with the edit title and its sizes and colours joined by ",
        // ".
        AddProductActivity activity = open(1);
        assertEquals(activity.getString(R.string.sp_edit_title), activity.binding.toolbar.txtTitle.getText().toString());
        assertEquals("সুতির শার্ট", activity.binding.inName.getText().toString());
        assertEquals("400", activity.binding.inCurrentPrice.getText().toString());
        assertEquals("M, L, XL", activity.binding.inSizes.getText().toString());
        assertEquals("সাদা, নীল", activity.binding.inColors.getText().toString());
        // The form keeps one hosted image URL, while the server lists two images for this product,
        // as checked below.
        assertEquals(1, activity.imageUrls.size());
        activity.binding.inQuantity.setText("7");
        activity.binding.inSizes.setText("L");
        activity.binding.btnSubmitProduct.performClick();
        Backend.await(activity::isFinishing);
        assertEquals(activity.getString(R.string.sp_updated), ShadowToast.getTextOfLatestToast());
        JsonObject p = product(1);
        assertEquals(7, p.get("stock").getAsInt());
        assertEquals("[\"L\"]", p.get("sizes").toString());
        assertEquals(2, p.getAsJsonArray("images").size()); // no new images: the hosted one and the white colour's stay
        // The colour image survives the edit even though no colour image was picked again.
        assertEquals("storage/products/shirt-white.png", p.getAsJsonArray("colors").get(0).getAsJsonObject().get("image").getAsString());

        AddProductActivity again = open(2);
        // The toolbar action deletes the product, but only after the confirmation dialog's
        // positive button.
        again.binding.toolbar.btnAction.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.await(again::isFinishing);
        assertEquals(again.getString(R.string.sp_deleted), ShadowToast.getTextOfLatestToast());
        assertNull(product(2));
    }

    @Test
    public void theFormAndTheServerRefuseWhatIsWrong() throws Exception {
        AddProductActivity activity = open(0);
        activity.binding.btnSubmitProduct.performClick();
        assertEquals(activity.getString(R.string.sp_category_pick), ShadowToast.getTextOfLatestToast());
        fill(activity, "Eid Panjabi", "1000", "900");
        activity.binding.btnSubmitProduct.performClick();
        assertEquals(activity.getString(R.string.sp_max_gt_current), ShadowToast.getTextOfLatestToast());
        activity.binding.inMaxPrice.setText("1050");
        activity.binding.btnSubmitProduct.performClick();
        assertEquals(activity.getString(R.string.sp_images), ShadowToast.getTextOfLatestToast());

        // The form lets a maximum of 1050 pass; the server wants room for its commission.
        activity.binding.btnAddImage.performClick();
        give(activity, "content://media/external/images/41", ShopProfileActivityTest.PNG);
        activity.binding.btnSubmitProduct.performClick();
        // The activity stays open when the server refuses, so the test waits for isUploading to
        // clear, not for finishing.
        Backend.await(() -> !activity.isUploading);
        // 1000 plus the 10% commission is 1100, above the 1050 maximum the form let through.
        assertEquals("The maximum price must be at least 1100 (your price with the 10% commission).", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The submit button is enabled again, so the supplier can correct the maximum and retry.
        assertTrue(activity.binding.btnSubmitProduct.isEnabled());
        assertNull(product("Eid Panjabi"));

        // A product with an open order cannot be deleted.
        Backend.fresh();
        Backend.signIn("01711000001", "secret123");
        // The other account orders one unit of product 2 at 1200.
        Backend.placeOrder(2, 1, 1200);
        // The order placed before this second fresh() is still on the server when the supplier
        // signs back in, which the refused delete relies on.
        Backend.fresh();
        Backend.signIn("01811000002", "secret123");
        AddProductActivity edit = open(2);
        edit.binding.toolbar.btnAction.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The server's refusal shows as the generic unexpected-error toast. It is awaited because
        // the delete request runs asynchronously.
        Backend.await(() -> edit.getString(R.string.err_unexpected).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        assertTrue(product(2) != null);
    }
}
