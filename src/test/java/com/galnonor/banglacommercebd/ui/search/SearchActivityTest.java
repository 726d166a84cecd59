/*
 * Drives the search screen against a backend reset before each test: suggestions shown while
 * typing, picking one to run the search, results that load page by page, the empty-result message,
 * and refusing blank or one-letter queries. Results and suggestions arrive asynchronously, so each
 * test polls Backend.await until the popup shows or the pager stops loading before it reads the
 * adapter or the list rows.
 */
package com.galnonor.banglacommercebd.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonor.banglacommercebd.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.core.Backend;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        Backend.fresh();
    }

    private static SearchActivity open() {
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    @Test
    public void typingOffersSuggestionsAndPickingOneListsTheMatchingProducts() {
        SearchActivity activity = open();
        activity.input.setText("শার্ট");
        // The popup appears only after the suggestions come back, so its first entry is read after
        // waiting.
        Backend.await(() -> activity.popup.isShowing());
        assertEquals("সুতির শার্ট", activity.popup.getListView().getAdapter().getItem(0));

        // Picking a suggestion runs the search itself, with no press of the search button.
        activity.popup.performItemClick(0);
        // Waiting on the count and on !loading together keeps the assertions from running on a
        // half-finished load.
        Backend.await(() -> activity.adapter.getItemCount() == 1 && !activity.pager.loading);
        assertEquals("সুতির শার্ট", activity.query);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals("সুতির শার্ট", Backend.<TextView>nth(list, R.id.pName, 0).getText().toString());
        assertFalse(activity.popup.isShowing());
        // Suggestions arriving late, for the text already searched, stay hidden.
        activity.showSuggestions(java.util.List.of("সুতির শার্ট"));
        assertFalse(activity.popup.isShowing());
    }

    @Test
    public void aSearchPagesThroughItsResultsAndANothingFoundSaysSo() {
        SearchActivity activity = open();
        activity.input.setText("ভালো মান");
        activity.findViewById(R.id.searchButton).performClick();
        // This query fills a first page of ten rows.
        Backend.await(() -> activity.adapter.getItemCount() == 10 && !activity.pager.loading);
        // Idling the main looper lets the RecyclerView lay out its rows before the scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Scrolling to index 9, the last of ten rows, makes the pager fetch the next page, which
        // brings the total to 12.
        list.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Backend.await(() -> activity.adapter.getItemCount() == 12 && !activity.pager.loading);

        activity.input.setText("জুতা");
        activity.findViewById(R.id.searchButton).performClick();
        // A new search replaces the list instead of adding to it, so no matches leaves zero rows
        // and the empty text visible.
        Backend.await(() -> !activity.pager.loading);
        assertEquals(0, activity.adapter.getItemCount());
        assertEquals(View.VISIBLE, activity.emptyText.getVisibility());
    }

    @Test
    public void anEmptyOrOneLetterQueryIsRefusedWithItsMessageAndAsksNothing() {
        SearchActivity activity = open();
        activity.input.setText("  ");
        activity.findViewById(R.id.searchButton).performClick();
        assertEquals(activity.getString(R.string.search_too_short), ShadowToast.getTextOfLatestToast());
        activity.input.setText("ক");
        activity.findViewById(R.id.searchButton).performClick();
        // A count of 2 shows the one-letter query was refused with a toast too.
        assertEquals(2, ShadowToast.shownToastCount());
        // The query stays empty and the pager never starts, so neither refusal sent a request.
        assertEquals("", activity.query);
        assertFalse(activity.pager.loading);
        assertTrue(activity.adapter.items.isEmpty());
    }
}
