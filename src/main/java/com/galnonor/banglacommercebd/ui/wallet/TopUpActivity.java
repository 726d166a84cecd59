package com.galnonor.banglacommercebd.ui.wallet;

import android.os.Bundle;
import android.view.View;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.CustomerInfo;
import com.galnonor.banglacommercebd.data.model.api.ManualPayInfoResponse;
import com.galnonor.banglacommercebd.data.model.api.ManualPaySubmitRequest;
import com.google.android.material.chip.Chip;

import app.core.AlertDialogBuilder;
import app.core.ApiClient;
import app.core.BaseActivity;
import app.core.MoneyFormat;
import app.core.MultiCallback;
import app.core.ProgressUtils;
import app.core.TopUpBinding;

/**
 * Adds money to the wallet by a manual bKash/Nagad transfer: the user sends the amount to the
 * shown number, then reports the sender number and transaction id. The gateways come from the
 * manual-pay info (MultiCallback kind 6); the report's answer arrives at AlertDialogBuilder kind 9.
 */
public class TopUpActivity extends BaseActivity {
    /** The amounts offered as one-tap chips. */
    public static final int[] PRESET_AMOUNTS = {500, 1000, 2000, 5000};

    public TopUpBinding binding;
    public ManualPayInfoResponse payInfo;
    /** "bkash" or "nagad"; set when the gateway chips are built and on a chip tap. */
    public String selectedGateway;
    public boolean submitting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TopUpBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        if (!ensureSignedIn()) return;
        for (int amount : PRESET_AMOUNTS) {
            Chip chip = new Chip(this);
            chip.setText(MoneyFormat.format(amount));
            chip.setOnClickListener(v -> {
                binding.amountInput.setText(String.valueOf(amount));
                binding.amountInput.setSelection(binding.amountInput.getText().length());
            });
            binding.presetGroup.addView(chip);
        }
        binding.submitButton.setOnClickListener(v -> submit());
        ApiClient.getInstance(this).getService().getManualPayInfo().enqueue(new MultiCallback(this, (byte) 6));
    }

    public void showPayForm() {
        binding.progress.setVisibility(View.GONE);
        binding.unavailableText.setVisibility(View.GONE);
        binding.payForm.setVisibility(View.VISIBLE);
        refreshSelection();
    }

    public void showPayUnavailable() {
        binding.progress.setVisibility(View.GONE);
        binding.payForm.setVisibility(View.GONE);
        binding.unavailableText.setVisibility(View.VISIBLE);
    }

    /** Checks only the selected gateway's chip and shows the number to send the money to. */
    public void refreshSelection() {
        for (int i = 0; i < binding.gatewayGroup.getChildCount(); i++) {
            Chip chip = (Chip) binding.gatewayGroup.getChildAt(i);
            chip.setChecked(chip.getTag() != null && chip.getTag().equals(selectedGateway));
        }
        String label = getString("bkash".equals(selectedGateway) ? R.string.pay_bkash : R.string.pay_nagad);
        binding.numberText.setText(getString(R.string.tu_send_to_fmt, label, payInfo.getGatewayNumber(selectedGateway)));
    }

    /** Checks the amount, sender number (01[3-9] and 8 digits) and transaction id, then reports the payment. */
    public void submit() {
        if (submitting || selectedGateway == null) return;
        long amount = 0;
        try {
            amount = Long.parseLong(binding.amountInput.getText().toString().trim());
        } catch (NumberFormatException ignored) {
        }
        String sender = binding.senderInput.getText().toString().trim();
        String trxId = binding.trxInput.getText().toString().trim().toUpperCase();
        if (amount <= 0 || amount > Integer.MAX_VALUE) {
            binding.amountInput.setError(getString(R.string.tu_bad_amount));
            binding.amountInput.requestFocus();
            return;
        }
        if (!sender.matches(CustomerInfo.BD_PHONE)) {
            binding.senderInput.setError(getString(R.string.pay_bad_number));
            binding.senderInput.requestFocus();
            return;
        }
        if (!trxId.matches("^[A-Z0-9]{6,}$")) {
            binding.trxInput.setError(getString(R.string.pay_bad_trx));
            binding.trxInput.requestFocus();
            return;
        }
        submitting = true;
        binding.submitButton.setEnabled(false);
        ProgressUtils.hideKeyboard(this);
        ProgressUtils.showProgress(this);
        ManualPaySubmitRequest request = new ManualPaySubmitRequest("wallet_topup", selectedGateway, trxId);
        request.senderMsisdn = sender;
        request.amount = (int) amount;
        // The amount rides along as the dispatcher's page, for the done and mismatch messages.
        ApiClient.getInstance(this).getService().submitManualPayment(request)
                .enqueue(new AlertDialogBuilder(this, (int) amount, (byte) 9));
    }
}
