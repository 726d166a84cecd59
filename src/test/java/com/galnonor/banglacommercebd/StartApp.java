/*
 * Launches MainActivity against the test backend on a 400x800 dp screen with native graphics. It
 * waits until the categories list has items, then draws the whole window into a bitmap, writes it
 * out as a PNG and prints where the backend and the file are.
 */
package com.galnonor.banglacommercebd;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonor.banglacommercebd.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.core.Backend;

/**
 * The start command's host part (see README): starts the backend stand-in, launches the launcher
 * activity under Robolectric against it and saves the first screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend.fresh();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView categories = activity.findViewById(R.id.rvCategories);
        // Categories load from the backend, so drawing earlier would capture an empty list.
        Backend.await(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() > 0);
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which follows the w400dp-h800dp
        // qualifier; NATIVE graphics mode makes draw render real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the target folder must
        // already exist for the stream to open.
        File out = new File("target/start-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Backend stand-in at " + Backend.server.baseUrl() + "; first screen saved to " + out.getAbsolutePath());
    }
}
