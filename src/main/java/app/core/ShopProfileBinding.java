/*
 * Holds the shop profile form's views, inflated from its layout and found once by id into final
 * fields for the form's code.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galnonor.banglacommercebd.R;
import com.google.android.material.materialswitch.MaterialSwitch;

/** Views of the shop profile form (activity_shop_profile). */
public final class ShopProfileBinding {
    public final LinearLayout root;
    public final EditText nameInput, addressInput, districtInput, divisionInput, insideDhakaInput, outsideDhakaInput;
    public final MaterialSwitch advanceSwitch;
    public final Button saveButton;
    public final ImageView logoImage;
    /**
     * These are plain Views, so any widget fits. The typed fields above must match their widgets'
     * classes, or the lookup's cast fails.
     */
    public final View logoButton, backButton, addProductLink;

    /**
     * An id missing from the layout leaves its field null.
     */
    private ShopProfileBinding(LinearLayout root) {
        this.root = root;
        nameInput = root.findViewById(R.id.nameInput);
        addressInput = root.findViewById(R.id.addressInput);
        districtInput = root.findViewById(R.id.districtInput);
        divisionInput = root.findViewById(R.id.divisionInput);
        insideDhakaInput = root.findViewById(R.id.insideDhakaInput);
        outsideDhakaInput = root.findViewById(R.id.outsideDhakaInput);
        advanceSwitch = root.findViewById(R.id.advanceSwitch);
        saveButton = root.findViewById(R.id.saveButton);
        logoImage = root.findViewById(R.id.logoImage);
        logoButton = root.findViewById(R.id.logoButton);
        backButton = root.findViewById(R.id.backButton);
        addProductLink = root.findViewById(R.id.addProductLink);
    }

    public static ShopProfileBinding inflate(LayoutInflater inflater) {
        // No parent is given and the tree is not attached, so the caller sets root as content. The
        // layout's top element must be a LinearLayout for the cast.
        return new ShopProfileBinding((LinearLayout) inflater.inflate(R.layout.activity_shop_profile, null, false));
    }
}
