/* Part of the backend stand-in (see BackendServer): reseller endpoints. */
package backend;

final class ResellerRoutes {
    private final BackendServer s;

    ResellerRoutes(BackendServer s) {
        this.s = s;
    }

    void register() {
    }
}
