/*
 * Ranks resellers. onCreate looks up the views and then sends one request, whose answer goes to
 * TaskDispatcher2 kind 14. The views and the list adapter are public fields, and bindPodium and
 * showError are the entry points for showing a result or a message. All of them are set before the
 * request is sent, so they exist when the answer arrives.
 */
package com.galnonor.banglacommercebd.ui.leaderboard;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.LeaderboardEntry;

import app.core.ApiClient;
import app.core.BaseActivity;
import app.core.LeaderboardAdapter;
import app.core.TaskDispatcher2;

/** The resellers ranked by verified referrals: the top three on a podium, the rest in a list (TaskDispatcher2 kind 14). */
public class LeaderboardActivity extends BaseActivity {
    public View progressBar, contentView, firstSlot, secondSlot, thirdSlot;
    public TextView myRankText, emptyText;
    public final LeaderboardAdapter listAdapter = new LeaderboardAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard);
        // Without a signed-in user the screen stops here: no view is looked up and no request is
        // sent.
        if (!ensureSignedIn()) return;
        progressBar = findViewById(R.id.progressBar);
        contentView = findViewById(R.id.contentView);
        firstSlot = findViewById(R.id.firstSlot);
        secondSlot = findViewById(R.id.secondSlot);
        thirdSlot = findViewById(R.id.thirdSlot);
        myRankText = findViewById(R.id.myRankText);
        emptyText = findViewById(R.id.emptyText);
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(listAdapter);
        // The views must be found first, because the answer arrives later and writes into them.
        ApiClient.getInstance(this).getService().getLeaderboard(1).enqueue(new TaskDispatcher2(this, (byte) 14));
    }

    /** A podium place: hidden when nobody holds it. */
    public void bindPodium(View slot, int nameViewId, LeaderboardEntry entry) {
        // INVISIBLE rather than GONE keeps the empty place's space, so the other podium places
        // stay where they are.
        slot.setVisibility(entry == null ? View.INVISIBLE : View.VISIBLE);
        if (entry == null) return;
        ((TextView) slot.findViewById(nameViewId)).setText(entry.name);
        ((TextView) slot.findViewById(R.id.podiumCount)).setText(getString(R.string.lb_referrals_fmt, entry.verifiedReferrals));
        LeaderboardAdapter.loadAvatar(slot.findViewById(R.id.podiumAvatar), entry.avatarUrl);
    }

    /** The board's empty or error state: the message in place of the podium and list. */
    @Override
    public void showError(String message) {
        // Hiding contentView removes the podium and the list together.
        contentView.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
        emptyText.setText(message);
    }
}
