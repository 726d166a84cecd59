package app.core;

import android.media.MediaPlayer;
import android.view.View;

import com.galnonor.banglacommercebd.ui.supplier.AddProductActivity;

/** The picked video is ready: the spinner gives way to the play button over its first frame. */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AddProductActivity activity;
    public final byte kind;

    public VideoPreparedListener(AddProductActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        activity.binding.vidProgress.setVisibility(View.GONE);
        activity.binding.icVidPlay.setVisibility(View.VISIBLE);
        activity.binding.vidPreview.seekTo(1);
    }
}
