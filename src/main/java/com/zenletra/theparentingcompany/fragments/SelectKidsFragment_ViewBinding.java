/*
 * Connects SelectKidsFragment to its layout. The constructor finds the kids RecyclerView and the
 * Cancel and Select views, and routes their clicks to the fragment's tvCancel and tvSelect
 * methods. unbind detaches those listeners and clears the references, and may be called only once
 * per binding.
 */
package com.zenletra.theparentingcompany.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenletra.theparentingcompany.R;

public class SelectKidsFragment_ViewBinding implements Unbinder {
  private SelectKidsFragment target;

  private View tvCancelView;

  private View tvSelectView;

  @UiThread
  public SelectKidsFragment_ViewBinding(final SelectKidsFragment target, View source) {
    this.target = target;

    View view;
    target.rvKids = Utils.findRequiredViewAsType(source, R.id.rvKids, "field 'rvKids'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'tvCancel'");
    tvCancelView = view;
    // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so a double tap
    // on Cancel or Select does not fire the callback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSelect, "method 'tvSelect'");
    tvSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvSelect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectKidsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvKids = null;

    // Removing the listeners stops the removed views from holding a reference back to the fragment
    // after unbinding.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSelectView.setOnClickListener(null);
    tvSelectView = null;
  }
}
