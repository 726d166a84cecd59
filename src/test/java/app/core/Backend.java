package app.core;

import backend.BackendServer;

import java.io.IOException;

/** One backend stand-in per test run; each test starts from fresh app singletons. */
public final class Backend {
    public static final BackendServer server;

    static {
        try {
            server = new BackendServer().start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("api.base.url", server.baseUrl());
    }

    /** Drops the app's singletons, which hold the previous test's application. */
    public static BackendServer fresh() {
        ApiClient.instance = null;
        SecureStore.instance = null;
        AuthManager.instance = null;
        return server;
    }
}
