package com.zenletra.theparentingcompany.networkManager.calls;

import android.app.Activity;

import com.zenletra.theparentingcompany.networkManager.RestCall;
import com.zenletra.theparentingcompany.networkManager.RestClient;
import com.zenletra.theparentingcompany.networkManager.responses.CommonResponse;
import com.zenletra.theparentingcompany.networkManager.responses.RegistrationResponse;
import com.zenletra.theparentingcompany.utils.PreferenceManager;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Uses the same static pattern as the other call classes. No call here reads preferenceManager,
 * but the constructor must still run so that restCall and activity are set.
 */
public class CallRegister {
    private static PreferenceManager preferenceManager;
    private static RestCall restCall;
    private static RegistrationData registrationData;

    public CallRegister(Activity activity) {

        this.activity = activity;
        preferenceManager = new PreferenceManager(activity);
        restCall = RestClient.createService(RestCall.class, "");

    }

    /**
     * Registers the listener and replaces any earlier one. The listener set last receives results
     * of requests already in flight.
     */
    public static void getRegistrationData(RegistrationData registrationFunctions) {

        registrationData = registrationFunctions;

    }

    /**
     * data receives a RegistrationResponse from callRegister and a CommonResponse from both OTP
     * calls, so implementations must check the type.
     */
    public interface RegistrationData {

        <T> T data(Object o);

        void onError(Throwable e);
    }

    public static Activity activity;

    public static void callRegister(String firstName, String lastName, String mobile, String countryCode, String email, String mobilePin) {

        // The country code travels separately from the mobile number, and both pass through
        // unchanged.
        restCall.registerParent("registration", firstName, lastName, mobile, countryCode, email, mobilePin)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<RegistrationResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {

                        // Errors reach the listener on the UI thread, and registrationData must be
                        // set by then.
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
     * This uses sendOTPRegister, which also sends smsTxt and mobileCode. CallLogin.callSendOTP
     * uses sendOTP with only the mobile number and pin.
     */
    public static void callSendOTP(String registeredMobile, String mobilePin, String smsTxt, String mobileCode) {

        restCall.sendOTPRegister("sendOTPRegister", registeredMobile, mobilePin, smsTxt, mobileCode)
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
     * This uses verifyOtpRegistration rather than the login verifyOtp, and yields a CommonResponse
     * instead of a RegistrationResponse.
     */
    public static void callVerifyOTP(String registeredMobile, String verifyCode) {

        restCall.verifyOtpRegistration("verifyOtpRegistration", registeredMobile, verifyCode)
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
