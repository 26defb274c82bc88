/*
 * Wires the gender fragment's two option layouts and its name text to views found in the inflated
 * layout, and attaches click listeners that forward taps to the fragment's handlers. unbind()
 * reverses this by nulling the fragment fields and detaching both listeners, and it may run only
 * once.
 */
package com.zenletra.theparentingcompany.kidsProfile.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenletra.theparentingcompany.R;

public class KidGenderFragment_ViewBinding implements Unbinder {
  private KidGenderFragment target;

  /**
   * Kept so unbind() can still remove the click listener after the fragment's own field has been
   * nulled.
   */
  private View llGenderBoyView;

  private View llGenderGirlView;

  @UiThread
  public KidGenderFragment_ViewBinding(KidGenderFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; a required lookup fails instead of
    // yielding null if the id is missing.
    view = Utils.findRequiredView(source, R.id.llGenderBoy, "field 'llGenderBoy' and method 'llGenderBoy'");
    target.llGenderBoy = Utils.castView(view, R.id.llGenderBoy, "field 'llGenderBoy'", LinearLayout.class);
    llGenderBoyView = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llGenderBoy();
      }
    });
    view = Utils.findRequiredView(source, R.id.llGenderGirl, "field 'llGenderGirl' and method 'llGenderGirl'");
    target.llGenderGirl = Utils.castView(view, R.id.llGenderGirl, "field 'llGenderGirl'", LinearLayout.class);
    llGenderGirlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llGenderGirl();
      }
    });
    target.tvGenderName = Utils.findRequiredViewAsType(source, R.id.tvGenderName, "field 'tvGenderName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KidGenderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llGenderBoy = null;
    target.llGenderGirl = null;
    target.tvGenderName = null;

    llGenderBoyView.setOnClickListener(null);
    llGenderBoyView = null;
    llGenderGirlView.setOnClickListener(null);
    llGenderGirlView = null;
  }
}
