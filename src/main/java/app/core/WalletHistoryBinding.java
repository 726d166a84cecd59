/*
 * Inflates the wallet screen layout and looks up its refresh container, entry list, six summary
 * and empty-state texts, and top-up and withdraw buttons once, keeping them as final fields.
 */
package app.core;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galnonor.banglacommercebd.R;

/** Views of the wallet screen (activity_wallet_history): balance, summary and the entries. */
public final class WalletHistoryBinding {
    public final LinearLayout root;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    public final TextView availableText, heldText, creditedText, debitedText, txnCountText, emptyText;
    public final Button topUpButton, withdrawButton;

    private WalletHistoryBinding(LinearLayout root) {
        this.root = root;
        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        recyclerView = root.findViewById(R.id.recyclerView);
        availableText = root.findViewById(R.id.availableText);
        heldText = root.findViewById(R.id.heldText);
        creditedText = root.findViewById(R.id.creditedText);
        debitedText = root.findViewById(R.id.debitedText);
        txnCountText = root.findViewById(R.id.txnCountText);
        emptyText = root.findViewById(R.id.emptyText);
        topUpButton = root.findViewById(R.id.topUpButton);
        withdrawButton = root.findViewById(R.id.withdrawButton);
    }

    public static WalletHistoryBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the returned root is detached. The cast requires the layout's
        // root element to be a LinearLayout; any other root throws ClassCastException here.
        return new WalletHistoryBinding((LinearLayout) inflater.inflate(R.layout.activity_wallet_history, null, false));
    }
}
