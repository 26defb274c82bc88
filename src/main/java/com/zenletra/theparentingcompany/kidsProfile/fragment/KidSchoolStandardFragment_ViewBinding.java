/*
 * Finds the standards spinner in the inflated layout and assigns it to the fragment when built;
 * unbind() clears that field so the fragment no longer holds the view, and it may be called only
 * once.
 */
package com.zenletra.theparentingcompany.kidsProfile.fragment;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenletra.theparentingcompany.R;

public class KidSchoolStandardFragment_ViewBinding implements Unbinder {
  private KidSchoolStandardFragment target;

  @UiThread
  public KidSchoolStandardFragment_ViewBinding(KidSchoolStandardFragment target, View source) {
    this.target = target;

    // The required lookup fails during binding if the layout lacks this id.
    target.spinnerStandard = Utils.findRequiredViewAsType(source, R.id.spinnerStandard, "field 'spinnerStandard'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KidSchoolStandardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerStandard = null;
  }
}
