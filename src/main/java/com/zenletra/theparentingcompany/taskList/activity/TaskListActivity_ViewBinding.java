/*
 * Connects a TaskListActivity's views to its fields, sends three clicks to its methods, and undoes
 * all of this on unbind. The constructor looks up each view by id under the source view and throws
 * if a view is missing or has the wrong type. For ivClose, btnAddMoreTask and btnAddTask it also
 * keeps the untyped View and sets a debouncing click listener that calls the activity method of
 * the same name. unbind may be called only once, after construction: it nulls the activity's
 * fields, removes the three listeners and drops its own references.
 */
package com.zenletra.theparentingcompany.taskList.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenletra.theparentingcompany.R;

public class TaskListActivity_ViewBinding implements Unbinder {
  private TaskListActivity target;

  /**
   * Kept so unbind can remove the close view's click listener; the two View fields below serve the
   * same purpose for their buttons.
   */
  private View ivCloseView;

  private View btnAddMoreTaskView;

  private View btnAddTaskView;

  @UiThread
  public TaskListActivity_ViewBinding(TaskListActivity target) {
    // The window's decor view is the search root, so ids are looked up across the whole activity
    // window. The activity's content must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskListActivity_ViewBinding(final TaskListActivity target, View source) {
    this.target = target;

    View view;
    target.rvTasks = Utils.findRequiredViewAsType(source, R.id.rvTasks, "field 'rvTasks'", RecyclerView.class);
    target.rvKids = Utils.findRequiredViewAsType(source, R.id.rvKids, "field 'rvKids'", RecyclerView.class);
    target.progressTasks = Utils.findRequiredViewAsType(source, R.id.progressTasks, "field 'progressTasks'", ProgressBar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.llBottomSheet = Utils.findRequiredViewAsType(source, R.id.llBottomSheet, "field 'llBottomSheet'", RelativeLayout.class);
    // The untyped view is fetched first because it is needed both for the cast and for registering
    // the listener. The description names both the field and the method, so a lookup failure
    // reports both.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'ivClose'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into a single call, so a double tap
    // does not call ivClose twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivClose();
      }
    });
    target.etTaskPoint = Utils.findRequiredViewAsType(source, R.id.etTaskPoint, "field 'etTaskPoint'", EditText.class);
    target.etTaskPenalty = Utils.findRequiredViewAsType(source, R.id.etTaskPenalty, "field 'etTaskPenalty'", EditText.class);
    // Follows the same pattern as ivClose: it fetches the view, casts it to FloatingActionButton,
    // keeps the raw view and routes its clicks to btnAddMoreTask.
    view = Utils.findRequiredView(source, R.id.btnAddMoreTask, "field 'btnAddMoreTask' and method 'btnAddMoreTask'");
    target.btnAddMoreTask = Utils.castView(view, R.id.btnAddMoreTask, "field 'btnAddMoreTask'", FloatingActionButton.class);
    btnAddMoreTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAddMoreTask();
      }
    });
    // Routes the plain Button's clicks to btnAddTask, the same way as the two handlers above.
    view = Utils.findRequiredView(source, R.id.btnAddTask, "field 'btnAddTask' and method 'btnAddTask'");
    target.btnAddTask = Utils.castView(view, R.id.btnAddTask, "field 'btnAddTask'", Button.class);
    btnAddTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAddTask();
      }
    });
    target.swipeTaskList = Utils.findRequiredViewAsType(source, R.id.swipeTaskList, "field 'swipeTaskList'", SwipeRefreshLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.relativeSearch = Utils.findRequiredViewAsType(source, R.id.relativeSearch, "field 'relativeSearch'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared, so a second unbind finds null and
    // throws instead of clearing twice.
    TaskListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTasks = null;
    target.rvKids = null;
    target.progressTasks = null;
    target.progressBar = null;
    target.llBottomSheet = null;
    target.ivClose = null;
    target.etTaskPoint = null;
    target.etTaskPenalty = null;
    target.btnAddMoreTask = null;
    target.btnAddTask = null;
    target.swipeTaskList = null;
    target.llNoData = null;
    target.etSearch = null;
    target.relativeSearch = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnAddMoreTaskView.setOnClickListener(null);
    btnAddMoreTaskView = null;
    btnAddTaskView.setOnClickListener(null);
    btnAddTaskView = null;
  }
}
