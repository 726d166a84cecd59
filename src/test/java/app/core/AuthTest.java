/*
 * Robolectric tests of the sign-in endpoints, called through AuthManager's api against the local
 * backend server. Each test starts from Backend.fresh's reset data and a new AuthManager. The
 * tests then check the answers and what the saved session holds, for a full OTP registration, a
 * wrong OTP, and a wrong then right password.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galnonor.banglacommercebd.data.model.api.AuthTokenResponse;
import com.galnonor.banglacommercebd.data.model.api.LoginRequest;
import com.galnonor.banglacommercebd.data.model.api.MeResponse;
import com.galnonor.banglacommercebd.data.model.api.OtpSendRequest;
import com.galnonor.banglacommercebd.data.model.api.OtpVerifyRequest;
import com.galnonor.banglacommercebd.data.model.api.OtpVerifyResponse;
import com.galnonor.banglacommercebd.data.model.api.PhoneStatusRequest;
import com.galnonor.banglacommercebd.data.model.api.RegisterRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    private BackendServer server;
    private AuthManager auth;

    @Before
    public void setUp() {
        server = Backend.fresh();
        // Backend.fresh clears AuthManager.instance, so this builds a manager for the current
        // application.
        auth = AuthManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void otpVerifyAndRegisterSaveTheSessionAndMeAnswersWithThatUser() throws Exception {
        String phone = "01911000004";
        // The phone is not a seed user, so it starts unregistered and ends registered.
        assertFalse(auth.api.checkPhoneStatus(new PhoneStatusRequest(phone)).execute().body().registered);
        assertTrue(auth.api.sendOtp(new OtpSendRequest(phone, "register")).execute().isSuccessful());
        // lastOtp reads the code the server generated for this phone.
        OtpVerifyResponse verified = auth.api.verifyOtp(new OtpVerifyRequest(phone, server.lastOtp(phone))).execute().body();
        AuthTokenResponse tokens = auth.api.register(
                new RegisterRequest(phone, verified.verificationToken, "secret99", "Nadia", "reseller")).execute().body();
        // Only saving the tokens makes the prefs checks and the later current-user call reflect
        // the new user.
        auth.saveSession(tokens);

        assertTrue(auth.prefs.isLoggedIn());
        assertEquals(phone, auth.prefs.getUserPhone());
        assertEquals("reseller", auth.prefs.getUserRole());
        MeResponse me = auth.api.getCurrentUser().execute().body();
        assertEquals("Nadia", me.name);
        assertEquals(phone, me.phone);
        assertTrue(auth.api.checkPhoneStatus(new PhoneStatusRequest(phone)).execute().body().registered);
    }

    @Test
    public void aWrongOtpIsRefusedAndSavesNoToken() throws Exception {
        String phone = "01911000005";
        auth.api.sendOtp(new OtpSendRequest(phone, "register")).execute();
        // Picks a code sure to differ from the real one: "111111" if the real code is "000000",
        // else "000000".
        String wrong = server.lastOtp(phone).equals("000000") ? "111111" : "000000";
        Response<OtpVerifyResponse> answer = auth.api.verifyOtp(new OtpVerifyRequest(phone, wrong)).execute();
        assertEquals(422, answer.code());
        // Retrofit gives no body for an error status, so the message comes from parseError reading
        // the error body.
        assertNull(answer.body());
        assertFalse(auth.prefs.isLoggedIn());
        assertEquals("Invalid OTP.", AuthManager.parseError(answer));
    }

    @Test
    public void loginWithAWrongPasswordReachesTheUserAsParseErrorReadsIt() throws Exception {
        Response<AuthTokenResponse> answer = auth.api.login(new LoginRequest("01711000001", "nope", "test")).execute();
        assertEquals(401, answer.code());
        assertEquals("Wrong phone number or password.", AuthManager.parseError(answer));
        // The right password still signs in after the refusal.
        AuthTokenResponse tokens = auth.api.login(new LoginRequest("01711000001", "secret123", "test")).execute().body();
        assertNotNull(tokens.accessToken);
    }
}
