/*
 * One class serves several unrelated callback roles, and target's type depends on kind and on the
 * method called: ProductDetailActivity for kind 2 API results, SupplierRegistrationActivity for
 * other API results, ToolbarMenuHost for menu events, Handler in dispatch and ByteSource2 in
 * isRtlAt. The flag busy changes meaning with the role: it can be the favourite value a request
 * asked for, a gate on supplier notices, a re-entrancy guard, or the fallback direction answer.
 * The constructor used must match the role, or the casts throw ClassCastException.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.ActionMenuView;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.FavouriteResponse;
import com.galnonor.banglacommercebd.data.model.api.SupplierApplicationResponse;
import com.galnonor.banglacommercebd.ui.product.ProductDetailActivity;
import com.galnonor.banglacommercebd.ui.supplier.SupplierRegistrationActivity;

import java.util.ArrayList;
import java.util.Collections;

public final class DelegatingCallback implements ApiCallback, MenuCallback {

    /**
     * Only the values 2 and 3 are tested directly; every other value takes the default branches.
     */
    public byte kind;
    public final Object target;
    public boolean busy;

    /**
     * Kind 3 builds a Handler on the main looper so that dispatch can post to it; any other kind
     * starts busy and holds a one-element list containing null.
     */
    public DelegatingCallback(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
                target = new Handler(Looper.getMainLooper(), new HandlerCallback((byte) 1));
                return;
            default:
                busy = true;
                target = Collections.singletonList(null);
                return;
        }
    }

    /**
     * Calls the (Object, byte) constructor with kind 5, then stores the value that isRtlAt returns
     * when no strong character decides.
     */
    public DelegatingCallback(ByteSource2 byteSource, boolean useCharArray) {
        this(byteSource, (byte) 5);
        busy = useCharArray;
    }

    public boolean isEnabled() {
        return busy;
    }

    /**
     * Returns true when the first strongly directional character before start is right-to-left and
     * false when it is left-to-right. Returns busy when no such character is found or target is
     * null. For example, text "abc" with start 3 stops at 'a' and gives false.
     */
    public boolean isRtlAt(int start, CharSequence text) {
        // Null text, a negative start, or a start past the end fails the check; false is returned
        // if ArgumentChecks.fail comes back.
        if (text == null || start < 0 || text.length() - start < 0) {
            ArgumentChecks.fail();
            return false;
        }
        ByteSource2 heuristic = (ByteSource2) target;
        if (heuristic == null) {
            return isEnabled();
        }
        // 0: RTL, 1: LTR, 2: no strong character seen yet
        int pending = 2;
        // Weak characters leave pending at 2 and scanning goes on, so the loop stops at the first
        // strong character; with start 0 nothing is scanned and the fallback applies.
        for (int i = 0; i < start && pending == 2; i++) {
            byte directionality = Character.getDirectionality(text.charAt(i));
            DelegatingCallback defaultHeuristic = DirectionHeuristics.DEFAULT;
            switch (directionality) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    pending = 1;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    pending = 0;
                    break;
                default:
                    pending = 2;
                    break;
            }
        }
        switch (pending) {
            case 1:
                return false;
            case 0:
                return true;
            default:
                return isEnabled();
        }
    }

    @Override
    public void onFailure(ApiCall c, Throwable t) {
        switch (kind) {
            case 2:
                // A failed favourite toggle sets isFavourite to the opposite of busy and redraws
                // it, but only while the activity still has a binding.
                ProductDetailActivity productDetailActivity = (ProductDetailActivity) target;
                boolean z = busy;
                if (productDetailActivity.binding != null) {
                    productDetailActivity.isFavourite = !z;
                    productDetailActivity.renderFavourite();
                    Toast.makeText(productDetailActivity, R.string.err_network, Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                // The network error is shown only when the activity is still alive and busy is
                // set.
                SupplierRegistrationActivity supplierRegistrationActivity = (SupplierRegistrationActivity) target;
                if (!supplierRegistrationActivity.isFinishing() && !supplierRegistrationActivity.isDestroyed() && busy) {
                    supplierRegistrationActivity.showMessage(supplierRegistrationActivity.getString(R.string.err_network));
                    return;
                }
                return;
        }
    }

    /**
     * Forwards the opening to the window callback as the support action bar panel and always
     * reports the event as handled.
     */
    @Override
    public boolean onOpenMenu(MenuModel menu) {
        ((ToolbarMenuHost) target).windowCallback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
        return true;
    }

    @Override
    public void onCloseMenu(MenuModel menu, boolean z) {
        ToolbarMenuHost host = (ToolbarMenuHost) target;
        // Guards against re-entrant closing while the popups are dismissed
        if (!busy) {
            busy = true;
            // The overflow menu is hidden, and the action-button popup is dismissed only if it is
            // showing, before the window callback hears that the panel closed; busy is cleared
            // afterwards so that later closes run again.
            ActionMenuView actionMenuView = host.decorToolbar.toolbar.menuView;
            if (actionMenuView != null) {
                OverflowMenuPresenter presenter = actionMenuView.mPresenter;
                if (presenter != null) {
                    presenter.hideOverflowMenu();
                    PopupHelper popup = presenter.actionButtonPopup;
                    if (popup != null && popup.isShowing()) {
                        popup.popup.dismiss();
                    }
                }
            }
            host.windowCallback.onPanelClosed(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
            busy = false;
        }
    }

    @Override
    public void onSuccess(ApiCall c, ApiResponse r) {
        switch (kind) {
            case 2:
                ProductDetailActivity productDetailActivity = (ProductDetailActivity) target;
                if (productDetailActivity.binding != null) {
                    // Only a successful response with a body takes the server's favourite value;
                    // any other response is treated like a failure and restores the opposite of
                    // busy.
                    if (r.raw.successful && r.body != null) {
                        productDetailActivity.isFavourite = ((FavouriteResponse) r.body).favourite;
                        productDetailActivity.renderFavourite();
                        Toast.makeText(productDetailActivity, productDetailActivity.isFavourite ? R.string.fav_added : R.string.fav_removed, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    boolean z = busy;
                    if (productDetailActivity.binding != null) {
                        productDetailActivity.isFavourite = !z;
                        productDetailActivity.renderFavourite();
                        Toast.makeText(productDetailActivity, R.string.err_network, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    return;
                }
                return;
            default:
                SupplierRegistrationActivity supplierRegistrationActivity = (SupplierRegistrationActivity) target;
                // Nothing changes for a finishing or destroyed activity, an unsuccessful response,
                // a missing body, or a body without an application.
                if (!supplierRegistrationActivity.isFinishing() && !supplierRegistrationActivity.isDestroyed()) {
                    SupplierApplicationResponse body = (SupplierApplicationResponse) r.body;
                    if (r.raw.successful && body != null && body.hasApplication) {
                        String previousStatus = supplierRegistrationActivity.lastStatus;
                        // changed is 1 only when an earlier status exists and differs, so a first
                        // load with a null lastStatus counts as unchanged. For example, lastStatus
                        // "pending" with new status "pending" and busy true gives changed 0 and
                        // shows the unchanged notice.
                        int changed = (previousStatus == null || previousStatus.equals(body.status)) ? 0 : 1;
                        if (busy && changed == 0) {
                            supplierRegistrationActivity.showMessage(supplierRegistrationActivity.getString(R.string.sr_status_unchanged));
                        }
                        supplierRegistrationActivity.lastStatus = body.status;
                        // 8 is View.GONE and 0 is View.VISIBLE, so all form sections are hidden
                        // and only the status card is shown.
                        supplierRegistrationActivity.introView.setVisibility(8);
                        supplierRegistrationActivity.stepsView.setVisibility(8);
                        supplierRegistrationActivity.formView.setVisibility(8);
                        supplierRegistrationActivity.actionsView.setVisibility(8);
                        supplierRegistrationActivity.feeView.setVisibility(8);
                        supplierRegistrationActivity.footerView.setVisibility(8);
                        supplierRegistrationActivity.statusCard.setVisibility(0);
                        boolean equals = "active".equals(body.status);
                        // Starts from the pending look, which active, rejected and suspended
                        // override; suspended keeps the clock icon.
                        int iconRes = R.drawable.ic_clock;
                        int titleRes = R.string.sr_status_pending_title;
                        int colorRes = R.color.brand_500;
                        if (equals) {
                            iconRes = R.drawable.ic_check;
                            titleRes = R.string.sr_status_approved_title;
                            colorRes = R.color.success;
                        } else if ("rejected".equals(body.status)) {
                            iconRes = R.drawable.ic_close;
                            titleRes = R.string.sr_status_rejected_title;
                            colorRes = R.color.danger;
                        } else if ("suspended".equals(body.status)) {
                            titleRes = R.string.sr_status_suspended_title;
                            colorRes = R.color.ink_500;
                        }
                        supplierRegistrationActivity.statusIcon.setImageResource(iconRes);
                        supplierRegistrationActivity.statusIcon.setImageTintList(ContextCompat.getColorStateList(supplierRegistrationActivity, colorRes));
                        supplierRegistrationActivity.statusTitle.setText(titleRes);
                        supplierRegistrationActivity.statusMessage.setText(body.message != null ? body.message : "");
                        supplierRegistrationActivity.statusShop.setText(supplierRegistrationActivity.getString(R.string.sr_status_shop_fmt, body.businessName != null ? body.businessName : "—"));
                        supplierRegistrationActivity.statusFee.setText("verified".equals(body.feeStatus) ? R.string.sr_status_fee_ok : R.string.sr_status_fee_wait);
                        // Shows the first ten characters of submittedAt, or a dash when it is null
                        // or shorter than that.
                        supplierRegistrationActivity.statusDate.setText(supplierRegistrationActivity.getString(R.string.sr_status_date_fmt, body.submittedAt != null && body.submittedAt.length() >= 10 ? body.submittedAt.substring(0, 10) : "—"));
                        // The refresh control is hidden for active or rejected and shown for any
                        // other status.
                        supplierRegistrationActivity.statusRefreshView.setVisibility("active".equals(body.status) || "rejected".equals(body.status) ? 8 : 0);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    // Posts to the main-thread handler when already busy or when forced to
    public synchronized void dispatch(Recyclable resource, boolean force) {
        // busy is true while a resource is recycled inline, so a dispatch during that recycle, or
        // any forced call, is posted as message 1 instead. Only the kind 3 constructor makes
        // target a Handler.
        if (busy || force) {
            ((Handler) target).obtainMessage(1, resource).sendToTarget();
        } else {
            busy = true;
            resource.recycle();
            this.busy = false;
        }
    }



    /**
     * Kind 1 with the list as target and busy false.
     */
    public DelegatingCallback(ArrayList arrayList) {
        this.kind = (byte) 1;
        this.busy = false;
        this.target = arrayList;
    }


    /**
     * Sets role, target and flag exactly as given.
     */
    public DelegatingCallback(byte b, Object obj, boolean z) {
        this.kind = b;
        this.target = obj;
        this.busy = z;
    }


    public DelegatingCallback(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }
}
