package app.core;

import com.galnonor.banglacommercebd.core.ui.ZoomableImageView;

/** Kind 22: fits a new image to the view once it is laid out. */
public final class FitRunnable implements Runnable {
    public final byte kind;
    public final ZoomableImageView view;

    public FitRunnable(ZoomableImageView view, byte kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        view.fitImageToView();
        view.updateZoomState();
    }
}
