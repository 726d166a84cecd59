package app.core;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of dialog_notice that NoticeDialog fills. */
public final class NoticeViews {
    public final int kind;
    public TextView body, date, link, more, next, title;
    public ImageView image;

    public NoticeViews(int kind) {
        this.kind = kind;
    }
}
