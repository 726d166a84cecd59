/* Part of the backend stand-in (see BackendServer): the sign-in endpoints. */
package backend;

import static backend.BackendServer.error;
import static backend.BackendServer.fieldError;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import com.google.gson.JsonObject;

final class AuthRoutes {
    private final BackendServer s;

    AuthRoutes(BackendServer s) {
        this.s = s;
    }

    void register() {
        s.route("POST", "v1/auth/phone/status", false, r -> {
            JsonObject u = s.users.get(r.str("phone"));
            return ok(obj("registered", u != null, "verified", u != null && u.get("phone_verified").getAsBoolean()));
        });
        s.route("POST", "v1/auth/otp/send", false, r -> {
            String phone = r.str("phone");
            if (phone == null || !phone.matches("01[3-9]\\d{8}")) return fieldError("phone", "Invalid phone number.");
            s.newOtp(phone);
            return ok(obj("message", "OTP sent."));
        });
        s.route("POST", "v1/auth/otp/verify", false, r -> {
            String phone = r.str("phone");
            String code = s.otps.get(phone);
            if (code == null || !code.equals(r.str("otp"))) return fieldError("otp", "Invalid OTP.");
            s.otps.remove(phone);
            String token = BackendServer.token();
            s.verificationTokens.put(token, phone);
            return ok(obj("verification_token", token, "expires_in", 600, "message", "Verified."));
        });
        s.route("POST", "v1/auth/register", false, r -> {
            String phone = verifiedPhone(r);
            if (phone == null) return fieldError("verification_token", "Verification expired.");
            if (s.users.containsKey(phone)) return fieldError("phone", "This phone is already registered.");
            String password = r.str("password");
            if (password == null || password.length() < 6) return fieldError("password", "Password must be at least 6 characters.");
            String role = r.str("account_type") == null ? "customer" : r.str("account_type");
            JsonObject user = s.newUser(phone, r.str("name"), password, role);
            return new BackendServer.Resp(201, s.issueTokens(user));
        });
        s.route("POST", "v1/auth/set-password", false, r -> {
            String phone = verifiedPhone(r);
            JsonObject user = phone == null ? null : s.users.get(phone);
            if (user == null) return fieldError("verification_token", "Verification expired.");
            String password = r.str("password");
            if (password == null || password.length() < 6) return fieldError("password", "Password must be at least 6 characters.");
            user.addProperty("password", password);
            user.addProperty("phone_verified", true);
            return ok(s.issueTokens(user));
        });
        s.route("POST", "v1/auth/login", false, r -> {
            JsonObject user = s.users.get(r.str("phone"));
            if (user == null || !user.get("password").getAsString().equals(r.str("password"))) {
                return error(401, "Wrong phone number or password.");
            }
            JsonObject tokens = s.issueTokens(user);
            s.deviceIds.put(tokens.get("access_token").getAsString(), r.str("device_id"));
            return ok(tokens);
        });
        s.route("POST", "v1/auth/token/refresh", false, r -> {
            String phone = s.refreshTokens.remove(r.str("refresh_token"));
            if (phone == null) return error(401, "Invalid refresh token.");
            return ok(s.issueTokens(s.users.get(phone)));
        });
        s.route("GET", "v1/auth/me", true, r -> ok(BackendServer.publicUser(r.user)));
    }

    /** The phone that a verification token was given for; the token is used up. */
    private String verifiedPhone(BackendServer.Req r) {
        String phone = s.verificationTokens.remove(r.str("verification_token"));
        return phone != null && phone.equals(r.str("phone")) ? phone : null;
    }
}
