/*
 * Checks that the favourites screen lists the signed-in user's marked products, opens a product's
 * details on tap and reloads when it returns to the foreground. It also checks that a signed-out
 * user is sent to the OTP sign-in screen and the favourites screen closes. Favourites are added
 * and removed through the same API instance the app uses, so the screen sees the changes on its
 * next load.
 */
package com.galnonor.banglacommercebd.ui.favourite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.ui.auth.OtpActivity;
import com.galnonor.banglacommercebd.ui.product.ProductDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.core.AuthManager;
import app.core.Backend;

@RunWith(RobolectricTestRunner.class)
public class FavouritesActivityTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    @Test
    public void theFavouritesListShowsWhatWasMarkedAndFollowsAnUnmarkOnReturn() throws Exception {
        Backend.signUp("01917000001", "Shapla");
        AuthManager auth = AuthManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        // Two products are marked on the server before the screen opens, so two rows are expected.
        auth.api.addFavourite(2).execute();
        auth.api.addFavourite(103).execute();

        ActivityController<FavouritesActivity> controller = Robolectric.buildActivity(FavouritesActivity.class).setup();
        FavouritesActivity activity = controller.get();
        // The pager must also have stopped loading, so that no further load is running when the
        // views are checked.
        Backend.await(() -> activity.adapter.getItemCount() == 2 && !activity.pager.loading);
        assertEquals("ব্লুটুথ হেডফোন", Backend.<TextView>nth(activity.binding.recyclerView, R.id.pName, 0).getText().toString());
        assertEquals(View.GONE, activity.binding.emptyView.getVisibility());

        Backend.tapRow(Backend.nth(activity.binding.recyclerView, R.id.pName, 0));
        assertEquals(ProductDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        auth.api.removeFavourite(2).execute();
        auth.api.removeFavourite(103).execute();
        // Pausing and resuming makes the screen load again, which picks up both removals and shows
        // the empty view.
        controller.pause().resume();
        Backend.await(() -> activity.adapter.getItemCount() == 0 && !activity.pager.loading);
        assertEquals(View.VISIBLE, activity.binding.emptyView.getVisibility());
    }

    @Test
    public void aSignedOutUserIsSentToSignInFirst() {
        // Nobody is signed in here, so the activity finishes at once and starts the sign-in
        // screen.
        FavouritesActivity activity = Robolectric.buildActivity(FavouritesActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(OtpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
