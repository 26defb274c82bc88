/*
 * Wires BonusFragment to its layout. The constructor finds and casts the amount field, add button,
 * progress bar and confetti view into the fragment and sends add-button clicks to btnAddBonus;
 * unbind clears those fields and the listener. A missing or mistyped id makes Utils throw during
 * binding.
 */
package com.zenletra.theparentingcompany.dashboard.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenletra.theparentingcompany.R;

import nl.dionsegijn.konfetti.KonfettiView;

public class BonusFragment_ViewBinding implements Unbinder {
  private BonusFragment target;

  private View view7f090091;

  public BonusFragment_ViewBinding(final BonusFragment target, View source) {
    this.target = target;

    View view;
    target.etBonusAmount = Utils.findRequiredViewAsType(source, R.id.etBonusAmount, "field 'etBonusAmount'", EditText.class);
    // The add button is both a field and a click target, so it is found once and then cast. The
    // raw view is kept in view7f090091 for unbind.
    view = Utils.findRequiredView(source, R.id.btnAddBonus, "field 'btnAddBonus' and method 'btnAddBonus'");
    target.btnAddBonus = Utils.castView(view, R.id.btnAddBonus, "field 'btnAddBonus'", Button.class);
    view7f090091 = view;
    // Debouncing stops a fast double tap from calling btnAddBonus twice, which would otherwise
    // send two bonus requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAddBonus();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.viewKonfetti = Utils.findRequiredViewAsType(source, R.id.viewKonfetti, "field 'viewKonfetti'", KonfettiView.class);
  }

  @Override
  public void unbind() {
    BonusFragment target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBonusAmount = null;
    target.btnAddBonus = null;
    target.progressBar = null;
    target.viewKonfetti = null;

    view7f090091.setOnClickListener(null);
    view7f090091 = null;
  }
}
