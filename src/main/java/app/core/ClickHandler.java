/*
 * Acts as one click listener for many screens. The action byte selects a branch of onClick, and
 * target and payload carry the objects that branch casts and acts on, so every construction must
 * pair an action with exactly the types its case expects, or the cast throws ClassCastException.
 * Most branches build an Intent and start an activity from a fragment, activity or adapter
 * context. Others move list selection, swap or build dialogs, apply a switch toggle, or start an
 * update download. The handler keeps no state between clicks beyond what its branches write into
 * the target objects.
 */
package app.core;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.Banner;
import com.galnonor.banglacommercebd.data.model.NetworkNode;
import com.galnonor.banglacommercebd.data.model.api.CatalogResponse;
import com.galnonor.banglacommercebd.data.model.api.CategoryListResponse;
import com.galnonor.banglacommercebd.data.model.api.IncentiveResponse;
import com.galnonor.banglacommercebd.data.model.api.NoticeListResponse;
import com.galnonor.banglacommercebd.data.model.api.NotificationListResponse;
import com.galnonor.banglacommercebd.data.model.api.OrderResponse;
import com.galnonor.banglacommercebd.data.model.api.SessionListResponse;
import com.galnonor.banglacommercebd.data.model.api.SupplierListResponse;
import com.galnonor.banglacommercebd.data.model.api.SupplierOrderListResponse;
import com.galnonor.banglacommercebd.ui.account.SessionsActivity;
import com.galnonor.banglacommercebd.ui.category.CategoryListActivity;
import com.galnonor.banglacommercebd.ui.checkout.PaymentActivity;
import com.galnonor.banglacommercebd.ui.network.NetworkLevelActivity;
import com.galnonor.banglacommercebd.ui.network.ResellerNetworkActivity;
import com.galnonor.banglacommercebd.ui.orders.OrderTrackActivity;
import com.galnonor.banglacommercebd.ui.product.ProductDetailActivity;
import com.galnonor.banglacommercebd.ui.product.ProductListActivity;
import com.galnonor.banglacommercebd.ui.product.ResellProductActivity;
import com.galnonor.banglacommercebd.ui.reseller.LeaderIncentiveActivity;
import com.galnonor.banglacommercebd.ui.reseller.ResellerProgramActivity;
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

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Values 0 to 21 each have their own case; any other value falls to the option-list selection
     * branch.
     */
    public final byte action;
    /**
     * The second object a branch needs, such as the bound list item, a dialog, a holder or a
     * string; its type depends on action.
     */
    public final Object payload;
    /**
     * The object the branch acts on, usually the owning adapter, view holder, activity, fragment
     * or dialog.
     */
    public final Object target;

    /**
     * Project-card constructor: action is fixed at 7, the adapter becomes target and the item
     * becomes payload, and position is not kept.
     */
    public ClickHandler(HomeListAdapter adapter, int position, ProjectItem item) {
        this.action = (byte) 7;
        this.target = adapter;
        this.payload = item;
    }

    /**
     * Every case returns on all its paths, so no branch falls through into the next one.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String url;
        int previousPosition;
        long orderId;
        int messageRes;
        switch (this.action) {
            case 0:
                AddProductActivity addProductActivity = (AddProductActivity) this.target;
                // The image slot key is stored on the activity before the picker opens, so it is
                // already set whenever the picked image is handled.
                String colorName = (String) this.payload;
                addProductActivity.pendingColorName = colorName;
                addProductActivity.imagePicker.launch("image/*");
                return;
            case 1:
                HomeListAdapter bannerAdapter = (HomeListAdapter) this.target;
                Banner banner = (Banner) this.payload;
                Fragment bannerFragment = bannerAdapter.listener.fragment;
                // A banner with a null, empty or whitespace-only link does nothing. Otherwise the
                // link opens through ACTION_VIEW, and any exception from parsing or starting the
                // activity is swallowed, so a bad URL cannot crash the click.
                if (banner.linkUrl != null && !banner.linkUrl.trim().isEmpty()) {
                    try {
                        Intent bannerIntent = new Intent("android.intent.action.VIEW", Uri.parse(banner.linkUrl));
                        bannerIntent.addFlags(268435456);
                        bannerFragment.startActivity(bannerIntent);
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                }
                return;
            case 2:
                CategoryTabAdapter tabAdapter = (CategoryTabAdapter) this.target;
                int tabPosition = ((CategoryTabHolder) this.payload).getAdapterPosition();
                // A holder with position -1 and a tap on the already selected tab are both
                // ignored. The assignment inside the condition captures the old selection for the
                // refresh below.
                if (tabPosition == -1 || tabPosition == (previousPosition = tabAdapter.selectedPosition)) {
                    return;
                }
                tabAdapter.selectedPosition = tabPosition;
                // Both the old and the new rows are rebound so the highlight moves; going from tab
                // 2 to tab 5, for example, refreshes items 2 and 5.
                tabAdapter.notifyItemChanged(previousPosition);
                tabAdapter.notifyItemChanged(tabPosition);
                CategoryTabListener tabListener = tabAdapter.listener;
                CategoryListResponse.Item item = (CategoryListResponse.Item) tabAdapter.items.get(tabPosition);
                // Reports the newly selected category's id to the listener's owner, looked up by
                // the same position.
                tabListener.owner.onCategorySelected(item.id);
                return;
            case 3:
                Dialog detailsDialog = (Dialog) this.target;
                Dialog nextDialog = (Dialog) this.payload;
                // The current dialog closes before the next one shows, so the two are never on
                // screen together.
                detailsDialog.dismiss();
                nextDialog.show();
                return;
            case 4:
                CategoryItemHolder categoryHolder = (CategoryItemHolder) this.target;
                CategoryListResponse.Item categoryItem = (CategoryListResponse.Item) this.payload;
                Fragment categoryFragment = categoryHolder.adapter.listener.fragment;
                // Opens the product list for the tapped category, passing its id and name as the
                // category_id and title extras.
                Intent categoryIntent = new Intent(categoryFragment.requireContext(), (Class<?>) ProductListActivity.class);
                categoryIntent.putExtra("category_id", categoryItem.id);
                categoryIntent.putExtra("title", categoryItem.name);
                categoryFragment.startActivity(categoryIntent);
                return;
            case 5:
                CategoryGridHolder gridHolder = (CategoryGridHolder) this.target;
                CategoryListResponse.Item gridItem = (CategoryListResponse.Item) this.payload;
                // Same navigation as the fragment-based category case, but it starts from the
                // activity that owns the grid adapter.
                Context context = (CategoryListActivity) gridHolder.adapter.owner;
                Intent gridIntent = new Intent(context, (Class<?>) ProductListActivity.class);
                gridIntent.putExtra("category_id", gridItem.id);
                gridIntent.putExtra("title", gridItem.name);
                context.startActivity(gridIntent);
                return;
            case 6:
                // The dialog is dismissed first. The rest runs only while the fragment is
                // attached, because requireActivity throws otherwise: it hides the keyboard and
                // posts a HomeFragmentAction to the main thread 500 ms later.
                HomeFragment homeFragment = (HomeFragment) this.target;
                ((Dialog) this.payload).dismiss();
                if (homeFragment.isAdded()) {
                    ProgressUtils.hideKeyboard(homeFragment.requireActivity());
                    new Handler(Looper.getMainLooper()).postDelayed(new HomeFragmentAction(homeFragment, (byte) 1), 500L);
                    return;
                }
                return;
            case 7:
                HomeListAdapter projectAdapter = (HomeListAdapter) this.target;
                ProjectItem projectItem = (ProjectItem) this.payload;
                HomeFragment projectFragment = projectAdapter.listener.fragment;
                // Only the card whose title equals the proj_business string is handled here. A
                // premium reseller, read from the premium_reseller flag with a default of false,
                // goes to the leader incentive screen, and anyone else sees the premium dialog.
                // Every other card goes to onPremiumFeatureClick.
                if (projectFragment.getString(R.string.proj_business).equals(projectItem.title)) {
                    if (((SharedPreferences) SecureStore.getInstance(projectFragment.requireContext()).delegate).getBoolean("premium_reseller", false)) {
                        projectFragment.startActivity(new Intent(projectFragment.requireContext(), (Class<?>) LeaderIncentiveActivity.class));
                        return;
                    } else {
                        projectFragment.showPremiumDialog();
                        return;
                    }
                }
                projectFragment.onPremiumFeatureClick();
                return;
            case 8:
                SupplierItemHolder supplierHolder = (SupplierItemHolder) this.target;
                // Forwards the tapped supplier item to the holder's listener unchanged.
                supplierHolder.listener.onSupplierClick((SupplierListResponse.Item) this.payload);
                return;
            case 9:
                CatalogItemHolder catalogHolder = (CatalogItemHolder) this.target;
                CatalogResponse.Item catalogItem = (CatalogResponse.Item) this.payload;
                Fragment catalogFragment = catalogHolder.adapter.listener.fragment;
                // Opens product detail with the catalog item's id as the product_id extra.
                Intent catalogIntent = new Intent(catalogFragment.requireContext(), (Class<?>) ProductDetailActivity.class);
                catalogIntent.putExtra("product_id", catalogItem.id);
                catalogFragment.startActivity(catalogIntent);
                return;
            case 10:
                LeaderIncentiveActivity incentiveActivity = (LeaderIncentiveActivity) this.target;
                IncentiveResponse incentiveResponse = (IncentiveResponse) this.payload;
                long upgradeFee = incentiveResponse.premiumUpgradeFee;
                // A fresh upgrade dialog is built on every click from the incentive response's
                // fee.
                Dialog upgradeDialog = new Dialog(incentiveActivity);
                upgradeDialog.requestWindowFeature(1);
                upgradeDialog.setContentView(R.layout.dialog_premium_upgrade);
                // The window is styled only when getWindow returns a non-null window.
                if (upgradeDialog.getWindow() != null) {
                    upgradeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    upgradeDialog.getWindow().setLayout(-1, -2);
                }
                // A fee of zero or less is displayed as 1000, so a fee of 0 shows
                // MoneyFormat.format(1000), while the confirm listener still receives the original
                // upgradeFee.
                long displayedFee = upgradeFee > 0 ? upgradeFee : 1000L;
                Object[] formatArgs = new Object[1];
                // The same formatted string fills both the message placeholder and the separate
                // fee label.
                String formattedFee = MoneyFormat.format(displayedFee);
                formatArgs[0] = formattedFee;
                ((TextView) upgradeDialog.findViewById(R.id.pupMessage)).setText(incentiveActivity.getString(R.string.rprog_upgrade_confirm, formatArgs));
                ((TextView) upgradeDialog.findViewById(R.id.pupFee)).setText(formattedFee);
                upgradeDialog.findViewById(R.id.pupConfirm).setOnClickListener(new PremiumUpgradeClick(incentiveActivity, upgradeDialog, upgradeFee));
                upgradeDialog.findViewById(R.id.pupDismiss).setOnClickListener(new DismissListener(upgradeDialog, (byte) 3));
                upgradeDialog.show();
                return;
            case 11:
                // Leaf nodes, whose children list is null or empty, are ignored. For other nodes
                // the listener's kind decides which fragment manager hosts the child node dialog.
                SharedListener nodeListener = ((NetworkAdapter) this.target).listener;
                NetworkNode networkNode = (NetworkNode) this.payload;
                List<NetworkNode> children = networkNode.children;
                if (children == null || children.isEmpty()) {
                    return;
                }
                byte listenerKind = nodeListener.kind;
                Object owner = nodeListener.target;
                switch (listenerKind) {
                    // Kind 10 shows the dialog from the network level activity under the tag
                    // sub_network.
                    case 10:
                        NetworkLevelActivity networkLevelActivity = (NetworkLevelActivity) owner;
                        NetworkNodeDialog.newInstance(networkNode).show(networkLevelActivity.getSupportFragmentManager(), "sub_network");
                        return;
                    // Kind 11 nests the dialog inside an existing node dialog through its child
                    // fragment manager, under the tag sub_sub.
                    case 11:
                        NetworkNodeDialog parentDialog = (NetworkNodeDialog) owner;
                        List<NetworkNode> subChildren = networkNode.children;
                        if (subChildren == null || subChildren.isEmpty()) {
                            return;
                        }
                        NetworkNodeDialog.newInstance(networkNode).show(parentDialog.getChildFragmentManager(), "sub_sub");
                        return;
                    // Any other kind is cast to the reseller network activity, so an owner of
                    // another type throws ClassCastException here.
                    default:
                        ResellerNetworkActivity resellerNetworkActivity = (ResellerNetworkActivity) owner;
                        NetworkNodeDialog.newInstance(networkNode).show(resellerNetworkActivity.getSupportFragmentManager(), "sub_network");
                        return;
                }
            case 12:
                NoticeAdapter noticeAdapter = (NoticeAdapter) this.target;
                // Opens the notice link with ACTION_VIEW. An ActivityNotFoundException,
                // SecurityException or NullPointerException shows the notice_link_failed toast
                // instead, and other exceptions propagate.
                String noticeLink = ((NoticeListResponse.Notice) this.payload).linkUrl;
                Context noticeContext = noticeAdapter.context;
                try {
                    Intent noticeIntent = new Intent("android.intent.action.VIEW", Uri.parse(noticeLink));
                    noticeIntent.addFlags(268435456);
                    noticeContext.startActivity(noticeIntent);
                    return;
                } catch (ActivityNotFoundException | SecurityException | NullPointerException ignored) {
                    Toast.makeText(noticeContext, R.string.notice_link_failed, 0).show();
                    return;
                }
            case 13:
                NotificationItemHolder notificationHolder = (NotificationItemHolder) this.target;
                NotificationListResponse.Item notification = (NotificationListResponse.Item) this.payload;
                Context notificationContext = notificationHolder.adapter.callback.context;
                // Routes by notification type: a type starting with withdraw goes to withdraw
                // history, one starting with wallet_ goes to wallet history, and exactly
                // order_status goes to order tracking. A null type or any other type does nothing.
                if (notification.type != null) {
                    if (notification.type.startsWith("withdraw")) {
                        notificationContext.startActivity(new Intent(notificationContext, (Class<?>) WithdrawHistoryActivity.class));
                        return;
                    } else if (notification.type.startsWith("wallet_")) {
                        notificationContext.startActivity(new Intent(notificationContext, (Class<?>) WalletHistoryActivity.class));
                        return;
                    } else {
                        if (!"order_status".equals(notification.type)) {
                            return;
                        }
                        try {
                            // Reads order_id from the JSON data. A missing data object, a missing
                            // key, a JSON null, or a value that fails a cast, number parse or
                            // state check all yield 0.
                            if (notification.data == null || !notification.data.has("order_id")) {
                                orderId = 0;
                            } else {
                                JsonElement orderValue = notification.data.get("order_id");
                                orderValue.getClass();
                                orderId = orderValue instanceof JsonNull ? 0L : notification.data.get("order_id").getAsLong();
                            }
                        } catch (ClassCastException | NumberFormatException | IllegalStateException ignored) {
                            orderId = 0;
                        }
                        // Only a positive id opens tracking, so 0 or a negative id makes the click
                        // do nothing.
                        if (orderId > 0) {
                            Intent trackIntent = new Intent(notificationContext, (Class<?>) OrderTrackActivity.class);
                            trackIntent.putExtra("order_id", orderId);
                            notificationContext.startActivity(trackIntent);
                            return;
                        }
                        return;
                    }
                }
                return;
            case 14:
                OrderItemHolder orderHolder = (OrderItemHolder) this.target;
                OrderResponse.Order order = (OrderResponse.Order) this.payload;
                OrderListAdapter orderAdapter = orderHolder.adapter;
                // A holder with no adapter ignores the click; otherwise order tracking opens with
                // the order's id.
                if (orderAdapter != null) {
                    Fragment orderFragment = orderAdapter.listener.fragment;
                    Intent orderIntent = new Intent(orderFragment.requireContext(), (Class<?>) OrderTrackActivity.class);
                    orderIntent.putExtra("order_id", order.id);
                    orderFragment.startActivity(orderIntent);
                    return;
                }
                return;
            case 15:
                MenuRowBinding switchHolder = (MenuRowBinding) this.target;
                Function toggle = (Function) this.payload;
                MaterialSwitch materialSwitch = switchHolder.toggle;
                // The opposite of the current state goes through the function, and the switch
                // takes whatever it returns, so the function can refuse a change. An unchecked
                // switch calls apply(true), for example, and stays unchecked if false comes back.
                materialSwitch.setChecked(((Boolean) toggle.apply(!materialSwitch.isChecked())).booleanValue());
                return;
            case 16:
                ResellProductActivity resellProductActivity = (ResellProductActivity) this.target;
                String supplierTitle = (String) this.payload;
                // Lists products from the shown product's supplier, using the payload string as
                // the title.
                Intent supplierIntent = new Intent(resellProductActivity, (Class<?>) ProductListActivity.class);
                supplierIntent.putExtra("supplier_id", resellProductActivity.product.supplierId);
                supplierIntent.putExtra("title", supplierTitle);
                resellProductActivity.startActivity(supplierIntent);
                return;
            case 17:
                ResellerProgramActivity resellerProgramActivity = (ResellerProgramActivity) this.target;
                Dialog confirmDialog = (Dialog) this.payload;
                // The confirmation always closes. Payment for the premium upgrade fee starts with
                // request code 4102 only after programInfo has loaded; before that the click just
                // closes the dialog.
                confirmDialog.dismiss();
                if (resellerProgramActivity.program != null) {
                    Intent paymentIntent = new Intent(resellerProgramActivity, (Class<?>) PaymentActivity.class);
                    paymentIntent.putExtra("pay_amount", resellerProgramActivity.program.premiumUpgradeFee);
                    paymentIntent.putExtra("pay_purpose", "premium_upgrade");
                    resellerProgramActivity.startActivityForResult(paymentIntent, 4102);
                    return;
                }
                return;
            case 18:
                SessionAdapter sessionHolder = (SessionAdapter) this.target;
                SessionListResponse.Session session = (SessionListResponse.Session) this.payload;
                SessionsActivity sessionsActivity = sessionHolder.listener.activity;
                // Asks for confirmation before revoking a session, with a different message when
                // it is the current session. Only the positive button carries the
                // DialogClickListener for this session, and cancel has no listener.
                AlertDialog.Builder builder = new AlertDialog.Builder(sessionsActivity);
                builder.setTitle(R.string.sess_revoke_title);
                if (session.current) {
                    messageRes = R.string.sess_revoke_self;
                } else {
                    messageRes = R.string.sess_revoke_body;
                }
                builder.setMessage(sessionsActivity.getString(messageRes));
                builder.setNegativeButton(R.string.action_cancel, null);
                builder.setPositiveButton(R.string.sess_revoke, new DialogClickListener(sessionsActivity, session, (byte) 2));
                builder.show();
                return;
            case 19:
                SupplierOrderHolder supplierOrderHolder = (SupplierOrderHolder) this.target;
                SupplierOrderListResponse.Order supplierOrder = (SupplierOrderListResponse.Order) this.payload;
                Fragment supplierOrderFragment = supplierOrderHolder.adapter.listener.fragment;
                Context orderContext = supplierOrderFragment.requireContext();
                long supplierOrderId = supplierOrder.id;
                // Opens supplier order detail from the adapter's fragment, with the order id as
                // the order_id extra.
                Intent supplierOrderIntent = new Intent(orderContext, (Class<?>) SupplierOrderDetailActivity.class);
                supplierOrderIntent.putExtra("order_id", supplierOrderId);
                supplierOrderFragment.startActivity(supplierOrderIntent);
                return;
            case 20:
                TopUpActivity topUpActivity = (TopUpActivity) this.target;
                String option = (String) this.payload;
                // Stores the chosen amount option, then redraws the selection so the new choice
                // shows.
                topUpActivity.selectedGateway = option;
                topUpActivity.refreshSelection();
                return;
            case 21:
                UpdateDownloader downloader = (UpdateDownloader) this.target;
                View progressContainer = (View) this.payload;
                File apkFile = downloader.targetFile;
                // A non-null call means a download is already running, so repeat clicks are
                // ignored. An APK that is already downloaded is installed without a new request.
                if (downloader.call == null) {
                    if (downloader.verifyFile(apkFile)) {
                        downloader.install();
                        return;
                    }
                    // Shows indeterminate progress and disables the buttons before any network
                    // work starts.
                    progressContainer.setVisibility(0);
                    downloader.progressBar.setIndeterminate(true);
                    downloader.statusText.setText(R.string.upd_downloading);
                    downloader.setButtonsEnabled(false);
                    // Deletes every other file in the APK's folder and keeps only the target file.
                    // A null parent, or a listing that returns null, skips the cleanup.
                    File[] oldFiles = apkFile.getParentFile() == null ? null : apkFile.getParentFile().listFiles();
                    if (oldFiles != null) {
                        for (File oldFile : oldFiles) {
                            if (!oldFile.equals(apkFile)) {
                                oldFile.delete();
                            }
                        }
                    }
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                    // Allows 20 s to connect and 60 s to read the APK body.
                    clientBuilder.connectTimeout(20L, TimeUnit.SECONDS);
                    clientBuilder.readTimeout(60L, TimeUnit.SECONDS);
                    OkHttpClient client = clientBuilder.build();
                    Request.Builder requestBuilder = new Request.Builder();
                    url = UrlHelper.normalizeUrl(downloader.release.url);
                    url.getClass();
                    // web socket schemes are mapped to their HTTP equivalents
                    if (url.regionMatches(true, 0, "ws:", 0, 3)) {
                        url = "http:" + url.substring(3);
                    } else if (url.regionMatches(true, 0, "wss:", 0, 4)) {
                        url = "https:" + url.substring(4);
                    }
                    requestBuilder.url(HttpUrl.get(url));
                    // The call is assigned to downloader.call before it is enqueued, which is what
                    // the null check above relies on to ignore repeat clicks. The MultiCallback
                    // with kind 8 receives the response.
                    Request request = requestBuilder.build();
                    (downloader.call = client.newCall(request)).enqueue(new MultiCallback(downloader, (byte) 8));
                    return;
                }
                return;
            default:
                OptionAdapter optionAdapter = (OptionAdapter) this.target;
                // Option selection: a holder with position -1 is ignored. Unlike the tab case,
                // tapping the already selected option still notifies the listener.
                int optionPosition = ((OptionViewHolder) this.payload).getAdapterPosition();
                if (optionPosition == -1) {
                    return;
                }
                int oldPosition = optionAdapter.selectedPosition;
                optionAdapter.selectedPosition = optionPosition;
                // The previous row is refreshed only when it was a real index, so a -1 before any
                // selection is skipped; the new row is always refreshed.
                if (oldPosition >= 0) {
                    optionAdapter.notifyItemChanged(oldPosition);
                }
                optionAdapter.notifyItemChanged(optionAdapter.selectedPosition);
                ColorPresenter optionListener = optionAdapter.listener;
                int selected = optionAdapter.selectedPosition;
                optionListener.select(optionAdapter.items.get(selected));
                return;
        }
    }

    /**
     * General constructor for every action. The caller must pass the target and payload types that
     * the matching case casts to.
     */
    public ClickHandler(Object target, Object payload, byte action) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }
}
