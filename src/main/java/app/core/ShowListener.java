package app.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Once the update dialog shows, its "update now" button starts the download (ClickHandler kind
 * 21) instead of closing the dialog.
 */
public final class ShowListener implements DialogInterface.OnShowListener {
    public final UpdateDownloader downloader;
    public final View progressArea;

    public ShowListener(UpdateDownloader downloader, View progressArea) {
        this.downloader = downloader;
        this.progressArea = progressArea;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(new ClickHandler(downloader, progressArea, (byte) 21));
    }
}
