/*
 * Maps event priorities to stored integer values and back: DEFAULT is 0, VERY_LOW is 1 and HIGHEST
 * is 2.
 */
package app.core;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Iterator;

public abstract class PriorityMapping {
    public static final SparseArray priorityByValue;
    public static final HashMap valueByPriority;

    static {
        SparseArray sparseArray = new SparseArray();
        priorityByValue = sparseArray;
        HashMap hashMap = new HashMap();
        valueByPriority = hashMap;
        hashMap.put(EventPriority.DEFAULT, 0);
        hashMap.put(EventPriority.VERY_LOW, 1);
        hashMap.put(EventPriority.HIGHEST, 2);
        // The reverse table is filled from the forward map, so both stay in step. HashMap order is
        // unspecified, but SparseArray.append still places out-of-order keys correctly.
        Iterator it = hashMap.keySet().iterator();
        while (it.hasNext()) {
            EventPriority priority = (EventPriority) it.next();
            sparseArray.append(((Integer) hashMap.get(priority)).intValue(), priority);
        }
    }

    public static int priorityToValue(EventPriority priority) {
        Integer num = (Integer) valueByPriority.get(priority);
        if (num != null) {
            return num.intValue();
        }
        // An unmapped priority is passed to the failure helper, and 0 is returned if that call
        // comes back.
        Checks.failFor(priority, "PriorityMapping is missing known Priority value ");
        return 0;
    }

    public static EventPriority valueToPriority(int i) {
        EventPriority priority = (EventPriority) priorityByValue.get(i);
        if (priority != null) {
            return priority;
        }
        // Likewise, an unknown value such as 3 goes to the failure helper, and null is returned if
        // that call comes back.
        Handlers.fail(MessageText.withNumber(i, "Unknown Priority for value "));
        return null;
    }
}
