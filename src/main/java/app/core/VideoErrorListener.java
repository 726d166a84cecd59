/*
 * Handles a playback error of the picked video on AddProductActivity. It hides the spinner and the
 * video box, clears videoUri and shows the error toast.
 */
package app.core;

import android.media.MediaPlayer;
import android.view.View;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.ui.supplier.AddProductActivity;

/** A video that cannot be played is dropped with a message. */
public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final AddProductActivity activity;
    public final byte kind;

    public VideoErrorListener(AddProductActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        activity.binding.vidProgress.setVisibility(View.GONE);
        activity.binding.videoBox.setVisibility(View.GONE);
        activity.videoUri = null;
        activity.showToast(activity.getString(R.string.sp_video_error));
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
