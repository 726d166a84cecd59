/* Part of the backend stand-in (see BackendServer): supplier endpoints. */
package backend;

import static backend.BackendServer.error;
import static backend.BackendServer.fieldError;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.CatalogRoutes.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The supplier application (its fee, paid by manual payment, is kept on the user as
 * "supplier_fee": see feePaid), the shop profile, and the supplier's own products; an order's
 * escrow comes out of the supplier's wallet (WalletRoutes).
 */
public final class SupplierRoutes {
    /** The registration fee, in taka. */
    public static final long REGISTRATION_FEE = 500;
    /** The platform's commission on a product's vendor price, in percent: the reseller's lowest price adds it. */
    static final int COMMISSION_PERCENT = 10;
    private static final long IMAGE_MAX_BYTES = 5L * 1024 * 1024;
    private final BackendServer s;
    private long nextApplication = 1, nextProduct = 501, nextFile = 1;

    SupplierRoutes(BackendServer s) {
        this.s = s;
    }

    /** The supplier area of this backend (for the manual payment and tests). */
    public static SupplierRoutes of(BackendServer s) {
        return s.supplier;
    }

    void register() {
        s.route("GET", "v1/supplier/application", true, this::application);
        s.route("POST", "v1/supplier/register", true, this::registerSupplier);
        s.route("GET", "v1/supplier/profile", true, r -> {
            JsonObject sup = supplierOf(r.user);
            return sup == null ? error(403, "Only suppliers have a shop.") : ok(profile(sup, r.user));
        });
        s.route("POST", "v1/supplier/profile", true, this::updateProfile);
        s.route("GET", "v1/supplier/products", true, this::products);
        s.route("POST", "v1/supplier/products", true, r -> saveProduct(r, null));
        s.route("GET", "v1/supplier/products/{id}", true, r -> {
            JsonObject p = own(r);
            return p == null ? error(404, "Product not found.") : ok(productView(p));
        });
        s.route("POST", "v1/supplier/products/{id}", true, r -> {
            JsonObject p = own(r);
            return p == null ? error(404, "Product not found.") : saveProduct(r, p);
        });
        s.route("DELETE", "v1/supplier/products/{id}", true, r -> {
            JsonObject p = own(r);
            if (p == null) return error(404, "Product not found.");
            for (JsonObject o : s.orders.orders) {
                String status = o.get("status").getAsString();
                boolean open = "pending".equals(status) || "processing".equals(status) || "shipping".equals(status);
                for (JsonElement line : o.getAsJsonArray("items")) {
                    if (open && line.getAsJsonObject().get("product_id").equals(p.get("id"))) {
                        return error(422, "This product has open orders.");
                    }
                }
            }
            s.seed.getAsJsonArray("products").remove(p);
            return ok(obj("message", "Product deleted."));
        });
    }

    // ----- the application and its fee -----

    /** Records the registration fee as paid and verified (the manual payment calls this once it matches). */
    public synchronized void feePaid(JsonObject user, String gateway, String msisdn, String trxId, long amount) {
        user.add("supplier_fee", obj("status", "verified", "gateway", gateway, "msisdn", msisdn, "trx_id", trxId,
                "amount", amount, "verified_at", Instant.now().toString()));
    }

    private BackendServer.Resp application(BackendServer.Req r) {
        JsonObject fee = r.user.has("supplier_fee") ? r.user.getAsJsonObject("supplier_fee") : new JsonObject();
        JsonObject a;
        if (r.user.has("supplier_application")) {
            a = r.user.getAsJsonObject("supplier_application").deepCopy();
        } else if (supplierOf(r.user) != null) {
            JsonObject sup = supplierOf(r.user);
            a = obj("id", sup.get("id"), "status", "active", "business_name", sup.get("name"),
                    "message", "Your shop is active.");
            fee = obj("status", "verified", "amount", REGISTRATION_FEE);
        } else {
            a = obj("has_application", false);
        }
        if (!a.has("has_application")) a.addProperty("has_application", true);
        a.addProperty("fee_paid", "verified".equals(str(fee, "status")));
        a.add("fee_status", fee.get("status"));
        a.addProperty("fee_amount", fee.has("amount") ? fee.get("amount").getAsLong() : REGISTRATION_FEE);
        a.add("fee_gateway", fee.get("gateway"));
        a.add("fee_msisdn", fee.get("msisdn"));
        a.add("fee_trx_id", fee.get("trx_id"));
        a.add("fee_verified_at", fee.get("verified_at"));
        return ok(a);
    }

