/*
 * Tests the in-app web page for a payment gateway. It loads only an https URL from its intent and
 * shows the current page's host. Navigation may stay only on that host over https, other hosts'
 * resources get a 403 response, and an SSL error closes the screen. The WebViewClient is taken
 * from the Robolectric shadow, and its callbacks are called directly with a hand-built request.
 */
package com.galnonor.banglacommercebd.ui.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import com.galnonor.banglacommercebd.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.core.Backend;

@RunWith(RobolectricTestRunner.class)
public class PaymentWebActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.fresh();
        Backend.signIn("01711000001", "secret123");
    }

    private static PaymentWebActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentWebActivity.class).putExtra("url", url);
        return Robolectric.buildActivity(PaymentWebActivity.class, intent).setup().get();
    }

    /**
     * A minimal main-frame GET with no headers; only the URL changes from call to call.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void theGatewayPageLoadsAndOnlyItsOwnHostIsReachable() {
        PaymentWebActivity activity = open("https://pay.example.com/checkout?session=77");
        assertEquals("https://pay.example.com/checkout?session=77", shadowOf(activity.binding.webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(activity.binding.webView).getWebViewClient();
        // The host label is set when a page starts loading, not when the URL arrives in the
        // intent.
        client.onPageStarted(activity.binding.webView, "https://pay.example.com/checkout?session=77", null);
        assertEquals("pay.example.com", activity.binding.hostText.getText().toString());

        // false lets the WebView load the same-host page; true means the activity took the
        // navigation over and refused it with a toast.
        assertFalse(client.shouldOverrideUrlLoading(activity.binding.webView, request("https://pay.example.com/return?status=cancel")));
        assertTrue(client.shouldOverrideUrlLoading(activity.binding.webView, request("https://elsewhere.example.org/")));
        assertEquals("এই লিংক ব্লক করা হয়েছে", ShadowToast.getTextOfLatestToast());
        // The same host over plain http is refused as well, so the scheme is checked along with
        // the host.
        assertTrue(client.shouldOverrideUrlLoading(activity.binding.webView, request("http://pay.example.com/return")));
        // A null response lets a same-host resource load normally, while another host's resource
        // is answered with status 403.
        assertNull(client.shouldInterceptRequest(activity.binding.webView, request("https://pay.example.com/app.js")));
        assertEquals(403, client.shouldInterceptRequest(activity.binding.webView, request("https://tracker.example.net/t.js")).getStatusCode());
        assertFalse(activity.isFinishing());

        SslErrorHandler handler = Shadow.newInstanceOf(SslErrorHandler.class);
        // An SSL error cancels the load and finishes the screen instead of going on.
        client.onReceivedSslError(activity.binding.webView, handler, null);
        assertTrue(shadowOf(handler).wasCancelCalled());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPageThatIsNotHttpsIsNotOpened() {
        // A start URL that is not https is refused at once: a toast, finish, and no URL loaded.
        PaymentWebActivity activity = open("http://pay.example.com/checkout");
        assertEquals(activity.getString(R.string.pay_web_blocked), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity.binding.webView).getLastLoadedUrl());
    }
}
