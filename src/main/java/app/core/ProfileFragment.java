/*
 * Shows the signed-in user's profile screen and the menu rows that user's role allows.
 * onCreateView inflates the layout, checks that every required child view exists, and stores them
 * in a ProfileBinding. onViewCreated and bindProfile then fill that binding from SecureStore and
 * its SharedPreferences, and start a stats request. onResume fetches the current user. The picker
 * registered in onCreate hands picked images to ProfileCallback, and buildAvatarPart turns a
 * picked Uri into a multipart upload part. The binding field is the shared state: it is valid only
 * between onCreateView and onDestroyView.
 */
package app.core;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.MeResponse;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.materialswitch.MaterialSwitch;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.internal.Util;
import retrofit2.Call;
public class ProfileFragment extends Fragment {

    /**
     * Null before onCreateView and after onDestroyView, so code that runs late has to tolerate a
     * missing binding.
     */
    public ProfileBinding binding;

    /**
     * Set in onCreate, which must run before the fragment is created.
     */
    public ActivityResultLauncher<String> avatarPicker;

    /**
     * Both start as empty strings rather than null, so reading them before they are assigned never
     * yields null.
     */
    public String displayName = "";
    public String avatarUrl = "";

    /**
     * Looks up each required view in order and builds the binding only when all of them are
     * present. Before each lookup, the id about to be checked is written to id. A failed check
     * breaks out of the labeled block, and the error path below then names exactly that view. Some
     * views (btnAvatarEdit, btnWithdraw, cardRefer, divFav) are only checked for presence and are
     * not passed to the binding.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        int id;
        // Every break from this block skips the binding construction and lands on the error report
        // below the block.
        missing:
        {
            id = R.id.avatarContainer;
            FrameLayout avatarContainer = ViewBindings.findChildViewById(view, id);
            if (avatarContainer == null) break missing;
            id = R.id.badgeVerified;
            TextView badgeVerified = ViewBindings.findChildViewById(view, id);
            if (badgeVerified == null) break missing;
            id = R.id.btnAvatarEdit;
            // Only its presence is required; the view itself is not kept.
            if (ViewBindings.findChildViewById(view, id) == null) break missing;
            id = R.id.btnCopyRefer;
            TextView btnCopyRefer = ViewBindings.findChildViewById(view, id);
            if (btnCopyRefer == null) break missing;
            id = R.id.btnReferLocked;
            TextView btnReferLocked = ViewBindings.findChildViewById(view, id);
            if (btnReferLocked == null) break missing;
            id = R.id.btnShareRefer;
            TextView btnShareRefer = ViewBindings.findChildViewById(view, id);
            if (btnShareRefer == null) break missing;
            id = R.id.btnWithdraw;
            if (ViewBindings.findChildViewById(view, id) == null) break missing;
            id = R.id.cardRefer;
            if (ViewBindings.findChildViewById(view, id) == null) break missing;
            id = R.id.cardWallet;
            LinearLayout cardWallet = ViewBindings.findChildViewById(view, id);
            if (cardWallet == null) break missing;
            id = R.id.divFav;
            if (ViewBindings.findChildViewById(view, id) == null) break missing;
            id = R.id.divLeaderboard;
            View divLeaderboard = ViewBindings.findChildViewById(view, id);
            if (divLeaderboard == null) break missing;
            id = R.id.divOrders;
            View divOrders = ViewBindings.findChildViewById(view, id);
            if (divOrders == null) break missing;
            id = R.id.divReseller;
            View divReseller = ViewBindings.findChildViewById(view, id);
            if (divReseller == null) break missing;
            id = R.id.divSupplier;
            View divSupplier = ViewBindings.findChildViewById(view, id);
            if (divSupplier == null) break missing;
            id = R.id.divWallet;
            View divWallet = ViewBindings.findChildViewById(view, id);
            if (divWallet == null) break missing;
            id = R.id.imgAvatar;
            ShapeableImageView imgAvatar = ViewBindings.findChildViewById(view, id);
            if (imgAvatar == null) break missing;
            id = R.id.rowAbout;
            View rowAboutView = ViewBindings.findChildViewById(view, id);
            // Stops on a missing row before binding it, so MenuRowBinding.bind never receives
            // null.
            if (rowAboutView == null) break missing;
            // Each menu row is an included layout that gets its own MenuRowBinding.
            MenuRowBinding rowAbout = MenuRowBinding.bind(rowAboutView);
            id = R.id.rowAddress;
            View rowAddressView = ViewBindings.findChildViewById(view, id);
            if (rowAddressView == null) break missing;
            MenuRowBinding rowAddress = MenuRowBinding.bind(rowAddressView);
            id = R.id.rowBiometric;
            View rowBiometricView = ViewBindings.findChildViewById(view, id);
            if (rowBiometricView == null) break missing;
            MenuRowBinding rowBiometric = MenuRowBinding.bind(rowBiometricView);
            id = R.id.rowFav;
            View rowFavView = ViewBindings.findChildViewById(view, id);
            if (rowFavView == null) break missing;
            MenuRowBinding rowFav = MenuRowBinding.bind(rowFavView);
            id = R.id.rowLeaderboard;
            View rowLeaderboardView = ViewBindings.findChildViewById(view, id);
            if (rowLeaderboardView == null) break missing;
            MenuRowBinding rowLeaderboard = MenuRowBinding.bind(rowLeaderboardView);
            id = R.id.rowLogout;
            View rowLogoutView = ViewBindings.findChildViewById(view, id);
            if (rowLogoutView == null) break missing;
            MenuRowBinding rowLogout = MenuRowBinding.bind(rowLogoutView);
            id = R.id.rowOrders;
            View rowOrdersView = ViewBindings.findChildViewById(view, id);
            if (rowOrdersView == null) break missing;
            MenuRowBinding rowOrders = MenuRowBinding.bind(rowOrdersView);
            id = R.id.rowReferActions;
            LinearLayout rowReferActions = ViewBindings.findChildViewById(view, id);
            if (rowReferActions == null) break missing;
            id = R.id.rowReseller;
            View rowResellerView = ViewBindings.findChildViewById(view, id);
            if (rowResellerView == null) break missing;
            MenuRowBinding rowReseller = MenuRowBinding.bind(rowResellerView);
            id = R.id.rowSessions;
            View rowSessionsView = ViewBindings.findChildViewById(view, id);
            if (rowSessionsView == null) break missing;
            MenuRowBinding rowSessions = MenuRowBinding.bind(rowSessionsView);
            id = R.id.rowStats;
            LinearLayout rowStats = ViewBindings.findChildViewById(view, id);
            if (rowStats == null) break missing;
            id = R.id.rowSupplier;
            View rowSupplierView = ViewBindings.findChildViewById(view, id);
            if (rowSupplierView == null) break missing;
            MenuRowBinding rowSupplier = MenuRowBinding.bind(rowSupplierView);
            id = R.id.rowSupport;
            View rowSupportView = ViewBindings.findChildViewById(view, id);
            if (rowSupportView == null) break missing;
            MenuRowBinding rowSupport = MenuRowBinding.bind(rowSupportView);
            id = R.id.rowWallet;
            View rowWalletView = ViewBindings.findChildViewById(view, id);
            if (rowWalletView == null) break missing;
            MenuRowBinding rowWallet = MenuRowBinding.bind(rowWalletView);
            id = R.id.txtAvatarInitial;
            TextView txtAvatarInitial = ViewBindings.findChildViewById(view, id);
            if (txtAvatarInitial == null) break missing;
            id = R.id.txtBalance;
            TextView txtBalance = ViewBindings.findChildViewById(view, id);
            if (txtBalance == null) break missing;
            id = R.id.txtName;
            TextView txtName = ViewBindings.findChildViewById(view, id);
            if (txtName == null) break missing;
            id = R.id.txtPhone;
            TextView txtPhone = ViewBindings.findChildViewById(view, id);
            if (txtPhone == null) break missing;
            id = R.id.txtReferCode;
            TextView txtReferCode = ViewBindings.findChildViewById(view, id);
            if (txtReferCode == null) break missing;
            id = R.id.txtReferLockedNote;
            TextView txtReferLockedNote = ViewBindings.findChildViewById(view, id);
            if (txtReferLockedNote == null) break missing;
            id = R.id.txtStatDelivered;
            TextView txtStatDelivered = ViewBindings.findChildViewById(view, id);
            if (txtStatDelivered == null) break missing;
            id = R.id.txtStatOrders;
            TextView txtStatOrders = ViewBindings.findChildViewById(view, id);
            if (txtStatOrders == null) break missing;
            id = R.id.txtStatReferrals;
            TextView txtStatReferrals = ViewBindings.findChildViewById(view, id);
            if (txtStatReferrals == null) break missing;
            // Casting the inflated view assumes the layout's root element is a NestedScrollView; a
            // different root type throws ClassCastException here.
            NestedScrollView root = (NestedScrollView) view;
            // The arguments are positional, so a view added to the binding has to be inserted at
            // the matching position in this list.
            binding = new ProfileBinding(root, avatarContainer, badgeVerified, btnCopyRefer, btnReferLocked,
                    btnShareRefer, cardWallet, divLeaderboard, divOrders, divReseller, divSupplier, divWallet,
                    imgAvatar, rowAbout, rowAddress, rowBiometric, rowFav, rowLeaderboard, rowLogout, rowOrders,
                    rowReferActions, rowReseller, rowSessions, rowStats, rowSupplier, rowSupport, rowWallet,
                    txtAvatarInitial, txtBalance, txtName, txtPhone, txtReferCode, txtReferLockedNote,
                    txtStatDelivered, txtStatOrders, txtStatReferrals);
            return root;
        }
        // Reached only through a break. At that point id still holds the id of the view that was
        // null, and getResourceName turns it into its readable package:type/name form for the
        // message.
        ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    /**
     * Runs after onCreateView has set binding. It attaches the avatar click listener, fills the
     * screen from stored data, then starts an asynchronous dashboard request whose result is
     * handled by StatsCallback kind 1.
     */
    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        // The byte selects which action the shared ProfileClickListener class performs. Kind 2 is
        // the avatar; kinds 0, 1, 3 and 4 are attached in bindProfile.
        binding.avatarContainer.setOnClickListener(new ProfileClickListener(this, (byte) 2));
        bindProfile();

