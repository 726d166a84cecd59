package app.core;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galnonor.banglacommercebd.data.model.api.AuthTokenResponse;
import com.galnonor.banglacommercebd.data.model.api.LoginRequest;
import com.galnonor.banglacommercebd.data.model.api.OtpSendRequest;
import com.galnonor.banglacommercebd.data.model.api.OtpVerifyRequest;
import com.galnonor.banglacommercebd.data.model.api.OtpVerifyResponse;
import com.galnonor.banglacommercebd.data.model.api.PlaceOrderRequest;
import com.galnonor.banglacommercebd.data.model.api.RegisterRequest;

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

    /**
     * Drops the app's singletons, which hold the previous test's application, and restores the seed
     * data and users. The device has allowed notifications, so the launcher asks nothing.
     */
    public static BackendServer fresh() {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        for (String key : SEED.keySet()) server.seed.add(key, SEED.get(key).deepCopy());
        server.notify.seed();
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

    /** Registers a new user through the sign-in endpoints and saves the session as the app does. */
    public static void signUp(String phone, String name) throws IOException {
        AuthManager auth = AuthManager.getInstance(RuntimeEnvironment.getApplication());
        auth.api.sendOtp(new OtpSendRequest(phone, "register")).execute();
        OtpVerifyResponse verified = auth.api.verifyOtp(new OtpVerifyRequest(phone, server.lastOtp(phone))).execute().body();
        auth.saveSession(auth.api.register(new RegisterRequest(phone, verified.verificationToken, "secret99", name, null))
                .execute().body());
    }

    /** Sends a request as the holder of accessToken (null: nobody) with an optional JSON body; answers the HTTP status. */
    public static int call(String method, String path, String accessToken, String json) throws IOException {
        okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(server.baseUrl() + path)
                .method(method, json == null ? null : okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json));
        if (accessToken != null) request.header("Authorization", "Bearer " + accessToken);
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request.build()).execute()) {
            return response.code();
        }
    }

    /** The n-th view (from 0, in layout order) with this id under root, e.g. a button in the n-th list row; null if none. */
    public static <T extends android.view.View> T nth(android.view.View root, int id, int n) {
        java.util.List<android.view.View> found = new java.util.ArrayList<>();
        collect(root, id, found);
        @SuppressWarnings("unchecked") T view = n < found.size() ? (T) found.get(n) : null;
        return view;
    }

    private static void collect(android.view.View view, int id, java.util.List<android.view.View> found) {
        if (view.getId() == id) found.add(view);
        if (!(view instanceof android.view.ViewGroup)) return;
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), id, found);
    }

    /** Points the app at a port where no server listens (true), or back at the stand-in (false). */
    public static void serverDown(boolean down) throws IOException {
        String url = server.baseUrl();
        if (down) {
            try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
                url = "http://localhost:" + closed.getLocalPort() + "/";
            }
        }
        System.setProperty("api.base.url", url);
        ApiClient.instance = null;
        AuthManager.instance = null;
    }

    /** Taps the row holding this view: its nearest ancestor (or itself) that listens for clicks. */
    public static void tapRow(android.view.View inside) {
        android.view.View view = inside;
        while (!view.hasOnClickListeners()) view = (android.view.View) view.getParent();
        view.performClick();
    }

    /** A catalogue product as the app's model, read from the stand-in the way the product screens read it. */
    public static com.galnonor.banglacommercebd.data.model.Product product(int id) throws IOException {
        return com.galnonor.banglacommercebd.data.model.ApiProducts.toProduct(
                AuthManager.getInstance(RuntimeEnvironment.getApplication()).api.getProductDetail(id).execute().body());
    }

    /** Sets a user's available wallet balance, by a ledger entry for the difference. */
    public static void walletBalance(String phone, long amount) {
        backend.WalletRoutes.credit(server, phone, amount - server.wallet.balance(phone)[0], "test");
    }
}
