/*
 * Combines a dialog builder, an index-tracking binary min-heap and a Retrofit callback in one
 * type, and kind chooses which role an instance plays. For dialogs, the setters fill an
 * AlertController.AlertParams, and buildDialog copies those values into the controller of a new
 * AlertDialogImpl; show builds and shows in one step. For the heap, siftUp and removeNode move
 * HeapNode entries around a 1-based array and keep each node's index field equal to its slot. For
 * callbacks, an instance made with the three-argument constructor is passed to Call.enqueue.
 * onResponse or onFailure then updates the stored screen for that kind, after first checking that
 * the screen is still alive and its binding is present.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.CatalogResponse;
import com.galnonor.banglacommercebd.data.model.api.ManualPaySubmitResponse;
import com.galnonor.banglacommercebd.data.model.api.NotificationListResponse;
import com.galnonor.banglacommercebd.data.model.api.SupplierListResponse;
import com.galnonor.banglacommercebd.data.model.api.SupplierOrderListResponse;
import com.galnonor.banglacommercebd.data.model.api.WalletHistoryResponse;
import com.galnonor.banglacommercebd.ui.favourite.FavouritesActivity;
import com.galnonor.banglacommercebd.ui.notifications.NotificationsActivity;
import com.galnonor.banglacommercebd.ui.product.ProductListActivity;
import com.galnonor.banglacommercebd.ui.supplier.SupplierListActivity;
import com.galnonor.banglacommercebd.ui.wallet.TopUpActivity;
import com.galnonor.banglacommercebd.ui.wallet.WalletHistoryActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One class serves several roles, chosen by kind, and target and page change meaning with it. Kind
 * 0 keeps AlertController.AlertParams and a theme id. The heap methods treat target as a HeapNode array
 * and page as its size. The callback kinds keep a screen in target and a page number or amount in
 * page.
 */
public class AlertDialogBuilder implements Callback {
    /**
     * Selects the role and the branch taken in onResponse and onFailure. The constructors set 0
     * (dialog), 5, 7 and 11. The callbacks handle 2, 3, 4, 6, 8 and 9 explicitly, and every other
     * value reaches their default branch, which casts target to WalletHistoryActivity.
     */
    public byte kind;
    public Object target;
    /**
     * Stays 0 for the constructors that take no page, the kind 5 and kind 7 ones.
     */
    public int page;

    /**
     * Resolves theme id 0 through AlertDialogImpl.resolveTheme and hands the result to the
     * two-argument constructor, which passes it through resolveTheme once more when wrapping the
     * context.
     */
    public AlertDialogBuilder(Context context) {
        this(context, AlertDialogImpl.resolveTheme(context, 0));
    }

    /**
     * Prepares an empty dialog spec. The setters, buildDialog and show all cast target to
     * AlertParams, so they need an instance made by one of these two constructors.
     */
    public AlertDialogBuilder(Context context, int themeResId) {
        this.kind = (byte) 0;
        // The params get a ContextThemeWrapper built with the resolved theme, so the text lookups
        // in the setters go through that themed context.
        this.target = new AlertController.AlertParams(new ContextThemeWrapper(context, AlertDialogImpl.resolveTheme(context, themeResId)));
        // page keeps the theme id as passed, not the resolved one; buildDialog hands it to the
        // AlertDialogImpl constructor.
        this.page = themeResId;
    }

