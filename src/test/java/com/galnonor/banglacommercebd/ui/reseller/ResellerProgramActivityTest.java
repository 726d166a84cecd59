/*
 * Tests the reseller program screen, the reseller dashboard and the verification screen for the
 * seeded account. The account's server-side JSON is held in rahim, so a test can change what the
 * server reports, such as coins or premium, without any request. makeActive builds the orders and
 * referrals that make conversion allowed. openProgram starts the activity and waits for the
 * program data. The cases are converting coins into the main wallet, a server refusal, a premium
 * upgrade paid through PaymentActivity with its result fed back, the dashboard counts, and the
 * verification fee and referral code for unverified and verified users.
 */
package com.galnonor.banglacommercebd.ui.reseller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.ui.checkout.PaymentActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.Backend;
import app.core.MoneyFormat;
import backend.BackendServer;

/** The reseller program, dashboard and verification screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ResellerProgramActivityTest {
    private BackendServer server;
    /**
     * The same object the server reads and writes: the test's edits reach later responses, and the
     * server's conversion is seen here as bonus_wallet dropping to 0.
     */
    private JsonObject rahim;

    @Before
    public void setUp() throws Exception {
        server = Backend.fresh();
        // Clearing orders leaves only what each test places, so counts such as 2 and 1 are exact.
        server.orders.orders.clear();
        Backend.signIn("01711000001", "secret123");
        rahim = server.users.get("01711000001");
    }

    /** Three delivered orders and three verified referrals make Rahim an active reseller who may convert. */
    private void makeActive() throws Exception {
        for (int i = 0; i < 3; i++) {
            Backend.placeOrder(1, 1, 600);
            Backend.addReseller(10 + i, 1, true);
        }
        // The orders count only once marked delivered, which is done after all three are placed.
        for (JsonObject order : server.orders.orders) order.addProperty("status", "delivered");
        // The 500 coins show as worth 50 and convert into 50 in the main wallet.
        rahim.addProperty("bonus_wallet", 500);
    }

    private static ResellerProgramActivity openProgram() {
        ResellerProgramActivity activity = Robolectric.setupActivity(ResellerProgramActivity.class);
        // Data arrives asynchronously after setup, so callers wait for program to be set before
        // reading any view.
        Backend.await(() -> activity.program != null);
        return activity;
    }

    @Test
    public void anActiveResellerConvertsCoinsIntoTheMainWallet() throws Exception {
        makeActive();
        long before = server.wallet.balance("01711000001")[0];
        ResellerProgramActivity activity = openProgram();
        assertEquals(activity.getString(R.string.rprog_active), activity.binding.statusLabel.getText().toString());
        assertEquals(activity.getString(R.string.rprog_coins_fmt, 500L, MoneyFormat.format(50)), activity.binding.coinsLabel.getText().toString());
        assertTrue(activity.binding.convertButton.isEnabled());
        // Rahim's commissions from the seed: two approved (the 500 coins) and one pending.
        assertEquals("3", activity.binding.totalCommissions.getText().toString());
        assertEquals("2", activity.binding.approvedCount.getText().toString());
        activity.binding.convertButton.performClick();
        Backend.await(() -> activity.getString(R.string.rprog_convert_done, MoneyFormat.format(50)).equals(ShadowToast.getTextOfLatestToast()));
        // The main wallet gains exactly the 50 the coins were shown as worth.
        assertEquals(before + 50, server.wallet.balance("01711000001")[0]);
        assertEquals(0, rahim.get("bonus_wallet").getAsLong());
        ResellerProgramActivity after = openProgram();
        // On a fresh screen the two approved commissions count as converted and none remain
        // approved.
        assertEquals("0", after.binding.approvedCount.getText().toString());
        assertEquals("2", after.binding.convertedCount.getText().toString());
    }

    @Test
    public void conversionWaitsForTheConditionsAndAServerRefusalIsShown() throws Exception {
        ResellerProgramActivity activity = openProgram();
        // With no activity yet the status reads 0 of 3 and the button is disabled.
        assertEquals(activity.getString(R.string.rprog_inactive_progress, 0, 3), activity.binding.statusLabel.getText().toString());
        assertFalse(activity.binding.convertButton.isEnabled());

        makeActive();
        long before = server.wallet.balance("01711000001")[0];
        ResellerProgramActivity ready = openProgram();
        // Zeroing the coins after the screen has loaded leaves the button enabled, so the click
        // reaches a server that refuses it: the failure toast shows and the wallet is unchanged.
        rahim.addProperty("bonus_wallet", 0);
        ready.binding.convertButton.performClick();
        Backend.await(() -> ready.getString(R.string.rprog_convert_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, server.wallet.balance("01711000001")[0]);
    }

    @Test
    public void thePremiumUpgradeIsPaidThroughThePaymentAndOnlyAPaidUpgradeMakesThePremiumTier() {
        ResellerProgramActivity activity = openProgram();
        assertEquals(View.VISIBLE, activity.binding.upgradeCard.getVisibility());
        activity.binding.upgradeButton.performClick();
        // Confirming the upgrade dialog starts PaymentActivity for a result, asking for 1000 with
        // purpose premium_upgrade.
        ShadowDialog.getLatestDialog().findViewById(R.id.pupConfirm).performClick();
        Intent payment = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals(1000L, payment.getLongExtra("pay_amount", 0));
        assertEquals("premium_upgrade", payment.getStringExtra("pay_purpose"));

        rahim.addProperty("premium", true); // the payment is settled here, by the test alone
        // Clearing program makes the await below wait for the reload that the result triggers, not
        // the data already shown.
        activity.program = null;
        // A RESULT_OK result makes the screen reload, after which the upgrade card hides and the
        // tier reads premium.
        shadowOf(activity).receiveResult(payment, Activity.RESULT_OK, null);
        Backend.await(() -> activity.program != null);
        assertEquals(View.GONE, activity.binding.upgradeCard.getVisibility());
        assertEquals(activity.getString(R.string.rprog_tier_premium), activity.binding.tierLabel.getText().toString());
    }

    @Test
    public void theDashboardCountsTheResellersOrdersAndProfit() throws Exception {
        Backend.placeOrder(1, 2, 600);
        Backend.placeOrder(1, 1, 600);
        JsonObject delivered = server.orders.orders.get(0);
        // Of the two orders only the first is delivered, giving a total of 2, 1 active and 1
        // delivered.
        delivered.addProperty("status", "delivered");
        ResellerDashboardActivity activity = Robolectric.setupActivity(ResellerDashboardActivity.class);
        Backend.await(() -> activity.binding.totalOrdersText.getText().toString().equals("2"));
        assertEquals("1", activity.binding.activeOrdersText.getText().toString());
        assertEquals("1", activity.binding.deliveredOrdersText.getText().toString());
        // The profit shown equals the delivered order's reseller_profit alone.
        assertEquals(MoneyFormat.format(delivered.get("reseller_profit").getAsLong()), activity.binding.totalProfitText.getText().toString());
    }

    @Test
    public void verificationShowsTheFeeAndPaysItWithTheSuggestedReferrersCode() throws Exception {
        Backend.addReseller(10, 1, false);
        // The user signed in here is not verified, so the screen shows the form and suggests the
        // referrer's code, RAHIM1.
        Backend.signIn("01711000020", "secret123");
        VerifyResellerActivity activity = Robolectric.setupActivity(VerifyResellerActivity.class);
        // The fee loads asynchronously; 500 marks the screen as filled in.
        Backend.await(() -> activity.verificationFee == 500);
        assertEquals(MoneyFormat.format(500), activity.binding.feeText.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.formView.getVisibility());
        assertEquals(activity.getString(R.string.verify_suggested_fmt, "RAHIM1"), activity.binding.referralCodeText.getText().toString());
        activity.binding.referralCodeText.performClick(); // copies the referrer's code into the form
        activity.binding.payButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The confirm dialog's positive click posts its work, so the looper is idled before
        // reading the payment intent: amount 500, purpose verify_fee, pay_ref RAHIM1.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent payment = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(500L, payment.getLongExtra("pay_amount", 0));
        assertEquals("verify_fee", payment.getStringExtra("pay_purpose"));
        assertEquals("RAHIM1", payment.getStringExtra("pay_ref"));
    }

    @Test
    public void aVerifiedResellerSeesTheirOwnCodeInsteadOfTheForm() {
        // Rahim, still signed in from setUp and already verified, sees his own code in place of
        // the form.
        VerifyResellerActivity activity = Robolectric.setupActivity(VerifyResellerActivity.class);
        Backend.await(() -> activity.verificationFee == 500);
        assertEquals(View.VISIBLE, activity.binding.verifiedText.getVisibility());
        assertEquals(View.GONE, activity.binding.formView.getVisibility());
        assertEquals(activity.getString(R.string.refer_code_fmt, "RAHIM1"), activity.binding.referralCodeText.getText().toString());
    }
}
