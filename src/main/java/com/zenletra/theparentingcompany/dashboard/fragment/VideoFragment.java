/*
 * Shows a vertical list of videos fetched through CallVideo and opens a tapped video in the
 * YouTube player. Once the view exists, it binds fields, prepares helpers, registers itself for
 * pull to refresh, creates a CallVideo with the activity, and then runs callVideo. callVideo
 * starts the request and registers a callback that hides the spinner, stops the refresh indicator,
 * and shows either the list with a new adapter or the no-data layout. A pull to refresh runs the
 * same callVideo path again.
 */
package com.zenletra.theparentingcompany.dashboard.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.youtube.player.YouTubeIntents;
import com.zenletra.theparentingcompany.R;
import com.zenletra.theparentingcompany.networkManager.calls.CallVideo;
import com.zenletra.theparentingcompany.networkManager.responses.VideoResponse;
import com.zenletra.theparentingcompany.utils.PreferenceManager;
import com.zenletra.theparentingcompany.utils.Tools;
import com.zenletra.theparentingcompany.video.VideoAdapter;

import java.util.Objects;

public class VideoFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rvKidVideo)
    RecyclerView rvKidVideo;
    @BindView(R.id.progressKidTasks)
    ProgressBar progressKidTasks;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.swipeVideo)
    SwipeRefreshLayout swipeVideo;

    private PreferenceManager preferenceManager;
    private Tools tools;
    VideoAdapter videoAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before swipeVideo, rvKidVideo or the other bound views are touched
        // below, since they are null until then.
        ButterKnife.bind(this, view);
        tools = new Tools(getActivity());
        // requireNonNull throws if the fragment has no context at this point, instead of passing
        // null on to PreferenceManager.
        preferenceManager = new PreferenceManager(Objects.requireNonNull(getContext()));
        swipeVideo.setOnRefreshListener(this);
        // The new instance is not stored; after this, callVideo uses only static CallVideo
        // methods.
        new CallVideo(getActivity());
        rvKidVideo.setHasFixedSize(true);
        rvKidVideo.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        callVideo();
    }

    private void callVideo() {
        // This starts the request, and the next call registers the callback that handles the
        // result or the error.
        CallVideo.callVideos();
        CallVideo.getVideoData(new CallVideo.VideoData() {
            @Override
            public <GenericClass> GenericClass data(Object object) {
                VideoResponse videoResponse = (VideoResponse) object;
                progressKidTasks.setVisibility(View.GONE);
                swipeVideo.setRefreshing(false);
                // Only status 200 counts as success; any other status, for example 404, hides the
                // list and shows the no-data layout.
                if (videoResponse.getStatus()==200) {
                    rvKidVideo.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                    // A fresh adapter is built on every successful load, including each refresh,
                    // and it replaces the previous one.
                    videoAdapter = new VideoAdapter(getContext(), videoResponse.getVideos());
                    rvKidVideo.setAdapter(videoAdapter);
                    videoAdapter.setOnClickListener(new VideoAdapter.OnClickListener() {
                        @Override
                        public void onClick(int position, VideoResponse.Video video) {
                            // This builds a player intent for the tapped video's YouTube id, with
                            // fullscreen set to true and finish-on-end set to false.
                            Intent intent = YouTubeIntents.createPlayVideoIntentWithOptions(getActivity(), video.getYoutubeVideoId(), true, false);
                            startActivity(intent);
                        }
                    });

                } else {
                    rvKidVideo.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }

                return null;
            }

            @Override
            public void onError(Throwable error) {
                // A failed request ends in the same visible state as a non-200 status: no spinner,
                // no refresh indicator, and the no-data layout shown.
                swipeVideo.setRefreshing(false);
                progressKidTasks.setVisibility(View.GONE);
                rvKidVideo.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The indicator stays on until the data or onError callback turns it off.
        swipeVideo.setRefreshing(true);
        callVideo();
    }
}
