/*
 * Stand-in for androidx.fragment.app.FragmentManager: keeps the added fragments at the state of
 * its host (the activity, or the parent fragment for a child manager). Its back stack keeps what
 * each transaction added to it removed and added, so that popping undoes it.
 */
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity host;
    private final Fragment parent;
    private final List<Fragment> added = new ArrayList<>();
    private int state = Fragment.CREATED;
    /** For each transaction on the back stack, the latest first: the fragments it removed, and those it added. */
    private final ArrayDeque<List<List<Fragment>>> backStack = new ArrayDeque<>();
    private final List<OnBackStackChangedListener> backStackListeners = new ArrayList<>();

    public interface OnBackStackChangedListener {
        void onBackStackChanged();
    }

    FragmentManager(FragmentActivity host) {
        this.host = host;
        this.parent = null;
    }

    FragmentManager(Fragment parent) {
        this.host = null;
        this.parent = parent;
        this.state = parent.mState;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /** The added fragment in that container (the last one added), or null. */
    public Fragment findFragmentById(int id) {
        for (int i = added.size() - 1; i >= 0; i--) if (added.get(i).mContainerId == id) return added.get(i);
        return null;
    }

    /** The added fragment with that tag, or null. */
    public Fragment findFragmentByTag(String tag) {
        for (int i = added.size() - 1; i >= 0; i--) if (tag != null && tag.equals(added.get(i).mTag)) return added.get(i);
        return null;
    }

    public void addOnBackStackChangedListener(OnBackStackChangedListener listener) {
        backStackListeners.add(listener);
    }

    /** Undoes the latest transaction on the back stack, after those already committed; with an empty stack it does nothing. */
    public void popBackStack() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (backStack.isEmpty()) return;
            List<List<Fragment>> transaction = backStack.pop();
            for (Fragment f : transaction.get(1)) removeFragment(f);
            for (Fragment f : transaction.get(0)) addFragment(f, f.mContainerId, f.mTag);
            for (OnBackStackChangedListener listener : backStackListeners) listener.onBackStackChanged();
        });
    }

    void execute(List<Runnable> ops, boolean addToBackStack) {
        List<Fragment> removed = new ArrayList<>(added);
        for (Runnable op : ops) op.run();
        if (!addToBackStack) return;
        List<Fragment> put = new ArrayList<>(added);
        put.removeAll(removed);
        removed.removeAll(added);
        backStack.push(List.of(removed, put));
    }

    void addFragment(Fragment fragment, int containerId, String tag) {
        if (added.contains(fragment)) return;
        fragment.mHost = host != null ? host : parent.mHost;
        fragment.mFragmentManager = this;
        fragment.mContainerId = containerId;
        fragment.mTag = tag;
        added.add(fragment);
        move(fragment, state);
    }

    void removeFragment(Fragment fragment) {
        if (!added.remove(fragment)) return;
        move(fragment, Fragment.INITIALIZING);
        fragment.mHost = null;
        fragment.mFragmentManager = null;
    }

    void replaceFragments(int containerId, Fragment fragment, String tag) {
        for (Fragment f : new ArrayList<>(added)) {
            if (f.mContainerId == containerId && f != fragment) removeFragment(f);
        }
        addFragment(fragment, containerId, tag);
    }

    void setHidden(Fragment fragment, boolean hidden) {
        fragment.mHidden = hidden;
        if (fragment.mView != null) fragment.mView.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    void moveToState(int newState) {
        state = newState;
        for (Fragment f : new ArrayList<>(added)) move(f, newState);
    }

    /** Steps the fragment up or down to the target state; a fragment removed on the way stops rising. */
    private void move(Fragment f, int target) {
        if (f.mState < Fragment.CREATED && target >= Fragment.CREATED) {
            f.mState = Fragment.CREATED;
            f.performCreate(container(f));
        }
        if (f.mState < Fragment.STARTED && target >= Fragment.STARTED && added.contains(f)) {
            f.mState = Fragment.STARTED;
            f.performStart();
        }
        if (f.mState < Fragment.RESUMED && target >= Fragment.RESUMED && added.contains(f)) {
            f.mState = Fragment.RESUMED;
            f.performResume();
        }
        if (f.mState == Fragment.RESUMED && target < Fragment.RESUMED) f.mState = Fragment.STARTED;
        if (f.mState == Fragment.STARTED && target < Fragment.STARTED) {
            f.mState = Fragment.CREATED;
            f.performStop();
        }
        if (f.mState == Fragment.CREATED && target < Fragment.CREATED) {
            f.mState = Fragment.INITIALIZING;
            f.performDestroyView();
        }
    }

    private ViewGroup container(Fragment f) {
        if (f.mContainerId == 0) return null;
        ViewGroup container = parent != null ? (parent.mView == null ? null : parent.mView.findViewById(f.mContainerId))
                : host.findViewById(f.mContainerId);
        if (container == null) throw new IllegalArgumentException("No view found for id 0x"
                + Integer.toHexString(f.mContainerId) + " for fragment " + f);
        return container;
    }
}
