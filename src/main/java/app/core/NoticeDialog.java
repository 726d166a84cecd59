/*
 * Fills one NoticeViews set with a single notice at a time, starting at index 0. Pressing next
 * increments index and binds again into the same views. Each bind marks the notice seen before
 * filling the views, so displaying it is enough to count, even if next is never pressed. The list
 * must hold at least one notice before the first bind.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.NoticeListResponse;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The popup of notices not seen yet, one at a time with a "next" button. Each notice shown is
 * recorded in SharedPreferences "bcb_notices", "seen_ids", so it is not offered again.
 */
public final class NoticeDialog {
    public final Context context;
    public final List<NoticeListResponse.Notice> notices;
    public Dialog dialog;
    /**
     * Position in notices of the one on screen; only the next button advances it, and nothing
     * resets it.
     */
    private int index;

    public NoticeDialog(Context context, List<NoticeListResponse.Notice> unseen) {
        this.context = context;
        this.notices = unseen;
    }

    public void bind(NoticeViews views) {
        NoticeListResponse.Notice notice = notices.get(index);
        markSeen(notice.id);
        views.title.setText(notice.title);
        views.body.setText(notice.body);
        // The body is capped at four lines on every bind, so a body expanded for the previous
        // notice collapses again for the next.
        views.body.setMaxLines(4);
        views.more.setText(R.string.notice_more);
        // The more button appears only past 160 characters: a 200-character body shows it and a
        // 160-character one does not. Tapping it lifts the cap and hides the button.
        views.more.setVisibility(notice.body != null && notice.body.length() > 160 ? View.VISIBLE : View.GONE);
        views.more.setOnClickListener(v -> {
            views.body.setMaxLines(Integer.MAX_VALUE);
            v.setVisibility(View.GONE);
        });
        views.date.setText(UrlHelper.formatDate(notice.publishedAt));
        // When normalizeUrl gives null, the image view is hidden and no Glide load starts.
        String image = UrlHelper.normalizeUrl(notice.image);
        views.image.setVisibility(image == null ? View.GONE : View.VISIBLE);
        if (image != null) Glide.with(context).load(image).into(views.image);
        boolean hasLink = notice.linkUrl != null && !notice.linkUrl.trim().isEmpty();
        views.link.setVisibility(hasLink ? View.VISIBLE : View.GONE);
        // A null or empty label falls back to the notice_open_link string.
        views.link.setText(notice.linkLabel != null && !notice.linkLabel.isEmpty() ? notice.linkLabel
                : context.getString(R.string.notice_open_link));
        views.link.setOnClickListener(v -> {
            // A link no installed app can open throws here, and the toast takes the place of a
            // crash. NEW_TASK is added because context need not be an activity.
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(notice.linkUrl))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e) {
                Toast.makeText(context, R.string.notice_link_failed, Toast.LENGTH_SHORT).show();
            }
        });
        // True for the final notice, for example index 2 of 3, which hides next.
        boolean last = index >= notices.size() - 1;
        views.next.setVisibility(last ? View.GONE : View.VISIBLE);
        // The label counts from one and names the notice next would show: at index 0 of 3 it is
        // formatted with 2 and 3.
        views.next.setText(context.getString(R.string.notice_next_fmt, index + 2, notices.size()));
        views.next.setOnClickListener(v -> {
            index++;
            bind(views);
        });
    }

    private void markSeen(long id) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("bcb_notices", 0);
        // The stored set is copied before adding, because the set returned by getStringSet must
        // not be modified in place.
        Set<String> seen = new HashSet<>(prefs.getStringSet("seen_ids", new HashSet<>()));
        // Ids are stored as strings; adding one already present leaves the set unchanged.
        seen.add(String.valueOf(id));
        prefs.edit().putStringSet("seen_ids", seen).apply();
    }
}
