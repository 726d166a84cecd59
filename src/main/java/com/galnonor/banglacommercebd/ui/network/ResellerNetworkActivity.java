/*
 * Shows the signed-in reseller's referral code and network. It sends two independent requests,
 * each answered by its own dispatcher, and the public view fields are how those answers reach the
 * screen.
 */
package com.galnonor.banglacommercebd.ui.network;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnonor.banglacommercebd.R;

import app.core.ApiClient;
import app.core.BaseActivity;
import app.core.ResultDispatcher;
import app.core.TaskDispatcher2;

/**
 * The reseller's referral code and network: totals and one row per level with a preview of its
 * members (ResultDispatcher kind 24); the code itself arrives at TaskDispatcher2 kind 23.
 */
public class ResellerNetworkActivity extends BaseActivity {
    public TextView referralCodeText, verifiedText, totalText;
    public View progress, emptyView;
    public ViewGroup levelContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reseller_network);
        // A user who is not signed in gets no view lookups and no requests.
        if (!ensureSignedIn()) return;
        referralCodeText = findViewById(R.id.referralCodeText);
        verifiedText = findViewById(R.id.verifiedText);
        totalText = findViewById(R.id.totalText);
        progress = findViewById(R.id.progress);
        emptyView = findViewById(R.id.emptyView);
        levelContainer = findViewById(R.id.levelContainer);
        // The two requests run in parallel and may answer in either order, so neither handler can
        // rely on the other's result having arrived. The views are found first because either
        // answer may write into them.
        ApiClient.getInstance(this).getService().getReferralCode().enqueue(new TaskDispatcher2(this, (byte) 23));
        ApiClient.getInstance(this).getService().getResellerNetwork().enqueue(new ResultDispatcher(this, (byte) 24));
    }
}
