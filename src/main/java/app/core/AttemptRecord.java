/*
 * Immutable value pairing an attempt count with a millisecond timestamp, both fixed at
 * construction.
 */
package app.core;

public final class AttemptRecord {
    public final int attempt;
    public final long timestampMs;

    public AttemptRecord(int attempt, long timestampMs) {
        this.attempt = attempt;
        this.timestampMs = timestampMs;
    }
}
