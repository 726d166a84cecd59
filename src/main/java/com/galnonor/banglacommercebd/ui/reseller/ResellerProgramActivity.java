/*
 * Shows the user's reseller program status and offers two actions: converting coins and the
 * premium upgrade. After sign-in, onCreate wires the buttons and links and calls reload, which
 * fetches the status and passes it to MessagePayload kind 22. Conversion is sent directly, while
 * the upgrade goes through a confirmation dialog whose fee comes from the loaded program. An OK
 * result for request 4102 calls reload again.
 */
package com.galnonor.banglacommercebd.ui.reseller;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.ResellerProgramResponse;

import app.core.ApiClient;
import app.core.BaseActivity;
import app.core.ClickHandler;
import app.core.DismissListener;
import app.core.MessagePayload;
import app.core.MoneyFormat;
import app.core.ProgressUtils;
import app.core.ResellerProgramBinding;
import app.core.ResultDispatcher;

/**
 * The reseller program: tier, coins, commissions and the conditions for turning coins into
 * money (MessagePayload kind 22), the conversion itself (ResultDispatcher kind 25) and the paid
 * premium upgrade (ClickHandler kind 17 opens the payment).
 */
public class ResellerProgramActivity extends BaseActivity {
    public ResellerProgramBinding binding;
    /**
     * Null until a status has loaded; showUpgradeDialog does nothing while it is null.
     */
    public ResellerProgramResponse program;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ResellerProgramBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        // When ensureSignedIn returns false, no buttons are wired and no status is loaded.
        if (!ensureSignedIn()) return;
        binding.convertButton.setOnClickListener(v -> {
            // The button is disabled before the request, so a second tap cannot send a second
            // conversion while the first is pending; it is not re-enabled here.
            binding.convertButton.setEnabled(false);
            ProgressUtils.showProgress(this);
            ApiClient.getInstance(this).getService().convertResellerProgram().enqueue(new ResultDispatcher(this, (byte) 25));
        });
        binding.upgradeButton.setOnClickListener(v -> showUpgradeDialog());
        binding.dashboardLink.setOnClickListener(v -> startActivity(new Intent(this, ResellerDashboardActivity.class)));
        binding.verifyLink.setOnClickListener(v -> startActivity(new Intent(this, VerifyResellerActivity.class)));
        // reload is also the path taken after a paid upgrade, so the first load uses the same
        // code.
        reload();
    }

    public void reload() {
        ProgressUtils.showProgress(this);
        ApiClient.getInstance(this).getService().getResellerProgramStatus().enqueue(new MessagePayload(this, (byte) 22));
    }

    /** Asks before paying the upgrade fee; "confirm" opens the payment (request 4102). */
    public void showUpgradeDialog() {
        // The fee comes from the loaded program, so no dialog opens before the status arrives.
        if (program == null) return;
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_premium_upgrade);
        // The transparent window background lets the layout's own background show without the
        // default dialog frame.
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The fee is formatted once and used in both the message and the fee line.
        String fee = MoneyFormat.format(program.premiumUpgradeFee);
        ((TextView) dialog.findViewById(R.id.pupMessage)).setText(getString(R.string.rprog_upgrade_confirm, fee));
        ((TextView) dialog.findViewById(R.id.pupFee)).setText(fee);
        // Confirming is handled by ClickHandler kind 17, which receives the dialog.
        dialog.findViewById(R.id.pupConfirm).setOnClickListener(new ClickHandler(this, dialog, (byte) 17));
        // The dismiss button is handled by DismissListener kind 3, which also receives the dialog.
        dialog.findViewById(R.id.pupDismiss).setOnClickListener(new DismissListener(dialog, (byte) 3));
        dialog.show();
    }

    /** A paid upgrade changes the tier, so the status loads again. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result that is not OK, leaves the shown status unchanged.
        if (requestCode == 4102 && resultCode == RESULT_OK) reload();
    }
}
