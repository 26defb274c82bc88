/*
 * Butter Knife binding for LoginActivity. The constructor looks up each annotated view in a root
 * view, assigns the activity's fields, and attaches click listeners that call the matching handler
 * methods; unbind reverses all of it. Views that carry listeners are also kept in this object's
 * own fields, so unbind can detach them after the activity's fields are cleared. LoginActivity
 * reaches this class through ButterKnife.bind in onCreate.
 */
package com.zenletra.theparentingcompany.initialScreens;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mukesh.OtpView;
import com.zenletra.theparentingcompany.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  private LoginActivity target;

  /**
   * Kept so unbind can remove the listener; tvRegister and tvChange have no activity field, so
   * these are the only references to their views.
   */
  private View btnSendOTPView;
  private View btnVerifyView;
  private View tvResendOTPView;
  private View tvRegisterView;
  private View tvChangeView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // For an activity, the root to search is the window's decor view, which holds the content set
    // by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has another type, a required lookup fails with an exception
    // naming the field rather than leaving the field null.
    target.cardLogin = Utils.findRequiredViewAsType(source, R.id.cardLogin, "field 'cardLogin'", CardView.class);
    target.llMobileNo = Utils.findRequiredViewAsType(source, R.id.llMobileNo, "field 'llMobileNo'", LinearLayout.class);
    target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.etMobileNumber, "field 'etMobileNumber'", EditText.class);
    target.llOTP = Utils.findRequiredViewAsType(source, R.id.llOTP, "field 'llOTP'", LinearLayout.class);
    target.otpView = Utils.findRequiredViewAsType(source, R.id.otp_view, "field 'otpView'", OtpView.class);
    // This view serves both a field and a click method, so it is found once, cast for the field,
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btnSendOTP, "field 'btnSendOTP' and method 'btnSendOTP'");
    target.btnSendOTP = Utils.castView(view, R.id.btnSendOTP, "field 'btnSendOTP'", Button.class);
    btnSendOTPView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not send two
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSendOTP();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVerify, "field 'btnVerify' and method 'btnVerify'");
    target.btnVerify = Utils.castView(view, R.id.btnVerify, "field 'btnVerify'", Button.class);
    btnVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnVerify();
      }
    });
    target.progressBarOne = Utils.findRequiredViewAsType(source, R.id.progressBarOne, "field 'progressBarOne'", ProgressBar.class);
    target.progressResend = Utils.findRequiredViewAsType(source, R.id.progressResend, "field 'progressResend'", ProgressBar.class);
    target.progressVerify = Utils.findRequiredViewAsType(source, R.id.progressVerify, "field 'progressVerify'", ProgressBar.class);
    target.tvMobileNumber = Utils.findRequiredViewAsType(source, R.id.tvMobileNumber, "field 'tvMobileNumber'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvResendOTP, "field 'tvResendOTP' and method 'tvResendOTP'");
    target.tvResendOTP = Utils.castView(view, R.id.tvResendOTP, "field 'tvResendOTP'", TextView.class);
    tvResendOTPView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvResendOTP();
      }
    });
    // Only a click method is bound here, so the view is found but not cast or assigned to the
    // activity.
    view = Utils.findRequiredView(source, R.id.tvRegister, "method 'tvRegister'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChange, "method 'tvChange'");
    tvChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvChange();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind is treated as an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the views.
    target.cardLogin = null;
    target.llMobileNo = null;
    target.etMobileNumber = null;
    target.llOTP = null;
    target.otpView = null;
    target.btnSendOTP = null;
    target.btnVerify = null;
    target.progressBarOne = null;
    target.progressResend = null;
    target.progressVerify = null;
    target.tvMobileNumber = null;
    target.tvTime = null;
    target.tvResendOTP = null;

    // Detaching listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    btnSendOTPView.setOnClickListener(null);
    btnSendOTPView = null;
    btnVerifyView.setOnClickListener(null);
    btnVerifyView = null;
    tvResendOTPView.setOnClickListener(null);
    tvResendOTPView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvChangeView.setOnClickListener(null);
    tvChangeView = null;
  }
}
