package com.galnonor.banglacommercebd.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonor.banglacommercebd.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.core.Backend;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    @Test
    public void launcherShowsTheHomeFeedFromTheServer() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        RecyclerView categories = activity.findViewById(R.id.rvCategories);
        Backend.await(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bannerCard).getVisibility());
        RecyclerView trending = activity.findViewById(R.id.rvTrending);
        assertTrue(trending.getAdapter().getItemCount() > 0);
    }
}
