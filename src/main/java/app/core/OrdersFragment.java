/*
 * Shows the user's orders in a RecyclerView with five status filter tabs, pull-to-refresh and
 * loading through a RefreshHelper that also receives the list's scroll events. onCreateView builds
 * the binding. onViewCreated then picks the adapter from the stored role, shows skeleton rows and
 * starts the first load. Tab clicks, the refresh gesture, onResume and the OrdersCallbacks objects
 * all act on the shared selectedStatus, orders list, adapters and pager, and refreshAdapter swaps
 * the skeleton adapter for the role's real one. binding is usable only between onCreateView and
 * onDestroyView.
 */
package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.galnonor.banglacommercebd.core.ui.EmptyView;
import com.galnonor.banglacommercebd.data.model.OrderStatus;

import java.util.ArrayList;
import java.util.Objects;


/** Order list with status filter tabs; suppliers and buyers get different adapters. */
public class OrdersFragment extends Fragment {

    /**
     * Set in onCreateView and set to null in onDestroyView; every method here reads it, so none of
     * them may run outside that window.
     */
    public FragmentOrdersBinding binding;

    /**
     * True only when the stored role equals "supplier" exactly; any other role, or null, gets the
     * buyer adapter.
     */
    public boolean isSupplier = false;

    /**
     * Buyer backing list; the buyer adapter holds this same object until selectTab gives the
     * adapter its own copy.
     */
    public final ArrayList orders = new ArrayList<>();
    public OrderListAdapter ordersAdapter;
    public SupplierOrdersAdapter supplierAdapter;
    /**
     * null means no status filter; because selectTab returns when the new status equals this one,
     * a tab passing null while nothing is selected changes nothing.
     */
    public String selectedStatus = null;
    public RefreshHelper pager;

    @Override
    public final void onResume() {
        super.onResume();
        // Skips the reload while one is already running. It is also skipped before onViewCreated has created
        // the helper, or when onViewCreated returned early for a logged-out user.
        if (pager != null && !pager.loading) {
            pager.reload();
        }
    }

    /**
     * Runs after onCreateView, so binding is set; the setup order matters because pager must exist
     * before the tabs can call selectTab, which calls pager.reload.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // A logged-out user returns here before the list, tabs and loader are set up, so
        // pager stays null.
        if (!SecureStore.getInstance(requireContext()).isLoggedIn()) {
            FragmentManager transaction = requireActivity().getSupportFragmentManager();
            transaction.popBackStack();
            return;
        }

        String role = SecureStore.getInstance(requireContext()).getUserRole();
        isSupplier = "supplier".equals(role);

        binding.rvOrders.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Five placeholder rows from item_order_skeleton fill the list until refreshAdapter
        // installs the real adapter.
        int skeletonSlots = 5;
        if (isSupplier) {
            // Each OrdersCallbacks below is a separate instance bound to this fragment; the same
            // class serves as item listener, refresh listener and pager callback.
            supplierAdapter = new SupplierOrdersAdapter(new OrdersCallbacks(this));
        } else {
            ordersAdapter = new OrderListAdapter();
            ordersAdapter.orders = orders;
            ordersAdapter.listener = new OrdersCallbacks(this);
        }

        binding.rvOrders.setAdapter(new StaticLayoutAdapter(com.galnonor.banglacommercebd.R.layout.item_order_skeleton, skeletonSlots));

        binding.swipe.setColorSchemeResources(com.galnonor.banglacommercebd.R.color.brand_500);
        binding.swipe.setOnRefreshListener(new OrdersCallbacks(this));

        pager = new RefreshHelper(new OrdersCallbacks(this));

        // Set up the filter tabs
        binding.tabAll.setOnClickListener(new TabClickListener(this, (byte) 0));
        binding.tabPending.setOnClickListener(new TabClickListener(this, (byte) 1));
        binding.tabProcessing.setOnClickListener(new TabClickListener(this, (byte) 2));
        binding.tabShipped.setOnClickListener(new TabClickListener(this, (byte) 3));
        binding.tabDelivered.setOnClickListener(new TabClickListener(this, (byte) 4));

        binding.tabAll.setText("সব");
        binding.tabPending.setText(OrderStatus.PENDING.label);
        binding.tabProcessing.setText(OrderStatus.PROCESSING.label);
        binding.tabShipped.setText(OrderStatus.SHIPPING.label);
        binding.tabDelivered.setText(OrderStatus.DELIVERED.label);

        // Only the All tab starts styled as active, which matches selectedStatus starting as null.
        styleTab(binding.tabAll, true);
        // The pager is attached to scrolling before the first reload, so it sees scroll events
        // from the first page on.
        binding.rvOrders.addOnScrollListener(pager);
        pager.reload();
    }

    public final void selectTab(TextView selectedTab, String status) {
        // Reselecting the current filter returns at once with no reload; Objects.equals treats two
        // nulls as equal.
        if (Objects.equals(status, selectedStatus)) return;
        selectedStatus = status;
        // All five tabs are reset before the chosen one is highlighted, so exactly one looks
        // active.
        styleTab(binding.tabAll, false);
        styleTab(binding.tabPending, false);
        styleTab(binding.tabProcessing, false);
        styleTab(binding.tabShipped, false);
        styleTab(binding.tabDelivered, false);
        styleTab(selectedTab, true);

        // The old results are emptied before the reload so rows from the previous filter never mix
        // with the new ones.
        orders.clear();

        if (isSupplier) {
            if (supplierAdapter != null) {
                ArrayList emptyItems = new ArrayList<>();
                ArrayList items = supplierAdapter.items;
                items.clear();
                items.addAll(emptyItems);
                supplierAdapter.notifyDataSetChanged();
            }
        } else {
            if (ordersAdapter != null) {
                // From here the buyer adapter holds a new empty list rather than the fragment's
                // orders object.
                ordersAdapter.orders = new ArrayList<>(orders);
                ordersAdapter.notifyDataSetChanged();
            }
        }
        // Hides any earlier empty message until showEmptyMessage is called again.
        binding.txtEmpty.setVisibility(View.GONE);
        // Puts the list back at the top so the new filter's results start at their first row.
        binding.rvOrders.scrollToPosition(0);
        pager.reload();
    }

    /**
     * Active tabs get the filled pill, white bold text; inactive ones the filter pill, ink_500
     * normal text. A null typeface keeps the default family and only changes the style.
     */
    public final void styleTab(TextView tab, boolean active) {
        if (active) {
            tab.setBackgroundResource(com.galnonor.banglacommercebd.R.drawable.bg_pill_active);
            tab.setTextColor(requireContext().getColor(com.galnonor.banglacommercebd.R.color.white));
            tab.setTypeface(null, android.graphics.Typeface.BOLD);
        } else {
            tab.setBackgroundResource(com.galnonor.banglacommercebd.R.drawable.bg_pill_filter);
            tab.setTextColor(requireContext().getColor(com.galnonor.banglacommercebd.R.color.ink_500));
            tab.setTypeface(null, android.graphics.Typeface.NORMAL);
        }
    }

