package app.core;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/** Shrinks a picked image for upload. */
public final class ImageCompressor {

    /**
     * Decodes the image so that its longer side is at most maxDimension and encodes it as JPEG
     * at jpegQuality. Null when the image cannot be read or decoded; callers then send the raw file.
     */
    public static CompressedImage compress(ContentResolver resolver, Uri uri, int maxDimension, int jpegQuality) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = resolver.openInputStream(uri)) {
                if (in == null) return null;
                BitmapFactory.decodeStream(in, null, bounds);
            }
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;
            // Power-of-two subsampling first, so a large photo is never decoded at full size.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxDimension) options.inSampleSize *= 2;
            Bitmap bitmap;
            try (InputStream in = resolver.openInputStream(uri)) {
                bitmap = in == null ? null : BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) return null;
            int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longest > maxDimension) {
                float scale = maxDimension / (float) longest;
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, out)) return null;
            return new CompressedImage(out.toByteArray(), "image/jpeg", ".jpg");
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }
}
