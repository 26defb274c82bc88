/*
 * Connects the view fields of a KidPenaltyTasksAdapter.ViewHolder to the views of one row and
 * later disconnects them. The constructor looks up fourteen views by resource id inside the given
 * row view, checks that each has the expected type, and stores each one in the holder. unbind sets
 * those same fields back to null. It works only once per binding: a second call throws.
 */
package com.zenletra.theparentingcompany.penalty.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.zenletra.theparentingcompany.R;

public class KidPenaltyTasksAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views. It stays set until unbind, and null afterwards marks the
   * binding as cleared.
   */
  private KidPenaltyTasksAdapter.ViewHolder target;

  @UiThread
  public KidPenaltyTasksAdapter$ViewHolder_ViewBinding(KidPenaltyTasksAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted text names the field in the error that is thrown when the row has no view with
    // this id or the view has a different type. Every field from here to rippleDelete follows the
    // same pattern.
    target.ivKidProfile = Utils.findRequiredViewAsType(source, R.id.ivKidProfile, "field 'ivKidProfile'", CircularImageView.class);
    target.tvKidName = Utils.findRequiredViewAsType(source, R.id.tvKidName, "field 'tvKidName'", TextView.class);
    target.llAddPenalty = Utils.findRequiredViewAsType(source, R.id.llAddPenalty, "field 'llAddPenalty'", LinearLayout.class);
    target.tvTaskNo = Utils.findRequiredViewAsType(source, R.id.tvTaskNo, "field 'tvTaskNo'", TextView.class);
    target.tvAddTask = Utils.findRequiredViewAsType(source, R.id.tvAddTask, "field 'tvAddTask'", TextView.class);
    target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tvTaskName, "field 'tvTaskName'", TextView.class);
    target.ivTaskImage = Utils.findRequiredViewAsType(source, R.id.ivTaskImage, "field 'ivTaskImage'", ImageView.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.llView, "field 'llView'", LinearLayout.class);
    target.llMaterial = Utils.findRequiredViewAsType(source, R.id.llMaterial, "field 'llMaterial'", LinearLayout.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.llDelete, "field 'llDelete'", LinearLayout.class);
    target.rippleAddPenalty = Utils.findRequiredViewAsType(source, R.id.rippleAddPenalty, "field 'rippleAddPenalty'", MaterialRippleLayout.class);
    target.rippleView = Utils.findRequiredViewAsType(source, R.id.rippleView, "field 'rippleView'", MaterialRippleLayout.class);
    target.rippleMaterial = Utils.findRequiredViewAsType(source, R.id.rippleMaterial, "field 'rippleMaterial'", MaterialRippleLayout.class);
    target.rippleDelete = Utils.findRequiredViewAsType(source, R.id.rippleDelete, "field 'rippleDelete'", MaterialRippleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local first, so its fields can still be cleared after the member
    // reference is dropped.
    KidPenaltyTasksAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind call fails the null check
    // above.
    this.target = null;

    target.ivKidProfile = null;
    target.tvKidName = null;
    target.llAddPenalty = null;
    target.tvTaskNo = null;
    target.tvAddTask = null;
    target.tvTaskName = null;
    target.ivTaskImage = null;
    target.llView = null;
    target.llMaterial = null;
    target.llDelete = null;
    target.rippleAddPenalty = null;
    target.rippleView = null;
    target.rippleMaterial = null;
    target.rippleDelete = null;
  }
}
