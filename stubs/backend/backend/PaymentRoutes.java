/*
 * Part of the backend stand-in (see BackendServer): payment endpoints. A manual payment is matched
 * against the transfers the receiving bKash/Nagad numbers got (their SMS inbox, kept here; it starts
 * empty, as payments are a billing service: only a test adds a transfer): the gateway and
 * transaction id must be known and unused, and the sender and amount must agree with the transfer
 * and with what the purpose costs. Confirmed payments credit a top-up to the wallet, pay an order's
 * advance, or make the upgrade, verification or supplier fee take effect. Paying from the wallet
 * takes an order's advance from the wallet balance.
 */
package backend;

import static backend.BackendServer.error;
import static backend.BackendServer.fieldError;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class PaymentRoutes {
    static final String BKASH_NUMBER = "01700000011", NAGAD_NUMBER = "01900000022";
    static final long VERIFY_FEE = 500;
    private static final List<String> PURPOSES = List.of("wallet_topup", "order_advance", "reseller_verification",
            "supplier_registration", "premium_upgrade", "incentive_application");

    private final BackendServer s;
    /** Transfers received on the shown numbers: gateway, trx_id, sender, amount, used. */
    private final List<JsonObject> inbox = new ArrayList<>();
    /** Confirmed payments: phone, purpose, amount, gateway, trx_id and the purpose's reference. */
    final List<JsonObject> confirmed = new ArrayList<>();

    PaymentRoutes(BackendServer s) {
        this.s = s;
    }

    /** A transfer arriving on a receiving number, as its SMS reports it; tests use it to stand for a payer. */
    public static void received(BackendServer s, String gateway, String trxId, String sender, long amount) {
        synchronized (s) {
            s.payments.receive(gateway, trxId, sender, amount);
        }
    }

    private void receive(String gateway, String trxId, String sender, long amount) {
        inbox.add(obj("gateway", gateway, "trx_id", trxId, "sender", sender, "amount", amount, "used", false));
    }

    void register() {
        s.route("GET", "v1/payments/manual/info", true, r -> {
            JsonArray gateways = new JsonArray();
            gateways.add(obj("code", "bkash", "label", "বিকাশ", "enabled", true, "number", BKASH_NUMBER));
            gateways.add(obj("code", "nagad", "label", "নগদ", "enabled", true, "number", NAGAD_NUMBER));
            JsonObject body = obj("bkash_number", BKASH_NUMBER, "nagad_number", NAGAD_NUMBER, "default_referral_code", "RAHIM1",
                    "fees", obj("reseller_verification", VERIFY_FEE, "supplier_registration", SupplierRoutes.REGISTRATION_FEE));
            body.add("gateways", gateways);
            return ok(body);
        });
        s.route("POST", "v1/payments/manual/submit", true, this::submit);
        s.route("POST", "v1/payments/wallet", true, this::payFromWallet);
    }

    private BackendServer.Resp submit(BackendServer.Req r) {
        String purpose = r.str("purpose"), gateway = r.str("gateway"), sender = r.str("sender_msisdn"), trx = r.str("trx_id");
        if (purpose == null || !PURPOSES.contains(purpose)) return fieldError("purpose", "Unknown payment purpose.");
        if (!"bkash".equals(gateway) && !"nagad".equals(gateway)) return fieldError("gateway", "Choose bKash or Nagad.");
        if (sender == null || !sender.matches("01[3-9]\\d{8}")) return fieldError("sender_msisdn", "The sender number is not a valid mobile number.");
        if (trx == null || trx.trim().isEmpty()) return fieldError("trx_id", "The transaction id is required.");
        long amount = r.body.has("amount") && !r.body.get("amount").isJsonNull() ? r.body.get("amount").getAsLong() : 0;
        if (amount <= 0) return fieldError("amount", "The amount is required.");
        String phone = r.user.get("phone").getAsString();
        JsonObject order = null;
        long due;
        switch (purpose) {
            case "wallet_topup":
                if (!"supplier".equals(r.user.get("role").getAsString())) return refused("supplier_only", purpose);
                due = amount;
                break;
            case "order_advance":
                order = order(r, phone);
                if (order == null) return error(404, "Order not found.");
                due = order.get("advance_due").getAsLong();
                if (due <= 0) return refused("nothing_due", purpose);
                break;
            case "reseller_verification":
                due = VERIFY_FEE;
                break;
            case "supplier_registration":
                due = SupplierRoutes.REGISTRATION_FEE;
                break;
            case "premium_upgrade":
                due = s.seed.get("premium_upgrade_fee").getAsLong();
                break;
            default:
                due = amount;
        }
        if (amount != due) return refused("amount_mismatch", purpose);
        JsonObject sms = null;
        for (JsonObject m : inbox) {
            if (m.get("gateway").getAsString().equals(gateway) && m.get("trx_id").getAsString().equalsIgnoreCase(trx.trim())) sms = m;
        }
        if (sms == null) return refused("sms_not_found", purpose);
        if (sms.get("used").getAsBoolean()) return refused("trx_already_used", purpose);
        if (sms.get("amount").getAsLong() != amount) return refused("amount_mismatch", purpose);
        if (!sms.get("sender").getAsString().equals(sender)) return refused("number_mismatch", purpose);
        sms.addProperty("used", true);
        confirmed.add(obj("phone", phone, "purpose", purpose, "amount", amount, "gateway", gateway,
                "trx_id", sms.get("trx_id"), "referral_code", r.str("referral_code"), "order_id", order == null ? null : order.get("id"),
                "campaign_id", r.body.get("campaign_id")));
        if ("premium_upgrade".equals(purpose)) r.user.addProperty("premium", true);
        if ("reseller_verification".equals(purpose)) r.user.addProperty("verified_reseller", true);
        if ("supplier_registration".equals(purpose)) s.supplier.feePaid(r.user, gateway, sender, sms.get("trx_id").getAsString(), amount);
        if ("wallet_topup".equals(purpose)) s.wallet.add(phone, "credit", amount, "topup", null, "টপ-আপ (" + gateway + ")");
        if (order != null) paid(order, amount, gateway);
        return ok(obj("ok", true, "status", "confirmed", "purpose", purpose));
    }

    private BackendServer.Resp payFromWallet(BackendServer.Req r) {
        String phone = r.user.get("phone").getAsString();
        if (!"order_advance".equals(r.str("purpose"))) return fieldError("purpose", "Only an order's advance can be paid from the wallet.");
        JsonObject order = order(r, phone);
        if (order == null) return error(404, "Order not found.");
        long due = order.get("advance_due").getAsLong();
        if (due <= 0) return refused("nothing_due", "order_advance");
        if (s.wallet.balance(phone)[0] < due) return refused("insufficient_balance", "order_advance");
        s.wallet.add(phone, "debit", due, "order", order.get("id").getAsLong(), "অর্ডার " + order.get("order_number").getAsString() + " এর অগ্রিম");
        paid(order, due, "wallet");
        return ok(obj("ok", true, "status", "paid", "purpose", "order_advance"));
    }

    /** Whether this user has a confirmed payment for the purpose (for the areas that sell one). */
    boolean hasPaid(String phone, String purpose) {
        for (JsonObject p : confirmed) {
            if (p.get("phone").getAsString().equals(phone) && p.get("purpose").getAsString().equals(purpose)) return true;
        }
        return false;
    }

    private static BackendServer.Resp refused(String reason, String purpose) {
        return ok(obj("ok", false, "status", "rejected", "reason", reason, "purpose", purpose));
    }

    private JsonObject order(BackendServer.Req r, String phone) {
        if (!r.body.has("order_id") || r.body.get("order_id").isJsonNull()) return null;
        long id = r.body.get("order_id").getAsLong();
        for (JsonObject o : s.orders.orders) {
            if (o.get("id").getAsLong() == id && o.get("reseller_phone").getAsString().equals(phone)) return o;
        }
        return null;
    }

    private static void paid(JsonObject order, long amount, String method) {
        order.addProperty("advance_paid", order.get("advance_paid").getAsLong() + amount);
        order.addProperty("due_on_delivery", order.get("due_on_delivery").getAsLong() - amount);
        order.addProperty("advance_due", 0);
        order.addProperty("advance_method", method.toLowerCase(Locale.ROOT));
    }
}
