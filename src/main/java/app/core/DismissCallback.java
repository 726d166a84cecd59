package app.core;

/** Closes the search suggestions. */
public interface DismissCallback {
    void onDismiss();
}
