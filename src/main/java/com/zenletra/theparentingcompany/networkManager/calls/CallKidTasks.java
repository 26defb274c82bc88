/*
 * Loads a kid's assigned tasks, deletes a task and records points or a penalty for a task, passing
 * every reply to one static KidTaskData listener on the UI thread. The constructor stores the
 * activity, preference manager and REST service in static fields, and getKidTasksData stores the
 * listener. A call made before both have run fails with NullPointerException when it, or its
 * reply, touches them. Each request is sent with a fixed action string, runs on an io scheduler
 * and is observed on a new thread. It is then handed to the UI thread with runOnUiThread, so the
 * listener may update views directly.
 */
package com.zenletra.theparentingcompany.networkManager.calls;

import android.app.Activity;

import com.zenletra.theparentingcompany.networkManager.RestCall;
import com.zenletra.theparentingcompany.networkManager.RestClient;
import com.zenletra.theparentingcompany.networkManager.responses.CommonResponse;
import com.zenletra.theparentingcompany.networkManager.responses.KidAssignedTaskResponse;
import com.zenletra.theparentingcompany.utils.PreferenceManager;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class CallKidTasks {

    private static PreferenceManager preferenceManager;
    private static RestCall restCall;
    /**
     * Read when a reply arrives, so registering a new listener sends replies for requests already
     * made to the new one.
     */
    private static KidTaskData kidTaskData;

    /**
     * The static fields are overwritten here, so whichever activity constructed CallKidTasks last
     * receives all replies.
     */
    public CallKidTasks(Activity activity) {

        this.activity = activity;
        preferenceManager = new PreferenceManager(activity);
        restCall = RestClient.createService(RestCall.class, "");

    }

    /**
     * Replaces the single listener used by all three calls.
     */
    public static void getKidTasksData(KidTaskData KidTaskFunctions) {

        kidTaskData = KidTaskFunctions;

    }

    /**
     * data is handed a KidAssignedTaskResponse for the task list, and a CommonResponse for deletes
     * and point or penalty updates.
     */
    public interface KidTaskData {

        <T> T data(Object o);

        void onError(Throwable e);
    }

    public static Activity activity;

    /**
     * The parent id comes from preferences at call time. callAddTaskPointPenalty instead takes it
     * as an argument.
     */
    public static void callKidTasks(String kidId) {

        restCall.getKidTasks("getKidTasks", kidId, preferenceManager.getParentId()).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<KidAssignedTaskResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                kidTaskData.onError(e);

                            }
                        });

                    }

                    @Override
                    public void onNext(final KidAssignedTaskResponse kidAssignedTaskResponse) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                kidTaskData.data(kidAssignedTaskResponse);

                            }
                        });
                    }
                });
    }

    /**
     * Sends only the task id with the "deleteKidTask" action.
     */
    public static void callKidTaskDelete(String kidTaskId) {

        restCall.deleteKidTask("deleteKidTask", kidTaskId).subscribeOn(Schedulers.io())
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

                                kidTaskData.onError(e);

                            }
                        });

                    }

                    @Override
                    public void onNext(final CommonResponse commonResponse) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                kidTaskData.data(commonResponse);

                            }
                        });

                    }
                });
    }

    /**
     * All values are strings and pass through unchanged. Nothing here parses or checks the
     * points or penalty.
     */
    public static void callAddTaskPointPenalty(String kidId, String parentId, String isPointPenalty, String taskName, String kidTaskStatus,
                                               String kidPoints, String kidPenalty,String kidTaskId) {

        // RestCall takes parentId before kidId, the reverse of this method's parameter order. Keep
        // both in step when editing either signature.
        restCall.addTaskPointPenalty("addTaskPointPenalty", parentId, kidId, isPointPenalty, taskName, kidTaskStatus, kidPoints, kidPenalty,kidTaskId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<CommonResponse>() {
                    // Completion is ignored; a successful update shows up only as the
                    // CommonResponse passed to onNext.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {

                        // Any error from this request reaches the same listener callback as errors
                        // from the other two calls.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                kidTaskData.onError(e);

                            }
                        });

                    }

                    @Override
                    public void onNext(final CommonResponse commonResponse) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                kidTaskData.data(commonResponse);

                            }
                        });

                    }
                });
    }
}
