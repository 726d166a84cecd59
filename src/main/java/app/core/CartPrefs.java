package app.core;

import android.content.Context;

import com.galnonor.banglacommercebd.data.model.CartItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Where the cart is kept between launches: SharedPreferences "cart_v1" with "schema" (1),
 * "saved_at" (ms) and "items" (JSON list of CartItem). App restores it, CartStore writes it.
 */
public final class CartPrefs {

    /** The application context, set by App before the cart is restored. */
    public static Context context;

    /** Created on first use and kept for later reads and writes. */
    public static Gson json;

    public static final Type itemListType = TypeToken.getParameterized(List.class, CartItem.class).getType();

    /** Drops the saved cart. */
    public static void clear() {
        if (context != null) {
            context.getSharedPreferences("cart_v1", 0).edit().clear().apply();
        }
    }
}
