/*
 * Robolectric tests of the supplier registration screen, run against the backend server object
 * that Backend.fresh() creates for each test. setUp signs up one user and keeps that user's
 * server-side JsonObject. Tests read what a submit stored from that object, or edit it to change
 * what the server sees. open() builds the activity and waits for a chosen sign that its first
 * answer has arrived. fillForm() then walks the three form pages to step 4.
 */
package com.galnonor.banglacommercebd.ui.supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.galnonor.banglacommercebd.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.Backend;
import backend.BackendServer;
import backend.SupplierRoutes;

@RunWith(RobolectricTestRunner.class)
public class SupplierRegistrationActivityTest {
    /**
     * Used both as the signed-up account's phone and as the sender number of the fee recorded by
     * feePaid().
     */
    private static final String PHONE = "01911000005";
    private BackendServer server;
    /**
     * The server's own record for this user, fetched once: later assertions see what the server
     * writes into it, and removing supplier_fee from it changes what the server sees.
     */
    private JsonObject nasir;

    @Before
    public void setUp() throws Exception {
        server = Backend.fresh();
        Backend.signUp(PHONE, "Nasir Ahmed");
        nasir = server.users.get(PHONE);
    }

    /** The fee settled by the manual payment (here by the test alone: that payment is another area's). */
    private void feePaid() {
        // Records a bKash payment of exactly REGISTRATION_FEE with transaction id TRX9K2L, which
        // the paid test later expects to see in the fee card text.
        SupplierRoutes.of(server).feePaid(nasir, "bkash", "01911000005", "TRX9K2L", SupplierRoutes.REGISTRATION_FEE);
    }

    /** The screen once the application's answer is in: the fee paid, the status shown, or (neither) the gateways answered. */
    private static SupplierRegistrationActivity open(java.util.function.Predicate<SupplierRegistrationActivity> loaded) {
        // setup() runs the activity through create, start and resume, so its first request is
        // already sent; the predicate decides which answer to wait for.
        SupplierRegistrationActivity activity = Robolectric.buildActivity(SupplierRegistrationActivity.class).setup().get();
        Backend.await(() -> loaded.test(activity));
        return activity;
    }

    private static SupplierRegistrationActivity openPaid() {
        // Used after feePaid() has recorded the fee, so the wait ends once the activity has marked
        // the fee as paid.
        return open(a -> a.feePaid);
    }

    /** Fills the three form pages, going on with Next after each. */
    private static void fillForm(SupplierRegistrationActivity activity, String nid) {
        activity.businessName.setText("Nasir Crafts");
        activity.ownerName.setText("Nasir Ahmed");
        activity.nid.setText(nid);
        activity.address.setText("22 Station Road");
        activity.district.setText("Sylhet");
        activity.division.setText("Sylhet");
        activity.findViewById(R.id.btnNext).performClick();
        // Next moves on only when the current page validates, so these asserts catch any field the
        // helper failed to fill.
        assertEquals(2, activity.currentStep);
        activity.nidFrontCard.performClick();
        // Clicking a card asks for an image, and the shop profile test's pick() helper supplies
        // the chosen URI.
        ShopProfileActivityTest.pick(activity, "content://media/external/images/51");
        activity.nidBackCard.performClick();
        ShopProfileActivityTest.pick(activity, "content://media/external/images/52");
        activity.findViewById(R.id.btnNext).performClick();
        assertEquals(3, activity.currentStep);
        // With filter false the text is set without filtering or opening the dropdown; the label
        // bKash must still reach the server as bank_type bkash.
        activity.bankTypeDropdown.setText("bKash", false);
        activity.accountNumber.setText("01911000005");
        activity.accountName.setText("Nasir Ahmed");
        activity.deliveryInside.setText("70");
        activity.deliveryOutside.setText("130");
        activity.findViewById(R.id.btnNext).performClick();
        assertEquals(4, activity.currentStep);
    }

