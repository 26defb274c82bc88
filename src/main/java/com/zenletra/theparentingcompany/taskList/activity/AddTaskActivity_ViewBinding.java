/*
 * Wires AddTaskActivity's layout views into its fields and routes clicks on the task image and the
 * save button to the activity's methods of the same names. Construction looks up each view by id
 * under a root view, which by default is the window's decor view, and assigns it to the target.
 * unbind reverses this by nulling those fields and detaching both click listeners, and it may run
 * only once per binding.
 */
package com.zenletra.theparentingcompany.taskList.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenletra.theparentingcompany.R;

public class AddTaskActivity_ViewBinding implements Unbinder {
  private AddTaskActivity target;

  /**
   * Kept only so unbind can remove the click listener, since the activity's own field is nulled
   * there.
   */
  private View ivTaskImageView;

  private View btnSaveTaskView;

  public AddTaskActivity_ViewBinding(AddTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddTaskActivity_ViewBinding(final AddTaskActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: a layout without this id makes construction fail, and the description
    // names the field and method in the error.
    view = Utils.findRequiredView(source, R.id.ivTaskImage, "field 'ivTaskImage' and method 'ivTaskImage'");
    target.ivTaskImage = Utils.castView(view, R.id.ivTaskImage, "field 'ivTaskImage'", ImageView.class);
    ivTaskImageView = view;
    // A debouncing listener, so repeated taps in quick succession reach ivTaskImage only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivTaskImage();
      }
    });
    target.etTaskName = Utils.findRequiredViewAsType(source, R.id.etTaskName, "field 'etTaskName'", EditText.class);
    target.etTaskDescription = Utils.findRequiredViewAsType(source, R.id.etTaskDescription, "field 'etTaskDescription'", EditText.class);
    target.etTaskPoints = Utils.findRequiredViewAsType(source, R.id.etTaskPoints, "field 'etTaskPoints'", EditText.class);
    target.etTaskPenalty = Utils.findRequiredViewAsType(source, R.id.etTaskPenalty, "field 'etTaskPenalty'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSaveTask, "field 'btnSaveTask' and method 'btnSaveTask'");
    target.btnSaveTask = Utils.castView(view, R.id.btnSaveTask, "field 'btnSaveTask'", Button.class);
    btnSaveTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSaveTask();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AddTaskActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of touching an already
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTaskImage = null;
    target.etTaskName = null;
    target.etTaskDescription = null;
    target.etTaskPoints = null;
    target.etTaskPenalty = null;
    target.btnSaveTask = null;
    target.progressBar = null;

    // The listeners are detached from the views held here, because the activity fields were just
    // nulled.
    ivTaskImageView.setOnClickListener(null);
    ivTaskImageView = null;
    btnSaveTaskView.setOnClickListener(null);
    btnSaveTaskView = null;
  }
}
