/*
 * Tests SessionsActivity, which lists the account's sessions and revokes a single one or all
 * others, against a fresh backend. The helper creates extra sessions by signing the same number up
 * and then in again, reading each access token from SecureStore before the next sign-in replaces
 * it. The list is read once the swipe-refresh indicator stops. After revoking, raw calls to
 * v1/auth/me check that revoked tokens get 401 and the current one gets 200.
 */
package com.galnonor.banglacommercebd.ui.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import com.galnonor.banglacommercebd.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import app.core.Backend;
import app.core.SecureStore;

@RunWith(RobolectricTestRunner.class)
public class SessionsActivityTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    /**
     * Signs the user up on another device first (that device has looked at its sessions), then on
     * this one; answers the other device's access token.
     */
    private static String otherDeviceThenThisOne(String phone) throws IOException {
        // signUp stores its tokens in SecureStore, so the token read next belongs to this first
        // session.
        Backend.signUp(phone, "Runa");
        String other = SecureStore.getInstance(RuntimeEnvironment.getApplication()).getAccessToken();
        assertEquals(200, Backend.call("GET", "v1/auth/sessions", other, null));
        // Signing in again replaces the stored token with a new session while the first one stays
        // on the server.
        Backend.signIn(phone, "secret99");
        return other;
    }

    private static SessionsActivity open() {
        SessionsActivity activity = Robolectric.buildActivity(SessionsActivity.class).setup().get();
        // The swipe refresh stops spinning once the list request has answered.
        Backend.await(() -> !activity.binding.swipeRefresh.isRefreshing());
        return activity;
    }

    @Test
    public void theOtherDeviceIsListedAndSignedOutAfterTheConfirmDialog() throws Exception {
        String other = otherDeviceThenThisOne("01913000001");
        SessionsActivity activity = open();
        // Two sessions are listed: the other device at row 0 and this one at row 1, which alone
        // shows the sCurrent mark.
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals(activity.getResources().getQuantityString(R.plurals.sess_count, 2, 2), activity.binding.countText.getText().toString());
        assertEquals(View.GONE, Backend.<View>nth(activity.binding.recyclerView, R.id.sCurrent, 0).getVisibility());
        assertEquals(View.VISIBLE, Backend.<View>nth(activity.binding.recyclerView, R.id.sCurrent, 1).getVisibility());

        // Row 0 is the other device, so its dialog shows sess_revoke_body rather than the own-row
        // warning.
        Backend.<View>nth(activity.binding.recyclerView, R.id.sRevoke, 0).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.sess_revoke_body), shadowOf(confirm).getMessage().toString());
        // In this dialog the negative button carries out the revoke, so the list drops to one row.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Backend.await(() -> activity.adapter.getItemCount() == 1);

        assertEquals(activity.getString(R.string.sess_revoked), ShadowToast.getTextOfLatestToast());
        // With only this device left, the revoke-others button is hidden.
        assertEquals(View.GONE, activity.binding.revokeOthersButton.getVisibility());
        assertEquals(401, Backend.call("GET", "v1/auth/me", other, null));
    }

    @Test
    public void signingOutAllOthersKeepsThisDeviceAndItsOwnRowWarnsFirst() throws Exception {
        String first = otherDeviceThenThisOne("01913000002");
        // After the helper, the store holds the second session's token.
        String second = SecureStore.getInstance(RuntimeEnvironment.getApplication()).getAccessToken();
        assertEquals(200, Backend.call("GET", "v1/auth/sessions", second, null));
        // A third sign-in gives three sessions, with this device's own row at index 2.
        Backend.signIn("01913000002", "secret99");
        String mine = SecureStore.getInstance(RuntimeEnvironment.getApplication()).getAccessToken();
        SessionsActivity activity = open();
        assertEquals(3, activity.adapter.getItemCount());

        // The own row's revoke warns that this device signs out; cancelling keeps everything.
        Backend.<View>nth(activity.binding.recyclerView, R.id.sRevoke, 2).performClick();
        AlertDialog own = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.sess_revoke_self), shadowOf(own).getMessage().toString());
        // In the own-row dialog the positive button cancels, so all three sessions are still there
        // for the revoke-others step.
        own.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        activity.binding.revokeOthersButton.performClick();
        // Confirming revoke-others leaves only this device, so the first two tokens now fail and
        // the current one still works.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.await(() -> activity.adapter.getItemCount() == 1);
        assertEquals(401, Backend.call("GET", "v1/auth/me", first, null));
        assertEquals(401, Backend.call("GET", "v1/auth/me", second, null));
        assertEquals(200, Backend.call("GET", "v1/auth/me", mine, null));
    }
}
