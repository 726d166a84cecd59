package com.galnonor.banglacommercebd.ui.wallet;

import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.WithdrawInfoResponse;
import com.galnonor.banglacommercebd.data.model.api.WithdrawRequest;

import app.core.ApiClient;
import app.core.BaseActivity;
import app.core.DialogClickListener;
import app.core.MultiCallback;
import app.core.ProgressUtils;
import app.core.ResponseDispatcher;
import app.core.WithdrawBinding;
import app.core.WithdrawClickListener;
import app.core.WithdrawViews;

/**
 * Withdraws from the wallet to a bKash or Nagad number. The limits and methods come from the
 * withdraw info (ResponseDispatcher); the checks and the confirmation are WithdrawClickListener's,
 * then a fingerprint or the password confirms it and the request goes out (MultiCallback).
 */
public class WithdrawActivity extends BaseActivity {
    public WithdrawBinding binding;
    public WithdrawViews views;
    public WithdrawInfoResponse withdrawInfo;
    public String selectedMethod;
    public boolean withdrawInFlight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WithdrawBinding.inflate(getLayoutInflater());
        views = new WithdrawViews(binding);
        setContentView(binding.root);
        if (!ensureSignedIn()) return;
        binding.backButton.setOnClickListener(new WithdrawClickListener(this, (byte) 0));
        binding.bkashOption.setOnClickListener(new WithdrawClickListener(this, (byte) 1));
        binding.nagadOption.setOnClickListener(new WithdrawClickListener(this, (byte) 2));
        binding.maxButton.setOnClickListener(new WithdrawClickListener(this, (byte) 3));
        binding.withdrawButton.setOnClickListener(new WithdrawClickListener(this, (byte) 4));
        binding.historyButton.setOnClickListener(new WithdrawClickListener(this, (byte) 5));
        ApiClient.getInstance(this).getService().getWithdrawInfo().enqueue(new ResponseDispatcher(this, (byte) 5));
    }

    public void selectMethod(String method) {
        selectedMethod = method;
        binding.bkashOption.setBackgroundResource("bkash".equals(method) ? R.drawable.bg_pill_active : R.drawable.bg_pill_filter);
        binding.nagadOption.setBackgroundResource("nagad".equals(method) ? R.drawable.bg_pill_active : R.drawable.bg_pill_filter);
        refreshForm();
    }

    /** The typed amount; blank or not a whole number reads as 0. */
    public long parseAmount() {
        try {
            return Long.parseLong(binding.amountInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setSubmitEnabled(boolean enabled) {
        views.withdrawButton.setEnabled(enabled && !withdrawInFlight);
    }

    /** The account field asks for a number of the selected method. */
    public void refreshForm() {
        String label = getString("nagad".equals(selectedMethod) ? R.string.pay_nagad : R.string.pay_bkash);
        binding.phoneInput.setHint(getString(R.string.wd_account_hint_fmt, label));
    }

    public void showNotice(String message) {
        binding.noticeText.setVisibility(android.view.View.VISIBLE);
        binding.noticeText.setText(message);
        showMessage(message);
    }

    /** Asks for the account password; its "confirm" goes to DialogClickListener's withdraw branch. */
    public void askPassword() {
        EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setHint(R.string.wd_password_hint);
        new AlertDialog.Builder(this)
                .setTitle(R.string.wd_confirm_title)
                .setView(input)
                .setNegativeButton(R.string.action_cancel, null)
                .setPositiveButton(R.string.wd_confirm_yes, new DialogClickListener(this, input, (byte) 5))
                .show();
    }

    /** Sends the request; password is null when a fingerprint confirmed it. */
    public void submitWithdrawal(String password) {
        if (withdrawInFlight) return;
        withdrawInFlight = true;
        views.withdrawButton.setEnabled(false);
        ProgressUtils.showProgress(this);
        WithdrawRequest request = new WithdrawRequest(parseAmount(), selectedMethod,
                binding.phoneInput.getText().toString().trim(), password);
        ApiClient.getInstance(this).getService().requestWithdrawal(request).enqueue(new MultiCallback(this, (byte) 0));
    }
}
