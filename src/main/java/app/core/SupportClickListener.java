/*
 * Each instance holds the support sheet and a kind byte fixed at construction. A tap passes the
 * URL string resource that matches the kind to the sheet's openLinkOrCopy, and each case then
 * returns.
 */
package app.core;

import android.view.View;

import com.galnonor.banglacommercebd.R;

/** The support sheet's rows: 0 WhatsApp, 1 Facebook page, 2 Facebook group, 3 Telegram, 4 email. */
public final class SupportClickListener implements View.OnClickListener {
    public final SupportSheet sheet;
    public final byte kind;

    public SupportClickListener(SupportSheet sheet, byte kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                sheet.openLinkOrCopy(R.string.support_url_whatsapp);
                return;
            case 1:
                sheet.openLinkOrCopy(R.string.support_url_fb_page);
                return;
            case 2:
                sheet.openLinkOrCopy(R.string.support_url_fb_group);
                return;
            case 3:
                sheet.openLinkOrCopy(R.string.support_url_telegram);
                return;
            // Any kind other than 0 to 3 lands here and uses the email resource, negative bytes
            // included.
            default:
                sheet.openLinkOrCopy(R.string.support_url_email);
        }
    }
}