        // Fetch stats
        ApiClient.getInstance(requireContext()).getService().getResellerDashboard()
                .enqueue(new StatsCallback(this, (byte) 1));
    }

    /**
     * Derives three flags: isReseller from the store, isSupplier from the role string equalling
     * "supplier", and verified from preferences. These flags then drive every visibility and every
     * row action. Each call sets every visibility explicitly in both directions and replaces every
     * click listener, so calling it again redraws the screen without leftovers. Example: role
     * "supplier" with isReseller false shows the wallet card and wallet row, hides the stats row,
     * orders row and leaderboard row, shows the reseller row with its join action, and gives the
     * supplier row the console label with action kind 1.
     */
    public final void bindProfile() {
        var store = SecureStore.getInstance(requireContext());
        var role = store.getUserRole();
        boolean isReseller = store.isReseller();
        boolean isSupplier = "supplier".equals(role);
        // Reads the raw preferences behind the store so the keys below can be read directly.
        var prefs = (SharedPreferences) store.delegate;
        // The verified badge reads this preference directly, not isReseller().
        boolean isVerified = prefs.getBoolean("verified_reseller", false);

        // Name + avatar initial
        String name = prefs.getString("user_name", null);
        // The empty check guards substring(0, 1). With a null or empty name, whatever text the
        // layout already has stays. Example: "rahim" gives the initial "R", using the default
        // locale's upper-casing.
        if (name != null && !name.isEmpty()) {
            binding.txtName.setText(name);
            binding.txtAvatarInitial.setText(name.substring(0, 1).toUpperCase());
        }

        // Phone
        if (store.getUserPhone() != null) binding.txtPhone.setText("+880 " + store.getUserPhone());

        // Avatar image
        loadAvatar(prefs.getString("avatar_url", null));

        // Wallet card
        boolean showWallet = isReseller || isSupplier;
        // Shown when either role applies. Example: reseller false and supplier true gives VISIBLE.
        binding.cardWallet.setVisibility(showWallet ? View.VISIBLE : View.GONE);

        // Stats row
        binding.rowStats.setVisibility(isReseller ? View.VISIBLE : View.GONE);
        // Attached whether or not the card is visible; a card set to GONE receives no taps anyway.
        binding.cardWallet.setOnClickListener(new ProfileClickListener(this, (byte) 3));

        // ── Build menu rows ─────────────────────────────────
        setRowVisible((LinearLayout) binding.rowReseller.root, binding.divReseller, !isReseller);
        // The reseller row is the inverse of the other role rows: it shows only for non-resellers
        // and is filled only when shown.
        if (!isReseller) {
            setRow(binding.rowReseller, R.drawable.ic_shield,
                    "\u09b0\u09bf\u09b8\u09c7\u09b2\u09be\u09b0 \u09b9\u09af\u09bc\u09c7 \u0986\u09af\u09bc \u0995\u09b0\u09c1\u09a8",
                    new ProfileRowAction(this, (byte) 0));
        }
        // The supplier row is always visible. The role picks only its label and action: kind 1 for
        // suppliers, kind 2 for everyone else.
        setRowVisible((LinearLayout) binding.rowSupplier.root, binding.divSupplier, true);
        if (isSupplier) setRow(binding.rowSupplier, R.drawable.ic_box, getString(R.string.sup_console), new ProfileRowAction(this, (byte) 1));
        else            setRow(binding.rowSupplier, R.drawable.ic_box,
                "\u09b8\u09be\u09aa\u09cd\u09b2\u09be\u09af\u09bc\u09be\u09b0 \u09b9\u09af\u09bc\u09c7 \u09aa\u09a3\u09cd\u09af \u09a6\u09bf\u09a8",
                new ProfileRowAction(this, (byte) 2));

        // The orders row and its divider appear only for resellers. Its label comes from the
        // network string and its action is kind 3.
        setRowVisible((LinearLayout) binding.rowOrders.root, binding.divOrders, isReseller);
        if (isReseller) setRow(binding.rowOrders, R.drawable.ic_users, getString(R.string.profile_network), new ProfileRowAction(this, (byte) 3));

        setRowVisible((LinearLayout) binding.rowLeaderboard.root, binding.divLeaderboard, isReseller);
        if (isReseller) setRow(binding.rowLeaderboard, R.drawable.ic_trophy, getString(R.string.profile_leaderboard), new ProfileRowAction(this, (byte) 4));

        // Address, favorites, support, about and logout get no visibility call here, so they keep
        // whatever visibility the layout gives them.
        setRow(binding.rowAddress, R.drawable.ic_location, getString(R.string.addr_title), new ProfileRowAction(this, (byte) 5));

        // Uses the same showWallet flag as the wallet card, so the card and the row always appear
        // together.
        setRowVisible((LinearLayout) binding.rowWallet.root, binding.divWallet, showWallet);
        if (showWallet) setRow(binding.rowWallet, R.drawable.ic_wallet, getString(R.string.profile_wallet), new ProfileRowAction(this, (byte) 6));

        setRow(binding.rowFav, R.drawable.ic_heart, getString(R.string.fav_title), new ProfileRowAction(this, (byte) 7));

        // Biometric
        MenuRowBinding bioRow = binding.rowBiometric;
        // The biometric row is set up by hand instead of through setRow, because it shows a switch
        // in place of the chevron.
        String bioLabel = getString(R.string.app_lock);
        boolean bioOn = prefs.getBoolean("biometric_lock", false);
        var toggleListener = new BiometricToggleListener(this);
        ((ImageView) bioRow.icon).setImageResource(R.drawable.ic_lock);
        ((TextView) bioRow.title).setText(bioLabel);
        ((ImageView) bioRow.chevron).setVisibility(View.GONE);
        MaterialSwitch toggle = (MaterialSwitch) bioRow.toggle;
        toggle.setVisibility(View.VISIBLE);
        // Clears any earlier change listener before setChecked, so restoring the saved state from
        // "biometric_lock" fires no callback left over from a previous bind. No change listener is
        // attached to the switch afterwards; taps on the row go through ClickDispatcher kind 8,
        // which holds the row binding and the BiometricToggleListener.
        toggle.setOnCheckedChangeListener(null);
        toggle.setChecked(bioOn);
        bioRow.root.setOnClickListener(new ClickDispatcher(bioRow, toggleListener, (byte) 8));

        // The sessions row is reused. For role "admin" it gets the gear icon and action kind 8;
        // for every other role it gets the sessions title and action kind 9.
        if ("admin".equals(role)) {
            setRow(binding.rowSessions, R.drawable.ic_gear,
                    "\u0985\u09cd\u09af\u09be\u09a1\u09ae\u09bf\u09a8 \u09b8\u09c7\u099f\u09bf\u0982\u09b8",
                    new ProfileRowAction(this, (byte) 8));
        } else {
            setRow(binding.rowSessions, R.drawable.ic_shield, getString(R.string.sess_title), new ProfileRowAction(this, (byte) 9));
        }
        // Kinds 10 to 12 complete the ProfileRowAction range used in this method, which runs from
        // 0 to 12.
        setRow(binding.rowSupport, R.drawable.ic_chat, getString(R.string.profile_support), new ProfileRowAction(this, (byte) 10));
        setRow(binding.rowAbout, R.drawable.ic_info, getString(R.string.about_title), new ProfileRowAction(this, (byte) 11));
        setRow(binding.rowLogout, R.drawable.ic_logout, getString(R.string.logout), new ProfileRowAction(this, (byte) 12));

        // Verified badge
        binding.badgeVerified.setVisibility(isVerified ? View.VISIBLE : View.GONE);

        // Refer buttons
        binding.btnCopyRefer.setOnClickListener(new ProfileClickListener(this, (byte) 4));
        // All three refer buttons share the ProfileClickListener class with different kinds: 4 for
        // copy, 0 for share, 1 for locked.
        binding.btnShareRefer.setOnClickListener(new ProfileClickListener(this, (byte) 0));
        binding.btnReferLocked.setOnClickListener(new ProfileClickListener(this, (byte) 1));
        // The three visibilities below are complementary. Resellers see the refer actions, and
        // everyone else sees the locked button and its note.
        binding.rowReferActions.setVisibility(isReseller ? View.VISIBLE : View.GONE);
        binding.btnReferLocked.setVisibility(isReseller ? View.GONE : View.VISIBLE);
        binding.txtReferLockedNote.setVisibility(isReseller ? View.GONE : View.VISIBLE);
    }

    /**
     * Configure a row inside an included layout.
     */
    public static void setRow(MenuRowBinding b, int iconRes, String label, Runnable click) {
        ((ImageView) b.icon).setImageResource(iconRes);
        ((TextView) b.title).setText(label);
        ((MaterialSwitch) b.toggle).setVisibility(View.GONE);
        ((ImageView) b.chevron).setVisibility(View.VISIBLE);
        ((LinearLayout) b.root).setOnClickListener(new RunnableClickListener(click, (byte) 0));
    }

