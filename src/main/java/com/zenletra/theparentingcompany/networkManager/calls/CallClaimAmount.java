/*
 * Sends a multipart claim request and passes the ClaimAmountResponse to a listener on the UI
 * thread. Callers build every RequestBody themselves, including the action and parent id, so
 * nothing is read from PreferenceManager even though the constructor creates one. The
 * constructor's static activity and service, plus the listener from getClaimAmountData, must be
 * set before callClaimAmount runs.
 */
package com.zenletra.theparentingcompany.networkManager.calls;

import android.app.Activity;

import com.zenletra.theparentingcompany.networkManager.RestCall;
import com.zenletra.theparentingcompany.networkManager.RestClient;
import com.zenletra.theparentingcompany.networkManager.responses.ClaimAmountResponse;
import com.zenletra.theparentingcompany.utils.PreferenceManager;

import okhttp3.RequestBody;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class CallClaimAmount {
    public static Activity activity;
    private static ClaimAmountData claimAmountData;
    private static RestCall call;
    private static PreferenceManager preferenceManager;

    public CallClaimAmount(Activity activity){
        this.activity = activity;
        preferenceManager = new PreferenceManager(activity);
        call = RestClient.createService(RestCall.class,"");
    }

    public static void getClaimAmountData(ClaimAmountData claimAmount) {
        claimAmountData = claimAmount;
    }

    /**
     * The four bodies are passed through in the order claimAmount declares them: action, amount,
     * kid, parent. Swapping two RequestBody arguments compiles but sends values under the wrong
     * part names.
     */
    public static void callClaimAmount(RequestBody action
    , RequestBody claim_amount
    ,RequestBody kid_id
    ,RequestBody parent_id) {
        call.claimAmount(action,claim_amount,kid_id,parent_id).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<ClaimAmountResponse>() {
                    // Callbacks run on a new thread from observeOn, so each result is reposted to
                    // the activity's UI thread before the listener sees it.
                    @Override
                    public void onError(Throwable error) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                claimAmountData.onError(error);
                            }
                        });
                    }

                    @Override
                    public void onNext(ClaimAmountResponse claimAmount) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                claimAmountData.data(claimAmount);
                            }
                        });
                    }

                    @Override
                    public void onCompleted() {
                    }

                });
    }


    public interface ClaimAmountData {
        <GenericClass> GenericClass data(Object object);

        void onError(Throwable error);
    }
}
