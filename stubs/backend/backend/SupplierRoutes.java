/* Part of the backend stand-in (see BackendServer): supplier endpoints. */
package backend;

final class SupplierRoutes {
    private final BackendServer s;

    SupplierRoutes(BackendServer s) {
        this.s = s;
    }

    void register() {
    }
}
