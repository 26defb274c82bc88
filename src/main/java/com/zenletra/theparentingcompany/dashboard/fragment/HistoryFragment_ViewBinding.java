/*
 * Binds the four views of HistoryFragment by id when the fragment calls ButterKnife.bind, and
 * throws if any of them is missing or has another type. It registers no click listeners, so unbind
 * only clears the fields and the target.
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

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;

    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rvHistory, "field 'rvHistory'", RecyclerView.class);
    target.progressHistory = Utils.findRequiredViewAsType(source, R.id.progressHistory, "field 'progressHistory'", ProgressBar.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.swipeHistory = Utils.findRequiredViewAsType(source, R.id.swipeHistory, "field 'swipeHistory'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHistory = null;
    target.progressHistory = null;
    target.llNoData = null;
    target.swipeHistory = null;
  }
}
