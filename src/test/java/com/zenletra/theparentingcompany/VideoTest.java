/*
 * Checks the video list opened from the dashboard's notification icon: it must show the server's
 * videos in the server's order. Tapping a video must open a view intent whose v query parameter is
 * that video's YouTube id. The expected list is fetched first with a direct post, so the test
 * follows whatever videos the server holds.
 */
package com.zenletra.theparentingcompany;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.zenletra.theparentingcompany.dashboard.activity.DashboardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VideoTest extends BackendTestCase {

    @Test
    public void videosFromTheServerOpenInYouTube() {
        JsonArray videos = post("videoController.php", false, "getVideos", "getVideos").getAsJsonArray("videos");
        loggedInParent();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        click(dashboard.getWindow().getDecorView(), R.id.ivNotification);
        // The list view may not exist until the tab opens, so the test waits both for it to exist
        // and for its child count to match.
        waitFor(() -> dashboard.findViewById(R.id.rvKidVideo) != null
                && ((ViewGroup) dashboard.findViewById(R.id.rvKidVideo)).getChildCount() == videos.size());
        ViewGroup list = dashboard.findViewById(R.id.rvKidVideo);
        for (int i = 0; i < videos.size(); i++) {
            assertEquals(videos.get(i).getAsJsonObject().get("video_title").getAsString(),
                    ((TextView) list.getChildAt(i).findViewById(R.id.tvVideoTitle)).getText().toString());
        }

        list.getChildAt(1).findViewById(R.id.llKidClick).performClick();
        Intent play = nextStarted(dashboard);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // The id is read from the v query parameter of the intent's URI, the form YouTube watch
        // links use.
        assertEquals(videos.get(1).getAsJsonObject().get("youtube_video_id").getAsString(), play.getData().getQueryParameter("v"));
    }
}
