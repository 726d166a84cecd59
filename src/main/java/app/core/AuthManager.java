/*
 * Keeps the signed-in session for the app. A lazily created shared instance wraps the API service
 * and SecureStore. saveSession stores tokens and user fields after sign-in, and logout removes the
 * push token before clearing the session. Both paths end by running each Runnable in listeners.
 * The static helpers turn a failed Retrofit response into display text, preferring a "note" field,
 * then "message", then the raw body, with rate-limit and server-error codes mapped to fixed texts.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnonor.banglacommercebd.data.model.api.AuthTokenResponse;

import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Response;

public final class AuthManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built manager to
     * other threads.
     */
    public static volatile AuthManager instance;

    public final ApiService     api;
    public final Context appContext;
    public final SecureStore prefs;

    /**
     * Elements must be Runnables, because sessionChanged casts each one. A copy-on-write list lets
     * that loop run while other threads add or remove listeners.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();

    public AuthManager(Context context) {
        this.appContext = context.getApplicationContext();
        this.api        = ApiClient.getInstance(context).getService();
        this.prefs      = SecureStore.getInstance(context);
    }

    public static AuthManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AuthManager.class) {
                // The second null check inside the lock stops two racing callers from both
                // creating a manager. Only the application context is passed on, so no Activity is
                // held by the shared instance.
                if (instance == null) instance = new AuthManager(context.getApplicationContext());
            }
        }
        return instance;
    }

    public void saveSession(AuthTokenResponse response) {
        prefs.saveTokens(response.accessToken, response.refreshToken, response.expiresIn);
        // User fields go into the same preferences object that backs SecureStore, reached through
        // its delegate field.
        SharedPreferences preferences = (SharedPreferences) prefs.delegate;
        // When the response has no user, only tokens are saved and the stored user fields are not
        // touched here.
        if (response.user != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("user_id", response.user.id);
            editor.putString("user_name", response.user.name);
            editor.putString("user_phone", response.user.phone);
            editor.putString("user_role", response.user.role);
            editor.apply();
            SharedPreferences.Editor verifiedEditor = preferences.edit();
            verifiedEditor.putBoolean("phone_verified", response.user.phoneVerified);
            verifiedEditor.apply();
        }
        // A push token received before signing in now goes to this account.
        AppUtils.syncDeviceToken(appContext, null);
        sessionChanged();
    }

    /**
     * Signs out: the device's push token leaves the account while the old token still
     * authorises the request, then the stored session is cleared and done runs.
     */
    public void logout(Runnable done) {
        AppUtils.removeDeviceToken(appContext, () -> {
            prefs.resetSession();
            sessionChanged();
            if (done != null) done.run();
        });
    }

    /** Tells the registered session listeners (Runnables) that the signed-in user changed. */
    private void sessionChanged() {
        for (Object listener : listeners) ((Runnable) listener).run();
    }

    /**
     * Maps a status code and server message to display text. A 429, or either rate-limit message,
     * gives one fixed text, and any code of 500 or more gives another. Otherwise the message
     * itself is returned, or "HTTP 404" when msg is null and the code is 404.
     */
    public static String errorMessage(int code, String msg) {
        if (code == 429 || "too_many_requests".equals(msg) || "Too Many Attempts.".equals(msg)) {
            return "\u0985\u09a8\u09c7\u0995 \u09ac\u09c7\u09b6\u09bf \u099a\u09c7\u09b7\u09cd\u099f\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7\u0964 \u098f\u0995 \u09ae\u09bf\u09a8\u09bf\u099f \u09aa\u09b0 \u0986\u09ac\u09be\u09b0 \u099a\u09c7\u09b7\u09cd\u099f\u09be \u0995\u09b0\u09c1\u09a8\u0964";
        }

        if (code >= 500) {
            return "সার্ভারে সমস্যা হচ্ছে। একটু পর আবার চেষ্টা করুন।";
        }
        return msg != null ? msg : "HTTP " + code;
    }

    public static String parseError(Response response) {
        try {
            // The body is read into one local string and searched twice, since a response body's
            // string() consumes the stream.
            if (response.errorBody() != null) {
                String body = response.errorBody().string();
                // Prefer the "note" field
                String note      = extractJsonString(body, "note");
                if (note != null) return note;
                // Fallback: message field, then the raw body
                String message   = extractJsonString(body, "message");
                int    code      = response.code();
                if (message != null) return errorMessage(code, message);
                // The whole body text is passed as the message, so a 429 or 5xx still maps to the
                // fixed texts.
                return errorMessage(code, body);
            }
        } catch (Exception ignored) {}
        // Reached when there is no error body or reading it throws, so only the code decides the
        // text: 503 gives the server-error text and 400 gives "HTTP 400".
        return errorMessage(response.code(), null);
    }

    /**
     * Scans text instead of parsing JSON. It finds the quoted key, then the next colon, then takes
     * the text between the next two double quotes. For {"note":"Try later"} it returns "Try
     * later". A missing or blank value gives null.
     */
    public static String extractJsonString(String json, String key) {
        String search = "\"" + key + "\"";
        int kIdx = json.indexOf(search);
        if (kIdx == -1) return null;
        int cIdx = json.indexOf(':', kIdx);
        if (cIdx == -1) return null;
        int vStart = json.indexOf('"', cIdx) + 1;
        int vEnd   = json.indexOf('"', vStart);
        // vStart is 0 only when no quote follows the colon, because indexOf returned -1 before the
        // +1.
        if (vStart <= 0 || vEnd <= vStart) return null;
        String val = json.substring(vStart, vEnd).trim();
        return val.isEmpty() ? null : val;
    }
}
