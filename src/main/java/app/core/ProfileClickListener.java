/*
 * Handles five profile buttons, chosen by kind. Each tap first reads the referral code, trimmed,
 * from txtReferCode. Share and copy do nothing when the code is empty. The locked tap explains
 * with a toast and opens reseller verification, the avatar tap launches the image picker, and the
 * wallet card opens the wallet history.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.ui.reseller.VerifyResellerActivity;
import com.galnonor.banglacommercebd.ui.wallet.WalletHistoryActivity;

/** Profile taps: 0 share the referral code, 1 locked code, 2 avatar, 3 wallet card, 4 copy the code. */
public final class ProfileClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;
    public final byte kind;

    public ProfileClickListener(ProfileFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ProfileFragment f = fragment;
        // A tap that arrives after the view is destroyed finds binding null and is dropped before
        // txtReferCode is read.
        if (f.binding == null) return;
        Context context = f.requireContext();
        String code = f.binding.txtReferCode.getText().toString().trim();
        switch (kind) {
            case 0:
                if (code.isEmpty()) return;
                Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, f.getString(R.string.profile_share_refer, code));
                // createChooser with a null title uses the system's default title, and it shows
                // the app picker instead of going straight to a remembered default app.
                f.startActivity(Intent.createChooser(share, null));
                return;
            case 1:
                Toast.makeText(context, R.string.profile_refer_locked, Toast.LENGTH_SHORT).show();
                f.startActivity(new Intent(context, VerifyResellerActivity.class));
                return;
            case 2:
                f.avatarPicker.launch("image/*");
                return;
            case 3:
                f.startActivity(new Intent(context, WalletHistoryActivity.class));
                return;
            // default covers kind 4 and any other unlisted value, so each of those also copies the
            // code.
            default:
                if (code.isEmpty()) return;
                ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText("referral", code));
                Toast.makeText(context, R.string.support_copied, Toast.LENGTH_SHORT).show();
        }
    }
}
