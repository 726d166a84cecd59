package app.core;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galnonor.banglacommercebd.data.model.api.AuthTokenResponse;
import com.galnonor.banglacommercebd.data.model.api.LoginRequest;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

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

    /** Signs a seed user in as the sign-in screen would: the session is saved through AuthManager. */
    public static void signIn(String phone, String password) throws IOException {
        AuthManager auth = AuthManager.getInstance(RuntimeEnvironment.getApplication());
        AuthTokenResponse tokens = auth.api.login(new LoginRequest(phone, password, "test")).execute().body();
        auth.saveSession(tokens);
    }

    /** Runs the main looper until the condition holds (answers arrive on OkHttp's threads), for at most 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A catalogue product as the app's model, read from the stand-in the way the product screens read it. */
    public static com.galnonor.banglacommercebd.data.model.Product product(int id) throws IOException {
        return com.galnonor.banglacommercebd.data.model.ApiProducts.toProduct(
                AuthManager.getInstance(RuntimeEnvironment.getApplication()).api.getProductDetail(id).execute().body());
    }
}
