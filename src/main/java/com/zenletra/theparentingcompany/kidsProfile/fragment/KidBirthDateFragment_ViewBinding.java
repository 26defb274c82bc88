/*
 * Binds the fragment's date picker from the inflated layout on construction, and unbind() later
 * clears that reference; build the binding once per view and unbind it at most once.
 */
package com.zenletra.theparentingcompany.kidsProfile.fragment;

import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenletra.theparentingcompany.R;

public class KidBirthDateFragment_ViewBinding implements Unbinder {
  private KidBirthDateFragment target;

  @UiThread
  public KidBirthDateFragment_ViewBinding(KidBirthDateFragment target, View source) {
    this.target = target;

    target.datePicker = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'datePicker'", DatePicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KidBirthDateFragment target = this.target;
    // A second unbind() fails here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datePicker = null;
  }
}
