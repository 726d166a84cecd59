/*
 * Stand-in for androidx.fragment.app.Fragment: its FragmentManager drives onCreate, onCreateView,
 * onViewCreated, onStart, onResume, and on the way down onStop and onDestroyView; the view goes
 * into the container the transaction named. Only the members the app calls.
 */
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

/**
 * Every callback gets a null Bundle here, so nothing is restored after recreation, whereas the
 * library passes the saved state to onCreate, onCreateView and onViewCreated.
 */
public class Fragment {
    static final int INITIALIZING = 0, CREATED = 1, STARTED = 2, RESUMED = 3;

    FragmentActivity mHost;
    FragmentManager mFragmentManager;
    FragmentManager mChildFragmentManager;
    int mState = INITIALIZING;
    int mContainerId;
    String mTag;
    boolean mHidden;
    View mView;
    private Bundle mArguments;
    private int nextLocalRequest;

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public Context getContext() {
        return mHost;
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public final FragmentActivity requireActivity() {
        if (mHost == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return mHost;
    }

    public final String getString(int resId) {
        return requireContext().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return requireContext().getString(resId, formatArgs);
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    /**
     * Stays false until the fragment is created; the library's isAdded is already true once its
     * manager has attached the fragment.
     */
    public final boolean isAdded() {
        return mHost != null && mState > INITIALIZING;
    }

    public final FragmentManager getChildFragmentManager() {
        if (mChildFragmentManager == null) mChildFragmentManager = new FragmentManager(this);
        return mChildFragmentManager;
    }

    /** The launcher registers with the host activity's registry when it is launched. */
    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(
            ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        // May be called at any point; the library throws IllegalStateException when a fragment
        // registers after it has been created.
        String key = "fragment_" + System.identityHashCode(this) + "_rq#" + nextLocalRequest++;
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                requireActivity().getActivityResultRegistry().register(key, contract, callback).launch(input);
            }
        };
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    void performCreate(ViewGroup container) {
        onCreate(null);
        mView = onCreateView(mHost.getLayoutInflater(), container, null);
        if (mView != null) {
            if (container != null) container.addView(mView);
            if (mHidden) mView.setVisibility(View.GONE);
            onViewCreated(mView, null);
        }
        if (mChildFragmentManager != null) mChildFragmentManager.moveToState(CREATED);
    }

    void performStart() {
        onStart();
        if (mChildFragmentManager != null) mChildFragmentManager.moveToState(STARTED);
    }

    void performResume() {
        onResume();
        if (mChildFragmentManager != null) mChildFragmentManager.moveToState(RESUMED);
    }

    void performStop() {
        if (mChildFragmentManager != null) mChildFragmentManager.moveToState(CREATED);
        onStop();
    }

    void performDestroyView() {
        if (mChildFragmentManager != null) mChildFragmentManager.moveToState(INITIALIZING);
        onDestroyView();
        if (mView != null && mView.getParent() instanceof ViewGroup) ((ViewGroup) mView.getParent()).removeView(mView);
        mView = null;
    }
}
