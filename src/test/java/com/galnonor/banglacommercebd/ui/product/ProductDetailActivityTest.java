/*
 * Tests the product detail screen against a freshly reset backend, once as a signed-in reseller
 * and once signed out. open() builds the activity with a product_id extra and waits until either
 * the product has loaded or a toast has appeared, so a failed load also ends the wait. The
 * reseller test walks through the price and discount display, the spec rows read by specs(), the
 * reviews, and a favourite add and remove checked against the favourites API. It then checks the
 * intents for reselling, the photo viewer and buy-now, and the cart line buy-now adds. The
 * signed-out test checks the locked price, the sign-in redirect from the heart and the error for
 * an unknown id.
 */
package com.galnonor.banglacommercebd.ui.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.ui.auth.OtpActivity;
import com.galnonor.banglacommercebd.ui.cart.CartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.core.AuthManager;
import app.core.Backend;
import app.core.CartStore;
import app.core.PriceGate;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    private static ProductDetailActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("product_id", id);
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // Waiting on a toast as well lets open(999) return, since that load never sets product.
        Backend.await(() -> activity.product != null || ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    /** The spec rows as "label: value" lines. */
    private static String specs(ProductDetailActivity activity) {
        // Walks i upward, pairing label i with value i, until nth finds no label. The rows must
        // therefore be contiguous, and each label needs a value at the same index.
        StringBuilder out = new StringBuilder();
        for (int i = 0; ; i++) {
            TextView label = Backend.nth(activity.binding.specContainer, R.id.specLabel, i);
            if (label == null) return out.toString();
            TextView value = Backend.nth(activity.binding.specContainer, R.id.specValue, i);
            out.append(label.getText()).append(": ").append(value.getText()).append('\n');
        }
    }

    @Test
    public void aResellerSeesTheProductFavouritesItAndPutsItInTheCart() throws Exception {
        Backend.signIn("01711000001", "secret123");
        ProductDetailActivity activity = open(1);
        assertEquals("সুতির শার্ট", activity.binding.productName.getText().toString());
        assertEquals("৳ 500", activity.binding.priceText.getText().toString());
        assertEquals("৳ 700", activity.binding.oldPriceText.getText().toString());
        // 500 against 700 is a cut of 200/700, about 28.6%, shown rounded as 29.
        assertEquals("-29%", activity.binding.discountText.getText().toString());
        String specs = specs(activity);
        assertTrue(specs, specs.contains(activity.getString(R.string.pd_spec_colors) + ": সাদা, নীল"));
        assertTrue(specs, specs.contains(activity.getString(R.string.pd_spec_sizes) + ": M, L, XL"));
        assertEquals(activity.getString(R.string.pd_no_advance), activity.binding.advanceTerms.getText().toString());
        assertEquals(2, activity.binding.reviewList.getAdapter().getItemCount());
        assertEquals("নাসরিন", Backend.<TextView>nth(activity.binding.reviewList, R.id.reviewName, 0).getText().toString());

        activity.binding.favouriteButton.performClick();
        Backend.await(() -> activity.getString(R.string.fav_added).equals(ShadowToast.getTextOfLatestToast()));
        AuthManager auth = AuthManager.getInstance(activity);
        // Querying page 1 of the favourites API directly confirms the server state. After the
        // second tap the same query is empty, so the button toggles.
        assertEquals(1, auth.api.getFavourites(1).execute().body().data.get(0).id);
        activity.binding.favouriteButton.performClick();
        Backend.await(() -> activity.getString(R.string.fav_removed).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(auth.api.getFavourites(1).execute().body().data.isEmpty());

        activity.binding.resellButton.performClick();
        Intent resell = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResellProductActivity.class.getName(), resell.getComponent().getClassName());
        assertEquals(1, resell.getIntExtra("product_id", 0));

        activity.binding.mainImage.performClick();
        Intent photos = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), photos.getComponent().getClassName());
        ArrayList<String> images = photos.getStringArrayListExtra("images");
        // The first image is the server base URL plus the storage path, so the photo list holds
        // absolute URLs.
        assertEquals(Backend.server.baseUrl() + "storage/products/shirt.png", images.get(0));

        activity.binding.buyNowButton.performClick();
        assertEquals(CartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, CartStore.items.size());
        // Buy-now puts a line in CartStore whose sell price is 700, the old price shown above, not
        // the 500 price.
        assertEquals(700, CartStore.items.get(0).getSellPrice());
    }

    @Test
    public void aSignedOutVisitorSeesThePriceLockedTheHeartAsksToSignInAndAnUnknownProductIsReported() {
        ProductDetailActivity activity = open(2);
        assertEquals(PriceGate.lockedLabel(activity), activity.binding.priceText.getText().toString());
        assertEquals(View.GONE, activity.binding.oldPriceText.getVisibility());
        assertEquals(activity.getString(R.string.pd_terms_locked), activity.binding.advanceTerms.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.emptyReviews.getVisibility());

        activity.binding.favouriteButton.performClick();
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtpActivity.class.getName(), signIn.getComponent().getClassName());
        // Launching OtpActivity from the heart also finishes the detail screen.
        assertTrue(activity.isFinishing());

        ProductDetailActivity missing = open(999);
        assertEquals("পণ্য লোড হয়নি", ShadowToast.getTextOfLatestToast());
        // An unknown id leaves product null, and only the load-failure toast reports it.
        assertEquals(null, missing.product);
    }
}
