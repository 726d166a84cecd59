/*
 * Takes payment for whatever purpose the caller passed in its extras, either as a manual bKash or
 * Nagad transfer or from the wallet for an order's advance. The pay button stays disabled until
 * the server's pay info arrives and shows at least one open gateway. The wallet button stays
 * disabled until the balance arrives and covers the amount. submitting blocks going back and
 * paying again while a payment is in flight. The buttons forward to this class through
 * PaymentClickListener tags 0 to 5, and results arrive through the tagged callbacks.
 */
package com.galnonor.banglacommercebd.ui.checkout;

import android.os.Bundle;
import android.view.View;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.PaymentMethod;
import com.galnonor.banglacommercebd.data.model.api.ManualPayInfoResponse;
import com.galnonor.banglacommercebd.data.model.api.WalletPayRequest;

import app.core.ApiClient;
import app.core.BaseActivity;
import app.core.MoneyFormat;
import app.core.PaymentActivityCallback;
import app.core.PaymentBinding;
import app.core.PaymentCallback;
import app.core.PaymentClickListener;
import app.core.ProgressUtils;

/**
 * Paying "pay_amount" for "pay_purpose" (verify_fee with "pay_ref", premium_upgrade,
 * supplier_registration, leader_incentive with "pay_campaign_id", anything else an order's advance
 * with "pay_order_id"): the payer sends the money by bKash or Nagad to the shown number and enters
 * the sender number and transaction id, which the server matches (PaymentCallback). An order's
 * advance can also be paid from the wallet. Success returns RESULT_OK.
 */
public class PaymentActivity extends BaseActivity {
    public PaymentBinding binding;
    /**
     * Read from the extras once in onCreate; any extra that is missing reads as 0.
     */
    public long amount, walletBalance, orderId, campaignId;
    public String purpose, referralCode;
    public PaymentMethod selectedMethod = PaymentMethod.BKASH;
    public ManualPayInfoResponse manualPayInfo;
    /**
     * Set while a payment request is in flight; it keeps both pay buttons off and blocks goBack.
     */
    public boolean submitting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PaymentBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        if (!ensureSignedIn()) return;
        amount = getIntent().getLongExtra("pay_amount", 0);
        purpose = getIntent().getStringExtra("pay_purpose");
        referralCode = getIntent().getStringExtra("pay_ref");
        orderId = getIntent().getLongExtra("pay_order_id", 0);
        campaignId = getIntent().getLongExtra("pay_campaign_id", 0);
        binding.amountText.setText(MoneyFormat.format(amount));
        // Any purpose not listed, null included, is shown as an order payment.
        binding.purposeText.setText("verify_fee".equals(purpose) ? R.string.pay_for_verify
                : "premium_upgrade".equals(purpose) ? R.string.pay_for_premium
                : "supplier_registration".equals(purpose) ? R.string.pay_for_supplier
                : "leader_incentive".equals(purpose) ? R.string.pay_for_incentive : R.string.pay_for_order);
        binding.backButton.setOnClickListener(new PaymentClickListener(this, (byte) 0));
        binding.bkashOption.setOnClickListener(new PaymentClickListener(this, (byte) 1));
        binding.nagadOption.setOnClickListener(new PaymentClickListener(this, (byte) 2));
        binding.copyButton.setOnClickListener(new PaymentClickListener(this, (byte) 3));
        binding.payButton.setOnClickListener(new PaymentClickListener(this, (byte) 4));
        binding.walletButton.setOnClickListener(new PaymentClickListener(this, (byte) 5));
        // Tapping the number text retries loading the pay info after a failure.
        binding.numberText.setOnClickListener(v -> loadPayInfo());
        binding.walletText.setVisibility(shouldReloadWallet() ? View.VISIBLE : View.GONE);
        binding.walletButton.setVisibility(shouldReloadWallet() ? View.VISIBLE : View.GONE);
        // Stays off until showWallet confirms the balance covers the amount.
        binding.walletButton.setEnabled(false);
        selectMethod(PaymentMethod.BKASH);
        loadPayInfo();
        // The wallet balance is fetched only when an order id was given.
        if (shouldReloadWallet()) {
            ApiClient.getInstance(this).getService().getWallet().enqueue(new PaymentActivityCallback(this, (byte) 0));
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through goBack, so it is ignored while a payment is being submitted.
        goBack();
    }

    public void loadPayInfo() {
        // Disabled until showPayInfo confirms an open gateway, so nothing is paid to a number not
        // yet shown.
        binding.payButton.setEnabled(false);
        ApiClient.getInstance(this).getService().getManualPayInfo().enqueue(new PaymentActivityCallback(this, (byte) 1));
    }

    public void goBack() {
        if (submitting) return;
        setResult(RESULT_CANCELED);
        finish();
    }

