/*
 * One callback object serves several screens: the mode byte decides which activity the untyped
 * target is cast to and how an API result updates it. Mode 2 handles an app update check on
 * MainActivity, mode 3 loads reseller verification info on VerifyResellerActivity, and every other
 * mode handles withdraw info on WithdrawActivity. onFailure and onResponse switch on the same mode,
 * so target must match it. onComplete ignores mode and treats target as a CountDownLatch, and
 * UI updates are skipped when the activity is
 * finishing or destroyed or its binding is null.
 */
package app.core;

import android.content.SharedPreferences;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.AppUpdateResponse;
import com.galnonor.banglacommercebd.data.model.api.ResellerVerifyInfoResponse;
import com.galnonor.banglacommercebd.data.model.api.WithdrawInfoResponse;
import com.galnonor.banglacommercebd.ui.MainActivity;
import com.galnonor.banglacommercebd.ui.reseller.VerifyResellerActivity;
import com.galnonor.banglacommercebd.ui.wallet.WithdrawActivity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.HttpUrl;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ResponseDispatcher implements Callback, CallbackListener {

    
    /**
     * Fixed at construction. The value 2 selects the update branch, 3 the verification branch, and
     * anything else the withdraw branch.
     */
    public final byte mode;
    /**
     * Its type depends on which callback is used: an activity matching mode, a CountDownLatch, or
     * The no-argument constructor leaves it null with mode 0.
     */
    public Object target;

    
    public ResponseDispatcher(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    public ResponseDispatcher() {
        this.mode = 0;
    }
    @Override 
    public void onFailure(Call apiCall, Throwable error) {
        switch (this.mode) {
            case 2:
                // Clears the shared in-flight flag for the update check. Nothing is shown to the
                // user.
                PendingFlags.inFlight = false;
                break;
            case 3:
                // Ends the loading state. No error message is set in this branch.
                ProgressUtils.hideProgress((VerifyResellerActivity)this.target);
                break;
            default:
                WithdrawActivity withdrawActivity = (WithdrawActivity)this.target;
                // Skips UI work once the activity is going away or its binding is null.
                if (!withdrawActivity.isFinishing() && !withdrawActivity.isDestroyed()) {
                    WithdrawBinding withdrawBinding = withdrawActivity.binding;
                    if (withdrawBinding != null) {
                        withdrawBinding.statusText.setText(R.string.err_network);
                    }
                }
                break;
        }
    }
    /**
     * Counts the latch down once per completion, whatever the mode.
     */
    @Override 
    public void onComplete(Completion completion) {
        ((CountDownLatch)this.target).countDown();
    }
    @Override 
    public void onResponse(Call apiCall, Response response) {
        switch (this.mode) {
            case 2:
                MainActivity mainActivity = (MainActivity)this.target;
                AppUpdateResponse appUpdateResponse = (AppUpdateResponse)response.body();
                // The dialog is shown only when the call succeeded, a body exists, its versionCode
                // is above 10, its url parses as an HTTP URL, and the activity is alive. Otherwise
                // the branch falls through and does nothing.
                if (response.isSuccessful() && appUpdateResponse != null && appUpdateResponse.versionCode > 10 && HttpUrl.parse(appUpdateResponse.url) != null && !mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                    UpdateDownloader updateDialogHolder = new UpdateDownloader(mainActivity, appUpdateResponse);
                    View inflate = LayoutInflater.from(mainActivity).inflate(R.layout.dialog_update_progress, null, false);
                    updateDialogHolder.progressBar = (ProgressBar)inflate.findViewById(R.id.updProgress);
                    updateDialogHolder.statusText = (TextView)inflate.findViewById(R.id.updProgressText);
                    // 8 is View.GONE: the progress area starts hidden and is handed, with the
                    // holder, to ShowListener.
                    inflate.setVisibility(8);
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mainActivity);
                    dialogBuilder.setTitle(R.string.upd_title);
                    StringBuilder sb = new StringBuilder();
                    String vname = appUpdateResponse.versionName;
                    if (vname == null) vname = "";
                    // A positive size adds a short file size to the version line. Otherwise only
                    // the version name is shown, with a null name shown as empty.
                    if (appUpdateResponse.size > 0) {
                        sb.append(mainActivity.getString(R.string.upd_version_fmt, vname, Formatter.formatShortFileSize(mainActivity, appUpdateResponse.size)));
                    }
                    else {
                        sb.append(mainActivity.getString(R.string.upd_version_only_fmt, vname));
                    }
                    // Null or whitespace-only notes are left out. Kept notes are trimmed and set
                    // off by a blank line.
                    if (appUpdateResponse.notes != null && !appUpdateResponse.notes.trim().isEmpty()) {
                        sb.append("\n\n");
                        sb.append(appUpdateResponse.notes.trim());
                    }
                    if (appUpdateResponse.mandatory) {
                        sb.append("\n\n");
                        sb.append(mainActivity.getString(R.string.upd_mandatory));
                    }
                    dialogBuilder.setMessage(sb.toString());
                    dialogBuilder.setView(inflate);
                    // The positive button gets no click listener here.
                    dialogBuilder.setPositiveButton(R.string.upd_now, null);
                    // A mandatory update cannot be cancelled and has no "later" button. Touching
                    // outside never dismisses the dialog in either case.
                    dialogBuilder.setCancelable(!appUpdateResponse.mandatory);
                    if (!appUpdateResponse.mandatory) {
                        dialogBuilder.setNegativeButton(R.string.upd_later, new CancelClickListener(updateDialogHolder, (byte)0));
                    }
                    updateDialogHolder.dialog = dialogBuilder.create();
                    updateDialogHolder.dialog.setCanceledOnTouchOutside(false);
                    updateDialogHolder.dialog.setOnShowListener(new ShowListener(updateDialogHolder, inflate));
                    updateDialogHolder.dialog.setOnDismissListener(new DismissListener(updateDialogHolder));
                    updateDialogHolder.dialog.show();
                    return;
                }
                break;
            case 3:
                VerifyResellerActivity verifyResellerActivity = (VerifyResellerActivity)this.target;
                // Loading ends before any check, so it stops even when the response failed or the
                // activity is finishing.
                ProgressUtils.hideProgress(verifyResellerActivity);
                if (!verifyResellerActivity.isFinishing()) {
                    VerifyResellerBinding verifyResellerBinding = verifyResellerActivity.binding;
                    if (verifyResellerBinding != null && response.isSuccessful() && response.body() != null) {
                        ResellerVerifyInfoResponse resellerVerifyInfoResponse = (ResellerVerifyInfoResponse)response.body();
                        // The fee is kept on the activity as well as shown. The generations list
                        // is then cleared before rows are rebuilt, so a repeated response does not
                        // duplicate them.
                        verifyResellerActivity.verificationFee = resellerVerifyInfoResponse.verificationFee;
                        ((TextView)verifyResellerBinding.feeText).setText(MoneyFormat.format(resellerVerifyInfoResponse.verificationFee));
                        ((LinearLayout)verifyResellerActivity.binding.generationsList).removeAllViews();
                        LayoutInflater layoutInflater = LayoutInflater.from(verifyResellerActivity);
                        // A null generations list leaves the cleared list empty.
                        if (resellerVerifyInfoResponse.generations != null) {
                            for (ResellerVerifyInfoResponse.Gen gen : resellerVerifyInfoResponse.generations) {
                                RowBinding rowBinding = RowBinding.inflate(layoutInflater, (LinearLayout)verifyResellerActivity.binding.generationsList);
                                ((TextView)rowBinding.numberText).setText(String.valueOf(gen.generation));
                                ((TextView)rowBinding.labelText).setText(verifyResellerActivity.getString(R.string.gen_label) + " " + gen.generation);
                                ((TextView)rowBinding.extraText).setVisibility(8);
                                ((TextView)rowBinding.amountText).setText(MoneyFormat.format(gen.amount));
                                ((LinearLayout)verifyResellerActivity.binding.generationsList).addView((LinearLayout)rowBinding.root);
                            }
                        }
                        // The verified flag from the response is written to the SecureStore
                        // preferences under verified_reseller before the referral view is updated.
                        SecureStore store = SecureStore.getInstance(verifyResellerActivity);
                        boolean alreadyVerified = resellerVerifyInfoResponse.alreadyVerified;
                        SharedPreferences.Editor editor = ((SharedPreferences) store.delegate).edit();
                        editor.putBoolean("verified_reseller", alreadyVerified);
                        editor.apply();
                        verifyResellerActivity.showReferral(resellerVerifyInfoResponse.referralCode, resellerVerifyInfoResponse.alreadyVerified);
                        return;
                    }
                }
                // A failed or empty response leaves the screen as it is, apart from the ended
                // loading.
                break;
            default:
                WithdrawActivity withdrawActivity = (WithdrawActivity)this.target;
                // No UI work at all, not even the error text, once the activity is going away.
                if (withdrawActivity.isFinishing() || withdrawActivity.isDestroyed()) {
                    return;
                }
                WithdrawBinding withdrawBinding = withdrawActivity.binding;
                if (withdrawBinding != null) {
                    if (response.isSuccessful() && response.body() != null) {
                        // The response is stored on the activity, and the steps below read it back
                        // from there.
                        withdrawActivity.withdrawInfo = (WithdrawInfoResponse)response.body();
                        withdrawBinding.availableText.setText(MoneyFormat.format(withdrawActivity.withdrawInfo.available));
                        withdrawActivity.binding.heldText.setText(withdrawActivity.getString(R.string.wd_held_fmt, MoneyFormat.format(withdrawActivity.withdrawInfo.held)));
                        // When withdrawing is blocked, the notice shows the server's reason, or a
                        // default string if the reason is null or empty. Submit is disabled, and
                        // the method options keep their previous visibility.
                        if (!withdrawActivity.withdrawInfo.canWithdraw) {
                            withdrawActivity.binding.noticeText.setVisibility(0);
                            TextView k = withdrawActivity.binding.noticeText;
                            String reason;
                            if (withdrawActivity.withdrawInfo.blockedReason != null && !withdrawActivity.withdrawInfo.blockedReason.isEmpty()) {
                                reason = withdrawActivity.withdrawInfo.blockedReason;
                            }
                            else {
                                reason = withdrawActivity.getString(R.string.wd_blocked);
                            }
                            k.setText(reason);
                            withdrawActivity.setSubmitEnabled(false);
                            return;
                        }
                        withdrawActivity.binding.noticeText.setVisibility(8);
                        // A null methods list counts as empty, so both options are hidden and the
                        // no-method notice follows.
                        final List list = (withdrawActivity.withdrawInfo.methods == null) ? Collections.EMPTY_LIST : withdrawActivity.withdrawInfo.methods;
                        final boolean hasBkash = list.contains("bkash");
                        final boolean hasNagad = ((withdrawActivity.withdrawInfo.methods == null) ? Collections.EMPTY_LIST : withdrawActivity.withdrawInfo.methods).contains("nagad");
                        // 0 is View.VISIBLE and 8 is View.GONE.
                        withdrawActivity.binding.bkashOption.setVisibility(hasBkash ? 0 : 8);
                        withdrawActivity.binding.nagadOption.setVisibility(hasNagad ? 0 : 8);
                        if (!hasBkash && !hasNagad) {
                            withdrawActivity.binding.noticeText.setVisibility(0);
                            withdrawActivity.binding.noticeText.setText(R.string.wd_no_method);
                            withdrawActivity.setSubmitEnabled(false);
                            return;
                        }
                        // The previous selection is kept if it is still offered. Otherwise the
                        // first option is chosen when present, else the second.
                        if (withdrawActivity.selectedMethod != null && ((withdrawActivity.withdrawInfo.methods == null) ? Collections.EMPTY_LIST : withdrawActivity.withdrawInfo.methods).contains(withdrawActivity.selectedMethod)) {
                            withdrawActivity.selectMethod(withdrawActivity.selectedMethod);
                        }
                        else {
                            withdrawActivity.selectMethod(hasBkash ? "bkash" : "nagad");
                        }
                        final TextView textView = withdrawActivity.binding.statusText;
                        final long maxWithdraw = withdrawActivity.withdrawInfo.maxWithdraw;
                        final long minWithdraw = withdrawActivity.withdrawInfo.minWithdraw;
                        String limitText;
                        // A positive maximum shows both limits. Zero or less shows only the
                        // minimum; for example, min 100 with max 0 uses the no-max text.
                        if (maxWithdraw > 0L) {
                            limitText = withdrawActivity.getString(R.string.wd_limits_fmt, MoneyFormat.format(minWithdraw), MoneyFormat.format(withdrawActivity.withdrawInfo.maxWithdraw));
                        }
                        else {
                            limitText = withdrawActivity.getString(R.string.wd_limits_no_max, MoneyFormat.format(minWithdraw));
                        }
                        textView.setText(limitText);
                        // The form is refreshed before submit is enabled.
                        withdrawActivity.refreshForm();
                        withdrawActivity.setSubmitEnabled(true);
                        return;
                    }
                    // An unsuccessful call or a null body shows the network error text.
                    withdrawBinding.statusText.setText(R.string.err_network);
                    return;
                }
                // A null binding ends the handler without any change.
                break;
        }
    }

}