    public final void showEmptyMessage(String message) {
        binding.txtEmpty.setText(message);
        binding.txtEmpty.setVisibility(View.VISIBLE);
    }

    public final void refreshAdapter() {
        // Picks the adapter for the role; the identity check skips setAdapter when the list
        // already shows it, so rows are not rebuilt on every call.
        var adapter = isSupplier ? supplierAdapter : ordersAdapter;
        if (binding.rvOrders.getAdapter() != adapter) {
            binding.rvOrders.setAdapter(adapter);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View view = inflater.inflate(com.galnonor.banglacommercebd.R.layout.fragment_orders, group, false);
        // Each id is recorded before its lookup so a missing view can be reported by name
        int id = com.galnonor.banglacommercebd.R.id.filterTabs;
        // filterTabs is only checked for presence; the binding does not keep a reference to it.
        if ((LinearLayout) ViewBindings.findChildViewById(view, id) != null) {
            id = com.galnonor.banglacommercebd.R.id.rvOrders;
            RecyclerView rvOrders = ViewBindings.findChildViewById(view, id);
            if (rvOrders != null) {
                id = com.galnonor.banglacommercebd.R.id.swipe;
                SwipeRefreshLayout swipe = ViewBindings.findChildViewById(view, id);
                if (swipe != null) {
                    id = com.galnonor.banglacommercebd.R.id.tabAll;
                    TextView tabAll = ViewBindings.findChildViewById(view, id);
                    if (tabAll != null) {
                        id = com.galnonor.banglacommercebd.R.id.tabDelivered;
                        TextView tabDelivered = ViewBindings.findChildViewById(view, id);
                        if (tabDelivered != null) {
                            id = com.galnonor.banglacommercebd.R.id.tabPending;
                            TextView tabPending = ViewBindings.findChildViewById(view, id);
                            if (tabPending != null) {
                                id = com.galnonor.banglacommercebd.R.id.tabProcessing;
                                TextView tabProcessing = ViewBindings.findChildViewById(view, id);
                                if (tabProcessing != null) {
                                    id = com.galnonor.banglacommercebd.R.id.tabShipped;
                                    TextView tabShipped = ViewBindings.findChildViewById(view, id);
                                    if (tabShipped != null) {
                                        id = com.galnonor.banglacommercebd.R.id.txtEmpty;
                                        EmptyView txtEmpty = ViewBindings.findChildViewById(view, id);
                                        if (txtEmpty != null) {
                                            // The layout root must be a LinearLayout, or this cast
                                            // throws.
                                            LinearLayout root = (LinearLayout) view;
                                            binding = new FragmentOrdersBinding(root, rvOrders, swipe, tabAll,
                                                    tabDelivered, tabPending, tabProcessing, tabShipped, txtEmpty);
                                            return root;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the first id whose lookup failed, so the message names that view.
        ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the views once they are destroyed. Any binding access after this point fails until
        // onCreateView runs again.
        binding = null;
    }
}
