/*
 * Tests AddressesActivity and its AddressSheet fragment against a fresh backend. One test adds,
 * edits and deletes an address through the sheet and the list, and the other checks that the sheet
 * refuses a missing name and a short phone number. open() waits for the first load, and sheet()
 * idles the main looper so the fragment transaction has committed before it is looked up by its
 * "address" tag. The tests read binding, adapter and saving directly, which requires those members
 * to be visible to this package.
 */
package com.galnonor.banglacommercebd.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galnonor.banglacommercebd.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.AddressSheet;
import app.core.AuthManager;
import app.core.Backend;

@RunWith(RobolectricTestRunner.class)
public class AddressesActivityTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    private static AddressesActivity open() {
        AddressesActivity activity = Robolectric.buildActivity(AddressesActivity.class).setup().get();
        // Either the empty text or a non-empty adapter means the address request has answered, so
        // one wait covers both a new account and one that has addresses.
        Backend.await(() -> activity.binding.emptyText.getVisibility() == View.VISIBLE || activity.adapter.getItemCount() > 0);
        return activity;
    }

    /** The address sheet shown over the screen after a tap. */
    private static AddressSheet sheet(AddressesActivity activity) {
        // Fragment transactions are posted to the main looper; without idling, findFragmentByTag
        // could still return null right after the tap.
        shadowOf(Looper.getMainLooper()).idle();
        return (AddressSheet) activity.getSupportFragmentManager().findFragmentByTag("address");
    }

    /**
     * Reads the text of the view with this id in the n-th list row, looked up through Backend.nth.
     */
    private static String row(AddressesActivity activity, int id, int n) {
        return Backend.<TextView>nth(activity.binding.recyclerView, id, n).getText().toString();
    }

    @Test
    public void addressesAreAddedEditedAndDeletedThroughTheSheetAndTheList() throws Exception {
        Backend.signUp("01916000001", "Joba");
        AddressesActivity activity = open();
        // A newly signed-up account has no addresses, so the empty text shows.
        assertEquals(View.VISIBLE, activity.binding.emptyText.getVisibility());

        activity.binding.addButton.performClick();
        AddressSheet add = sheet(activity);
        assertEquals(activity.getString(R.string.addr_add), add.binding.titleText.getText().toString());
        add.binding.labelInput.setText("বাসা");
        add.binding.nameInput.setText("Joba");
        add.binding.phoneInput.setText("01916000001");
        add.binding.addressInput.setText("House 4, Road 2");
        add.binding.thanaInput.setText("Mirpur");
        add.binding.districtInput.setText("Dhaka");
        add.binding.saveButton.performClick();
        // Saving goes through the server, and waiting for one row ensures the list has reloaded
        // before the toast and row checks run.
        Backend.await(() -> activity.adapter.getItemCount() == 1);
        assertEquals(activity.getString(R.string.addr_saved), ShadowToast.getTextOfLatestToast());
        assertEquals("বাসা", row(activity, R.id.aName, 0));
        // The address line joins street, thana and district as "street · thana, district".
        assertEquals("House 4, Road 2 · Mirpur, Dhaka", row(activity, R.id.aAddress, 0));
        // The first address is the default one.
        assertEquals(View.VISIBLE, Backend.<View>nth(activity.binding.recyclerView, R.id.aDefault, 0).getVisibility());
        // A successful save dismisses the sheet, so its tag no longer resolves.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("address"));

        Backend.<View>nth(activity.binding.recyclerView, R.id.aEdit, 0).performClick();
        // Edit opens the same sheet under the addr_edit title, filled in from the row.
        AddressSheet edit = sheet(activity);
        assertEquals(activity.getString(R.string.addr_edit), edit.binding.titleText.getText().toString());
        assertEquals("Mirpur", edit.binding.thanaInput.getText().toString());
        edit.binding.thanaInput.setText("Uttara");
        edit.binding.saveButton.performClick();
        // The count stays at 1 during an edit, so the test polls the row text for the new thana
        // instead.
        Backend.await(() -> row(activity, R.id.aAddress, 0).contains("Uttara"));
        assertEquals(1, activity.adapter.getItemCount());

        Backend.<View>nth(activity.binding.recyclerView, R.id.aDelete, 0).performClick();
        // Delete asks for confirmation first, and the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.await(() -> activity.adapter.getItemCount() == 0);
        assertEquals(activity.getString(R.string.addr_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.binding.emptyText.getVisibility());
    }

    @Test
    public void theSheetRefusesAMissingNameAndAWrongNumberWithTheirMessagesAndSendsNothing() throws Exception {
        // Only phone, address and district are filled in, so the empty name is the first error
        // reported.
        Backend.signUp("01916000002", "Rupa");
        AddressesActivity activity = open();
        activity.binding.addButton.performClick();
        AddressSheet add = sheet(activity);
        add.binding.phoneInput.setText("01916000002");
        add.binding.addressInput.setText("Road 9");
        add.binding.districtInput.setText("Khulna");
        add.binding.saveButton.performClick();
        assertEquals(activity.getString(R.string.addr_required), add.binding.nameInput.getError().toString());

        add.binding.nameInput.setText("Rupa");
        // Seven digits are refused with the pay_bad_number message.
        add.binding.phoneInput.setText("0191600");
        add.binding.saveButton.performClick();
        assertEquals(activity.getString(R.string.pay_bad_number), add.binding.phoneInput.getError().toString());
        // After a refusal the button stays enabled and saving stays false, so the user can correct
        // the input and retry.
        assertTrue(add.binding.saveButton.isEnabled());
        assertFalse(add.saving);

        // Nothing reached the server: the list there is still empty.
        assertTrue(AuthManager.getInstance(activity).api.getAddresses().execute().body().data.isEmpty());
    }
}
