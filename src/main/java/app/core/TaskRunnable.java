package app.core;

import com.galnonor.banglacommercebd.R;

/** The update download's outcome on the UI thread: kind 18 failed (retry allowed), 19 install. */
public final class TaskRunnable implements Runnable {
    public final Object target;
    public final byte kind;

    public TaskRunnable(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 19:
                ((UpdateDownloader) ((MultiCallback) target).target).install();
                return;
            default:
                UpdateDownloader downloader = (UpdateDownloader) target;
                if (downloader.activity.isFinishing()) return;
                downloader.progressBar.setIndeterminate(false);
                downloader.progressBar.setProgress(0);
                downloader.statusText.setText(R.string.upd_failed);
                downloader.setButtonsEnabled(true);
                return;
        }
    }
}