    /**
     * Creates a fresh AlertDialogImpl on each call and copies the set fields of the params into
     * its controller. Null fields are skipped, so the controller keeps its own values for them.
     * Only valid for kind 0, since target is cast to AlertParams.
     */
    public AlertDialogImpl buildDialog() {
        AlertDialogImpl alertDialogImpl = new AlertDialogImpl(((AlertController.AlertParams) this.target).mContext, this.page);
        AlertController.AlertParams params = (AlertController.AlertParams) this.target;
        View customTitleView = params.mCustomTitleView;
        AlertController alertController = alertDialogImpl.controller;
        // A custom title view replaces both the title text and the icon: when it is set, mTitle
        // and mIcon in the params are not used.
        if (customTitleView != null) {
            alertController.mCustomTitleView = customTitleView;
        } else {
            CharSequence title = params.mTitle;
            if (title != null) {
                // The title is stored even when there is no title view yet; the text view is only
                // updated if it already exists.
                alertController.mTitle = title;
                TextView titleView = alertController.mTitleView;
                if (titleView != null) {
                    titleView.setText(title);
                }
                // The window title is set as well, whether or not a title view exists.
                alertController.mWindow.setTitle(title);
            }
            Drawable icon = params.mIcon;
            if (icon != null) {
                // The icon is kept either way; the icon view is made visible (0 is
                // View.VISIBLE) and filled only when it exists.
                alertController.mIcon = icon;
                ImageView iconView = alertController.mIconView;
                if (iconView != null) {
                    iconView.setVisibility(0);
                    alertController.mIconView.setImageDrawable(icon);
                }
            }
        }
        CharSequence message = params.mMessage;
        if (message != null) {
            alertController.mMessage = message;
            TextView messageView = alertController.mMessageView;
            if (messageView != null) {
                messageView.setText(message);
            }
        }
        CharSequence positiveText = params.mPositiveButtonText;
        if (positiveText != null) {
            // -1, -2 and -3 are the DialogInterface ids BUTTON_POSITIVE, BUTTON_NEGATIVE and
            // BUTTON_NEUTRAL; a button is added only when its text was set.
            alertController.setButton(-1, positiveText, params.mPositiveButtonListener);
        }
        CharSequence negativeText = params.mNegativeButtonText;
        if (negativeText != null) {
            alertController.setButton(-2, negativeText, params.mNegativeButtonListener);
        }
        CharSequence neutralText = params.mNeutralButtonText;
        if (neutralText != null) {
            alertController.setButton(-3, neutralText, null);
        }
        // A list is built when items or an adapter is set. An explicit adapter takes
        // precedence, and the item layout depends on whether single choice is on.
        if (params.mItems != null || params.mAdapter != null) {
            // The list view comes from the controller's list layout, inflated with no parent
            // through the inflater held by the params.
            AlertController.RecycleListView recycleListView = (AlertController.RecycleListView) params.mInflater.inflate(alertController.mListLayout, null);
            int layoutRes = params.mIsSingleChoice ? alertController.mSingleChoiceItemLayout : alertController.mListItemLayout;
            ListAdapter listAdapter = params.mAdapter;
            // With no adapter, the item array is wrapped in a ListArrayAdapter that places each
            // item in the android.R.id.text1 view of the chosen row layout.
            alertController.mAdapter = listAdapter != null ? listAdapter : new ListArrayAdapter(params.mContext, layoutRes, android.R.id.text1, params.mItems);
            // The checked position is copied even when single choice is off.
            alertController.mCheckedItem = params.mCheckedItem;
            if (params.mOnClickListener != null) {
                // Row taps are wired only when an item click listener was supplied;
                // ItemClickListener receives both the params and the controller.
                recycleListView.setOnItemClickListener(new ItemClickListener(params, alertController));
            }
            if (params.mIsSingleChoice) {
                // 1 is ListView.CHOICE_MODE_SINGLE, which makes the list track one checked row.
                recycleListView.setChoiceMode(1);
            }
            alertController.mListView = recycleListView;
        }
        View contentView = params.mView;
        if (contentView != null) {
            alertController.mView = contentView;
            // Marks that no explicit spacing was given for the custom view.
            alertController.mViewSpacingSpecified = false;
        }
        // A cancelable dialog is also made cancelable by a touch outside it. A non-cancelable one
        // keeps the dialog's own outside-touch setting.
        alertDialogImpl.setCancelable(params.mCancelable);
        if (params.mCancelable) {
            alertDialogImpl.setCanceledOnTouchOutside(true);
        }
        // Cancel and dismiss listeners are set to null explicitly, since the params carry none for
        // them here.
        alertDialogImpl.setOnCancelListener((DialogInterface.OnCancelListener) null);
        alertDialogImpl.setOnDismissListener((DialogInterface.OnDismissListener) null);
        // The key listener is the only dialog-level listener taken from the params, and only when
        // it is non-null.
        DialogKeyListener keyListener = params.mOnKeyListener;
        if (keyListener != null) {
            alertDialogImpl.setOnKeyListener(keyListener);
        }
        return alertDialogImpl;
    }

