/*
 * Turns one tap into an Intent: for kind 0 the product list filtered by the loaded product's store
 * id and titled with value, for any other kind an ACTION_VIEW of value as a URI.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.ui.product.ProductDetailActivity;
import com.galnonor.banglacommercebd.ui.product.ProductListActivity;

/** Kind 0: the supplier block lists that supplier's products (value = its name); 1: plays the video (value = URL). */
public final class DetailLinkListener implements View.OnClickListener {
    public final byte kind;
    public final ProductDetailActivity activity;
    public final String value;

    public DetailLinkListener(ProductDetailActivity activity, String value, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            // The store id comes from the product at tap time; with no product or no store the tap
            // does nothing.
            if (activity.product == null || activity.product.store == null) return;
            activity.startActivity(new Intent(activity, ProductListActivity.class)
                    .putExtra("supplier_id", activity.product.store.id).putExtra("title", value));
            return;
        }
        // Any kind other than 0 opens value; trimming drops surrounding spaces before the string
        // is parsed into a URI.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(value.trim())));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.err_unexpected, Toast.LENGTH_SHORT).show();
        }
    }
}
