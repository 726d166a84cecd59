/*
 * Builds the home screen: it inflates the layout binding and wires a banner pager, the header and
 * drawer buttons, pull-to-refresh, the search bar and four horizontal lists. It then starts a
 * home-data request answered through a ResultDispatcher that holds this fragment. The binding
 * field is the shared state every helper checks: it is set in onCreateView and nulled in
 * onDestroyView, so helpers return early outside that window. onStart registers the session
 * listener, refreshes the drawer header, asks for the unread count only when logged in, and
 * schedules the banner runnable. onStop undoes the registration and the schedule, and
 * onDestroyView drops all pending handler work.
 */
package app.core;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.galnonor.banglacommercebd.R;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class HomeFragment extends Fragment {

    /**
     * Non-null only between onCreateView and onDestroyView; code that can run outside that span
     * must check it first.
     */
    public FragmentHomeBinding       binding;
    public HomeListAdapter             bannerAdapter;
    public HomeListAdapter             projectsAdapter;
    public CategoryAdapter   categoriesAdapter;
    public SupplierAdapter suppliersAdapter;
    public TrendingAdapter       trendingAdapter;

    /**
     * Bound to the main looper, so bannerRunnable always runs on the UI thread, where it may touch
     * views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public BannerRunnable bannerRunnable;
    public long bannerDelayMs = 1000L;
    public boolean bannerStarted = false;
    public final ArrayList bannerItems = new ArrayList<>();
    /** The fee of the premium upgrade, as the home feed last gave it. */
    public long premiumUpgradeFee;
    /** The user's referral code from the home feed. */
    public String referralCode;
    /** The home feed's notices have been offered once. */
    public boolean loaded;

    /**
     * Created once with the fragment, so onStart adds and onStop removes the very same instance.
     */
    public final HomeSessionListener eventListener = new HomeSessionListener(this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host attaches the returned root view itself.
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        // Banner ViewPager2
        bannerAdapter = new HomeListAdapter(bannerItems, new HomeCallback(this));
        binding.pagerBanner.setAdapter(bannerAdapter);
        // Keeps one page on each side of the current banner page built ahead of time.
        binding.pagerBanner.setOffscreenPageLimit(1);

        // Banner card and dots start hidden; nothing in this method makes them visible again.
        binding.bannerCard.setVisibility(View.GONE);
        binding.dots.setVisibility(View.GONE);

        binding.pagerBanner.registerOnPageChangeCallback(new BannerPageCallback(this));
        bannerRunnable = new BannerRunnable(this);

        // Header buttons
        binding.btnNotif.setOnClickListener(new ActionClickListener(this, 13));
        binding.btnMenu.setOnClickListener(new ActionClickListener(this, 14));

        // Drawer header
        updateProfileHeader();

        // Drawer nav items
        binding.drawerPanel.drawerProfile.setOnClickListener(new ActionClickListener(this, 15));
        binding.drawerPanel.drawerWallet.setOnClickListener(new ActionClickListener(this, 17));
        binding.drawerPanel.drawerWithdraw.setOnClickListener(new ActionClickListener(this, 0));
        binding.drawerPanel.drawerActivation.setOnClickListener(new ActionClickListener(this, 16));
        binding.drawerPanel.drawerSettings.setOnClickListener(new ActionClickListener(this, 2));
        binding.drawerPanel.drawerSupport.setOnClickListener(new ActionClickListener(this, 1));
        binding.drawerPanel.drawerFaq.setOnClickListener(new ActionClickListener(this, 3));
        binding.drawerPanel.drawerPrivacy.setOnClickListener(new ActionClickListener(this, 4));
        binding.drawerPanel.drawerLogout.setOnClickListener(new ActionClickListener(this, 5));

        // Swipe
        binding.swipeHome.setColorSchemeResources(R.color.brand_500);
        // HomeCallback serves here as the refresh listener and is also passed to the adapters as
        // their item callback.
        binding.swipeHome.setOnRefreshListener(new HomeCallback(this));

        // Search bar
        // setFocusable(false): prevents keyboard from opening on click
        binding.inputSearch.setFocusable(false);
        // Because the field is not focusable, a tap reaches this listener instead of starting text
        // entry.
        binding.inputSearch.setOnClickListener(new ActionClickListener(this, 11));
        binding.btnSearch.setOnClickListener(new ActionClickListener(this, 12));

        // Horizontal lists
        // Projects: horizontal scroll
        binding.rvProjects.setLayoutManager(
                new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        // Built without an initial list, then filled through its items list below.
        projectsAdapter = new HomeListAdapter(new HomeCallback(this));
        binding.rvProjects.setAdapter(projectsAdapter);

        // Fixed set of four project tiles, each pairing an icon with a localized label.
        ArrayList projectItems = new ArrayList<>();
        projectItems.add(new ProjectItem(R.drawable.ic_proj_affiliate, getString(R.string.proj_affiliate)));
        projectItems.add(new ProjectItem(R.drawable.ic_proj_learning,  getString(R.string.proj_learning)));
        projectItems.add(new ProjectItem(R.drawable.ic_proj_business,  getString(R.string.proj_business)));
        projectItems.add(new ProjectItem(R.drawable.ic_proj_review,    getString(R.string.proj_review)));
        // Clearing before addAll means the adapter holds exactly these four tiles, never
        // duplicates from an earlier fill.
        projectsAdapter.items.clear();
        projectsAdapter.items.addAll(projectItems);
        // The whole list was replaced, so a full data-set change is signalled rather than per-item
        // updates.
        projectsAdapter.notifyDataSetChanged();

        // Categories: horizontal scroll
        binding.rvCategories.setLayoutManager(
                new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        categoriesAdapter = new CategoryAdapter(new HomeCallback(this));
        binding.rvCategories.setAdapter(categoriesAdapter);

        // Suppliers: horizontal scroll
        binding.rvSuppliers.setLayoutManager(
                new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        suppliersAdapter = new SupplierAdapter(new HomeCallback(this), true);
        binding.rvSuppliers.setAdapter(suppliersAdapter);

        // Trending: horizontal scroll
        binding.rvTrending.setLayoutManager(
                new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        trendingAdapter = new TrendingAdapter(new HomeCallback(this), false);
        binding.rvTrending.setAdapter(trendingAdapter);

        // Section headers
        binding.hdrProjects.tvSectionTitle.setText(R.string.sec_projects);
        binding.hdrProjects.tvViewAll.setText(R.string.view_all);
        binding.hdrCategories.tvSectionTitle.setText(R.string.sec_our_categories);
        binding.hdrCategories.tvViewAll.setText(R.string.view_all);
        binding.hdrTrending.tvSectionTitle.setText(R.string.sec_trending_products);
        binding.hdrTrending.tvViewAll.setText(R.string.view_all);

        // Click listeners for View All + chevron
        ActionClickListener seeAllProjects = new ActionClickListener(this, 6);
        ActionClickListener seeAllCategories = new ActionClickListener(this, 7);
        ActionClickListener seeAllTrending = new ActionClickListener(this, 8);

        binding.hdrProjects.tvViewAll.setOnClickListener(seeAllProjects);
        binding.hdrProjects.ivChevron.setOnClickListener(seeAllProjects);
        binding.hdrCategories.tvViewAll.setOnClickListener(seeAllCategories);
        binding.hdrCategories.ivChevron.setOnClickListener(seeAllCategories);
        binding.hdrTrending.tvViewAll.setOnClickListener(seeAllTrending);
        binding.hdrTrending.ivChevron.setOnClickListener(seeAllTrending);

        // Suppliers header with "View All" link
        binding.hdrSuppliers.tvSectionTitle.setText(R.string.sec_suppliers);
        binding.hdrSuppliers.tvViewAll.setText(R.string.view_all);
        ActionClickListener seeAllSuppliers = new ActionClickListener(this, 9);
        binding.hdrSuppliers.tvViewAll.setOnClickListener(seeAllSuppliers);
        binding.hdrSuppliers.ivChevron.setOnClickListener(seeAllSuppliers);

        // Discount banner
        binding.btnShopDiscount.setOnClickListener(new ActionClickListener(this, 10));

        // Load
        if (binding != null) {
            // The spinner is switched on before the request, so it shows while the home data is
            // loading.
            binding.swipeHome.setRefreshing(true);
        }
        ApiService api = ApiClient.getInstance(requireContext()).getService();
        // enqueue returns at once; the response reaches ResultDispatcher later and may arrive
        // after the view is gone.
        api.getHome().enqueue(new ResultDispatcher(this, (byte) 7));
    }

    // =========================================================================
    // SESSION EVENTS
    // =========================================================================


    @Override
    public final void onStart() {
        super.onStart();
        // CopyOnWriteArrayList lets listeners be added or removed while another caller iterates
        // the list, without a ConcurrentModificationException.
        CopyOnWriteArrayList listeners = AuthManager.getInstance(requireContext()).listeners;
        // The contains check keeps a second onStart without an onStop from registering the
        // listener twice.
        if (eventListener != null && !listeners.contains(eventListener)) {
            listeners.add(eventListener);
        }
        // Rerun on every start because name, phone or avatar may have changed while the fragment
        // was stopped.
        updateProfileHeader();

        if (binding != null) {
            // যদি ইউজার লগিন না করা থাকে, তবে ব্যাকেন্ড কল না করেই ব্যাজ হাইড করে দাও
            if (!SecureStore.getInstance(requireContext()).isLoggedIn()) {
                binding.notifBadge.setVisibility(View.GONE);
            } else {
                // ইউজার লগিন করা থাকলেই কেবল কল করবে
                ApiService api = ApiClient.getInstance(requireContext()).getService();
                api.getUnreadCount().enqueue(new MessagePayload(this, (byte) 5));
            }
        }
        if (bannerRunnable != null) {
            // Removing first keeps repeated onStart calls from queuing two copies; the first
            // banner tick comes 4500 ms later.
            handler.removeCallbacks(bannerRunnable);
            handler.postDelayed(bannerRunnable, 4500L);
        }
    }
    @Override
    public final void onStop() {
        super.onStop();
        AuthManager.getInstance(requireContext()).listeners.remove(eventListener);
        if (bannerRunnable != null) handler.removeCallbacks(bannerRunnable);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // A null token removes every callback and message on this handler, banner runnable
        // included, before the binding goes away.
        handler.removeCallbacksAndMessages(null);
        binding = null;
    }

    // =========================================================================
    // HELPERS
    // =========================================================================

    public final void updateProfileHeader() {
        if (binding == null) return;
        SecureStore prefs = SecureStore.getInstance(requireContext());

        String name = ((SharedPreferences) prefs.delegate).getString("user_name", null);
        // A missing or empty stored name falls back to the app name.
        binding.drawerPanel.drawerName.setText(name == null || name.isEmpty() ? getString(R.string.app_name) : name);

        String phone = prefs.getUserPhone();
        if (phone != null && !phone.isEmpty()) {
            binding.drawerPanel.drawerPhone.setVisibility(View.VISIBLE);
            // The stored number is shown with the country prefix added, so a stored 1700000000
            // reads "+880 1700000000".
            binding.drawerPanel.drawerPhone.setText("+880 " + phone);
        } else {
            binding.drawerPanel.drawerPhone.setVisibility(View.GONE);
        }

        String avatar = UrlHelper.normalizeUrl(((SharedPreferences) prefs.delegate).getString("avatar_url", null));
        // With no usable avatar URL, the drawer shows the person icon, padded and tinted with the
        // brand color.
        if (avatar == null) {
            // 13 dp of padding; at density 2.0 that is 26 px on each side.
            int p = dpToPx(13);
            binding.drawerPanel.drawerAvatar.setPadding(p, p, p, p);
            binding.drawerPanel.drawerAvatar.setImageTintList(
                    ColorStateList.valueOf(requireContext().getColor(R.color.brand_500)));
            binding.drawerPanel.drawerAvatar.setImageResource(R.drawable.ic_person);
        } else {
            // Padding and tint left over from the placeholder state are cleared so the loaded
            // photo fills the view untinted.
            binding.drawerPanel.drawerAvatar.setPadding(0, 0, 0, 0);
            binding.drawerPanel.drawerAvatar.setImageTintList(null);

            // Glide.with(this) ties the load to this fragment's lifecycle; the person icon shows
            // while loading and on failure, and the image is cropped to a circle.
            Glide.with(this)
                 .load(avatar)
                 .placeholder(R.drawable.ic_person)
                 .error(R.drawable.ic_person)
                 .circleCrop()
                 .into(binding.drawerPanel.drawerAvatar);
        }
    }

    public final void closeDrawer() {
        // Closes the start-side drawer only if it is open, and does nothing once the binding is
        // gone.
        if (binding != null && binding.drawerRoot.isDrawerOpen(Gravity.START)) {
            binding.drawerRoot.closeDrawer(Gravity.START);
        }
    }

    public final int dpToPx(int dp) {
        // Scales dp by screen density and rounds, for example 13 dp at density 2.625 gives 34.125,
        // so 34 px.
        return Math.round(requireContext().getResources().getDisplayMetrics().density * dp);
    }

    public final void openGatedActivity(Class<?> cls) {
        // The drawer is closed even when the login check below stops the launch.
        closeDrawer();
        // Logged-out users get a short toast and no activity starts.
        if (!SecureStore.getInstance(requireContext()).isLoggedIn()) {
            Toast.makeText(requireContext(), R.string.nt_login_first, Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(requireContext(), cls));
    }

    public final void onPremiumFeatureClick() {
        // Skips when the view is gone or isAdded() reports false.
        if (binding == null || !isAdded()) return;
        // Premium resellers see an "upcoming" notice, everyone else the premium dialog
        boolean isPremium = ((SharedPreferences) SecureStore.getInstance(requireContext()).delegate).getBoolean("premium_reseller", false);
        if (isPremium) {
            new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.proj_upcoming_title)
                    .setMessage(R.string.proj_upcoming_msg)
                    .setPositiveButton(R.string.common_ok, null)
                    .show();
        } else {
            showPremiumDialog();
        }
    }

    public final void showPremiumDialog() {
        // Returns without building the dialog when isAdded() reports false.
        if(!isAdded()) return;
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_premium_feature);

        // The window is checked for null before styling; a transparent background lets the
        // layout's own shape show, at full width and content height.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT);
        }

        // Confirm goes to a ClickHandler holding this fragment, the dialog and code 6; dismiss
        // goes to a DismissListener holding the dialog.
        dialog.findViewById(R.id.pfConfirm).setOnClickListener(new ClickHandler(this, dialog, (byte) 6));
        dialog.findViewById(R.id.pfDismiss).setOnClickListener(new DismissListener(dialog, (byte) 2));

        dialog.show();
    }


}
