package com.galnonor.banglacommercebd.ui.checkout;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.galnonor.banglacommercebd.R;

import java.util.Locale;

import app.core.ApiClient;
import app.core.BaseActivity;
import app.core.PaymentWebBinding;
import app.core.PaymentWebViewClient;

/**
 * A payment gateway's page ("url") in a locked-down WebView: only https pages on the gateway page's
 * own host or the API's host load (PaymentWebViewClient enforces it), and a certificate error
 * closes the page. The host shown on top is the page's.
 */
public class PaymentWebActivity extends BaseActivity {
    /** The host of the page this screen was opened with. */
    public static String pageHost;

    public PaymentWebBinding binding;

    public static boolean isAllowedUrl(Uri uri) {
        if (uri == null || !"https".equalsIgnoreCase(uri.getScheme()) || uri.getHost() == null) return false;
        String host = uri.getHost().toLowerCase(Locale.US);
        if (host.equals(pageHost)) return true;
        String api = ApiClient.baseUrl == null ? null : Uri.parse(ApiClient.baseUrl).getHost();
        return api != null && host.equalsIgnoreCase(api);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PaymentWebBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        binding.closeButton.setOnClickListener(v -> finish());
        String url = getIntent().getStringExtra("url");
        Uri page = url == null ? null : Uri.parse(url.trim());
        pageHost = page == null || page.getHost() == null ? null : page.getHost().toLowerCase(Locale.US);
        if (!isAllowedUrl(page)) {
            Toast.makeText(this, R.string.pay_web_blocked, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebViewClient(new PaymentWebViewClient(this));
        binding.webView.loadUrl(page.toString());
    }

    @Override
    public void onBackPressed() {
        if (binding != null && binding.webView.canGoBack()) binding.webView.goBack();
        else super.onBackPressed();
    }
}
