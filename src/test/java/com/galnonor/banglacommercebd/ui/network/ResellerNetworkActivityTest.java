/*
 * Covers the reseller's referral network, the leaderboard and the leader incentive campaign, each
 * run against the server returned by Backend.fresh(). setUp signs in a reseller and keeps that
 * user's JSON record, so tests can set flags on it and read what the server wrote into it.
 * Referrals are added with Backend.addReseller. The counts asserted below show that its arguments
 * are the new reseller's number, the referring reseller's number with 1 as the signed-in one, and
 * whether the new reseller is verified.
 */
package com.galnonor.banglacommercebd.ui.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.ui.leaderboard.LeaderboardActivity;
import com.galnonor.banglacommercebd.ui.reseller.LeaderIncentiveActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.core.Backend;
import backend.BackendServer;

/** The referral network, the leaderboard and the leader incentive against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ResellerNetworkActivityTest {
    private BackendServer server;
    private JsonObject rahim;

    @Before
    public void setUp() throws Exception {
        server = Backend.fresh();
        Backend.signIn("01711000001", "secret123");
        rahim = server.users.get("01711000001");
    }

    @Test
    public void theNetworkShowsTheCodeAndLevelsAndALevelListsItsMembers() {
        // Two direct referrals, one of them verified, plus one second-level referral under 10.
        // That gives a total of 3, 2 verified, two level rows, and one pending member on level 1.
        Backend.addReseller(10, 1, true);
        Backend.addReseller(11, 1, false);
        Backend.addReseller(12, 10, true);
        ResellerNetworkActivity activity = Robolectric.setupActivity(ResellerNetworkActivity.class);
        Backend.await(() -> activity.levelContainer.getChildCount() == 2
                && activity.referralCodeText.getText().toString().contains("RAHIM1"));
        assertEquals(activity.getString(R.string.net_total_fmt, 3), activity.totalText.getText().toString());
        assertEquals(activity.getString(R.string.net_verified_fmt, 2), activity.verifiedText.getText().toString());
        View first = activity.levelContainer.getChildAt(0);
        assertEquals(activity.getString(R.string.net_level_pending_fmt, 1), ((TextView) first.findViewById(R.id.txtLevelPending)).getText().toString());

        first.findViewById(R.id.btnLevelViewAll).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The intent started by the view-all button is fed to the level screen, which lists the
        // two level-1 members.
        NetworkLevelActivity level = Robolectric.buildActivity(NetworkLevelActivity.class, open).setup().get();
        assertEquals(2, level.binding.recyclerView.getAdapter().getItemCount());
        // the member who referred someone opens their own branch in the member dialog
        android.view.ViewGroup rows = (android.view.ViewGroup) ((android.view.ViewGroup) level.binding.recyclerView.getChildAt(0)).getChildAt(0);
        for (int i = 0; i < 2; i++) rows.getChildAt(i).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aResellerWithoutReferralsSeesTheEmptyNetwork() {
        ResellerNetworkActivity activity = Robolectric.setupActivity(ResellerNetworkActivity.class);
        // With no referrals, the load ends with the empty view shown and no level rows added.
        Backend.await(() -> activity.progress.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals(0, activity.levelContainer.getChildCount());
    }

    @Test
    public void theLeaderboardRanksResellersByVerifiedReferrals() {
        // All three are verified, so the signed-in reseller has 2 verified referrals and reseller
        // 10 has 1, and they take first and second place. No one else has a referral, so the third
        // slot is invisible.
        Backend.addReseller(10, 1, true);
        Backend.addReseller(11, 1, true);
        Backend.addReseller(12, 10, true);
        LeaderboardActivity activity = Robolectric.setupActivity(LeaderboardActivity.class);
        Backend.await(() -> activity.contentView.getVisibility() == View.VISIBLE);
        assertEquals("Rahim Uddin", ((TextView) activity.findViewById(R.id.tv1stName)).getText().toString());
        assertEquals("Reseller 10", ((TextView) activity.findViewById(R.id.tv2ndName)).getText().toString());
        assertEquals(View.INVISIBLE, activity.thirdSlot.getVisibility());
        assertEquals(activity.getString(R.string.lb_my_rank_fmt, 1), activity.myRankText.getText().toString());
    }

    @Test
    public void anEmptyLeaderboardShowsItsMessage() {
        LeaderboardActivity activity = Robolectric.setupActivity(LeaderboardActivity.class);
        Backend.await(() -> activity.emptyText.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.lb_empty), activity.emptyText.getText().toString());
    }

    /**
     * The action button of the first step row, whose label and effect follow the campaign state.
     */
    private static TextView stepAction(LeaderIncentiveActivity activity) {
        return (TextView) ((LinearLayout) activity.stepsContainer.getChildAt(0)).findViewById(R.id.isAction);
    }

    @Test
    public void aPremiumLeaderAppliesWithTheReferralsAndClaimsTheBonus() {
        // With the record marked premium and three verified referrals, the apply step can succeed.
        // The wallet's first balance value is read beforehand so the 2000 bonus can be checked.
        rahim.addProperty("premium", true);
        for (int i = 10; i < 13; i++) Backend.addReseller(i, 1, true);
        long before = server.wallet.balance("01711000001")[0];
        LeaderIncentiveActivity activity = Robolectric.setupActivity(LeaderIncentiveActivity.class);
        Backend.await(() -> activity.incentive != null);
        assertEquals(View.GONE, activity.upgradeCard.getVisibility());
        assertEquals(activity.getString(R.string.inc_apply), stepAction(activity).getText().toString());
        stepAction(activity).performClick();
        // After applying, the reloaded incentive's first step becomes claimable and the server
        // record shows the application as approved; claiming then adds 2000 to the wallet.
        Backend.await(() -> activity.incentive != null && activity.incentive.steps.get(0).canClaim);
        assertEquals("approved", rahim.getAsJsonObject("incentive_application").get("status").getAsString());
        stepAction(activity).performClick();
        Backend.await(() -> rahim.has("incentive_claim"));
        assertEquals(before + 2000, server.wallet.balance("01711000001")[0]);
        assertEquals(activity.getString(R.string.inc_done), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aResellerWhoIsNotPremiumIsOfferedTheUpgradeAndRefusedTheCampaign() {
        // Without the premium flag, the upgrade card is shown and the server refuses the apply
        // step with its message, leaving no application on the record.
        LeaderIncentiveActivity activity = Robolectric.setupActivity(LeaderIncentiveActivity.class);
        Backend.await(() -> activity.incentive != null);
        assertEquals(View.VISIBLE, activity.upgradeCard.getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.upgradeButton)).isClickable());
        stepAction(activity).performClick();
        Backend.await(() -> "Premium resellers only.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!rahim.has("incentive_application"));
    }
}
