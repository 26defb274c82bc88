/*
 * Drives the registration screen against the backend. It covers the form (country, mobile number,
 * zip code, email), the OTP step with its resend timer and Change link, verification, and the move
 * to the dashboard. fillForm builds a new activity each time, and every other helper acts on the
 * latest one through the activity field. sendOtp and verify each wait for the screen's next state
 * before they return, so the asserts after them see the result of the request.
 */
package com.zenletra.theparentingcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.hbb20.CountryCodePicker;
import com.zenletra.theparentingcompany.dashboard.activity.DashboardActivity;
import com.zenletra.theparentingcompany.initialScreens.LoginActivity;
import com.zenletra.theparentingcompany.initialScreens.RegistrationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class RegistrationTest extends BackendTestCase {

    /**
     * Replaced by each fillForm call, and once more in the first test before the Login link is
     * tapped.
     */
    private RegistrationActivity activity;

    private void fillForm(String country, String mobile, String zip, String email) {
        activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        ((CountryCodePicker) activity.findViewById(R.id.ccp)).setCountryForNameCode(country);
        type(activity.getWindow().getDecorView(), R.id.etParentName, "Asha");
        type(activity.getWindow().getDecorView(), R.id.etMobileNumber, mobile);
        type(activity.getWindow().getDecorView(), R.id.etPincode, zip);
        type(activity.getWindow().getDecorView(), R.id.etEmailId, email);
    }

    private void tap(int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * String.valueOf turns a missing error into the text "null", so a wrong message shows in the
     * failed assert instead of a NullPointerException.
     */
    private String error(int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getError());
    }

    private void sendOtp() {
        tap(R.id.btnSignIn);
        waitFor(() -> activity.findViewById(R.id.llOTP).getVisibility() == View.VISIBLE);
    }

    private void verify(String otp) {
        type(activity.getWindow().getDecorView(), R.id.otp_view, otp);
        tap(R.id.btnVerify);
        // isLogin is the preference flag that StartTest shows the splash screen routes on.
        waitFor(() -> preferenceManager.getKeyValueBoolean("isLogin"));
    }

    /**
     * Asks the login controller directly for a code; the test takes a 200 status as proof that an
     * account now exists for this mobile number or email, without going through the UI.
     */
    private static int loginOtpStatus(String mobileOrEmail) {
        return post("loginController.php", false, "sendOTP", "sendOTP", "mobile_number", mobileOrEmail,
                "resendOtp", "0").get("status").getAsInt();
    }

    @Test
    public void registerByMobileOtpLogsInAndOpensDashboard() {
        String mobile = newMobile();
        // Zip 40001 has only five digits; it is corrected to 400001 once the refusal is seen.
        fillForm("IN", mobile, "40001", "asha" + mobile + "@example.com");

        // A 5-digit zip code is refused and no OTP goes out.
        tap(R.id.btnSignIn);
        assertEquals("Please enter valid Zipcode", error(R.id.etPincode));
        // No code recorded for the number shows the request never reached the backend.
        assertNull(backend.otpSentTo(mobile));

        type(activity.getWindow().getDecorView(), R.id.etPincode, "400001");
        sendOtp();
        // The OTP step echoes the number the code went to.
        assertEquals(mobile, text(R.id.tvMobileNumber));

        // Resend waits for the 60 s timer.
        TextView resend = activity.findViewById(R.id.tvResendOTP);
        assertFalse(resend.isEnabled());
        // Moving the main looper's clock 60 s ahead runs the countdown to its end at once, without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(resend.isEnabled());
        assertEquals("00:00", text(R.id.tvTime));
        tap(R.id.tvResendOTP);
        waitFor(() -> "OTP sent again".equals(ShadowToast.getTextOfLatestToast()));
        // The resend starts the countdown again, so the link is off once more.
        assertFalse(resend.isEnabled());

        // Change goes back to the form, which sends again.
        tap(R.id.tvChange);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llData).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llOTP).getVisibility());
        sendOtp();
        // Resend during that countdown (Change left it on): only the new 60 s timer lets it on again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        tap(R.id.tvResendOTP);
        waitFor(() -> "OTP sent again".equals(ShadowToast.getTextOfLatestToast()));
        // 30 + 40 = 70 s after the new send: past the end of that send's countdown, but only 40 s
        // into the one the resend started, so the link must still be off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertFalse(resend.isEnabled());

        // The code is read from the backend's record of the last code sent to this number.
        verify(backend.otpSentTo(mobile));
        assertEquals(DashboardActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertFalse(preferenceManager.getParentId().isEmpty());
        // The instance token the test environment's Firebase hands out must be the one kept in
        // preferences under "token".
        assertEquals(FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken(),
                preferenceManager.getKeyValueString("token"));
        assertEquals(200, loginOtpStatus(mobile));

        // A fresh screen is built here because the first one has moved on to the dashboard; its
        // Login link must open LoginActivity.
        activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        tap(R.id.tvLogin);
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    /** The number is checked for the picked country; India gets the OTP by SMS, other countries by email. */
    @Test
    public void countryPickerChecksTheNumberAndPicksTheOtpChannel() {
        // Keeps newMobile's characters from index 7 on behind the fixed 2015550, so each run gets
        // its own number; the IN picker refuses it and the US picker accepts it.
        String usNumber = "2015550" + newMobile().substring(7);
        String email = "asha" + usNumber + "@example.com";
        fillForm("IN", usNumber, "400001", email);
        tap(R.id.btnSignIn);
        assertEquals("Invalid Mobile Number", error(R.id.etMobileNumber));
        assertNull(backend.otpSentTo(usNumber));

        fillForm("US", usNumber, "400001", email);
        sendOtp();
        // With US picked, no code goes to the number; the OTP step shows the email instead, and
        // the code is read from there.
        assertNull(backend.otpSentTo(usNumber));
        assertEquals(email, text(R.id.tvMobileNumber));
        verify(backend.otpSentTo(email));
        // Registered under the number's digits.
        assertEquals(200, loginOtpStatus(usNumber));

        // The number again with another email: the OTP is verified, registration refused, Verify back.
        fillForm("US", usNumber, "400001", "other" + email);
        sendOtp();
        type(activity.getWindow().getDecorView(), R.id.otp_view, backend.otpSentTo("other" + email));
        tap(R.id.btnVerify);
        waitFor(() -> "This mobile number is already registered, please login".equals(ShadowToast.getTextOfLatestToast()));
        // Verify shows again and its progress view is hidden, so the screen is not left waiting
        // after the refusal.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnVerify).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressVerify).getVisibility());
    }
}
