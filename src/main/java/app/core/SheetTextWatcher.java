/*
 * After each change to the watched text, asks the cart sheet to recompute its profit. The other
 * two callbacks are empty because only the finished text is used.
 */
package app.core;

import android.text.Editable;
import android.text.TextWatcher;

/** Kind 2: the cart sheet's profit follows the selling price as it is typed. */
public final class SheetTextWatcher implements TextWatcher {
    public final byte kind;
    public final CartEditSheet sheet;

    public SheetTextWatcher(CartEditSheet sheet, byte kind) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        sheet.updateProfit();
    }
}
