/*
 * Handles the cart sheet's quantity and price buttons. Each tap changes the sheet's quantity or
 * price input directly, then shows the new quantity.
 */
package app.core;

import android.view.View;

/** The cart sheet's buttons: 0 one piece less (at least 1), 1 one more (at most the stock), 2 the highest price. */
public final class SheetClickListener implements View.OnClickListener {
    public final byte kind;
    public final CartEditSheet sheet;

    public SheetClickListener(CartEditSheet sheet, byte kind) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        // With no binding the sheet has no views to update, so the tap does nothing.
        if (sheet.binding == null) return;
        switch (kind) {
            case 0:
                // The quantity has a floor of one: from 1 it stays 1.
                sheet.quantity = Math.max(1, sheet.quantity - 1);
                break;
            case 1:
                int stock = sheet.cartItem.product.stock;
                // A stock above zero caps the quantity, so with stock 3 a quantity of 3 stays 3. A
                // stock of 0 or less means no cap.
                sheet.quantity = stock > 0 ? Math.min(stock, sheet.quantity + 1) : sheet.quantity + 1;
                break;
            default:
                String max = String.valueOf(sheet.cartItem.product.maxPrice);
                sheet.binding.sellPriceInput.setText(max);
                sheet.binding.sellPriceInput.setSelection(max.length());
                // This returns early because the quantity did not change; the caret is moved to
                // the end of the new price.
                return;
        }
        sheet.binding.qtyView.setText(String.valueOf(sheet.quantity));
    }
}
