/*
 * Displays supplier items as item_supplier cards in a RecyclerView. onCreateViewHolder checks
 * every required child view, copies the used ones into a SupplierRow wrapped in a CardHolder, and
 * in compact mode tightens margins and resizes the logo box. onBindViewHolder fills initial, name,
 * logo, verified badge and the trimmed district, or the rp_trusted string when it is blank, from
 * the item at the position. It also hides the rating row and sends card clicks to a
 * ClickDispatcher with this adapter, the item and code 3.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.SupplierListResponse;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

public final class SupplierAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Applied when each row is created, not at bind time.
     */
    public final boolean compact;
    /**
     * Raw list; entries must be SupplierListResponse.Item, as onBindViewHolder casts them.
     */
    public final ArrayList items = new ArrayList();
    public final SupplierListener listener;

    public SupplierAdapter(SupplierListener supplierListener, boolean compact) {
        this.listener = supplierListener;
        this.compact = compact;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_supplier, viewGroup, false);
        // i tracks the id being looked up so the failure message names the first missing view.
        int i = R.id.supInitial;
        TextView textView = ViewBindings.findChildViewById(view, R.id.supInitial);
        if (textView != null) {
            i = R.id.supLogo;
            ImageView imageView = ViewBindings.findChildViewById(view, R.id.supLogo);
            if (imageView != null) {
                i = R.id.supLogoBox;
                FrameLayout frameLayout = ViewBindings.findChildViewById(view, R.id.supLogoBox);
                if (frameLayout != null) {
                    i = R.id.supName;
                    TextView textView2 = ViewBindings.findChildViewById(view, R.id.supName);
                    if (textView2 != null) {
                        i = R.id.supProducts;
                        TextView textView3 = ViewBindings.findChildViewById(view, R.id.supProducts);
                        if (textView3 != null) {
                            i = R.id.supRating;
                            // supRating and, below, supReviews are only checked for presence and
                            // are not stored in the row.
                            if ((TextView) ViewBindings.findChildViewById(view, R.id.supRating) != null) {
                                i = R.id.supRatingRow;
                                LinearLayout linearLayout = ViewBindings.findChildViewById(view, R.id.supRatingRow);
                                if (linearLayout != null) {
                                    i = R.id.supReviews;
                                    if ((TextView) ViewBindings.findChildViewById(view, R.id.supReviews) != null) {
                                        i = R.id.supVerified;
                                        ImageView imageView2 = ViewBindings.findChildViewById(view, R.id.supVerified);
                                        if (imageView2 != null) {
                                            MaterialCardView materialCardView = (MaterialCardView) view;
                                            SupplierRow supplierRow = new SupplierRow();
                                            supplierRow.card = materialCardView;
                                            supplierRow.initial = textView;
                                            supplierRow.logo = imageView;
                                            supplierRow.name = textView2;
                                            supplierRow.products = textView3;
                                            supplierRow.ratingRow = linearLayout;
                                            supplierRow.verified = imageView2;
                                            if (this.compact) {
                                                float density = viewGroup.getResources().getDisplayMetrics().density;
                                                // 5 dp in pixels, used for every margin: density 2.0
                                                // gives 10 px.
                                                int round = Math.round(5.0f * density);
                                                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) materialCardView.getLayoutParams();
                                                // -1 is MATCH_PARENT, so a compact card fills its
                                                // parent's width.
                                                marginLayoutParams.width = -1;
                                                marginLayoutParams.topMargin = round;
                                                marginLayoutParams.bottomMargin = round;
                                                marginLayoutParams.setMarginStart(round);
                                                marginLayoutParams.setMarginEnd(round);
                                                materialCardView.setLayoutParams(marginLayoutParams);
                                                ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                                                // The logo box becomes 56 dp square, 168 px at
                                                // density 3.0.
                                                layoutParams.width = Math.round(56.0f * density);
                                                layoutParams.height = Math.round(56.0f * density);
                                                frameLayout.setLayoutParams(layoutParams);
                                                // Names may wrap to two lines, with an ellipsis at
                                                // the end of anything longer.
                                                textView2.setSingleLine(false);
                                                textView2.setLines(2);
                                                textView2.setEllipsize(TextUtils.TruncateAt.END);
                                            }
                                            return new CardHolder(supplierRow);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null; null is returned after fail is called.
        ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerHolder, int i) {
        CardHolder supplierViewHolder = (CardHolder) recyclerHolder;
        SupplierListResponse.Item item = (SupplierListResponse.Item) this.items.get(i);
        SupplierRow supplierRow = supplierViewHolder.binding;
        MaterialCardView materialCardView = (MaterialCardView) supplierRow.card;
        Context context = materialCardView.getContext();
        // A null name is treated as empty for both the initial and the name text.
        String str = item.name != null ? item.name : "";
        TextView initial = (TextView) supplierRow.initial;
        ImageView image = (ImageView) supplierRow.logo;
        // First character uppercased, so 'north traders' shows 'N'; an empty name shows 'S'.
        initial.setText(str.isEmpty() ? "S" : str.substring(0, 1).toUpperCase());
        ((TextView) supplierRow.name).setText(str);
        // The logo URL is normalized first; a null or empty result hides the image view.
        String absoluteUrl = UrlHelper.normalizeUrl(item.logo);
        boolean hasLogo = absoluteUrl != null && !absoluteUrl.isEmpty();
        com.bumptech.glide.RequestManager loader = com.bumptech.glide.Glide.with(image);
        // getClass() makes a null request manager throw NullPointerException right away.
        loader.getClass();
        // Clearing the pending Glide request and the drawable first stops a recycled card from
        // showing an earlier supplier's logo.
        loader.clear(image);
        image.setImageDrawable(null);
        image.setVisibility(hasLogo ? 0 : 8);
        if (hasLogo) {
            // Loads only when a URL exists, cropping the image into a circle.
            com.bumptech.glide.Glide.with(image).load(absoluteUrl).circleCrop().into(image);
        }
        ((ImageView) supplierRow.verified).setVisibility(item.verified ? 0 : 8);
        ((LinearLayout) supplierRow.ratingRow).setVisibility(8);
        ((TextView) supplierRow.products).setText(item.district != null && !item.district.trim().isEmpty() ? item.district.trim() : context.getString(R.string.rp_trusted));
        // The click listener is replaced on each bind so it refers to the current item.
        materialCardView.setOnClickListener(new ClickDispatcher(this, item, (byte) 3));
    }
}
