/*
 * Robolectric tests of the biometric app lock when the user returns to the app. setUp starts from
 * reset backend data, a signed-in seed user and a usable biometric. tearDown puts the static lock
 * and app-state flags back, because they outlive each test. lockOnThenBackAgain switches the lock
 * on from the profile tab and takes the launcher through stop and restart. After that, prompt
 * finds the lock dialog and answer taps one of its buttons and runs the main looper.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import androidx.biometric.BiometricManager;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.ui.MainActivity;
import com.galnonor.banglacommercebd.ui.account.AddressesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    @Before
    public void setUp() throws Exception {
        Backend.fresh();
        Backend.signIn("01711000001", "secret123");
        // With a usable biometric, switching the lock on shows no dialog, which
        // lockOnThenBackAgain checks.
        BiometricManager.canAuthenticateResult = BiometricManager.BIOMETRIC_SUCCESS;
        // Screens of earlier tests were never stopped; here the launcher is the only one started.
        AppState.startedActivities = 0;
    }

    @After
    public void tearDown() {
        BiometricManager.canAuthenticateResult = BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED;
        BiometricLock.lockEnabled = false;
        BiometricLock.prompting = false;
        AppState.wentToBackground = false;
    }

    /** The launcher with the lock switched on in the profile, sent to the background and brought back. */
    private static ActivityController<MainActivity> lockOnThenBackAgain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.tabProfile).performClick();
        // Idling runs the tab switch so the profile's rows exist before one is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.rowBiometric).performClick();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        // Stopping and restarting the launcher, the only started screen, is the return the lock
        // asks on.
        controller.pause().stop();
        controller.restart().resume();
        return controller;
    }

    /** The stand-in's sensor dialog (BiometricPrompt), which must be showing now. */
    private static AlertDialog prompt(android.app.Activity activity) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.app_lock_title), shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    private static void answer(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling lets the work posted by the click run before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void returningToTheAppAsksForTheBiometricAndItsSuccessUnlocks() {
        MainActivity activity = lockOnThenBackAgain().get();
        assertTrue(BiometricLock.lockEnabled);
        answer(prompt(activity), AlertDialog.BUTTON_POSITIVE);
        // A successful answer leaves lockEnabled false and the screen open.
        assertFalse(BiometricLock.lockEnabled);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aCancelledPromptKeepsTheAppLockedUntilRetriedOrLeft() {
        MainActivity activity = lockOnThenBackAgain().get();
        answer(prompt(activity), AlertDialog.BUTTON_NEGATIVE);
        AlertDialog needed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.app_lock_needed), shadowOf(needed).getMessage().toString());
        // The notice cannot be dismissed, so the user must choose retry or leave.
        assertFalse(shadowOf(needed).isCancelable());
        assertTrue(BiometricLock.lockEnabled);

        // Still locked, another screen asks again; retrying asks once more; leaving closes the app.
        AddressesActivity next = Robolectric.buildActivity(AddressesActivity.class).setup().get();
        answer(prompt(next), AlertDialog.BUTTON_NEGATIVE);
        // Positive on the notice retries and shows the prompt again; negative leaves, finishing
        // the screen while the lock stays on.
        answer(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        answer(prompt(next), AlertDialog.BUTTON_NEGATIVE);
        answer(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(BiometricLock.lockEnabled);
        assertTrue(next.isFinishing());
    }
}
