/*
 * Holds the support sheet's five contact rows, assigned after construction, plus an int kind set
 * once.
 */
package app.core;

import android.widget.LinearLayout;

/** The contact rows of sheet_support. */
public final class SupportSheetBinding {
    public final int kind;
    public LinearLayout rowWhatsapp, rowFbPage, rowFbGroup, rowTelegram, rowEmail;

    public SupportSheetBinding(int kind) {
        this.kind = kind;
    }
}
