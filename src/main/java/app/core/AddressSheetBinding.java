/*
 * Looks up every view of the address form once by id in the inflated sheet_address layout. This
 * gives AddressSheet typed fields for the six text inputs, the default check box, the title and
 * the save button.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnonor.banglacommercebd.R;

/** Views of the address form sheet (sheet_address). */
public final class AddressSheetBinding {
    public final LinearLayout root;
    public final TextView titleText;
    public final EditText labelInput, nameInput, phoneInput, addressInput, thanaInput, districtInput;
    public final CheckBox defaultCheck;
    public final Button saveButton;

    private AddressSheetBinding(LinearLayout root) {
        this.root = root;
        titleText = root.findViewById(R.id.titleText);
        labelInput = root.findViewById(R.id.labelInput);
        nameInput = root.findViewById(R.id.nameInput);
        phoneInput = root.findViewById(R.id.phoneInput);
        addressInput = root.findViewById(R.id.addressInput);
        thanaInput = root.findViewById(R.id.thanaInput);
        districtInput = root.findViewById(R.id.districtInput);
        defaultCheck = root.findViewById(R.id.defaultCheck);
        saveButton = root.findViewById(R.id.saveButton);
    }

    public static AddressSheetBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent is passed only for layout parameters, and the view is not attached because
        // the fragment attaches the root it returns. The layout's top view must be a LinearLayout.
        return new AddressSheetBinding((LinearLayout) inflater.inflate(R.layout.sheet_address, parent, false));
    }
}
