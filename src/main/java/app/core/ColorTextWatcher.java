/*
 * Listens to edits of a text field and, once each change is applied, asks AddProductActivity to
 * rebuild its colour-image rows.
 */
package app.core;

import android.text.Editable;
import android.text.TextWatcher;

import com.galnonor.banglacommercebd.ui.supplier.AddProductActivity;

/** Redraws the colour-image rows whenever the colour list is edited. */
public final class ColorTextWatcher implements TextWatcher {
    public final AddProductActivity activity;
    public final byte kind;

    public ColorTextWatcher(AddProductActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * It acts after the change, when the field already holds the new text; every keystroke fires
     * it, so the rows are rebuilt once per edit.
     */
    @Override
    public void afterTextChanged(Editable s) {
        activity.refreshColorImages();
    }
}
