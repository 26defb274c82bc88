/*
 * Collects a parent's name, phone number, zipcode and email, sends a one-time password, checks it,
 * then registers the parent and opens the dashboard. Sign-in runs the annotation validator, whose
 * success callback checks the fields again in order and calls sendOTP with flag "0". The OTP panel
 * passes the entered code to verifyOTP, which calls callRegister on success. Each network step is
 * started through a static CallRegister call, and its reply comes back through the callback passed
 * to CallRegister.getRegistrationData. The shared mobileNumber field holds the identifier the
 * current step sends, and countDownTimer keeps the resend link locked for sixty seconds after each
 * successful send.
 */
package com.zenletra.theparentingcompany.initialScreens;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;
import com.hbb20.CountryCodePicker;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mukesh.OtpView;
import com.sdsmdg.tastytoast.TastyToast;
import com.zenletra.theparentingcompany.R;
import com.zenletra.theparentingcompany.dashboard.activity.DashboardActivity;
import com.zenletra.theparentingcompany.networkManager.calls.CallRegister;
import com.zenletra.theparentingcompany.networkManager.responses.CommonResponse;
import com.zenletra.theparentingcompany.networkManager.responses.RegistrationResponse;
import com.zenletra.theparentingcompany.utils.PreferenceManager;
import com.zenletra.theparentingcompany.utils.Tools;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Implements Validator.ValidationListener so that validator.validate() reports back into
 * onValidationSucceeded or onValidationFailed on this activity.
 */
