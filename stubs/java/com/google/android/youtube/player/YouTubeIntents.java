/*
 * Stand-in for the YouTube Android Player API's YouTubeIntents
 * (com.google.android.youtube.player), which no registry reachable here serves. It builds an
 * ACTION_VIEW intent for the video's watch page, which whatever app handles it plays.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class YouTubeIntents {

    private static final String EXTRA_FULLSCREEN = "fullscreen";
    private static final String EXTRA_FINISH_ON_END = "finish_on_end";

    public static Intent createPlayVideoIntentWithOptions(Context context, String videoId, boolean fullscreen, boolean finishOnEnd) {
        Uri uri = new Uri.Builder().scheme("https").authority("www.youtube.com")
                .path("watch").appendQueryParameter("v", videoId).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra(EXTRA_FULLSCREEN, fullscreen);
        intent.putExtra(EXTRA_FINISH_ON_END, finishOnEnd);
        return intent;
    }
}
