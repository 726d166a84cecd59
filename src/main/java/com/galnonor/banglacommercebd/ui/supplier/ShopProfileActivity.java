package com.galnonor.banglacommercebd.ui.supplier;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.Glide;
import com.galnonor.banglacommercebd.R;

import app.core.ApiClient;
import app.core.BaseActivity;
import app.core.ProgressUtils;
import app.core.ResultDispatcher;
import app.core.ShopProfileBinding;
import app.core.ShopProfileClickListener;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The supplier's shop: name, address, delivery charges and logo, loaded from the profile
 * (ResultDispatcher's shop branch) and saved by ShopProfileClickListener (TaskDispatcher2). It is
 * also the way to add a product (AddProductActivity).
 */
public class ShopProfileActivity extends BaseActivity {
    public ShopProfileBinding binding;
    public boolean saving;
    /** The newly picked logo, sent with the next save; null keeps the current one. */
    public Uri logoUri;
    public ActivityResultLauncher<String> logoPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ShopProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        if (!ensureSignedIn()) return;
        logoPicker = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
            if (uri == null) return;
            logoUri = uri;
            Glide.with(this).load(uri).into(binding.logoImage);
        });
        binding.backButton.setOnClickListener(new ShopProfileClickListener(this, (byte) 0));
        binding.logoButton.setOnClickListener(new ShopProfileClickListener(this, (byte) 1));
        binding.logoImage.setOnClickListener(new ShopProfileClickListener(this, (byte) 1));
        binding.saveButton.setOnClickListener(new ShopProfileClickListener(this, (byte) 2));
        binding.addProductLink.setOnClickListener(v -> startActivity(new Intent(this, AddProductActivity.class)));
        ProgressUtils.showProgress(this);
        ApiClient.getInstance(this).getService().getSupplierProfile().enqueue(new ResultDispatcher(this, (byte) 29));
    }

    /** A form field as a plain-text multipart part. */
    public static RequestBody textPart(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }

    public void loadLogo(String url) {
        Glide.with(this).load(url).placeholder(R.drawable.bg_photo_placeholder).into(binding.logoImage);
    }
}
