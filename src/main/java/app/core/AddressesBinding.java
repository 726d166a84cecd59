/*
 * Looks up the list, the empty-state text and the add button of the saved-addresses screen once by
 * id in the inflated activity_addresses layout.
 */
package app.core;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonor.banglacommercebd.R;

/** Views of the saved-addresses screen (activity_addresses). */
public final class AddressesBinding {
    public final LinearLayout root;
    public final RecyclerView recyclerView;
    public final TextView emptyText;
    public final Button addButton;

    private AddressesBinding(LinearLayout root) {
        this.root = root;
        recyclerView = root.findViewById(R.id.recyclerView);
        emptyText = root.findViewById(R.id.emptyText);
        addButton = root.findViewById(R.id.addButton);
    }

    public static AddressesBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the activity must set root as its content
        // view.
        return new AddressesBinding((LinearLayout) inflater.inflate(R.layout.activity_addresses, null, false));
    }
}