    private static String key(PaymentMethod method) {
        // Any method other than bKash maps to "nagad".
        return method == PaymentMethod.BKASH ? "bkash" : "nagad";
    }

    public void selectMethod(PaymentMethod method) {
        selectedMethod = method;
        binding.bkashOption.setBackgroundResource(method == PaymentMethod.BKASH ? R.drawable.bg_pill_active : R.drawable.bg_pill_filter);
        binding.nagadOption.setBackgroundResource(method == PaymentMethod.NAGAD ? R.drawable.bg_pill_active : R.drawable.bg_pill_filter);
        binding.senderNumberInput.setHint(getString(R.string.pay_sender_hint, method.labelBn));
        // Before the pay info arrives only the pill and the hint change; showPayInfo calls this
        // again once it has the numbers.
        if (manualPayInfo == null) return;
        String number = manualPayInfo.getGatewayNumber(key(method));
        // An empty number for the chosen gateway is replaced by a "no number" message.
        binding.numberText.setText(number.isEmpty() ? getString(R.string.pay_no_number) : number);
    }

    /** Only the gateways the server has open are offered; with none, paying is not possible now. */
    public void showPayInfo(ManualPayInfoResponse info) {
        manualPayInfo = info;
        // A verify fee with no referral code given takes the server's default code.
        if ((referralCode == null || referralCode.isEmpty()) && "verify_fee".equals(purpose)) referralCode = info.defaultReferralCode;
        boolean bkash = info.isGatewayEnabled("bkash"), nagad = info.isGatewayEnabled("nagad");
        binding.bkashOption.setVisibility(bkash ? View.VISIBLE : View.GONE);
        binding.nagadOption.setVisibility(nagad ? View.VISIBLE : View.GONE);
        // With both gateways closed, the pay button stays disabled from loadPayInfo.
        if (!bkash && !nagad) {
            binding.numberText.setText(R.string.pay_unavailable);
            return;
        }
        // bKash stays chosen when it is open and was selected, or when Nagad is closed; otherwise
        // Nagad. With both open and Nagad selected, Nagad stays.
        selectMethod(bkash && (selectedMethod == PaymentMethod.BKASH || !nagad) ? PaymentMethod.BKASH : PaymentMethod.NAGAD);
        binding.payButton.setEnabled(!submitting);
    }

    public void showPayInfoFailed() {
        binding.numberText.setText(R.string.pay_info_failed);
    }

    public void showWallet(long available) {
        walletBalance = available;
        binding.walletText.setText(getString(R.string.pay_wallet_balance, MoneyFormat.format(available)));
        // The balance must cover the whole amount: a balance of 500 against an amount of 600
        // leaves the button off.
        binding.walletButton.setEnabled(!submitting && available >= amount);
    }

    public void clearInputErrors() {
        binding.senderNumberInput.setError(null);
        binding.trxIdInput.setError(null);
    }

    /** Only an order's advance can be paid from the wallet, so only then is the balance shown and kept fresh. */
    public boolean shouldReloadWallet() {
        // Only orders come with an order id, so a positive id means the payment is an order's
        // advance.
        return orderId > 0;
    }

    public void payWithWallet() {
        // submitting is set before the request and blocks repeats until the answer.
        if (submitting) return;
        submitting = true;
        binding.payButton.setEnabled(false);
        binding.walletButton.setEnabled(false);
        ProgressUtils.showProgress(this);
        ApiClient.getInstance(this).getService().payWithWallet(new WalletPayRequest(orderId)).enqueue(new PaymentCallback(this, (byte) 0));
    }

    public void onPaymentSucceeded() {
        // Clearing the flag before finishing releases the back-button block.
        submitting = false;
        showMessage(getString(R.string.pay_done));
        setResult(RESULT_OK);
        finish();
    }

    /** The server's reason for not accepting a payment, as the payer reads it. */
    public String reasonMessage(String reason) {
        // Null and any unknown reason both fall back to the generic match failure.
        if (reason == null) return getString(R.string.pay_match_fail);
        switch (reason) {
            case "amount_mismatch":
                // The amount mismatch message states the amount expected, so the payer can see
                // what to send.
                return getString(R.string.pay_amount_mismatch, MoneyFormat.format(amount));
            case "number_mismatch":
                return getString(R.string.pay_number_mismatch);
            case "sms_not_found":
                return getString(R.string.pay_wait_sms);
            case "sms_already_used":
            // A reused SMS and a reused transaction id give the same message.
            case "trx_already_used":
                return getString(R.string.pay_trx_used);
            case "insufficient_balance":
                return getString(R.string.pay_wallet_short);
            default:
                return getString(R.string.pay_match_fail);
        }
    }
}
