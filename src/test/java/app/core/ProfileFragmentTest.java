/*
 * Covers the profile tab. It checks the signed-in user's details from the server, picking and
 * uploading an avatar, the menu rows and support sheet, the about dialog, the app-lock switch, and
 * a customer's locked referral area with an upload the server refuses. openProfile and fragment
 * are also used by LogoutTest. openProfile launches MainActivity, switches to the profile tab and
 * waits until the fragment holds a display name. tearDown sets
 * BiometricManager.canAuthenticateResult back to none-enrolled, because one test changes that
 * static field and the change would otherwise leak into later tests.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.biometric.BiometricManager;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.LoginRequest;
import com.galnonor.banglacommercebd.ui.MainActivity;
import com.galnonor.banglacommercebd.ui.account.AddressesActivity;
import com.galnonor.banglacommercebd.ui.account.SessionsActivity;
import com.galnonor.banglacommercebd.ui.favourite.FavouritesActivity;
import com.galnonor.banglacommercebd.ui.leaderboard.LeaderboardActivity;
import com.galnonor.banglacommercebd.ui.network.ResellerNetworkActivity;
import com.galnonor.banglacommercebd.ui.wallet.WalletHistoryActivity;
import com.google.android.material.materialswitch.MaterialSwitch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {
    /** A 1x1 PNG, as a gallery would hand it over. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    @Before
    public void setUp() {
        Backend.fresh();
    }

    @After
    public void tearDown() {
        BiometricManager.canAuthenticateResult = BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED;
    }

    /** The launcher with its profile tab open, once the signed-in user has come from v1/auth/me. */
    static MainActivity openProfile() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tabProfile).performClick();
        // displayName stays empty until the v1/auth/me answer is applied, so returning earlier
        // would leave the header unfilled.
        Backend.await(() -> !fragment(activity).displayName.isEmpty());
        return activity;
    }

    static ProfileFragment fragment(MainActivity activity) {
        // Casts whatever fragment fills mainContainer, so call it only while the profile tab is
        // selected.
        return (ProfileFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
    }

    @Test
    public void theProfileShowsTheUserFromTheServerUploadsAPickedAvatarAndItsRowsOpenTheirScreens() throws Exception {
        Backend.signIn("01711000001", "secret123");
        MainActivity activity = openProfile();
        ProfileFragment profile = fragment(activity);
        assertEquals("Rahim Uddin", profile.binding.txtName.getText().toString());
        assertEquals("RAHIM1", profile.binding.txtReferCode.getText().toString());
        // The phone is shown with a +880 prefix before the number as entered.
        assertEquals("+880 01711000001", profile.binding.txtPhone.getText().toString());

        // The avatar: the picker hands back an image, which goes up as multipart.
        profile.binding.avatarContainer.performClick();
        // The click starts a picker for a result, which the test answers itself below.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri image = Uri.parse("content://media/external/images/7");
        // Supplies the bytes behind the content URI, so the upload reads a real image from the
        // content resolver.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(image, () -> new ByteArrayInputStream(PNG));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        // The upload runs asynchronously; its first toast marks the end.
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.profile_avatar_saved), ShadowToast.getTextOfLatestToast());
        // Reads the raw SharedPreferences behind SecureStore; the server names the stored file
        // under storage/avatars/ with a 1- prefix.
        String avatar = ((SharedPreferences) SecureStore.getInstance(activity).delegate).getString("avatar_url", null);
        assertTrue(avatar, avatar.startsWith("storage/avatars/1-"));
        // The stored path must equal what v1/auth/me now reports for the user.
        assertEquals(avatar, AuthManager.getInstance(activity).api.getCurrentUser().execute().body().avatar);
        // The header shows the uploaded photo, served back by the server.
        java.awt.image.BufferedImage sent = javax.imageio.ImageIO.read(new ByteArrayInputStream(Backend.server.files.get(avatar)));
        // The shown bitmap has to be decoded from the bytes the server stored, so the two sizes
        // must match, 1x1 here.
        Backend.await(() -> profile.binding.imgAvatar.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) profile.binding.imgAvatar.getDrawable()).getBitmap();
        assertEquals(sent.getWidth() + "x" + sent.getHeight(), shown.getWidth() + "x" + shown.getHeight());

        // Each menu row opens its screen.
        int[] rows = {R.id.rowAddress, R.id.rowFav, R.id.rowSessions, R.id.rowWallet, R.id.rowOrders, R.id.rowLeaderboard};
        // rows and screens are parallel arrays: each click must start the activity at the same
        // index, so rowOrders leads to ResellerNetworkActivity.
        Class<?>[] screens = {AddressesActivity.class, FavouritesActivity.class, SessionsActivity.class,
                WalletHistoryActivity.class, ResellerNetworkActivity.class, LeaderboardActivity.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        // Support opens its sheet, whose rows open the channels.
        activity.findViewById(R.id.rowSupport).performClick();
        // Idling lets the sheet's show transaction commit, so findFragmentByTag can return it.
        shadowOf(Looper.getMainLooper()).idle();
        SupportSheet sheet = (SupportSheet) profile.getChildFragmentManager().findFragmentByTag("support");
        // A non-null binding shows the sheet's view was created before its rows are clicked.
        assertNotNull(sheet.binding);
        ((View) sheet.binding.rowEmail).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        // The email row opens a VIEW intent whose data is the support_url_email string.
        assertEquals(activity.getString(R.string.support_url_email), mail.getDataString());

        // About names the installed version.
        activity.findViewById(R.id.rowAbout).performClick();
        // The message is about_body filled with the app name and version 1.0.
        assertEquals(activity.getString(R.string.about_body, activity.getString(R.string.app_name), "1.0"),
                shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void theAppLockSwitchTurnsOnOnlyWhereABiometricIsEnrolled() throws Exception {
        Backend.signUp("01914000001", "Lima");
        MainActivity activity = openProfile();
        ProfileFragment profile = fragment(activity);
        MaterialSwitch toggle = (MaterialSwitch) profile.binding.rowBiometric.toggle;
        SharedPreferences prefs = (SharedPreferences) SecureStore.getInstance(activity).delegate;

        // With the default none-enrolled result, a tap leaves both the switch and the
        // biometric_lock preference off and shows app_lock_unavailable.
        activity.findViewById(R.id.rowBiometric).performClick();
        assertFalse(toggle.isChecked());
        assertFalse(prefs.getBoolean("biometric_lock", false));
        assertEquals(activity.getString(R.string.app_lock_unavailable), ShadowToast.getTextOfLatestToast());

        // Once the check reports success, one tap turns the lock on and the next turns it off
        // again.
        BiometricManager.canAuthenticateResult = BiometricManager.BIOMETRIC_SUCCESS;
        activity.findViewById(R.id.rowBiometric).performClick();
        assertTrue(toggle.isChecked());
        assertTrue(prefs.getBoolean("biometric_lock", false));
        activity.findViewById(R.id.rowBiometric).performClick();
        assertFalse(prefs.getBoolean("biometric_lock", false));
    }

    @Test
    public void aCustomerSeesTheReferralCodeLockedAndAnUploadTheServerRefusesShowsItsReason() throws Exception {
        Backend.signUp("01914000002", "Kona");
        MainActivity activity = openProfile();
        ProfileFragment profile = fragment(activity);
        // For this signed-up account the referral actions are hidden, and the locked button and
        // its note are shown instead.
        assertEquals(View.GONE, profile.binding.rowReferActions.getVisibility());
        assertEquals(View.VISIBLE, profile.binding.btnReferLocked.getVisibility());
        assertEquals(View.VISIBLE, profile.binding.txtReferLockedNote.getVisibility());

        // Meanwhile another device signs every other session of this account out.
        assertEquals(200, Backend.call("GET", "v1/auth/sessions", SecureStore.getInstance(activity).getAccessToken(), null));
        String other = AuthManager.getInstance(activity).api.login(new LoginRequest("01914000002", "secret99", "other"))
                .execute().body().accessToken;
        // The app still holds its old access token, which the upload below sends.
        assertEquals(200, Backend.call("DELETE", "v1/auth/sessions", other, null));

        profile.binding.avatarContainer.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        Uri image = Uri.parse("content://media/external/images/8");
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(image, () -> new ByteArrayInputStream(PNG));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast shows the server's own message text rather than a string resource.
        assertEquals("Unauthenticated.", ShadowToast.getTextOfLatestToast());
        // A refused upload must leave no avatar path stored.
        assertEquals(null, ((SharedPreferences) SecureStore.getInstance(activity).delegate).getString("avatar_url", null));
    }
}
