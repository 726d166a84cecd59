/*
 * Stand-in for Material's BottomSheetDialog: a Dialog at the bottom of the screen, full width,
 * whose content sits in a frame with the design_bottom_sheet id when the app's resources have one.
 */
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

public class BottomSheetDialog extends Dialog {
    public BottomSheetDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void setContentView(View view) {
        FrameLayout sheet = new FrameLayout(getContext());
        int id = getContext().getResources().getIdentifier("design_bottom_sheet", "id", getContext().getPackageName());
        if (id != 0) sheet.setId(id);
        sheet.addView(view);
        super.setContentView(sheet);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
