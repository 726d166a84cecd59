/* Part of the backend stand-in (see BackendServer): payment endpoints. */
package backend;

final class PaymentRoutes {
    private final BackendServer s;

    PaymentRoutes(BackendServer s) {
        this.s = s;
    }

    void register() {
    }
}
