/*
 * Fetches a kid's goals and deletes a single goal, returning each reply to one static KidGoalData
 * listener on the UI thread. The constructor must run first to set the static activity, preference
 * manager and REST service, and getKidGoalsData must register the listener. These statics are read
 * only when a request starts or its reply arrives. Requests run on an io scheduler, are observed
 * on a new thread and are then posted to the activity with runOnUiThread.
 */
package com.zenletra.theparentingcompany.networkManager.calls;

import android.app.Activity;

import com.zenletra.theparentingcompany.networkManager.RestCall;
import com.zenletra.theparentingcompany.networkManager.RestClient;
import com.zenletra.theparentingcompany.networkManager.responses.CommonResponse;
import com.zenletra.theparentingcompany.networkManager.responses.KidGoalResponse;
import com.zenletra.theparentingcompany.utils.PreferenceManager;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class CallKidGoals {

    private static PreferenceManager preferenceManager;
    private static RestCall restCall;
    /**
     * One listener is shared by both calls. A later registration replaces it, including for
     * replies still pending.
     */
    private static KidGoalData kidGoalData;

    /**
     * Writes static state through the instance, so the last constructed CallKidGoals decides which
     * activity receives replies.
     */
    public CallKidGoals(Activity activity) {

        this.activity = activity;
        preferenceManager = new PreferenceManager(activity);
        restCall = RestClient.createService(RestCall.class, "");

    }

    public static void getKidGoalsData(KidGoalData kidGoalFunctions) {

        kidGoalData = kidGoalFunctions;

    }

    /**
     * data gets a KidGoalResponse from callKidGoals or a CommonResponse from callDeleteGoal; the
     * receiver must tell them apart by type.
     */
    public interface KidGoalData {

        <T> T data(Object o);

        void onError(Throwable e);
    }

    public static Activity activity;

    /**
     * Sends the kid id together with the parent id read from preferences at call time.
     */
    public static void callKidGoals(String kidId) {

        restCall.getKidGoals("getKidGoals", kidId, preferenceManager.getParentId()).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<KidGoalResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                kidGoalData.onError(e);

                            }
                        });

                    }

                    @Override
                    public void onNext(final KidGoalResponse kidGoalResponse) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                kidGoalData.data(kidGoalResponse);

                            }
                        });
                    }
                });
    }

    /**
     * Sends only the goal id with the "deleteKidGoal" action; no parent id is included.
     */
    public static void callDeleteGoal(String kidGoalId) {

        restCall.deleteKidGoal("deleteKidGoal", kidGoalId).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                kidGoalData.onError(e);

                            }
                        });

                    }

                    @Override
                    public void onNext(final CommonResponse commonResponse) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                kidGoalData.data(commonResponse);

                            }
                        });

                    }
                });

    }
}
