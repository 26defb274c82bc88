/*
 * Assigns the relationship spinner from the inflated layout to its fragment when constructed;
 * unbind() nulls it again so the fragment releases the view.
 */
package com.zenletra.theparentingcompany.kidsProfile.fragment;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenletra.theparentingcompany.R;

public class RelationShipWithKidFragment_ViewBinding implements Unbinder {
  private RelationShipWithKidFragment target;

  @UiThread
  public RelationShipWithKidFragment_ViewBinding(RelationShipWithKidFragment target, View source) {
    this.target = target;

    target.spinnerRelationship = Utils.findRequiredViewAsType(source, R.id.spinnerRelationship, "field 'spinnerRelationship'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelationShipWithKidFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing fields means a repeated unbind() throws rather than silently
    // succeeding.
    this.target = null;

    target.spinnerRelationship = null;
  }
}