    private BackendServer.Resp registerSupplier(BackendServer.Req r) {
        if (supplierOf(r.user) != null || r.user.has("supplier_application")
                && !"rejected".equals(str(r.user.getAsJsonObject("supplier_application"), "status"))) {
            return error(409, "An application has already been submitted.");
        }
        JsonObject fee = r.user.has("supplier_fee") ? r.user.getAsJsonObject("supplier_fee") : null;
        if (fee == null || !"verified".equals(str(fee, "status"))) {
            return new BackendServer.Resp(422, obj("message", "fee_not_verified", "fee_status", "unpaid"));
        }
        String[][] required = {{"business_name", "The business name is required."}, {"owner_name", "The owner name is required."},
                {"nid_number", "The NID number is required."}, {"address", "The address is required."},
                {"district", "The district is required."}, {"division", "The division is required."},
                {"account_number", "The account number is required."}, {"account_name", "The account name is required."}};
        for (String[] field : required) {
            if (blank(r.str(field[0]))) return fieldError(field[0], field[1]);
        }
        if (!r.str("nid_number").trim().matches("\\d{10}|\\d{13}|\\d{17}")) return fieldError("nid_number", "The NID number must have 10, 13 or 17 digits.");
        String bankType = r.str("bank_type");
        if (!"bkash".equals(bankType) && !"nagad".equals(bankType) && !"bank".equals(bankType)) return fieldError("bank_type", "The payout method is invalid.");
        if ("bank".equals(bankType) && blank(r.str("bank_name"))) return fieldError("bank_name", "The bank name is required.");
        if (!"bank".equals(bankType) && !r.str("account_number").trim().matches("01[3-9]\\d{8}")) return fieldError("account_number", "The wallet number is invalid.");
        Long inside = money(r.str("delivery_charge_inside_dhaka")), outside = money(r.str("delivery_charge_outside_dhaka"));
        if (inside == null) return fieldError("delivery_charge_inside_dhaka", "The delivery charge must be a whole amount.");
        if (outside == null) return fieldError("delivery_charge_outside_dhaka", "The delivery charge must be a whole amount.");
        String[] documents = {"nid_front", "nid_back", "trade_license_image"};
        for (String part : documents) {
            byte[] file = r.files.get(part);
            if (file == null && !"trade_license_image".equals(part)) return fieldError(part, "The " + part.replace('_', ' ') + " photo is required.");
            if (file != null && imageType(file) == null) return fieldError(part, "The " + part.replace('_', ' ') + " must be an image.");
            if (file != null && file.length > IMAGE_MAX_BYTES) return fieldError(part, "The " + part.replace('_', ' ') + " may not be greater than 5 MB.");
        }
        JsonObject a = obj("id", nextApplication++, "status", "pending", "message", "Your application is being reviewed.",
                "business_name", r.str("business_name").trim(), "submitted_at", Instant.now().toString());
        for (String key : new String[]{"owner_name", "nid_number", "trade_license", "address", "district", "division",
                "postal_code", "bank_type", "account_number", "account_name", "bank_name", "branch_name", "routing_number"}) {
            if (!blank(r.str(key))) a.addProperty(key, r.str(key).trim());
        }
        a.addProperty("delivery_charge_inside_dhaka", inside);
        a.addProperty("delivery_charge_outside_dhaka", outside);
        a.addProperty("documents", r.files.containsKey("trade_license_image") ? 3 : 2);
        for (String part : documents) {
            byte[] file = r.files.get(part);
            if (file == null) continue;
            a.addProperty(part, "storage/documents/" + a.get("id").getAsLong() + "-" + part + "." + imageType(file));
            s.files.put(a.get(part).getAsString(), file);
        }
        r.user.add("supplier_application", a);
        return new BackendServer.Resp(201, obj("status", "pending", "message", "Application submitted.", "fee_status", "verified",
                "fee_amount", fee.get("amount"), "profile_id", a.get("id"),
                "note", "Your application for " + str(a, "business_name") + " has been sent for review."));
    }

