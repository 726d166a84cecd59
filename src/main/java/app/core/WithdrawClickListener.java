/*
 * Handles taps on the withdraw screen, with action choosing what a tap does. The choices are:
 * close the activity, pick one of two payout methods, fill in the largest allowed amount, validate
 * and confirm a withdrawal, or open the history screen. All state is read from the
 * WithdrawActivity passed in, mainly withdrawInfo, selectedMethod, withdrawInFlight and the inputs in
 * binding. A successful check sends nothing itself; it only shows a confirmation dialog whose
 * positive button is a WithdrawConfirmListener.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.CustomerInfo;
import com.galnonor.banglacommercebd.data.model.api.WithdrawInfoResponse;
import com.galnonor.banglacommercebd.ui.wallet.WithdrawActivity;
import com.galnonor.banglacommercebd.ui.wallet.WithdrawHistoryActivity;

public final class WithdrawClickListener implements View.OnClickListener {
    /**
     * Values 0 to 4 pick a case below; any other value opens the history screen.
     */
    public final byte action;
    public final WithdrawActivity activity;

    public WithdrawClickListener(WithdrawActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0 -> {
                activity.finish();
            }
            case 1 -> {
                activity.selectMethod("bkash");
            }
            case 2 -> {
                activity.selectMethod("nagad");
            }
            case 3 -> {
                // Nothing can be computed until withdrawInfo has loaded.
                if (activity.withdrawInfo == null) return;
                // A positive maxWithdraw caps the balance. For example, maxWithdraw 5000 with
                // available 3200 gives 3200, while maxWithdraw 0 means no cap and gives available
                // as is.
                long max = activity.withdrawInfo.maxWithdraw > 0 ? Math.min(activity.withdrawInfo.maxWithdraw, activity.withdrawInfo.available) : activity.withdrawInfo.available;
                // A negative available balance is clamped to 0.
                max = Math.max(0, max);
                // If even the largest allowed amount is under the minimum, a message says so and
                // the input is left unchanged.
                if (max < activity.withdrawInfo.minWithdraw) {
                    activity.showMessage(activity.getString(R.string.wd_min_fmt, MoneyFormat.format(activity.withdrawInfo.minWithdraw)));
                    return;
                }
                activity.binding.amountInput.setText(String.valueOf(max));
                // Puts the cursor after the inserted digits.
                activity.binding.amountInput.setSelection(activity.binding.amountInput.getText().length());
            }
            case 4 -> {
                // Taps are ignored while withdrawInFlight is set, so a second tap cannot open another
                // dialog.
                if (activity.withdrawInFlight) return;
                WithdrawInfoResponse info = activity.withdrawInfo;
                if (info == null || !info.canWithdraw) return;
                if (activity.selectedMethod == null) {
                    activity.showMessage(activity.getString(R.string.wd_pick_method));
                    return;
                }
                final String phone = activity.binding.phoneInput.getText().toString().trim();
                // Requires exactly eleven digits: "01", then a digit from 3 to 9, then eight more
                // digits. Surrounding spaces were trimmed above.
                if (!phone.matches(CustomerInfo.BD_PHONE)) {
                    activity.binding.phoneInput.setError(activity.getString(R.string.wd_bad_number));
                    activity.binding.phoneInput.requestFocus();
                    return;
                }
                // The amount checks run in this order: positive, at least minWithdraw, at most
                // maxWithdraw, at most available. The first failure marks the field, focuses it
                // and stops.
                final long amount = activity.parseAmount();
                if (amount <= 0) {
                    activity.binding.amountInput.setError(activity.getString(R.string.wd_bad_amount));
                    activity.binding.amountInput.requestFocus();
                    return;
                }
                if (amount < info.minWithdraw) {
                    activity.binding.amountInput.setError(activity.getString(R.string.wd_min_fmt, MoneyFormat.format(info.minWithdraw)));
                    activity.binding.amountInput.requestFocus();
                    return;
                }
                // A maxWithdraw of 0 or less means no upper limit, the same rule as in case 3.
                if (info.maxWithdraw > 0 && amount > info.maxWithdraw) {
                    activity.binding.amountInput.setError(activity.getString(R.string.wd_max_fmt, MoneyFormat.format(info.maxWithdraw)));
                    activity.binding.amountInput.requestFocus();
                    return;
                }
                if (amount > info.available) {
                    activity.binding.amountInput.setError(activity.getString(R.string.wd_over_balance));
                    activity.binding.amountInput.requestFocus();
                    return;
                }
                final String method = activity.selectedMethod;
                // Any method other than the first literal gets the second label.
                final String methodLabel = activity.getString("bkash".equals(method) ? R.string.pay_bkash : R.string.pay_nagad);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.wd_confirm_title);
                builder.setMessage(activity.getString(R.string.wd_confirm_body, MoneyFormat.format(activity.parseAmount()), phone, methodLabel));
                builder.setNegativeButton(R.string.action_cancel, null);
                // Only this positive button goes on with the withdrawal; cancel just closes the
                // dialog.
                builder.setPositiveButton(R.string.wd_confirm_yes, new WithdrawConfirmListener(activity, (byte) 7));
                builder.show();
            }
            default -> {
                activity.startActivity(new Intent(activity, WithdrawHistoryActivity.class));
            }
        }
    }
}
