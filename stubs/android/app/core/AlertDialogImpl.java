/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertController;

/** AppCompat's AlertDialog. */
public class AlertDialogImpl extends Dialog {
    public AlertController controller;

    public AlertDialogImpl(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static int resolveTheme(Context context, int themeResId) {
        return 0;
    }
}
