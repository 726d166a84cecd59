/* Part of the backend stand-in (see BackendServer): resellers' orders and the suppliers' side of them. */
package backend;

import static backend.BackendServer.error;
import static backend.BackendServer.fieldError;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OrderRoutes {
    private final BackendServer s;
    public final List<JsonObject> orders = new ArrayList<>();
    private final Map<String, JsonObject> byIdempotencyKey = new HashMap<>();
    private long nextId = 1001;

    OrderRoutes(BackendServer s) {
        this.s = s;
    }

    void register() {
        s.route("POST", "v1/reseller/orders", true, this::place);
        s.route("GET", "v1/reseller/orders", true, r -> list(r, o -> o.get("reseller_phone").getAsString().equals(phone(r.user)), o -> o));
        s.route("GET", "v1/reseller/orders/{id}", true, r -> {
            JsonObject o = mine(r);
            return o == null ? error(404, "Order not found.") : ok(obj("data", o));
        });
        s.route("POST", "v1/reseller/orders/{id}/cancel", true, r -> {
            JsonObject o = mine(r);
            if (o == null) return error(404, "Order not found.");
            String reason = r.str("reason");
            if (reason == null || reason.trim().isEmpty()) return fieldError("reason", "A reason is required.");
            String status = o.get("status").getAsString();
            if (!"pending".equals(status) && !"processing".equals(status)) return error(422, "This order can no longer be cancelled.");
            long refunded = o.get("advance_paid").getAsLong();
            if (refunded > 0) s.wallet.add(phone(r.user), "credit", refunded, "advance_refund", o.get("id").getAsLong(), "Advance refund of order " + o.get("order_number").getAsString());
            o.addProperty("advance_paid", 0);
            JsonObject sup = s.catalog.supplier(supplierOf(o));
            for (JsonObject u : s.users.values()) if (sup != null && u.get("id").equals(sup.get("user_id"))) refundEscrow(o, phone(u));
            o.addProperty("status", "cancelled");
            o.addProperty("cancel_reason", reason.trim());
            return ok(obj("message", "Order cancelled.", "order_id", o.get("id"), "refunded", refunded, "status", "cancelled"));
        });
        s.route("GET", "v1/supplier/orders", true, r -> list(r, o -> supplierOf(o) == supplierId(r.user), this::withEscrow));
        s.route("GET", "v1/supplier/orders/{id}", true, r -> {
            JsonObject o = supplied(r);
            if (o == null) return error(404, "Order not found.");
            JsonObject d = withEscrow(o);
            d.addProperty("wallet_available", s.wallet.balance(r.user.get("phone").getAsString())[0]);
            d.add("reseller_income", o.get("reseller_profit"));
            return ok(d);
        });
        s.route("PUT", "v1/supplier/orders/{id}/confirm", true, r -> {
            JsonObject o = supplied(r);
            long escrow = o == null || !"pending".equals(o.get("status").getAsString()) ? 0 : s.supplier.escrow(o);
            if (escrow > s.wallet.balance(r.user.get("phone").getAsString())[0]) return error(422, "wallet_low");
            BackendServer.Resp resp = move(r, "pending", "processing", "Order confirmed.");
            if (resp.status == 200 && escrow > 0) {
                s.wallet.add(r.user.get("phone").getAsString(), "debit", escrow, "escrow", o.get("id").getAsLong(), "Escrow of order " + o.get("order_number").getAsString());
                o.addProperty("escrow_held", escrow);
            }
            return resp;
        });
        s.route("PUT", "v1/supplier/orders/{id}/ship", true, r -> move(r, "processing", "shipping", "Order shipped."));
        s.route("PUT", "v1/supplier/orders/{id}/deliver", true, r -> move(r, "shipping", "delivered", "Order delivered."));
        s.route("POST", "v1/supplier/orders/{id}/cancel", true, r -> {
            JsonObject o = supplied(r);
            if (o == null) return error(404, "Order not found.");
            String status = o.get("status").getAsString();
            if (!"pending".equals(status) && !"processing".equals(status)) return error(422, "This order can no longer be cancelled.");
            String reason = r.str("reason");
            if (reason == null || reason.trim().isEmpty()) return fieldError("reason", "A reason is required.");
            long refunded = refundEscrow(o, phone(r.user));
            o.addProperty("status", "cancelled");
            o.addProperty("cancel_reason", reason.trim());
            return ok(obj("message", "Order cancelled.", "refunded", refunded));
        });
    }

    private BackendServer.Resp place(BackendServer.Req r) {
        String key = r.str("idempotency_key");
        if (key != null && byIdempotencyKey.containsKey(key)) return ok(receipt(byIdempotencyKey.get(key)));
        String name = r.str("customer_name"), customerPhone = r.str("customer_phone");
        if (name == null || name.trim().isEmpty()) return fieldError("customer_name", "The customer name is required.");
        if (customerPhone == null || !customerPhone.matches("01[3-9]\\d{8}")) return fieldError("customer_phone", "Invalid phone number.");
        if (r.str("customer_address") == null || r.str("customer_address").trim().isEmpty()) return fieldError("customer_address", "The address is required.");
        JsonArray items = r.body.has("items") ? r.body.getAsJsonArray("items") : new JsonArray();
        if (items.size() == 0) return fieldError("items", "The order has no items.");
        JsonArray lines = new JsonArray();
        long productTotal = 0, profit = 0, delivery = 0, advance = 0;
        int supplier = -1;
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject p = s.catalog.product(item.get("product_id").getAsInt());
            if (p == null) return fieldError("items", "Product not found.");
            int qty = item.get("quantity").getAsInt();
            long price = item.get("sell_price").getAsLong();
            long min = p.get("current_price").getAsLong(), max = p.get("max_price").getAsLong();
            if (qty < 1 || qty > p.get("stock").getAsInt()) return fieldError("items", "Not enough stock for " + p.get("name").getAsString() + ".");
            if (price < min || price > max) return fieldError("items", "The selling price must be between " + min + " and " + max + ".");
            p.addProperty("stock", p.get("stock").getAsInt() - qty);
            supplier = p.get("supplier_id").getAsInt();
            productTotal += price * qty;
            profit += (price - min) * qty;
            // A product with an advance (its terms: the delivery charge is paid first) makes the order ask for one.
            if (p.has("advance_amount") && p.get("advance_amount").getAsLong() > 0) advance = -1;
            JsonObject line = obj("product_id", p.get("id"), "product_name", p.get("name"), "quantity", qty,
                    "sell_price", price, "line_total", price * qty, "size_name", item.get("size_name"),
                    "color_name", item.get("color_name"), "reseller_income", (price - min) * qty, "cost_price", min);
            lines.add(line);
        }
        JsonObject sup = s.catalog.supplier(supplier);
        String district = r.str("customer_district");
        if (sup != null) {
            boolean inside = district != null && district.trim().equalsIgnoreCase(CatalogRoutes.str(sup, "district"));
            delivery = sup.get(inside ? "delivery_charge_inside_dhaka" : "delivery_charge_outside_dhaka").getAsLong();
            if (sup.get("delivery_charge_advance").getAsBoolean()) advance = -1;
        }
        advance = advance < 0 ? delivery : 0;
        String payment = r.str("payment_method") == null ? "cod" : r.str("payment_method");
        JsonObject o = obj("id", nextId, "order_number", "BC-" + nextId, "status", "pending", "product_total", productTotal,
                "delivery_charge", delivery, "advance_paid", 0, "due_on_delivery", productTotal + delivery,
                "customer_total", productTotal + delivery, "is_cod", "cod".equals(payment), "payment_method", payment, "customer_name", name.trim(), "customer_phone", customerPhone,
                "customer_district", district, "customer_address", r.str("customer_address"),
                "created_at", java.time.Instant.now().toString(), "item_count", lines.size(), "reseller_profit", profit,
                "reseller_phone", phone(r.user), "supplier_id", supplier, "advance_due", advance);
        o.add("items", lines);
        nextId++;
        orders.add(0, o);
        if (key != null) byIdempotencyKey.put(key, o);
        return new BackendServer.Resp(201, receipt(o));
    }

    private JsonObject receipt(JsonObject o) {
        long advance = o.get("advance_due").getAsLong();
        return obj("order_id", o.get("id"), "order_number", o.get("order_number"), "status", o.get("status"),
                "needs_payment", advance > 0 || !"cod".equals(o.get("payment_method").getAsString()),
                "product_total", o.get("product_total"), "delivery_charge", o.get("delivery_charge"),
                "delivery_charge_paid", false, "advance_paid", o.get("advance_paid"),
                "due_on_delivery", o.get("due_on_delivery"), "profit_preview", o.get("reseller_profit"),
                "message", "Order placed.");
    }

    /** A copy for the supplier: the escrow that confirming it takes from the wallet, and whether it is held. */
    private JsonObject withEscrow(JsonObject o) {
        JsonObject d = o.deepCopy();
        d.addProperty("escrow_amount", o.has("escrow_held") ? o.get("escrow_held").getAsLong() : s.supplier.escrow(o));
        d.addProperty("escrow_held", o.has("escrow_held"));
        return d;
    }

    private BackendServer.Resp list(BackendServer.Req r, java.util.function.Predicate<JsonObject> mine, java.util.function.UnaryOperator<JsonObject> shown) {
        String status = r.query.get("status");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject o : orders) {
            if (mine.test(o) && (status == null || status.isEmpty() || status.equals(o.get("status").getAsString()))) all.add(o);
        }
        int page = Math.max(1, r.intQuery("page", 1));
        JsonArray data = new JsonArray();
        int from = (page - 1) * CatalogRoutes.PER_PAGE;
        for (int i = from; i < Math.min(all.size(), from + CatalogRoutes.PER_PAGE); i++) data.add(shown.apply(all.get(i)));
        int last = Math.max(1, (all.size() + CatalogRoutes.PER_PAGE - 1) / CatalogRoutes.PER_PAGE);
        return ok(obj("data", data, "meta", obj("current_page", page, "last_page", last, "total", all.size(), "per_page", CatalogRoutes.PER_PAGE)));
    }

    private BackendServer.Resp move(BackendServer.Req r, String from, String to, String message) {
        JsonObject o = supplied(r);
        if (o == null) return error(404, "Order not found.");
        if (!from.equals(o.get("status").getAsString())) return error(409, "The order is not " + from + ".");
        o.addProperty("status", to);
        o.addProperty(Map.of("processing", "confirmed_at", "shipping", "shipped_at", "delivered", "delivered_at").get(to), java.time.Instant.now().toString());
        s.notify.add(o.get("reseller_phone").getAsString(), "order_status", "Order " + o.get("order_number").getAsString(),
                "Status: " + to, obj("order_id", o.get("id")));
        return ok(obj("message", message));
    }

    /** A cancelled order's escrow goes back to the supplier's wallet; answers the amount. */
    private long refundEscrow(JsonObject o, String supplierPhone) {
        long refunded = o.has("escrow_held") ? o.remove("escrow_held").getAsLong() : 0;
        if (refunded > 0) s.wallet.add(supplierPhone, "credit", refunded, "escrow_refund", o.get("id").getAsLong(), "Escrow refund of order " + o.get("order_number").getAsString());
        return refunded;
    }

    private JsonObject mine(BackendServer.Req r) {
        long id = Long.parseLong(r.path.get("id"));
        for (JsonObject o : orders) {
            if (o.get("id").getAsLong() == id && o.get("reseller_phone").getAsString().equals(phone(r.user))) return o;
        }
        return null;
    }

    private JsonObject supplied(BackendServer.Req r) {
        long id = Long.parseLong(r.path.get("id"));
        for (JsonObject o : orders) {
            if (o.get("id").getAsLong() == id && supplierOf(o) == supplierId(r.user)) return o;
        }
        return null;
    }

    private static int supplierOf(JsonObject o) {
        return o.get("supplier_id").getAsInt();
    }

    /** The supplier id of a supplier user, or -2 for anyone else. */
    private int supplierId(JsonObject user) {
        for (JsonElement e : s.seed.getAsJsonArray("suppliers")) {
            JsonObject sup = e.getAsJsonObject();
            if (sup.get("user_id").getAsLong() == user.get("id").getAsLong()) return sup.get("id").getAsInt();
        }
        return -2;
    }

    private static String phone(JsonObject user) {
        return user.get("phone").getAsString();
    }
}
