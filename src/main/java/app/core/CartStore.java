package app.core;

import com.galnonor.banglacommercebd.data.model.CartItem;
import com.google.gson.Gson;

import java.util.ArrayList;

/** The cart lines of this run; save() writes them where App restores them from. */
public final class CartStore {

    public static final ArrayList<CartItem> items = new ArrayList<>();

    /** Saves the lines with the time of saving, so that App keeps them for 30 minutes. */
    public static void save() {
        if (CartPrefs.context == null) return;
        if (CartPrefs.json == null) CartPrefs.json = new Gson();
        CartPrefs.context.getSharedPreferences("cart_v1", 0).edit()
                .putInt("schema", 1)
                .putLong("saved_at", System.currentTimeMillis())
                .putString("items", CartPrefs.json.toJson(items, CartPrefs.itemListType))
                .apply();
    }
}
