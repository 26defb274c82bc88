/*
 * Uploads the fcm value for the stored parent and reports the server's CommonResponse or error on
 * the UI thread. Construction sets the static activity, PreferenceManager and service that callFCM
 * uses, and getFCMData sets the listener its callbacks invoke. A later construction overwrites
 * those statics for every pending callback as well.
 */
package com.zenletra.theparentingcompany.networkManager.calls;

import android.app.Activity;

import com.zenletra.theparentingcompany.networkManager.RestCall;
import com.zenletra.theparentingcompany.networkManager.RestClient;
import com.zenletra.theparentingcompany.networkManager.responses.CommonResponse;
import com.zenletra.theparentingcompany.utils.PreferenceManager;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class CallFCM {
    public static Activity activity;
    private static FCMData fcmData;
    private static RestCall call;
    private static PreferenceManager preferenceManager;

    public CallFCM(Activity activity){
        this.activity = activity;
        preferenceManager = new PreferenceManager(activity);
        call = RestClient.createService(RestCall.class,"");
    }

    public static void getFCMData(FCMData fcm) {
        fcmData = fcm;
    }

    /**
     * The parent id is read from PreferenceManager on each call, and the fcm argument is sent
     * unchanged as the fcm field.
     */
    public static void callFCM(String fcm) {
        call.updateFCM("updateFCM"
                ,preferenceManager.getParentId()
                ,fcm)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<CommonResponse>() {
                    // Results are observed on a new thread, so the listener is only called after
                    // reposting to the UI thread through the activity.
                    @Override
                    public void onError(Throwable error) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                fcmData.onError(error);
                            }
                        });
                    }

                    @Override
                    public void onNext(CommonResponse response) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                fcmData.data(response);
                            }
                        });
                    }

                    @Override
                    public void onCompleted() {
                    }

                });
    }


    /**
     * data receives a CommonResponse typed as Object.
     */
    public interface FCMData {
        <GenericClass> GenericClass data(Object object);

        void onError(Throwable error);
    }
}
