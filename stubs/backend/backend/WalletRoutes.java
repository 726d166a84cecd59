/*
 * Part of the backend stand-in (see BackendServer): wallet endpoints. Each user's wallet (available,
 * held), its ledger (newest first) and withdrawal requests live here; the seed users start with
 * the history made in the constructor, anyone else with an empty wallet. Withdrawals take the money
 * from the available balance into held until they are paid.
 */
package backend;

import static backend.BackendServer.error;
import static backend.BackendServer.fieldError;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class WalletRoutes {
    static final long MIN_WITHDRAW = 100, MAX_WITHDRAW = 25_000;
    private static final String ACCOUNT = "01[3-9]\\d{8}";

    private final BackendServer s;
    private final Map<String, long[]> balances = new HashMap<>();
    private final Map<String, List<JsonObject>> ledger = new HashMap<>();
    private final Map<String, List<JsonObject>> withdrawals = new HashMap<>();
    private final Map<String, JsonObject> byIdempotencyKey = new HashMap<>();
    private long nextEntryId = 1, nextWithdrawalId = 1;

    WalletRoutes(BackendServer s) {
        this.s = s;
        // The reseller: profits of 14 orders, then 12 withdrawals of which every third was rejected and refunded.
        String reseller = "01711000001";
        for (int i = 0; i < 14; i++) add(reseller, "credit", 250, "order", 900L + i, "অর্ডার #BC-" + (900 + i) + " এর লাভ");
        for (int i = 0; i < 12; i++) {
            JsonObject w = newWithdrawal(reseller, 200, i % 2 == 0 ? "bkash" : "nagad", "0171100000" + (i % 10));
            add(reseller, "debit", 200, "withdrawal", w.get("id").getAsLong(), "উত্তোলন");
            if (i % 3 == 2) {
                w.addProperty("status", "rejected");
                w.addProperty("reason", "অ্যাকাউন্ট নম্বর মেলেনি");
                add(reseller, "credit", 200, "withdrawal_refund", w.get("id").getAsLong(), "উত্তোলন ফেরত");
            } else {
                w.addProperty("status", "paid");
                w.addProperty("trx_id", "WD" + (7000 + i));
            }
            w.addProperty("processed_at", Instant.now().toString());
        }
        add("01811000002", "credit", 5000, "topup", null, "টপ-আপ (bKash)");
    }

    /** Money coming into a user's wallet (an order's profit, say); tests use it to give a new user a balance. */
    public static void credit(BackendServer s, String phone, long amount, String note) {
        synchronized (s) {
            s.wallet.add(phone, "credit", amount, "order", null, note);
        }
    }

    void register() {
        s.route("GET", "v1/wallet", true, r -> {
            long[] b = balance(phone(r.user));
            return ok(obj("available", b[0], "held", b[1], "total", b[0] + b[1]));
        });
        s.route("GET", "v1/wallet/history", true, r -> {
            String filter = r.query.get("filter");
            if (filter == null || filter.isEmpty()) filter = "all";
            if (!filter.equals("all") && !filter.equals("credit") && !filter.equals("debit")) {
                return fieldError("filter", "The filter must be all, credit or debit.");
            }
            String type = filter;
            List<JsonObject> entries = select(ledger, phone(r.user), e -> type.equals("all") || type.equals(e.get("type").getAsString()));
            long credited = 0, debited = 0;
            for (JsonObject e : entries) {
                if ("credit".equals(e.get("type").getAsString())) credited += e.get("amount").getAsLong();
                else debited += e.get("amount").getAsLong();
            }
            long[] b = balance(phone(r.user));
            JsonObject body = page(entries, r.intQuery("page", 1));
            body.add("balance", obj("available", b[0], "held", b[1]));
            body.addProperty("filter", filter);
            body.add("summary", obj("total_credited", credited, "total_debited", debited, "txn_count", entries.size()));
            return ok(body);
        });
        s.route("GET", "v1/wallet/withdrawals", true, r -> {
            String status = r.query.get("status");
            return ok(page(select(withdrawals, phone(r.user),
                    w -> status == null || status.isEmpty() || status.equals(w.get("status").getAsString())), r.intQuery("page", 1)));
        });
        s.route("GET", "v1/wallet/withdraw-info", true, r -> ok(withdrawInfo(r.user)));
        s.route("POST", "v1/wallet/withdraw", true, this::withdraw);
    }

    private BackendServer.Resp withdraw(BackendServer.Req r) {
        String phone = phone(r.user);
        String key = r.str("idempotency_key");
        if (key != null && byIdempotencyKey.containsKey(key)) return error(409, "This withdrawal was already requested.");
        JsonObject info = withdrawInfo(r.user);
        if (!info.get("can_withdraw").getAsBoolean()) return error(403, info.get("blocked_reason").getAsString());
        String method = r.str("method"), account = r.str("account_number"), password = r.str("password");
        if (!"bkash".equals(method) && !"nagad".equals(method)) return fieldError("method", "Choose bKash or Nagad.");
        if (account == null || !account.trim().matches(ACCOUNT)) return fieldError("account_number", "The account number is not a valid mobile number.");
        long amount;
        try {
            amount = r.body.get("amount").getAsLong();
        } catch (RuntimeException e) {
            return fieldError("amount", "The amount must be a whole number.");
        }
        long[] b = balance(phone);
        if (amount < MIN_WITHDRAW) return fieldError("amount", "The least you can withdraw is ৳" + MIN_WITHDRAW + ".");
        if (amount > MAX_WITHDRAW) return fieldError("amount", "The most you can withdraw is ৳" + MAX_WITHDRAW + ".");
        if (amount > b[0]) return fieldError("amount", "The amount is more than your available balance.");
        // No password means the device confirmed it with a fingerprint.
        if (password != null && !password.equals(r.user.get("password").getAsString())) return fieldError("password", "The password is incorrect.");
        JsonObject w = newWithdrawal(phone, amount, method, account.trim());
        add(phone, "debit", amount, "withdrawal", w.get("id").getAsLong(), "উত্তোলন");
        b[1] += amount;
        if (key != null) byIdempotencyKey.put(key, w);
        return new BackendServer.Resp(201, obj("message", "Withdrawal requested.", "data", w));
    }

    private JsonObject withdrawInfo(JsonObject user) {
        long[] b = balance(phone(user));
        boolean unverified = "reseller".equals(user.get("role").getAsString())
                && !(user.has("verified_reseller") && user.get("verified_reseller").getAsBoolean());
        int pending = select(withdrawals, phone(user), w -> "pending".equals(w.get("status").getAsString())).size();
        JsonArray methods = new JsonArray();
        methods.add("bkash");
        methods.add("nagad");
        JsonObject info = obj("available", b[0], "held", b[1], "min_withdraw", MIN_WITHDRAW, "max_withdraw", MAX_WITHDRAW,
                "fee_percent", 0, "can_withdraw", !unverified, "pending_count", pending);
        if (unverified) info.addProperty("blocked_reason", "Verify your reseller account to withdraw.");
        info.add("methods", methods);
        return info;
    }

    /** [available, held] of the user, created empty on first use. */
    public long[] balance(String phone) {
        return balances.computeIfAbsent(phone, p -> new long[2]);
    }

    /** Writes a ledger entry and moves the available balance with it. */
    void add(String phone, String type, long amount, String refType, Long refId, String note) {
        long[] b = balance(phone);
        b[0] += "credit".equals(type) ? amount : -amount;
        ledger.computeIfAbsent(phone, p -> new ArrayList<>()).add(0, obj("id", nextEntryId++, "type", type, "amount", amount,
                "balance_after", b[0], "ref_type", refType, "ref_id", refId, "note", note, "created_at", Instant.now().toString()));
    }

    private JsonObject newWithdrawal(String phone, long amount, String method, String account) {
        JsonObject w = obj("id", nextWithdrawalId++, "status", "pending", "amount", amount, "method", method,
                "account_masked", account.substring(0, 3) + "*****" + account.substring(account.length() - 3),
                "requested_at", Instant.now().toString());
        withdrawals.computeIfAbsent(phone, p -> new ArrayList<>()).add(0, w);
        return w;
    }

    private static List<JsonObject> select(Map<String, List<JsonObject>> all, String phone, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all.getOrDefault(phone, List.of())) if (keep.test(o)) out.add(o);
        return out;
    }

    private static JsonObject page(List<JsonObject> all, int page) {
        page = Math.max(1, page);
        JsonArray data = new JsonArray();
        int from = (page - 1) * CatalogRoutes.PER_PAGE;
        for (int i = from; i < Math.min(all.size(), from + CatalogRoutes.PER_PAGE); i++) data.add(all.get(i));
        int last = Math.max(1, (all.size() + CatalogRoutes.PER_PAGE - 1) / CatalogRoutes.PER_PAGE);
        return obj("data", data, "meta", obj("current_page", page, "last_page", last, "total", all.size(), "per_page", CatalogRoutes.PER_PAGE));
    }

    private static String phone(JsonObject user) {
        return user.get("phone").getAsString();
    }
}
