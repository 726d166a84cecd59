/*
 * Controls the payment web view for its activity. It shows the host of each page that starts
 * loading, and on any SSL error it cancels the load and closes the activity. Both navigation and
 * sub-resource requests are filtered through the activity's isAllowedUrl check.
 */
package app.core;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.galnonor.banglacommercebd.ui.checkout.PaymentWebActivity;

import java.io.ByteArrayInputStream;

public final class PaymentWebViewClient extends WebViewClient {
    public final PaymentWebActivity activity;

    public PaymentWebViewClient(PaymentWebActivity paymentWebActivity) {
        this.activity = paymentWebActivity;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        // A URL without a host, such as about:blank, shows a dash instead.
        Uri parse = Uri.parse(str);
        ((TextView) this.activity.binding.hostText).setText(parse.getHost() != null ? parse.getHost() : "—");
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // cancel() stops the load for this error, and the user then sees a toast while the screen
        // closes.
        sslErrorHandler.cancel();
        PaymentWebActivity paymentWebActivity = this.activity;
        Toast.makeText(paymentWebActivity, "নিরাপত্তা ত্রুটি — পেমেন্ট পেজ বন্ধ করা হয়েছে", 0).show();
        paymentWebActivity.finish();
    }

    @Override // android.webkit.WebViewClient
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        if (PaymentWebActivity.isAllowedUrl(webResourceRequest.getUrl())) {
            return null;
        }
        // A disallowed sub-resource gets an empty 403 response instead of a network fetch. An
        // allowed one returns null, so the web view loads it normally.
        return new WebResourceResponse("text/plain", "utf-8", 403, "Blocked", null, new ByteArrayInputStream(new byte[0]));
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // Returning false lets the web view navigate; returning true stops the navigation after
        // the blocked-link toast.
        if (PaymentWebActivity.isAllowedUrl(webResourceRequest.getUrl())) {
            return false;
        }
        Toast.makeText(this.activity, "এই লিংক ব্লক করা হয়েছে", 0).show();
        return true;
    }
}
