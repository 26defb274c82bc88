/*
 * Runs the login flow: sending an OTP to a mobile number and verifying it, with each reply passed
 * to one static LoginData listener on the UI thread. The constructor must run first to fill the
 * static activity, preference manager and REST service. getLoginData must register the listener
 * before a reply arrives. Requests run on an io scheduler, are observed on a new thread and are
 * posted to the activity's UI thread.
 */
package com.zenletra.theparentingcompany.networkManager.calls;

import android.app.Activity;

import com.zenletra.theparentingcompany.networkManager.RestCall;
import com.zenletra.theparentingcompany.networkManager.RestClient;
import com.zenletra.theparentingcompany.networkManager.responses.CommonResponse;
import com.zenletra.theparentingcompany.networkManager.responses.RegistrationResponse;
import com.zenletra.theparentingcompany.utils.PreferenceManager;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class CallLogin {

    /**
     * Set by the constructor but not read by either call in this class.
     */
    private static PreferenceManager preferenceManager;
    private static RestCall restCall;
    private static LoginData loginData;

    public CallLogin(Activity activity) {

        this.activity = activity;
        preferenceManager = new PreferenceManager(activity);
        restCall = RestClient.createService(RestCall.class, "");

    }

    public static void getLoginData(LoginData loginDataFunctions) {

        loginData = loginDataFunctions;

    }

    /**
     * data receives a CommonResponse after sending an OTP and a RegistrationResponse after
     * verifying one.
     */
    public interface LoginData {

        <T> T data(Object o);

        void onError(Throwable e);
    }

    public static Activity activity;

    /**
     * resendOtp is passed unchanged as a string, next to the number, under the "sendOTP" action.
     */
    public static void callSendOTP(String mobileNumber, String resendOtp) {

        restCall.sendOTP("sendOTP", mobileNumber, resendOtp).subscribeOn(Schedulers.io()).
                observeOn(Schedulers.newThread()).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(final Throwable e) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        loginData.onError(e);

                    }
                });

            }

            @Override
            public void onNext(final CommonResponse commonResponse) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        loginData.data(commonResponse);

                    }
                });

            }
        });

    }

    /**
     * The number and the code go to the server as given. Whether verification succeeded is
     * whatever the RegistrationResponse carries, since onNext forwards it without inspecting it.
     */
    public static void callVerifyOTP(String mobileNumber, String otp) {

        restCall.verifyOtp("verifyOtp", mobileNumber, otp).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread()).subscribe(new Subscriber<RegistrationResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(final Throwable e) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        loginData.onError(e);

                    }
                });

            }

            @Override
            public void onNext(final RegistrationResponse registrationResponse) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        loginData.data(registrationResponse);

                    }
                });

            }
        });

    }

}
