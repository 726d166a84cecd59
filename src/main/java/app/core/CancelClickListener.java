/*
 * Dialog button listener that only dismisses the dialog it is attached to, whatever button index
 * it is given.
 */
package app.core;

import android.content.DialogInterface;

/** The update dialog's "later" button. */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final UpdateDownloader downloader;
    public final byte kind;

    public CancelClickListener(UpdateDownloader downloader, byte kind) {
        this.downloader = downloader;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing here closes the dialog and starts no download.
        dialog.dismiss();
    }
}
