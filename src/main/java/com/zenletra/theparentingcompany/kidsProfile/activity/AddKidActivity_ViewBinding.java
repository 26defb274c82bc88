/*
 * Looks up the views of an AddKidActivity by id and stores them in the activity's fields, so the
 * activity can use them directly. It also routes clicks on fabNext, fabPrevious and btnSubmit to
 * activity methods of the same names. The two-argument constructor does all lookups at once and
 * throws if any id is missing under the root view or has the wrong type. unbind() reverses this:
 * it clears the activity's fields and removes the three click listeners. It may run only once per
 * binding.
 */
package com.zenletra.theparentingcompany.kidsProfile.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenletra.theparentingcompany.R;
import com.zenletra.theparentingcompany.utils.CustomViewPager;

public class AddKidActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() uses null here to detect that bindings
   * were already cleared.
   */
  private AddKidActivity target;

  /**
   * This view and the other two click views below are kept here, not read back from the activity.
   * unbind() nulls the activity's fields before it removes the listeners.
   */
  private View fabNextClickView;

  private View fabPreviousClickView;

  private View btnSubmitClickView;

  public AddKidActivity_ViewBinding(AddKidActivity target) {
    // Searches from the window's decor view, so it only works after setContentView. Otherwise the
    // required ids are not found and the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public AddKidActivity_ViewBinding(final AddKidActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, so the same object both fills the activity field and gets
    // the listener.
    View view;
    // The quoted description is used only in the exception message when the id is missing or the
    // view is not of the expected class.
    target.view1Step6 = Utils.findRequiredView(source, R.id.view1Step6, "field 'view1Step6'");
    target.ivStep6 = Utils.findRequiredViewAsType(source, R.id.ivStep6, "field 'ivStep6'", ImageView.class);
    // The pager must be a CustomViewPager; a plain ViewPager under this id makes the typed lookup
    // fail.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    target.ivStep1 = Utils.findRequiredViewAsType(source, R.id.ivStep1, "field 'ivStep1'", ImageView.class);
    target.viewStep1 = Utils.findRequiredView(source, R.id.viewStep1, "field 'viewStep1'");
    target.view1Step2 = Utils.findRequiredView(source, R.id.view1Step2, "field 'view1Step2'");
    target.ivStep2 = Utils.findRequiredViewAsType(source, R.id.ivStep2, "field 'ivStep2'", ImageView.class);
    target.view2Step2 = Utils.findRequiredView(source, R.id.view2Step2, "field 'view2Step2'");
    target.view1Step3 = Utils.findRequiredView(source, R.id.view1Step3, "field 'view1Step3'");
    target.ivStep3 = Utils.findRequiredViewAsType(source, R.id.ivStep3, "field 'ivStep3'", ImageView.class);
    target.view2Step3 = Utils.findRequiredView(source, R.id.view2Step3, "field 'view2Step3'");
    target.view1Step4 = Utils.findRequiredView(source, R.id.view1Step4, "field 'view1Step4'");
    target.ivStep4 = Utils.findRequiredViewAsType(source, R.id.ivStep4, "field 'ivStep4'", ImageView.class);
    target.view2Step4 = Utils.findRequiredView(source, R.id.view2Step4, "field 'view2Step4'");
    target.view1Step5 = Utils.findRequiredView(source, R.id.view1Step5, "field 'view1Step5'");
    target.ivStep5 = Utils.findRequiredViewAsType(source, R.id.ivStep5, "field 'ivStep5'", ImageView.class);
    target.view2Step5 = Utils.findRequiredView(source, R.id.view2Step5, "field 'view2Step5'");
    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tvStep1, "field 'tvStep1'", TextView.class);
    target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tvStep2, "field 'tvStep2'", TextView.class);
    target.tvStep3 = Utils.findRequiredViewAsType(source, R.id.tvStep3, "field 'tvStep3'", TextView.class);
    target.tvStep4 = Utils.findRequiredViewAsType(source, R.id.tvStep4, "field 'tvStep4'", TextView.class);
    target.tvStep5 = Utils.findRequiredViewAsType(source, R.id.tvStep5, "field 'tvStep5'", TextView.class);
    target.tvStep6 = Utils.findRequiredViewAsType(source, R.id.tvStep6, "field 'tvStep6'", TextView.class);
    // The message names both the field and the method, because this one view feeds the fabNext
    // field and triggers the fabNext() click handler.
    view = Utils.findRequiredView(source, R.id.fabNext, "field 'fabNext' and method 'fabNext'");
    target.fabNext = Utils.castView(view, R.id.fabNext, "field 'fabNext'", FloatingActionButton.class);
    fabNextClickView = view;
    // DebouncingOnClickListener drops a click that arrives before it re-enables itself on the main
    // thread. A quick double tap therefore calls fabNext() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fabNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.fabPrevious, "field 'fabPrevious' and method 'fabPrevious'");
    target.fabPrevious = Utils.castView(view, R.id.fabPrevious, "field 'fabPrevious'", FloatingActionButton.class);
    fabPreviousClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fabPrevious();
      }
    });
    // Same pattern as the two buttons above: btnSubmit is cast to Button and its clicks go to the
    // activity's btnSubmit().
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'btnSubmit'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSubmit();
      }
    });
    // Bound last and has no click handler.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // The reference is copied and the field cleared before any other work. A second unbind() then
    // finds null and throws IllegalStateException instead of nulling the fields twice.
    AddKidActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity must not touch any bound view field; each one is null until a
    // new binding is made.
    target.view1Step6 = null;
    target.ivStep6 = null;
    target.viewPager = null;
    target.ivStep1 = null;
    target.viewStep1 = null;
    target.view1Step2 = null;
    target.ivStep2 = null;
    target.view2Step2 = null;
    target.view1Step3 = null;
    target.ivStep3 = null;
    target.view2Step3 = null;
    target.view1Step4 = null;
    target.ivStep4 = null;
    target.view2Step4 = null;
    target.view1Step5 = null;
    target.ivStep5 = null;
    target.view2Step5 = null;
    target.tvStep1 = null;
    target.tvStep2 = null;
    target.tvStep3 = null;
    target.tvStep4 = null;
    target.tvStep5 = null;
    target.tvStep6 = null;
    target.fabNext = null;
    target.fabPrevious = null;
    target.btnSubmit = null;
    target.progressBar = null;

    // Listeners are removed through the saved click views, because the matching activity fields
    // were nulled just above.
    fabNextClickView.setOnClickListener(null);
    fabNextClickView = null;
    fabPreviousClickView.setOnClickListener(null);
    fabPreviousClickView = null;
    btnSubmitClickView.setOnClickListener(null);
    btnSubmitClickView = null;
  }
}
