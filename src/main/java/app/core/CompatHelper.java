/*
 * Wraps Android calls that exist from API 26 on, builds and posts notifications, tints icon
 * buttons inside text input layouts, and answers a few device checks. Every member is static, and
 * the class is abstract, so it cannot be instantiated itself. showNotification calls
 * createNotificationChannels before it builds anything, and it takes the IDs for its pending
 * intent and its notification from the shared counter notificationRequestCode. isInstantApp keeps
 * its answer in cachedContext and instantAppCache, and invokeDefaultMethod keeps a reflected
 * constructor in lookupConstructor, so these fields are state shared across calls.
 * isBitmapWorkaroundNeeded checks the API level and the decode config before it reads
 * workaroundFlag.
 */
package app.core;

import android.animation.AnimatorSet;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.TooltipCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;
import com.galnonor.banglacommercebd.R;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.IOException;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;


/**
 * Static helpers for platform APIs, notifications and icon tinting.
 */
public abstract class CompatHelper {
    /**
     * Shared counter for request codes and notification IDs. showNotification pre-increments it,
     * so the first value handed out is 2001.
     */
    public static int notificationRequestCode = 2000;
    /**
     * The application context that instantAppCache was computed for. isInstantApp compares it by
     * reference.
     */
    public static Context cachedContext;
    /**
     * Cached instant-app answer. Null means it has not been computed yet for cachedContext.
     */
    public static Boolean instantAppCache;
    /**
     * Reflected constructor, filled on the first invokeDefaultMethod call and reused on every
     * later call.
     */
    public static Constructor lookupConstructor;
    /**
     * Read only by isBitmapWorkaroundNeeded, and only on API 34 when the decode config matches
     * Bitmap.Config.HARDWARE.
     */
    public static final LazyValue workaroundFlag = new LazyValue(new KeyBuilder((byte) 25));

    // ========== Tooltip Compatibility (API 26+) ==========

    /**
     * Sets tooltip text on views.
     */
    public static void setViewTooltip(View view, CharSequence tooltip) {
        // Calls the API 26 View method with no version check, so callers must already be on API 26
        // or later. A null tooltip removes any tooltip that was set.
        view.setTooltipText(tooltip);
    }

    public static void setMenuContentDescription(MenuItem item, CharSequence contentDescription) {
        // This MenuItem method, like the tooltip setter below, is API 26, and there is no fallback
        // for older platforms.
        item.setContentDescription(contentDescription);
    }

    public static void setMenuTooltipText(MenuItem item, CharSequence tooltipText) {
        item.setTooltipText(tooltipText);
    }
    
