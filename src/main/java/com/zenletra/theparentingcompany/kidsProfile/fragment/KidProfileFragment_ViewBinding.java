/*
 * Binds the profile image view from the layout into the fragment and routes its taps to the
 * fragment's ivKidProfile() handler through a debouncing listener. unbind() nulls the field,
 * detaches the listener and fails if called twice.
 */
package com.zenletra.theparentingcompany.kidsProfile.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.zenletra.theparentingcompany.R;

public class KidProfileFragment_ViewBinding implements Unbinder {
  private KidProfileFragment target;

  /**
   * Held separately so the listener can still be removed after the fragment field is cleared.
   */
  private View ivKidProfileView;

  @UiThread
  public KidProfileFragment_ViewBinding(KidProfileFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup cast to the circular image type, so a missing id or a wrong view type
    // fails during binding.
    view = Utils.findRequiredView(source, R.id.ivKidProfile, "field 'ivKidProfile' and method 'ivKidProfile'");
    target.ivKidProfile = Utils.castView(view, R.id.ivKidProfile, "field 'ivKidProfile'", CircularImageView.class);
    ivKidProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivKidProfile();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KidProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivKidProfile = null;

    ivKidProfileView.setOnClickListener(null);
    ivKidProfileView = null;
  }
}
