package app.core;

import android.widget.FrameLayout;

import com.google.android.material.imageview.ShapeableImageView;

/** Views of one thumbnail (item_detail_thumb): the frame shows the selection, the image the photo. */
public final class SimpleBinding {
    public final FrameLayout frame;
    public final FrameLayout container;
    public final ShapeableImageView thumbImg;

    /** kind only tells this binding's generated twins apart; it is not kept. */
    public SimpleBinding(FrameLayout root, FrameLayout container, ShapeableImageView thumbImg, byte kind) {
        this.frame = root;
        this.container = container;
        this.thumbImg = thumbImg;
    }
}
