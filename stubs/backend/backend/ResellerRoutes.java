/* Part of the backend stand-in (see BackendServer): reseller program, dashboard, verification, leaderboard, network, incentive. */
package backend;

import static backend.BackendServer.error;
import static backend.BackendServer.fieldError;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the reseller endpoints on the shared server and answers each request by recomputing
 * its figures from the server's orders, users and wallet, so no totals are stored here. program()
 * builds the reseller's status and coin conversion, and the convert route and incentive() read it
 * back. Referral trees, counts and the leaderboard come from scanning all users for a matching
 * "referred_by". Bonus history, incentive applications and claims are kept on the user's own JSON
 * object, with applications and claims numbered from nextRecord.
 */
public final class ResellerRoutes {
    static final int ACTIVE_ORDERS = 3, NEEDED_REFERRALS = 3, CAMPAIGN_ID = 1, CAMPAIGN_REFERRALS = 3;
    static final long VERIFY_FEE = 500, CAMPAIGN_BONUS = 2000;
    static final double COIN_TAKA = 0.1;
    private final BackendServer s;
    private long nextRecord = 1;

    ResellerRoutes(BackendServer s) {
        this.s = s;
    }

    void register() {
        s.route("GET", "v1/reseller/program-status", true, r -> ok(program(r.user)));
        s.route("POST", "v1/reseller/program/convert", true, r -> {
            JsonObject conversion = program(r.user).getAsJsonObject("conversion");
            if (!conversion.get("can_convert").getAsBoolean()) {
                return new BackendServer.Resp(422, obj("converted", 0, "message", "Nothing can be converted yet."));
            }
            long taka = conversion.get("convertible_taka").getAsLong();
            r.user.addProperty("bonus_wallet", 0);
            s.wallet.add(phone(r.user), "credit", taka, "bonus_convert", null, "Coins converted");
            for (JsonElement e : bonus(r.user)) { // the approved commissions are the coins converted
                if ("approved".equals(CatalogRoutes.str(e.getAsJsonObject(), "status"))) e.getAsJsonObject().addProperty("status", "converted");
            }
            return ok(obj("converted", taka, "message", "Converted."));
        });
        s.route("GET", "v1/reseller/program/bonus-history", true, r -> {
            JsonArray all = bonus(r.user);
            return ok(page(all, r.intQuery("page", 1), "coin_taka_rate", COIN_TAKA));
        });
        s.route("GET", "v1/reseller/dashboard", true, r -> {
            int total = 0, active = 0, delivered = 0;
            long profit = 0;
            for (JsonObject o : s.orders.orders) {
                if (!o.get("reseller_phone").getAsString().equals(phone(r.user))) continue;
                String status = o.get("status").getAsString();
                total++;
                if ("delivered".equals(status)) {
                    delivered++;
                    profit += o.get("reseller_profit").getAsLong();
                } else if (!"cancelled".equals(status)) {
                    active++;
                }
            }
            JsonObject body = obj("referral_code", r.user.get("referral_code"), "total_profit", profit, "total_orders", total,
                    "delivered_orders", delivered, "active_orders", active, "verified_referrals", verifiedReferrals(r.user));
            long[] wallet = s.wallet.balance(phone(r.user));
            body.add("wallet", obj("available", wallet[0], "held", wallet[1]));
            return ok(body);
        });
        s.route("GET", "v1/reseller/verify-info", true, r -> {
            JsonArray generations = new JsonArray();
            generations.add(obj("generation", 1, "percent", 10.0, "amount", VERIFY_FEE / 10));
            generations.add(obj("generation", 2, "percent", 5.0, "amount", VERIFY_FEE / 20));
            boolean verified = CatalogRoutes.bool(r.user, "verified_reseller");
            JsonObject referrer = null; // an unverified reseller is offered the code of whoever referred them
            for (JsonObject u : s.users.values()) if (u.get("id").equals(r.user.get("referred_by"))) referrer = u;
            JsonElement code = verified ? r.user.get("referral_code") : referrer == null ? null : referrer.get("referral_code");
            JsonObject body = obj("verification_fee", VERIFY_FEE, "referral_code", code,
                    "invite_link", s.baseUrl() + "join/" + CatalogRoutes.str(r.user, "referral_code"), "already_verified", verified);
            body.add("generations", generations);
            return ok(body);
        });
        s.route("GET", "v1/leaderboard", true, r -> {
            List<JsonObject> ranked = new ArrayList<>();
            for (JsonObject u : s.users.values()) if ("reseller".equals(CatalogRoutes.str(u, "role"))) ranked.add(u);
            ranked.sort((a, b) -> verifiedReferrals(b) != verifiedReferrals(a) ? verifiedReferrals(b) - verifiedReferrals(a)
                    : Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong()));
            JsonArray rows = new JsonArray();
            Integer mine = null;
            for (int i = 0; i < ranked.size(); i++) {
                JsonObject u = ranked.get(i);
                if (verifiedReferrals(u) == 0) continue;
                rows.add(obj("rank", rows.size() + 1, "id", u.get("id"), "name", u.get("name"), "verified_referrals",
                        verifiedReferrals(u), "direct_referrals", referrals(u).size()));
                if (u == r.user) mine = rows.size();
            }
            JsonObject body = page(rows, r.intQuery("page", 1));
            body.add("my_rank", mine == null ? null : BackendServer.GSON.toJsonTree(mine));
            return ok(body);
        });
        s.route("GET", "v1/reseller/network", true, r -> {
            JsonArray levels = new JsonArray();
            List<JsonObject> level = referrals(r.user);
            int total = 0, verified = 0;
            for (int depth = 1; !level.isEmpty(); depth++) {
                int v = 0;
                List<JsonObject> next = new ArrayList<>();
                for (JsonObject u : level) {
                    if (CatalogRoutes.bool(u, "verified_reseller")) v++;
                    next.addAll(referrals(u));
                }
                levels.add(obj("level", depth, "total", level.size(), "verified", v));
                total += level.size();
                verified += v;
                level = next;
            }
            JsonObject body = obj("total_referrals", total, "total_verified_referrals", verified);
            body.add("root", node(r.user));
            body.add("levels", levels);
            return ok(body);
        });
        s.route("GET", "v1/reseller/incentive", true, r -> ok(incentive(r.user)));
        s.route("POST", "v1/reseller/incentive/apply", true, r -> {
            if (!CatalogRoutes.bool(r.user, "premium")) return error(403, "Premium resellers only.");
            if (r.user.has("incentive_application")) return new BackendServer.Resp(409, obj("ok", false, "reason", "already_applied"));
            JsonElement ids = r.body.get("referral_ids");
            if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() < CAMPAIGN_REFERRALS) {
                return fieldError("referral_ids", "Choose " + CAMPAIGN_REFERRALS + " referrals.");
            }
            long id = nextRecord++;
            r.user.add("incentive_application", obj("id", id, "status", "approved", "method", "referrals",
                    "started_at", java.time.Instant.now().toString()));
            return ok(obj("ok", true, "application_id", id));
        });
        s.route("POST", "v1/reseller/incentive/claim", true, r -> {
            JsonObject step = incentive(r.user).getAsJsonArray("steps").get(0).getAsJsonObject();
            if (!step.get("can_claim").getAsBoolean()) return new BackendServer.Resp(422, obj("ok", false, "reason", "targets_not_met"));
            long id = nextRecord++;
            r.user.add("incentive_claim", obj("id", id, "status", "paid", "bonus_amount", CAMPAIGN_BONUS,
                    "paid_at", java.time.Instant.now().toString()));
            s.wallet.add(phone(r.user), "credit", CAMPAIGN_BONUS, "incentive", id, "Leader bonus");
            return ok(obj("ok", true, "claim_id", id));
        });
        s.route("GET", "v1/reseller/incentive/history", true, r -> {
            JsonArray apps = new JsonArray(), claims = new JsonArray();
            if (r.user.has("incentive_application")) {
                JsonObject a = r.user.getAsJsonObject("incentive_application");
                apps.add(obj("id", a.get("id"), "campaign", "Leader bonus", "method", a.get("method"), "status", a.get("status"),
                        "created_at", a.get("started_at")));
            }
            if (r.user.has("incentive_claim")) {
                JsonObject c = r.user.getAsJsonObject("incentive_claim");
                claims.add(obj("id", c.get("id"), "campaign", "Leader bonus", "bonus_amount", c.get("bonus_amount"),
                        "status", c.get("status"), "created_at", c.get("paid_at"), "paid_at", c.get("paid_at")));
            }
            JsonObject body = new JsonObject();
            body.add("applications", apps);
            body.add("claims", claims);
            return ok(body);
        });
    }

    /** The program state of a reseller, computed from their orders, referrals and coins. */
    JsonObject program(JsonObject user) {
        int completed = 0;
        for (JsonObject o : s.orders.orders) {
            if (o.get("reseller_phone").getAsString().equals(phone(user)) && "delivered".equals(o.get("status").getAsString())) completed++;
        }
        boolean active = completed >= ACTIVE_ORDERS;
        boolean premium = CatalogRoutes.bool(user, "premium");
        long coins = num(user, "bonus_wallet");
        int referrals = verifiedReferrals(user);
        boolean canConvert = active && referrals >= NEEDED_REFERRALS && coins > 0;
        JsonObject body = obj("active_order_threshold", ACTIVE_ORDERS, "is_active_reseller", active, "is_premium", premium,
                "premium_upgrade_fee", s.seed.get("premium_upgrade_fee").getAsLong(), "bonus_wallet", coins,
                "bonus_wallet_taka", Math.round(coins * COIN_TAKA), "main_wallet", s.wallet.balance(phone(user))[0],
                "completed_orders", completed, "coin_taka_rate", COIN_TAKA, "tier", premium ? "premium" : "basic");
        JsonObject commissions = new JsonObject();
        for (String status : new String[]{"pending", "approved", "converted"}) { // the commission records in each state
            long count = 0, amount = 0;
            for (JsonElement e : bonus(user)) {
                if (!status.equals(CatalogRoutes.str(e.getAsJsonObject(), "status"))) continue;
                count++;
                amount += num(e.getAsJsonObject(), "taka");
            }
            commissions.add(status, obj("count", count, "amount", amount));
        }
        body.add("commissions", commissions);
        body.add("conversion", obj("is_active", active, "active_referrals", referrals, "needed_referrals", NEEDED_REFERRALS,
                "convertible_amount", Math.round(coins * COIN_TAKA), "convertible_coins", canConvert ? coins : 0,
                "convertible_taka", canConvert ? Math.round(coins * COIN_TAKA) : 0, "can_convert", canConvert));
        return body;
    }

    private JsonObject incentive(JsonObject user) {
        boolean premium = CatalogRoutes.bool(user, "premium");
        JsonArray eligible = new JsonArray();
        for (JsonObject u : referrals(user)) {
            if (CatalogRoutes.bool(u, "verified_reseller")) eligible.add(obj("id", u.get("id"), "name", u.get("name"), "phone", u.get("phone")));
        }
        int current = eligible.size();
        boolean met = current >= CAMPAIGN_REFERRALS;
        JsonObject step = new JsonObject();
        step.add("campaign", obj("id", CAMPAIGN_ID, "name", "Leader bonus", "description", "Verify " + CAMPAIGN_REFERRALS + " referrals",
                "bonus_amount", CAMPAIGN_BONUS, "referral_requirement", CAMPAIGN_REFERRALS, "apply_fee", 0, "deadline", "2027-12-31"));
        if (user.has("incentive_application")) step.add("application", user.get("incentive_application"));
        JsonArray targets = new JsonArray();
        targets.add(obj("type", "referrals", "label", "Verified referrals", "required", CAMPAIGN_REFERRALS, "current", current, "done", met));
        step.add("targets", targets);
        step.addProperty("all_targets_met", met);
        step.addProperty("can_claim", premium && met && user.has("incentive_application") && !user.has("incentive_claim"));
        if (user.has("incentive_claim")) step.add("claim", user.get("incentive_claim"));
        JsonArray steps = new JsonArray();
        steps.add(step);
        JsonObject body = obj("is_active_reseller", program(user).get("is_active_reseller").getAsBoolean(), "eligible", premium,
                "has_campaign", true, "premium_upgrade_fee", s.seed.get("premium_upgrade_fee").getAsLong(),
                "tier", premium ? "premium" : "basic");
        body.add("eligible_referrals", eligible);
        body.add("steps", steps);
        return body;
    }

    private JsonObject node(JsonObject user) {
        JsonObject n = obj("id", user.get("id"), "name", user.get("name"), "verified", CatalogRoutes.bool(user, "verified_reseller"),
                "joined_at", user.has("joined_at") ? user.get("joined_at") : null);
        JsonArray children = new JsonArray();
        for (JsonObject c : referrals(user)) children.add(node(c));
        n.add("children", children);
        return n;
    }

    /** The users this user referred (their "referred_by" is this user's id). */
    List<JsonObject> referrals(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : s.users.values()) {
            if (u.has("referred_by") && u.get("referred_by").getAsLong() == user.get("id").getAsLong()) list.add(u);
        }
        return list;
    }

    int verifiedReferrals(JsonObject user) {
        int n = 0;
        for (JsonObject u : referrals(user)) if (CatalogRoutes.bool(u, "verified_reseller")) n++;
        return n;
    }

    private JsonArray bonus(JsonObject user) {
        if (!user.has("bonus_history")) user.add("bonus_history", new JsonArray());
        return user.getAsJsonArray("bonus_history");
    }

    private static JsonObject page(JsonArray all, int page, Object... extra) {
        page = Math.max(1, page);
        JsonArray data = new JsonArray();
        int from = (page - 1) * CatalogRoutes.PER_PAGE;
        for (int i = from; i < Math.min(all.size(), from + CatalogRoutes.PER_PAGE); i++) data.add(all.get(i));
        int last = Math.max(1, (all.size() + CatalogRoutes.PER_PAGE - 1) / CatalogRoutes.PER_PAGE);
        JsonObject body = obj(extra);
        body.add("data", data);
        body.add("meta", obj("current_page", page, "last_page", last, "total", all.size(), "per_page", CatalogRoutes.PER_PAGE));
        return body;
    }

    static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static String phone(JsonObject user) {
        return user.get("phone").getAsString();
    }
}
