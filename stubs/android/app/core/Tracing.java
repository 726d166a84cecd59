/* Stand-in: the plainest declaration of a renamed library type that only library roles of the merged classes use. */
package app.core;

/** androidx.tracing's tracer holder, under both builds' field names. */
public final class Tracing {
    public static Tracer tracer;
    public static TraceConfig config;
}
