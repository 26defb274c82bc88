/*
 * Sends kid-related requests to the server (add, list, activate, deactivate and delete) and hands
 * each reply to one registered KidData listener on the UI thread. Constructing CallKid fills the
 * static activity, preference manager and REST service. getKidData stores the listener. Both must
 * happen before any call method, since every method reads these statics. Each request starts with
 * a fixed action string, runs its network work on an io scheduler and is observed on a new thread.
 * onNext or onError is then posted to the activity's UI thread. Because all state is static, later
 * replies use the latest constructor call and the latest listener.
 */
package com.zenletra.theparentingcompany.networkManager.calls;

import android.app.Activity;

import com.zenletra.theparentingcompany.networkManager.RestCall;
import com.zenletra.theparentingcompany.networkManager.RestClient;
import com.zenletra.theparentingcompany.networkManager.responses.CommonResponse;
import com.zenletra.theparentingcompany.networkManager.responses.KidsResponse;
import com.zenletra.theparentingcompany.utils.PreferenceManager;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class CallKid {
    /**
     * Shared by all instances and replaced on every constructor call. It supplies the stored
     * parent id at the moment a request is built.
     */
    private static PreferenceManager preferenceManager;
    /**
     * REST service proxy. It is null until the first constructor call, so calling any static
     * method before that throws NullPointerException.
     */
    private static RestCall restCall;
    /**
     * Holds one listener at a time, set by getKidData. It is read when a reply arrives, not when
     * the request starts, so swapping it while a request is in flight sends that reply to the new
     * listener.
     */
    private static KidData kidData;

    /**
     * Assigns static fields through the instance. Creating a second CallKid with another activity
     * therefore sends the replies of requests already in flight to that activity's UI thread.
     */
    public CallKid(Activity activity) {

        this.activity = activity;
        preferenceManager = new PreferenceManager(activity);
        restCall = RestClient.createService(RestCall.class, "");

    }

    /**
     * Despite the name, this registers a listener rather than fetching anything: it overwrites the
     * single static listener.
     */
    public static void getKidData(KidData kidFunctions) {

        kidData = kidFunctions;

    }

    /**
     * Receives the reply of every call in this class. data gets either a CommonResponse or a
     * KidsResponse depending on which call ran, so the receiver must check the type. No caller
     * here uses the generic return value.
     */
    public interface KidData {

        <T> T data(Object o);

        void onError(Throwable e);
    }

    /**
     * Target of runOnUiThread in every subscriber; only the constructor sets it.
     */
    public static Activity activity;

    /**
     * Every part is passed through unchanged as a multipart request, with image as the file part.
     * The reply is a CommonResponse delivered to kidData.data.
     */
    public static void callAddKid(RequestBody actionBody, RequestBody kidId, RequestBody parentId,
                                  RequestBody kidName, RequestBody kidGender, RequestBody kidDob,
                                  RequestBody relation, RequestBody standard, RequestBody profileOld, MultipartBody.Part image) {

        // subscribeOn(io) keeps the HTTP call off the main thread. observeOn(newThread) makes the
        // subscriber callbacks run on a fresh thread, where views cannot be touched, hence the
        // runOnUiThread hop below.
        restCall.addNewKid(actionBody, kidId, parentId, kidName, kidGender,
                kidDob, relation, standard, profileOld, image).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<CommonResponse>() {
                    // Nothing happens on completion; the listener learns of success only through
                    // onNext.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {

                        // e is final so the Runnable can capture it for the later UI-thread run.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                kidData.onError(e);

                            }
                        });

                    }

                    @Override
                    public void onNext(final CommonResponse commonResponse) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                kidData.data(commonResponse);

                            }
                        });

                    }
                });

    }

    /**
     * Fetches the kid list for the parent id read from preferences at the moment of the call. For
     * example, with a stored parent id of "7" the request carries "getKids" and "7".
     */
    public static void callGetKids() {

        restCall.getKids("getKids", preferenceManager.getParentId()).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<KidsResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                kidData.onError(e);

                            }
                        });

                    }

                    @Override
                    public void onNext(final KidsResponse kidsResponse) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                kidData.data(kidsResponse);

                            }
                        });

                    }
                });

    }

    /**
     * Sends the kid id, the kid name and the stored parent id with the "activateKid" action.
     */
    public static void callActivateKid(String kidId, String kidName) {

        restCall.activateKid("activateKid", kidId, preferenceManager.getParentId(), kidName)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                kidData.onError(e);

                            }
                        });

                    }

                    @Override
                    public void onNext(final CommonResponse commonResponse) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                kidData.data(commonResponse);

                            }
                        });

                    }
                });

    }

    /**
     * Unlike callActivateKid, this sends no parent id: only the action, the kid id and the kid
     * name.
     */
    public static void callDeactivateKid(String kidId, String kidName) {

        restCall.deactivateKid("deactivateKid", kidId, kidName)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                kidData.onError(e);

                            }
                        });

                    }

                    @Override
                    public void onNext(final CommonResponse commonResponse) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                kidData.data(commonResponse);

                            }
                        });

                    }
                });

    }

    /**
     * Sends only the kid id with the "deleteKid" action. The reply is a CommonResponse, the same
     * type as the add, activate and deactivate replies, so the listener cannot tell these apart by
     * type alone.
     */
    public static void callDeleteKid(String kidId) {

        restCall.deleteKid("deleteKid", kidId)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<CommonResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(final Throwable e) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                kidData.onError(e);

                            }
                        });

                    }

                    @Override
                    public void onNext(final CommonResponse commonResponse) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                kidData.data(commonResponse);

                            }
                        });

                    }
                });

    }

}
