package app.core;

/** Reports a layout that lacks a view its binding needs. */
public final class ErrorReporter {

    public static void fail(String message) {
        throw new NullPointerException(message);
    }
}
