/*
 * Singleton idle view state whose text form is Idle().
 */
package app.core;

public final class IdleState extends ViewState {
    public static final IdleState INSTANCE = new IdleState();

    public String toString() {
        return "Idle()";
    }
}
