package app.core;

/**
 * Collects list update notifications and merges consecutive overlapping range changes into a
 * single notification. Pending work is dispatched by {@link #flushPending}.
 */
public final class UpdateBatcher {

    public final ContextHolder holder;

    private static final byte PENDING_TYPE_DISABLED = 0;
    private static final byte PENDING_TYPE_INSERT = 1;
    private static final byte PENDING_TYPE_REMOVE = 2;
    private static final byte PENDING_TYPE_CHANGE = 3;

    public byte pendingType = PENDING_TYPE_DISABLED;

    /**
     * -1 until the first range is queued; start and count only mean something while pendingType is
     * not disabled.
     */
    public int pendingStart = -1;
    public int pendingCount = -1;

    public UpdateBatcher(ContextHolder holder) {
        this.holder = holder;
    }

    /**
     * Dispatch and clear any pending edit range, and reset current action to "disabled".
     */
    public final void flushPending() {
        // Does nothing when nothing is pending, so it can be called freely before any other
        // dispatch.
        switch (pendingType) {
            case PENDING_TYPE_DISABLED:
                return;
            case PENDING_TYPE_INSERT:
                holder.notifyInserted(pendingStart, pendingCount);
                break;
            case PENDING_TYPE_REMOVE:
                holder.notifyRemoved(pendingStart, pendingCount);
                break;
            case PENDING_TYPE_CHANGE:
                ((ItemAdapter) holder.wrapped).observable.notifyRangeChanged(pendingStart, pendingCount);
                break;
        }
        // start and count keep their stale values; only the type marks them as used.
        pendingType = PENDING_TYPE_DISABLED;
    }


    /**
     * @param start position of the first "changed" data entry, counting from 0
     * @param count number of changed entries
     */
    public final void queueChange(int start, int count) {
        // Ranges that touch also merge: with start 5 and count 3 pending, a change at 8 merges,
        // while one at 9 flushes and starts anew.
        if (pendingType != PENDING_TYPE_CHANGE
                || start > pendingStart + pendingCount
                || start + count < pendingStart) {
            flushPending();
            pendingStart = start;
            pendingCount = count;
            pendingType = PENDING_TYPE_CHANGE;
            return;
        }
        int curEnd = pendingStart + pendingCount;
        // The new range overlaps or touches the pending one, so both are merged
        pendingStart = Math.min(start, pendingStart);
        // With start 5 and count 3 pending, a change at 3 with count 4 gives start 3 and count
        // max(8, 7) - 3 = 5.
        pendingCount = Math.max(curEnd, start + count) - pendingStart;
    }

    /**
     * Flushes any pending change, then dispatches a move of one entry.
     *
     * @param fromPosition previous position of the entry
     * @param toPosition new position of the entry
     */
    public final void deleteRange(int fromPosition, int toPosition) {
        // A queued change is sent first so listeners see events in the order they were made.
        flushPending();
        ((ItemAdapter) holder.wrapped).observable.notifyMoved(fromPosition, toPosition);
    }
}
