/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import java.io.IOException;

/** OkHttp's shutdown IOException. */
public class UnrecoverableException extends IOException {
}
