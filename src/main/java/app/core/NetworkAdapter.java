/*
 * Shows referral network members from a list it does not copy, with kind fixed at construction.
 * Kind 3 inflates a chip showing only name and avatar. Other kinds inflate a member row that also
 * shows the join date, the number of direct referrals and a verified or pending label. Each bound
 * row gets a kind 11 ClickHandler carrying the adapter and that node.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.NetworkNode;

import java.util.List;

/**
 * Members of the referral network. Kind 3 draws small avatar chips (a level's preview row),
 * any other kind full rows. A tap on a member who referred others opens their sub-network
 * (ClickHandler kind 11, hosted as listener says).
 */
public final class NetworkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference, so changes to it appear after the adapter is notified.
     */
    public final List<NetworkNode> nodes;
    public final SharedListener listener;
    public final byte kind;

    public NetworkAdapter(List<NetworkNode> nodes, SharedListener listener, byte kind) {
        this.nodes = nodes;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All items share one view type; kind alone picks the layout for the whole list.
        int layout = kind == 3 ? R.layout.item_network_chip : R.layout.item_network_member;
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NetworkNode node = nodes.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.nmName)).setText(node.name);
        // A missing or unusable avatar URL leaves the person icon.
        LeaderboardAdapter.loadAvatar(row.findViewById(R.id.nmAvatar), node.avatarUrl);
        // Chip layouts have no meta or verified views, so those lookups are skipped for kind 3.
        if (kind != 3) {
            // A null children list counts as zero referrals; for example, three children show as
            // 3.
            int referred = node.children == null ? 0 : node.children.size();
            ((TextView) row.findViewById(R.id.nmMeta)).setText(row.getContext().getString(R.string.net_member_meta_fmt,
                    UrlHelper.formatDate(node.joinedAt), referred));
            ((TextView) row.findViewById(R.id.nmVerified)).setText(node.verified ? R.string.profile_verified : R.string.net_pending);
        }
        // Set on every row, chips included.
        row.setOnClickListener(new ClickHandler(this, node, (byte) 11));
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }
}
