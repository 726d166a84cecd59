/*
 * Gesture callbacks for a ZoomableImageView that work directly on the view's imageMatrix,
 * matrixValues and currentScale. A drag moves the matrix only while the view is zoomed. A double
 * tap either refits the image or scales it around the tap point. A confirmed single tap runs
 * singleTapListener and then performClick. After a drag or a zoom-in, the matrix is set back on
 * the view and fixTranslation runs.
 */
package app.core;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.galnonor.banglacommercebd.core.ui.ZoomableImageView;

/** Drag pans a zoomed image; a double tap zooms in (2.5 times) or back to fit; a single tap is passed on. */
public final class TapListener extends GestureDetector.SimpleOnGestureListener {
    public final ZoomableImageView view;

    public TapListener(ZoomableImageView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!view.isZoomed()) return false;
        view.imageMatrix.postTranslate(-distanceX, -distanceY);
        view.setImageMatrix(view.imageMatrix);
        view.fixTranslation();
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (view.isZoomed()) {
            view.fitImageToView();
            view.updateZoomState();
        } else {
            view.imageMatrix.getValues(view.matrixValues);
            // The factor targets an absolute scale of 2.5 times currentScale. Example: with
            // currentScale 1.0 and MSCALE_X 0.8, factor = 1.0 * 2.5 / 0.8 = 3.125, which lands at
            // 0.8 * 3.125 = 2.5.
            float factor = view.currentScale * 2.5f / view.matrixValues[Matrix.MSCALE_X];
            view.imageMatrix.postScale(factor, factor, e.getX(), e.getY());
            view.setImageMatrix(view.imageMatrix);
            view.fixTranslation();
        }
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (view.singleTapListener != null) view.singleTapListener.run();
        return view.performClick();
    }
}
