/*
 * Looks up the top bar's title, back and action views once from a given root and keeps them as
 * fields. The private constructor makes bind the only way to build one.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnonor.banglacommercebd.R;

/** The form screens' top bar (view_toolbar): back, title and one optional action. */
public final class ToolbarBinding {
    public final View root;
    public final TextView txtTitle;
    public final ImageView btnBack, btnAction;

    private ToolbarBinding(View root) {
        this.root = root;
        txtTitle = root.findViewById(R.id.txtTitle);
        btnBack = root.findViewById(R.id.btnBack);
        btnAction = root.findViewById(R.id.btnAction);
    }

    public static ToolbarBinding bind(View root) {
        return new ToolbarBinding(root);
    }
}
