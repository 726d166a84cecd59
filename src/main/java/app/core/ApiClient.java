package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galnonor.banglacommercebd.R;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit client of the app. The base URL is the string resource api_base_url,
 * which the system property "api.base.url" overrides; every request carries the saved access
 * token as a Bearer header, and callbacks run on the main thread.
 */
public final class ApiClient {

    public static volatile ApiClient instance;

    /** Honours the JsonField and JsonName annotations of the models; Gson reads @SerializedName itself. */
    public static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
        @Override
        public String translateName(Field f) {
            if (f.isAnnotationPresent(JsonField.class)) return f.getAnnotation(JsonField.class).value();
            if (f.isAnnotationPresent(JsonName.class)) return f.getAnnotation(JsonName.class).value();
            return f.getName();
        }
    }).create();

    /** The API's base URL, ending in "/"; relative image paths resolve against it. */
    public static String baseUrl;
    private final ApiService service;

    private ApiClient(Context context) {
        String url = System.getProperty("api.base.url", context.getString(R.string.api_base_url));
        baseUrl = url.endsWith("/") ? url : url + "/";
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    String token = SecureStore.getInstance(context).getAccessToken();
                    if (token != null && request.header("Authorization") == null) {
                        request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                    }
                    return chain.proceed(request.newBuilder().header("Accept", "application/json").build());
                })
                .build();
        Handler main = new Handler(Looper.getMainLooper());
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(main::post)
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .build()
                .create(ApiService.class);
    }

    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) instance = new ApiClient(context.getApplicationContext());
            }
        }
        return instance;
    }

    public ApiService getService() {
        return service;
    }
}
