/*
 * Connects a ClaimMoneyFragment to its inflated layout. The constructor finds each required view
 * by id and stores it in the fragment's field, and it hooks the clear-signature and claim views to
 * the fragment's methods through debounced click listeners. unbind undoes this once: it sets the
 * fields to null and removes both listeners, and a second call throws.
 */
package com.zenletra.theparentingcompany.claimPocketMoney;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.zenletra.theparentingcompany.R;
import com.zenletra.theparentingcompany.signaturepad.views.SignaturePad;

import nl.dionsegijn.konfetti.KonfettiView;

public class ClaimMoneyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; unbind uses the null value as its already-cleared marker.
   */
  private ClaimMoneyFragment target;

  /**
   * Kept only so unbind can detach the clear-signature click listener.
   */
  private View view2131296837;

  /**
   * Kept only so unbind can detach the claim button's click listener.
   */
  private View view2131296408;

  public ClaimMoneyFragment_ViewBinding(final ClaimMoneyFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception that names the field if the id is missing or
    // the view has another type.
    target.signaturePad = Utils.findRequiredViewAsType(source, R.id.signaturePad, "field 'signaturePad'", SignaturePad.class);
    target.ivKidProfile = Utils.findRequiredViewAsType(source, R.id.ivKidProfile, "field 'ivKidProfile'", CircularImageView.class);
    target.tvKidName = Utils.findRequiredViewAsType(source, R.id.tvKidName, "field 'tvKidName'", TextView.class);
    target.tvTotalPoints = Utils.findRequiredViewAsType(source, R.id.tvTotalPoints, "field 'tvTotalPoints'", TextView.class);
    target.tvTotalEarnedPoints = Utils.findRequiredViewAsType(source, R.id.tvTotalEarnedPoints, "field 'tvTotalEarnedPoints'", TextView.class);
    target.tvChangeKid = Utils.findRequiredViewAsType(source, R.id.tvChangeKid, "field 'tvChangeKid'", TextView.class);
    target.etClaimAmount = Utils.findRequiredViewAsType(source, R.id.etClaimAmount, "field 'etClaimAmount'", EditText.class);
    // Found untyped first because the same view is also cast into the field and given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.tvClearSignature, "field 'tvClearSignature' and method 'tvClearSignature'");
    target.tvClearSignature = Utils.castView(view, R.id.tvClearSignature, "field 'tvClearSignature'", TextView.class);
    view2131296837 = view;
    // The debouncing listener ignores rapid repeat taps, which keeps a double tap on Claim from
    // running btnClaim twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvClearSignature();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClaim, "field 'btnClaim' and method 'btnClaim'");
    target.btnClaim = Utils.castView(view, R.id.btnClaim, "field 'btnClaim'", Button.class);
    view2131296408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClaim();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.viewKonfetti = Utils.findRequiredViewAsType(source, R.id.viewKonfetti, "field 'viewKonfetti'", KonfettiView.class);
  }

  @Override
  public void unbind() {
    ClaimMoneyFragment target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signaturePad = null;
    target.ivKidProfile = null;
    target.tvKidName = null;
    target.tvTotalPoints = null;
    target.tvTotalEarnedPoints = null;
    target.tvChangeKid = null;
    target.etClaimAmount = null;
    target.tvClearSignature = null;
    target.btnClaim = null;
    target.progressBar = null;
    target.viewKonfetti = null;

    // The listeners are removed so the views no longer call back into the fragment after
    // unbinding.
    view2131296837.setOnClickListener(null);
    view2131296837 = null;
    view2131296408.setOnClickListener(null);
    view2131296408 = null;
  }
}
