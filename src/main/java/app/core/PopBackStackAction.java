/*
 * Queued navigation operation that pops the back stack to an id, optionally including that entry,
 * and adds the resulting records to the given lists.
 */
package app.core;

import java.util.ArrayList;

public final class PopBackStackAction implements OpGenerator {
    public final NavTransaction manager;
    public final int id;
    public final boolean inclusive;

    @Override
    public final boolean execute(ArrayList records, ArrayList isRecordPop) {
        NavTransaction transaction = manager;
        BaseFragment primary = transaction.primaryNavFragment;
        int i = id;
        // For a negative id, a primary navigation fragment that pops its own child back stack
        // takes the action. It then returns false without adding records.
        if (primary != null && i < 0 && primary.getChildManager().popBackStackImmediate(-1, 0)) {
            return false;
        }
        return transaction.popBackStackState(records, isRecordPop, i, this.inclusive ? 1 : 0);
    }

    public PopBackStackAction(NavTransaction manager, int id, int inclusive) {
        this.manager = manager;
        this.id = id;
        // Stored as a boolean, then turned back into 1 or 0 when popBackStackState is called.
        this.inclusive = inclusive != 0;
    }
}
