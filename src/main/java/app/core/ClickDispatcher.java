/*
 * Handles clicks for many list rows and screens through one View.OnClickListener. The type field
 * picks a switch branch, payload carries the clicked item or value, and target is the adapter,
 * holder, activity or helper that acts on it. Each branch casts payload and target to the types it
 * expects. A constructor call whose three arguments do not match therefore fails with
 * ClassCastException, but only when the view is clicked. Branches open activities or dialogs, move
 * a single selection, flip a switch through a callback, copy a code, or start an update download.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.NetworkNode;
import com.galnonor.banglacommercebd.data.model.api.CategoryListResponse;
import com.galnonor.banglacommercebd.data.model.api.NoticeListResponse;
import com.galnonor.banglacommercebd.data.model.api.NotificationListResponse;
import com.galnonor.banglacommercebd.data.model.api.OrderResponse;
import com.galnonor.banglacommercebd.data.model.api.SessionListResponse;
import com.galnonor.banglacommercebd.data.model.api.SupplierListResponse;
import com.galnonor.banglacommercebd.data.model.api.SupplierOrderListResponse;
import com.galnonor.banglacommercebd.ui.account.SessionsActivity;
import com.galnonor.banglacommercebd.ui.network.NetworkLevelActivity;
import com.galnonor.banglacommercebd.ui.network.ResellerNetworkActivity;
import com.galnonor.banglacommercebd.ui.orders.OrderTrackActivity;
import com.galnonor.banglacommercebd.ui.product.ProductListActivity;
import com.galnonor.banglacommercebd.ui.product.ResellProductActivity;
import com.galnonor.banglacommercebd.ui.reseller.VerifyResellerActivity;
import com.galnonor.banglacommercebd.ui.supplier.AddProductActivity;
import com.galnonor.banglacommercebd.ui.supplier.SupplierOrderDetailActivity;
import com.galnonor.banglacommercebd.ui.wallet.TopUpActivity;
import com.galnonor.banglacommercebd.ui.wallet.WalletHistoryActivity;
import com.galnonor.banglacommercebd.ui.wallet.WithdrawHistoryActivity;
import com.google.android.material.materialswitch.MaterialSwitch;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Values 0 through 14 each have their own branch. Any other value, including a negative one,
     * runs the default refer-code branch.
     */
    public final byte type;
    /**
     * Each branch casts this to its own type. It is a String for 0, 9, 12 and the default, a View
     * for 13, and a row holder for 1 and 14.
     */
    public final Object payload;
    public final Object target;

    public ClickDispatcher(Object target, Object payload, byte type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        byte type = this.type;
        Object payload = this.payload;
        Object target = this.target;
        switch (type) {
            case 0:
                String colorName = (String) payload;
                AddProductActivity addProductActivity = (AddProductActivity) target;
                addProductActivity.pendingColorName = colorName;
                // pendingColorName is set before launch so it is already in place when the picker
                // returns.
                addProductActivity.colorImagePicker.launch("image/*");
                break;
            case 1:
                // A position of -1 is treated as no position and ignored. A click on the tab that
                // is already selected is also ignored.
                int position = ((CategoryTabHolder) payload).getAdapterPosition();
                CategoryTabAdapter selectAdapter = (CategoryTabAdapter) target;
                if (position != -1 && position != selectAdapter.selectedPosition) {
                    int previous = selectAdapter.selectedPosition;
                    selectAdapter.selectedPosition = position;
                    // Both the old and the new row are redrawn, so only one shows as selected. For
                    // example, with tab 2 selected, clicking tab 5 refreshes rows 2 and 5 and
                    // reports item 5's id to the owner.
                    selectAdapter.notifyItemChanged(previous);
                    selectAdapter.notifyItemChanged(position);
                    CategoryTabListener categoryPresenter = selectAdapter.listener;
                    CategoryListResponse.Item item = (CategoryListResponse.Item) selectAdapter.items.get(position);
                    categoryPresenter.owner.onCategorySelected(item.id);
                    break;
                }
                break;
            case 2:
                CategoryListResponse.Item category = (CategoryListResponse.Item) payload;
                CategoryAdapter categoryAdapter = (CategoryAdapter) target;
                categoryAdapter.listener.openCategory(category);
                break;
            case 3:
                SupplierListResponse.Item supplier = (SupplierListResponse.Item) payload;
                SupplierAdapter supplierAdapter = (SupplierAdapter) target;
                supplierAdapter.listener.onSupplierClick(supplier);
                break;
            case 4:
                NetworkNode node = (NetworkNode) payload;
                NetworkAdapter networkAdapter = (NetworkAdapter) target;
                SharedListener callback = networkAdapter.listener;
                List<NetworkNode> children = node.children;
                // A node with null or empty children ignores the click. Otherwise a
                // NetworkNodeDialog for the node is shown, using a fragment manager chosen by the
                // listener's kind.
                if (children != null && !children.isEmpty()) {
                    byte kind = callback.kind;
                    Object host = callback.target;
                    switch (kind) {
                        case 10:
                            NetworkLevelActivity levelActivity = (NetworkLevelActivity) host;
                            NetworkNodeDialog.newInstance(node).show(levelActivity.getSupportFragmentManager(), "sub_network");
                            break;
                        // For kind 11 the host is itself a NetworkNodeDialog, so the next level
                        // nests in its child fragment manager under tag sub_sub. The inner
                        // children check repeats the outer one and always passes here.
                        case 11:
                            Fragment parentFragment = (NetworkNodeDialog) host;
                            List<NetworkNode> subChildren = node.children;
                            if (subChildren != null && !subChildren.isEmpty()) {
                                NetworkNodeDialog.newInstance(node).show(parentFragment.getChildFragmentManager(), "sub_sub");
                                break;
                            }
                            break;
                        // Any kind other than 10 or 11 casts the host to ResellerNetworkActivity
                        // and uses tag sub_network.
                        default:
                            ResellerNetworkActivity resellerActivity = (ResellerNetworkActivity) host;
                            NetworkNodeDialog.newInstance(node).show(resellerActivity.getSupportFragmentManager(), "sub_network");
                            break;
                    }
                    break;
                }
                break;
            case 5:
                String linkUrl = ((NoticeListResponse.Notice) payload).linkUrl;
                Context noticeContext = ((NoticeHolder) target).context;
                try {
                    // Uri.parse throws NullPointerException for a null linkUrl. A notice without a
                    // link therefore reaches the catch and shows the failure toast, just like a
                    // link that no installed app can open.
                    Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(linkUrl));
                    viewIntent.addFlags(268435456);
                    noticeContext.startActivity(viewIntent);
                    break;
                } catch (ActivityNotFoundException | SecurityException | NullPointerException ignored) {
                    Toast.makeText(noticeContext, R.string.notice_link_failed, 0).show();
                    break;
                }
            case 6:
                NotificationListResponse.Item notification = (NotificationListResponse.Item) payload;
                NotificationAdapter notificationAdapter = (NotificationAdapter) target;
                Context hostContext = notificationAdapter.callback.context;
                // Routing by type: a withdraw prefix opens withdraw history, a wallet_ prefix
                // opens wallet history, and exactly order_status opens tracking. A null type or
                // any other type does nothing. For example, withdraw_done matches the first test
                // and never reaches the wallet_ check.
                if (notification.type != null) {
                    if (notification.type.startsWith("withdraw")) {
                        hostContext.startActivity(new Intent(hostContext, WithdrawHistoryActivity.class));
                    } else if (notification.type.startsWith("wallet_")) {
                        hostContext.startActivity(new Intent(hostContext, WalletHistoryActivity.class));
                    } else if ("order_status".equals(notification.type)) {
                        // orderId stays 0 when data is null, when order_id is absent or JSON null,
                        // or when reading it throws one of the caught exceptions. A value of 0
                        // fails the check below, so nothing opens. A string such as "42" still
                        // parses to 42 through Gson's getAsLong.
                        long orderId = 0;
                        try {
                            if (notification.data != null && notification.data.has("order_id")) {
                                JsonElement orderIdValue = notification.data.get("order_id");
                                orderIdValue.getClass();
                                if (!(orderIdValue instanceof JsonNull)) {
                                    orderId = notification.data.get("order_id").getAsLong();
                                }
                            }
                        } catch (ClassCastException | NumberFormatException | IllegalStateException ignored) {
                        }
                        if (orderId > 0) {
                            Intent trackIntent = new Intent(hostContext, OrderTrackActivity.class);
                            trackIntent.putExtra("order_id", orderId);
                            hostContext.startActivity(trackIntent);
                            break;
                        }
                    }
                }
                break;
            case 7:
                OrderResponse.Order order = (OrderResponse.Order) payload;
                OrdersCallbacks ordersCallbacks = ((OrderListAdapter) target).listener;
                // A null listener makes this click do nothing.
                if (ordersCallbacks != null) {
                    Fragment baseFragment = ordersCallbacks.fragment;
                    Intent orderIntent = new Intent(baseFragment.requireContext(), OrderTrackActivity.class);
                    orderIntent.putExtra("order_id", order.id);
                    baseFragment.startActivity(orderIntent);
                    break;
                }
                break;
            case 8:
                // The callback receives the opposite of the current state, and its Boolean result
                // becomes the new state, so returning the old value blocks the change. For
                // example, an off switch calls apply(true), and a false result keeps it off.
                Function toggleFunction = (Function) payload;
                MenuRowBinding menuRow = (MenuRowBinding) target;
                MaterialSwitch materialSwitch = menuRow.toggle;
                materialSwitch.setChecked(((Boolean) toggleFunction.apply(!materialSwitch.isChecked())).booleanValue());
                break;
            case 9:
                String title = (String) payload;
                ResellProductActivity resellProductActivity = (ResellProductActivity) target;
                Intent productsIntent = new Intent(resellProductActivity, ProductListActivity.class);
                // Lists the products of the current product's supplier, titled with the clicked
                // string.
                productsIntent.putExtra("supplier_id", resellProductActivity.product.supplierId);
                productsIntent.putExtra("title", title);
                resellProductActivity.startActivity(productsIntent);
                break;
            case 10:
                SessionListResponse.Session session = (SessionListResponse.Session) payload;
                SessionAdapter sessionAdapter = (SessionAdapter) target;
                // The adapter's listener supplies the sessions activity that hosts the dialog and
                // receives the revoke action.
                SessionsActivity sessionsActivity = sessionAdapter.listener.activity;
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(sessionsActivity);
                alertDialogBuilder.setTitle(R.string.sess_revoke_title);
                // The confirmation text differs when the session is the current one.
                String message = session.current ? sessionsActivity.getString(R.string.sess_revoke_self) : sessionsActivity.getString(R.string.sess_revoke_body);
                alertDialogBuilder.setMessage(message);
                // Cancel sits on the positive button with no listener, which only closes the
                // dialog. Revoking is wired to the negative button.
                alertDialogBuilder.setPositiveButton(R.string.action_cancel, null);
                alertDialogBuilder.setNegativeButton(R.string.sess_revoke, new DialogClickListener(sessionsActivity, session, (byte) 2));
                alertDialogBuilder.show();
                break;
            case 11:
                SupplierOrderListResponse.Order supplierOrder = (SupplierOrderListResponse.Order) payload;
                SupplierOrdersAdapter supplierOrdersAdapter = (SupplierOrdersAdapter) target;
                // Opens the supplier order detail screen for the clicked order's id, launched from
                // the listener's fragment.
                Fragment ordersFragment = supplierOrdersAdapter.listener.fragment;
                Context fragmentContext = ordersFragment.requireContext();
                long supplierOrderId = supplierOrder.id;
                Intent detailIntent = new Intent(fragmentContext, SupplierOrderDetailActivity.class);
                detailIntent.putExtra("order_id", supplierOrderId);
                ordersFragment.startActivity(detailIntent);
                break;
            case 12:
                String amount = (String) payload;
                TopUpActivity topUpActivity = (TopUpActivity) target;
                // The clicked string is stored in selectedGateway before refreshSelection runs.
                topUpActivity.selectedGateway = amount;
                topUpActivity.refreshSelection();
                break;
            case 13:
                // A non-null call means a download is already running, so the click does nothing.
                // If the target file passes verifyFile, it is installed without downloading.
                View progressView = (View) payload;
                UpdateDownloader updateDownloader = (UpdateDownloader) target;
                File targetFile = updateDownloader.targetFile;
                if (updateDownloader.call == null) {
                    if (updateDownloader.verifyFile(targetFile)) {
                        updateDownloader.install();
                    } else {
                        // The progress view and the indeterminate bar are shown, and the buttons
                        // disabled, before any file work or network call starts.
                        progressView.setVisibility(0);
                        updateDownloader.progressBar.setIndeterminate(true);
                        updateDownloader.statusText.setText(R.string.upd_downloading);
                        updateDownloader.setButtonsEnabled(false);
                        File parentFile = targetFile.getParentFile();
                        // listFiles returns null for a missing directory or an I/O error, which
                        // skips the cleanup.
                        File[] siblings = parentFile != null ? parentFile.listFiles() : null;
                        if (siblings != null) {
                            // remove older downloads next to the target file
                            for (File sibling : siblings) {
                                if (!sibling.equals(targetFile)) {
                                    // The result of delete is ignored, so a file that cannot be
                                    // removed simply stays.
                                    sibling.delete();
                                }
                            }
                        }
                        // The connect timeout is 20 seconds and the read timeout is 60 seconds. A
                        // new client is built for each download.
                        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                        TimeUnit timeUnit = TimeUnit.SECONDS;
                        timeUnit.getClass();
                        clientBuilder.connectTimeout(20L, timeUnit);
                        timeUnit.getClass();
                        clientBuilder.readTimeout(60L, timeUnit);
                        OkHttpClient clientConfig = clientBuilder.build();
                        Request.Builder requestHolder = new Request.Builder();
                        String absoluteUrl = UrlHelper.normalizeUrl(updateDownloader.release.url);
                        absoluteUrl.getClass();
                        String requestUrl = absoluteUrl.regionMatches(true, 0, "ws:", 0, 3) ? "http:".concat(absoluteUrl.substring(3)) : absoluteUrl.regionMatches(true, 0, "wss:", 0, 4) ? "https:".concat(absoluteUrl.substring(4)) : absoluteUrl;
                        requestHolder.url(HttpUrl.get(requestUrl));
                        Request httpRequest = requestHolder.build();
                        Call downloadCall = clientConfig.newCall(httpRequest);
                        // The call is stored before enqueue, so a second click during the download
                        // hits the null check above and is ignored.
                        updateDownloader.call = downloadCall;
                        downloadCall.enqueue(new MultiCallback(updateDownloader, (byte) 8));
                    }
                }
                break;
            case 14:
                int colorPosition = ((OptionViewHolder) payload).getAdapterPosition();
                OptionAdapter colorAdapter = (OptionAdapter) target;
                // Unlike the tab branch, a click on the already selected row is not filtered out:
                // the row is redrawn and select is called again.
                if (colorPosition != -1) {
                    int previousColor = colorAdapter.selectedPosition;
                    colorAdapter.selectedPosition = colorPosition;
                    // The previous row is redrawn only when its position is 0 or more. For
                    // example, the first pick from -1 refreshes just the new row.
                    if (previousColor >= 0) {
                        colorAdapter.notifyItemChanged(previousColor);
                    }
                    colorAdapter.notifyItemChanged(colorAdapter.selectedPosition);
                    ColorPresenter colorPresenter = colorAdapter.listener;
                    int selected = colorAdapter.selectedPosition;
                    colorPresenter.select((ColorOption) colorAdapter.items.get(selected));
                    break;
                }
                break;
            default:
                // Default branch: the code is copied to the clipboard under the verify_refer_label
                // string, put into codeInput with the cursor at its end, and confirmed with a
                // toast.
                String referCode = (String) payload;
                ReferCodeHolder referCodeHolder = (ReferCodeHolder) target;
                VerifyResellerActivity verifyResellerActivity = (VerifyResellerActivity) referCodeHolder.target;
                ClipboardUtil.copy(verifyResellerActivity, verifyResellerActivity.getString(R.string.verify_refer_label), referCode);
                verifyResellerActivity.binding.codeInput.setText(referCode);
                EditText codeInput = verifyResellerActivity.binding.codeInput;
                codeInput.setSelection(codeInput.getText().length());
                Toast.makeText(verifyResellerActivity, R.string.verify_code_copied, 0).show();
                break;
        }
    }
}
