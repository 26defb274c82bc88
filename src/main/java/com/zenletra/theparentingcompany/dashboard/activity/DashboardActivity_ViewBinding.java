/*
 * Connects DashboardActivity's annotated fields and click methods to views in its window. The
 * constructor looks up each view by id, casts it to the field's type where there is a field, and
 * installs a debouncing click listener that forwards to the matching handler. The views are kept
 * so that unbind can later detach those listeners and null the fields. A required view missing
 * from the layout makes the lookup throw with a message naming the field or method.
 */
package com.zenletra.theparentingcompany.dashboard.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenletra.theparentingcompany.R;

public class DashboardActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private DashboardActivity target;

  private View llMenuGoalView;
  private View llMenuBonusView;
  private View llMenuHistoryView;
  private View ivMenuCloseView;
  private View ivMenuView;
  private View llLogoutView;
  private View ivHomeView;
  private View ivNotificationView;

  @UiThread
  public DashboardActivity_ViewBinding(DashboardActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must be set first, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DashboardActivity_ViewBinding(final DashboardActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.llMenuGoal, "field 'llMenuGoal' and method 'llMenuGoal'");
    target.llMenuGoal = Utils.castView(view, R.id.llMenuGoal, "field 'llMenuGoal'", LinearLayout.class);
    llMenuGoalView = view;
    // Debouncing ignores further clicks until the main thread re-enables them, so a quick double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llMenuGoal();
      }
    });
    view = Utils.findRequiredView(source, R.id.llMenuBonus, "field 'llMenuBonus' and method 'llMenuBonus'");
    target.llMenuBonus = Utils.castView(view, R.id.llMenuBonus, "field 'llMenuBonus'", LinearLayout.class);
    llMenuBonusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llMenuBonus();
      }
    });
    view = Utils.findRequiredView(source, R.id.llMenuHistory, "field 'llMenuHistory' and method 'llMenuHistory'");
    target.llMenuHistory = Utils.castView(view, R.id.llMenuHistory, "field 'llMenuHistory'", LinearLayout.class);
    llMenuHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llMenuHistory();
      }
    });
    // The menu overlay has no click handler, so it needs only a typed lookup and no saved view.
    target.rlMenu = Utils.findRequiredViewAsType(source, R.id.rlMenu, "field 'rlMenu'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivMenuClose, "field 'ivMenuClose' and method 'ivMenuClose'");
    target.ivMenuClose = Utils.castView(view, R.id.ivMenuClose, "field 'ivMenuClose'", ImageView.class);
    ivMenuCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivMenuClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMenu, "field 'ivMenu' and method 'ivMenu'");
    target.ivMenu = Utils.castView(view, R.id.ivMenu, "field 'ivMenu'", ImageView.class);
    ivMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivMenu();
      }
    });
    // Logout, home and notification have handlers but no fields, so the view is kept only so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.llLogout, "method 'llLogout'");
    llLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHome, "method 'ivHome'");
    ivHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNotification, "method 'ivNotification'");
    ivNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivNotification();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardActivity target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMenuGoal = null;
    target.llMenuBonus = null;
    target.llMenuHistory = null;
    target.rlMenu = null;
    target.ivMenuClose = null;
    target.ivMenu = null;

    // Removing the listeners stops clicks from reaching an activity that has been unbound.
    llMenuGoalView.setOnClickListener(null);
    llMenuGoalView = null;
    llMenuBonusView.setOnClickListener(null);
    llMenuBonusView = null;
    llMenuHistoryView.setOnClickListener(null);
    llMenuHistoryView = null;
    ivMenuCloseView.setOnClickListener(null);
    ivMenuCloseView = null;
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
    llLogoutView.setOnClickListener(null);
    llLogoutView = null;
    ivHomeView.setOnClickListener(null);
    ivHomeView = null;
    ivNotificationView.setOnClickListener(null);
    ivNotificationView = null;
  }
}
