/*
 * Binds the five views of a goal-list row to the fields of GoalsAdapter.ViewHolder when it is
 * constructed, and nulls those fields again in unbind. The constructor must run against the
 * inflated row before the holder's fields are used, and unbind may run only once per binding.
 */
package com.zenletra.theparentingcompany.goal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.zenletra.theparentingcompany.R;

public class GoalsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GoalsAdapter.ViewHolder target;

  @UiThread
  public GoalsAdapter$ViewHolder_ViewBinding(GoalsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the found view is not the named class.
    // The quoted text names the field in that error message.
    target.tvGoalName = Utils.findRequiredViewAsType(source, R.id.tvGoalName, "field 'tvGoalName'", TextView.class);
    target.ivGoalImage = Utils.findRequiredViewAsType(source, R.id.ivGoalImage, "field 'ivGoalImage'", ImageView.class);
    target.tvGoalNo = Utils.findRequiredViewAsType(source, R.id.tvGoalNo, "field 'tvGoalNo'", TextView.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tvSelect, "field 'tvSelect'", TextView.class);
    target.rippleSelectGoal = Utils.findRequiredViewAsType(source, R.id.rippleSelectGoal, "field 'rippleSelectGoal'", MaterialRippleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoalsAdapter.ViewHolder target = this.target;
    // A second unbind reaches this throw, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoalName = null;
    target.ivGoalImage = null;
    target.tvGoalNo = null;
    target.tvSelect = null;
    target.rippleSelectGoal = null;
  }
}
