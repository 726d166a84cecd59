/*
 * Holds the views of the home screen (fragment_home), looked up once by id when the layout is
 * inflated. The root is a DrawerLayout and is stored twice, as root and as drawerRoot. Each of the
 * four section headers and the drawer panel is wrapped in a small nested holder whose lookups
 * start from that included view. Callers get the binding only through inflate, then read the
 * public final fields and return getRoot to the fragment framework.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.galnonor.banglacommercebd.R;
import com.google.android.material.card.MaterialCardView;

/** Views of fragment_home: the header, banner pager, the four lists and the drawer. */
public final class FragmentHomeBinding {

    /** One section title row (view_section_header). */
    public static final class SectionHeader {
        /**
         * The title, "view all" text and chevron of one header, all found inside that header's
         * include.
         */
        public final TextView tvSectionTitle;
        public final TextView tvViewAll;
        public final View ivChevron;

        /**
         * root must be the included header view; if the include id is missing, root is null and
         * the first findViewById throws a NullPointerException.
         */
        SectionHeader(View root) {
            tvSectionTitle = root.findViewById(R.id.tvSectionTitle);
            tvViewAll = root.findViewById(R.id.tvViewAll);
            ivChevron = root.findViewById(R.id.ivChevron);
        }
    }

    /** The side drawer's header and items. */
    public static final class DrawerPanel {
        public final ImageView drawerAvatar;
        public final TextView drawerName, drawerPhone;
        public final View drawerProfile, drawerWallet, drawerWithdraw, drawerActivation, drawerSettings,
                drawerSupport, drawerFaq, drawerPrivacy, drawerLogout;

        /**
         * Lookups are limited to the drawer panel view, so its rows resolve even if the same ids
         * appear elsewhere in fragment_home.
         */
        DrawerPanel(View root) {
            drawerAvatar = root.findViewById(R.id.drawerAvatar);
            drawerName = root.findViewById(R.id.drawerName);
            drawerPhone = root.findViewById(R.id.drawerPhone);
            drawerProfile = root.findViewById(R.id.drawerProfile);
            drawerWallet = root.findViewById(R.id.drawerWallet);
            drawerWithdraw = root.findViewById(R.id.drawerWithdraw);
            drawerActivation = root.findViewById(R.id.drawerActivation);
            drawerSettings = root.findViewById(R.id.drawerSettings);
            drawerSupport = root.findViewById(R.id.drawerSupport);
            drawerFaq = root.findViewById(R.id.drawerFaq);
            drawerPrivacy = root.findViewById(R.id.drawerPrivacy);
            drawerLogout = root.findViewById(R.id.drawerLogout);
        }
    }

    /**
     * root and drawerRoot refer to the same DrawerLayout instance.
     */
    public final DrawerLayout root;
    public final DrawerLayout drawerRoot;
    public final ViewPager2 pagerBanner;
    public final MaterialCardView bannerCard;
    public final LinearLayout dots;
    public final View btnNotif, btnMenu, btnSearch, btnShopDiscount;
    public final TextView inputSearch, notifBadge;
    public final SwipeRefreshLayout swipeHome;
    public final RecyclerView rvProjects, rvCategories, rvSuppliers, rvTrending;
    public final SectionHeader hdrProjects, hdrCategories, hdrTrending, hdrSuppliers;
    public final DrawerPanel drawerPanel;

    /**
     * Lookups run once, here; a view missing from the layout leaves its field null rather than
     * failing.
     */
    private FragmentHomeBinding(DrawerLayout root) {
        this.root = root;
        drawerRoot = root;
        pagerBanner = root.findViewById(R.id.pagerBanner);
        bannerCard = root.findViewById(R.id.bannerCard);
        dots = root.findViewById(R.id.dots);
        btnNotif = root.findViewById(R.id.btnNotif);
        btnMenu = root.findViewById(R.id.btnMenu);
        btnSearch = root.findViewById(R.id.btnSearch);
        btnShopDiscount = root.findViewById(R.id.btnShopDiscount);
        inputSearch = root.findViewById(R.id.inputSearch);
        notifBadge = root.findViewById(R.id.notifBadge);
        swipeHome = root.findViewById(R.id.swipeHome);
        rvProjects = root.findViewById(R.id.rvProjects);
        rvCategories = root.findViewById(R.id.rvCategories);
        rvSuppliers = root.findViewById(R.id.rvSuppliers);
        rvTrending = root.findViewById(R.id.rvTrending);
        // The four headers reuse the same child ids. Searching from each include's own view
        // separates them, where a search from root would return the first header's views every
        // time.
        hdrProjects = new SectionHeader(root.findViewById(R.id.hdrProjects));
        hdrCategories = new SectionHeader(root.findViewById(R.id.hdrCategories));
        hdrTrending = new SectionHeader(root.findViewById(R.id.hdrTrending));
        hdrSuppliers = new SectionHeader(root.findViewById(R.id.hdrSuppliers));
        drawerPanel = new DrawerPanel(root.findViewById(R.id.drawerPanel));
    }

    /**
     * The cast needs the inflated view to be a DrawerLayout. When attachToParent is true,
     * LayoutInflater returns parent itself, so parent then has to be the DrawerLayout.
     */
    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentHomeBinding((DrawerLayout) inflater.inflate(R.layout.fragment_home, parent, attachToParent));
    }

    /**
     * Returns the DrawerLayout for the fragment to use as its view.
     */
    public View getRoot() {
        return root;
    }
}
