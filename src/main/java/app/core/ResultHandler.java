/*
 * Receives the Uri chosen by one of the product form's pickers. Depending on kind, it adds a
 * product image, sets the image for the pending colour, or sets the video, each after a size check
 * done by the form. It changes the form's lists and binding directly, then calls the matching
 * refresh or preview method to redraw them.
 */
package app.core;

import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.ui.supplier.AddProductActivity;

/**
 * The product form's pickers: 0 a product image (up to 4, 5 MB each), 1 the image of the colour
 * in pendingColorName, 2 the video (up to 100 MB). A cancelled pick (null) changes nothing.
 */
public final class ResultHandler implements ActivityResultCallback<Uri> {
    public final AddProductActivity activity;
    public final byte kind;

    public ResultHandler(AddProductActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Uri uri) {
        if (uri == null) return;
        switch (kind) {
            case 0:
                // 5L * 1024 * 1024 is 5,242,880 bytes. When four images are already held, a fifth
                // pick is dropped before its size is checked.
                if (activity.imageUris.size() >= 4 || !activity.checkFileSize(uri, 5L * 1024 * 1024, R.string.sp_image_too_big)) return;
                activity.imageUris.add(uri);
                activity.refreshImageRow();
                return;
            case 1:
                // Without a colour waiting for an image, the pick has nowhere to go and is
                // dropped.
                if (activity.pendingColorName == null || !activity.checkFileSize(uri, 5L * 1024 * 1024, R.string.sp_image_too_big)) return;
                activity.colorImages.put(activity.pendingColorName, uri);
                activity.refreshColorImages();
                return;
            // Every kind other than 0 and 1 is handled as the video; the 100 MB limit here is
            // 104,857,600 bytes.
            default:
                if (!activity.checkFileSize(uri, 100L * 1024 * 1024, R.string.sp_video_too_big)) return;
                activity.videoUri = uri;
                activity.binding.txtVideoName.setText(R.string.sp_video_picked);
                activity.binding.txtVideoName.setVisibility(View.VISIBLE);
                activity.binding.btnRemoveVideo.setVisibility(View.VISIBLE);
                activity.playVideo(uri);
        }
    }
}
