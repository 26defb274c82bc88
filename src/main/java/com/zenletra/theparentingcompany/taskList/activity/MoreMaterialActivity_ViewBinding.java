/*
 * Binds MoreMaterialActivity's web view, no-data panel and spinner by id under a root view, by
 * default the window's decor view, and nulls them again on unbind. Each lookup is required and
 * type-checked, so a layout missing one of these ids fails during construction. Calling unbind a
 * second time throws.
 */
package com.zenletra.theparentingcompany.taskList.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenletra.theparentingcompany.R;

public class MoreMaterialActivity_ViewBinding implements Unbinder {
  private MoreMaterialActivity target;

  public MoreMaterialActivity_ViewBinding(MoreMaterialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreMaterialActivity_ViewBinding(MoreMaterialActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MoreMaterialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.llNoData = null;
    target.progress = null;
  }
}
