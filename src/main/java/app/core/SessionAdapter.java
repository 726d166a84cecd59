/*
 * Lists sessions in a RecyclerView, one item_session row per entry. Creation checks that all five
 * required views exist before building the binding and holder. Binding fills device, last-used
 * time, IP and the current marker, and wires the revoke view to a ClickDispatcher carrying this
 * adapter, the session and code 10.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.SessionListResponse;

import java.util.ArrayList;

public final class SessionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list; every entry must be a SessionListResponse.Session, since onBindViewHolder casts
     * it.
     */
    public final ArrayList sessions = new ArrayList();
    public final SessionListener listener;

    public SessionAdapter(SessionListener sessionListener) {
        this.listener = sessionListener;
    }

    @Override
    public final int getItemCount() {
        return this.sessions.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_session, viewGroup, false);
        // i always holds the id being checked, so the error names the first missing view.
        int i = R.id.sCurrent;
        TextView textView = (TextView) view.findViewById(R.id.sCurrent);
        if (textView != null) {
            i = R.id.sDevice;
            TextView textView2 = (TextView) view.findViewById(R.id.sDevice);
            if (textView2 != null) {
                i = R.id.sIp;
                TextView textView3 = (TextView) view.findViewById(R.id.sIp);
                if (textView3 != null) {
                    i = R.id.sLastUsed;
                    TextView textView4 = (TextView) view.findViewById(R.id.sLastUsed);
                    if (textView4 != null) {
                        i = R.id.sRevoke;
                        TextView textView5 = (TextView) view.findViewById(R.id.sRevoke);
                        if (textView5 != null) {
                            return new SessionViewHolder(new SessionItemBinding((LinearLayout) view, textView, textView2, textView3, textView4, textView5));
                        }
                    }
                }
            }
        }
        // Reached when any required view is missing; no holder is made.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerHolder, int i) {
        SessionViewHolder sessionViewHolder = (SessionViewHolder) recyclerHolder;
        // Position i indexes sessions directly, so the list must not change without notifying the
        // adapter.
        SessionListResponse.Session session = (SessionListResponse.Session) this.sessions.get(i);
        SessionItemBinding sessionItemBinding = sessionViewHolder.binding;
        Context context = sessionItemBinding.root.getContext();
        TextView textView = sessionItemBinding.device;
        TextView textView2 = sessionItemBinding.ip;
        // Hyphens are removed, and ids longer than six keep only their last six characters,
        // uppercased: 'ab-cd-ef-12' becomes 'abcdef12', then 'CDEF12'. Shorter ids stay as they
        // are, not uppercased; null or empty shows a dash.
        textView.setText(context.getString(R.string.sess_device_fmt, (session.deviceId == null || session.deviceId.isEmpty()) ? "—" : session.deviceId.replace("-", "").length() > 6 ? session.deviceId.replace("-", "").substring(session.deviceId.replace("-", "").length() - 6).toUpperCase() : session.deviceId.replace("-", "")));
        // 0 and 8 are View.VISIBLE and View.GONE.
        sessionItemBinding.current.setVisibility(session.current ? 0 : 8);
        // lastUsedAt goes through UrlHelper.formatDateTime before filling the format string.
        sessionItemBinding.lastUsed.setText(context.getString(R.string.sess_last_used_fmt, UrlHelper.formatDateTime(session.lastUsedAt)));
        // The IP view is hidden and its text cleared when the IP is missing, so a recycled row
        // does not keep an earlier address.
        boolean hasIp = session.ip != null && !session.ip.isEmpty();
        textView2.setVisibility(hasIp ? 0 : 8);
        textView2.setText(hasIp ? session.ip : "");
        sessionItemBinding.revoke.setOnClickListener(new ClickDispatcher(this, session, (byte) 10));
    }
}
