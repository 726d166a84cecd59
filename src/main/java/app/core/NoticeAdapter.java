/*
 * Binds notices into item_notice rows with title, body and a date formatted by
 * UrlHelper.formatDate. The caller fills items directly and then notifies the adapter, since
 * nothing here changes the list. A row gets a ClickHandler carrying its notice only when the link
 * is non-blank; otherwise the click listener is cleared.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.NoticeListResponse;

import java.util.ArrayList;

/** The notices above the notification list; a notice with a link opens it when tapped. */
public final class NoticeAdapter extends RecyclerView.Adapter<NoticeHolder> {
    public final Context context;
    /**
     * Owned by the caller, which must call a notify method after changing it; getItemCount reads
     * its size directly.
     */
    public final ArrayList<NoticeListResponse.Notice> items = new ArrayList<>();

    public NoticeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public NoticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoticeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(NoticeHolder holder, int position) {
        NoticeListResponse.Notice notice = items.get(position);
        View v = holder.itemView;
        ((TextView) v.findViewById(R.id.noticeTitle)).setText(notice.title);
        ((TextView) v.findViewById(R.id.noticeBody)).setText(notice.body);
        ((TextView) v.findViewById(R.id.noticeDate)).setText(UrlHelper.formatDate(notice.publishedAt));
        // A link of only spaces counts as no link; for example, "  " trims to empty and leaves the
        // row untappable.
        boolean hasLink = notice.linkUrl != null && !notice.linkUrl.trim().isEmpty();
        // Setting null on link-less rows matters because a recycled row would otherwise keep the
        // listener of the notice it showed before.
        v.setOnClickListener(hasLink ? new ClickHandler(this, notice, (byte) 12) : null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
