/*
 * Holds the profile fragment's views: the scrolling root, the avatar and header texts, the wallet
 * card, the referral code with its actions, the stats row and the menu rows. Every field is set
 * straight from a constructor argument, so the caller resolves all views and hands them in. Each
 * menu row is a nested MenuRowBinding rather than a single view.
 */
package app.core;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.imageview.ShapeableImageView;

/** Views of fragment_profile: header, wallet and refer cards, stats and the menu rows. */
public final class ProfileBinding {
    /**
     * The root is a NestedScrollView, so the whole profile scrolls as one unit.
     */
    public final NestedScrollView root;
    public final FrameLayout avatarContainer;
    public final TextView badgeVerified;
    /**
     * The copy, share and locked buttons all act on the code shown in txtReferCode rather than on
     * a stored copy of it.
     */
    public final TextView btnCopyRefer;
    public final TextView btnReferLocked;
    public final TextView btnShareRefer;
    public final LinearLayout cardWallet;
    public final View divLeaderboard;
    public final View divOrders;
    public final View divReseller;
    public final View divSupplier;
    public final View divWallet;
    public final ShapeableImageView imgAvatar;
    /**
     * Each row is a MenuRowBinding, so a row's inner views are reached through it rather than
     * through fields here.
     */
    public final MenuRowBinding rowAbout;
    public final MenuRowBinding rowAddress;
    public final MenuRowBinding rowBiometric;
    public final MenuRowBinding rowFav;
    public final MenuRowBinding rowLeaderboard;
    public final MenuRowBinding rowLogout;
    public final MenuRowBinding rowOrders;
    public final LinearLayout rowReferActions;
    public final MenuRowBinding rowReseller;
    public final MenuRowBinding rowSessions;
    public final LinearLayout rowStats;
    public final MenuRowBinding rowSupplier;
    public final MenuRowBinding rowSupport;
    public final MenuRowBinding rowWallet;
    public final TextView txtAvatarInitial;
    public final TextView txtBalance;
    public final TextView txtName;
    public final TextView txtPhone;
    /**
     * ProfileClickListener reads this text back, trimmed, as the code to share or copy.
     * ProfileCallback overwrites it only when the server sends a non-null code, so an absent code
     * leaves whatever was shown before.
     */
    public final TextView txtReferCode;
    public final TextView txtReferLockedNote;
    public final TextView txtStatDelivered;
    public final TextView txtStatOrders;
    public final TextView txtStatReferrals;

    /**
     * Thirty-six parameters, many of the same type, in the same order as the fields. The compiler
     * cannot catch two TextViews or two MenuRowBindings passed in swapped places, so a change at
     * the call site must keep to this order exactly.
     */
    public ProfileBinding(NestedScrollView root, FrameLayout avatarContainer, TextView badgeVerified, TextView btnCopyRefer,
                          TextView btnReferLocked, TextView btnShareRefer, LinearLayout cardWallet, View divLeaderboard, View
                          divOrders, View divReseller, View divSupplier, View divWallet, ShapeableImageView imgAvatar,
                          MenuRowBinding rowAbout, MenuRowBinding rowAddress, MenuRowBinding rowBiometric, MenuRowBinding
                          rowFav, MenuRowBinding rowLeaderboard, MenuRowBinding rowLogout, MenuRowBinding rowOrders,
                          LinearLayout rowReferActions, MenuRowBinding rowReseller, MenuRowBinding rowSessions, LinearLayout
                          rowStats, MenuRowBinding rowSupplier, MenuRowBinding rowSupport, MenuRowBinding rowWallet,
                          TextView txtAvatarInitial, TextView txtBalance, TextView txtName, TextView txtPhone, TextView
                          txtReferCode, TextView txtReferLockedNote, TextView txtStatDelivered, TextView txtStatOrders,
                          TextView txtStatReferrals) {
        this.root = root;
        this.avatarContainer = avatarContainer;
        this.badgeVerified = badgeVerified;
        this.btnCopyRefer = btnCopyRefer;
        this.btnReferLocked = btnReferLocked;
        this.btnShareRefer = btnShareRefer;
        this.cardWallet = cardWallet;
        this.divLeaderboard = divLeaderboard;
        this.divOrders = divOrders;
        this.divReseller = divReseller;
        this.divSupplier = divSupplier;
        this.divWallet = divWallet;
        this.imgAvatar = imgAvatar;
        this.rowAbout = rowAbout;
        this.rowAddress = rowAddress;
        this.rowBiometric = rowBiometric;
        this.rowFav = rowFav;
        this.rowLeaderboard = rowLeaderboard;
        this.rowLogout = rowLogout;
        this.rowOrders = rowOrders;
        this.rowReferActions = rowReferActions;
        this.rowReseller = rowReseller;
        this.rowSessions = rowSessions;
        this.rowStats = rowStats;
        this.rowSupplier = rowSupplier;
        this.rowSupport = rowSupport;
        this.rowWallet = rowWallet;
        this.txtAvatarInitial = txtAvatarInitial;
        this.txtBalance = txtBalance;
        this.txtName = txtName;
        this.txtPhone = txtPhone;
        this.txtReferCode = txtReferCode;
        this.txtReferLockedNote = txtReferLockedNote;
        this.txtStatDelivered = txtStatDelivered;
        this.txtStatOrders = txtStatOrders;
        this.txtStatReferrals = txtStatReferrals;
    }
}
