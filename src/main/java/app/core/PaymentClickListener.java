/*
 * Handles the clicks of the payment screen, with the action byte picking what a click does. Action
 * 0 goes back, 1 and 2 select a payment method, and 3 copies the gateway number for the selected
 * method to the clipboard. Action 4 checks the entered sender number and transaction ID and
 * submits a manual payment request, and any other value offers to pay from the wallet. State lives
 * on the PaymentActivity, whose submitting flag blocks a second submission or wallet payment while
 * one is in progress.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.PaymentMethod;
import com.galnonor.banglacommercebd.data.model.api.ManualPayInfoResponse;
import com.galnonor.banglacommercebd.data.model.api.ManualPaySubmitRequest;
import com.galnonor.banglacommercebd.ui.checkout.PaymentActivity;

public final class PaymentClickListener implements View.OnClickListener {
    public final byte action;
    public final PaymentActivity activity;

    public PaymentClickListener(PaymentActivity paymentActivity, byte b) {
        this.action = b;
        this.activity = paymentActivity;
    }

    @Override
    public final void onClick(View view) {
        byte action = this.action;
        // Key used for the gateway lookup and the submit request; it keeps this default unless the
        // BKASH method is the selected one.
        String methodKey = "nagad";
        PaymentActivity paymentActivity = this.activity;
        switch (action) {
            case 0:
                paymentActivity.goBack();
                return;
            case 1:
                paymentActivity.selectMethod(PaymentMethod.BKASH);
                return;
            case 2:
                paymentActivity.selectMethod(PaymentMethod.NAGAD);
                return;
            case 3:
                ManualPayInfoResponse manualPayInfoResponse = paymentActivity.manualPayInfo;
                // Stays empty when payment info has not loaded yet or has no number for the
                // method, which leads to the no-number toast instead of a copy.
                String number = "";
                if (!(manualPayInfoResponse == null)) {
                    if (paymentActivity.selectedMethod == PaymentMethod.BKASH) {
                        methodKey = "bkash";
                    }
                    String found = manualPayInfoResponse.getGatewayNumber(methodKey);
                    if (!(found == null)) {
                        number = found;
                    }
                }
                if (number == null || number.isEmpty()) {
                    // Duration 0 is the short toast length.
                    Toast.makeText(paymentActivity, paymentActivity.getString(R.string.pay_no_number), 0).show();
                    return;
                }
                // A missing clipboard service only skips the copy; the copied toast is still
                // shown.
                ClipboardManager clipboardManager = (ClipboardManager) paymentActivity.getSystemService("clipboard");
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("number", number));
                }
                Toast.makeText(paymentActivity, paymentActivity.getString(R.string.pay_copied), 0).show();
                return;
            case 4:
                // Ignores the click while a submission is already running.
                if (!paymentActivity.submitting) {
                    String senderNumber = paymentActivity.binding.senderNumberInput.getText().toString().trim();
                    String trxId = paymentActivity.binding.trxIdInput.getText().toString().trim().toUpperCase();
                    // When a check fails, the error is shown both as a message and on the field,
                    // focus moves to that field, and nothing is sent.
                    if (!senderNumber.matches("")) {
                        String badNumberMessage = paymentActivity.getString(R.string.pay_bad_number);
                        paymentActivity.showError(badNumberMessage);
                        paymentActivity.binding.senderNumberInput.setError(badNumberMessage);
                        paymentActivity.binding.senderNumberInput.requestFocus();
                        return;
                    } else if (trxId == null ? true : !trxId.trim().toUpperCase().matches("")) {
                        String badTrxMessage = paymentActivity.getString(R.string.pay_bad_trx);
                        paymentActivity.showError(badTrxMessage);
                        paymentActivity.binding.trxIdInput.setError(badTrxMessage);
                        paymentActivity.binding.trxIdInput.requestFocus();
                        return;
                    } else {
                        // Marks the screen as submitting and disables the pay button before the
                        // request goes out; this method does not reset either of them.
                        paymentActivity.clearInputErrors();
                        paymentActivity.clearInputErrors();
                        paymentActivity.submitting = true;
                        ProgressUtils.hideKeyboard(paymentActivity);
                        paymentActivity.binding.payButton.setEnabled(false);
                        // Maps the screen's purpose to the request's purpose type: for example,
                        // verify_fee becomes reseller_verification and leader_incentive becomes
                        // incentive_application. A null or unlisted purpose falls through to
                        // order_advance.
                        String purposeType = "verify_fee".equals(paymentActivity.purpose) ? "reseller_verification" : "supplier_registration".equals(paymentActivity.purpose) ? "supplier_registration" : "premium_upgrade".equals(paymentActivity.purpose) ? "premium_upgrade" : "leader_incentive".equals(paymentActivity.purpose) ? "incentive_application" : "order_advance";
                        if (paymentActivity.selectedMethod == PaymentMethod.BKASH) {
                            methodKey = "bkash";
                        }

                            ManualPaySubmitRequest manualPaySubmitRequest = new ManualPaySubmitRequest(purposeType, methodKey, trxId);
                            manualPaySubmitRequest.senderMsisdn = senderNumber;
                            // The amount is narrowed to an int for the request.
                            manualPaySubmitRequest.amount = (int) paymentActivity.amount;
                            if ("verify_fee".equals(paymentActivity.purpose)) {
                                manualPaySubmitRequest.referralCode = paymentActivity.referralCode;
                            }
                            long orderId = paymentActivity.orderId;
                            // Order and campaign IDs are attached only when positive, and the
                            // campaign ID only for the leader incentive purpose, so zero or
                            // negative IDs are left unset.
                            if (orderId > 0) {
                                manualPaySubmitRequest.orderId = (int) orderId;
                            }
                            if ("leader_incentive".equals(paymentActivity.purpose)) {
                                long campaignId = paymentActivity.campaignId;
                                if (campaignId > 0) {
                                    manualPaySubmitRequest.campaignId = (int) campaignId;
                                }
                            }
                            // The request runs asynchronously, and its result goes to a
                            // PaymentCallback in mode 1.
                            ApiClient.getInstance(paymentActivity).getService().submitManualPayment(manualPaySubmitRequest).enqueue(new PaymentCallback(paymentActivity, (byte) 1));
                        return;
                    }
                } else {
                    return;
                }
            default:
                // Shows a confirmation only when not submitting and the wallet covers the amount.
                // With a balance of 500 and an amount of 200, the message shows 200 and a
                // remaining 300, and the cancel button just dismisses the dialog. Otherwise the
                // click does nothing.
                if (!paymentActivity.submitting && paymentActivity.walletBalance >= paymentActivity.amount) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(paymentActivity);
                    builder.setTitle(R.string.pay_wallet_confirm_title);
                    builder.setMessage(paymentActivity.getString(R.string.pay_wallet_confirm_fmt, new Object[]{MoneyFormat.format(paymentActivity.amount), MoneyFormat.format(paymentActivity.walletBalance - paymentActivity.amount)}));
                    builder.setNegativeButton(R.string.common_cancel, (DialogInterface.OnClickListener) null);
                    builder.setPositiveButton(R.string.pay_wallet_action, new PaymentDialogListener(paymentActivity, (byte) 1));
                    builder.show();
                    return;
                }
                return;
        }
    }
}
