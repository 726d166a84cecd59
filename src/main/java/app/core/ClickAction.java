/*
 * Each tap dismisses the dialog held by the given NoticeDialog, which must already have been built
 * when the button is pressed.
 */
package app.core;

import android.view.View;

/** The notice popup's close button. */
public final class ClickAction implements View.OnClickListener {
    public final NoticeDialog notice;
    public final byte kind;

    public ClickAction(NoticeDialog notice, byte kind) {
        this.notice = notice;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        notice.dialog.dismiss();
    }
}
