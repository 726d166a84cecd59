package com.galnonor.banglacommercebd.ui.reseller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.galnonor.banglacommercebd.R;

import app.core.ApiClient;
import app.core.BaseActivity;
import app.core.ClickDispatcher;
import app.core.DialogClickListener;
import app.core.MoneyFormat;
import app.core.ProgressUtils;
import app.core.ReferCodeHolder;
import app.core.ResponseDispatcher;
import app.core.VerifyResellerBinding;

/**
 * Becoming a verified reseller: the fee and how it is shared over the generations come from the
 * verify info (ResponseDispatcher mode 3); paying it with the referrer's code opens the payment
 * (DialogClickListener kind 4, request 4101).
 */
public class VerifyResellerActivity extends BaseActivity {
    public VerifyResellerBinding binding;
    public long verificationFee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VerifyResellerBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        if (!ensureSignedIn()) return;
        binding.payButton.setOnClickListener(v -> confirmPayment());
        load();
    }

    public void load() {
        ProgressUtils.showProgress(this);
        ApiClient.getInstance(this).getService().getResellerVerifyInfo().enqueue(new ResponseDispatcher(this, (byte) 3));
    }

    /**
     * A verified reseller sees their own code; anyone else the form, with the suggested code
     * (when there is one) to tap into it.
     */
    public void showReferral(String code, boolean alreadyVerified) {
        boolean hasCode = code != null && !code.isEmpty();
        binding.verifiedText.setVisibility(alreadyVerified ? View.VISIBLE : View.GONE);
        binding.formView.setVisibility(alreadyVerified ? View.GONE : View.VISIBLE);
        binding.referralCodeText.setVisibility(hasCode ? View.VISIBLE : View.GONE);
        if (hasCode) {
            binding.referralCodeText.setText(getString(alreadyVerified ? R.string.refer_code_fmt : R.string.verify_suggested_fmt, code));
            binding.referralCodeText.setOnClickListener(new ClickDispatcher(new ReferCodeHolder(this), code, (byte) 15));
        }
    }

    public void confirmPayment() {
        if (verificationFee <= 0) return;
        String code = binding.codeInput.getText().toString().trim();
        new AlertDialog.Builder(this)
                .setTitle(R.string.drawer_activation)
                .setMessage(getString(R.string.verify_pay_confirm_fmt, MoneyFormat.format(verificationFee)))
                .setNegativeButton(R.string.action_cancel, null)
                .setPositiveButton(R.string.verify_pay, new DialogClickListener(this, code, (byte) 4))
                .show();
    }

    /** After a payment the verification state is read again. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4101 && resultCode == RESULT_OK) load();
    }
}