    @Test
    public void anApplicationWithItsDocumentsIsSubmittedOnceTheFeeIsPaidAndThenShowsItsStatus() {
        // The fee is recorded before the screen opens, so the first load already shows the paid
        // state with TRX9K2L.
        feePaid();
        SupplierRegistrationActivity activity = openPaid();
        assertEquals(View.VISIBLE, activity.feeOkCard.getVisibility());
        assertTrue(activity.feeOkText.getText().toString().contains("TRX9K2L"));
        fillForm(activity, "1990123456");
        assertTrue(activity.submitButton.isEnabled());
        activity.submitButton.performClick();
        // The confirmation dialog is the sign that the asynchronous submit stored the application;
        // documents counts the two NID images.
        Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        JsonObject application = nasir.getAsJsonObject("supplier_application");
        assertEquals("pending", application.get("status").getAsString());
        assertEquals("Nasir Crafts", application.get("business_name").getAsString());
        assertEquals("bkash", application.get("bank_type").getAsString());
        assertEquals(2, application.get("documents").getAsInt());
        assertEquals(130, application.get("delivery_charge_outside_dhaka").getAsInt());

        // Closing the confirmation switches to the status view for the pending application; among
        // its four steps, the one at index 1 reads as paid.
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.await(() -> activity.statusLayout.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.sr_status_pending_title), activity.statusTitle.getText().toString());
        assertEquals("Nasir Crafts", activity.statusShop.getText().toString());
        assertEquals(View.GONE, activity.statusPayButton.getVisibility());
        assertEquals(4, activity.verifyStepsBox.getChildCount());
        assertEquals(activity.getString(R.string.sr_v_paid),
                ((TextView) activity.verifyStepsBox.getChildAt(1).findViewById(R.id.vsTitle)).getText().toString());
    }

    @Test
    public void eachPageRefusesWhatIsMissingAndTheFeeLocksTheSubmit() {
        // No fee is recorded here, so the answer to wait for is the pay button becoming enabled,
        // with submit still disabled.
        SupplierRegistrationActivity activity = open(a -> a.payFeeButton.isEnabled());
        assertFalse(activity.submitButton.isEnabled());
        activity.payFeeButton.performClick(); // the fee is paid through the payment screen
        android.content.Intent pay = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("supplier_registration", pay.getStringExtra("pay_purpose"));
        assertEquals(SupplierRoutes.REGISTRATION_FEE, pay.getLongExtra("pay_amount", 0));
        // An empty first page is refused: the step stays at 1 and the business name field gets an
        // error.
        activity.findViewById(R.id.btnNext).performClick();
        assertEquals(1, activity.currentStep);
        assertEquals("ব্যবসার নাম দিন", activity.businessName.getError().toString());
        activity.businessName.setText("Nasir Crafts");
        activity.ownerName.setText("Nasir Ahmed");
        // Five digits fail the form's own NID check before anything is sent.
        activity.nid.setText("12345");
        activity.findViewById(R.id.btnNext).performClick();
        assertEquals("সঠিক NID নম্বর দিন", activity.nid.getError().toString());
        activity.nid.setText("1990123456");
        activity.address.setText("22 Station Road");
        activity.district.setText("Sylhet");
        activity.division.setText("Sylhet");
        // The first Next passes page 1; the second is refused on page 2 because no front NID image
        // was picked, so the step stays at 2 and a toast explains why.
        activity.findViewById(R.id.btnNext).performClick();
        activity.findViewById(R.id.btnNext).performClick();
        assertEquals(2, activity.currentStep);
        assertEquals("NID সামনের ছবি আপলোড করুন", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theServerRefusesAWrongNidAndAFeeThatIsNoLongerVerified() {
        feePaid();
        SupplierRegistrationActivity activity = openPaid();
        fillForm(activity, "19901234567"); // 11 digits: the form takes it, the server wants 10, 13 or 17
        activity.submitButton.performClick();
        // submitInFlight goes false once the server's answer has been handled, whether it accepted
        // or refused.
        Backend.await(() -> !activity.submitInFlight);
        assertEquals(activity.getString(R.string.sr_check_fields), ShadowToast.getTextOfLatestToast());
        assertFalse(nasir.has("supplier_application"));

        activity.nid.setText("1990123456");
        nasir.remove("supplier_fee"); // the payment was withdrawn meanwhile
        activity.submitButton.performClick();
        Backend.await(() -> !activity.submitInFlight);
        // The server now refuses because the fee is unpaid; the activity clears feePaid and
        // disables submit, so the fee must be paid again.
        assertEquals(activity.getString(R.string.sr_pay_first), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.feePaid);
        assertFalse(activity.submitButton.isEnabled());
        assertFalse(nasir.has("supplier_application"));
    }

    @Test
    public void anActiveSupplierSeesTheShopApproved() throws Exception {
        // Resets again to drop setUp's user, then signs in to an account the fresh backend already
        // holds as the active supplier Karim Traders.
        Backend.fresh();
        Backend.signIn("01811000002", "secret123");
        SupplierRegistrationActivity activity = open(a -> a.statusLayout.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.sr_status_approved_title), activity.statusTitle.getText().toString());
        assertEquals("Karim Traders", activity.statusShop.getText().toString());
        assertEquals(View.GONE, activity.statusRefreshButton.getVisibility());
        assertEquals(View.GONE, activity.businessLayout.getVisibility());
    }
}
