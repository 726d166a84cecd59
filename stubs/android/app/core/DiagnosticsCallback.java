/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** ProfileInstaller's DiagnosticsCallback. */
public interface DiagnosticsCallback {
    void onComplete(int code, Object payload);
}
