/*
 * Fills the profile's order, delivered and referral counts from a reseller dashboard reply. It
 * also fills the wallet balance and referral code when the reply includes them. A failed call
 * changes nothing.
 */
package app.core;

import com.galnonor.banglacommercebd.data.model.api.ResellerDashboardResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The profile's stats row, wallet balance and referral code from the reseller dashboard (kind 1). */
public final class StatsCallback implements Callback<ResellerDashboardResponse> {
    public final ProfileFragment fragment;
    public final byte kind;

    public StatsCallback(ProfileFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<ResellerDashboardResponse> call, Response<ResellerDashboardResponse> response) {
        ResellerDashboardResponse stats = response.body();
        ProfileBinding b = fragment.binding;
        // A null binding, an error status or an empty body each leave the profile as it was.
        if (b == null || !response.isSuccessful() || stats == null) return;
        b.txtStatOrders.setText(String.valueOf(stats.totalOrders));
        b.txtStatDelivered.setText(String.valueOf(stats.deliveredOrders));
        b.txtStatReferrals.setText(String.valueOf(stats.verifiedReferrals));
        // The balance and the code are written only when sent, so otherwise their earlier text
        // stays.
        if (stats.wallet != null) b.txtBalance.setText(MoneyFormat.format(stats.wallet.available));
        if (stats.referralCode != null) b.txtReferCode.setText(stats.referralCode);
    }

    @Override
    public void onFailure(Call<ResellerDashboardResponse> call, Throwable t) {
    }
}
