/*
 * Stand-in for androidx.activity.ComponentActivity: an Activity with the activity-result registry
 * (launchers start activities for result and get onActivityResult) and the back-press dispatcher.
 */
package androidx.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;

/**
 * Unlike the AndroidX class, this stub extends Activity directly, with no Lifecycle or ViewModel
 * support.
 */
public class ComponentActivity extends Activity {
    private final ActivityResultRegistry mActivityResultRegistry = new ActivityResultRegistry(this);
    private final OnBackPressedDispatcher mOnBackPressedDispatcher = new OnBackPressedDispatcher(super::onBackPressed);
    private int nextLocalRequest;

    public final ActivityResultRegistry getActivityResultRegistry() {
        return mActivityResultRegistry;
    }

    /**
     * Registering after the activity has started works here, whereas the AndroidX class throws
     * IllegalStateException.
     */
    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(
            ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        return mActivityResultRegistry.register("activity_rq#" + nextLocalRequest++, contract, callback);
    }

    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return mOnBackPressedDispatcher;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onBackPressed() {
        mOnBackPressedDispatcher.onBackPressed();
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!mActivityResultRegistry.dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
