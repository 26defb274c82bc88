/*
 * Wraps three goal requests: listing default goals for a kid, creating a custom goal with an
 * image, and assigning an existing goal with an amount. All three report through the one GoalData
 * listener on the UI thread. Its data method receives a GoalResponse after callGoals but a
 * CommonResponse after either of the other two, so it must tell them apart, for example with
 * instanceof. The constructor sets the static activity, PreferenceManager and service, and
 * getGoalData must register the listener before any response arrives.
 */
package com.zenletra.theparentingcompany.networkManager.calls;

import android.app.Activity;

import com.zenletra.theparentingcompany.networkManager.RestCall;
import com.zenletra.theparentingcompany.networkManager.RestClient;
import com.zenletra.theparentingcompany.networkManager.responses.CommonResponse;
import com.zenletra.theparentingcompany.networkManager.responses.GoalResponse;
import com.zenletra.theparentingcompany.utils.PreferenceManager;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class CallGoals {
    public static Activity activity;
    private static GoalData goalData;
    private static RestCall call;
    private static PreferenceManager preferenceManager;

    public CallGoals(Activity activity){
        this.activity = activity;
        preferenceManager = new PreferenceManager(activity);
        call = RestClient.createService(RestCall.class,"");
    }

    public static void getGoalData(GoalData goal) {
        goalData = goal;
    }

    /**
     * kidId is sent with the parent id taken from PreferenceManager at call time, in the
     * kid-then-parent order getGoals declares.
     */
    public static void callGoals(String kidId) {
        call.getGoals("getGoals"
        ,kidId
                ,preferenceManager.getParentId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<GoalResponse>() {
                    // observeOn delivers on a new thread rather than the main one, so each
                    // callback re-posts to the activity's UI thread before calling the listener.
                    @Override
                    public void onError(Throwable error) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goalData.onError(error);
                            }
                        });
                    }

                    @Override
                    public void onNext(GoalResponse goals) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goalData.data(goals);
                            }
                        });
                    }

                    @Override
                    public void onCompleted() {
                    }

                });
    }

    /**
     * Pure pass-through of caller-built multipart parts, with no preference value read. The image
     * part must carry its own form name, since addCustomGoal declares it without one.
     */
    public static void callAddCustomGoal(RequestBody action
            ,RequestBody parent
            ,RequestBody kid
            ,RequestBody name
            ,RequestBody amount
            ,MultipartBody.Part image) {
        call.addCustomGoal(action,parent,kid,name,amount,image)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onError(Throwable error) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goalData.onError(error);
                            }
                        });
                    }

                    @Override
                    public void onNext(CommonResponse response) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goalData.data(response);
                            }
                        });
                    }

                    @Override
                    public void onCompleted() {
                    }

                });
    }

    /**
     * Unlike callGoals, the parent id is a parameter here, so the caller decides which id is sent.
     * amount is forwarded as the goal_amount string.
     */
    public static void callAssignDefaultGoalToKid(String goalId
    ,String kidId
    ,String parentId
    ,String amount) {
        call.addNewKidGoal("addNewKidGoal",goalId,kidId,parentId,amount)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onError(Throwable error) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goalData.onError(error);
                            }
                        });
                    }

                    // A CommonResponse, not a GoalResponse, goes to the shared listener here.
                    @Override
                    public void onNext(CommonResponse response) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goalData.data(response);
                            }
                        });
                    }

                    @Override
                    public void onCompleted() {
                    }

                });
    }

    /**
     * One listener serves all three requests. If calls overlap, each result reaches whichever
     * listener is registered when it arrives, with nothing marking which request produced it.
     */
    public interface GoalData {
        <GenericClass> GenericClass data(Object object);

        void onError(Throwable error);
    }
}
