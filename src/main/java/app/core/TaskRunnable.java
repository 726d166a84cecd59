package app.core;

import android.view.View;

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
            case 19: {
                UpdateDownloader handedOff = (UpdateDownloader) ((MultiCallback) target).target;
                handedOff.install();
                // Back in its offer state: the progress area hidden, the buttons on again.
                ((View) handedOff.progressBar.getParent()).setVisibility(View.GONE);
                handedOff.setButtonsEnabled(true);
                return;
            }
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
