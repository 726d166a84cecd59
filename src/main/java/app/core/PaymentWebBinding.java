/*
 * Inflates activity_payment_web with no parent and looks up the close button, the host text and
 * the WebView. The root is cast to LinearLayout and is attached nowhere, so the caller must make
 * it the content view.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnonor.banglacommercebd.R;

/** Views of the payment web page screen (activity_payment_web). */
public final class PaymentWebBinding {
    public final LinearLayout root;
    public final View closeButton;
    public final TextView hostText;
    public final WebView webView;

    private PaymentWebBinding(LinearLayout root) {
        this.root = root;
        closeButton = root.findViewById(R.id.closeButton);
        hostText = root.findViewById(R.id.hostText);
        webView = root.findViewById(R.id.webView);
    }

    public static PaymentWebBinding inflate(LayoutInflater inflater) {
        return new PaymentWebBinding((LinearLayout) inflater.inflate(R.layout.activity_payment_web, null, false));
    }
}
