/*
 * Looks up the name entry field when built and hands it to the fragment; unbind() nulls that field
 * so the fragment stops holding the view, and refuses a second call.
 */
package com.zenletra.theparentingcompany.kidsProfile.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenletra.theparentingcompany.R;

public class KidNameFragment_ViewBinding implements Unbinder {
  private KidNameFragment target;

  @UiThread
  public KidNameFragment_ViewBinding(KidNameFragment target, View source) {
    this.target = target;

    target.etKidName = Utils.findRequiredViewAsType(source, R.id.etKidName, "field 'etKidName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KidNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind() throw at the check above.
    this.target = null;

    target.etKidName = null;
  }
}
