/*
 * Fills VideoFragment's four view fields from its inflated layout and sets them back to null in
 * unbind. The lookups are required, so a missing id or a view of the wrong type makes binding fail
 * at once. The target is cleared on the first unbind, so a second call throws
 * IllegalStateException.
 */
package com.zenletra.theparentingcompany.dashboard.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenletra.theparentingcompany.R;

public class VideoFragment_ViewBinding implements Unbinder {
    private VideoFragment target;

    public VideoFragment_ViewBinding(VideoFragment target, View source) {
        this.target = target;

        target.swipeVideo = Utils.findRequiredViewAsType(source, R.id.swipeVideo, "field 'swipeVideo'", SwipeRefreshLayout.class);
        target.rvKidVideo = Utils.findRequiredViewAsType(source, R.id.rvKidVideo, "field 'rvKidVideo'", RecyclerView.class);
        target.progressKidTasks = Utils.findRequiredViewAsType(source, R.id.progressKidTasks, "field 'progressKidTasks'", ProgressBar.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VideoFragment target = this.target;
        // The first unbind set target to null, so a repeated call is stopped here before any field
        // is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeVideo = null;
        target.rvKidVideo = null;
        target.progressKidTasks = null;
        target.llNoData = null;
    }
}
