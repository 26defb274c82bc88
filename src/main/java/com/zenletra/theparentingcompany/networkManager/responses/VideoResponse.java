/*
 * Reply holding a list of videos, each a title and a YouTube video id, beside the shared status
 * fields.
 */
package com.zenletra.theparentingcompany.networkManager.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VideoResponse extends CommonResponse implements Serializable {

    @SerializedName("videos")
    @Expose
    private List<Video> videos = null;

    public List<Video> getVideos() {
        return videos;
    }

    public class Video implements Serializable {
        @SerializedName("video_title")
        @Expose
        private String videoTitle;
        @SerializedName("youtube_video_id")
        @Expose
        private String youtubeVideoId;

        public String getVideoTitle() {
            return videoTitle;
        }

        public String getYoutubeVideoId() {
            return youtubeVideoId;
        }
    }
}
