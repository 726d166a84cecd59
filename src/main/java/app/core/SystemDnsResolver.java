/*
 * Resolves host names with InetAddress.getAllByName and returns every address as a list. A
 * NullPointerException thrown inside the platform lookup becomes an UnknownHostException that
 * carries it as the cause.
 */
package app.core;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public final class SystemDnsResolver
        implements DnsResolver  {

    public static final SystemDnsResolver INSTANCE = new SystemDnsResolver();

    @Override
    public final List lookup(String hostname) {
        try {
            try {
                InetAddress[] allByName = InetAddress.getAllByName(hostname);
                return ArrayUtils.toList(allByName);
            } catch (NullPointerException e) {
                UnknownHostException unknownHostException =
                        new UnknownHostException("Broken system behaviour for dns lookup of ".concat(hostname));
                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        } catch (Throwable thrown) {
            // UnknownHostException is checked but lookup declares none, so sneakyThrow rethrows
            // each Throwable unchanged and callers receive its original type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
