/*
 * Stand-in for androidx.core.app.NotificationCompat (the AAR's resources cannot be linked here):
 * the builder and the two styles the app uses, on the framework's Notification.Builder.
 */
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * Passes each call straight to a framework Notification.Builder, whose two-argument constructor
 * needs API 26, whereas the compat builder also works on older releases.
 */
public final class NotificationCompat {

    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        public Builder setSmallIcon(int icon) { builder.setSmallIcon(icon); return this; }
        public Builder setColor(int argb) { builder.setColor(argb); return this; }
        public Builder setContentTitle(CharSequence title) { builder.setContentTitle(title); return this; }
        public Builder setContentText(CharSequence text) { builder.setContentText(text); return this; }
        @SuppressWarnings("deprecation")
        public Builder setPriority(int priority) { builder.setPriority(priority); return this; }
        public Builder setAutoCancel(boolean autoCancel) { builder.setAutoCancel(autoCancel); return this; }
        public Builder setLargeIcon(Bitmap icon) { builder.setLargeIcon(icon); return this; }
        public Builder setContentIntent(PendingIntent intent) { builder.setContentIntent(intent); return this; }
        /**
         * A null style throws here, while the compat builder accepts null to clear the style.
         */
        public Builder setStyle(Style style) { builder.setStyle(style.style); return this; }
        public Notification build() { return builder.build(); }
    }

    public abstract static class Style {
        final Notification.Style style;

        Style(Notification.Style style) {
            this.style = style;
        }
    }

    public static class BigPictureStyle extends Style {
        public BigPictureStyle() { super(new Notification.BigPictureStyle()); }
        public BigPictureStyle bigPicture(Bitmap b) { ((Notification.BigPictureStyle) style).bigPicture(b); return this; }
        public BigPictureStyle bigLargeIcon(Bitmap b) { ((Notification.BigPictureStyle) style).bigLargeIcon(b); return this; }
        public BigPictureStyle setSummaryText(CharSequence text) { ((Notification.BigPictureStyle) style).setSummaryText(text); return this; }
    }

    public static class BigTextStyle extends Style {
        public BigTextStyle() { super(new Notification.BigTextStyle()); }
        public BigTextStyle bigText(CharSequence text) { ((Notification.BigTextStyle) style).bigText(text); return this; }
    }
}