    // ----- the shop profile -----

    private JsonObject profile(JsonObject sup, JsonObject user) {
        JsonObject p = obj("status", "active", "fee_status", "verified", "business_name", sup.get("name"),
                "owner_name", sup.has("owner_name") ? sup.get("owner_name") : user.get("name"), "logo", sup.get("logo"),
                "division", sup.get("division"), "district", sup.get("district"), "address", sup.get("address"),
                "postal_code", sup.get("postal_code"), "bank_type", sup.get("bank_type"),
                "account_number", sup.get("account_number"), "account_name", sup.get("account_name"),
                "delivery_charge_inside_dhaka", sup.get("delivery_charge_inside_dhaka"),
                "delivery_charge_outside_dhaka", sup.get("delivery_charge_outside_dhaka"),
                "delivery_charge_advance", CatalogRoutes.bool(sup, "delivery_charge_advance"));
        return p;
    }

    private BackendServer.Resp updateProfile(BackendServer.Req r) {
        JsonObject sup = supplierOf(r.user);
        if (sup == null) return error(403, "Only suppliers have a shop.");
        String name = r.str("business_name");
        if (blank(name) || name.trim().length() < 2) return fieldError("business_name", "The business name must be at least 2 characters.");
        Long inside = money(r.str("delivery_charge_inside_dhaka")), outside = money(r.str("delivery_charge_outside_dhaka"));
        if (inside == null) return fieldError("delivery_charge_inside_dhaka", "The delivery charge must be a whole amount.");
        if (outside == null) return fieldError("delivery_charge_outside_dhaka", "The delivery charge must be a whole amount.");
        byte[] logo = r.files.get("logo");
        String ext = logo == null ? null : imageType(logo);
        if (logo != null && ext == null) return fieldError("logo", "The logo must be an image.");
        if (logo != null && logo.length > IMAGE_MAX_BYTES) return fieldError("logo", "The logo may not be greater than 5 MB.");
        sup.addProperty("name", name.trim());
        for (String key : new String[]{"address", "district", "division"}) {
            if (r.str(key) != null) sup.addProperty(key, r.str(key).trim());
        }
        sup.addProperty("delivery_charge_inside_dhaka", inside);
        sup.addProperty("delivery_charge_outside_dhaka", outside);
        sup.addProperty("delivery_charge_advance", "1".equals(r.str("delivery_charge_advance")));
        if (logo != null) sup.addProperty("logo", "storage/logos/" + sup.get("id").getAsLong() + "-" + nextFile++ + "." + ext);
        if (logo != null) s.files.put(sup.get("logo").getAsString(), logo);
        JsonObject p = profile(sup, r.user);
        p.addProperty("message", "Shop updated.");
        return ok(p);
    }

    // ----- products -----

    private BackendServer.Resp products(BackendServer.Req r) {
        JsonObject sup = supplierOf(r.user);
        if (sup == null) return error(403, "Only suppliers have products.");
        String status = r.query.get("status");
        List<JsonObject> mine = new ArrayList<>();
        Map<String, Integer> counts = new TreeMap<>();
        for (JsonObject p : s.catalog.products()) {
            if (!p.get("supplier_id").equals(sup.get("id"))) continue;
            counts.merge(status(p), 1, Integer::sum);
            if (blank(status) || status.equals(status(p))) mine.add(p);
        }
        int page = Math.max(1, r.intQuery("page", 1));
        JsonArray data = new JsonArray();
        int from = (page - 1) * CatalogRoutes.PER_PAGE;
        for (int i = from; i < Math.min(mine.size(), from + CatalogRoutes.PER_PAGE); i++) {
            JsonObject p = productView(mine.get(i));
            data.add(obj("id", p.get("id"), "name", p.get("name"), "current_price", p.get("current_price"),
                    "max_price", p.get("max_price"), "mrp", p.get("mrp"), "stock", p.get("stock"), "status", p.get("status"),
                    "images", p.get("images"), "price_locked", false));
        }
        int total = 0;
        for (int n : counts.values()) total += n;
        JsonObject countsJson = obj("total", total);
        for (String key : new String[]{"approved", "pending", "rejected", "paused"}) countsJson.addProperty(key, counts.getOrDefault(key, 0));
        return ok(obj("data", data, "current_page", page, "last_page", Math.max(1, (mine.size() + CatalogRoutes.PER_PAGE - 1) / CatalogRoutes.PER_PAGE),
                "total", mine.size(), "counts", countsJson));
    }

