/*
 * Merges stored preference values into an existing preferences map, adding only names that the map
 * does not already hold. g builds a fresh instance carrying the stored source and the current map,
 * then runs n to do the work. n collects the existing key names, keeps the stored entries allowed
 * by the source's optional key set, and passes set values through op.M. It then drops names that
 * are already present and writes the rest into a copy of the current map.
 */
package app.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.core.ae0;
import app.core.bz0;
import app.core.dv0;
import app.core.eo1;
import app.core.gi;
import app.core.iu1;
import app.core.jt;
import app.core.op;
import app.core.qp;

public final class PreferencesSnapshot extends eo1 implements ae0 {
    public bz0 currentPrefs;
    public PrefsSnapshot prefsSource;

    public PreferencesSnapshot(int i, jt continuation) {
        super(i, continuation);
    }

    @Override
    public final Object g(Object obj, Object obj2, Object obj3) {
        // The fields are set on a new instance before n runs, because n reads its inputs from this
        // object's fields.
        PreferencesSnapshot snapshot = new PreferencesSnapshot(3, (jt) obj3);
        snapshot.prefsSource = (PrefsSnapshot) obj;
        snapshot.currentPrefs = (bz0) obj2;
        return snapshot.n(iu1.a);
    }

    // copies the shared preferences that are not yet present into a new frozen preferences map
    @Override
    public final Object n(Object result) {
        gi.s(result);
        PrefsSnapshot source = this.prefsSource;
        bz0 current = this.currentPrefs;
        Set currentKeys = current.a().keySet();
        Iterable keyIterable = currentKeys;
        // Holds plain names, so later checks compare strings rather than key objects.
        ArrayList existingNames = new ArrayList(qp.D(keyIterable));
        for (Object item : keyIterable) {
            PreferenceKey prefKey = (PreferenceKey) item;
            existingNames.add(prefKey.name);
        }
        Map allPrefs = source.prefs.getAll();
        Map filtered = new LinkedHashMap();
        for (Object item : allPrefs.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            Object key = entry.getKey();
            Set set = source.keys;
            // A null key set means no filter. For example, keys {"a"} with stored a and b keeps
            // only a.
            if (set == null || set.contains((String) key)) {
                filtered.put(entry.getKey(), entry.getValue());
            }
        }
        Map normalized = new LinkedHashMap(dv0.z(filtered.size()));
        for (Map.Entry entry : (Set<Map.Entry>) filtered.entrySet()) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            // Only set values are converted; every other value is stored unchanged.
            if (value instanceof Set) {
                value = op.M((Iterable) value);
            }
            normalized.put(key, value);
        }
        Map missing = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) normalized.entrySet()) {
            // Existing names win: a stored value for a name already present is dropped, not
            // overwritten.
            if (!existingNames.contains((String) entry.getKey())) {
                missing.put(entry.getKey(), entry.getValue());
            }
        }
        Map currentMap = current.a();
        Map currentCopy = new LinkedHashMap(currentMap);
        bz0 migrated = new bz0(currentCopy, false);
        for (Map.Entry entry : (Set<Map.Entry>) missing.entrySet()) {
            String name = (String) entry.getKey();
            Object value = entry.getValue();
            // Only Boolean, Float, Integer, Long, String and Set values are added; a value of any
            // other type is skipped without error.
            if (value instanceof Boolean) {
                migrated.d(new PreferenceKey(name), value);
            } else if (value instanceof Float) {
                migrated.d(new PreferenceKey(name), value);
            } else if (value instanceof Integer) {
                migrated.d(new PreferenceKey(name), value);
            } else if (value instanceof Long) {
                migrated.d(new PreferenceKey(name), value);
            } else if (value instanceof String) {
                migrated.d(new PreferenceKey(name), value);
            } else if (value instanceof Set) {
                migrated.d(new PreferenceKey(name), (Set) value);
            }
        }
        Map migratedMap = migrated.a();
        // The result wraps a further copy of the merged map.
        return new bz0(new LinkedHashMap(migratedMap), true);
    }
}
