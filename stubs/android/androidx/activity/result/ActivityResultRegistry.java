/*
 * Stand-in for androidx.activity.result.ActivityResultRegistry: each key gets a request code; a
 * launch starts the contract's intent for result, and the activity hands the result back here.
 */
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.HashMap;
import java.util.Map;

public class ActivityResultRegistry {
    private final Activity activity;
    private final Map<String, Integer> codes = new HashMap<>();
    private final Map<Integer, Entry<?>> entries = new HashMap<>();

    public ActivityResultRegistry(Activity activity) {
        this.activity = activity;
    }

    public final <I, O> ActivityResultLauncher<I> register(String key, ActivityResultContract<I, O> contract,
            ActivityResultCallback<O> callback) {
        Integer code = codes.get(key);
        if (code == null) codes.put(key, code = 0xB000 + codes.size());
        entries.put(code, new Entry<>(contract, callback));
        final int requestCode = code;
        return new ActivityResultLauncher<I>() {
            @Override
            @SuppressWarnings("deprecation")
            public void launch(I input) {
                activity.startActivityForResult(contract.createIntent(activity, input), requestCode);
            }
        };
    }

    /** Gives the result to the callback registered for the request code; false if none is. */
    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        Entry<?> entry = entries.get(requestCode);
        if (entry == null) return false;
        entry.deliver(resultCode, data);
        return true;
    }

    private static final class Entry<O> {
        final ActivityResultContract<?, O> contract;
        final ActivityResultCallback<O> callback;

        Entry(ActivityResultContract<?, O> contract, ActivityResultCallback<O> callback) {
            this.contract = contract;
            this.callback = callback;
        }

        void deliver(int resultCode, Intent data) {
            callback.onActivityResult(contract.parseResult(resultCode, data));
        }
    }
}
