/*
 * Part of the backend stand-in (see BackendServer): account endpoints — signed-in sessions,
 * delivery addresses, the avatar upload and the referral code.
 */
package backend;

import static backend.BackendServer.error;
import static backend.BackendServer.fieldError;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class AccountRoutes {
    static final String PHONE = "01[3-9]\\d{8}";
    static final int AVATAR_MAX_BYTES = 2 * 1024 * 1024;

    private final BackendServer s;
    /** A session per access token the server issued, by token (kept in the order first seen). */
    final Map<String, JsonObject> sessions = new LinkedHashMap<>();
    /** Each user's saved addresses, by phone. */
    final Map<String, List<JsonObject>> addresses = new HashMap<>();
    private long nextSessionId = 1, nextAddressId = 1, nextAvatar = 1;

    AccountRoutes(BackendServer s) {
        this.s = s;
    }

    void register() {
        s.route("GET", "v1/auth/sessions", true, r -> {
            JsonArray data = new JsonArray();
            JsonObject current = current(r);
            for (JsonObject session : sessionsOf(r.user)) {
                JsonObject row = session.deepCopy();
                row.remove("token");
                row.addProperty("current", session == current);
                data.add(row);
            }
            return ok(obj("data", data));
        });
        s.route("DELETE", "v1/auth/sessions/{id}", true, r -> {
            for (JsonObject session : sessionsOf(r.user)) {
                if (session.get("id").getAsString().equals(r.path.get("id"))) {
                    end(session);
                    return ok(obj("message", "Session revoked."));
                }
            }
            return error(404, "Session not found.");
        });
        s.route("DELETE", "v1/auth/sessions", true, r -> {
            JsonObject current = current(r);
            int ended = 0;
            for (JsonObject session : sessionsOf(r.user)) {
                if (session != current) {
                    end(session);
                    ended++;
                }
            }
            return ok(obj("message", ended + " other sessions revoked."));
        });

        s.route("GET", "v1/addresses", true, r -> {
            JsonArray data = new JsonArray();
            for (JsonObject a : addressesOf(r.user)) data.add(a);
            return ok(obj("data", data));
        });
        s.route("POST", "v1/addresses", true, r -> {
            BackendServer.Resp invalid = validate(r);
            if (invalid != null) return invalid;
            JsonObject a = obj("id", nextAddressId++);
            fill(a, r);
            List<JsonObject> list = addressesOf(r.user);
            list.add(a);
            settleDefault(list, a);
            return new BackendServer.Resp(201, obj("data", a));
        });
        s.route("PUT", "v1/addresses/{id}", true, r -> {
            JsonObject a = address(r);
            if (a == null) return error(404, "Address not found.");
            BackendServer.Resp invalid = validate(r);
            if (invalid != null) return invalid;
            fill(a, r);
            settleDefault(addressesOf(r.user), a);
            return ok(obj("data", a));
        });
        s.route("DELETE", "v1/addresses/{id}", true, r -> {
            JsonObject a = address(r);
            if (a == null) return error(404, "Address not found.");
            List<JsonObject> list = addressesOf(r.user);
            list.remove(a);
            settleDefault(list, null);
            return ok(obj("message", "Address deleted."));
        });

        s.route("POST", "v1/auth/avatar", true, r -> {
            byte[] image = r.files.get("avatar");
            if (image == null || image.length == 0) return fieldError("avatar", "The avatar field is required.");
            if (image.length > AVATAR_MAX_BYTES) return fieldError("avatar", "The avatar may not be greater than 2048 kilobytes.");
            String ext = imageType(image);
            if (ext == null) return fieldError("avatar", "The avatar must be an image.");
            String path = "storage/avatars/" + r.user.get("id").getAsLong() + "-" + nextAvatar++ + "." + ext;
            s.files.put(path, image);
            r.user.addProperty("avatar", path);
            return ok(obj("avatar", path, "message", "Avatar updated."));
        });

        s.route("GET", "v1/auth/referral-code", true, r -> {
            String code = CatalogRoutes.str(r.user, "referral_code");
            if (code == null) {
                if (!"reseller".equals(CatalogRoutes.str(r.user, "role"))) {
                    return error(403, "Only resellers have a referral code.");
                }
                code = newReferralCode(r.user);
                r.user.addProperty("referral_code", code);
            }
            return ok(obj("referral_code", code, "invite_link", s.baseUrl() + "join?ref=" + code));
        });
    }

    // ----- sessions -----

    /**
     * The user's sessions: one per access token still valid, so signing in anywhere adds one and a
     * revoked token is gone. Its times are the token's sign-in and its last authorised request.
     */
    private List<JsonObject> sessionsOf(JsonObject user) {
        String phone = user.get("phone").getAsString();
        for (Map.Entry<String, String> e : s.accessTokens.entrySet()) {
            if (!sessions.containsKey(e.getKey())) {
                sessions.put(e.getKey(), obj("id", nextSessionId++, "phone", e.getValue(), "device_id", s.deviceIds.get(e.getKey()),
                        "ip", "127.0.0.1", "created_at", s.signedInAt.get(e.getKey()), "token", e.getKey()));
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (Iterator<JsonObject> it = sessions.values().iterator(); it.hasNext(); ) {
            JsonObject session = it.next();
            if (!s.accessTokens.containsKey(session.get("token").getAsString())) it.remove();
            else if (session.get("phone").getAsString().equals(phone)) {
                session.addProperty("last_used_at", s.lastUsedAt.get(session.get("token").getAsString()));
                list.add(session);
            }
        }
        return list;
    }

    /** The session the request came with: the one holding its bearer token. */
    private JsonObject current(BackendServer.Req r) {
        for (JsonObject session : sessionsOf(r.user)) if (session.get("token").getAsString().equals(r.token)) return session;
        return null;
    }

    /** Ends a session: its access token no longer signs requests in, nor can its refresh token renew it. */
    private void end(JsonObject session) {
        s.accessTokens.remove(session.get("token").getAsString());
        s.refreshTokens.remove(s.refreshOf.remove(session.get("token").getAsString()));
        sessions.remove(session.get("token").getAsString());
    }

    // ----- addresses -----

    private List<JsonObject> addressesOf(JsonObject user) {
        return addresses.computeIfAbsent(user.get("phone").getAsString(), k -> new ArrayList<>());
    }

    private JsonObject address(BackendServer.Req r) {
        for (JsonObject a : addressesOf(r.user)) {
            if (a.get("id").getAsString().equals(r.path.get("id"))) return a;
        }
        return null;
    }

    /** Name, a Bangladeshi mobile number, the address and the district are required. */
    private static BackendServer.Resp validate(BackendServer.Req r) {
        if (blank(r.str("name"))) return fieldError("name", "The name field is required.");
        if (r.str("phone") == null || !r.str("phone").trim().matches(PHONE)) return fieldError("phone", "Invalid phone number.");
        if (blank(r.str("address"))) return fieldError("address", "The address field is required.");
        if (blank(r.str("district"))) return fieldError("district", "The district field is required.");
        return null;
    }

    private static void fill(JsonObject a, BackendServer.Req r) {
        for (String key : new String[]{"label", "name", "phone", "address", "thana", "district"}) {
            String v = r.str(key);
            a.addProperty(key, v == null ? null : v.trim());
        }
        a.addProperty("is_default", r.body.has("is_default") && r.body.get("is_default").getAsBoolean());
    }

    /** One default at most: the one just marked wins; a list without one makes its first the default. */
    private static void settleDefault(List<JsonObject> list, JsonObject marked) {
        if (marked != null && marked.get("is_default").getAsBoolean()) {
            for (JsonObject a : list) a.addProperty("is_default", a == marked);
        }
        boolean any = false;
        for (JsonObject a : list) any |= a.get("is_default").getAsBoolean();
        if (!any && !list.isEmpty()) list.get(0).addProperty("is_default", true);
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    // ----- avatar and referral code -----

    /** The file extension for a PNG, JPEG or WebP image, from its first bytes; null otherwise. */
    private static String imageType(byte[] b) {
        if (b.length > 8 && (b[0] & 0xFF) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "png";
        if (b.length > 3 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8) return "jpg";
        if (b.length > 12 && b[0] == 'R' && b[1] == 'I' && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') return "webp";
        return null;
    }

    /** The first letters of the name (or "BCB") and the user id, unique because the id is. */
    private static String newReferralCode(JsonObject user) {
        String name = CatalogRoutes.str(user, "name");
        String letters = name == null ? "" : name.replaceAll("[^A-Za-z]", "").toUpperCase(Locale.ROOT);
        if (letters.isEmpty()) letters = "BCB";
        return letters.substring(0, Math.min(5, letters.length())) + user.get("id").getAsLong();
    }
}
