/* Part of the backend stand-in (see BackendServer): wallet endpoints. */
package backend;

final class WalletRoutes {
    private final BackendServer s;

    WalletRoutes(BackendServer s) {
        this.s = s;
    }

    void register() {
    }
}
