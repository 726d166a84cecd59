/* Stand-in for Material's TextInputLayout: a LinearLayout that shows an error text below its field. */
package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextInputLayout extends LinearLayout {
    private TextView errorView;

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setError(CharSequence error) {
        if (errorView == null) {
            errorView = new TextView(getContext());
            errorView.setTextColor(0xFFB00020);
            addView(errorView);
        }
        errorView.setText(error);
        errorView.setVisibility(error == null ? GONE : VISIBLE);
    }

    public CharSequence getError() {
        return errorView == null || errorView.getVisibility() != VISIBLE ? null : errorView.getText();
    }
}
