package com.galnonor.banglacommercebd.ui.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.ApiProducts;
import com.galnonor.banglacommercebd.data.model.CartItem;
import com.galnonor.banglacommercebd.data.model.Product;
import com.galnonor.banglacommercebd.data.model.api.ProductDetailResponse;
import com.galnonor.banglacommercebd.ui.cart.CartActivity;
import com.galnonor.banglacommercebd.ui.reseller.VerifyResellerActivity;

import java.util.ArrayList;

import app.core.ApiClient;
import app.core.ApiService;
import app.core.BaseActivity;
import app.core.CartStore;
import app.core.DetailClickListener;
import app.core.MessagePayload;
import app.core.MoneyFormat;
import app.core.PostTask;
import app.core.ProductDetailBinding;
import app.core.ResponseCallback;
import app.core.SecureStore;

/**
 * One product ("product_id"): photos, price, supplier, terms, specs and reviews, filled in by
 * MessagePayload's detail branch. The card's photo moves in as a shared element once the detail
 * has its photo; the favourite toggle answers through ResponseCallback.
 */
public class ProductDetailActivity extends BaseActivity {
    public ProductDetailBinding binding;
    public ProductDetailResponse product;
    public final ArrayList<String> imageUrls = new ArrayList<>();
    /** The photo shown large, where the full-screen viewer opens. */
    public String shownImage;
    public int productId;
    public boolean favourite;
    public boolean transitionPostponed;

    public static String formatPrice(long amount) {
        return MoneyFormat.format(amount);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ProductDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        productId = getIntent().getIntExtra("product_id", 0);
        binding.mainImage.setTransitionName("product_img_" + productId);
        // The enter transition waits for the photo, but never more than a second.
        postponeEnterTransition();
        transitionPostponed = true;
        binding.mainImage.postDelayed(new PostTask(this, (byte) 11), 1000);
        binding.backButton.setOnClickListener(new DetailClickListener(this, (byte) 1));
        binding.resellButton.setOnClickListener(new DetailClickListener(this, (byte) 3));
        binding.buyNowButton.setOnClickListener(new DetailClickListener(this, (byte) 4));
        ApiClient.getInstance(this).getService().getProductDetail(productId).enqueue(new MessagePayload(this, (byte) 17));
    }

    public void showImage(String url) {
        shownImage = url;
        Glide.with(this).load(url).placeholder(R.drawable.bg_photo_placeholder_lg)
                .error(R.drawable.bg_photo_placeholder_lg).into(binding.mainImage);
    }

    public void addSpecRow(String label, String value) {
        View row = LayoutInflater.from(this).inflate(R.layout.item_spec_row, binding.specContainer, false);
        ((TextView) row.findViewById(R.id.specLabel)).setText(label);
        ((TextView) row.findViewById(R.id.specValue)).setText(value);
        binding.specContainer.addView(row);
    }

    public void updateFavouriteButton() {
        binding.favouriteButton.setColorFilter(getColor(favourite ? R.color.danger : R.color.white));
        binding.favouriteButton.setContentDescription(getString(favourite ? R.string.fav_remove : R.string.fav_add));
    }

    /** Flips the heart at once; ResponseCallback keeps the server's answer or flips it back. */
    public void toggleFavourite() {
        if (!ensureSignedIn()) return;
        favourite = !favourite;
        updateFavouriteButton();
        ApiService api = ApiClient.getInstance(this).getService();
        (favourite ? api.addFavourite(product.id) : api.removeFavourite(product.id))
                .enqueue(new ResponseCallback((byte) 2, this, favourite));
    }

    /** A hidden price opens after signing in and, for a reseller, the verification. */
    public void unlockPrice() {
        if (!ensureSignedIn()) return;
        if ("supplier".equals(SecureStore.getInstance(this).getUserRole())) {
            showMessage(getString(R.string.price_gate_supplier_sub));
            return;
        }
        startActivity(new Intent(this, VerifyResellerActivity.class));
    }

    /** Puts one piece in the cart at the highest price; colour, size and price are set there. */
    public void buyNow() {
        if (product.priceLocked) {
            unlockPrice();
            return;
        }
        Product item = ApiProducts.toProduct(product);
        CartStore.items.add(new CartItem(item, 1, item.maxPrice, "", ""));
        CartStore.save();
        startActivity(new Intent(this, CartActivity.class));
    }
}
