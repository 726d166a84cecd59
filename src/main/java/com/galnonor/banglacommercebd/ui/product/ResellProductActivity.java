package com.galnonor.banglacommercebd.ui.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.CartItem;
import com.galnonor.banglacommercebd.data.model.Product;
import com.galnonor.banglacommercebd.ui.cart.CartActivity;
import com.galnonor.banglacommercebd.ui.reseller.VerifyResellerActivity;

import java.util.ArrayList;

import app.core.ApiClient;
import app.core.BaseActivity;
import app.core.CartStore;
import app.core.ColorOption;
import app.core.MessagePayload;
import app.core.MoneyFormat;
import app.core.OptionAdapter;
import app.core.ProgressUtils;
import app.core.ResellProductBinding;
import app.core.ResellProductListener;
import app.core.SecureStore;

/**
 * Reselling one product ("product_id"): the reseller picks colour and size, sets a selling price
 * between the current and the highest price and sees the earnings, then adds it to the cart.
 * MessagePayload's resell branch fills the screen.
 */
public class ResellProductActivity extends BaseActivity {
    public ResellProductBinding binding;
    public Product product;
    public final ArrayList<String> imageUrls = new ArrayList<>();
    /** The selling price is prefilled once, so a reload keeps what the reseller typed. */
    public boolean priceInitialized;
    public final ResellProductListener listener = new ResellProductListener(this);
    public OptionAdapter colorAdapter, sizeAdapter;
    public String selectedColor = "", selectedSize = "";
    /** Index in imageUrls of the photo shown. */
    public int shownIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ResellProductBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        colorAdapter = new OptionAdapter(listener::onColorSelected);
        sizeAdapter = new OptionAdapter(option -> listener.onSizeSelected(option.value));
        binding.colorList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.colorList.setAdapter(colorAdapter);
        binding.sizeList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.sizeList.setAdapter(sizeAdapter);
        binding.backButton.setOnClickListener(v -> finish());
        binding.productImage.setOnClickListener(v -> {
            if (imageUrls.isEmpty()) return;
            startActivity(new Intent(this, PhotoViewActivity.class).putStringArrayListExtra("images", imageUrls)
                    .putExtra("index", shownIndex));
        });
        binding.addToCartButton.setOnClickListener(v -> addToCart());
        ProgressUtils.showProgress(this);
        ApiClient.getInstance(this).getService().getProductDetail(getIntent().getIntExtra("product_id", 0))
                .enqueue(new MessagePayload(this, (byte) 20));
    }

    /** Shows url (null: the first photo) large, with its place in the gallery. */
    public void showGallery(String url) {
        String shown = url != null ? url : imageUrls.isEmpty() ? null : imageUrls.get(0);
        if (shown == null) return;
        shownIndex = Math.max(0, imageUrls.indexOf(shown));
        binding.productImage.setPadding(0, 0, 0, 0);
        binding.productImage.setImageTintList(null);
        binding.productImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(this).load(shown).placeholder(R.drawable.bg_photo_placeholder_lg)
                .error(R.drawable.bg_photo_placeholder_lg).into(binding.productImage);
        binding.galleryIndicator.setVisibility(imageUrls.size() > 1 ? View.VISIBLE : View.GONE);
        binding.galleryIndicator.setText((shownIndex + 1) + "/" + imageUrls.size());
    }

    public void applySize(String size) {
        selectedSize = size;
    }

    /** A chosen colour also shows its photo. */
    public void applyColorOption(ColorOption option) {
        selectedColor = option.value;
        String image = product == null ? null : product.getColorImage(option.value);
        if (image != null) showGallery(image);
    }

    /** The typed selling price: blank is the current price, and text that is no number the highest. */
    public long sellPrice() {
        String text = binding.sellPriceInput.getText().toString().trim();
        if (text.isEmpty()) return product.currentPrice;
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return product.maxPrice;
        }
    }

    /** A selling price out of range is set to the nearest allowed one, with a note. */
    public void clampSellPrice() {
        if (product == null || product.priceLocked) return;
        long price = sellPrice();
        long clamped = product.clampPrice(price);
        if (clamped == price) return;
        binding.sellPriceInput.setText(String.valueOf(clamped));
        showMessage(getString(R.string.cart_price_clamped, MoneyFormat.format(clamped)));
    }

    /** Earnings per piece at the (clamped) selling price; a product can be added when its price shows and it is in stock. */
    public void refreshSummary() {
        if (product == null) return;
        long profit = product.clampPrice(sellPrice()) - product.currentPrice;
        binding.earningsText.setText(profit > 0 ? getString(R.string.cart_price_profit, MoneyFormat.format(profit))
                : getString(R.string.cart_price_loss));
        boolean canAdd = !product.priceLocked && product.stock > 0;
        binding.addToCartButton.setEnabled(canAdd);
        binding.addToCartButton.setAlpha(canAdd ? 1f : 0.5f);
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

    /** The chosen colour and size are required where the product has them; an identical line gets one more piece. */
    public void addToCart() {
        if (product == null) return;
        if (!colorAdapter.items.isEmpty() && colorAdapter.selected() == null) {
            showMessage(getString(R.string.rp_pick_color));
            return;
        }
        if (!sizeAdapter.items.isEmpty() && sizeAdapter.selected() == null) {
            showMessage(getString(R.string.rp_pick_size));
            return;
        }
        long price = product.clampPrice(sellPrice());
        CartItem line = null;
        for (CartItem item : CartStore.items) {
            if (item.product.id == product.id && item.size.equals(selectedSize) && item.color.equals(selectedColor)
                    && item.getSellPrice() == price) line = item;
        }
        if (line != null) line.qty++;
        else CartStore.items.add(new CartItem(product, 1, price, selectedSize, selectedColor));
        CartStore.save();
        startActivity(new Intent(this, CartActivity.class));
    }
}
