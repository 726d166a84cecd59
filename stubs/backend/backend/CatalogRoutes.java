/* Part of the backend stand-in (see BackendServer): home feed, products, categories, suppliers, favourites. */
package backend;

import static backend.BackendServer.error;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class CatalogRoutes {
    static final int PER_PAGE = 10;
    /** Starting stock beyond seed.json: electronics accessories, so that category runs past one page. */
    private static final String[] ACCESSORIES = {"মোবাইল চার্জার", "ইউএসবি কেবল", "পাওয়ার ব্যাংক", "ইয়ারফোন",
            "মোবাইল কভার", "স্ক্রিন প্রটেক্টর", "স্মার্ট ওয়াচ", "ব্লুটুথ স্পিকার", "মেমোরি কার্ড", "পেন ড্রাইভ",
            "ওয়াইফাই রাউটার", "কম্পিউটার মাউস"};
    private final BackendServer s;
    final Map<String, Set<Integer>> favourites = new HashMap<>();
    private final List<JsonObject> stock = new ArrayList<>();
    /** Buyers' reviews by product id (starting values). */
    final Map<Integer, JsonArray> reviews = new HashMap<>();

    CatalogRoutes(BackendServer s) {
        this.s = s;
        for (int i = 0; i < ACCESSORIES.length; i++) {
            long price = 200 + 50L * i;
            JsonObject p = obj("id", 101 + i, "name", ACCESSORIES[i], "description", ACCESSORIES[i] + " (ভালো মান)",
                    "unit", "পিস", "category_id", 2, "supplier_id", 1, "vendor_price", price - 50, "current_price", price,
                    "max_price", price * 7 / 5, "mrp", price * 7 / 5 + 100, "stock", 40 - 3 * i, "advance_amount", 0,
                    "cod_allowed", true, "sizes", new JsonArray(), "colors", new JsonArray(), "images", new JsonArray(),
                    "rating_avg", 0, "rating_count", 0, "flash", false, "trending", false, "video_url", null);
            stock.add(p);
        }
        JsonArray shirt = new JsonArray();
        shirt.add(obj("id", 1, "user_name", "নাসরিন", "rating", 5, "comment", "কাপড় খুব আরামদায়ক।", "created_at", "2026-11-02T09:30:00Z"));
        shirt.add(obj("id", 2, "user_name", "তানভীর", "rating", 4, "comment", "সাইজ ঠিক আছে, রং একটু হালকা।", "created_at", "2026-11-10T15:00:00Z"));
        reviews.put(1, shirt);
    }

    void register() {
        s.route("GET", "v1/categories", false, r -> ok(obj("data", s.seed.getAsJsonArray("categories"))));
        s.route("GET", "v1/products/suggest", false, r -> {
            String q = lower(r.query.get("q"));
            JsonArray names = new JsonArray();
            for (JsonObject p : products()) {
                if (!q.isEmpty() && lower(str(p, "name")).contains(q) && names.size() < 8) names.add(str(p, "name"));
            }
            return ok(obj("data", names));
        });
        s.route("GET", "v1/products", false, r -> ok(page(r, filter(r), r.intQuery("page", 1))));
        s.route("GET", "v1/products/{id}", false, r -> {
            JsonObject p = product(Integer.parseInt(r.path.get("id")));
            return p == null ? error(404, "Product not found.") : ok(detail(p, r.user));
        });
        s.route("GET", "v1/suppliers", false, r -> ok(suppliers(r.intQuery("page", 1))));
        s.route("GET", "v1/favourites", true, r -> {
            Set<Integer> fav = favs(r.user);
            return ok(page(r, p -> fav.contains(p.get("id").getAsInt()), r.intQuery("page", 1)));
        });
        s.route("POST", "v1/favourites/{id}", true, r -> setFavourite(r, true));
        s.route("DELETE", "v1/favourites/{id}", true, r -> setFavourite(r, false));
        s.route("GET", "v1/home", false, r -> {
            JsonObject home = new JsonObject();
            home.add("banners", s.seed.getAsJsonArray("banners"));
            home.add("categories", s.seed.getAsJsonArray("categories"));
            home.add("flash", page(r, p -> bool(p, "flash"), 1));
            home.add("trending", page(r, p -> bool(p, "trending"), 1));
            home.add("products", page(r, p -> true, 1));
            home.add("suppliers", suppliers(1));
            home.add("notices", obj("data", s.seed.getAsJsonArray("notices")));
            home.addProperty("unread_count", r.user == null ? 0 : s.notify.unread(r.user));
            home.addProperty("premium_upgrade_fee", s.seed.get("premium_upgrade_fee").getAsLong());
            if (r.user != null && r.user.has("referral_code")) home.add("referral_code", r.user.get("referral_code"));
            return ok(home);
        });
    }

    List<JsonObject> products() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("products")) list.add(e.getAsJsonObject());
        list.addAll(stock);
        return list;
    }

    JsonObject product(int id) {
        for (JsonObject p : products()) if (p.get("id").getAsInt() == id) return p;
        return null;
    }

    JsonObject supplier(int id) {
        for (JsonElement e : s.seed.getAsJsonArray("suppliers")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** Prices are shown to signed-in resellers whose verification is done. */
    static boolean pricesLocked(JsonObject user) {
        if (user == null) return true;
        String role = str(user, "role");
        return !("admin".equals(role) || "reseller".equals(role) && bool(user, "verified_reseller"));
    }

    private Predicate<JsonObject> filter(BackendServer.Req r) {
        String category = r.query.get("category_id");
        String supplier = r.query.get("supplier_id");
        String q = lower(r.query.get("q"));
        boolean flash = "1".equals(r.query.get("flash"));
        boolean trending = "1".equals(r.query.get("trending"));
        return p -> (category == null || category.equals(p.get("category_id").getAsString()))
                && (supplier == null || supplier.equals(p.get("supplier_id").getAsString()))
                && (q.isEmpty() || lower(str(p, "name")).contains(q) || lower(str(p, "description")).contains(q))
                && (!flash || bool(p, "flash")) && (!trending || bool(p, "trending"));
    }

    private JsonObject page(BackendServer.Req r, Predicate<JsonObject> keep, int page) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject p : products()) if (!"pending".equals(str(p, "status")) && keep.test(p)) all.add(p); // a new product waits for review
        boolean locked = pricesLocked(r.user);
        JsonArray data = new JsonArray();
        int from = (Math.max(page, 1) - 1) * PER_PAGE;
        for (int i = from; i < Math.min(all.size(), from + PER_PAGE); i++) {
            JsonObject p = all.get(i);
            JsonObject item = obj("id", p.get("id"), "name", p.get("name"), "mrp", p.get("mrp"),
                    "current_price", locked ? 0 : p.get("current_price").getAsLong(),
                    "max_price", locked ? 0 : p.get("max_price").getAsLong(), "stock", p.get("stock"),
                    "price_locked", locked);
            item.add("images", images(p));
            data.add(item);
        }
        int last = Math.max(1, (all.size() + PER_PAGE - 1) / PER_PAGE);
        return obj("data", data, "current_page", page, "last_page", last, "total", all.size());
    }

    private JsonObject suppliers(int page) {
        JsonArray all = s.seed.getAsJsonArray("suppliers");
        JsonArray data = new JsonArray();
        int from = (Math.max(page, 1) - 1) * PER_PAGE;
        for (int i = from; i < Math.min(all.size(), from + PER_PAGE); i++) data.add(all.get(i));
        int last = Math.max(1, (all.size() + PER_PAGE - 1) / PER_PAGE);
        return obj("data", data, "meta", obj("current_page", page, "last_page", last, "total", all.size(), "per_page", PER_PAGE));
    }

    private JsonObject detail(JsonObject p, JsonObject user) {
        JsonObject d = p.deepCopy();
        boolean locked = pricesLocked(user);
        d.addProperty("price_locked", locked);
        if (locked) {
            d.addProperty("current_price", 0);
            d.addProperty("max_price", 0);
            d.addProperty("advance_amount", 0);
        }
        d.remove("vendor_price");
        d.add("images", images(p));
        d.addProperty("is_favourite", user != null && favs(user).contains(p.get("id").getAsInt()));
        for (JsonElement c : s.seed.getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("id").equals(p.get("category_id"))) d.add("category", c);
        }
        JsonObject sup = supplier(p.get("supplier_id").getAsInt());
        if (sup != null) d.add("store", sup);
        if (!d.has("reviews")) d.add("reviews", reviews.getOrDefault(p.get("id").getAsInt(), new JsonArray()).deepCopy());
        return d;
    }

    /** The product's images, each with its public URL: a stored path is served under storage/. */
    private JsonArray images(JsonObject p) {
        JsonArray list = new JsonArray();
        if (!p.has("images")) return list;
        for (JsonElement e : p.getAsJsonArray("images")) {
            JsonObject img = e.getAsJsonObject().deepCopy();
            String path = str(img, "path");
            if (str(img, "url") == null && path != null) img.addProperty("url", s.baseUrl() + "storage/" + path);
            list.add(img);
        }
        return list;
    }

    private BackendServer.Resp setFavourite(BackendServer.Req r, boolean on) {
        int id = Integer.parseInt(r.path.get("id"));
        if (product(id) == null) return error(404, "Product not found.");
        if (on) favs(r.user).add(id); else favs(r.user).remove(id);
        return ok(obj("favourite", on));
    }

    private Set<Integer> favs(JsonObject user) {
        return favourites.computeIfAbsent(str(user, "phone"), k -> new HashSet<>());
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static String lower(String v) {
        return v == null ? "" : v.trim().toLowerCase(Locale.ROOT);
    }
}
