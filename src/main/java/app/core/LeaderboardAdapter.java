package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.LeaderboardEntry;

import java.util.ArrayList;
import java.util.List;

/** The leaderboard below the podium: rank, avatar, name and verified referrals. */
public final class LeaderboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<LeaderboardEntry> items = new ArrayList<>();

    /**
     * Replaces the rows. With the same number of rows only those that SecureStore's row diff
     * (id, rank and referral counts) reports as changed are rebound; otherwise all of them.
     */
    public void setRows(List<LeaderboardEntry> rows) {
        ArrayList<LeaderboardEntry> old = new ArrayList<>(items);
        items.clear();
        items.addAll(rows);
        if (old.size() != items.size()) {
            notifyDataSetChanged();
            return;
        }
        SecureStore diff = new SecureStore(new LeaderboardRows(old, items), (byte) 0);
        for (int i = 0; i < items.size(); i++) {
            if (!diff.areItemsSame(i, i) || !diff.areContentsSame(i, i)) notifyItemChanged(i);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leaderboard, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LeaderboardEntry entry = items.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.lbRank)).setText(String.valueOf(entry.rank));
        ((TextView) row.findViewById(R.id.lbName)).setText(entry.name);
        ((TextView) row.findViewById(R.id.lbCount)).setText(row.getContext().getString(R.string.lb_referrals_fmt, entry.verifiedReferrals));
        loadAvatar(row.findViewById(R.id.lbAvatar), entry.avatarUrl);
    }

    /** A missing or unusable avatar URL keeps the person icon. */
    public static void loadAvatar(ImageView view, String avatarUrl) {
        String url = UrlHelper.normalizeUrl(avatarUrl);
        if (url == null) {
            view.setImageResource(R.drawable.ic_person);
            return;
        }
        Glide.with(view).load(url).placeholder(R.drawable.ic_person).error(R.drawable.ic_person).circleCrop().into(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
