/*
 * Posts a bonus amount for a kid of the parent stored in PreferenceManager and reports the outcome
 * to a listener on the UI thread. The constructor sets the shared static activity,
 * PreferenceManager and service. getBonusData sets the listener. Both must happen before
 * callAddBonus, whose callbacks read these statics when they fire.
 */
package com.zenletra.theparentingcompany.networkManager.calls;

import android.app.Activity;

import com.zenletra.theparentingcompany.networkManager.RestCall;
import com.zenletra.theparentingcompany.networkManager.RestClient;
import com.zenletra.theparentingcompany.networkManager.responses.CommonResponse;
import com.zenletra.theparentingcompany.utils.PreferenceManager;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class CallBonus {
    public static Activity activity;
    private static BonusData bonusData;
    private static RestCall call;
    private static PreferenceManager preferenceManager;

    public CallBonus(Activity activity){
        this.activity = activity;
        preferenceManager = new PreferenceManager(activity);
        call = RestClient.createService(RestCall.class,"");
    }

    public static void getBonusData(BonusData bonus) {
        bonusData = bonus;
    }

    /**
     * Parameters arrive as bonus then kidId but go to addBonus as kid_id then bonus_amount. The
     * parent id is read at call time, so whatever PreferenceManager holds at that moment is sent.
     */
    public static void callAddBonus(String bonus,String kidId) {
        call.addBonus("addBonus",
                preferenceManager.getParentId()
                ,kidId,bonus)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<CommonResponse>() {
                    // Any error from the request is forwarded unchanged to the listener, after
                    // hopping from the observer's new thread to the main thread.
                    @Override
                    public void onError(Throwable error) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bonusData.onError(error);
                            }
                        });
                    }

                    @Override
                    public void onNext(CommonResponse response) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bonusData.data(response);
                            }
                        });
                    }

                    @Override
                    public void onCompleted() {
                    }

                });
    }


    /**
     * data receives a CommonResponse typed as Object, and its generic return value is never used
     * here.
     */
    public interface BonusData {
        <GenericClass> GenericClass data(Object object);

        void onError(Throwable error);
    }
}
