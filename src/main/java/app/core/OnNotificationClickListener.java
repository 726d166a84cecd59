package app.core;

import android.content.Context;

/** Where the notification list's taps open their screens from. */
public final class OnNotificationClickListener {
    public final Context context;

    public OnNotificationClickListener(Context context) {
        this.context = context;
    }
}
