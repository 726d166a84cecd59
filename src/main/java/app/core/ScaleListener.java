package app.core;

import android.graphics.Matrix;
import android.view.ScaleGestureDetector;

import com.galnonor.banglacommercebd.core.ui.ZoomableImageView;

/** Pinch zoom around the fingers, up to five times the fit-to-view scale. */
public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public static final float MAX_ZOOM = 5f;
    public final ZoomableImageView view;

    public ScaleListener(ZoomableImageView view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        view.imageMatrix.getValues(view.matrixValues);
        float scale = view.matrixValues[Matrix.MSCALE_X];
        float factor = detector.getScaleFactor();
        // Beyond the maximum only zooming out is taken.
        if (scale * factor > view.currentScale * MAX_ZOOM) factor = view.currentScale * MAX_ZOOM / scale;
        view.imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        view.setImageMatrix(view.imageMatrix);
        view.fixTranslation();
        return true;
    }
}
