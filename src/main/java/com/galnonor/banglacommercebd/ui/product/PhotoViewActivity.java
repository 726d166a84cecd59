/*
 * Shows a list of image URLs in a ViewPager2 whose adapter has one page per URL, loading each with
 * Glide. A single tap on any page's image calls toggleChrome. A page-change callback keeps the
 * position counter in step with the pager. With no images, the screen closes at once.
 */
package com.galnonor.banglacommercebd.ui.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.galnonor.banglacommercebd.R;

import java.util.ArrayList;

import app.core.BaseActivity;
import app.core.PhotoHolder;
import app.core.PhotoViewBinding;

/**
 * A product's photos full screen ("images", starting at "index"): swipe between them, pinch or
 * double-tap to zoom; a tap shows or hides the counter and the close button.
 */
public class PhotoViewActivity extends BaseActivity {
    public PhotoViewBinding binding;
    public final ArrayList<String> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PhotoViewBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        ArrayList<String> extra = getIntent().getStringArrayListExtra("images");
        // A missing list is treated like an empty one.
        if (extra != null) images.addAll(extra);
        // The adapter and the counter below assume at least one image.
        if (images.isEmpty()) {
            finish();
            return;
        }
        binding.closeButton.setOnClickListener(v -> finish());
        binding.pager.setAdapter(new RecyclerView.Adapter<PhotoHolder>() {
            @Override
            public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                PhotoHolder holder = new PhotoHolder(PhotoViewActivity.this,
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_page, parent, false));
                // The tap listener is set once, when each holder is created, rather than on every
                // bind.
                holder.image.setOnSingleTap(PhotoViewActivity.this::toggleChrome);
                return holder;
            }

            @Override
            public void onBindViewHolder(PhotoHolder holder, int position) {
                // A failed load shows the large placeholder in place of the photo.
                Glide.with(holder.image).load(images.get(position)).error(R.drawable.bg_photo_placeholder_lg).into(holder.image);
            }

            @Override
            public int getItemCount() {
                return images.size();
            }
        });
        binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                binding.counterText.setText((position + 1) + "/" + images.size());
            }
        });
        // The index is clamped to a valid page: with three images, an index of 7 becomes 2 and -1
        // becomes 0.
        int index = Math.max(0, Math.min(images.size() - 1, getIntent().getIntExtra("index", 0)));
        binding.pager.setCurrentItem(index, false);
        // The counter is set here as well, so it shows the starting page without waiting for the
        // callback.
        binding.counterText.setText((index + 1) + "/" + images.size());
    }

    public void toggleChrome() {
        // Both views switch together based on the close button's state, so they always show or
        // hide as a pair.
        int visibility = binding.closeButton.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        binding.closeButton.setVisibility(visibility);
        binding.counterText.setVisibility(visibility);
    }
}
