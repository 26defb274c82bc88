/*
 * Connects AdvertisementDialogFragment to its inflated layout. The constructor finds each required
 * view by id, casts it into the fragment's fields and routes clicks on the close view to tvClose,
 * and unbind undoes all of it. Utils.findRequiredViewAsType throws when an id is absent or has the
 * wrong type, so the layout and the fields must stay in step.
 */
package com.zenletra.theparentingcompany.dashboard.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenletra.theparentingcompany.R;

public class AdvertisementDialogFragment_ViewBinding implements Unbinder {
  private AdvertisementDialogFragment target;

  /**
   * Kept only so that unbind can detach the close listener.
   */
  private View view7f090246;

  public AdvertisementDialogFragment_ViewBinding(final AdvertisementDialogFragment target, View source) {
    this.target = target;

    View view;
    target.lin_web = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'lin_web'", LinearLayout.class);
    target.lin_call = Utils.findRequiredViewAsType(source, R.id.lin_call, "field 'lin_call'", LinearLayout.class);
    target.lin_video = Utils.findRequiredViewAsType(source, R.id.lin_video, "field 'lin_video'", LinearLayout.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.ivBanner, "field 'ivBanner'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvClose, "method 'tvClose'");
    view7f090246 = view;
    // The debouncing listener drops a click that follows right after another, so one double tap
    // does not run tvClose twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvClose();
      }
    });
  }

  @Override
  public void unbind() {
    AdvertisementDialogFragment target = this.target;
    // A second unbind throws instead of passing silently, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_web = null;
    target.lin_call = null;
    target.lin_video = null;
    target.tv_desc = null;
    target.ivBanner = null;

    view7f090246.setOnClickListener(null);
    view7f090246 = null;
  }
}
