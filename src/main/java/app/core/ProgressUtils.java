/*
 * Static helpers shared by the screens. A WeakHashMap keyed by activity holds at most one spinner
 * dialog per activity: showProgress creates or reuses it, and hideProgress removes and dismisses
 * it. Calls are meant to pair up, a show followed by a hide on the same activity.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import com.galnonor.banglacommercebd.R;

import java.io.IOException;
import java.util.WeakHashMap;

/** The screens' shared progress, keyboard and error-text helpers. */
public final class ProgressUtils {

    private static final WeakHashMap<Activity, Dialog> dialogs = new WeakHashMap<>();

    /** Shows a blocking spinner over the activity until hideProgress; a second call keeps one. */
    public static void showProgress(Activity activity) {
        // No spinner is shown on an activity that is finishing or destroyed, since its window is
        // going away.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        Dialog dialog = dialogs.get(activity);
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.setContentView(new ProgressBar(activity));
            // The dialog cannot be cancelled, so the back key and taps outside leave it up; only a
            // dismiss, as in hideProgress, closes it.
            dialog.setCancelable(false);
            if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogs.put(activity, dialog);
        }
        dialog.show();
    }

    public static void hideProgress(Activity activity) {
        // remove, not get, so the next showProgress builds a fresh dialog. A hide with nothing in
        // the map does nothing.
        Dialog dialog = dialogs.remove(activity);
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** The text shown for a failed request: a network problem, or an unexpected error. */
    public static String errorMessage(Context context, Throwable t) {
        // Example: a SocketTimeoutException, which is an IOException, gives err_network; an
        // IllegalStateException gives err_unexpected.
        return context.getString(t instanceof IOException ? R.string.err_network : R.string.err_unexpected);
    }
}
