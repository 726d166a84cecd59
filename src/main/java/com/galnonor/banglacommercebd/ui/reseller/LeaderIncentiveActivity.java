/*
 * Lists the user's incentive campaigns as cards and lets them apply for or claim one. After
 * sign-in, load requests the incentive data and showIncentive rebuilds every card from the
 * response, which is also kept in incentive for later use by apply. Each card's state picks a
 * single action: no button when a claim exists, a claim button when an application allows it, and
 * otherwise an apply button. A fee-based application goes through PaymentActivity, and an OK
 * result from it reloads the whole screen; a free application or a claim is sent directly with a
 * LoadCallback.
 */
package com.galnonor.banglacommercebd.ui.reseller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.IncentiveApplyRequest;
import com.galnonor.banglacommercebd.data.model.api.IncentiveClaimRequest;
import com.galnonor.banglacommercebd.data.model.api.IncentiveResponse;
import com.galnonor.banglacommercebd.ui.checkout.PaymentActivity;

import java.util.ArrayList;

import app.core.ApiClient;
import app.core.BaseActivity;
import app.core.ClickHandler;
import app.core.LoadCallback;
import app.core.MoneyFormat;
import app.core.ProgressUtils;

/**
 * The leader incentive campaigns of premium resellers: each campaign's targets and progress,
 * applying (through the payment when it has a fee) and claiming the bonus once the targets are
 * met. A reseller who is not premium is offered the upgrade (ClickHandler kind 10).
 */
