/*
 * Checks that signing out, from the profile tab or from the home drawer, removes this device's
 * push token on the server, ends the stored session and resets the header to its signed-out look.
 * Each test first signs up with a token that is both handed to PushService and registered through
 * the API. It then clicks a logout row, polls SecureStore until it reports signed out, and probes
 * the token from a second login. setUp calls Backend.fresh before taking the SecureStore instance,
 * so each test starts from that state.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.core.push.PushService;
import com.galnonor.banglacommercebd.data.model.api.DeviceTokenRequest;
import com.galnonor.banglacommercebd.data.model.api.LoginRequest;
import com.galnonor.banglacommercebd.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    /**
     * The instance the tests poll for isLoggedIn and getAccessToken while the logout runs.
     */
    private SecureStore store;

    @Before
    public void setUp() {
        Backend.fresh();
        store = SecureStore.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Signs up with this device's push token registered for the account. */
    private static void signUpWithPushToken(String phone, String token) throws Exception {
        // The NEW_TOKEN intent gives PushService the token before any account exists; the explicit
        // registerDeviceToken call after sign-up ties it to this account, with null as the
        // request's second field.
        Robolectric.buildService(PushService.class,
                new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token)).create().startCommand(0, 1);
        Backend.signUp(phone, "Tuli");
        AuthManager.getInstance(RuntimeEnvironment.getApplication()).api
                .registerDeviceToken(new DeviceTokenRequest(token, null)).execute();
    }

    /** Whether the server still sends pushes for this token to the account (asked from another sign-in). */
    private static boolean tokenRegistered(String phone, String token) throws Exception {
        // Logs in again under the device name "other", so the probe does not depend on the session
        // the app just ended; "secret99" is the password these tests use after Backend.signUp.
        String access = AuthManager.getInstance(RuntimeEnvironment.getApplication()).api
                .login(new LoginRequest(phone, "secret99", "other")).execute().body().accessToken;
        // Deleting the token doubles as the probe: a 200 means it was still registered, so after
        // logout any other status is expected.
        return Backend.call("DELETE", "v1/auth/device-token", access, "{\"token\":\"" + token + "\"}") == 200;
    }

    @Test
    public void logoutOnTheProfileRemovesThePushTokenAndClearsTheSession() throws Exception {
        signUpWithPushToken("01915000001", "fcm-profile-1");
        MainActivity activity = ProfileFragmentTest.openProfile();
        activity.findViewById(R.id.rowLogout).performClick();
        // Logout finishes asynchronously, so the server is only asked once the store reports
        // signed out.
        Backend.await(() -> !store.isLoggedIn());

        assertFalse(tokenRegistered("01915000001", "fcm-profile-1"));
        // The header is a signed-out user's fresh one: the layout's name and no initial.
        Backend.await(() -> activity.getString(R.string.app_name).equals(ProfileFragmentTest.fragment(activity).binding.txtName.getText().toString()));
        ProfileFragment profile = ProfileFragmentTest.fragment(activity);
        assertEquals("", profile.binding.txtAvatarInitial.getText().toString());
        // A signed-out header shows the locked referral button and hides the wallet card.
        assertEquals(View.VISIBLE, profile.binding.btnReferLocked.getVisibility());
        assertEquals(View.GONE, profile.binding.cardWallet.getVisibility());
    }

    @Test
    public void logoutInTheDrawerDoesTheSameAndTheHeaderForgetsTheName() throws Exception {
        signUpWithPushToken("01915000002", "fcm-drawer-1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        // Checked before logout so the later assertion proves the name changed from the signed-up
        // "Tuli" to the app name.
        assertEquals("Tuli", home.binding.drawerPanel.drawerName.getText().toString());
        home.binding.drawerPanel.drawerLogout.performClick();
        Backend.await(() -> !store.isLoggedIn());

        assertFalse(tokenRegistered("01915000002", "fcm-drawer-1"));
        assertEquals(activity.getString(R.string.app_name), home.binding.drawerPanel.drawerName.getText().toString());
        // The access token itself is cleared as well, not only the logged-in flag.
        assertTrue(store.getAccessToken() == null);
    }
}