    // Binary min-heap over sortKey stored in target; slot 0 is unused and page holds the size.
    public void siftUp(int index, HeapNode node) {
        while (true) {
            // The parent of slot i is i >> 1. A parent index of 0 means index is the root slot 1,
            // because slot 0 holds nothing.
            int parentIndex = index >> 1;
            if (parentIndex == 0) {
                break;
            }
            HeapNode parent = ((HeapNode[]) this.target)[parentIndex];
            // Stops when the node's key is not below its parent's, so equal keys never pass each
            // other. Example: key 3 entering slot 5 under slot 2 with key 7 moves that parent down
            // to slot 5, then continues from slot 2 against slot 1.
            if (0 <= node.sortKey - parent.sortKey) {
                break;
            }
            // Parents are shifted down into the hole and their index fields updated, instead of
            // being swapped, so the node itself is written only once at the end.
            parent.index = index;
            ((HeapNode[]) this.target)[index] = parent;
            index = parentIndex;
        }
        ((HeapNode[]) this.target)[index] = node;
        // Keeps node.index equal to its slot, which removeNode relies on to locate the node.
        node.index = index;
    }

    /**
     * Removes a node from anywhere in the heap by moving the last entry into its slot and
     * restoring order in whichever direction is needed. The node must be in the heap: an index of
     * -1 marks it as absent and ends in Checks.fail. Afterwards the removed node has index -1 and
     * the size is one smaller.
     */
    public void removeNode(HeapNode node) {
        int index = node.index;
        int order = -1;
        if (index != -1) {
            int size = this.page;
            HeapNode last = ((HeapNode[]) this.target)[size];
            node.index = -1;
            HeapNode[] nodes = (HeapNode[]) this.target;
            // The last slot is cleared and the size decremented before any sifting, so the loops
            // below work on the reduced size.
            nodes[size] = null;
            this.page = size - 1;
            // Removing the last entry itself needs no rearranging.
            if (node == last) {
                return;
            }
            // order stays -1 when the moved entry's key is larger than the removed one's (sift
            // down). It becomes 0 when the keys are equal (drop the entry into the hole) and 1
            // when the moved key is smaller (sift up).
            long diff = last.sortKey - node.sortKey;
            if (0 >= diff) {
                if (0 == diff) {
                    order = 0;
                } else {
                    order = 1;
                }
            }
            if (order == 0) {
                nodes[index] = last;
                last.index = index;
                return;
            }
            // Sift down. Example with keys [_,1,4,2,7,9]: removing slot 2 (key 4) takes key 9 out
            // of slot 5, and the size becomes 4. Slot 2 then has only child slot 4 (key 7), which
            // is smaller, so 7 moves up to slot 2 and 9 lands in slot 4.
            if (order < 0) {
                while (true) {
                    int leftIndex = index << 1;
                    int rightIndex = leftIndex + 1;
                    int currentSize = this.page;
                    HeapNode child;
                    // With two children the smaller key is chosen; on equal keys the right child
                    // wins.
                    if (rightIndex <= currentSize) {
                        child = ((HeapNode[]) this.target)[leftIndex];
                        HeapNode rightChild = ((HeapNode[]) this.target)[rightIndex];
                        if (0 >= rightChild.sortKey - child.sortKey) {
                            child = rightChild;
                        }
                    } else {
                        // A left child beyond the size means the hole is a leaf.
                        if (leftIndex > currentSize) {
                            break;
                        }
                        child = ((HeapNode[]) this.target)[leftIndex];
                    }
                    // Stops once the smaller child is not below the moved key.
                    if (0 <= child.sortKey - last.sortKey) {
                        break;
                    }
                    int childIndex = child.index;
                    child.index = index;
                    ((HeapNode[]) this.target)[index] = child;
                    index = childIndex;
                }
                ((HeapNode[]) this.target)[index] = last;
                last.index = index;
                return;
            }
            // A smaller key can only break order upward, so siftUp places it.
            siftUp(index, last);
            return;
        }
        // Reached only for a node whose index is -1, that is, one not in the heap.
        Checks.fail("Failed requirement.");
    }

