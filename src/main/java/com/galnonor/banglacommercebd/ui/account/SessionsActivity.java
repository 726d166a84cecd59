package com.galnonor.banglacommercebd.ui.account;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.data.model.api.SessionListResponse;

import java.util.ArrayList;

import app.core.ApiClient;
import app.core.BaseActivity;
import app.core.ResultDispatcher;
import app.core.SessionAdapter;
import app.core.SessionListener;
import app.core.ActivitySessionsBinding;
import app.core.TaskDispatcher2;

/**
 * The devices signed in to this account. A row's revoke asks first and then ends that session
 * (DialogClickListener kind 2); "sign out others" ends every other one. The list reloads after each.
 */
public class SessionsActivity extends BaseActivity {
    public ActivitySessionsBinding binding;
    public final ArrayList<SessionListResponse.Session> sessions = new ArrayList<>();
    public SessionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySessionsBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        if (!ensureSignedIn()) return;
        adapter = new SessionAdapter(new SessionListener(this));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.swipeRefresh.setOnRefreshListener(this::loadSessions);
        binding.revokeOthersButton.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle(R.string.sess_revoke_title)
                .setMessage(R.string.sess_revoke_others_body)
                .setNegativeButton(R.string.action_cancel, null)
                .setPositiveButton(R.string.sess_revoke, (d, w) -> ApiClient.getInstance(this).getService()
                        .deleteAllSessions().enqueue(new TaskDispatcher2(this, (byte) 27)))
                .show());
        loadSessions();
    }

    /** The answer fills the list, the count and the "sign out others" button (ResultDispatcher kind 28). */
    public void loadSessions() {
        binding.swipeRefresh.setRefreshing(true);
        ApiClient.getInstance(this).getService().getSessions().enqueue(new ResultDispatcher(this, (byte) 28));
    }
}
