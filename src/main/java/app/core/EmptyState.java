/*
 * UI state that never carries an event and only holds an active flag, printed as Empty{Active} or
 * Empty{New}.
 */
package app.core;

public final class EmptyState implements UiState {
    public final boolean active;

    public EmptyState(boolean active) {
        this.active = active;
    }

    @Override
    public final UiEvent getEvent() {
        return null;
    }

    @Override
    public final boolean isActive() {
        return active;
    }

    @Override
    public final String toString() {
        return "Empty{" + (active ? "Active" : "New") + '}';
    }
}