    /**
     * Loads the text from the resource id right away through the themed context and stores the
     * listener that buildDialog attaches to the positive button. Returns this so calls can chain;
     * requires kind 0.
     */
    public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener onClickListener) {
        AlertController.AlertParams params = (AlertController.AlertParams) this.target;
        params.mPositiveButtonText = params.mContext.getText(textId);
        params.mPositiveButtonListener = onClickListener;
        return this;
    }

    /**
     * Works like setPositiveButton, for the negative button; a later call replaces both the text
     * and the listener.
     */
    public AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener onClickListener) {
        AlertController.AlertParams params = (AlertController.AlertParams) this.target;
        params.mNegativeButtonText = params.mContext.getText(textId);
        params.mNegativeButtonListener = onClickListener;
        return this;
    }

    /**
     * Resolves the title text immediately. If the params also hold a custom title view,
     * buildDialog uses that view instead of this text.
     */
    public AlertDialogBuilder setTitle(int textId) {
        AlertController.AlertParams params = (AlertController.AlertParams) this.target;
        params.mTitle = params.mContext.getText(textId);
        return this;
    }

    /**
     * Builds a new dialog on each call, so calling show twice shows two separate dialogs.
     */
    public void show() {
        buildDialog().show();
    }

    /**
     * Network-level failure callback. Most branches do nothing when the screen is finishing or
     * destroyed or its binding is null, so no view is touched after it is gone. In those cases
     * pager.loading is also left unchanged.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
        switch (this.kind) {
            case 2:
                FavouritesActivity favouritesActivity = (FavouritesActivity) this.target;
                if (!favouritesActivity.isFinishing() && !favouritesActivity.isDestroyed()) {
                    FavouritesBinding favouritesBinding = favouritesActivity.binding;
                    if (favouritesBinding != null) {
                        ((SwipeRefreshLayout) favouritesBinding.swipeRefresh).setRefreshing(false);
                        // Loading is cleared only after the refresh indicator stops and only for a
                        // bound, live activity.
                        favouritesActivity.pager.loading = false;
                        return;
                    }
                    return;
                }
                return;
            case 3:
                NotificationsActivity notificationsActivity = (NotificationsActivity) this.target;
                if (!notificationsActivity.isFinishing() && !notificationsActivity.isDestroyed()) {
                    NotificationsBinding notificationsBinding = notificationsActivity.binding;
                    if (notificationsBinding != null) {
                        ((SwipeRefreshLayout) notificationsBinding.swipeRefresh).setRefreshing(false);
                        notificationsActivity.pager.loading = false;
                        notificationsActivity.updateViews();
                        return;
                    }
                    return;
                }
                return;
            case 4:
                // A fragment, so only its binding is checked; there is no finishing or destroyed
                // test here.
                OrdersFragment ordersFragment = (OrdersFragment) this.target;
                FragmentOrdersBinding itemProductBinding = ordersFragment.binding;
                if (itemProductBinding != null) {
                    itemProductBinding.swipe.setRefreshing(false);
                    ordersFragment.refreshAdapter();
                    ordersFragment.pager.loading = false;
                    // The network error text replaces the list only when nothing is loaded; items
                    // from earlier pages stay shown after a later page fails.
                    if (ordersFragment.supplierAdapter.items.size() == 0) {
                        ordersFragment.showEmptyMessage(ordersFragment.getString(R.string.err_network));
                        return;
                    }
                    return;
                }
                return;
            case 6:
                ProductListActivity productListActivity = (ProductListActivity) this.target;
                if (!productListActivity.isFinishing() && !productListActivity.isDestroyed() && productListActivity.binding != null) {
                    productListActivity.pager.loading = false;
                    // Only a failed first page switches to the fourth showState flag; a failed
                    // later page keeps the current list.
                    if (this.page == 1) {
                        productListActivity.showState(false, false, false, true);
                        return;
                    }
                    return;
                }
                return;
            case 8:
                SupplierListActivity supplierListActivity = (SupplierListActivity) this.target;
                if (!supplierListActivity.isFinishing() && !supplierListActivity.isDestroyed() && supplierListActivity.binding != null) {
                    ((SwipeRefreshLayout) supplierListActivity.binding.swipeRefresh).setRefreshing(false);
                    // Attaches the activity's adapter again if the recycler view holds a different
                    // adapter or none.
                    if (((RecyclerView) supplierListActivity.binding.recyclerView).getAdapter() != supplierListActivity.adapter) {
                        ((RecyclerView) supplierListActivity.binding.recyclerView).setAdapter(supplierListActivity.adapter);
                    }
                    supplierListActivity.pager.loading = false;
                    // The message is derived from the Throwable by ProgressUtils.errorMessage
                    // before updateViews runs.
                    supplierListActivity.errorMessage = ProgressUtils.errorMessage(supplierListActivity, t);
                    supplierListActivity.updateViews();
                    return;
                }
                return;
            case 9:
                TopUpActivity topUpActivity = (TopUpActivity) this.target;
                // submitting is reset, the progress is hidden and the button is enabled again
                // before the finishing check, so these happen even for a closing activity. Only
                // the message needs a bound activity that is not finishing.
                topUpActivity.submitting = false;
                ProgressUtils.hideProgress(topUpActivity);
                if (topUpActivity.binding != null) {
                    ((TextView) topUpActivity.binding.submitButton).setEnabled(true);
                }
                if (topUpActivity.binding != null && !topUpActivity.isFinishing()) {
                    topUpActivity.showMessage(ProgressUtils.errorMessage(topUpActivity, t));
                    return;
                }
                return;
            default:
                // Reached by every kind not listed above, each of which the code treats as the
                // wallet history screen.
                WalletHistoryActivity walletHistoryActivity = (WalletHistoryActivity) this.target;
                if (!walletHistoryActivity.isFinishing() && !walletHistoryActivity.isDestroyed()) {
                    WalletHistoryBinding walletHistoryBinding = walletHistoryActivity.binding;
                    if (walletHistoryBinding != null) {
                        ((SwipeRefreshLayout) walletHistoryBinding.swipeRefresh).setRefreshing(false);
                        walletHistoryActivity.pager.loading = false;
                        walletHistoryActivity.updateViews();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Success callback. page is the requested page number, except for kind 9, where it is the
        // top-up amount shown in the messages. response.isSuccessful() marks a successful response and
        // response.body() holds the body. A failed response or a missing body is handled much like a
        // network failure for that screen.
        int page = this.page;
        switch (this.kind) {
            case 2:
                FavouritesActivity favouritesActivity = (FavouritesActivity) this.target;
                if (!favouritesActivity.isFinishing() && !favouritesActivity.isDestroyed() && favouritesActivity.binding != null) {
                    ((SwipeRefreshLayout) favouritesActivity.binding.swipeRefresh).setRefreshing(false);
                    // A bad status or an empty body only clears pager.loading; the list and the
                    // empty view stay as they were.
                    if (!response.isSuccessful() || response.body() == null) {
                        favouritesActivity.pager.loading = false;
                        return;
                    }
                    CatalogResponse catalogResponse = (CatalogResponse) response.body();
                    // Page 1 replaces the adapter items, and later pages append to them.
                    if (page == 1) {
                        favouritesActivity.adapter.setItems(catalogResponse.data);
                    } else {
                        favouritesActivity.adapter.addItems(catalogResponse.data);
                    }
                    // Math.max keeps the last page at 1 or more, so a lastPage of 0 from the
                    // server is passed on as 1.
                    favouritesActivity.pager.onPageLoaded(page, Math.max(1, catalogResponse.lastPage));
                    // An empty adapter shows the empty view (0 is View.VISIBLE) and hides the list
                    // (8 is View.GONE); a non-empty one does the reverse.
                    boolean isEmpty = favouritesActivity.adapter.items.size() == 0;
                    ((LinearLayout) favouritesActivity.binding.emptyView).setVisibility(isEmpty ? 0 : 8);
                    RecyclerView recyclerView = (RecyclerView) favouritesActivity.binding.recyclerView;
                    recyclerView.setVisibility(isEmpty ? 8 : 0);
                    return;
                }
                return;
            case 3:
                NotificationsActivity notificationsActivity = (NotificationsActivity) this.target;
                if (!notificationsActivity.isFinishing() && !notificationsActivity.isDestroyed() && notificationsActivity.binding != null) {
                    ((SwipeRefreshLayout) notificationsActivity.binding.swipeRefresh).setRefreshing(false);
                    if (!response.isSuccessful() || response.body() == null) {
                        notificationsActivity.pager.loading = false;
                        notificationsActivity.updateViews();
                        return;
                    }
                    NotificationListResponse notificationListResponse = (NotificationListResponse) response.body();
                    NotificationAdapter notificationAdapter = notificationsActivity.adapter;
                    // Page 1 clears and refills the items and calls notifyDataSetChanged(). Later
                    // pages append and call notifyItemRangeInserted with the old size and the
                    // number added. Example: 20 items plus a page of 10 gives
                    // notifyItemRangeInserted(20, 10). An empty or null later page changes
                    // nothing and sends no notification.
                    if (page == 1) {
                        List<NotificationListResponse.Item> data = notificationListResponse.data;
                        ArrayList items = notificationAdapter.items;
                        items.clear();
                        if (data != null) {
                            items.addAll(data);
                        }
                        notificationAdapter.notifyDataSetChanged();
                    } else {
                        List<NotificationListResponse.Item> data = notificationListResponse.data;
                        ArrayList items = notificationAdapter.items;
                        if (data != null && !data.isEmpty()) {
                            int size = items.size();
                            items.addAll(data);
                            notificationAdapter.notifyItemRangeInserted(size, data.size());
                        }
                    }
                    // A missing meta counts as a single page.
                    notificationsActivity.pager.onPageLoaded(page, notificationListResponse.meta == null ? 1 : notificationListResponse.meta.lastPage);
                    notificationsActivity.updateViews();
                    // Marks all notifications read only after page 1 and only when the response
                    // reports unread ones, so loading further pages sends no extra request. The
                    // result goes to a MessagePayload of kind 14.
                    if (page == 1 && notificationListResponse.unreadCount > 0) {
                        ApiClient.getInstance(notificationsActivity).getService().markAllNotificationsRead().enqueue(new MessagePayload(notificationsActivity, (byte) 14));
                        return;
                    }
                    return;
                }
                return;
            case 4:
                OrdersFragment ordersFragment = (OrdersFragment) this.target;
                FragmentOrdersBinding itemProductBinding = ordersFragment.binding;
                if (itemProductBinding != null) {
                    // The refresh stops and refreshAdapter runs before the status check, so both
                    // happen on success and on failure.
                    itemProductBinding.swipe.setRefreshing(false);
                    ordersFragment.refreshAdapter();
                    if (!response.isSuccessful() || response.body() == null) {
                        ordersFragment.pager.loading = false;
                        // After a bad response the network error text appears only when the list
                        // is empty.
                        if (ordersFragment.supplierAdapter.items.size() == 0) {
                            ordersFragment.showEmptyMessage(ordersFragment.getString(R.string.err_network));
                            return;
                        }
                        return;
                    }
                    SupplierOrderListResponse supplierOrderListResponse = (SupplierOrderListResponse) response.body();
                    SupplierOrdersAdapter supplierOrdersAdapter = ordersFragment.supplierAdapter;
                    if (page == 1) {
                        List<SupplierOrderListResponse.Order> data = supplierOrderListResponse.data;
                        ArrayList items = supplierOrdersAdapter.items;
                        items.clear();
                        if (data != null) {
                            items.addAll(data);
                        }
                        supplierOrdersAdapter.notifyDataSetChanged();
                    } else {
                        List<SupplierOrderListResponse.Order> data = supplierOrderListResponse.data;
                        ArrayList items = supplierOrdersAdapter.items;
                        if (data != null && !data.isEmpty()) {
                            int size = items.size();
                            items.addAll(data);
                            supplierOrdersAdapter.notifyItemRangeInserted(size, data.size());
                        }
                    }
                    ordersFragment.pager.onPageLoaded(page, supplierOrderListResponse.meta != null ? supplierOrderListResponse.meta.lastPage : 1);
                    if (ordersFragment.supplierAdapter.items.size() == 0) {
                        // The empty text depends on selectedStatus: null gives orders_empty, and
                        // any other value gives orders_empty_filter.
                        ordersFragment.showEmptyMessage(ordersFragment.selectedStatus == null ? ordersFragment.getString(R.string.orders_empty) : ordersFragment.getString(R.string.orders_empty_filter));
                        return;
                    }
                    return;
                }
                return;
            case 6:
                ProductListActivity productListActivity = (ProductListActivity) this.target;
                if (!productListActivity.isFinishing() && !productListActivity.isDestroyed() && productListActivity.binding != null) {
                    // A bad first page sets the same fourth showState flag as a network failure; a
                    // bad later page only clears loading.
                    if (!response.isSuccessful() || response.body() == null) {
                        productListActivity.pager.loading = false;
                        if (page == 1) {
                            productListActivity.showState(false, false, false, true);
                            return;
                        }
                        return;
                    }
                    CatalogResponse productCatalog = (CatalogResponse) response.body();
                    if (page == 1) {
                        productListActivity.adapter.setItems(productCatalog.data);
                    } else {
                        productListActivity.adapter.addItems(productCatalog.data);
                    }
                    productListActivity.pager.onPageLoaded(page, Math.max(1, productCatalog.lastPage));
                    // An empty result sets only the third showState flag, and a non-empty one only
                    // the second.
                    if (productListActivity.adapter.items.size() == 0) {
                        productListActivity.showState(false, false, true, false);
                        return;
                    } else {
                        productListActivity.showState(false, true, false, false);
                        return;
                    }
                }
                return;
            case 8:
                SupplierListActivity supplierListActivity = (SupplierListActivity) this.target;
                if (!supplierListActivity.isFinishing() && !supplierListActivity.isDestroyed() && supplierListActivity.binding != null) {
                    ((SwipeRefreshLayout) supplierListActivity.binding.swipeRefresh).setRefreshing(false);
                    if (((RecyclerView) supplierListActivity.binding.recyclerView).getAdapter() != supplierListActivity.adapter) {
                        ((RecyclerView) supplierListActivity.binding.recyclerView).setAdapter(supplierListActivity.adapter);
                    }
                    // A bad response stores the fixed err_unexpected text, whereas onFailure
                    // derives its text from the Throwable.
                    if (!response.isSuccessful() || response.body() == null) {
                        supplierListActivity.pager.loading = false;
                        supplierListActivity.errorMessage = supplierListActivity.getString(R.string.err_unexpected);
                        supplierListActivity.updateViews();
                        return;
                    }
                    // A good response clears any earlier error before the list is updated.
                    supplierListActivity.errorMessage = null;
                    SupplierListResponse supplierListResponse = (SupplierListResponse) response.body();
                    SupplierAdapter supplierAdapter = supplierListActivity.adapter;
                    if (page == 1) {
                        List<SupplierListResponse.Item> data = supplierListResponse.data;
                        ArrayList items = supplierAdapter.items;
                        items.clear();
                        if (data != null) {
                            items.addAll(data);
                        }
                        supplierAdapter.notifyDataSetChanged();
                    } else {
                        List<SupplierListResponse.Item> data = supplierListResponse.data;
                        ArrayList items = supplierAdapter.items;
                        if (data != null && !data.isEmpty()) {
                            int size = items.size();
                            items.addAll(data);
                            supplierAdapter.notifyItemRangeInserted(size, data.size());
                        }
                    }
                    supplierListActivity.pager.onPageLoaded(page, supplierListResponse.meta != null ? supplierListResponse.meta.lastPage : 1);
                    supplierListActivity.updateViews();
                    return;
                }
                return;
            case 9:
                // For this kind page holds the submitted amount, not a page number.
                TopUpActivity topUpActivity = (TopUpActivity) this.target;
                topUpActivity.submitting = false;
                ProgressUtils.hideProgress(topUpActivity);
                if (topUpActivity.binding != null) {
                    ((TextView) topUpActivity.binding.submitButton).setEnabled(true);
                }
                // After the shared cleanup, no message is shown if the binding is gone or the
                // activity is finishing.
                if (topUpActivity.binding == null || topUpActivity.isFinishing()) {
                    return;
                }
                ManualPaySubmitResponse manualPaySubmitResponse = (ManualPaySubmitResponse) response.body();
                // Success needs all three: a successful status, a present body, and an ok flag
                // that is true.
                boolean succeeded = response.isSuccessful() && manualPaySubmitResponse != null && manualPaySubmitResponse.ok;
                if (succeeded) {
                    // The success text includes the amount as formatted by MoneyFormat, and then
                    // the activity closes.
                    topUpActivity.showMessage(topUpActivity.getString(R.string.tu_done, MoneyFormat.format(page)));
                    topUpActivity.finish();
                    return;
                }
                String reason = manualPaySubmitResponse != null ? manualPaySubmitResponse.reason : null;
                String string;
                // A null reason is handled before the switch, because a Java switch on a null
                // String throws NullPointerException.
                if (reason == null) {
                    string = topUpActivity.getString(R.string.pay_match_fail);
                } else {
                    // Each known reason maps to its own message. sms_already_used and
                    // trx_already_used share pay_trx_used, and any unknown reason falls back to
                    // pay_match_fail, the same as a null one.
                    switch (reason) {
                        case "amount_mismatch":
                            // Only the amount mismatch message embeds the formatted amount.
                            string = topUpActivity.getString(R.string.pay_amount_mismatch, MoneyFormat.format(page));
                            break;
                        case "number_mismatch":
                            string = topUpActivity.getString(R.string.pay_number_mismatch);
                            break;
                        case "sms_not_found":
                            string = topUpActivity.getString(R.string.pay_wait_sms);
                            break;
                        case "sms_already_used":
                        case "trx_already_used":
                            string = topUpActivity.getString(R.string.pay_trx_used);
                            break;
                        case "supplier_only":
                            string = topUpActivity.getString(R.string.tu_supplier_only);
                            break;
                        default:
                            string = topUpActivity.getString(R.string.pay_match_fail);
                            break;
                    }
                }
                topUpActivity.showMessage(string);
                return;
            default:
                WalletHistoryActivity walletHistoryActivity = (WalletHistoryActivity) this.target;
                if (!walletHistoryActivity.isFinishing() && !walletHistoryActivity.isDestroyed() && walletHistoryActivity.binding != null) {
                    ((SwipeRefreshLayout) walletHistoryActivity.binding.swipeRefresh).setRefreshing(false);
                    if (!response.isSuccessful() || response.body() == null) {
                        walletHistoryActivity.pager.loading = false;
                        walletHistoryActivity.updateViews();
                        return;
                    }
                    WalletHistoryResponse walletHistoryResponse = (WalletHistoryResponse) response.body();
                    // Balance and summary texts are set only from page 1 and only for the parts
                    // that are present; later pages just append entries.
                    if (page == 1) {
                        if (walletHistoryResponse.balance != null) {
                            walletHistoryActivity.binding.availableText.setText(MoneyFormat.format(walletHistoryResponse.balance.available));
                            walletHistoryActivity.binding.heldText.setText(walletHistoryActivity.getString(R.string.wl_held_fmt, MoneyFormat.format(walletHistoryResponse.balance.held)));
                        }
                        if (walletHistoryResponse.summary != null) {
                            walletHistoryActivity.binding.creditedText.setText(MoneyFormat.format(walletHistoryResponse.summary.totalCredited));
                            walletHistoryActivity.binding.debitedText.setText(MoneyFormat.format(walletHistoryResponse.summary.totalDebited));
                            ((TextView) walletHistoryActivity.binding.txnCountText).setText(String.valueOf(walletHistoryResponse.summary.txnCount));
                        }
                        WalletHistoryAdapter walletHistoryAdapter = walletHistoryActivity.adapter;
                        List<WalletHistoryResponse.Entry> data = walletHistoryResponse.data;
                        ArrayList items = walletHistoryAdapter.items;
                        items.clear();
                        if (data != null) {
                            items.addAll(data);
                        }
                        walletHistoryAdapter.notifyDataSetChanged();
                    } else {
                        WalletHistoryAdapter walletHistoryAdapter = walletHistoryActivity.adapter;
                        List<WalletHistoryResponse.Entry> data = walletHistoryResponse.data;
                        ArrayList items = walletHistoryAdapter.items;
                        if (data != null && !data.isEmpty()) {
                            int size = items.size();
                            items.addAll(data);
                            walletHistoryAdapter.notifyItemRangeInserted(size, data.size());
                        }
                    }
                    // As in the other kinds, a missing meta counts as one page.
                    walletHistoryActivity.pager.onPageLoaded(page, walletHistoryResponse.meta != null ? walletHistoryResponse.meta.lastPage : 1);
                    walletHistoryActivity.updateViews();
                    return;
                }
                return;
        }
    }

    /**
     * Kind 11: ImageOptions.requireValid checks the handle before it is stored, and page is kept
     * as given.
     */
    public AlertDialogBuilder(Handle handle, int page) {
        this.kind = (byte) 11;
        ImageOptions.requireValid(handle);
        this.target = handle;
        this.page = page;
    }

    /**
     * General constructor for the callback kinds. The caller picks kind, screen and page (or
     * amount, for kind 9) together, and target must have the type that the callbacks cast it to
     * for that kind.
     */
    public AlertDialogBuilder(Object target, int page, byte kind) {
        this.kind = kind;
        this.target = target;
        this.page = page;
    }

    /**
     * Kind 7 keeps the list as target, and page stays 0.
     */
    public AlertDialogBuilder(ArrayList items) {
        this.kind = (byte) 7;
        this.target = items;
    }

    /**
     * Kind 5 sets neither target nor page, so they keep their defaults, null and 0.
     */
    public AlertDialogBuilder() {
        this.kind = (byte) 5;
    }
}
