/*
 * Fetches the history for one kid of the stored parent and gives the HistoryResponse or error to a
 * listener on the UI thread. The constructor must run first to set the static activity,
 * PreferenceManager and service. getHistoryData must register the listener before the result comes
 * back, since the callbacks read these statics when they fire.
 */
package com.zenletra.theparentingcompany.networkManager.calls;

import android.app.Activity;

import com.zenletra.theparentingcompany.networkManager.RestCall;
import com.zenletra.theparentingcompany.networkManager.RestClient;
import com.zenletra.theparentingcompany.networkManager.responses.HistoryResponse;
import com.zenletra.theparentingcompany.utils.PreferenceManager;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class CallHistory {
    public static Activity activity;
    private static HistoryData historyData;
    private static RestCall call;
    private static PreferenceManager preferenceManager;

    public CallHistory(Activity activity){
        this.activity = activity;
        preferenceManager = new PreferenceManager(activity);
        call = RestClient.createService(RestCall.class,"");
    }

    public static void getHistoryData(HistoryData history) {
        historyData = history;
    }

    /**
     * The parent id is read at call time and sent before kidId, the order getHistory declares.
     */
    public static void callHistory(String kidId) {
        call.getHistory("getHistory",preferenceManager.getParentId(),kidId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<HistoryResponse>() {
                    // Because observeOn uses a new thread, errors and results are both reposted to
                    // the activity's UI thread before the listener runs.
                    @Override
                    public void onError(Throwable error) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                historyData.onError(error);
                            }
                        });
                    }

                    @Override
                    public void onNext(HistoryResponse history) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                historyData.data(history);
                            }
                        });
                    }

                    // Nothing to do here, because the single history result is already delivered
                    // in onNext.
                    @Override
                    public void onCompleted() {
                    }

                });
    }


    /**
     * data receives a HistoryResponse typed as Object, and the generic return value is not used by
     * this class.
     */
    public interface HistoryData {
        <GenericClass> GenericClass data(Object object);

        void onError(Throwable error);
    }
}