public class LeaderIncentiveActivity extends BaseActivity {
    /**
     * The last loaded response, null before the first one arrives; apply reads its
     * eligibleReferrals, and apply can only be reached from a card built after this is set.
     */
    public IncentiveResponse incentive;
    public View progress, upgradeCard, emptyText;
    public LinearLayout stepsContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_incentive);
        // When ensureSignedIn returns false, onCreate stops here: no views are looked up and
        // nothing is loaded.
        if (!ensureSignedIn()) return;
        progress = findViewById(R.id.progress);
        upgradeCard = findViewById(R.id.upgradeCard);
        emptyText = findViewById(R.id.emptyText);
        stepsContainer = findViewById(R.id.stepsContainer);
        load();
    }

    public void load() {
        // The spinner stays visible until showIncentive hides it.
        progress.setVisibility(View.VISIBLE);
        ApiClient.getInstance(this).getService().getIncentive().enqueue(new LoadCallback(this, 1, (byte) 3));
    }

    /** One card per campaign; a reseller who is not premium sees the upgrade offer first. */
    public void showIncentive(IncentiveResponse response) {
        incentive = response;
        progress.setVisibility(View.GONE);
        // The comparison ignores case, and a null tier counts as not premium, so the upgrade card
        // is shown.
        upgradeCard.setVisibility("premium".equalsIgnoreCase(response.tier) ? View.GONE : View.VISIBLE);
        // The listener is replaced on every load so that it holds the latest response.
        findViewById(R.id.upgradeButton).setOnClickListener(new ClickHandler(this, response, (byte) 10));
        // Old cards are removed first, so a reload after payment does not duplicate them.
        stepsContainer.removeAllViews();
        boolean any = false;
        if (response.steps != null) {
            for (IncentiveResponse.Step step : response.steps) {
                // Null steps and steps without a campaign get no card and do not count toward any.
                if (step == null || step.campaign == null) continue;
                any = true;
                stepsContainer.addView(stepView(step));
            }
        }
        // The empty message also appears when steps is null or every step was skipped.
        emptyText.setVisibility(any ? View.GONE : View.VISIBLE);
    }

    private View stepView(IncentiveResponse.Step step) {
        IncentiveResponse.Campaign campaign = step.campaign;
        // The card is inflated without being attached; the caller adds it to stepsContainer.
        View card = getLayoutInflater().inflate(R.layout.item_incentive_step, stepsContainer, false);
        ((TextView) card.findViewById(R.id.isName)).setText(campaign.name);
        ((TextView) card.findViewById(R.id.isDesc)).setText(campaign.description);
        ((TextView) card.findViewById(R.id.isBonus)).setText(getString(R.string.inc_bonus_fmt, MoneyFormat.format(campaign.bonusAmount)));
        LinearLayout targets = card.findViewById(R.id.isTargets);
        if (step.targets != null) {
            for (IncentiveResponse.Target target : step.targets) {
                if (target == null) continue;
                TextView line = new TextView(this);
                // Each target shows a done or pending mark, its label and current/required, for
                // example 3 of 5 for a target that is not yet met.
                line.setText(getString(R.string.inc_target_fmt, target.done ? "✅" : "⏳", target.label, target.current, target.required));
                targets.addView(line);
            }
        }
        TextView status = card.findViewById(R.id.isStatus);
        Button action = card.findViewById(R.id.isAction);
        // A claim takes precedence over an application, and an application takes precedence over
        // the apply state; the action button is made visible only in the last two branches, and in
        // the middle branch only when canClaim is true.
        if (step.claim != null) {
            status.setText(getString(R.string.inc_claim_fmt, step.claim.status));
        } else if (step.application != null) {
            status.setText(getString(R.string.inc_application_fmt, step.application.status));
            if (step.canClaim) {
                action.setVisibility(View.VISIBLE);
                action.setText(R.string.inc_claim);
                action.setOnClickListener(v -> claim(campaign));
            }
        } else {
            // A campaign without a deadline gets an empty status line.
            status.setText(campaign.deadline == null ? "" : getString(R.string.inc_deadline_fmt, campaign.deadline));
            action.setVisibility(View.VISIBLE);
            // A positive fee puts the amount on the button, for example "apply" with the formatted
            // fee; a fee of 0 or less uses the plain apply label.
            action.setText(campaign.applyFee > 0 ? getString(R.string.inc_apply_fee_fmt, MoneyFormat.format(campaign.applyFee)) : getString(R.string.inc_apply));
            action.setOnClickListener(v -> apply(campaign));
        }
        return card;
    }

    /** A campaign with a fee is applied for through the payment; a free one directly, with the eligible referrals. */
    public void apply(IncentiveResponse.Campaign campaign) {
        // A paid application is not sent from here: PaymentActivity receives the amount, purpose
        // and campaign id, and the result comes back under request 4103.
        if (campaign.applyFee > 0) {
            Intent intent = new Intent(this, PaymentActivity.class);
            intent.putExtra("pay_amount", campaign.applyFee);
            intent.putExtra("pay_purpose", "leader_incentive");
            intent.putExtra("pay_campaign_id", campaign.id);
            startActivityForResult(intent, 4103);
            return;
        }
        IncentiveApplyRequest request = new IncentiveApplyRequest();
        request.campaignId = campaign.id;
        // The referral list is never null; it is empty when there are no eligible referrals, and
        // null entries are skipped.
        request.referralIds = new ArrayList<>();
        if (incentive.eligibleReferrals != null) {
            for (IncentiveResponse.Referral referral : incentive.eligibleReferrals) if (referral != null) request.referralIds.add(referral.id);
        }
        ProgressUtils.showProgress(this);
        // Apply and claim use the same LoadCallback kind, 4.
        ApiClient.getInstance(this).getService().applyIncentive(request).enqueue(new LoadCallback(this, 1, (byte) 4));
    }

    public void claim(IncentiveResponse.Campaign campaign) {
        IncentiveClaimRequest request = new IncentiveClaimRequest();
        request.campaignId = campaign.id;
        ProgressUtils.showProgress(this);
        ApiClient.getInstance(this).getService().claimIncentive(request).enqueue(new LoadCallback(this, 1, (byte) 4));
    }

    /** A paid application or a premium upgrade changes what is shown, so it loads again. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 4103 or 4102 reloads the screen; a cancelled payment
        // leaves the screen as it is.
        if ((requestCode == 4103 || requestCode == 4102) && resultCode == RESULT_OK) load();
    }
}
