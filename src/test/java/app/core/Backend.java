package app.core;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galnonor.banglacommercebd.data.model.api.AuthTokenResponse;
import com.galnonor.banglacommercebd.data.model.api.LoginRequest;
import com.galnonor.banglacommercebd.data.model.api.PlaceOrderRequest;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** One backend stand-in per test run; each test starts from fresh app singletons. */
public final class Backend {
    public static final BackendServer server;
    private static final com.google.gson.JsonObject SEED;

    static {
        try {
            server = new BackendServer().start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("api.base.url", server.baseUrl());
        SEED = server.seed.deepCopy();
    }

    /** Drops the app's singletons, which hold the previous test's application, and restores the seed data and users. */
    public static BackendServer fresh() {
        for (String key : SEED.keySet()) server.seed.add(key, SEED.get(key).deepCopy());
        server.users.clear();
        for (com.google.gson.JsonElement u : server.seed.getAsJsonArray("users")) {
            server.users.put(u.getAsJsonObject().get("phone").getAsString(), u.getAsJsonObject().deepCopy());
        }
        ApiClient.instance = null;
        SecureStore.instance = null;
        AuthManager.instance = null;
        PendingFlags.inFlight = false;
        return server;
    }

    /** Signs a seed user in as the sign-in screen would: the session is saved through AuthManager. */
    public static void signIn(String phone, String password) throws IOException {
        AuthManager auth = AuthManager.getInstance(RuntimeEnvironment.getApplication());
        AuthTokenResponse tokens = auth.api.login(new LoginRequest(phone, password, "test")).execute().body();
        auth.saveSession(tokens);
    }

    /** Adds a reseller who can sign in with "secret123", referred by the user with the given id. */
    public static com.google.gson.JsonObject addReseller(long id, long referredBy, boolean verified) {
        com.google.gson.JsonObject user = BackendServer.obj("id", id, "name", "Reseller " + id, "phone", "017110000" + (10 + id),
                "password", "secret123", "role", "reseller", "phone_verified", true, "referral_code", "REF" + id,
                "referred_by", referredBy, "verified_reseller", verified);
        server.users.put(user.get("phone").getAsString(), user);
        return user;
    }

    /** Places an order of one product for a customer, as the signed-in reseller, through the app's ApiService. */
    public static long placeOrder(int productId, int quantity, long sellPrice) throws IOException {
        PlaceOrderRequest request = new PlaceOrderRequest();
        request.items.add(new PlaceOrderRequest.Item(productId, quantity, sellPrice, null, "M"));
        request.customerName = "Sumon";
        request.customerPhone = "01911000009";
        request.customerDistrict = "Dhaka";
        request.customerAddress = "House 1, Road 2";
        request.paymentMethod = "cod";
        return ApiClient.getInstance(RuntimeEnvironment.getApplication()).getService()
                .placeResellerOrder(request).execute().body().orderId;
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
}
