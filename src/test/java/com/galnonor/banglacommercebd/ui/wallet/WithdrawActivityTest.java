/*
 * Robolectric tests of the withdraw screen for a signed-in account, with balances read through the
 * API client. open() waits for the withdrawal info that the screen loads. A valid amount then
 * passes through a confirmation dialog and a password or fingerprint check before the server
 * deducts it. press() and typePassword() act on the newest dialog and then run the main looper, so
 * each next dialog exists before the test reaches for it.
 */
package com.galnonor.banglacommercebd.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import androidx.biometric.BiometricManager;

import com.galnonor.banglacommercebd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.ApiService;
import app.core.AuthManager;
import app.core.Backend;
import app.core.MoneyFormat;
import app.core.SecureStore;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {
    private ApiService api;

    @Before
    public void setUp() throws Exception {
        Backend.fresh();
        Backend.signIn("01711000001", "secret123");
        api = AuthManager.getInstance(RuntimeEnvironment.getApplication()).api;
    }

    @After
    public void tearDown() {
        // canAuthenticateResult is static, so the fingerprint test's value would carry into later
        // tests; this restores the no-fingerprint state.
        BiometricManager.canAuthenticateResult = BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED;
    }

    private WithdrawActivity open() {
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        // withdrawInfo comes from the screen's first server answer; its available balance is the
        // limit the form checks.
        Backend.await(() -> activity.withdrawInfo != null);
        return activity;
    }

    private static void fill(WithdrawActivity activity, String account, String amount) {
        activity.binding.phoneInput.setText(account);
        activity.binding.amountInput.setText(amount);
        activity.binding.withdrawButton.performClick();
    }

    /**
     * Runs the main looper after the click so work the click posted, such as showing the next
     * dialog, happens before the test goes on.
     */
    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The password dialog's view is a bare EditText; its positive button sends what was typed.
     */
    private static void typePassword(String password) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aWithdrawalConfirmedWithThePasswordLowersTheBalanceAndOpensTheHistory() throws Exception {
        long before = api.getWallet().execute().body().available;
        WithdrawActivity activity = open();
        assertEquals(MoneyFormat.format(before), activity.binding.availableText.getText().toString());
        activity.findViewById(R.id.nagadOption).performClick();
        fill(activity, "01912345678", "300");
        press(DialogInterface.BUTTON_POSITIVE);
        typePassword("secret123");
        Backend.await(activity::isFinishing);

        // The 300 leave the available balance at once, while the withdrawal is still pending; the
        // screen then opens the withdrawal history.
        assertEquals(before - 300, api.getWallet().execute().body().available);
        assertEquals(WithdrawHistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(activity.getString(R.string.wd_queued), ShadowToast.getTextOfLatestToast());
        assertEquals("nagad", api.getWithdrawals(1, "pending").execute().body().data.get(0).method);
    }

    /**
     * The app lock is switched on by writing its preference straight into the store, with commit()
     * so it is saved before the screen opens; the device then reports a usable fingerprint.
     */
    @Test
    public void withTheAppLockOnAFingerprintConfirmsAndUsePasswordAsksForThePassword() throws Exception {
        ((SharedPreferences) SecureStore.getInstance(RuntimeEnvironment.getApplication()).delegate).edit()
                .putBoolean("biometric_lock", true).commit();
        BiometricManager.canAuthenticateResult = BiometricManager.BIOMETRIC_SUCCESS;
        long before = api.getWallet().execute().body().available;
        WithdrawActivity activity = open();

        fill(activity, "01712345678", "150");
        press(DialogInterface.BUTTON_POSITIVE);
        // The negative button on the fingerprint prompt falls back to the password dialog, and
        // nothing is withdrawn yet.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView() instanceof EditText);
        assertEquals(before, api.getWallet().execute().body().available);

        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        activity.binding.withdrawButton.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // This time the prompt's positive button counts as a recognised fingerprint, which
        // completes the withdrawal without a password.
        press(DialogInterface.BUTTON_POSITIVE);
        Backend.await(activity::isFinishing);
        assertEquals(before - 150, api.getWallet().execute().body().available);
    }

    @Test
    public void theFormRefusesABadAccountOrAmountBeforeAskingAnything() {
        WithdrawActivity activity = open();
        long available = activity.withdrawInfo.available;
        // One case per rule: a 10-digit number, an empty amount, 50 under the 100 minimum, 30000
        // over the 25000 maximum, and one more than the balance.
        String[][] cases = {
                {"0171234567", "300", activity.getString(R.string.wd_bad_number)},
                {"01712345678", "", activity.getString(R.string.wd_bad_amount)},
                {"01712345678", "50", activity.getString(R.string.wd_min_fmt, MoneyFormat.format(100))},
                {"01712345678", "30000", activity.getString(R.string.wd_max_fmt, MoneyFormat.format(25000))},
                {"01712345678", String.valueOf(available + 1), activity.getString(R.string.wd_over_balance)},
        };
        for (String[] c : cases) {
            // Errors are cleared first, so each assertion sees only the error this case set.
            activity.binding.phoneInput.setError(null);
            activity.binding.amountInput.setError(null);
            fill(activity, c[0], c[1]);
            // Only the bad-number case puts its error on the account field; all the others go on
            // the amount.
            EditText field = c[2].equals(activity.getString(R.string.wd_bad_number)) ? activity.binding.phoneInput : activity.binding.amountInput;
            assertEquals(c[2], String.valueOf(field.getError()));
        }
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        activity.findViewById(R.id.maxButton).performClick();
        // The max button fills in the smaller of 25000 and the balance: 18000 when 18000 is
        // available, 25000 when 40000 is.
        assertEquals(String.valueOf(Math.min(25000, available)), activity.binding.amountInput.getText().toString());
    }

    @Test
    public void aWrongOrMissingPasswordIsRefusedAndTheBalanceStays() throws Exception {
        long before = api.getWallet().execute().body().available;
        WithdrawActivity activity = open();
        fill(activity, "01712345678", "200");
        press(DialogInterface.BUTTON_POSITIVE);
        // An empty password is refused in the app with a toast.
        typePassword("");
        assertEquals(activity.getString(R.string.wd_password_required), ShadowToast.getTextOfLatestToast());

        activity.binding.withdrawButton.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // A wrong password goes to the server; its message is shown, the button stays usable and
        // the balance is unchanged.
        typePassword("wrong-one");
        Backend.await(() -> !activity.withdrawInFlight);
        assertEquals("The password is incorrect.", activity.binding.noticeText.getText().toString());
        assertTrue(activity.binding.withdrawButton.isEnabled());
        assertFalse(activity.isFinishing());
        assertEquals(before, api.getWallet().execute().body().available);
    }

    @Test
    public void anUnverifiedResellerIsToldWhyAndCannotWithdraw() throws Exception {
        // A newly created reseller is not verified, so the screen explains this on load and keeps
        // withdraw disabled.
        Backend.server.newUser("01911000071", "Sumi", "secret123", "reseller");
        Backend.signIn("01911000071", "secret123");
        WithdrawActivity activity = open();
        assertEquals("Verify your reseller account to withdraw.", activity.binding.noticeText.getText().toString());
        assertFalse(activity.binding.withdrawButton.isEnabled());
    }
}
