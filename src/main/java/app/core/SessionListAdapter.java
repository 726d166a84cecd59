/*
 * Shows one row per entry in sessions, which the caller fills. Each row has a shortened device id,
 * a current-session badge, the last-used time, an optional IP and a revoke action.
 * onCreateViewHolder inflates a row and checks that every required view exists, and
 * onBindViewHolder binds one session into it.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.SessionListResponse;

import java.util.ArrayList;

/**
 * Lists the account's sessions, each row with a revoke action.
 */
public final class SessionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter reads this list directly, so the row count and contents always follow it.
     */
    public final ArrayList<SessionListResponse.Session> sessions = new ArrayList<>();
    public final SessionsHost listener;

    public SessionListAdapter(SessionsHost listener) { this.listener = listener; }

    @Override
    public final int getItemCount() {
        return sessions.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SessionViewHolder viewHolder = (SessionViewHolder) holder;
        SessionListResponse.Session session = sessions.get(position);

        ItemSessionBinding binding = viewHolder.binding;
        Context context = binding.rootView.getContext();

        // Show only the last six characters of the device id, without dashes.
        String deviceTail;
        if (session.deviceId == null || session.deviceId.isEmpty()) {
            deviceTail = "—";
        } else {
            // Example: "ab12-cd34-ef56" becomes "ab12cd34ef56" and then "34EF56". An id of six or
            // fewer characters after removing dashes is shown whole and keeps its case.
            deviceTail = session.deviceId.replace("-", "");
            if (deviceTail.length() > 6) {
                deviceTail = deviceTail.substring(deviceTail.length() - 6).toUpperCase();
            }
        }
        binding.sDevice.setText(context.getString(R.string.sess_device_fmt, deviceTail));
        binding.sCurrent.setVisibility(session.current ? View.VISIBLE : View.GONE);
        binding.sLastUsed.setText(context.getString(R.string.sess_last_used_fmt, UrlHelper.formatTimestamp(session.lastUsedAt)));

        // A null or empty IP hides the line and clears its text, so a recycled row never shows a
        // previous address.
        boolean hasIp = session.ip != null && !session.ip.isEmpty();
        binding.sIp.setVisibility(hasIp ? View.VISIBLE : View.GONE);
        binding.sIp.setText(hasIp ? session.ip : "");

        // A new handler is made on every bind, so each row's revoke acts on the session it
        // currently shows.
        binding.sRevoke.setOnClickListener(new ClickHandler(this, session, (byte) 18));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without being attached to parent.
        View view = Inflation.inflate(parent, R.layout.item_session, parent, false);
        // missingId is advanced before each lookup, so the error names the first required view
        // that is absent from the layout.
        int missingId = R.id.sCurrent;
        TextView current = ViewBindings.findChildViewById(view, R.id.sCurrent);
        if (current != null) {
            missingId = R.id.sDevice;
            TextView device = ViewBindings.findChildViewById(view, R.id.sDevice);
            if (device != null) {
                missingId = R.id.sIp;
                TextView ip = ViewBindings.findChildViewById(view, R.id.sIp);
                if (ip != null) {
                    missingId = R.id.sLastUsed;
                    TextView lastUsed = ViewBindings.findChildViewById(view, R.id.sLastUsed);
                    if (lastUsed != null) {
                        missingId = R.id.sRevoke;
                        TextView revoke = ViewBindings.findChildViewById(view, R.id.sRevoke);
                        if (revoke != null) {
                            LinearLayout root = (LinearLayout) view;
                            ItemSessionBinding binding = new ItemSessionBinding(root, current, device, ip, lastUsed, revoke);
                            return new SessionViewHolder(binding);
                        }
                    }
                }
            }
        }
        // Raised when any of the five views is missing; the null return is reached only if raise
        // returns.
        NullFailures.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }
}
