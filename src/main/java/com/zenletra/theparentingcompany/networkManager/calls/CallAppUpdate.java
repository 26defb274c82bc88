/*
 * Runs the app-update request and hands the answer to a listener on the UI thread. The constructor
 * fills static state (the activity, a PreferenceManager and the Retrofit service) that the static
 * methods read, so an instance must be created before callAppUpdate. getAppUpdateData must
 * register the listener before a response or error arrives. Each new instance replaces that shared
 * state for every later callback.
 */
package com.zenletra.theparentingcompany.networkManager.calls;

import android.app.Activity;

import com.zenletra.theparentingcompany.networkManager.RestCall;
import com.zenletra.theparentingcompany.networkManager.RestClient;
import com.zenletra.theparentingcompany.networkManager.responses.CommonResponse;
import com.zenletra.theparentingcompany.utils.PreferenceManager;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class CallAppUpdate {
    public static Activity activity;
    private static AppUpdateData appUpdateData;
    private static RestCall call;
    private static PreferenceManager preferenceManager;

    public CallAppUpdate(Activity activity){
        this.activity = activity;
        preferenceManager = new PreferenceManager(activity);
        call = RestClient.createService(RestCall.class,"");
    }

    public static void getAppUpdateData(AppUpdateData appUpdate) {
        appUpdateData = appUpdate;
    }

    /**
     * subscribeOn io moves the request off the caller's thread. Results are observed on a new
     * thread, which is why each callback posts to runOnUiThread before touching the listener.
     */
    public static void callAppUpdate() {
        call.appUpdate("appUpdate")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onError(Throwable error) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                appUpdateData.onError(error);
                            }
                        });
                    }

                    @Override
                    public void onNext(CommonResponse response) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                appUpdateData.data(response);
                            }
                        });
                    }

                    // Nothing to do here, because the single response is already delivered in
                    // onNext.
                    @Override
                    public void onCompleted() {
                    }

                });
    }


    /**
     * data returns a caller-chosen type that this class ignores. Implementations receive a
     * CommonResponse typed as Object and must cast it.
     */
    public interface AppUpdateData {
        <GenericClass> GenericClass data(Object object);

        void onError(Throwable error);
    }
}