    /**
     * Sets the tooltip on an icon button; before O the compat tooltip is used
     * only when no long-click listener is set.
     */
    public static void setButtonTooltip(
            CheckableImageButton button,
            View.OnLongClickListener longClickListener,
            CharSequence description) {
        
        // Avoid showing tooltip if button is not focusable
        if (!button.isFocusable()) {
            description = null;
        }
        
        // From O the platform tooltip is always set, even when it is null. Before O, when a
        // long-click listener is present, the button's tooltip is left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            button.setTooltipText(description);
        } else if (longClickListener == null) {
            // Only use the compat tooltip if no long-click handler is set
            TooltipCompat.setTooltipText(button, description);
        }
    }

    // ========== Badge Icon Configuration (API 26+) ==========

    /**
     * Sets the badge icon type of the notification to none.
     */
    public static void setBadgeIconType(Notification.Builder builder) {
        // Uses the API 26 Notification.Builder method directly, as do the builder helpers that
        // follow.
        builder.setBadgeIconType(Notification.BADGE_ICON_NONE);
    }

    public static void clearSettingsText(Notification.Builder builder) {
        builder.setSettingsText(null);
    }

    public static void setGroupAlertBehavior(Notification.Builder builder) {
        // GROUP_ALERT_ALL lets both the group summary and its children make sound or vibrate.
        builder.setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
    }

    // ========== Timeout After (API 26+) ==========

    /**
     * Clears the timeout duration for notifications.
     */
    public static void clearTimeoutAfter(Notification.Builder builder) {
        // Zero is the builder's default and means the notification has no timeout.
        builder.setTimeoutAfter(0L);
    }

    // ========== Shortcut ID (API 26+) ==========

    /**
     * Clears the shortcut ID for the notification.
     */
    public static void clearShortcutId(Notification.Builder builder) {
        builder.setShortcutId(null);
    }

    // ========== Notification Channel Creation (API 26+) ==========

    /**
     * Creates notification channels required for Android O+.
     * On pre-O devices, this method does nothing as channels don't exist.
     */
    public static void createNotificationChannels(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = context.getSystemService(NotificationManager.class);
            // Without a manager no channel is created and the method returns without error.
            if (nm == null) return;

            // Names and descriptions are escaped Unicode strings. Both channels use default
            // importance.
            NotificationChannel orderChannel = new NotificationChannel(
                "bcbd_order",
                "\u0985\u09b0\u09cd\u09a1\u09be\u09b0 \u0986\u09aa\u09a1\u09c7\u099f",
                NotificationManager.IMPORTANCE_DEFAULT
            );
            orderChannel.setDescription("\u0985\u09b0\u09cd\u09a1\u09be\u09b0\u09c7\u09b0 \u09b8\u09cd\u099f\u09cd\u09af\u09be\u099f\u09be\u09b8 \u09ac\u09a6\u09b2\u09be\u09b2\u09c7 \u099c\u09be\u09a8\u09be\u09a8\u09cb \u09b9\u09ac\u09c7");
            orderChannel.setShowBadge(true);
            // PRIVATE keeps these notifications on a secure lock screen but hides their content
            // there.
            orderChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            NotificationChannel walletChannel = new NotificationChannel(
                "bcbd_wallet",
                "\u0993\u09af\u09bc\u09be\u09b2\u09c7\u099f",
                NotificationManager.IMPORTANCE_DEFAULT
            );
            walletChannel.setDescription("\u0987\u09a8\u0995\u09be\u09ae, \u099c\u09be\u09ae\u09be\u09a8\u09a4 \u0993 \u0989\u0987\u09a5\u09a1\u09cd\u09b0 \u0986\u09aa\u09a1\u09c7\u099f");
            // SECRET keeps wallet notifications off a secure lock screen entirely.
            walletChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);

            // showNotification runs this on every post. Registering an existing channel ID again
            // does not create a duplicate channel.
            nm.createNotificationChannel(orderChannel);
            nm.createNotificationChannel(walletChannel);
        }
    }

    // ========== Icon Creation ==========

    /**
     * Creates an adaptive icon from the bitmap.
     */
    public static Icon createAdaptiveIcon(Bitmap bitmap) {
        // Icon.createWithAdaptiveBitmap is API 26.
        return Icon.createWithAdaptiveBitmap(bitmap);
    }

    // ========== MenuItem Shortcuts ==========

    public static void setAlphabeticShortcut(MenuItem menuItem, char c, int i) {
        // The int is a modifier mask such as KeyEvent.META_CTRL_ON. This overload of the shortcut
        // setter is API 26.
        menuItem.setAlphabeticShortcut(c, i);
    }

    public static void setNumericShortcut(MenuItem menuItem, char c, int i) {
        menuItem.setNumericShortcut(c, i);
    }

    // ========== Icon Tint ==========

    public static void setIconTintList(MenuItem menuItem, ColorStateList colorStateList) {
        menuItem.setIconTintList(colorStateList);
    }

    public static void setIconTintMode(MenuItem menuItem, PorterDuff.Mode mode) {
        menuItem.setIconTintMode(mode);
    }

    // ========== Configuration Merge ==========

    public static void mergeConfigurationFlags(Configuration src, Configuration base, Configuration output) {
        // The wide colour gamut bits and the HDR bits are compared separately. Example: src bits 1,
        // base bits 2 under the wide colour gamut mask gives output |= 2.
        int srcWideGamut = src.colorMode & Configuration.COLOR_MODE_WIDE_COLOR_GAMUT_MASK;
        int baseWideGamut = base.colorMode & Configuration.COLOR_MODE_WIDE_COLOR_GAMUT_MASK;
        if (srcWideGamut != baseWideGamut) {
            // Only the differing base bits are ORed in. Existing output bits are never cleared, so
            // a caller that wants only merged bits must start output from zero.
            output.colorMode |= baseWideGamut;
        }
        // The HDR check is separate, so a gamut difference alone leaves the HDR bits untouched.
        int srcHdr = src.colorMode & Configuration.COLOR_MODE_HDR_MASK;
        int baseHdr = base.colorMode & Configuration.COLOR_MODE_HDR_MASK;
        if (srcHdr != baseHdr) {
            output.colorMode |= baseHdr;
        }
    }

    // ========== ScrollFactor (API 26+) ==========

    public static float getHorizontalScrollFactor(ViewConfiguration viewConfiguration) {
        // Multiplying this factor by a scroll event's axis value gives the number of pixels to
        // scroll.
        return viewConfiguration.getScaledHorizontalScrollFactor();
    }

    public static float getVerticalScrollFactor(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledVerticalScrollFactor();
    }

    // ========== Text Classifier ==========

    /**
     * Returns the text classifier of the view's context, or the no-op classifier if none is available.
     */
    public static TextClassifier getTextClassifier(TextView view) {
        TextClassificationManager manager = view.getContext().getSystemService(TextClassificationManager.class);
        if (manager != null) {
            return manager.getTextClassifier();
        }
        return TextClassifier.NO_OP;
    }

    // ========== PointerCapture (API 26+) ==========

    public static void setPointerCaptureChanged(Window.Callback callback, boolean hasCapture) {
        // Forwards straight to the window callback. onPointerCaptureChanged is API 26.
        callback.onPointerCaptureChanged(hasCapture);
    }

    // ========== Notifications ==========

    /**
     * Posts a notification if notifications are allowed: before Android 13 the
     * manager's enabled state is checked, from Android 13 on the POST_NOTIFICATIONS
     * permission. The optional image is only loaded off the main thread.
     */
    public static void showNotification(
            ContextWrapper wrapper,
            String channelId,
            String title,
            String body,
            Intent pendingIntent,
            String imageUrl) {

        // A result of 0 is PackageManager.PERMISSION_GRANTED, and any other result counts as
        // blocked.
        boolean notificationsEnabled = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                ? NotificationManagerCompat.from(wrapper).areNotificationsEnabled()
                : ContextCompat.checkSelfPermission(wrapper, "android.permission.POST_NOTIFICATIONS") == 0;

        if (!notificationsEnabled) {
            return;
        }

        // The system does not show a notification posted to an unregistered channel. This call
        // registers only the two channels created in createNotificationChannels.
        createNotificationChannels(wrapper);

        // Each call takes a fresh request code, so separate notifications do not share one
        // PendingIntent's extras. Example: with the counter at 2000, this gets 2001 and notify
        // below gets 2002; when no intent is given, notify gets 2001. FLAG_IMMUTABLE is required
        // for PendingIntents from API 31.
        PendingIntent contentIntent = pendingIntent != null
                ? PendingIntent.getActivity(
                        wrapper,
                        ++notificationRequestCode,
                        pendingIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)
                : null;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(wrapper, channelId);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setColor(wrapper.getColor(R.color.brand_500));
        builder.setContentTitle(title);
        builder.setContentText(body);
        // 0 is NotificationCompat.PRIORITY_DEFAULT. On API 26+ the channel's importance governs
        // instead.
        builder.setPriority(0);
        // Auto-cancel removes the notification when the user taps it.
        builder.setAutoCancel(true);

        Bitmap bigPicture = null;
        // The image is fetched only off the main thread because target.get below blocks for up to
        // ten seconds. A blank URL skips the fetch.
        if (imageUrl != null && !imageUrl.trim().isEmpty()
                && Looper.myLooper() != Looper.getMainLooper()) {
            try {
                // The application context keeps the Glide request independent of the wrapper's
                // lifecycle.
                RequestBuilder<Bitmap> request = Glide.with(wrapper.getApplicationContext())
                        .asBitmap()
                        .load(imageUrl);
                FutureTarget<Bitmap> target = request.submit();
                // A timeout, load failure or interruption is swallowed below. bigPicture then
                // stays null and the text style is used.
                bigPicture = target.get(10L, TimeUnit.SECONDS);
            } catch (Exception ignored) {
            }
        }

        if (bigPicture != null) {
            builder.setLargeIcon(bigPicture);
            NotificationCompat.BigPictureStyle pictureStyle = new NotificationCompat.BigPictureStyle();
            pictureStyle.bigPicture(bigPicture);
            // Null hides the large icon while the notification is expanded, so it does not repeat
            // the big picture.
            pictureStyle.bigLargeIcon((Bitmap) null);
            pictureStyle.setSummaryText(body);
            builder.setStyle(pictureStyle);
        } else {
            // BigTextStyle lets a long body expand beyond a single line.
            NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
            textStyle.bigText(body);
            builder.setStyle(textStyle);
        }

        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }

        try {
            // Each call uses a new counter value as its ID, so it posts a separate notification
            // rather than replacing the previous one. A SecurityException, such as from a
            // permission revoked in the meantime, drops the notification without any report.
            NotificationManagerCompat.from(wrapper).notify(++notificationRequestCode, builder.build());
        } catch (SecurityException ignored) {
        }
    }

    /**
     * Tints a drawable with a state-based ColorStateList,
     * combining the input layout's state with the button's state.
     */
    public static void tintStatefulIcon(TextInputLayout parent, CheckableImageButton button, ColorStateList tint) {
        Drawable icon = button.getDrawable();
        // With no drawable, no tint, or a tint that is not stateful, the button is left unchanged.
        if (button.getDrawable() == null || tint == null || !tint.isStateful()) {
            return;
        }
        // Combine parent state and button state so the tint reflects both contexts
        int[] mergedState = Arrays.copyOf(parent.getDrawableState(), parent.getDrawableState().length + button.getDrawableState().length);
        System.arraycopy(button.getDrawableState(), 0, mergedState,
                parent.getDrawableState().length, button.getDrawableState().length);
        // The resolved colour is frozen into a stateless list, so the tint does not follow later
        // state changes until this method runs again.
        int resolvedColor = tint.getColorForState(mergedState, tint.getDefaultColor());

        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        Drawable mutated = icon.mutate();
        mutated.setTintList(ColorStateList.valueOf(resolvedColor));
        button.setImageDrawable(mutated);
    }

    /**
     * Applies state-based tint and optional mode to an icon drawable.
     */
    public static void tintButtonIcon(
            TextInputLayout parent,
            CheckableImageButton button,
            ColorStateList tintList,
            PorterDuff.Mode mode) {

        Drawable drawable = button.getDrawable();
        if (drawable != null) {
            // The drawable is mutated even when no tint is applied.
            drawable = drawable.mutate();

            if (tintList != null && tintList.isStateful()) {
                int[] mergedState = Arrays.copyOf(
                        parent.getDrawableState(),
                        parent.getDrawableState().length + button.getDrawableState().length);

                System.arraycopy(
                        button.getDrawableState(),
                        0,
                        mergedState,
                        parent.getDrawableState().length,
                        button.getDrawableState().length);

                int resolvedColor = tintList.getColorForState(
                        mergedState,
                        tintList.getDefaultColor());

                drawable.setTintList(ColorStateList.valueOf(resolvedColor));
            } else {
                // A list that is not stateful is applied as it is, and a null list clears any
                // tint.
                drawable.setTintList(tintList);
            }

            if (mode != null) {
                // A null mode leaves the drawable's current tint mode in place.
                drawable.setTintMode(mode);
            }
        }

        // The image is set again only when mutate returned a new instance. A null drawable
        // compares equal here, so the button is left as it was.
        if (button.getDrawable() != drawable) {
            button.setImageDrawable(drawable);
        }
    }

    /**
     * Configures click/focus/pressable state on an icon button.
     */
    public static void setupClickableState(CheckableImageButton button, View.OnLongClickListener longClickListener) {
        boolean isClickable = button.hasOnClickListeners();
        boolean isLongClickable = longClickListener != null;
        // Example: a click listener without a long-click listener gives focusable, clickable and
        // pressable true, and long-clickable false on O and later.
        boolean showFocusable = isClickable || isLongClickable;

        button.setFocusable(showFocusable);
        button.setClickable(isClickable);
        button.setPressable(isClickable);
        // Before O, long-clickable is left as it was only when the button is clickable but has no
        // long-click listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || !showFocusable || isLongClickable) {
            button.setLongClickable(isLongClickable);
        }
        // A button with neither kind of listener is hidden from accessibility services.
        button.setImportantForAccessibility(!showFocusable ? View.IMPORTANT_FOR_ACCESSIBILITY_NO : View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    /**
     * Maps an integer scale-type constant to the corresponding ScaleType enum value.
     */
    public static ImageView.ScaleType scaleTypeFromValue(int typeId) {
        // Value 4 and every value outside 0 to 6 fall through to CENTER.
        switch (typeId) {
            case 0: return ImageView.ScaleType.FIT_XY;
            case 1: return ImageView.ScaleType.FIT_START;
            case 2: return ImageView.ScaleType.FIT_CENTER;
            case 3: return ImageView.ScaleType.FIT_END;
            case 5: return ImageView.ScaleType.CENTER_CROP;
            case 6: return ImageView.ScaleType.CENTER_INSIDE;
            default: return ImageView.ScaleType.CENTER;
        }
    }

    /**
     * Invokes an interface default method on the given object through a
     * privately constructed Lookup.
     */
    public static Object invokeDefaultMethod(Object obj, Method method, Object[] argv) throws Throwable {
        // The private Lookup(Class, int) constructor is found through reflection once, made
        // accessible, and cached.
        if (lookupConstructor == null) {
            Constructor<MethodHandles.Lookup> constructor = MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, int.class);
            constructor.setAccessible(true);
            lookupConstructor = constructor;
        }
        // The Lookup is built with ApiService as its lookup class. unreflectSpecial targets
        // exactly the given method without virtual dispatch, bindTo fixes obj as the receiver, and
        // argv supplies the other arguments. Exceptions thrown by the target pass through
        // unchanged.
        return ((MethodHandles.Lookup) lookupConstructor.newInstance(ApiService.class, -1))
                .unreflectSpecial(method, ApiService.class)
                .bindTo(obj)
                .invokeWithArguments(argv);
    }

    /**
     * Creates a platform notification builder for the given channel.
     */
    public static Notification.Builder createNotificationBuilder(Context context, String channelId) {
        // This two-argument Notification.Builder constructor is API 26.
        return new Notification.Builder(context, channelId);
    }

    /**
     * Reverses the animation on an AnimatorSet.
     */
    public static void reverseAnimation(AnimatorSet set) {
        // AnimatorSet.reverse and setCurrentPlayTime are both API 26.
        set.reverse();
    }

    /**
     * Seeks an AnimatorSet to the given play time.
     */
    public static void setCurrentPlayTime(AnimatorSet set, long playTime) {
        set.setCurrentPlayTime(playTime);
    }

    /**
     * Returns whether the app runs as an instant app, cached per application context.
     */
    public static synchronized boolean isInstantApp(Context context) {
        // Keying the cache on the application context lets every component of the same app reuse
        // the result.
        Context appContext = context.getApplicationContext();
        // The answer is recomputed when nothing is cached yet or when a different application
        // context arrives.
        if (cachedContext == null || instantAppCache == null || cachedContext != appContext) {
            instantAppCache = null;
            Boolean result;
            // From Android O the package manager answers. Before that the answer is
            // whether the instant-apps runtime class can be loaded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                result = appContext.getPackageManager().isInstantApp();
                instantAppCache = result;
            } else {
                try {
                    // Success means the runtime class is on the class path. This uses the passed
                    // context's class loader, not appContext's.
                    context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                    result = Boolean.TRUE;
                    instantAppCache = result;
                } catch (ClassNotFoundException e) {
                    result = Boolean.FALSE;
                    instantAppCache = result;
                }
            }
            // cachedContext is stored last. Because the method is synchronized, other callers
            // never see the two cache fields half updated.
            cachedContext = appContext;
            return result;
        }
        return instantAppCache;
    }

    /**
     * On API 34, checks whether copying a small bitmap to the config from
     * Bitmap.Config.HARDWARE returns null.
     */
    public static Boolean isGainmapWorkaroundNeeded() {
        boolean roundTripFails = false;
        // Only API 34 runs the probe, and every other level answers false.
        if (Build.VERSION.SDK_INT == 34) {
            // A 1x1 bitmap keeps the probe cheap. copy returns null when the conversion to that
            // config is not supported.
            Bitmap helperBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
            Bitmap result = helperBitmap.copy(Bitmap.Config.HARDWARE, false);
            // Both the source and any copy are recycled, so the probe holds no bitmap memory
            // afterwards.
            helperBitmap.recycle();
            if (result == null) {
                roundTripFails = true;
            }
            Log.isLoggable("GainmapWorkaroundCalc", Log.VERBOSE);
            if (result != null) {
                result.recycle();
            }
        }
        return roundTripFails;
    }

    public static boolean isBitmapWorkaroundNeeded(BitmapFactory.Options options) {
        // The API level and the HARDWARE config are both checked first, so other decodes never
        // cause workaroundFlag to be evaluated.
        if (Build.VERSION.SDK_INT != 34 || options.inPreferredConfig != Bitmap.Config.HARDWARE) {
            return false;
        }
        return (Boolean) workaroundFlag.get();
    }

    public static boolean moveFile(File source, File destination) {
        try {
            // REPLACE_EXISTING overwrites an existing destination. Any IOException, such as from a
            // missing source, makes the method return false.
            Files.move(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
