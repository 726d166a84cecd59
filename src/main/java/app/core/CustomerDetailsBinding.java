/*
 * Inflates activity_customer_details without a parent and looks up the customer inputs, totals and
 * order button once, so the screen can set the root as its content and use typed fields. The
 * lookups run eagerly in the constructor, and an id missing from the layout leaves that field null
 * rather than failing.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnonor.banglacommercebd.R;

/** Views of the customer details screen (activity_customer_details). */
public final class CustomerDetailsBinding {
    public final LinearLayout root;
    public final View backButton, savedAddressesRow;
    public final EditText nameInput, phoneInput, addressInput, thanaInput, districtInput, divisionInput;
    public final TextView subtotalText, deliveryText, totalText, placeOrderButton;

    /**
     * Private, so the only way in is inflate, which makes sure the root came from the matching
     * layout.
     */
    private CustomerDetailsBinding(LinearLayout root) {
        this.root = root;
        backButton = root.findViewById(R.id.backButton);
        savedAddressesRow = root.findViewById(R.id.savedAddressesRow);
        nameInput = root.findViewById(R.id.nameInput);
        phoneInput = root.findViewById(R.id.phoneInput);
        addressInput = root.findViewById(R.id.addressInput);
        thanaInput = root.findViewById(R.id.thanaInput);
        districtInput = root.findViewById(R.id.districtInput);
        divisionInput = root.findViewById(R.id.divisionInput);
        subtotalText = root.findViewById(R.id.subtotalText);
        deliveryText = root.findViewById(R.id.deliveryText);
        totalText = root.findViewById(R.id.totalText);
        placeOrderButton = root.findViewById(R.id.placeOrderButton);
    }

    public static CustomerDetailsBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's own top view, which must be a
        // LinearLayout or the cast throws.
        return new CustomerDetailsBinding((LinearLayout) inflater.inflate(R.layout.activity_customer_details, null, false));
    }
}
