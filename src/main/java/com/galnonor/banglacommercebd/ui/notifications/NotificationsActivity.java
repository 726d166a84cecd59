package com.galnonor.banglacommercebd.ui.notifications;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galnonor.banglacommercebd.R;

import app.core.AlertDialogBuilder;
import app.core.ApiClient;
import app.core.BaseActivity;
import app.core.NoticeAdapter;
import app.core.NotificationAdapter;
import app.core.NotificationsBinding;
import app.core.OnNotificationClickListener;
import app.core.RefreshHelper;
import app.core.TaskDispatcher2;

/**
 * The user's notifications, a page at a time (AlertDialogBuilder kind 3, which also marks them
 * read), with the current notices above them (TaskDispatcher2 kind 17).
 */
public class NotificationsActivity extends BaseActivity {
    public NotificationsBinding binding;
    public NotificationAdapter adapter;
    public NoticeAdapter noticeAdapter;
    public RefreshHelper pager;
    /** The notices have been loaded at least once. */
    public boolean loaded;
    /** A refresh waits for the notices; markLoaded ends it. */
    public boolean markOnLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!ensureSignedIn()) return;
        binding = new NotificationsBinding(this);
        adapter = new NotificationAdapter(new OnNotificationClickListener(this));
        noticeAdapter = new NoticeAdapter(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.noticeList.setLayoutManager(new LinearLayoutManager(this));
        binding.noticeList.setAdapter(noticeAdapter);
        pager = new RefreshHelper(this::loadPage);
        binding.recyclerView.addOnScrollListener(pager);
        binding.swipeRefresh.setColorSchemeResources(R.color.brand_500);
        binding.swipeRefresh.setOnRefreshListener(this::refresh);
        binding.swipeRefresh.setRefreshing(true);
        refresh();
    }

    /** Loads the notices and the first page of notifications again. */
    public void refresh() {
        markOnLoad = true;
        ApiClient.getInstance(this).getService().getNotices().enqueue(new TaskDispatcher2(this, (byte) 17));
        pager.reload();
    }

    public void loadPage(int page) {
        ApiClient.getInstance(this).getService().getNotifications(page).enqueue(new AlertDialogBuilder(this, page, (byte) 3));
    }

    public void markLoaded() {
        markOnLoad = false;
        updateViews();
    }

    /** The empty text shows once nothing is loading and there is neither a notice nor a notification. */
    public void updateViews() {
        if (binding == null) return;
        boolean empty = adapter.items.isEmpty() && noticeAdapter.items.isEmpty() && !pager.loading && !markOnLoad;
        binding.emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.swipeRefresh.setRefreshing(pager.loading || markOnLoad);
    }
}
