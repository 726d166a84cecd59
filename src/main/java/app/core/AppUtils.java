package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnonor.banglacommercebd.data.model.api.DeviceTokenRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The device's push token: kept on the device and registered with the server while signed in. */
public final class AppUtils {

    /** A request whose answer nobody waits for. */
    private static final Callback IGNORE = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
        }

        @Override
        public void onFailure(Call call, Throwable t) {
        }
    };

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("bcb_push", 0);
    }

    /** Keeps the token (null: the one kept before) and registers it when a user is signed in. */
    public static void syncDeviceToken(Context context, String token) {
        if (token != null) prefs(context).edit().putString("token", token).apply();
        String saved = prefs(context).getString("token", null);
        if (saved != null && SecureStore.getInstance(context).isLoggedIn()) {
            ApiClient.getInstance(context).getService()
                    .registerDeviceToken(new DeviceTokenRequest(saved, appVersion(context))).enqueue(IGNORE);
        }
    }

    /**
     * Removes this device's token from the signed-in account, then runs next (also when there is
     * nothing to remove or the request fails), so the session is cleared only after the request
     * was sent with it.
     */
    public static void removeDeviceToken(Context context, Runnable next) {
        String saved = prefs(context).getString("token", null);
        if (saved == null || !SecureStore.getInstance(context).isLoggedIn()) {
            next.run();
            return;
        }
        ApiClient.getInstance(context).getService()
                .removeDeviceToken(new DeviceTokenRequest(saved, appVersion(context))).enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        next.run();
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        next.run();
                    }
                });
    }

    private static String appVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }
}
