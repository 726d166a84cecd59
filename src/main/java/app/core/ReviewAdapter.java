/*
 * Shows a list of product reviews, copied once at construction, with one inflated review row per
 * entry. Each bind fills the reviewer name, a five-character star string, a formatted date and the
 * comment. The comment view is hidden when the review has no text.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.ProductDetailResponse;

import java.util.ArrayList;
import java.util.List;

/** A product's reviews (item_review): reviewer, stars, date and comment. */
public final class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<ProductDetailResponse.Review> items = new ArrayList<>();

    public ReviewAdapter(List<ProductDetailResponse.Review> reviews) {
        // Null entries are skipped, so onBindViewHolder never meets a null review; the caller's
        // list itself is not kept.
        for (ProductDetailResponse.Review review : reviews) if (review != null) items.add(review);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The subclass is empty only because RecyclerView.ViewHolder is abstract; the row's views
        // are looked up by id at each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductDetailResponse.Review review = items.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.reviewName)).setText(review.userName == null ? "" : review.userName);
        // The rating is clamped to 0..5 so both substrings stay in range. A rating of 3 gives
        // three filled and two empty stars, 7 gives five filled, and -1 gives five empty.
        int stars = Math.max(0, Math.min(5, review.rating));
        ((TextView) view.findViewById(R.id.reviewStars)).setText("★★★★★".substring(0, stars) + "☆☆☆☆☆".substring(stars));
        ((TextView) view.findViewById(R.id.reviewDate)).setText(UrlHelper.formatDate(review.createdAt));
        TextView comment = view.findViewById(R.id.reviewComment);
        boolean hasComment = review.comment != null && !review.comment.trim().isEmpty();
        // Visibility and text are both set on every bind because a recycled row keeps the previous
        // review's state.
        comment.setVisibility(hasComment ? View.VISIBLE : View.GONE);
        comment.setText(hasComment ? review.comment.trim() : "");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
