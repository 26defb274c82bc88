/*
 * Fetches slider content from the server and hands the SliderResponse, or the error, to a static
 * SliderData listener on the UI thread. The constructor must run first to set the static activity
 * and REST service, and getSliderData must register the listener before the reply arrives.
 */
package com.zenletra.theparentingcompany.networkManager.calls;

import android.app.Activity;

import com.zenletra.theparentingcompany.networkManager.RestCall;
import com.zenletra.theparentingcompany.networkManager.RestClient;
import com.zenletra.theparentingcompany.networkManager.responses.SliderResponse;
import com.zenletra.theparentingcompany.utils.PreferenceManager;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class CallSlider {

    /**
     * Set by the constructor. callSlider sends no stored value, only the "getSlider" action.
     */
    private static PreferenceManager preferenceManager;
    private static RestCall restCall;
    private static SliderData sliderData;

    public CallSlider(Activity activity) {

        this.activity = activity;
        preferenceManager = new PreferenceManager(activity);
        restCall = RestClient.createService(RestCall.class, "");

    }

    public static void getSliderData(SliderData sliderFunctions) {

        sliderData = sliderFunctions;

    }

    public interface SliderData {

        <T> T data(Object o);

        void onError(Throwable e);
    }

    public static Activity activity;

    /**
     * The request runs on an io scheduler and is observed on a new thread. runOnUiThread then
     * moves delivery to the activity's main thread, so the listener can update views.
     */
    public static void callSlider() {

        restCall.getSlider("getSlider").subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<SliderResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                sliderData.onError(e);

                            }
                        });

                    }

                    @Override
                    public void onNext(final SliderResponse sliderResponse) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                sliderData.data(sliderResponse);

                            }
                        });

                    }
                });

    }

}
