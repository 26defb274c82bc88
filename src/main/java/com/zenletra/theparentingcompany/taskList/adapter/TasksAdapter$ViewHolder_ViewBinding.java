/*
 * Connects the twelve child views of one task row to a TasksAdapter.ViewHolder's fields and
 * releases them again. The constructor looks up each view by id under the row's root view and
 * throws if a view is missing or has another type. No click listeners are set here; the adapter
 * attaches them each time a row is bound. unbind nulls the same fields and may run only once.
 */
package com.zenletra.theparentingcompany.taskList.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.zenletra.theparentingcompany.R;

public class TasksAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TasksAdapter.ViewHolder target;

  @UiThread
  public TasksAdapter$ViewHolder_ViewBinding(TasksAdapter.ViewHolder target, View source) {
    this.target = target;

    target.relLayTaskNo = Utils.findRequiredViewAsType(source, R.id.relLayTaskNo, "field 'relLayTaskNo'", RelativeLayout.class);
    target.tvTaskNo = Utils.findRequiredViewAsType(source, R.id.tvTaskNo, "field 'tvTaskNo'", TextView.class);
    target.tvSelected = Utils.findRequiredViewAsType(source, R.id.tvSelected, "field 'tvSelected'", TextView.class);
    target.tvAddMyTask = Utils.findRequiredViewAsType(source, R.id.tvAddMyTask, "field 'tvAddMyTask'", TextView.class);
    target.tvMoreMaterial = Utils.findRequiredViewAsType(source, R.id.tvMoreMaterial, "field 'tvMoreMaterial'", TextView.class);
    target.ivTaskImage = Utils.findRequiredViewAsType(source, R.id.ivTaskImage, "field 'ivTaskImage'", ImageView.class);
    target.tvTaskDescription = Utils.findRequiredViewAsType(source, R.id.tvTaskDescription, "field 'tvTaskDescription'", TextView.class);
    target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tvTaskName, "field 'tvTaskName'", TextView.class);
    target.rlAddToTask = Utils.findRequiredViewAsType(source, R.id.rlAddToTask, "field 'rlAddToTask'", RelativeLayout.class);
    target.rippleAddTask = Utils.findRequiredViewAsType(source, R.id.rippleAddTask, "field 'rippleAddTask'", MaterialRippleLayout.class);
    target.rippleMoreMaterial = Utils.findRequiredViewAsType(source, R.id.rippleMoreMaterial, "field 'rippleMoreMaterial'", MaterialRippleLayout.class);
    // cardMaterial is later shown or hidden by the adapter depending on the task's material URL.
    target.cardMaterial = Utils.findRequiredViewAsType(source, R.id.cardMaterial, "field 'cardMaterial'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TasksAdapter.ViewHolder target = this.target;
    // The target is read into a local and then cleared, so a repeated unbind throws here rather
    // than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relLayTaskNo = null;
    target.tvTaskNo = null;
    target.tvSelected = null;
    target.tvAddMyTask = null;
    target.tvMoreMaterial = null;
    target.ivTaskImage = null;
    target.tvTaskDescription = null;
    target.tvTaskName = null;
    target.rlAddToTask = null;
    target.rippleAddTask = null;
    target.rippleMoreMaterial = null;
    target.cardMaterial = null;
  }
}
