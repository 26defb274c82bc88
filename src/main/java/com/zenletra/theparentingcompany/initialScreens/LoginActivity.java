/*
 * Signs a user in with a one-time code in two stages on one screen: first a field for mobile
 * number or email, then a code panel with a resend link and a 60-second timer. Butter Knife binds
 * the views and click handlers in onCreate. sendOTP and verifyOTP show a spinner in place of the
 * pressed control, issue a request through CallLogin, and in the callback either restore or
 * advance the UI. mobileNo holds the value entered at send time and is reused for resend and
 * verification, and countDownTimer is shared by the handlers that stop it.
 */
package com.zenletra.theparentingcompany.initialScreens;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mukesh.OtpView;
import com.sdsmdg.tastytoast.TastyToast;
import com.zenletra.theparentingcompany.R;
import com.zenletra.theparentingcompany.dashboard.activity.DashboardActivity;
import com.zenletra.theparentingcompany.networkManager.calls.CallLogin;
import com.zenletra.theparentingcompany.networkManager.responses.CommonResponse;
import com.zenletra.theparentingcompany.networkManager.responses.RegistrationResponse;
import com.zenletra.theparentingcompany.utils.PreferenceManager;
import com.zenletra.theparentingcompany.utils.Tools;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class LoginActivity extends AppCompatActivity {
    @BindView(R.id.cardLogin)
    CardView cardLogin;
    @BindView(R.id.llMobileNo)
    LinearLayout llMobileNo;
    @BindView(R.id.etMobileNumber)
    EditText etMobileNumber;
    @BindView(R.id.llOTP)
    LinearLayout llOTP;
    @BindView(R.id.otp_view)
    OtpView otpView;
    @BindView(R.id.btnSendOTP)
    Button btnSendOTP;
    @BindView(R.id.btnVerify)
    Button btnVerify;
    @BindView(R.id.progressBarOne)
    ProgressBar progressBarOne;
    @BindView(R.id.progressResend)
    ProgressBar progressResend;
    @BindView(R.id.progressVerify)
    ProgressBar progressVerify;
    @BindView(R.id.tvMobileNumber)
    TextView tvMobileNumber;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvResendOTP)
    TextView tvResendOTP;
    /**
     * Trimmed text captured when the send button is pressed; later resend and verify requests use
     * this value, not the field's current contents.
     */
    String mobileNo;
    PreferenceManager preferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // The CallLogin instance is not kept; it is constructed with this activity before any
        // static call on CallLogin is made.
        new CallLogin(this);
        preferenceManager = new PreferenceManager(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after a successful send, hence the null check; cancelling stops
        // ticks from writing to views of a destroyed activity.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @OnClick(R.id.tvRegister)
    void tvRegister() {
        startActivity(new Intent(LoginActivity.this, RegistrationActivity.class));
        // Finishing means that coming back from registration does not land on login again.
        finish();
    }
    @OnClick(R.id.btnSendOTP)
    void btnSendOTP() {
        mobileNo = etMobileNumber.getText().toString().trim();
        // Input is trimmed first, so a value of only spaces counts as empty and no request is
        // sent.
        if (mobileNo.isEmpty()){
            etMobileNumber.requestFocus();
            etMobileNumber.setError("Please enter mobile number or email id");
        }else {
            Tools.hideSoftKeyboard(LoginActivity.this);
            // The field is locked while the request is pending and is unlocked again in both
            // callbacks.
            etMobileNumber.setEnabled(false);
            etMobileNumber.setClickable(false);
            sendOTP(0);
        }
    }
    @OnClick(R.id.tvChange)
    void tvChange() {
        etMobileNumber.setEnabled(true);
        etMobileNumber.setClickable(true);
        Tools.hideSoftKeyboard(LoginActivity.this);
        // Stops the countdown; calling onFinish() directly re-enables the resend link and shows 00:00.
        countDownTimer.cancel();
        countDownTimer.onFinish();
        // Restores the value that was sent, undoing any edit made to the field since.
        etMobileNumber.setText(mobileNo);
        llMobileNo.setVisibility(View.VISIBLE);
        llOTP.setVisibility(View.GONE);
        btnSendOTP.setVisibility(View.VISIBLE);
        progressBarOne.setVisibility(View.GONE);
    }
    @OnClick(R.id.tvResendOTP)
    void tvResendOTP() {
        // The running timer is stopped before the resend request, so a successful resend starts
        // one fresh 60-second countdown instead of a second timer.
        countDownTimer.cancel();
        countDownTimer.onFinish();
        sendOTP(1);
    }
    @OnClick(R.id.btnVerify)
    void btnVerify() {
        // Unlike the mobile field, the code is sent untrimmed; only the emptiness check trims it.
        String otp=otpView.getText().toString();
        if (otp.trim().isEmpty()){
            TastyToast.makeText(LoginActivity.this, "Please enter OTP", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
        }else {
            Tools.hideSoftKeyboard(LoginActivity.this);
            verifyOTP(otp);
        }
    }
    /**
     * sendOrResend is 0 for the first send and 1 for a resend. It selects which control is swapped
     * for a spinner and is also sent to the server as the string "0" or "1".
     */
    private void sendOTP(final int sendOrResend) {
        if (sendOrResend==0){
            btnSendOTP.setVisibility(View.GONE);
            progressBarOne.setVisibility(View.VISIBLE);
        }else {
            progressResend.setVisibility(View.VISIBLE);
            tvResendOTP.setVisibility(View.GONE);
        }

        CallLogin.callSendOTP(mobileNo,""+sendOrResend);
        // The response arrives through this callback, which casts it to CommonResponse; a status
        // of 200 is the only success case.
        CallLogin.getLoginData(new CallLogin.LoginData() {
            @Override
            public <GenericClass> GenericClass data(Object response) {
                etMobileNumber.setEnabled(true);
                etMobileNumber.setClickable(true);
                CommonResponse commonResponse=(CommonResponse)response;
                if (commonResponse.getStatus() == 200) {
                    countDownTimer();
                    // On a first send the form switches to the code panel and echoes the number.
                    // On a resend the entered code is cleared and the resend link stays disabled
                    // until the new timer's onFinish enables it.
                    if (sendOrResend!=1) {
                        TastyToast.makeText(LoginActivity.this, commonResponse.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                        llMobileNo.setVisibility(View.GONE);
                        llOTP.setVisibility(View.VISIBLE);
                        btnSendOTP.setVisibility(View.VISIBLE);
                        progressBarOne.setVisibility(View.GONE);
                        tvMobileNumber.setText(mobileNo);
                    }else {
                        otpView.setText("");
                        tvResendOTP.setClickable(false);
                        tvResendOTP.setEnabled(false);
                        progressResend.setVisibility(View.GONE);
                        tvResendOTP.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any non-200 status shows the server message and puts back whichever control
                    // the spinner replaced.
                    TastyToast.makeText(LoginActivity.this, commonResponse.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                    if (sendOrResend==0) {
                        btnSendOTP.setVisibility(View.VISIBLE);
                        progressBarOne.setVisibility(View.GONE);
                    }else {
                        progressResend.setVisibility(View.GONE);
                        tvResendOTP.setVisibility(View.VISIBLE);
                    }
                }
                return null;
            }

            @Override
            public void onError(Throwable e) {
                // A transport failure shows no message; it only unlocks the field and restores the
                // control.
                etMobileNumber.setEnabled(true);
                etMobileNumber.setClickable(true);
                if (sendOrResend==0) {
                    btnSendOTP.setVisibility(View.VISIBLE);
                    progressBarOne.setVisibility(View.GONE);
                }else {
                    progressResend.setVisibility(View.GONE);
                    tvResendOTP.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    private void verifyOTP(String otp) {
        btnVerify.setVisibility(View.GONE);
        progressVerify.setVisibility(View.VISIBLE);

    CallLogin.callVerifyOTP(mobileNo,otp);
        CallLogin.getLoginData(new CallLogin.LoginData() {
        @Override
        public <GenericClass> GenericClass data(Object response) {
            // The verify response is a RegistrationResponse, and status 200 means the code was
            // accepted.
            RegistrationResponse registrationResponse=(RegistrationResponse) response;
            if (registrationResponse.getStatus() == 200) {
                TastyToast.makeText(LoginActivity.this, registrationResponse.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                // Stores a login flag, the parent id and the whole response object keyed by its
                // class name before leaving, so all three are in preferences when the dashboard
                // starts.
                preferenceManager.setKeyValueBoolean("isLogin",true);
                preferenceManager.setParentId(registrationResponse.getParentId());
                preferenceManager.setObject(RegistrationResponse.class.getName(),registrationResponse);

                Intent intent = new Intent(LoginActivity.this, DashboardActivity.class);
                startActivity(intent);
                // Finishing keeps Back from returning to the login form.
                finish();
            }else {
                TastyToast.makeText(LoginActivity.this, registrationResponse.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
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
    /**
     * Shared by the handlers above and replaced by a new instance on each successful send or
     * resend.
     */
    CountDownTimer countDownTimer;
    private void countDownTimer() {
        // Counts 60 seconds in one-second ticks. With 59000 ms left, minutes are 0 and seconds 59,
        // giving "00:59"; the first tick near 60000 ms gives 1 minute and 60 % 60 = 0 seconds, so
        // "01:00".
        countDownTimer=new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                String text = String.format(Locale.getDefault(), "%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);
                tvTime.setText(text);

            }
            public void onFinish() {
                // Re-enables the resend link once time runs out; tvChange and tvResendOTP also
                // call this directly after cancelling.
                tvResendOTP.setClickable(true);
                tvResendOTP.setEnabled(true);
                tvTime.setText("00:00");
            }
        }.start();
    }
}
