/*
 * Runs LoginActivity and RegistrationActivity against the backend, reading their views directly
 * and waiting on toasts or visibility for each server answer. The first test logs a registered
 * parent in. A blank field is refused, an email and then a mobile number each get the OTP panel,
 * and the resend link follows a 60-second countdown. The code read back from the backend then logs
 * the parent in and opens the dashboard. The second test covers refusals: an unknown account,
 * blank and wrong codes, and registering a number already in use.
 */
package com.zenletra.theparentingcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.hbb20.CountryCodePicker;
import com.zenletra.theparentingcompany.dashboard.activity.DashboardActivity;
import com.zenletra.theparentingcompany.initialScreens.LoginActivity;
import com.zenletra.theparentingcompany.initialScreens.RegistrationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class LoginTest extends BackendTestCase {

    /**
     * This is the screen under test; every helper below acts on it, so each test reassigns it when
     * it builds a new activity.
     */
    private Activity activity;

    private void tap(int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    private void enter(int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * The reset matters because "OTP sent" is expected twice in a row, and a stale toast would end
     * the wait before the new answer arrives.
     */
    private void tapAndWaitForToast(int id, String toast) {
        ShadowToast.reset();
        tap(id);
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loginByEmailOrMobileOtpOpensDashboard() {
        String mobile = newMobile();
        String email = "parent" + mobile + "@example.com";
        String parentId = registerParent(mobile, email);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // A blank number is refused.
        tap(R.id.btnSendOTP);
        // The blank case is caught on the field itself as an EditText error, so no request is made
        // and the OTP panel stays hidden.
        assertEquals("Please enter mobile number or email id",
                String.valueOf(((TextView) activity.findViewById(R.id.etMobileNumber)).getError()));
        assertFalse(shown(R.id.llOTP));

        enter(R.id.etMobileNumber, email);
        tap(R.id.btnSendOTP);
        waitFor(() -> shown(R.id.llOTP));
        assertEquals(email, ((TextView) activity.findViewById(R.id.tvMobileNumber)).getText().toString());

        // Resend once the 60 s timer has run out.
        assertFalse(activity.findViewById(R.id.tvResendOTP).isEnabled());
        // Idling the main looper for 60 s of virtual time runs the countdown to its end without
        // any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(activity.findViewById(R.id.tvResendOTP).isEnabled());
        tap(R.id.tvResendOTP);
        // The wait for the link to be shown again covers the resend request; once the link is
        // back, the restarted countdown keeps it disabled.
        waitFor(() -> shown(R.id.tvResendOTP));
        assertFalse(activity.findViewById(R.id.tvResendOTP).isEnabled());

        // Change: back to the field, which keeps what was typed; then the mobile number instead.
        tap(R.id.tvChange);
        // Change brings back the number panel with the email still typed in it, and the mobile
        // number then replaces it.
        assertTrue(shown(R.id.llMobileNo));
        assertEquals(email, ((TextView) activity.findViewById(R.id.etMobileNumber)).getText().toString());
        enter(R.id.etMobileNumber, mobile);
        tapAndWaitForToast(R.id.btnSendOTP, "OTP sent");
        assertTrue(shown(R.id.llOTP));
        // Resend during that countdown (Change left it on): only the new 60 s timer lets it on again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        tap(R.id.tvResendOTP);
        waitFor(() -> shown(R.id.tvResendOTP));
        // This check is 70 s after the send: the first timer would have re-enabled the link at 60
        // s, but the resend at 30 s started a new timer that only ends at 90 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertFalse(activity.findViewById(R.id.tvResendOTP).isEnabled());

        // otpSentTo reads the code the backend recorded for this number, so the real code is
        // entered.
        enter(R.id.otp_view, backend.otpSentTo(mobile));
        tap(R.id.btnVerify);
        // Verification is asynchronous, so the isLogin preference is the signal that the server
        // accepted the code.
        waitFor(() -> preferenceManager.getKeyValueBoolean("isLogin"));
        assertEquals(parentId, preferenceManager.getParentId());
        assertEquals(DashboardActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // A fresh login screen is built only to check that the register link starts
        // RegistrationActivity.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(R.id.tvRegister);
        assertEquals(RegistrationActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    /** Blank and wrong OTPs, unknown accounts and a second registration of a number are all refused. */
    /** On the OTP panel: a blank and a wrong code are refused, and nobody is logged in. */
    private void refusesBlankAndWrongOtp() {
        tapAndWaitForToast(R.id.btnVerify, "Please enter OTP");
        enter(R.id.otp_view, "0000");
        tapAndWaitForToast(R.id.btnVerify, "Invalid OTP");
        // The verify button still showing means the OTP panel stays open for another try.
        assertTrue(shown(R.id.btnVerify));
        assertFalse(preferenceManager.getKeyValueBoolean("isLogin"));
        assertNull(nextStarted(activity));
    }

    @Test
    public void otpRefusals() {
        // A new number for each test keeps the registration from colliding with accounts that
        // already exist on the backend.
        String mobile = newMobile();
        String email = "parent" + mobile + "@example.com";
        registerParent(mobile, email);

        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        enter(R.id.etMobileNumber, "nobody" + mobile + "@example.com");
        // An email unknown to the server is refused before any OTP is sent, so the OTP panel never
        // appears.
        tapAndWaitForToast(R.id.btnSendOTP, "No account found for this mobile number or email");
        assertFalse(shown(R.id.llOTP));
        enter(R.id.etMobileNumber, mobile);
        tapAndWaitForToast(R.id.btnSendOTP, "OTP sent");
        refusesBlankAndWrongOtp();

        activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        ((CountryCodePicker) activity.findViewById(R.id.ccp)).setCountryForNameCode("IN");
        enter(R.id.etParentName, "Asha");
        enter(R.id.etMobileNumber, mobile);
        enter(R.id.etPincode, "400001");
        enter(R.id.etEmailId, email);
        // Registering with the number already registered above is refused before any OTP is sent.
        tapAndWaitForToast(R.id.btnSignIn, "This mobile number is already registered, please login");
        assertFalse(shown(R.id.llOTP));

        String other = newMobile();
        enter(R.id.etMobileNumber, other);
        // A new number with the same email still reaches "OTP sent", so the refusal above was
        // caused by the mobile number.
        tapAndWaitForToast(R.id.btnSignIn, "OTP sent");
        refusesBlankAndWrongOtp();
    }
}
