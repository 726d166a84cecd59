/*
 * One class serves several callback roles, and the constructor used decides which one applies. The
 * roles are text-direction detection over a DirectionResolver, toolbar menu open and close
 * forwarding, recycling held resources either inline or through a main-thread Handler, and API
 * callbacks for the product favourite toggle and the supplier application status. Each role casts
 * target to its own type, so an instance must only receive calls for the role it was built for.
 * The enabled flag is shared state whose meaning changes with the role.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.ActionMenuView;
import androidx.core.content.ContextCompat;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.FavouriteResponse;
import com.galnonor.banglacommercebd.data.model.api.SupplierApplicationResponse;
import com.galnonor.banglacommercebd.ui.product.ProductDetailActivity;
import com.galnonor.banglacommercebd.ui.supplier.SupplierRegistrationActivity;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ResponseCallback implements Callback, MenuCallback {
    /**
     * In onFailure and onResponse, 2 selects the product favourite branch and any other value
     * selects the supplier branch; the constructor also treats 3 specially.
     */
    public byte kind;
    public final Object target;
    /**
     * Holds the fallback answer for isStartLtr, the re-entry guard for onMenuClosed and
     * dispatchTask, the requested favourite value for kind 2, and the permission to show toasts
     * for supplier responses.
     */
    public boolean enabled;

    public ResponseCallback(byte kind) {
        this.kind = kind;
        switch (kind) {
            // Kind 3 backs dispatchTask: the Handler runs on the main looper, and its
            // HandlerCallback receives the posted messages.
            case 3:
                target = new Handler(Looper.getMainLooper(), new HandlerCallback((byte) 1));
                break;
            default:
                enabled = true;
                // Every other kind starts with enabled true and a one-element list that holds
                // null.
                target = Collections.singletonList(null);
                break;
        }
    }

    public ResponseCallback(DirectionResolver resolver, boolean content) {
        // Delegates with kind 5, then overrides enabled; that value is what isStartLtr returns
        // when the resolver is null or no strong direction is found.
        this(resolver, (byte) 5); enabled = content;
    }

    public ResponseCallback(ArrayList arrayList) {
        kind = 1; enabled = false; target = arrayList;
    }

    public ResponseCallback(Object target, byte kind) {
        this.kind = kind; this.target = target;
    }

    public ResponseCallback(byte kind, Object target, boolean enabled) {
        this.kind = kind; this.target = target; this.enabled = enabled;
    }

    public final boolean isEnabled() { return enabled; }

    public final boolean isStartLtr(int length, CharSequence charSequence) {
        // Precondition: length must be between 0 and the sequence length. Otherwise the call is
        // rejected and returns false. Scanning always starts at index 0.
        if (charSequence == null || length < 0 || charSequence.length() - length < 0) {
            ArgumentChecks.reject();
            return false;
        } else if (((DirectionResolver) target) == null) {
            // With no resolver, nothing is scanned and the stored fallback is returned.
            return isEnabled();
        } else {
            // 0: right-to-left, 1: left-to-right, 2: not yet determined
            int result = 2;
            // The loop stops at the first character that settles result to 0 or 1.
            for (int index = 0; index < length && result == 2; index++) {
                byte directionality = Character.getDirectionality(charSequence.charAt(index));
                ResponseCallback defaultDirection = TextDirections.DEFAULT;
                // Directionality 0 (strong left-to-right) skips this block and reaches result = 1;
                // values 1 and 2 are the right-to-left letter classes.
                if (directionality != 0) {
                    if (directionality == 1 || directionality == 2) {
                        result = 0;
                        continue;
                    } else {
                        switch (directionality) {
                            case 14:
                            case 15:
                                // Left-to-right embedding and override (14, 15) leave the switch
                                // and reach result = 1, the same as a strong left-to-right letter.
                                break;
                            case 16:
                            case 17:
                                // Right-to-left embedding and override (16, 17) count as
                                // right-to-left.
                                result = 0;
                                continue;
                            default:
                                // Weak or neutral characters keep the scan going. For example, in
                                // "12 abc" the characters '1', '2' and ' ' are passed over, and
                                // 'a' sets 1.
                                result = 2;
                                continue;
                        }
                    }
                }
                result = 1;
            }
            // Traced results: a Hebrew first strong letter returns true, a Latin one returns
            // false, and digits only return enabled.
            if (result == 0) {
                return true;
            }
            if (result != 1) {
                return isEnabled();
            }
            return false;
        }
    }

    @Override
    public final void onMenuClosed(MenuModel menu, boolean allClosed) {
        ToolbarMenuHost host = (ToolbarMenuHost) target;
        // While a close is being handled, enabled is true, so a nested call during hideMenu or the
        // dismiss does nothing.
        if (!enabled) {
            enabled = true;
            ActionMenuView menuView = host.toolbarWrapper.toolbar.menuView;
            if (menuView != null) {
                ActionMenuController presenter = menuView.w;
                if (presenter != null) {
                    presenter.hideMenu();
                    PopupController popup = presenter.popup;
                    // The overflow popup window is dismissed only if it is still showing after
                    // hideMenu.
                    if (popup != null && popup.isShowing()) {
                        popup.window.dismiss();
                    }
                }
            }
            // Uses panel id 108, the same one onMenuOpening passes, so the window callback sees a
            // matching open and close.
            host.windowCallback.onPanelClosed(108, menu);
            // Reset so that later closes run again.
            enabled = false;
        }
    }

    // Recycles right away unless a recycle is already running or posting is forced; then it goes to the main thread.
    public final synchronized void dispatchTask(HeldResource resource, boolean forcePost) {
        // Because the method is synchronized, checking and setting enabled happens atomically.
        // Java monitors are reentrant, so a recycle that calls back into dispatchTask on the same
        // thread sees enabled true and sends message 1 to the Handler instead of recycling nested.
        if (enabled || forcePost) {
            ((Handler) target).obtainMessage(1, resource).sendToTarget();
        } else {
            enabled = true;
            resource.recycle();
            enabled = false;
        }
    }

    @Override
    public final void onFailure(Call apiCall, Throwable th) {
        switch (kind) {
            case 2:
                ProductDetailActivity productDetailActivity = (ProductDetailActivity) target;
                // For kind 2, enabled carries the favourite state that was requested, so a failure
                // restores the opposite value.
                boolean requested = enabled;
                // A null binding means the views are gone, so no UI update or toast happens.
                if (productDetailActivity.binding != null) {
                    productDetailActivity.favourite = !requested;
                    productDetailActivity.updateFavouriteButton();
                    Toast.makeText(productDetailActivity, R.string.err_network, 0).show();
                }
                break;
            default:
                SupplierRegistrationActivity supplierRegistrationActivity = (SupplierRegistrationActivity) target;
                // On supplier failures, the toast appears only for a live activity with enabled
                // set; otherwise the failure is silent.
                if (!supplierRegistrationActivity.isFinishing() && !supplierRegistrationActivity.isDestroyed() && enabled) {
                    supplierRegistrationActivity.showToast(supplierRegistrationActivity.getString(R.string.err_network));
                    break;
                }
        }
    }

    @Override
    public final void onResponse(Call apiCall, Response apiResponse) {
        switch (kind) {
            case 2:
                ProductDetailActivity productDetailActivity = (ProductDetailActivity) target;
                ProductDetailBinding binding = productDetailActivity.binding;
                if (binding != null) {
                    // The success path needs both a successful HTTP result and a non-null body.
                    if (apiResponse.isSuccessful()) {
                        Object body = apiResponse.body();
                        if (body != null) {
                            productDetailActivity.favourite = ((FavouriteResponse) body).favourite;
                            productDetailActivity.updateFavouriteButton();
                            Toast.makeText(productDetailActivity, productDetailActivity.favourite ? R.string.fav_added : R.string.fav_removed, 0).show();
                            return;
                        }
                    }
                    // An unsuccessful or empty response falls through to the same revert-and-toast
                    // as onFailure.
                    boolean requested = enabled;
                    if (binding != null) {
                        productDetailActivity.favourite = !requested;
                        productDetailActivity.updateFavouriteButton();
                        Toast.makeText(productDetailActivity, R.string.err_network, 0).show();
                    }
                }
                break;
            default:
                SupplierRegistrationActivity activity = (SupplierRegistrationActivity) target;
                // Responses that arrive after the activity is finishing or destroyed are ignored.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    SupplierApplicationResponse application = (SupplierApplicationResponse) apiResponse.body();
                    if (apiResponse.isSuccessful() && application != null) {
                        // With no application yet, only the fee state is applied and the status
                        // screen is left untouched.
                        if (!application.hasApplication) {
                            activity.applyFeeState(application.feePaid, application.feeGateway, application.feeTrxId, application.feeVerifiedAt == null ? null : UrlHelper.formatDateTime(application.feeVerifiedAt));
                        } else {
                            // changed is false when no status is stored yet. So with enabled set,
                            // the first load also shows the unchanged toast; for example, null →
                            // "pending" gives changed false.
                            boolean changed = activity.lastStatus != null && !activity.lastStatus.equals(application.status);
                            if (enabled && !changed) {
                                activity.showToast(activity.getString(R.string.sr_status_unchanged));
                            }
                            // Stored so that the next response compares against this status.
                            activity.lastStatus = application.status;

                            // The form sections and the progress bar are hidden, so only the
                            // status panel shows.
                            activity.businessLayout.setVisibility(View.GONE);
                            activity.docsLayout.setVisibility(View.GONE);
                            activity.bankLayout.setVisibility(View.GONE);
                            activity.paymentLayout.setVisibility(View.GONE);
                            activity.navButtons.setVisibility(View.GONE);
                            activity.progressBar.setVisibility(View.GONE);
                            activity.statusLayout.setVisibility(View.VISIBLE);

                            int image;
                            int tint;
                            int title;
                            // Status decides icon, tint and title; a null or unlisted status takes
                            // the pending branch.
                            if ("active".equals(application.status)) {
                                image = R.drawable.ic_check;
                                tint = R.color.success;
                                title = R.string.sr_status_approved_title;
                            } else if ("rejected".equals(application.status)) {
                                image = R.drawable.ic_close;
                                tint = R.color.danger;
                                title = R.string.sr_status_rejected_title;
                            } else if ("suspended".equals(application.status)) {
                                image = R.drawable.ic_clock;
                                tint = R.color.ink_500;
                                title = R.string.sr_status_suspended_title;
                            } else {
                                image = R.drawable.ic_clock;
                                tint = R.color.brand_500;
                                title = R.string.sr_status_pending_title;
                            }
                            activity.statusImage.setImageResource(image);
                            activity.statusImage.setImageTintList(ContextCompat.getColorStateList(activity, tint));
                            activity.statusTitle.setText(title);
                            // A missing message becomes empty text, and a missing business name
                            // becomes a dash.
                            activity.statusBody.setText(application.message != null ? application.message : "");
                            activity.statusShop.setText(application.businessName != null ? application.businessName : "—");

                            // Cleared before rebuilding so repeated responses don't stack
                            // duplicate steps.
                            activity.verifyStepsBox.removeAllViews();
                            activity.addVerifyStep(0, activity.getString(R.string.sr_v_submitted),
                                    activity.getString(R.string.sr_v_submitted_fmt, UrlHelper.formatDate(application.submittedAt)));

                            // A fee counts as paid only when feeStatus is exactly "verified".
                            boolean paid = "verified".equals(application.feeStatus);
                            if (paid) {
                                // Gateways other than "bkash" or "nagad", including null, show a
                                // dash.
                                String payMethod = "bkash".equals(application.feeGateway)
                                        ? activity.getString(R.string.pay_bkash)
                                        : "nagad".equals(application.feeGateway)
                                                ? activity.getString(R.string.pay_nagad) : "—";
                                activity.addVerifyStep(0, activity.getString(R.string.sr_v_paid),
                                        activity.getString(R.string.sr_v_paid_fmt, payMethod,
                                        application.feeMsisdn != null ? application.feeMsisdn : "—",
                                        MoneyFormat.format(application.feeAmount),
                                        application.feeTrxId != null ? application.feeTrxId : "—"));
                            } else {
                                // The unpaid step gets code 2 for a rejected application and 1
                                // otherwise.
                                activity.addVerifyStep("rejected".equals(application.status) ? 2 : 1,
                                        activity.getString(R.string.sr_v_unpaid),
                                        activity.getString(R.string.sr_v_unpaid_detail,
                                        MoneyFormat.format(application.feeAmount)));
                            }

                            if ("active".equals(application.status)) {
                                activity.addVerifyStep(0, activity.getString(R.string.sr_v_review_done), "");
                                // The approval date is shown only when reviewedAt parses;
                                // otherwise the detail is empty.
                                activity.addVerifyStep(0, activity.getString(R.string.sr_v_approved),
                                        UrlHelper.parseDate(application.reviewedAt) != null
                                        ? UrlHelper.formatDate(application.reviewedAt) : "");
                            } else if ("rejected".equals(application.status)) {
                                activity.addVerifyStep(3, activity.getString(R.string.sr_v_rejected),
                                        application.rejectionReason != null ? application.rejectionReason : "");
                            } else {
                                // The review step gets code 1 once the fee is paid and 2 before
                                // that.
                                activity.addVerifyStep(paid ? 1 : 2, activity.getString(R.string.sr_v_review),
                                        activity.getString(R.string.sr_v_review_detail));
                                activity.addVerifyStep(2, activity.getString(R.string.sr_v_approval),
                                        activity.getString(R.string.sr_v_approval_detail));
                            }

                            // Example: status "pending" with feeStatus null shows the pay button;
                            // "suspended" or an unknown status with an unpaid fee does not.
                            boolean needPay = !"verified".equals(application.feeStatus)
                                    && "pending".equals(application.status);
                            activity.statusPayButton.setVisibility(needPay ? View.VISIBLE : View.GONE);
                            // Refresh stays visible for pending, suspended and unlisted statuses,
                            // and is hidden for active and rejected.
                            activity.statusRefreshButton.setVisibility(
                                    "active".equals(application.status) || "rejected".equals(application.status)
                                            ? View.GONE : View.VISIBLE);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final boolean onMenuOpening(MenuModel menu) {
        ((ToolbarMenuHost) target).windowCallback.onMenuOpened(108, menu);
        // Returning true lets the menu open after the window callback is notified.
        return true;
    }
}
