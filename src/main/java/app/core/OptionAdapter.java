package app.core;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galnonor.banglacommercebd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of colour or size chips with one selected. A tap goes through ClickHandler's option branch,
 * which moves the selection and tells the listener.
 */
public final class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<ColorOption> items = new ArrayList<>();
    public final ColorPresenter listener;
    /** -1 while nothing is selected. */
    public int selectedPosition = -1;
    /** Shown on a colour chip that has no photo of its own; null shows the swatch instead. */
    public String selectedImage;

    public OptionAdapter(ColorPresenter listener) {
        this.listener = listener;
    }

    /** Replaces the chips; the one whose value equals selected (if any) starts selected. */
    public void submit(String selected, List<ColorOption> options) {
        items.clear();
        items.addAll(options);
        selectedPosition = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).value.equals(selected)) selectedPosition = i;
        }
        notifyDataSetChanged();
    }

    /** The selected chip, or null. */
    public ColorOption selected() {
        return selectedPosition >= 0 && selectedPosition < items.size() ? items.get(selectedPosition) : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option_chip, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OptionViewHolder h = (OptionViewHolder) holder;
        ColorOption option = items.get(position);
        h.label.setText(option.value);
        h.image.setVisibility(option.isColor ? View.VISIBLE : View.GONE);
        if (option.isColor) {
            String url = option.imageUrls.isEmpty() ? selectedImage : option.imageUrls.get(0);
            if (url != null) {
                Glide.with(h.image).load(url).placeholder(R.drawable.bg_placeholder).centerCrop().into(h.image);
            } else {
                Glide.with(h.image).clear(h.image);
                h.image.setImageDrawable(new ColorDrawable(option.swatch));
            }
        }
        h.itemView.setBackgroundResource(position == selectedPosition ? R.drawable.bg_pill_active : R.drawable.bg_pill_filter);
        // Any action past ClickHandler's numbered cases is its option-selection branch.
        h.itemView.setOnClickListener(new ClickHandler(this, h, (byte) 22));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
