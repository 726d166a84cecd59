/*
 * Shows the saved addresses held in the public items list, which its owner fills and must notify
 * the adapter about. Each row shows the name, phone, full address and a default badge. The edit
 * button calls the activity's openSheet, and the delete button opens a confirmation dialog.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.Address;
import com.galnonor.banglacommercebd.ui.account.AddressesActivity;

import java.util.ArrayList;

/** The saved addresses; edit opens the address sheet, delete asks first (DialogClickListener kind 0). */
public final class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<Address> items = new ArrayList<>();
    public final AddressesActivity activity;

    public AddressAdapter(AddressesActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass is used, and every bind looks the
        // row's views up again by id.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Address address = items.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.aName)).setText(address.getDisplayName());
        ((TextView) row.findViewById(R.id.aPhone)).setText(address.phone);
        ((TextView) row.findViewById(R.id.aAddress)).setText(address.getFullAddress());
        // Both branches are set because recycled rows keep the last state. GONE also frees the
        // badge's space on rows that are not the default.
        row.findViewById(R.id.aDefault).setVisibility(address.isDefault ? View.VISIBLE : View.GONE);
        row.findViewById(R.id.aEdit).setOnClickListener(v -> activity.openSheet(address));
        // The negative button gets a null listener, so it only dismisses the dialog and nothing is
        // deleted.
        row.findViewById(R.id.aDelete).setOnClickListener(v -> new AlertDialog.Builder(activity)
                .setMessage(R.string.addr_delete_confirm)
                .setNegativeButton(R.string.action_cancel, null)
                .setPositiveButton(R.string.action_delete, new DialogClickListener(activity, address, (byte) 0))
                .show());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
