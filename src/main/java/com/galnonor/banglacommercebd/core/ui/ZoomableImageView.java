/*
 * Image view with pinch zoom and panning, driven by one Matrix under ScaleType.MATRIX. The image
 * is first fitted to the view, and that fit scale is kept in currentScale as the baseline for
 * measuring zoom. The gesture listeners receive this view, and fixTranslation keeps the scaled
 * image centred or flush to the view edges. When the zoom state flips, the pager of the attached
 * PhotoHolder's activity is locked or unlocked, and touches are kept from the parent while zoomed.
 */
package com.galnonor.banglacommercebd.core.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import app.core.FitRunnable;
import app.core.ImageMarker;
import app.core.PhotoHolder;
import app.core.ScaleListener;
import app.core.TapListener;

public class ZoomableImageView extends AppCompatImageView {

    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;

    public final Matrix imageMatrix = new Matrix();

    /**
     * Scratch array reused by every Matrix.getValues read in this class.
     */
    public final float[] matrixValues = new float[9];

    /** Fit-to-screen scale of the current image. */
    public float currentScale = 1f;

    /** Last zoom state reported to the zoom listener. */
    public boolean zoomed = false;

    public ImageMarker zoomListener;
    public Runnable singleTapListener;

    public ZoomableImageView(Context context) {
        this(context, null);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setScaleType(ScaleType.MATRIX);

        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener(this));
        gestureDetector = new GestureDetector(getContext(), new TapListener(this));
    }

    // Called when the image is changed
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Posting defers the refit through the UI message queue until after the new drawable is
        // set.
        post(new FitRunnable(this, (byte) 22));
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any size change refits the image and discards the current zoom, so paging comes back.
        fitImageToView();
        updateZoomState();
    }

    /**
     * Centers the image on an axis where it is smaller than the view,
     * otherwise keeps its edges from leaving empty space inside the view.
     */
    public final void fixTranslation() {
        Drawable drawable = getDrawable();
        RectF bounds;
        if (drawable == null) {
            bounds = new RectF();
        } else {
            bounds = new RectF(0f, 0f, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            imageMatrix.mapRect(bounds);
        }
        float viewWidth = getWidth();
        float viewHeight = getHeight();

        float dx;
        // Example: a view 1000 wide and a mapped image 800 wide with left at 50 give dx = (1000 -
        // 800) / 2 - 50 = 50. That moves left to 100, leaving a gap of 100 on each side. A wider
        // image is moved only when one of its edges would leave a gap.
        if (bounds.width() <= viewWidth) {
            dx = (viewWidth - bounds.width()) / 2 - bounds.left;
        } else if (bounds.left > 0f) {
            dx = -bounds.left;
        } else if (bounds.right < viewWidth) {
            dx = viewWidth - bounds.right;
        } else {
            dx = 0f;
        }

        float dy = 0f;
        if (bounds.height() <= viewHeight) {
            dy = (viewHeight - bounds.height()) / 2 - bounds.top;
        } else if (bounds.top > 0f) {
            dy = -bounds.top;
        } else if (bounds.bottom < viewHeight) {
            dy = viewHeight - bounds.bottom;
        }

        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
        updateZoomState();
    }

    public final void fitImageToView() {
        Drawable drawable = getDrawable();
        if (drawable == null) return;

        int imageWidth = drawable.getIntrinsicWidth();
        int imageHeight = drawable.getIntrinsicHeight();
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // Returns early before layout, while width or height is still 0. It also returns early for
        // drawables without an intrinsic size, which report -1.
        if (imageWidth <= 0 || imageHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) return;

        float scaleX = (float) viewWidth / imageWidth;
        float scaleY = (float) viewHeight / imageHeight;
        // The smaller ratio fits the whole image. A 2000x1000 image in a 1000x1000 view gets 0.5,
        // is drawn at 1000x500 and is shifted down by dy = 250.
        float scale = Math.min(scaleX, scaleY);

        currentScale = scale;
        imageMatrix.reset();
        imageMatrix.postScale(scale, scale);

        float dx = (viewWidth - imageWidth * scale) / 2;
        float dy = (viewHeight - imageHeight * scale) / 2;

        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
    }

    /**
     * Returns true only when the user has scaled past the fit-to-screen level.
     * The small 1.02x threshold avoids float math rounding at the default fit-scale.
     */
    public final boolean isZoomed() {
        imageMatrix.getValues(matrixValues);
        // With a fit scale of 0.5, a matrix scale of 0.505 gives 1.01 and counts as fitted, while
        // 0.52 gives 1.04 and counts as zoomed.
        return matrixValues[Matrix.MSCALE_X] / currentScale > 1.02f;
    }

    public final void updateZoomState() {
        boolean nowZoomed = isZoomed();
        // Acts only on a change, so the pager is updated once per transition and not on every
        // touch event.
        if (nowZoomed == zoomed) return;
        zoomed = nowZoomed;
        if (zoomListener != null) {
            ((PhotoHolder) zoomListener).activity.binding.pager.setUserInputEnabled(!zoomed);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // While zoomed, keep the parent from intercepting drags
        boolean nowZoomed = isZoomed();
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(nowZoomed);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);

        // reset if zoomed out below the fit-to-screen scale
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            imageMatrix.getValues(matrixValues);
            // Pinching below the fit scale snaps back to the fitted layout when the finger lifts.
            // For example, a pinch to 0.4 when currentScale is 0.5 is undone.
            if (matrixValues[Matrix.MSCALE_X] < currentScale) {
                fitImageToView();
                updateZoomState();
            }
        }

        // Consuming every event keeps the whole gesture stream coming to this view.
        return true;
    }

    @Override
    public final boolean performClick() {
        super.performClick();
        return true;
    }

    public void setOnZoomChanged(ImageMarker listener) {
        this.zoomListener = listener;
    }

    public void setOnSingleTap(Runnable listener) {
        this.singleTapListener = listener;
    }
}
