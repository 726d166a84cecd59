/* Part of the backend stand-in (see BackendServer): account endpoints. */
package backend;

final class AccountRoutes {
    private final BackendServer s;

    AccountRoutes(BackendServer s) {
        this.s = s;
    }

    void register() {
    }
}
