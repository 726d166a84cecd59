/*
 * Inflates activity_photo_view with no parent and looks up the ViewPager2 of photos, the counter
 * text and the close button. The root is cast to FrameLayout, so the layout's top element must be
 * one, and it comes back unattached for the caller to place on screen.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.galnonor.banglacommercebd.R;

/** Views of the full-screen photo viewer (activity_photo_view). */
public final class PhotoViewBinding {
    public final FrameLayout root;
    public final ViewPager2 pager;
    public final TextView counterText;
    public final View closeButton;

    private PhotoViewBinding(FrameLayout root) {
        this.root = root;
        pager = root.findViewById(R.id.pager);
        counterText = root.findViewById(R.id.counterText);
        closeButton = root.findViewById(R.id.closeButton);
    }

    public static PhotoViewBinding inflate(LayoutInflater inflater) {
        return new PhotoViewBinding((FrameLayout) inflater.inflate(R.layout.activity_photo_view, null, false));
    }
}