/**
 * Gives the divider the same visibility as its row, so a hidden row leaves no stray separator.
 * GONE also frees the space the row took.
 */
public static void setRowVisible(View root, View divider, boolean visible) {
        int vis = visible ? View.VISIBLE : View.GONE;
        root.setVisibility(vis);
        divider.setVisibility(vis);
    }

    /**
     * Runs on every resume, so returning to this screen from another one fetches the current user
     * again.
     */
    @Override
    public final void onResume() {
        // Flag set the same way in onDestroyView.
        super.onResume();
        // A new callback is created for each request. Because the call is asynchronous, the
        // callback can complete after onDestroyView has cleared binding.
        var callback = new ProfileCallback(this, (byte) 0);
        // getCurrentUser's result reaches ProfileCallback kind 0.
        Call<MeResponse> call = ApiClient.getInstance(requireContext()).getService().getCurrentUser();
        call.enqueue(callback);
    }

    /**
     * normalizeUrl can return null. In that case the initial letter is shown in place of the
     * image, and nothing is loaded.
     */
    public final void loadAvatar(String url) {
        url = UrlHelper.normalizeUrl(url);
        if (url == null) {
            binding.imgAvatar.setVisibility(View.GONE);
            binding.txtAvatarInitial.setVisibility(View.VISIBLE);
            return;
        }
		// The two views are switched before the load starts, so the image view stays visible even
		// while Glide is still loading or when the load fails; AvatarLoadListener receives that
		// outcome. Glide.with(this) ties the request to this fragment's lifecycle.
		binding.imgAvatar.setVisibility(View.VISIBLE);
        binding.txtAvatarInitial.setVisibility(View.GONE);
        Glide.with(this).load(url)
                .listener(new AvatarLoadListener(this)).centerCrop()
            .into(binding.imgAvatar);
    }

    // ── Avatar upload ────────────────────────────────────

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The picker is registered here because AndroidX rejects registerForActivityResult once
        // the fragment has moved past CREATED.
        super.onCreate(savedInstanceState);
        var contract = new ActivityResultContracts.GetContent();
        var callback = new ProfileCallback(this, (byte) 2);
        // GetContent takes a MIME type string when launched and returns the chosen content Uri, or
        // null if nothing is picked. ProfileCallback kind 2 receives that Uri.
        avatarPicker = registerForActivityResult(contract, callback);
    }

    /** Builds the multipart avatar part, compressed when possible, raw otherwise. */
    public final MultipartBody.Part buildAvatarPart(Uri uri) throws Exception {
        // Tries compression first. A null result from ImageCompressor sends the method to the raw
        // fallback further down.
        ContentResolver cr = requireContext().getContentResolver();
        CompressedImage compressed = ImageCompressor.compress(cr, uri, 1280, 82);
        MediaType mt = null;
        // The compressed path names the file "avatar" followed by compressed.extension exactly as
        // given, so any separating dot has to come from the extension itself.
        if (compressed != null) {
            try {
                // If parsing fails, mt stays null and the body is created without a media type.
                mt = MediaType.parse(compressed.mimeType);
            } catch (IllegalArgumentException e) {
                // unknown type: send without content type
            }
            byte[] data = (byte[]) compressed.bytes;
            int length = data.length;
            // The check covers offset 0 and a count equal to the array length, so it never fails
            // here.
            Util.checkOffsetAndCount(data.length, 0L, length);
            var body = RequestBody.create(mt, data, 0, length);
            return MultipartBody.Part.createFormData("avatar", "avatar".concat(compressed.extension), body);
        }
        // fallback: raw (non-image or decode failed)
        String detected = cr.getType(uri);
        // A null type from the resolver falls back to image/jpeg, which then also selects the jpg
        // extension below.
        String mime = (detected == null) ? "image/jpeg" : detected;
        byte[] data;
        // try-with-resources closes the stream even when reading fails. A null stream becomes an
        // exception, so callers must handle the throws clause. The loop copies 8192-byte chunks
        // until read returns -1.
        try (InputStream stream = cr.openInputStream(uri)) {
            if (stream == null) throw new Exception("cannot open image");
            var out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = stream.read(buf)) != -1) out.write(buf, 0, len);
            data = out.toByteArray();
        }
        // The extension is matched by substring. Example: "image/png" gives "png", "image/webp"
        // gives "webp", and any other type, such as "image/heic", gives "jpg". The name is then
        // "avatar.png", "avatar.webp" or "avatar.jpg".
        String ext = mime.contains("png") ? "png" : (mime.contains("webp") ? "webp" : "jpg");
        try {
            mt = MediaType.parse(mime);
        } catch (IllegalArgumentException e) {
            // unknown type: send without content type
        }
        int length = data.length;
        Util.checkOffsetAndCount(data.length, 0L, length);
        var body = RequestBody.create(mt, data, 0, length);
        return MultipartBody.Part.createFormData("avatar", "avatar." + ext, body);
    }

    /**
     * The fragment can outlive its view. Clearing binding here keeps the discarded view hierarchy
     * from being held.
     */
    @Override
public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
