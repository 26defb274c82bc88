/*
 * Sets the fragment's swipe, progress, list and empty-state fields from a view tree and clears
 * them again in unbind. The constructor must run on the UI thread with a source holding each of
 * the four ids.
 */
package com.zenletra.theparentingcompany.penalty.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenletra.theparentingcompany.R;

/**
 * Binds the fragment's four views by id. PointsFragment has no binding of its own, so ButterKnife
 * uses this one for it too.
 */
public class PenaltyFragment_ViewBinding implements Unbinder {
  private PenaltyFragment target;

  @UiThread
  public PenaltyFragment_ViewBinding(PenaltyFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.swipePenalty = Utils.findRequiredViewAsType(source, R.id.swipePenalty, "field 'swipePenalty'", SwipeRefreshLayout.class);
    target.progressKidTasks = Utils.findRequiredViewAsType(source, R.id.progressKidTasks, "field 'progressKidTasks'", ProgressBar.class);
    target.rvKidTasks = Utils.findRequiredViewAsType(source, R.id.rvKidTasks, "field 'rvKidTasks'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PenaltyFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer holds the fragment.
    this.target = null;

    // Nulling the fields stops the fragment holding its old views after they are unbound.
    target.swipePenalty = null;
    target.progressKidTasks = null;
    target.rvKidTasks = null;
    target.llNoData = null;
  }
}
