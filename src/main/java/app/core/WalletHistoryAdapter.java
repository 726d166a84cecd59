/*
 * Binds wallet entries from a list that callers fill directly, and it does not notify on its own.
 * Each row shows the note, or the type when the note is empty, a date-time, a signed amount
 * coloured by direction, and the balance after the entry.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.WalletHistoryResponse;

import java.util.ArrayList;

/** The wallet's entries, newest first as the server sends them; debits show in red with a minus. */
public final class WalletHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<WalletHistoryResponse.Entry> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet_entry, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WalletHistoryResponse.Entry entry = items.get(position);
        View row = holder.itemView;
        // An entry counts as a debit when its type is "debit" or its amount is negative, so a
        // "credit" of -50 still gets a minus and the danger colour.
        boolean debit = "debit".equals(entry.type) || entry.amount < 0;
        ((TextView) row.findViewById(R.id.eNote)).setText(entry.note != null && !entry.note.isEmpty() ? entry.note : entry.type);
        ((TextView) row.findViewById(R.id.eDate)).setText(UrlHelper.formatDateTime(entry.createdAt));
        TextView amount = row.findViewById(R.id.eAmount);
        // Math.abs keeps the sign out of the formatted number: -120 shows as "− " followed by the
        // format of 120, not a double minus.
        amount.setText((debit ? "− " : "+ ") + MoneyFormat.format(Math.abs(entry.amount)));
        amount.setTextColor(row.getContext().getColor(debit ? R.color.danger : R.color.success));
        ((TextView) row.findViewById(R.id.eBalance)).setText(row.getContext().getString(R.string.wl_balance_after_fmt, MoneyFormat.format(entry.balanceAfter)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
