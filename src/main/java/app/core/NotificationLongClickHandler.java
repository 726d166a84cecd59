/*
 * Copies a notification's title and body, joined by a newline, to the clipboard on a long press
 * and confirms with a toast.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.NotificationListResponse;

/** A long press on a notification copies its text. */
public final class NotificationLongClickHandler implements View.OnLongClickListener {
    public final NotificationListResponse.Item item;
    public final byte kind;

    public NotificationLongClickHandler(NotificationListResponse.Item item, byte kind) {
        this.item = item;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        Context context = view.getContext();
        // A null title or body adds nothing, and the newline comes only with a body. The trim then
        // drops that leading newline when only a body exists: a null title with body "Hi" copies
        // "Hi".
        String text = (item.title == null ? "" : item.title) + (item.body == null ? "" : "\n" + item.body);
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("notification", text.trim()));
        Toast.makeText(context, R.string.support_copied, Toast.LENGTH_SHORT).show();
        // Returning true consumes the long press, so no click fires after it.
        return true;
    }
}