    /** Creates a product (existing == null) or updates one of the supplier's; either goes to review. */
    private BackendServer.Resp saveProduct(BackendServer.Req r, JsonObject existing) {
        JsonObject sup = supplierOf(r.user);
        if (sup == null) return error(403, "Only suppliers can add products.");
        Long category = money(r.str("category_id"));
        boolean known = false;
        for (JsonElement c : s.seed.getAsJsonArray("categories")) known |= category != null && c.getAsJsonObject().get("id").getAsLong() == category;
        if (!known) return fieldError("category_id", "The selected category is invalid.");
        String name = r.str("name"), description = r.str("description");
        if (blank(name) || name.trim().length() < 3) return fieldError("name", "The name must be at least 3 characters.");
        if (blank(description) || description.trim().length() < 10) return fieldError("description", "The description must be at least 10 characters.");
        Long vendor = money(r.str("vendor_price")), max = money(r.str("max_price")), stock = money(r.str("stock"));
        Long advance = blank(r.str("advance_amount")) ? Long.valueOf(0) : money(r.str("advance_amount"));
        if (vendor == null || vendor <= 0) return fieldError("vendor_price", "The price must be greater than 0.");
        long current = vendor + (vendor * COMMISSION_PERCENT + 99) / 100;
        if (max == null || max < current) return fieldError("max_price", "The maximum price must be at least " + current + " (your price with the " + COMMISSION_PERCENT + "% commission).");
        if (stock == null) return fieldError("stock", "The stock must be 0 or more.");
        if (advance == null || advance > current) return fieldError("advance_amount", "The advance may not be more than the price.");
        List<byte[]> images = filesNamed(r, "images[]");
        if (existing == null && images.isEmpty()) return fieldError("images", "At least one image is required.");
        for (byte[] image : images) {
            if (imageType(image) == null) return fieldError("images", "Each image must be an image file.");
            if (image.length > IMAGE_MAX_BYTES) return fieldError("images", "Each image may not be greater than 5 MB.");
        }
        JsonObject p = existing != null ? existing : obj("id", nextProduct++, "supplier_id", sup.get("id"), "rating_avg", 0,
                "rating_count", 0, "flash", false, "trending", false, "video_url", null, "images", new JsonArray());
        long id = p.get("id").getAsLong();
        p.addProperty("category_id", category);
        p.addProperty("name", name.trim());
        p.addProperty("description", description.trim());
        p.addProperty("unit", blank(r.str("unit")) ? "পিস" : r.str("unit").trim());
        p.addProperty("vendor_price", vendor);
        p.addProperty("current_price", current);
        p.addProperty("max_price", max);
        p.addProperty("mrp", max);
        p.addProperty("stock", stock);
        p.addProperty("advance_amount", advance);
        p.addProperty("cod_allowed", !"0".equals(r.str("cod_allowed")));
        p.addProperty("status", "pending");
        JsonArray sizes = new JsonArray();
        for (int i = 0; r.str("sizes[" + i + "]") != null; i++) sizes.add(r.str("sizes[" + i + "]"));
        p.add("sizes", sizes);
        JsonArray colors = new JsonArray();
        JsonArray kept = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("images")) {
            if (images.isEmpty() && str(e.getAsJsonObject(), "color_name") == null) kept.add(e);
        }
        for (int i = 0; r.str("colors[" + i + "][name]") != null; i++) {
            String color = r.str("colors[" + i + "][name]");
            byte[] image = r.files.get("color_images[" + i + "]");
            String path = image == null || imageType(image) == null ? null
                    : "products/" + id + "-" + nextFile++ + "." + imageType(image);
            if (path != null) s.files.put("storage/" + path, image);
            // A colour still listed with no new image keeps the one it had.
            for (JsonElement e : p.getAsJsonArray("images")) if (image == null && color.equals(str(e.getAsJsonObject(), "color_name"))) path = str(e.getAsJsonObject(), "path");
            if (path != null) kept.add(obj("path", path, "url", null, "color_name", color));
            colors.add(obj("name", color, "hex", r.str("colors[" + i + "][hex]"), "image", path == null ? null : "storage/" + path, "images", new JsonArray()));
        }
        for (byte[] image : images) {
            String path = "products/" + id + "-" + nextFile++ + "." + imageType(image);
            s.files.put("storage/" + path, image);
            kept.add(obj("path", path, "url", null, "color_name", null));
        }
        p.add("colors", colors);
        p.add("images", kept);
        if (r.files.containsKey("video")) {
            p.addProperty("video_url", "storage/products/videos/" + id + "-" + nextFile++ + ".mp4");
            s.files.put(p.get("video_url").getAsString(), r.files.get("video"));
        } else if ("1".equals(r.str("remove_video"))) {
            p.add("video_url", null);
        }
        if (existing == null) s.seed.getAsJsonArray("products").add(p);
        return new BackendServer.Resp(existing == null ? 201 : 200, obj("message", existing == null ? "Product created." : "Product updated.",
                "status", "pending", "product_id", id));
    }

    private JsonObject productView(JsonObject p) {
        JsonObject v = p.deepCopy();
        v.addProperty("status", status(p));
        v.addProperty("is_trending", CatalogRoutes.bool(p, "trending"));
        JsonArray images = new JsonArray();
        long n = 1;
        for (JsonElement e : p.getAsJsonArray("images")) {
            JsonObject img = e.getAsJsonObject();
            String url = str(img, "url") != null ? str(img, "url") : str(img, "path") == null ? null : s.baseUrl() + "storage/" + str(img, "path");
            images.add(obj("id", n, "url", url, "is_primary", n++ == 1, "color_name", img.get("color_name")));
        }
        v.add("images", images);
        return v;
    }

    private JsonObject own(BackendServer.Req r) {
        JsonObject sup = supplierOf(r.user);
        JsonObject p;
        try {
            p = s.catalog.product(Integer.parseInt(r.path.get("id")));
        } catch (NumberFormatException e) {
            return null;
        }
        return sup == null || p == null || !p.get("supplier_id").equals(sup.get("id")) ? null : p;
    }

    private static String status(JsonObject p) {
        return p.has("status") ? p.get("status").getAsString() : "approved";
    }

    // ----- the wallet that holds an order's escrow -----

    /** What the supplier keeps in escrow to confirm an order: the reseller's income and the platform's commission. */
    long escrow(JsonObject order) {
        long commission = 0;
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject p = s.catalog.product(line.get("product_id").getAsInt());
            if (p != null) commission += (line.get("cost_price").getAsLong() - p.get("vendor_price").getAsLong()) * line.get("quantity").getAsLong();
        }
        return order.get("reseller_profit").getAsLong() + Math.max(0, commission);
    }


    // ----- helpers -----

    /** The supplier record (seed "suppliers") of a supplier user, or null. */
    JsonObject supplierOf(JsonObject user) {
        for (JsonElement e : s.seed.getAsJsonArray("suppliers")) {
            JsonObject sup = e.getAsJsonObject();
            if (sup.get("user_id").getAsLong() == user.get("id").getAsLong()) return sup;
        }
        return null;
    }

    /** Every file part sent under this name (repeated parts are kept as name#1, name#2, ...). */
    private static List<byte[]> filesNamed(BackendServer.Req r, String name) {
        List<byte[]> list = new ArrayList<>();
        if (r.files.containsKey(name)) list.add(r.files.get(name));
        for (int i = 1; r.files.containsKey(name + "#" + i); i++) list.add(r.files.get(name + "#" + i));
        return list;
    }

    /** A whole non-negative amount, or null. */
    private static Long money(String value) {
        try {
            long v = Long.parseLong(value == null ? "" : value.trim());
            return v < 0 ? null : v;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** "png", "jpg" or "webp" from the file's first bytes, or null when it is no image. */
    static String imageType(byte[] b) {
        if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "png";
        if (b.length > 3 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8) return "jpg";
        if (b.length > 12 && b[0] == 'R' && b[1] == 'I' && b[8] == 'W' && b[9] == 'E') return "webp";
        return null;
    }
}
