package app.core;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.galnonor.banglacommercebd.data.model.api.AppUpdateResponse;
import com.galnonor.banglacommercebd.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.ResponseBody;

/** One offered app update: its dialog, the APK download into the cache and the installer hand-off. */
public final class UpdateDownloader {
    public final MainActivity activity;
    public final AppUpdateResponse release;
    public final File targetFile;
    public AlertDialog dialog;
    public ProgressBar progressBar;
    public TextView statusText;
    /** The running download, or null; only one runs at a time. */
    public Call call;

    public UpdateDownloader(MainActivity activity, AppUpdateResponse release) {
        this.activity = activity;
        this.release = release;
        this.targetFile = new File(new File(activity.getCacheDir(), "updates"), "update-" + release.versionCode + ".apk");
    }

    /** A downloaded file counts when it is there, not empty, and of the announced size if one was given. */
    public boolean verifyFile(File file) {
        return file.isFile() && file.length() > 0 && (release.size <= 0 || file.length() == release.size);
    }

    public void saveBody(ResponseBody body) throws IOException {
        targetFile.getParentFile().mkdirs();
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(targetFile)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        }
    }

    public void setButtonsEnabled(boolean enabled) {
        if (dialog == null) return;
        Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (positive != null) positive.setEnabled(enabled);
        if (negative != null) negative.setEnabled(enabled);
    }

    /** Hands the APK to the system installer, as a content:// URI that it may read. */
    public void install() {
        Uri apk = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", targetFile);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(apk, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
