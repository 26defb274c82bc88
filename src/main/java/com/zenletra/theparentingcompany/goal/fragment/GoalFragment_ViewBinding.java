/*
 * Connects GoalFragment's six view fields to views in its layout and routes clicks on the add
 * button to btnAddGoal. unbind nulls those fields and removes the click listener. The button view
 * is also kept in btnAddGoalView so unbind can still reach it after the fragment's field is
 * cleared.
 */
package com.zenletra.theparentingcompany.goal.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenletra.theparentingcompany.R;

public class GoalFragment_ViewBinding implements Unbinder {
  private GoalFragment target;

  /**
   * Holds the add button so unbind can detach its listener.
   */
  private View btnAddGoalView;

  @UiThread
  public GoalFragment_ViewBinding(final GoalFragment target, View source) {
    this.target = target;

    target.rvKidGoals = Utils.findRequiredViewAsType(source, R.id.rvKidGoals, "field 'rvKidGoals'", RecyclerView.class);
    target.progressKidGoals = Utils.findRequiredViewAsType(source, R.id.progressKidGoals, "field 'progressKidGoals'", ProgressBar.class);
    // The button is first found without a type, so the same view can be cast for the field and
    // also kept for the click listener. The message names both the field and the method for the
    // error text.
    View view = Utils.findRequiredView(source, R.id.btnAddGoal, "field 'btnAddGoal' and method 'btnAddGoal'");
    target.btnAddGoal = Utils.castView(view, R.id.btnAddGoal, "field 'btnAddGoal'", FloatingActionButton.class);
    btnAddGoalView = view;
    // A DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // starts AddGoalActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnAddGoal();
      }
    });
    target.swipeKidGoal = Utils.findRequiredViewAsType(source, R.id.swipeKidGoal, "field 'swipeKidGoal'", SwipeRefreshLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.llClickHere = Utils.findRequiredViewAsType(source, R.id.llClickHere, "field 'llClickHere'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoalFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvKidGoals = null;
    target.progressKidGoals = null;
    target.btnAddGoal = null;
    target.swipeKidGoal = null;
    target.llNoData = null;
    target.llClickHere = null;

    // Removing the listener ensures the button no longer calls into the fragment after unbind.
    btnAddGoalView.setOnClickListener(null);
    btnAddGoalView = null;
  }
}
