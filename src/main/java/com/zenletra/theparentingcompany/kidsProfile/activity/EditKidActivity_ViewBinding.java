/*
 * Binds the views of an EditKidActivity to its fields and wires five click handlers. It follows
 * the same lookup-then-unbind cycle as the add-kid binding. Clicks on ivBack, ivKidProfile, llBoy,
 * llGirl and btnUpdate go to activity methods of the same names. The name field, date picker, two
 * spinners and progress bar are bound with no handler. Construction fails fast if any id is absent
 * or mistyped. unbind() clears all of it and may be called only once.
 */
package com.zenletra.theparentingcompany.kidsProfile.activity;

import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.zenletra.theparentingcompany.R;

public class EditKidActivity_ViewBinding implements Unbinder {
  /**
   * Reset to null by unbind(), which is the marker a repeated unbind() checks for.
   */
  private EditKidActivity target;

  /**
   * These five saved views give unbind() its only handle for removing listeners once the activity
   * fields are null.
   */
  private View ivBackClickView;

  private View ivKidProfileClickView;

  private View llBoyClickView;

  private View llGirlClickView;

  private View btnUpdateClickView;

  public EditKidActivity_ViewBinding(EditKidActivity target) {
    // Uses the decor view as the search root, so it must be called after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  public EditKidActivity_ViewBinding(final EditKidActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'ivBack'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivBack();
      }
    });
    // The profile image must be a CircularImageView; any other view class under this id makes
    // castView throw.
    view = Utils.findRequiredView(source, R.id.ivKidProfile, "field 'ivKidProfile' and method 'ivKidProfile'");
    target.ivKidProfile = Utils.castView(view, R.id.ivKidProfile, "field 'ivKidProfile'", CircularImageView.class);
    ivKidProfileClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivKidProfile();
      }
    });
    target.etKidName = Utils.findRequiredViewAsType(source, R.id.etKidName, "field 'etKidName'", EditText.class);
    // The boy and girl layouts are separate clickable views, and each sends its click to its own
    // activity method.
    view = Utils.findRequiredView(source, R.id.llBoy, "field 'llBoy' and method 'llBoy'");
    target.llBoy = Utils.castView(view, R.id.llBoy, "field 'llBoy'", LinearLayout.class);
    llBoyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llBoy();
      }
    });
    view = Utils.findRequiredView(source, R.id.llGirl, "field 'llGirl' and method 'llGirl'");
    target.llGirl = Utils.castView(view, R.id.llGirl, "field 'llGirl'", LinearLayout.class);
    llGirlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llGirl();
      }
    });
    // The date picker and both spinners are only bound here. Reading their values is left to the
    // activity.
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'datePicker'", DatePicker.class);
    target.spinnerRelationship = Utils.findRequiredViewAsType(source, R.id.spinnerRelationship, "field 'spinnerRelationship'", Spinner.class);
    target.spinnerStandard = Utils.findRequiredViewAsType(source, R.id.spinnerStandard, "field 'spinnerStandard'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btnUpdate, "field 'btnUpdate' and method 'btnUpdate'");
    target.btnUpdate = Utils.castView(view, R.id.btnUpdate, "field 'btnUpdate'", Button.class);
    btnUpdateClickView = view;
    // Debounced like the others, so a rapid second tap does not call btnUpdate() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnUpdate();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    EditKidActivity target = this.target;
    // Guards against a second call: target was nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The ten view fields are cleared in the activity, and after this it must not use them until
    // rebound.
    target.ivBack = null;
    target.ivKidProfile = null;
    target.etKidName = null;
    target.llBoy = null;
    target.llGirl = null;
    target.datePicker = null;
    target.spinnerRelationship = null;
    target.spinnerStandard = null;
    target.btnUpdate = null;
    target.progressBar = null;

    // Each saved click view loses its listener and is then dropped, so every debounced listener
    // and its captured activity reference is released.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    ivKidProfileClickView.setOnClickListener(null);
    ivKidProfileClickView = null;
    llBoyClickView.setOnClickListener(null);
    llBoyClickView = null;
    llGirlClickView.setOnClickListener(null);
    llGirlClickView = null;
    btnUpdateClickView.setOnClickListener(null);
    btnUpdateClickView = null;
  }
}
