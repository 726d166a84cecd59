/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

import retrofit2.Response;

/** Retrofit's HttpException. */
public class HttpError extends RuntimeException {
    public HttpError(Response<?> response) {
    }
}
