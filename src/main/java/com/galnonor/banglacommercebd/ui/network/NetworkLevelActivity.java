/*
 * Lists the members of one level of the network tree held in NetworkCache.currentRoot, without
 * making a request of its own. Taps on a member go to SharedListener kind 10.
 */
package com.galnonor.banglacommercebd.ui.network;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.NetworkNode;
import com.galnonor.banglacommercebd.data.model.api.NetworkResponse;

import java.util.ArrayList;
import java.util.List;

import app.core.BaseActivity;
import app.core.ListBinding;
import app.core.NetworkAdapter;
import app.core.NetworkCache;
import app.core.SharedListener;

/** Every member of one level of the network loaded last (NetworkCache); level 1 is the direct referrals. */
public class NetworkLevelActivity extends BaseActivity {
    public static final String EXTRA_LEVEL = "level";

    public ListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ListBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        // Without the extra, the screen shows level 1.
        int level = getIntent().getIntExtra(EXTRA_LEVEL, 1);
        binding.titleText.setText(getString(R.string.net_level_fmt, level));
        binding.emptyText.setText(R.string.net_level_empty);
        // Pull-to-refresh is off because nothing here can reload the cached tree.
        binding.swipeRefresh.setEnabled(false);
        ArrayList<List<NetworkNode>> levels = NetworkResponse.collectLevels(NetworkCache.currentRoot);
        // Levels are 1-based and the list is 0-based, so level 2 reads index 1. A level of 0, or
        // one beyond the tree's depth (such as 5 when three levels exist), shows an empty list.
        List<NetworkNode> members = level >= 1 && level <= levels.size() ? levels.get(level - 1) : new ArrayList<>();
        binding.emptyText.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(new NetworkAdapter(members, new SharedListener(this, (byte) 10), (byte) 0));
    }
}
