/*
 * Looks up the icon, title, chevron and switch of one profile menu row once, from the row's root.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnonor.banglacommercebd.R;
import com.google.android.material.materialswitch.MaterialSwitch;

/** One profile menu row (view_menu_row): icon, title, and a chevron or a switch. */
public final class MenuRowBinding {
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView title;
    public final ImageView chevron;
    public final MaterialSwitch toggle;

    /**
     * Both chevron and toggle are looked up; a row without one of them leaves that field null.
     */
    private MenuRowBinding(LinearLayout root) {
        this.root = root;
        icon = root.findViewById(R.id.rowIcon);
        title = root.findViewById(R.id.rowTitle);
        chevron = root.findViewById(R.id.rowChevron);
        toggle = root.findViewById(R.id.rowToggle);
    }

    /**
     * The row passed in must be a LinearLayout, or the cast throws.
     */
    public static MenuRowBinding bind(View row) {
        return new MenuRowBinding((LinearLayout) row);
    }
}