public class RegistrationActivity extends AppCompatActivity implements Validator.ValidationListener {
    @BindView(R.id.ccp)
    CountryCodePicker ccp;
    /**
     * Holds only the carrier part of the number; the country code comes from ccp, which registers
     * this field in onCreate.
     */
    @BindView(R.id.etMobileNumber)
    @NotEmpty(message = "Mobile Number is Required")
    EditText etMobileNumber;
    @BindView(R.id.etParentName)
    @NotEmpty(message = "Parent Name is Required")
    EditText etParentName;
    /**
     * Both rules must pass, so the zipcode must be exactly six characters; "12345" passes NotEmpty
     * but fails Length with "Please enter valid Zipcode".
     */
    @BindView(R.id.etPincode)
    @NotEmpty(message = "Zipcode is Required")
    @Length(min = 6, max = 6, message = "Please enter valid Zipcode")
    EditText etPincode;
    @BindView(R.id.etEmailId)
    @NotEmpty(message = "Email id is Required")
    @Email(message = "Invalid Email Id")
    EditText etEmailId;
    @BindView(R.id.btnSignIn)
    Button btnSignIn;
    @BindView(R.id.progressSignIn)
    ProgressBar progressSignIn;
    @BindView(R.id.llData)
    LinearLayout llData;
    @BindView(R.id.llOTP)
    LinearLayout llOTP;
    @BindView(R.id.tvMobileNumber)
    TextView tvMobileNumber;
    @BindView(R.id.tvChange)
    TextView tvChange;
    @BindView(R.id.otp_view)
    OtpView otpView;
    @BindView(R.id.tvResendOTP)
    TextView tvResendOTP;
    @BindView(R.id.progressResend)
    ProgressBar progressResend;
    @BindView(R.id.btnVerify)
    Button btnVerify;
    @BindView(R.id.progressVerify)
    ProgressBar progressVerify;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvOTPTitle)
    TextView tvOTPTitle;

    /**
     * Null until the first successful OTP send creates it, which is why onDestroy checks it for
     * null.
     */
    CountDownTimer countDownTimer;
    Validator validator;

    PreferenceManager preferenceManager;

    /**
     * mobileNumber is digits only after onValidationSucceeded. sendOTP and verifyOTP replace it
     * with the email text when the country code is not 91, and callRegister resets it to the phone
     * digits. tokenStr keeps the Firebase token fetched just before registration.
     */
    String mobileNumber, tokenStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        ButterKnife.bind(this);
        // CallRegister is constructed with this activity before any of its static calls below are
        // made; the instance itself is not kept.
        new CallRegister(this);
        preferenceManager = new PreferenceManager(this);
        validator = new Validator(this);
        validator.setValidationListener(this);
        // Country detection tries the SIM, then the locale, then the network, and India is listed
        // first in the picker.
        ccp.setAutoDetectedCountry(true);
        ccp.setCountryAutoDetectionPref(CountryCodePicker.AutoDetectionPref.SIM_LOCALE_NETWORK);
        ccp.setHintExampleNumberEnabled(true);
        ccp.showArrow(false);
        ccp.showFullName(false);
        ccp.showNameCode(true);
        ccp.setCountryPreference("IN");
        // Linking the number field lets ccp.isValidFullNumber() check the typed number against the
        // selected country and format it as the user types.
        ccp.registerCarrierNumberEditText(etMobileNumber);
        ccp.setNumberAutoFormattingEnabled(true);
        ccp.setCcpDialogShowTitle(true);
        ccp.setSearchAllowed(true);
        ccp.showCloseIcon(true);
        ccp.setShowFastScroller(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Locks the form fields and the country picker while an OTP send is in flight. enable() undoes
     * each of these calls and runs in both send callbacks and when the user taps change.
     */
    public void disable() {
        etParentName.setEnabled(false);
        etParentName.setClickable(false);

        etMobileNumber.setEnabled(false);
        etMobileNumber.setClickable(false);

        etPincode.setEnabled(false);
        etPincode.setClickable(false);

        etEmailId.setEnabled(false);
        etEmailId.setClickable(false);

        ccp.setEnabled(false);
        ccp.setClickable(false);
    }

    public void enable() {
        etParentName.setEnabled(true);
        etParentName.setClickable(true);

        etMobileNumber.setEnabled(true);
        etMobileNumber.setClickable(true);

        etPincode.setEnabled(true);
        etPincode.setClickable(true);

        etEmailId.setEnabled(true);
        etEmailId.setClickable(true);

        ccp.setEnabled(true);
        ccp.setClickable(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending countdown so its tick and finish callbacks no longer touch views after
        // the activity is destroyed.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @OnClick(R.id.tvLogin)
    void tvLogin() {
        startActivity(new Intent(RegistrationActivity.this, LoginActivity.class));
        // finish removes this screen, so back from the login screen does not return here.
        finish();
    }

    @OnClick(R.id.tvChange)
    void tvChange() {
        enable();
        countDownTimer.cancel();
        // cancel() stops the ticks without running onFinish, so onFinish is called by hand to
        // re-enable the resend link and show 00:00.
        countDownTimer.onFinish();

        llData.setVisibility(View.VISIBLE);
        llOTP.setVisibility(View.GONE);

        btnSignIn.setVisibility(View.VISIBLE);
        progressSignIn.setVisibility(View.GONE);
    }

    @OnClick(R.id.btnSignIn)
    void btnSignIn() {
        // Runs the annotation rules, which end in onValidationSucceeded or onValidationFailed. The
        // number check below runs whatever that outcome, so an invalid number is flagged even when
        // other fields fail.
        validator.validate();
        boolean valid = ccp.isValidFullNumber();
        if (!valid) {
            etMobileNumber.requestFocus();
            etMobileNumber.setError("Invalid Mobile Number");
        }
    }

    @OnClick(R.id.tvResendOTP)
    void tvResendOTP() {
        countDownTimer.cancel();
        // Same reset as in tvChange; on a successful resend, sendOTP starts a fresh timer and
        // disables the link again.
        countDownTimer.onFinish();
        sendOTP("1");
    }

    @Override
    public void onValidationSucceeded() {
        // Checks the fields again in form order and stops at the first problem, focusing that
        // field; the first OTP is sent only when all pass. The country-specific number check,
        // which the annotations cannot do, is repeated here.
        if (etParentName.getText().toString().trim().isEmpty()) {
            etParentName.requestFocus();
            etParentName.setError("Parent Name is Required");
        } else if (etMobileNumber.getText().toString().trim().isEmpty()) {
            etMobileNumber.requestFocus();
            etMobileNumber.setError("Mobile Number is Required");
        } else if (!ccp.isValidFullNumber()) {
            etMobileNumber.requestFocus();
            etMobileNumber.setError("Invalid Mobile Number");
        } else if (etPincode.getText().toString().trim().isEmpty()) {
            etPincode.requestFocus();
            etPincode.setError("Zipcode is Required");
        } else if (etEmailId.getText().toString().trim().isEmpty()) {
            etEmailId.requestFocus();
            etEmailId.setError("Email Id is Required");
        } else {
            mobileNumber = etMobileNumber.getText().toString();
            // Strips formatting added by ccp, so "98765 43210" becomes "9876543210".
            mobileNumber = mobileNumber.replaceAll("[^0-9]", "");
            disable();
            sendOTP("0");
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);

            // getCollatedErrorMessage joins the messages of every failed rule on that view; an
            // EditText shows them inline and any other view gets a long toast.
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @OnClick(R.id.btnVerify)
    void btnVerify() {
        String otp = otpView.getText().toString();
        // Empty or whitespace-only input only shows a warning and sends nothing.
        if (otp.trim().isEmpty()) {
            TastyToast.makeText(RegistrationActivity.this, "Please enter OTP", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
        } else {
            Tools.hideSoftKeyboard(RegistrationActivity.this);
            verifyOTP(otp);
        }
    }

    /**
     * resend is "1" for the resend link and "0" for the first send. It picks which control is
     * swapped for its progress bar now and which one the callbacks restore.
     */
    private void sendOTP(String resend) {
        Tools.hideSoftKeyboard(RegistrationActivity.this);
        if (resend.equalsIgnoreCase("1")) {
            progressResend.setVisibility(View.VISIBLE);
            tvResendOTP.setVisibility(View.GONE);
        } else {
            progressSignIn.setVisibility(View.VISIBLE);
            btnSignIn.setVisibility(View.GONE);
        }

        String countryCode = ccp.getSelectedCountryCode();
        // Keeps only digits, so "+91" would become "91" and the comparison below matches either
        // form.
        countryCode = countryCode.replaceAll("[^0-9]", "");
        // Outside India the email id is used as the OTP identifier
        if (!countryCode.equalsIgnoreCase("91")) {
            mobileNumber = etEmailId.getText().toString().trim();
        }

        // The email is sent either way; the first argument is the phone digits for India and the
        // email elsewhere.
        CallRegister.callSendOTP(mobileNumber, etEmailId.getText().toString().trim(), countryCode, resend);
        CallRegister.getRegistrationData(new CallRegister.RegistrationData() {
            @Override
            public <GenericClass> GenericClass data(Object o) {
                // The fields are unlocked on any reply, so they stay editable even while the OTP
                // panel is shown.
                enable();
                CommonResponse responseBody = (CommonResponse) o;
                if (responseBody.getStatus() == 200) {
                    // Every successful send, first or resend, starts a new sixty-second countdown.
                    countDownTimer();
                    if (resend.equalsIgnoreCase("1")) {
                        otpView.setText("");
                        // The resend link stays disabled until the new countdown's onFinish runs.
                        tvResendOTP.setClickable(false);
                        tvResendOTP.setEnabled(false);
                        progressResend.setVisibility(View.GONE);
                        tvResendOTP.setVisibility(View.VISIBLE);
                    } else {
                        llData.setVisibility(View.GONE);
                        llOTP.setVisibility(View.VISIBLE);

                        // Picks the title and the shown identifier to match where the OTP was
                        // sent: the phone for India, the email elsewhere.
                        if (ccp.getSelectedCountryCode().equalsIgnoreCase("91")) {
                            tvOTPTitle.setText("Please check the OTP sent to your mobile number");
                            tvMobileNumber.setText(mobileNumber);
                        } else {
                            tvOTPTitle.setText("Please check the OTP sent to your email id");
                            tvMobileNumber.setText(etEmailId.getText().toString().trim());
                        }
                    }
                    TastyToast.makeText(RegistrationActivity.this, responseBody.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                } else {
                    TastyToast.makeText(RegistrationActivity.this, responseBody.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                    if (resend.equalsIgnoreCase("1")) {
                        progressResend.setVisibility(View.GONE);
                        tvResendOTP.setVisibility(View.VISIBLE);
                    } else {
                        progressSignIn.setVisibility(View.GONE);
                        btnSignIn.setVisibility(View.VISIBLE);
                    }
                }
                return null;
            }

            @Override
            public void onError(Throwable e) {
                // A failed request brings back the same control that sendOTP hid, without a
                // message.
                enable();
                if (resend.equalsIgnoreCase("1")) {
                    progressResend.setVisibility(View.GONE);
                    tvResendOTP.setVisibility(View.VISIBLE);
                } else {
                    progressSignIn.setVisibility(View.GONE);
                    btnSignIn.setVisibility(View.VISIBLE);
                }
            }


        });
    }

    private void verifyOTP(String otp) {
        String countryCode = ccp.getSelectedCountryCode();
        countryCode = countryCode.replaceAll("[^0-9]", "");
        // Sends the same identifier the OTP went to, so outside India the email is what gets
        // verified.
        if (!countryCode.equalsIgnoreCase("91")) {
            mobileNumber = etEmailId.getText().toString().trim();
        }
        // The verify button stays hidden after success, while registration proceeds. Failure or
        // error, here or in registration, restores it.
        btnVerify.setVisibility(View.GONE);
        progressVerify.setVisibility(View.VISIBLE);
        CallRegister.callVerifyOTP(mobileNumber, otp);
        CallRegister.getRegistrationData(new CallRegister.RegistrationData() {
            @Override
            public <GenericClass> GenericClass data(Object o) {
                CommonResponse responseBody = (CommonResponse) o;
                if (responseBody.getStatus() == 200) {
                    TastyToast.makeText(RegistrationActivity.this, responseBody.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                    // Verification alone does not register; registration starts only on a 200
                    // reply here, with the progress bar still showing.
                    callRegister();
                } else {
                    TastyToast.makeText(RegistrationActivity.this, responseBody.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                    btnVerify.setVisibility(View.VISIBLE);
                    progressVerify.setVisibility(View.GONE);
                }
                return null;
            }

            @Override
            public void onError(Throwable e) {
                btnVerify.setVisibility(View.VISIBLE);
                progressVerify.setVisibility(View.GONE);
            }
        });
    }

    private void callRegister() {
        // mobileNumber may hold the email after verifyOTP, so it is rebuilt from the phone field;
        // registration always gets the phone digits plus the selected country code.
        mobileNumber = etMobileNumber.getText().toString();
        mobileNumber = mobileNumber.replaceAll("[^0-9]", "");

        // A Firebase token is required before registering. If fetching it fails, the failure is
        // logged and shown, no registration request is sent and the verify button comes back.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Log.e("firebase", "getInstanceId failed", task.getException());
                        TastyToast.makeText(RegistrationActivity.this, "Something went wrong, please try again", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                        progressVerify.setVisibility(View.GONE);
                        btnVerify.setVisibility(View.VISIBLE);
                        return;
                    }

                    // requireNonNull throws if a successful task has no result.
                    tokenStr = Objects.requireNonNull(task.getResult()).getToken();
                    // The token is saved under "token" before the registration request is sent.
                    preferenceManager.setKeyValueString("token", tokenStr);

                    CallRegister.callRegister(etParentName.getText().toString().trim(), etEmailId.getText().toString().trim(), mobileNumber, etPincode.getText().toString().trim(), ccp.getSelectedCountryCode(), tokenStr);
                    CallRegister.getRegistrationData(new CallRegister.RegistrationData() {
                        @Override
                        public <GenericClass> GenericClass data(Object o) {
                            RegistrationResponse responseBody = (RegistrationResponse) o;
                            if (responseBody.getStatus() == 200) {
                                TastyToast.makeText(RegistrationActivity.this, responseBody.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);

                                // Marks the user as logged in and stores the parent id and the
                                // whole response, keyed by the response class name, for later
                                // screens.
                                preferenceManager.setKeyValueBoolean("isLogin", true);
                                preferenceManager.setParentId(responseBody.getParentId());
                                preferenceManager.setObject(RegistrationResponse.class.getName(), responseBody);

                                Intent intent = new Intent(RegistrationActivity.this, DashboardActivity.class);
                                startActivity(intent);
                                // finish keeps back navigation from returning to registration.
                                finish();
                            } else {
                                TastyToast.makeText(RegistrationActivity.this, responseBody.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                                progressVerify.setVisibility(View.GONE);
                                btnVerify.setVisibility(View.VISIBLE);
                            }
                            return null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            progressVerify.setVisibility(View.GONE);
                            btnVerify.setVisibility(View.VISIBLE);
                        }
                    });
                });
    }

    private void countDownTimer() {
        // Counts down 60000 ms in 1000 ms steps and updates tvTime on each tick.
        countDownTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Formats the remaining time as minutes and seconds; 45000 ms gives "00:45" and
                // 60000 ms gives "01:00".
                String time = String.format(Locale.getDefault(), "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60, TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);
                tvTime.setText(time);
            }

            public void onFinish() {
                // Re-enables the resend link when time runs out or when tvChange or tvResendOTP
                // call onFinish by hand.
                tvResendOTP.setClickable(true);
                tvResendOTP.setEnabled(true);
                tvTime.setText("00:00");
            }
        }.start();
    }
}
