/*
 * Tests OtpActivity, the phone-first sign-in screen, which moves between a phone step, a code step
 * and a password step depending on what the server reports for the number. A new or unverified
 * number goes through a code, read here from server.lastOtp, before the password step, and a new
 * one must also give a name. A registered number goes straight to the password step, with a forgot
 * path back through a new code. Success finishes the activity with the session in SecureStore, and
 * when the screen was opened from a gated one, that screen is started again.
 */
package com.galnonor.banglacommercebd.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.galnonor.banglacommercebd.R;
import com.galnonor.banglacommercebd.core.push.PushService;
import com.galnonor.banglacommercebd.ui.account.SessionsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.core.Backend;
import app.core.SecureStore;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class OtpActivityTest {
    /**
     * Fresh server per test; lastOtp returns the code it issued for a phone and users holds the
     * account records.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.fresh();
    }

    /**
     * Builds with a given intent, so a test can pass on the sign-in intent a gated screen started.
     */
    private static OtpActivity open(Intent intent) {
        return Robolectric.buildActivity(OtpActivity.class, intent).setup().get();
    }

    private static OtpActivity open() {
        return open(new Intent(RuntimeEnvironment.getApplication(), OtpActivity.class));
    }

    private static void enterPhone(OtpActivity activity, String phone) {
        activity.binding.phoneInput.setText(phone);
        activity.binding.continueButton.performClick();
    }

    /**
     * Reads the same per-application store the activity writes the session into.
     */
    private static SecureStore store() {
        return SecureStore.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aSignedOutUserRegistersANewNumberAndComesBackToTheScreenThatAsked() {
        // Opened signed out, SessionsActivity finishes at once and starts OtpActivity.
        SessionsActivity gated = Robolectric.buildActivity(SessionsActivity.class).setup().get();
        assertTrue(gated.isFinishing());
        Intent signIn = shadowOf(gated).getNextStartedActivity();
        assertEquals(OtpActivity.class.getName(), signIn.getComponent().getClassName());

        // The intent the gated screen started is passed on unchanged, so anything it carries
        // reaches OtpActivity.
        OtpActivity activity = open(signIn);
        String phone = "01912000001";
        enterPhone(activity, phone);
        // An unknown number is sent a code, so the code step appears with the countdown running.
        Backend.await(() -> activity.binding.otpStep.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.otp_sent_fmt, phone), activity.binding.infoText.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.countdownText.getVisibility());

        // The right code is taken from the server's record for this phone.
        activity.binding.otpInput.setText(server.lastOtp(phone));
        activity.binding.verifyButton.performClick();
        Backend.await(() -> activity.binding.passwordStep.getVisibility() == View.VISIBLE);
        // For a new number the password step also asks for a name.
        assertEquals(View.VISIBLE, activity.binding.nameInput.getVisibility());
        activity.binding.nameInput.setText("Sumi Akter");
        activity.binding.passwordInput.setText("secret77");
        activity.binding.submitButton.performClick();
        Backend.await(activity::isFinishing);

        assertEquals(phone, store().getUserPhone());
        assertTrue(store().isLoggedIn());
        // After finishing, the activity starts the screen that asked for sign-in.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SessionsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRegisteredNumberSignsInWithItsPasswordAndAWrongOneIsRefusedWithTheServersReason() {
        OtpActivity activity = open();
        // A seeded registered number skips the code step: no name field, but the forgot button is
        // shown.
        enterPhone(activity, "01711000001");
        Backend.await(() -> activity.binding.passwordStep.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.binding.nameInput.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.forgotButton.getVisibility());

        activity.binding.passwordInput.setText("wrong-one");
        activity.binding.submitButton.performClick();
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast shows the server's error text as it was sent.
        assertEquals("Wrong phone number or password.", ShadowToast.getTextOfLatestToast());
        assertFalse(store().isLoggedIn());

        activity.binding.passwordInput.setText("secret123");
        activity.binding.submitButton.performClick();
        Backend.await(activity::isFinishing);
        assertTrue(store().isLoggedIn());
        // The role comes from the server's user record and is stored along with the session.
        assertEquals("reseller", store().getUserRole());
    }

    @Test
    public void badInputIsRefusedOnTheScreenWithItsMessageAndAWrongCodeWithTheServersReason() {
        OtpActivity activity = open();
        // Seven digits fail the local check, so the screen stays on the phone step.
        enterPhone(activity, "0171100");
        assertEquals(activity.getString(R.string.wd_bad_number), activity.binding.phoneInput.getError().toString());
        assertEquals(View.VISIBLE, activity.binding.phoneStep.getVisibility());

        String phone = "01912000002";
        enterPhone(activity, phone);
        Backend.await(() -> activity.binding.otpStep.getVisibility() == View.VISIBLE);
        // A two-digit code fails the local check with otp_bad_code.
        activity.binding.otpInput.setText("12");
        activity.binding.verifyButton.performClick();
        assertEquals(activity.getString(R.string.otp_bad_code), activity.binding.otpInput.getError().toString());

        String right = server.lastOtp(phone);
        // Chooses a six-digit code that differs from the issued one, so the server refuses it.
        activity.binding.otpInput.setText(right.equals("000000") ? "111111" : "000000");
        activity.binding.verifyButton.performClick();
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid OTP.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.binding.otpStep.getVisibility());
        // A refused code leaves verificationToken null.
        assertNull(activity.verificationToken);

        activity.binding.otpInput.setText(right);
        activity.binding.verifyButton.performClick();
        Backend.await(() -> activity.binding.passwordStep.getVisibility() == View.VISIBLE);
        // Five characters are refused as too short; six pass that check, and then the missing name
        // is reported.
        activity.binding.passwordInput.setText("12345");
        activity.binding.submitButton.performClick();
        assertEquals(activity.getString(R.string.otp_password_short), activity.binding.passwordInput.getError().toString());
        activity.binding.passwordInput.setText("123456");
        activity.binding.submitButton.performClick();
        assertEquals(activity.getString(R.string.otp_name_needed), activity.binding.nameInput.getError().toString());
        assertFalse(store().isLoggedIn());
    }

    @Test
    public void theResendButtonComesBackAfterTheCountdownAndAForgottenPasswordIsReplacedAfterANewCode() throws Exception {
        String phone = "01912000003";
        // Signing up and then resetting the session leaves a registered number that is signed out.
        Backend.signUp(phone, "Mina");
        store().resetSession();

        OtpActivity activity = open();
        enterPhone(activity, phone);
        Backend.await(() -> activity.binding.passwordStep.getVisibility() == View.VISIBLE);
        // Forgot requests a new code and moves to the code step.
        activity.binding.forgotButton.performClick();
        Backend.await(() -> activity.binding.otpStep.getVisibility() == View.VISIBLE);

        // After 30 seconds of main-looper time the countdown is still running and resend is
        // hidden; after 31 more it has run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(View.GONE, activity.binding.resendButton.getVisibility());
        assertTrue(activity.binding.countdownText.getText().toString().startsWith("29"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, activity.binding.resendButton.getVisibility());
        assertEquals(View.GONE, activity.binding.countdownText.getVisibility());

        // Resend restarts the countdown and issues a new code, which lastOtp then returns.
        activity.binding.resendButton.performClick();
        Backend.await(() -> activity.binding.countdownText.getVisibility() == View.VISIBLE);
        activity.binding.otpInput.setText(server.lastOtp(phone));
        activity.binding.verifyButton.performClick();
        Backend.await(() -> activity.binding.passwordStep.getVisibility() == View.VISIBLE);
        // On the forgot path the submit button reads otp_set_password.
        assertEquals(activity.getString(R.string.otp_set_password), activity.binding.submitButton.getText().toString());
        activity.binding.passwordInput.setText("newpass1");
        activity.binding.submitButton.performClick();
        Backend.await(activity::isFinishing);
        assertTrue(store().isLoggedIn());

        // Signing in afresh with the new password shows that it replaced the old one.
        store().resetSession();
        OtpActivity again = open();
        enterPhone(again, phone);
        Backend.await(() -> again.binding.passwordStep.getVisibility() == View.VISIBLE);
        again.binding.passwordInput.setText("newpass1");
        again.binding.submitButton.performClick();
        Backend.await(again::isFinishing);
        assertTrue(store().isLoggedIn());
    }

    @Test
    public void anUnverifiedNumberTakesACodeOnceAndThenSignsInWithItsPassword() throws Exception {
        String phone = "01912000004";
        Backend.signUp(phone, "Rina");
        store().resetSession();
        // Marks the account unverified directly in the server's record, so entering the number
        // leads to the code step even though a password exists.
        server.users.get(phone).addProperty("phone_verified", false);
        OtpActivity activity = open();
        enterPhone(activity, phone);
        // Also waits for the server to have issued a code, so lastOtp is not read too early.
        Backend.await(() -> activity.binding.otpStep.getVisibility() == View.VISIBLE && server.lastOtp(phone) != null);
        activity.binding.otpInput.setText(server.lastOtp(phone));
        activity.binding.verifyButton.performClick();
        Backend.await(() -> activity.binding.passwordStep.getVisibility() == View.VISIBLE);
        activity.binding.passwordInput.setText("newpass1");
        activity.binding.submitButton.performClick();
        Backend.await(activity::isFinishing);

        // Once verified, the same number goes straight to the password step.
        store().resetSession();
        OtpActivity again = open();
        enterPhone(again, phone);
        Backend.await(() -> again.binding.passwordStep.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aPushTokenReceivedBeforeSigningInIsRegisteredWithTheAccountAfterSignIn() throws Exception {
        // Starting PushService with the NEW_TOKEN action and a token extra delivers a token while
        // no one is signed in.
        Robolectric.buildService(PushService.class,
                new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token-otp")).create().startCommand(0, 1);
        OtpActivity activity = open();
        enterPhone(activity, "01811000002");
        Backend.await(() -> activity.binding.passwordStep.getVisibility() == View.VISIBLE);
        activity.binding.passwordInput.setText("secret123");
        activity.binding.submitButton.performClick();
        Backend.await(activity::isFinishing);

        // The server knows the token for this account: removing it there succeeds once.
        String access = store().getAccessToken();
        // Registration may finish after the activity does, so the removal is retried until it
        // answers 200; the lambda wraps IOException in AssertionError because it cannot throw a
        // checked exception.
        Backend.await(() -> {
            try {
                return Backend.call("DELETE", "v1/auth/device-token", access, "{\"token\":\"fcm-token-otp\"}") == 200;
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
        // The first removal deleted the stored token, so a second one finds nothing and gets 404.
        assertEquals(404, Backend.call("DELETE", "v1/auth/device-token", access, "{\"token\":\"fcm-token-otp\"}"));
    }
}
