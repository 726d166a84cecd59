/*
 * Checks the full-screen photo viewer. Two content URIs are registered with Robolectric's content
 * resolver to serve the same image bytes, and the activity is opened at index 1 of the two. The
 * test simulates taps with explicit uptime timestamps: two taps 150 ms apart on the shown
 * ZoomableImageView zoom it and turn off swiping in the pager. After a one-second pause, a single
 * tap hides the close button and the counter, and the close button finishes the activity.
 */
package com.galnonor.banglacommercebd.ui.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.core.ui.ZoomableImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Arrays;

import app.core.Backend;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewActivityTest {
    /**
     * Image bytes, decoded from Base64 once, which every registered URI serves.
     */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /**
     * Sends DOWN then UP at the same point, 50 ms apart from the given uptime, so the caller's
     * timestamps decide whether two taps pair into a double tap.
     */
    private static void tap(View view, long at) {
        MotionEvent down = MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 100, 100, 0);
        MotionEvent up = MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 100, 100, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
    }

    @Test
    public void thePhotosOpenAtTheTappedOneZoomOnADoubleTapAndATapHidesTheControls() {
        ArrayList<String> images = new ArrayList<>(Arrays.asList("content://photos/1.png", "content://photos/2.png"));
        for (String image : images) {
            // Each supplier call returns a fresh stream, so a URI can be opened more than once.
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                    .registerInputStreamSupplier(Uri.parse(image), () -> new ByteArrayInputStream(PNG));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity.class)
                .putStringArrayListExtra("images", images).putExtra("index", 1);
        PhotoViewActivity activity = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        assertEquals(1, activity.binding.pager.getCurrentItem());
        // The counter is one-based: index 1 of two images reads "2/2".
        assertEquals("2/2", activity.binding.counterText.getText().toString());
        // nth picks the second R.id.photo view in the pager, the page at index 1 that is showing.
        ZoomableImageView photo = Backend.nth(activity.binding.pager, R.id.photo, 1);
        // An intrinsic width of 1 confirms the supplied bytes were decoded and set on the view
        // before any taps are sent.
        Backend.await(() -> photo.getDrawable() != null && photo.getDrawable().getIntrinsicWidth() == 1);
        // Advancing the main looper by 100 ms runs the work posted after the image loaded, before
        // the taps are sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        long now = SystemClock.uptimeMillis();
        tap(photo, now);
        tap(photo, now + 150);
        assertTrue(photo.isZoomed());
        assertFalse(activity.binding.pager.isUserInputEnabled());

        // The one-second gap keeps the next tap from pairing with the earlier double tap. The
        // second idle lets any delayed single-tap handling run before the visibility checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(photo, SystemClock.uptimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.binding.closeButton.getVisibility());
        assertEquals(View.GONE, activity.binding.counterText.getVisibility());

        activity.binding.closeButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
