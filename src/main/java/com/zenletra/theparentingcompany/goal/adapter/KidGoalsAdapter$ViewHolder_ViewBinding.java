/*
 * Binds the seven views of a kid-goal row to the fields of KidGoalsAdapter.ViewHolder, and nulls
 * them again in unbind. The lookup happens once per holder, when the constructor runs against the
 * inflated row, and unbind is allowed only once.
 */
package com.zenletra.theparentingcompany.goal.adapter;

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

public class KidGoalsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private KidGoalsAdapter.ViewHolder target;

  @UiThread
  public KidGoalsAdapter$ViewHolder_ViewBinding(KidGoalsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view has another type,
    // for example if ivKidProfile were a plain ImageView in the layout. The quoted text names the
    // field in that error.
    target.tvGoalName = Utils.findRequiredViewAsType(source, R.id.tvGoalName, "field 'tvGoalName'", TextView.class);
    target.ivGoalImage = Utils.findRequiredViewAsType(source, R.id.ivGoalImage, "field 'ivGoalImage'", ImageView.class);
    target.ivKidProfile = Utils.findRequiredViewAsType(source, R.id.ivKidProfile, "field 'ivKidProfile'", CircularImageView.class);
    target.tvKidName = Utils.findRequiredViewAsType(source, R.id.tvKidName, "field 'tvKidName'", TextView.class);
    target.tvGoalAmount = Utils.findRequiredViewAsType(source, R.id.tvGoalAmount, "field 'tvGoalAmount'", TextView.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.llDelete, "field 'llDelete'", LinearLayout.class);
    target.rippleDelete = Utils.findRequiredViewAsType(source, R.id.rippleDelete, "field 'rippleDelete'", MaterialRippleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KidGoalsAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail before it touches the holder.
    this.target = null;

    target.tvGoalName = null;
    target.ivGoalImage = null;
    target.ivKidProfile = null;
    target.tvKidName = null;
    target.tvGoalAmount = null;
    target.llDelete = null;
    target.rippleDelete = null;
  }
}
