/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

/** androidx.biometric's FingerprintDialogFragment. */
public class FingerprintDialog {
    public Handler handler;
    public DialogTask resetTask;
    public ImageView iconView;
    public TextView helpText;
    public int errorColor;
    public int normalColor;
    public Model viewModel;

    public Context getContext() {
        return null;
    }

    /** androidx.biometric's BiometricViewModel. */
    public static class Model {
        public int iconState;
    }
}
