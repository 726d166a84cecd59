/*
 * Binds past withdrawal requests from a list it exposes. Each row shows the formatted amount, a
 * status label, the payout method with the masked account and any transaction id, and the
 * processed time, or the requested time when not yet processed. A reason line appears only when a
 * reason is present.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.WithdrawalListResponse;

import java.util.ArrayList;

/** Past withdrawal requests: amount, status, where it went, when, and a rejection reason. */
public final class WithdrawalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<WithdrawalListResponse.Item> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdrawal, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WithdrawalListResponse.Item item = items.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.wAmount)).setText(MoneyFormat.format(item.amount));
        ((TextView) row.findViewById(R.id.wStatus)).setText(statusLabel(row, item.status));
        // Only "nagad" picks the pay_nagad label; any other method, null included, shows the
        // pay_bkash label.
        String method = row.getContext().getString("nagad".equals(item.method) ? R.string.pay_nagad : R.string.pay_bkash);
        ((TextView) row.findViewById(R.id.wAccount)).setText(method + " · " + (item.accountMasked == null ? "—" : item.accountMasked)
                + (item.trxId == null ? "" : " · " + item.trxId));
        ((TextView) row.findViewById(R.id.wDate)).setText(UrlHelper.formatDateTime(item.processedAt != null ? item.processedAt : item.requestedAt));
        TextView note = row.findViewById(R.id.wNote);
        // Visibility is set on every bind, so a recycled row never keeps a previous item's reason
        // showing.
        note.setVisibility(item.reason == null || item.reason.isEmpty() ? View.GONE : View.VISIBLE);
        note.setText(item.reason);
    }

    /** Known statuses get their own words; anything else is shown as sent. */
    private static String statusLabel(View row, String status) {
        if ("pending".equals(status)) return row.getContext().getString(R.string.wd_status_pending);
        if ("paid".equals(status) || "completed".equals(status) || "approved".equals(status)) return row.getContext().getString(R.string.wd_status_paid);
        if ("rejected".equals(status) || "cancelled".equals(status)) return row.getContext().getString(R.string.wd_status_rejected);
        // Example: "approved" shows the paid label, "cancelled" the rejected one, "on_hold"
        // appears as "on_hold", and null as "—".
        return status == null ? "—" : status;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
