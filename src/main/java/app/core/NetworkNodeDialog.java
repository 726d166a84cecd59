/*
 * Shows a dialog for one referral node: its name, a count of its direct children, and a list of
 * those children built by NetworkAdapter with a SharedListener for taps. The node must be set
 * through newInstance before the view is created, because onCreateView reads it at once.
 */
package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.NetworkNode;

/** One member's sub-network: the members they referred; tapping one opens theirs on top. */
public final class NetworkNodeDialog extends DialogFragment {
    /**
     * Set by newInstance; onCreateView dereferences both it and its children list, so neither may
     * be null by the time the view is built.
     */
    public NetworkNode node;

    public static NetworkNodeDialog newInstance(NetworkNode node) {
        NetworkNodeDialog dialog = new NetworkNodeDialog();
        dialog.node = node;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_network_node, container, false);
        ((TextView) view.findViewById(R.id.nodeName)).setText(node.name);
        ((TextView) view.findViewById(R.id.nodeMeta)).setText(getString(R.string.net_total_fmt, node.children.size()));
        RecyclerView children = view.findViewById(R.id.nodeChildren);
        children.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The same children list feeds both the count above and the adapter, so the number shown
        // always matches the rows listed.
        children.setAdapter(new NetworkAdapter(node.children, new SharedListener(this, (byte) 11), (byte) 0));
        // Close only dismisses this dialog, so any dialogs beneath it stay open.
        view.findViewById(R.id.nodeClose).setOnClickListener(v -> dismiss());
        return view;
    }
}
