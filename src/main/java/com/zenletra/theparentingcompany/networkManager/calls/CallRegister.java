/*
 * Registers a parent and runs the registration OTP steps, returning every reply to one static
 * RegistrationData listener on the UI thread. The constructor fills the static activity,
 * preference manager and REST service, and getRegistrationData stores the listener. Both must be
 * done before a call or its reply, since each reads these statics. Each request runs on an io
 * scheduler, is observed on a new thread and is posted to the activity with runOnUiThread.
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

public class CallRegister {
    /**
     * Set by the constructor but never read by any call here.
     */
    private static PreferenceManager preferenceManager;
    private static RestCall restCall;
    /**
     * One listener serves all three calls; replacing it redirects replies already on their way.
     */
    private static RegistrationData registrationData;

    /**
     * Static state is written through the instance, so a new CallRegister built elsewhere takes
     * over the activity used for every reply.
     */
    public CallRegister(Activity activity) {

        this.activity = activity;
        preferenceManager = new PreferenceManager(activity);
        restCall = RestClient.createService(RestCall.class, "");

    }

    public static void getRegistrationData(RegistrationData registrationFunctions) {

        registrationData = registrationFunctions;

    }

    /**
     * data receives a RegistrationResponse from callRegister and a CommonResponse from both OTP
     * calls.
     */
    public interface RegistrationData {

        <T> T data(Object o);

        void onError(Throwable e);
    }

    public static Activity activity;

    /**
     * All six values, including the fcm token, are sent unchanged under the "registration" action.
     * Nothing here checks them for emptiness or format.
     */
    public static void callRegister(String parentName, String emailId, String mobileNumber, String pincode, String countryCode, String fcm) {

        restCall.registerParent("registration", parentName, emailId, mobileNumber, pincode, countryCode, fcm)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<RegistrationResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                registrationData.onError(e);

                            }
                        });

                    }

                    @Override
                    public void onNext(final RegistrationResponse registrationResponse) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                registrationData.data(registrationResponse);

                            }
                        });

                    }
                });

    }

    /**
     * This uses sendOTPRegister, which also sends the email id and country code.
     * CallLogin.callSendOTP uses sendOTP with only the mobile number and the resend flag.
     */
    public static void callSendOTP(String mobileNumber, String emailId, String countryCode, String resend) {

        restCall.sendOTPRegister("sendOTPRegister", mobileNumber, emailId, countryCode, resend)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                registrationData.onError(e);

                            }
                        });

                    }

                    @Override
                    public void onNext(final CommonResponse commonResponse) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                registrationData.data(commonResponse);

                            }
                        });

                    }
                });

    }

    /**
     * Uses verifyOtpRegistration, so the reply is a CommonResponse. CallLogin.callVerifyOTP uses
     * verifyOtp and gets a RegistrationResponse.
     */
    public static void callVerifyOTP(String mobileNumber, String otp) {

        restCall.verifyOtpRegistration("verifyOtpRegistration", mobileNumber, otp)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                registrationData.onError(e);

                            }
                        });

                    }

                    @Override
                    public void onNext(final CommonResponse commonResponse) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                registrationData.data(commonResponse);

                            }
                        });

                    }
                });

    }

}
