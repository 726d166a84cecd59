/*
 * Requests the reseller dashboard once the user is signed in and passes the response to
 * ResultDispatcher kind 23.
 */
package com.galnonor.banglacommercebd.ui.reseller;

import android.os.Bundle;

import app.core.ApiClient;
import app.core.BaseActivity;
import app.core.DashboardBinding;
import app.core.ProgressUtils;
import app.core.ResultDispatcher;

/** The reseller's order counts and profit (ResultDispatcher kind 23). */
public class ResellerDashboardActivity extends BaseActivity {
    public DashboardBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DashboardBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        // When ensureSignedIn returns false, no progress is shown and no request is made.
        if (!ensureSignedIn()) return;
        ProgressUtils.showProgress(this);
        // The progress shown just above stays up until the response is handled.
        ApiClient.getInstance(this).getService().getResellerDashboard().enqueue(new ResultDispatcher(this, (byte) 23));
    }
}
