/*
 * Drives MainActivity under Robolectric against a backend that each test resets with
 * Backend.fresh. The tests check the home feed, tab switching, the update offer and the hand-off
 * to the installer, the unread badge and the one-time notice popup, and the header buttons. Every
 * test launches through launch(), which waits until the categories list has items, so assertions
 * run on a loaded feed. setUp clears the "bcb_notices" preferences and keeps the seed's app_update
 * object, and tearDown writes that object back, so neither carries over to the next test.
 */
package com.galnonor.banglacommercebd.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.ui.notifications.NotificationsActivity;
import com.galnonor.banglacommercebd.ui.search.SearchActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.core.Backend;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Backend returned by Backend.fresh for the current test; the update test publishes a newer
     * version through its notify member.
     */
    private BackendServer server;
    /**
     * The seed's app_update object as it stood right after the reset; tearDown puts it back under
     * the same key.
     */
    private JsonObject noUpdate;

    @Before
    public void setUp() {
        server = Backend.fresh();
        noUpdate = server.seed.getAsJsonObject("app_update");
        // commit writes synchronously, so the preferences are already empty when the activity is
        // built and no notice state from an earlier test remains.
        RuntimeEnvironment.getApplication().getSharedPreferences("bcb_notices", 0).edit().clear().commit();
    }

    @After
    public void tearDown() {
        // Runs after every test, including failing ones, so a change a test made under the seed's
        // app_update key does not reach the next test.
        server.seed.add("app_update", noUpdate);
    }

    /**
     * setup() takes the activity through create, start and resume. Backend.await then blocks until
     * the categories adapter exists and holds at least one item. Checking for null first keeps the
     * condition from throwing before the adapter is attached.
     */
    private static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView categories = activity.findViewById(R.id.rvCategories);
        Backend.await(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() > 0);
        return activity;
    }

    @Test
    public void launcherShowsTheHomeFeedFromTheServerAndSwitchesTabs() {
        // Denying the permission beforehand lets the test read it back as the last permission the
        // activity requested on launch.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        MainActivity activity = launch();
        assertEquals(android.Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // These counts come from the fresh seed: two categories, two banners, one supplier and at
        // least one trending item.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rvCategories)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bannerCard).getVisibility());
        assertEquals(2, ((ViewPager2) activity.findViewById(R.id.pagerBanner)).getAdapter().getItemCount());
        assertTrue(((RecyclerView) activity.findViewById(R.id.rvTrending)).getAdapter().getItemCount() > 0);
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rvSuppliers)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.flashSection).getVisibility()); // the shirt is on discount

        // Signed out, the Orders tab leads back to Home, highlighted again.
        activity.findViewById(R.id.tabOrders).performClick();
        // Idling the main looper runs the work the click posted before the test checks which
        // screen is shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.rvCategories));
        // Home takes brand_500 while Orders stays ink_500, so the highlight went back to Home.
        assertEquals(activity.getColor(R.color.brand_500), ((TextView) activity.findViewById(R.id.tabHome)).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.ink_500), ((TextView) activity.findViewById(R.id.tabOrders)).getCurrentTextColor());

        // Profile opens even when signed out, and its content replaces the home content, so the
        // categories list leaves the view tree.
        activity.findViewById(R.id.tabProfile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.rowLogout));
        assertNull(activity.findViewById(R.id.rvCategories));
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        // Publishes version code 20, named "2.0", with a five-byte package body, which is newer
        // than the installed app.
        server.notify.publishUpdate(20, "2.0", new byte[]{1, 2, 3, 4, 5}, false);
        MainActivity activity = launch();
        // The offer arrives only after an asynchronous check, so the test polls until an alert
        // dialog exists.
        Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button starts the download of the published bytes.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda below store the intent, because a lambda can capture
        // only effectively final locals.
        Intent[] installer = new Intent[1];
        // getNextStartedActivity removes the intent from the shadow's queue, so the value is kept
        // in the array as soon as it is non-null.
        Backend.await(() -> (installer[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        // The file name carries the version code 20 published above.
        assertTrue(installer[0].getData().getPath().endsWith("update-20.apk"));
        // The installer gets a content:// URI that it may read, which opens to the downloaded bytes.
        assertEquals("content", installer[0].getData().getScheme());
        // Tests the read-grant bit with a mask, since other flags may be set as well.
        assertTrue((installer[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Opens the same URI through the activity's content resolver, as the installer would;
        // try-with-resources closes the stream.
        try (java.io.InputStream apk = activity.getContentResolver().openInputStream(installer[0].getData())) {
            assertTrue(java.util.Arrays.equals(new byte[]{1, 2, 3, 4, 5}, apk.readAllBytes()));
        }
        // The dialog offers the update again.
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        assertTrue(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isEnabled());
    }

    @Test
    public void noOfferWhenTheServerHasNoNewerVersion() {
        // Nothing is published here, so the seed's app_update entry stays as restored, and after
        // the feed loads no alert dialog has been created.
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void signedInUserSeesTheUnreadBadgeAndTheNoticePopupOnce() throws Exception {
        // A stored session is what lets the badge and notice requests run for this account.
        Backend.signIn("01711000001", "secret123");
        MainActivity activity = launch();
        TextView badge = activity.findViewById(R.id.notifBadge);
        // The badge turns visible only after the unread count arrives, so the test polls for it.
        Backend.await(() -> badge.getVisibility() == View.VISIBLE);
        // The seeded account has two unread notifications.
        assertEquals("2", badge.getText().toString());
        // The notice popup is a plain Dialog, read as the latest one shown, and its title matches
        // the seeded notice.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("ঈদের ছুটি", ((TextView) notice.findViewById(R.id.nTitle)).getText().toString());
        // Closing through nClose sets up the second launch, which must show no popup for the same
        // notice.
        notice.findViewById(R.id.nClose).performClick();

        // Clears Robolectric's record of dialogs, so the null below refers only to the second
        // launch; the notice preferences are not cleared between the launches.
        ShadowDialog.reset();
        launch();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void signedOutUserGetsNoBadgeAndIsAskedToSignInForNotifications() {
        MainActivity activity = launch();
        // With no session, the badge stays GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.notifBadge).getVisibility());
        activity.findViewById(R.id.btnNotif).performClick();
        assertEquals(activity.getString(R.string.nt_login_first), ShadowToast.getTextOfLatestToast());
        // Signed out, the notifications button only shows the nt_login_first toast and starts no
        // screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void headerActionsOpenTheirScreensAndTheBannerAdvancesByItself() throws Exception {
        Backend.signIn("01711000001", "secret123");
        MainActivity activity = launch();
        // Each header button starts its own screen; because getNextStartedActivity consumes the
        // intent, the second check sees only the notifications start.
        activity.findViewById(R.id.btnSearch).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Notifications open here because this test is signed in, unlike the signed-out case
        // above.
        activity.findViewById(R.id.btnNotif).performClick();
        assertEquals(NotificationsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ViewPager2 banner = activity.findViewById(R.id.pagerBanner);
        assertEquals(0, banner.getCurrentItem());
        // Moving the main looper's clock 4.6 seconds forward runs the banner's delayed advance,
        // taking the pager from page 0 to page 1 of its two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4600));
        assertEquals(1, banner.getCurrentItem());
    }
}
