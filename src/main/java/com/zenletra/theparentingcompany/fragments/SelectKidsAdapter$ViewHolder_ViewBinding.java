/*
 * Wires a SelectKidsAdapter.ViewHolder to its item layout. The constructor looks up the row's four
 * views by id and stores them in the holder's fields, and unbind later clears those fields. The
 * two calls must come in that order: bind once per holder, then unbind once.
 */
package com.zenletra.theparentingcompany.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.zenletra.theparentingcompany.R;

public class SelectKidsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectKidsAdapter.ViewHolder target;

  @UiThread
  public SelectKidsAdapter$ViewHolder_ViewBinding(SelectKidsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view is not of the given
    // type, so a layout missing any of these views fails when the holder is built, not later on
    // first use.
    target.llKidClick = Utils.findRequiredViewAsType(source, R.id.llKidClick, "field 'llKidClick'", RelativeLayout.class);
    target.ivKidProfile = Utils.findRequiredViewAsType(source, R.id.ivKidProfile, "field 'ivKidProfile'", CircularImageView.class);
    target.ivKidSelect = Utils.findRequiredViewAsType(source, R.id.ivKidSelect, "field 'ivKidSelect'", CircularImageView.class);
    target.tvKidName = Utils.findRequiredViewAsType(source, R.id.tvKidName, "field 'tvKidName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectKidsAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind call hit this check and throw,
    // rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llKidClick = null;
    target.ivKidProfile = null;
    target.ivKidSelect = null;
    target.tvKidName = null;
  }
}
