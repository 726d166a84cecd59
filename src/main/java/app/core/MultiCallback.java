/*
 * Plays one of many unrelated callback roles, chosen by the kind byte set at construction. The
 * roles are network results and errors for the supplier order, supplier registration, wallet
 * top-up and withdraw screens; menu preparation for a toolbar or its bar adapter; a
 * stream-to-file writer; latch signalling; and download response handling.
 * Every method casts the shared target field to the type its role expects, so an instance must
 * only reach callers that match its kind and target. Apart from top-up, the API callbacks hide the
 * screen's progress indicator first, then stop if the activity is finishing or destroyed, before
 * touching views or in-flight flags. Kinds 13, 14 and 3 build their own target in the constructor,
 * while other kinds take it from the caller.
 */
package app.core;

import android.content.Intent;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.ManualPayInfoResponse;
import com.galnonor.banglacommercebd.data.model.api.MessageResponse;
import com.galnonor.banglacommercebd.data.model.api.SupplierOrderListResponse;
import com.galnonor.banglacommercebd.data.model.api.SupplierRegisterResponse;
import com.galnonor.banglacommercebd.data.model.api.WithdrawResponse;
import com.galnonor.banglacommercebd.ui.supplier.SupplierOrderDetailActivity;
import com.galnonor.banglacommercebd.ui.supplier.SupplierRegistrationActivity;
import com.galnonor.banglacommercebd.ui.wallet.TopUpActivity;
import com.galnonor.banglacommercebd.ui.wallet.WithdrawActivity;
import com.galnonor.banglacommercebd.ui.wallet.WithdrawHistoryActivity;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.google.gson.JsonSyntaxException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class MultiCallback implements retrofit2.Callback, MenuCallback, Callback, CanceledListener, FileEncoder, ResultListener, FailureListener {
    // Selects which of the shared callback roles this instance plays.
    public final byte kind;
    /**
     * Its runtime type depends on kind, and each method casts it without checking, so calling a
     * method meant for another kind throws ClassCastException.
     */
    public Object target;

    /**
     * Handles a call that failed without a response. Each kind clears its screen's in-flight flag
     * and re-enables its action so another attempt can be made. Progress is hidden before the
     * finishing or destroyed check, so it is hidden even for a closing screen.
     */
    @Override
    public final void onFailure(retrofit2.Call call, Throwable error) {
        switch (this.kind) {
            case 1:
                SupplierOrderDetailActivity orderActivity = (SupplierOrderDetailActivity) this.target;
                ProgressUtils.hideProgress(orderActivity);
                if (orderActivity.isFinishing() || orderActivity.isDestroyed()) {
                    return;
                }
                orderActivity.actionInFlight = false;
                orderActivity.showMessage(ProgressUtils.errorMessage(orderActivity, error));
                return;
            case 2:
                SupplierRegistrationActivity supplierRegistrationActivity = (SupplierRegistrationActivity) this.target;
                ProgressUtils.hideProgress(supplierRegistrationActivity);
                if (supplierRegistrationActivity.isFinishing() || supplierRegistrationActivity.isDestroyed()) {
                    return;
                }
                supplierRegistrationActivity.submitInFlight = false;
                supplierRegistrationActivity.submitButton.setEnabled(true);
                // Resets the submit button text to a fixed label after the failure.
                supplierRegistrationActivity.submitButton.setText("\u0986\u09ac\u09c7\u09a6\u09a8 \u099c\u09ae\u09be \u09a6\u09bf\u09a8");
                supplierRegistrationActivity.showToast(supplierRegistrationActivity.getString(R.string.err_network));
                return;
            case 6:
                TopUpActivity topUpActivity = (TopUpActivity) this.target;
                // Top-up never hides progress here, and falls back to the unavailable state only
                // while its binding exists and the activity is not finishing.
                if (topUpActivity.binding != null && !topUpActivity.isFinishing()) {
                    topUpActivity.showPayUnavailable();
                    return;
                }
                return;
            default:
                WithdrawActivity withdrawActivity = (WithdrawActivity) this.target;
                ProgressUtils.hideProgress(withdrawActivity);
                if (withdrawActivity.isFinishing() || withdrawActivity.isDestroyed()) {
                    return;
                }
                WithdrawViews views = withdrawActivity.views;
                // When views is null nothing is reset or shown, although progress was already
                // hidden above.
                if (views != null) {
                    withdrawActivity.withdrawInFlight = false;
                    views.withdrawButton.setEnabled(true);
                    withdrawActivity.showNotice(withdrawActivity.getString(R.string.err_network));
                    return;
                }
                return;
        }
    }

    /**
     * Handles a call that returned a response, successful or not. isSuccessful() selects the success path;
     * on the failure path errorBody is parsed into the kind's response type to choose the message
     * shown.
     */
    @Override
    public final void onResponse(retrofit2.Call call, retrofit2.Response result) {
        switch (this.kind) {
            case 1:
                SupplierOrderDetailActivity orderActivity = (SupplierOrderDetailActivity) this.target;
                ProgressUtils.hideProgress(orderActivity);
                if (orderActivity.isFinishing() || orderActivity.isDestroyed()) {
                    return;
                }
                orderActivity.actionInFlight = false;
                // On failure the message comes from the body first and then from the parsed error
                // body; a parse exception is swallowed and leaves the message null.
                if (!result.isSuccessful()) {
                    MessageResponse messageResponse = (MessageResponse) result.body();
                    String message = (messageResponse == null || messageResponse.message == null) ? null : messageResponse.message;
                    if (message == null) {
                        ResponseBody responseBody = result.errorBody();
                        if (responseBody != null) {
                            try {
                                MessageResponse parsedMessage = ApiClient.GSON.fromJson(responseBody.string(), MessageResponse.class);
                                if (parsedMessage != null) {
                                    message = parsedMessage.message;
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                    SupplierOrderListResponse.Order order = orderActivity.order;
                    // Falls back to an empty string so the formatted failure strings still receive
                    // an argument.
                    String orderNumber = (order == null || order.orderNumber == null) ? "" : order.orderNumber;
                    // Checks in this order: null gives err_unexpected, any text containing "is not
                    // " gives sod_fail_state, and exact "server_error" or "order_data_missing"
                    // give messages carrying the order number. Anything else gives err_unexpected,
                    // so for example "order is not pending" yields sod_fail_state.
                    orderActivity.showMessage(message == null ? orderActivity.getString(R.string.err_unexpected) : message.contains("is not ") ? orderActivity.getString(R.string.sod_fail_state) : message.equals("server_error") ? orderActivity.getString(R.string.sod_fail_server, orderNumber) : message.equals("order_data_missing") ? orderActivity.getString(R.string.sod_fail_data, orderNumber) : orderActivity.getString(R.string.err_unexpected));
                    // The order is refreshed after a failure as well as after success.
                    orderActivity.refresh();
                    return;
                }
                orderActivity.showMessage(orderActivity.getString(R.string.sod_done));
                orderActivity.refresh();
                return;
            case 2:
                Response response = result.raw();
                SupplierRegistrationActivity supplierRegistrationActivity = (SupplierRegistrationActivity) this.target;
                ProgressUtils.hideProgress(supplierRegistrationActivity);
                if (supplierRegistrationActivity.isFinishing() || supplierRegistrationActivity.isDestroyed()) {
                    return;
                }
                ResponseBody errorBody = result.errorBody();
                // Success needs both isSuccessful() and a non-null body; a success with a null body falls
                // through to the failure handling below.
                if (response.isSuccessful()) {
                    Object body = result.body();
                    if (body != null) {
                        SupplierRegisterResponse supplierRegisterResponse = (SupplierRegisterResponse) body;
                        // A null or empty note is replaced by a fixed message.
                        String note = (supplierRegisterResponse.note == null || supplierRegisterResponse.note.isEmpty()) ? "\u0986\u09ac\u09c7\u09a6\u09a8 \u09aa\u09b0\u09cd\u09af\u09be\u09b2\u09cb\u099a\u09a8\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u09aa\u09be\u09a0\u09be\u09a8\u09cb \u09b9\u09af\u09bc\u09c7\u099b\u09c7\u0964" : supplierRegisterResponse.note;
                        // When feeStatus is "verified", the sr_fee_verified text is placed on its
                        // own line ahead of the note.
                        if ("verified".equals(supplierRegisterResponse.feeStatus)) {
                            note = supplierRegistrationActivity.getString(R.string.sr_fee_verified) + "\n" + note;
                        }
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(supplierRegistrationActivity);
                        builder.setTitle("\u0986\u09ac\u09c7\u09a6\u09a8 \u099c\u09ae\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7");
                        builder.setMessage(note);
                        // The dialog cannot be cancelled, so it is left only through the positive
                        // action, DialogAction kind 5.
                        builder.setCancelable(false);
                        DialogAction closeAction = new DialogAction(supplierRegistrationActivity, (byte) 5);
                        builder.setPositiveButton("\u09a0\u09bf\u0995 \u0986\u099b\u09c7", closeAction);
                        builder.show();
                        return;
                    }
                }
                // The failure path re-enables submission before choosing which toast to show.
                supplierRegistrationActivity.submitInFlight = false;
                supplierRegistrationActivity.submitButton.setEnabled(true);
                supplierRegistrationActivity.submitButton.setText("\u0986\u09ac\u09c7\u09a6\u09a8 \u099c\u09ae\u09be \u09a6\u09bf\u09a8");
                int code = response.code();
                // Stays null when there is no error body or parsing throws, which sends a 422 to
                // the generic field-check toast.
                SupplierRegisterResponse parsedRegisterResponse = null;
                if (errorBody != null) {
                    try {
                        parsedRegisterResponse = ApiClient.GSON.fromJson(errorBody.string(), SupplierRegisterResponse.class);
                    } catch (Exception e) {
                    }
                }
                // Branches on the code: 409, 422 and 429 each get their own toast, and any other value
                // gets the network error toast.
                if (code == 409) {
                    supplierRegistrationActivity.showToast("\u0986\u09aa\u09a8\u09be\u09b0 \u0986\u09ac\u09c7\u09a6\u09a8 \u0986\u0997\u09c7\u0987 \u099c\u09ae\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7");
                    return;
                } else if (code == 422) {
                    if (parsedRegisterResponse == null || !"fee_not_verified".equals(parsedRegisterResponse.message)) {
                        supplierRegistrationActivity.showToast(supplierRegistrationActivity.getString(R.string.sr_check_fields));
                        return;
                    }
                    // A 422 whose message is fee_not_verified clears the fee state. The toast then
                    // depends on reason: "sms_already_used" gives sr_trx_used, and anything else,
                    // including null, gives sr_pay_first.
                    supplierRegistrationActivity.applyFeeState(false, null, null, null);
                    supplierRegistrationActivity.showToast("sms_already_used".equals(parsedRegisterResponse.reason) ? supplierRegistrationActivity.getString(R.string.sr_trx_used) : supplierRegistrationActivity.getString(R.string.sr_pay_first));
                    return;
                } else if (code == 429) {
                    supplierRegistrationActivity.showToast("\u098f\u0995\u099f\u09c1 \u09aa\u09b0\u09c7 \u0986\u09ac\u09be\u09b0 \u099a\u09c7\u09b7\u09cd\u099f\u09be \u0995\u09b0\u09c1\u09a8");
                    return;
                } else {
                    supplierRegistrationActivity.showToast(supplierRegistrationActivity.getString(R.string.err_network));
                    return;
                }
            case 6:
                TopUpActivity topUpActivity = (TopUpActivity) this.target;
                // Does nothing once the binding is gone or the activity is finishing.
                if (topUpActivity.binding != null && !topUpActivity.isFinishing()) {
                    if (result.isSuccessful()) {
                        Object payBody = result.body();
                        if (payBody != null) {
                            // The response is kept on the activity, and the chip group is emptied
                            // first so a repeated load does not stack duplicate chips.
                            topUpActivity.payInfo = (ManualPayInfoResponse) payBody;
                            ((ChipGroup) topUpActivity.binding.gatewayGroup).removeAllViews();
                            boolean anyGateway = false;
                            // Gateways are tried in this fixed order, and only enabled ones get a
                            // chip, labelled with the gateway's label or else its key and tagged
                            // with the key. For example, with bkash disabled and nagad enabled
                            // only a nagad chip is added, it is checked, and selectedGateway
                            // becomes "nagad".
                            for (String gatewayKey : new String[]{"bkash", "nagad"}) {
                                if (topUpActivity.payInfo.isGatewayEnabled(gatewayKey)) {
                                    ManualPayInfoResponse.Gateway gateway = topUpActivity.payInfo.findGateway(gatewayKey);
                                    Chip chip = new Chip(topUpActivity);
                                    chip.setText((gateway == null || gateway.label == null) ? gatewayKey : gateway.label);
                                    chip.setCheckable(true);
                                    chip.setTag(gatewayKey);
                                    chip.setOnClickListener(new ClickHandler(topUpActivity, gatewayKey, (byte) 20));
                                    ((ChipGroup) topUpActivity.binding.gatewayGroup).addView(chip);
                                    // The first available gateway starts selected.
                                    if (!anyGateway) {
                                        chip.setChecked(true);
                                        topUpActivity.selectedGateway = gatewayKey;
                                        anyGateway = true;
                                    }
                                }
                            }
                            // With no enabled gateway, or with an unsuccessful response or null
                            // body below, the unavailable state replaces the form.
                            if (anyGateway) {
                                topUpActivity.showPayForm();
                                return;
                            } else {
                                topUpActivity.showPayUnavailable();
                                return;
                            }
                        }
                    }
                    topUpActivity.showPayUnavailable();
                    return;
                }
                return;
            default:
                WithdrawActivity withdrawActivity = (WithdrawActivity) this.target;
                ProgressUtils.hideProgress(withdrawActivity);
                if (withdrawActivity.isFinishing() || withdrawActivity.isDestroyed()) {
                    return;
                }
                WithdrawViews views = withdrawActivity.views;
                if (views != null) {
                    withdrawActivity.withdrawInFlight = false;
                    views.withdrawButton.setEnabled(true);
                    Response withdrawRaw = result.raw();
                    ResponseBody withdrawErrorBody = result.errorBody();
                    // On success a history screen is opened and this activity finishes, so nothing
                    // below runs.
                    if (withdrawRaw.isSuccessful()) {
                        withdrawActivity.showNotice(withdrawActivity.getString(R.string.wd_queued));
                        withdrawActivity.startActivity(new Intent(withdrawActivity, WithdrawHistoryActivity.class));
                        withdrawActivity.finish();
                        return;
                    }
                    int withdrawCode = withdrawRaw.code();
                    // Only IOException, JsonSyntaxException and IllegalStateException from parsing
                    // are swallowed; any other exception propagates out of this callback.
                    WithdrawResponse withdrawResponse = null;
                    if (withdrawErrorBody != null) {
                        try {
                            withdrawResponse = ApiClient.GSON.fromJson(withdrawErrorBody.string(), WithdrawResponse.class);
                        } catch (IOException | JsonSyntaxException | IllegalStateException e) {
                        }
                    }
                    // 429 and 409 are checked before field errors, so their fixed notices win even
                    // when the error body lists errors.
                    if (withdrawCode == 429) {
                        withdrawActivity.showNotice(withdrawActivity.getString(R.string.err_too_many));
                        return;
                    } else if (withdrawCode == 409) {
                        withdrawActivity.showNotice(withdrawActivity.getString(R.string.wd_duplicate));
                        return;
                    } else {
                        String firstError = null;
                        if (withdrawResponse != null) {
                            List<String> amountErrors;
                            // The amount error is checked before account_number, so when both are
                            // present only the amount field is marked and focused.
                            String amountError = (withdrawResponse.errors == null || (amountErrors = withdrawResponse.errors.get("amount")) == null || amountErrors.isEmpty()) ? null : amountErrors.get(0);
                            if (amountError != null) {
                                withdrawActivity.views.amountField.setError(amountError);
                                withdrawActivity.views.amountField.requestFocus();
                                withdrawActivity.showNotice(amountError);
                                return;
                            }
                            List<String> accountErrors;
                            String accountError = (withdrawResponse.errors == null || (accountErrors = withdrawResponse.errors.get("account_number")) == null || accountErrors.isEmpty()) ? null : accountErrors.get(0);
                            if (accountError != null) {
                                withdrawActivity.views.accountField.setError(accountError);
                                withdrawActivity.views.accountField.requestFocus();
                                withdrawActivity.showNotice(accountError);
                                return;
                            }
                            // Otherwise the first non-empty list in the errors map, in the map's
                            // iteration order, supplies the notice through its first entry.
                            if (withdrawResponse.errors != null) {
                                Iterator<List<String>> it = withdrawResponse.errors.values().iterator();
                                while (true) {
                                    if (it.hasNext()) {
                                        List<String> next = it.next();
                                        if (next != null && !next.isEmpty()) {
                                            firstError = next.get(0);
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }
                            if (firstError != null) {
                                withdrawActivity.showNotice(firstError);
                                return;
                            }
                        }
                        // With no usable error text, a generic failure notice is shown and the
                        // withdraw info is requested again, its response going to
                        // ResponseDispatcher kind 5.
                        withdrawActivity.showNotice(withdrawActivity.getString(R.string.wd_failed));
                        ApiClient.getInstance(withdrawActivity).getService().getWithdrawInfo().enqueue(new ResponseDispatcher(withdrawActivity, (byte) 5));
                        return;
                    }
                }
                return;
        }
    }

    /**
     * Only kinds 13 and 14 create a target here, a SparseIntArray and a latch; every other kind
     * leaves target null until it is assigned.
     */
    public MultiCallback(byte b) {
        this.kind = b;
        switch (b) {
            case 13:
                Object instance = SharedDefaults.instance;
                this.target = new SparseIntArray();
                return;
            case 14:
                // With a count of one, the first call to any signal method releases waiters; later
                // calls find the count at zero and change nothing.
                this.target = new CountDownLatch(1);
                return;
            default:
                return;
        }
    }

    /**
     * All three signal methods count the latch down the same way, so a waiter is released whether
     * the work finished, produced a result or failed. The object passed to signalResult is not
     * kept.
     */
    @Override
    public final void signalDone() {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public final void signalResult(Object obj) {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * Copies the InputStream passed as data into file through a 65536-byte buffer borrowed from
     * the pool in target. It returns true only when the copy finished and the output closed
     * without an IOException. The finally block returns the buffer on every path, and the input
     * stream is not closed here.
     */
    @Override
    public final boolean writeStream(Object data, File file, EncodeOptions options) {
        ByteArrayPool pool = (ByteArrayPool) this.target;
        byte[] buffer = (byte[]) pool.get(65536, byte[].class);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            int read;
            // read returns -1 at end of stream, and each write uses only the count read, so a
            // final read of 100 bytes writes exactly 100.
            while ((read = ((InputStream) data).read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.close();
            success = true;
        } catch (IOException e) {
            Log.isLoggable("StreamEncoder", 3);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
            pool.put(buffer);
        }
        return success;
    }

    @Override
    public final void signalFailure(Exception exc) {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * For kind 4 the target is a Toolbar: each registered menu provider prepares its menu only
     * while no overflow is showing, then the call passes to the toolbar's R callback when set. For
     * other kinds a ToolbarBarAdapter forwards to its window callback, reporting the panel closed
     * when decor.toolbar.o() is true, and otherwise reporting the menu opened only if
     * onPreparePanel accepts it.
     */
    @Override
    public final void onPrepareMenu(MenuModel menu) {
        switch (this.kind) {
            case 4:
                Toolbar toolbar = (Toolbar) this.target;
                OverflowMenuPresenter presenter = toolbar.d.w;
                if (presenter == null || !presenter.isOverflowShowing()) {
                    // Iterating a CopyOnWriteArrayList walks a snapshot, so providers added or
                    // removed during the loop do not disturb it.
                    for (MenuProviderEntry entry : (CopyOnWriteArrayList<MenuProviderEntry>) toolbar.J.f) {
                        entry.owner.prepareMenu();
                    }
                }
                MultiCallback menuCallback = toolbar.R;
                if (menuCallback != null) {
                    menuCallback.onPrepareMenu(menu);
                    return;
                }
                return;
            default:
                ToolbarBarAdapter adapter = (ToolbarBarAdapter) this.target;
                boolean overflowShowing = adapter.decor.toolbar.o();
                Window.Callback windowCallback = adapter.windowCallback;
                if (overflowShowing) {
                    windowCallback.onPanelClosed(108, menu);
                    return;
                } else if (windowCallback.onPreparePanel(0, null, menu)) {
                    windowCallback.onMenuOpened(108, menu);
                    return;
                } else {
                    return;
                }
        }
    }

    /**
     * Builds an executor with no core threads and no practical thread limit. Because a
     * SynchronousQueue holds no tasks, each submission goes to an idle thread or starts a new one
     * from threadFactory, and idle threads end after 60 seconds.
     */
    public MultiCallback(WorkerThreadFactory threadFactory) {
        this.kind = (byte) 3;
        SynchronousQueue<Runnable> synchronousQueue = new SynchronousQueue<>();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        this.target = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, timeUnit, synchronousQueue, threadFactory);
    }

    /**
     * Returns false for every kind, so no item is ever reported as handled here.
     */
    @Override
    public final boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem) {
        switch (this.kind) {
            case 4:
                return false;
            default:
                return false;
        }
    }

    /**
     * Used by kinds whose target comes from the caller, who must pass an object of the type that
     * kind's methods cast to.
     */
    public MultiCallback(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    /**
     * The try-with-resources closes the response on every path. An unsuccessful response, or a
     * saved file that fails verifyFile, posts TaskRunnable kind 18 inside PairedRunnable kind 12
     * to the UI thread, and a failed file is deleted first. A verified file instead posts
     * TaskRunnable kind 19 built on this instance.
     */
    @Override
    public final void onResponse(Call call, Response response) {
        try (Response closing = response) {
            ResponseBody body = response.body();
            boolean successful = response.isSuccessful();
            UpdateDownloader downloader = (UpdateDownloader) this.target;
            Runnable runnable;
            if (!successful) {
                runnable = new PairedRunnable(downloader, new TaskRunnable(downloader, (byte) 18), (byte) 12);
            } else {
                downloader.saveBody(body);
                if (downloader.verifyFile(downloader.targetFile)) {
                    runnable = new PairedRunnable(downloader, new TaskRunnable(this, (byte) 19), (byte) 12);
                } else {
                    downloader.targetFile.delete();
                    runnable = new PairedRunnable(downloader, new TaskRunnable(downloader, (byte) 18), (byte) 12);
                }
            }
            downloader.activity.runOnUiThread(runnable);
        } catch (IOException e) {
            ((UpdateDownloader) this.target).targetFile.delete();
            // An IOException while saving deletes the target file, and the failure is posted only
            // when the call was not canceled.
            if (!call.isCanceled()) {
                UpdateDownloader downloader = (UpdateDownloader) this.target;
                downloader.activity.runOnUiThread(new PairedRunnable(downloader, new TaskRunnable(downloader, (byte) 18), (byte) 12));
            }
        }
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        // Posts the same failure runnable as the IOException path above, and is likewise skipped
        // when the call was canceled.
        if (!call.isCanceled()) {
            UpdateDownloader downloader = (UpdateDownloader) this.target;
            downloader.activity.runOnUiThread(new PairedRunnable(downloader, new TaskRunnable(downloader, (byte) 18), (byte) 12));
        }
    }
}
