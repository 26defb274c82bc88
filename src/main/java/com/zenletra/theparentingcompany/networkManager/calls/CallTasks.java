/*
 * Sends task requests through the RestCall service with RxJava and hands each result to a listener
 * on the Activity's UI thread. A CallTasks must be constructed first, because its constructor
 * fills the static activity, preference and service fields that every static call reads; without
 * it the calls throw a NullPointerException. Listeners live in static fields set by the two
 * setters, so a later registration replaces an earlier one. callTasks and callAddCustomTasks
 * report to TaskData, and callAssignDefaultTaskToKid reports to AddTaskData.
 */
package com.zenletra.theparentingcompany.networkManager.calls;

import android.app.Activity;

import com.zenletra.theparentingcompany.networkManager.RestCall;
import com.zenletra.theparentingcompany.networkManager.RestClient;
import com.zenletra.theparentingcompany.networkManager.responses.CommonResponse;
import com.zenletra.theparentingcompany.networkManager.responses.DefaultTaskListResponse;
import com.zenletra.theparentingcompany.utils.PreferenceManager;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class CallTasks {
    private static RestCall restCall;
    private static PreferenceManager preferenceManager;
    private static TaskData taskData;
    private static AddTaskData addTaskData;

    /**
     * Static, so it holds the last Activity passed to any constructor; it is used only to post
     * callbacks to its UI thread.
     */
    public static Activity activity;

    public CallTasks(Activity activity) {
        this.activity = activity;
        this.preferenceManager = new PreferenceManager(activity);
        restCall = RestClient.createService(RestCall.class, "");
    }

    /**
     * data receives the response as Object, and the listener casts it to DefaultTaskListResponse
     * or CommonResponse depending on the call; its generic return value is ignored here.
     */
    public interface TaskData {
        public <GenericClass> GenericClass data(Object response);

        void onError(Throwable mThrowable);
    }

    public interface AddTaskData {
        public <GenericClass> GenericClass data(Object response);

        void onError(Throwable mThrowable);
    }


    /**
     * Stores the listener rather than fetching data; it must be set before a callTasks or
     * callAddCustomTasks response arrives.
     */
    public static void getTaskData(TaskData obj) {
        taskData = obj;
    }


    public static void getAddTaskData(AddTaskData obj) {
        addTaskData = obj;
    }

    /**
     * Fetches the task list for the parent id stored in preferences. kidId is passed through
     * unchanged as the second request argument.
     */
    public static void callTasks(String kidId) {
        // Work runs on io threads, results move to a new thread, then onto the UI thread. taskData
        // is read when the Runnable runs, so a listener set after the call but before the reply
        // still receives it.
        restCall.getTasks("getTasks", kidId, preferenceManager.getParentId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<DefaultTaskListResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // onError runs on the newThread scheduler, so posting to the UI thread
                        // lets the listener touch views.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                taskData.onError(e);
                            }
                        });
                    }

                    @Override
                    public void onNext(final DefaultTaskListResponse defaultTaskResponse) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                taskData.data(defaultTaskResponse);
                            }
                        });
                    }

                });
    }


    /**
     * Multipart upload in which every text value, including the action, comes already wrapped as a
     * RequestBody, and taskImage is the file part; replies go to taskData, not addTaskData.
     */
    public static void callAddCustomTasks(RequestBody actionBody, RequestBody parentId, RequestBody kidId, RequestBody taskName, RequestBody taskDescription, RequestBody taskPoints, RequestBody taskPenalty, MultipartBody.Part taskImage) {
        restCall.addCustomTask(actionBody, parentId, kidId, taskName, taskDescription, taskPoints, taskPenalty, taskImage)
                .subscribeOn(Schedulers.io())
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
                                taskData.onError(e);
                            }
                        });
                    }

                    @Override
                    public void onNext(final CommonResponse response) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                taskData.data(response);
                            }
                        });
                    }

                });
    }

    /**
     * Takes plain strings with the literal addNewKidTask first; unlike callTasks, the parent id
     * comes from the caller rather than from preferences.
     */
    public static void callAssignDefaultTaskToKid(String taskId, String kidId, String parentId, String taskPoint, String taskPenalty) {
        restCall.addNewKidTask("addNewKidTask", taskId, kidId, parentId, taskPoint, taskPenalty)
                .subscribeOn(Schedulers.io())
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
                                // Both outcomes go to addTaskData, so getAddTaskData must have
                                // been called first.
                                addTaskData.onError(e);
                            }
                        });
                    }

                    @Override
                    public void onNext(final CommonResponse response) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                addTaskData.data(response);
                            }
                        });
                    }

                });
    }


}
