/*
 * Gathers saved state for keyed handles: restoreState takes the registry's restored bundle once
 * and merges it into savedState, and saveState returns savedState plus each handle's non-empty
 * bundle under its key, then resets the flag so a later restoreState reads the registry again.
 */
package app.core;

import android.os.Bundle;

import java.util.Map;
import java.util.Set;

public final class SavedStateController implements StateProvider {
    public final StateRegistry registry;
    public Bundle savedState;
    public final LazyHolder handles;
    /**
     * Set by restoreState and cleared by saveState; while set, restoreState does nothing.
     */
    public boolean restored;

    public SavedStateController(StateRegistry savedStateRegistry, ViewModelOwner owner) {
        this.registry = savedStateRegistry;
        ViewModelLookup lookup = new ViewModelLookup(owner, (byte) 2);
        this.handles = new LazyHolder(lookup);
    }

    @Override
    public final Bundle saveState() {
        Bundle source = new Bundle();
        Bundle bundle = this.savedState;
        if (bundle != null) {
            source.putAll(bundle);
        }
        // Handle bundles are put after savedState, so a handle key replaces a same-named saved
        // entry.
        for (Map.Entry entry : (Set<Map.Entry>) ((LeaderboardState) this.handles.getValue()).items.entrySet()) {
            String key = (String) entry.getKey();
            Bundle bundle2 = ((SavedHandle) entry.getValue()).stateProvider.saveState();
            // Empty bundles are skipped so handles with nothing to save add no key.
            if (!ObjectUtils.areEqual(bundle2, Bundle.EMPTY)) {
                source.putBundle(key, bundle2);
            }
        }
        this.restored = false;
        return source;
    }

    public final void restoreState() {
        if (!this.restored) {
            Bundle bundle = this.registry.consumeRestoredState("androidx.lifecycle.internal.SavedStateHandlesProvider");
            Bundle dest = new Bundle();
            Bundle bundle2 = this.savedState;
            if (bundle2 != null) {
                dest.putAll(bundle2);
            }
            if (bundle != null) {
                // Added after the existing state, so restored keys override on collision.
                dest.putAll(bundle);
            }
            this.savedState = dest;
            this.restored = true;
            // Forces the lazily created handles holder into existence
            LeaderboardState state = (LeaderboardState) this.handles.getValue();
        }
    }
}
