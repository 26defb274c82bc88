/*
 * Fetches the video list with the literal getVideos as the only request argument and delivers the
 * VideoResponse or the error to the registered VideoData listener on the Activity's UI thread.
 * Constructing an instance fills the static activity and service fields, so it must happen before
 * callVideos.
 */
package com.zenletra.theparentingcompany.networkManager.calls;

import android.app.Activity;

import com.zenletra.theparentingcompany.networkManager.RestCall;
import com.zenletra.theparentingcompany.networkManager.RestClient;
import com.zenletra.theparentingcompany.networkManager.responses.VideoResponse;
import com.zenletra.theparentingcompany.utils.PreferenceManager;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class CallVideo {
    private static RestCall restCall;
    private static PreferenceManager preferenceManager;
    /**
     * Set by getVideoData and read only when the UI-thread Runnable runs, so it must be non-null
     * by the time the response or error arrives.
     */
    private static VideoData videoData;

    public static Activity activity;

    public CallVideo(Activity activity) {
        this.activity = activity;
        this.preferenceManager = new PreferenceManager(activity);
        restCall = RestClient.createService(RestCall.class, "");
    }

    public interface VideoData {
        /**
         * Receives the VideoResponse as Object; its generic return value is ignored here.
         */
        public <GenericClass> GenericClass data(Object response);

        void onError(Throwable mThrowable);
    }


    public static void getVideoData(VideoData obj) {
        videoData = obj;
    }


    public static void callVideos() {
        restCall.getVideos("getVideos")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Subscriber<VideoResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // Errors arrive on the newThread scheduler and are re-posted so the
                        // listener runs on the UI thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                videoData.onError(e);
                            }
                        });
                    }

                    @Override
                    public void onNext(final VideoResponse videoResponse) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                videoData.data(videoResponse);
                            }
                        });
                    }

                });
    }
}
