package app.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.galnonor.banglacommercebd.R;

/** Moves the home banner's active dot to the page shown. */
public final class BannerPageCallback extends ViewPager2.OnPageChangeCallback {
    public final HomeFragment fragment;

    public BannerPageCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        if (fragment.binding == null) return;
        ViewGroup dots = fragment.binding.dots;
        for (int i = 0; i < dots.getChildCount(); i++) {
            View dot = dots.getChildAt(i);
            // The active dot is wider: 18 dp against 7 dp, as the dots are first drawn.
            ViewGroup.LayoutParams params = dot.getLayoutParams();
            params.width = fragment.dpToPx(i == position ? 18 : 7);
            dot.setLayoutParams(params);
            dot.setBackgroundResource(i == position ? R.drawable.dot_active : R.drawable.dot_inactive);
        }
    }
}
