/*
 * Runs once at process start: turns off WebView content debugging, rebuilds the in-memory cart
 * from what was last saved in shared preferences, creates notification channels and registers an
 * activity lifecycle tracker. The restored cart goes into the static CartStore.items list. That
 * list is cleared first and filled only at the end, so it holds either the saved items that pass
 * every check or nothing. CartPrefs.context is set before the restore because the restore reads it
 * back, and a Gson instance is created into CartPrefs.json if none exists yet.
 */
package com.galnonor.banglacommercebd;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.galnonor.banglacommercebd.data.model.CartItem;
import com.galnonor.banglacommercebd.data.model.Product;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.core.ActivityLifecycleTracker;
import app.core.CartPrefs;
import app.core.CartStore;
import app.core.CompatHelper;

public class App extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();

        // Security: never allow WebView DevTools (chrome://inspect)
        android.webkit.WebView.setWebContentsDebuggingEnabled(false);

        // Restore the saved cart (valid for 30 minutes after saving)
        CartPrefs.context = getApplicationContext();
        ArrayList<CartItem> cart = CartStore.items;
        // Clearing before the single addAll at the end means the list never mixes stale and
        // restored entries.
        cart.clear();
        Context context = CartPrefs.context;
        ArrayList<CartItem> restored;
        if (context == null) {
            restored = new ArrayList<>();
        } else {
            try {
                SharedPreferences prefs = context.getSharedPreferences("cart_v1", 0);
                // A schema other than 1 gives an empty cart but leaves the stored data untouched.
                // This includes the default 0 when nothing was saved.
                if (prefs.getInt("schema", 0) != 1) {
                    restored = new ArrayList<>();
                } else {
                    long savedAt = prefs.getLong("saved_at", 0L);
                    long age = System.currentTimeMillis() - savedAt;
                    // savedAt must be set and not in the future, and age is in milliseconds. Saved
                    // 10 minutes ago gives 600000 and restores, while 31 minutes gives 1860000 and
                    // falls through to clearing the store.
                    if (savedAt > 0L && age >= 0L && age <= 1800000L) {
                        String json = prefs.getString("items", null);
                        if (json != null && !json.isEmpty()) {
                            Gson parser = CartPrefs.json;
                            if (parser == null) {
                                parser = new Gson();
                                CartPrefs.json = parser;
                            }
                            Type type = CartPrefs.itemListType;
                            // The element type comes from CartPrefs.itemListType; a JSON null
                            // gives a null list, which is handled as an empty cart.
                            List saved = (List) parser.fromJson(json, TypeToken.get(type));
                            if (saved == null) {
                                restored = new ArrayList<>();
                            } else {
                                restored = new ArrayList<>(saved.size());
                                for (CartItem item : (List<CartItem>) saved) {
                                    if (item != null) {
                                        Product product = item.product;
                                        // Drop entries that can no longer be shown or ordered
                                        if (product == null || product.terms == null || item.qty <= 0) {
                                            continue;
                                        }
                                        // Kept entries are normalised in place: a null size or
                                        // color becomes an empty string.
                                        if (item.size == null) {
                                            item.size = "";
                                        }
                                        if (item.color == null) {
                                            item.color = "";
                                        }
                                        restored.add(item);
                                    }
                                }
                            }
                        } else {
                            restored = new ArrayList<>();
                        }
                    } else {
                        // Missing or expired cart
                        CartPrefs.clear();
                        restored = new ArrayList<>();
                    }
                }
            } catch (Exception e) {
                // Any failure while reading or parsing wipes the saved cart, so the same data is
                // not parsed again on the next start.
                CartPrefs.clear();
                restored = new ArrayList<>();
            }
        }
        cart.addAll(restored);

        CompatHelper.createNotificationChannels(this);

        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this, (byte) 0));
    }
}
