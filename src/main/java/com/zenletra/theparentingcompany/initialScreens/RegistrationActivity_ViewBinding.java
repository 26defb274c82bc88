/*
 * Connects each view id in the registration layout to its RegistrationActivity field and routes
 * five clicks to the activity's handler methods. The constructor does every lookup and attaches
 * every listener at once. It keeps each clickable view in a field of its own, so unbind can later
 * clear every activity field and remove every listener it set.
 */
package com.zenletra.theparentingcompany.initialScreens;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.mukesh.OtpView;
import com.zenletra.theparentingcompany.R;

public class RegistrationActivity_ViewBinding implements Unbinder {
  private RegistrationActivity target;

  private View btnSignInView;
  private View tvChangeView;
  private View tvResendOTPView;
  private View btnVerifyView;
  private View tvLoginView;

  /**
   * With no source view, lookups run against the window's decor view, so the layout must already
   * be set, as onCreate does before ButterKnife.bind.
   */
  public RegistrationActivity_ViewBinding(RegistrationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegistrationActivity_ViewBinding(final RegistrationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is of another type, and the
    // quoted description names the field in that message.
    target.ccp = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'ccp'", CountryCodePicker.class);
    target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.etMobileNumber, "field 'etMobileNumber'", EditText.class);
    target.etParentName = Utils.findRequiredViewAsType(source, R.id.etParentName, "field 'etParentName'", EditText.class);
    target.etPincode = Utils.findRequiredViewAsType(source, R.id.etPincode, "field 'etPincode'", EditText.class);
    target.etEmailId = Utils.findRequiredViewAsType(source, R.id.etEmailId, "field 'etEmailId'", EditText.class);
    // For clickable views the plain view is kept so unbind can remove its listener, and only then
    // is it cast into the activity field.
    view = Utils.findRequiredView(source, R.id.btnSignIn, "field 'btnSignIn' and method 'btnSignIn'");
    target.btnSignIn = Utils.castView(view, R.id.btnSignIn, "field 'btnSignIn'", Button.class);
    btnSignInView = view;
    // DebouncingOnClickListener ignores further clicks on debounced views until a re-enable posted
    // to the main thread runs, so a quick double tap calls btnSignIn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSignIn();
      }
    });
    target.progressSignIn = Utils.findRequiredViewAsType(source, R.id.progressSignIn, "field 'progressSignIn'", ProgressBar.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.llData, "field 'llData'", LinearLayout.class);
    target.llOTP = Utils.findRequiredViewAsType(source, R.id.llOTP, "field 'llOTP'", LinearLayout.class);
    target.tvMobileNumber = Utils.findRequiredViewAsType(source, R.id.tvMobileNumber, "field 'tvMobileNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvChange, "field 'tvChange' and method 'tvChange'");
    target.tvChange = Utils.castView(view, R.id.tvChange, "field 'tvChange'", TextView.class);
    tvChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvChange();
      }
    });
    target.otpView = Utils.findRequiredViewAsType(source, R.id.otp_view, "field 'otpView'", OtpView.class);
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
    target.tvOTPTitle = Utils.findRequiredViewAsType(source, R.id.tvOTPTitle, "field 'tvOTPTitle'", TextView.class);
    target.progressResend = Utils.findRequiredViewAsType(source, R.id.progressResend, "field 'progressResend'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btnVerify, "field 'btnVerify' and method 'btnVerify'");
    target.btnVerify = Utils.castView(view, R.id.btnVerify, "field 'btnVerify'", Button.class);
    btnVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnVerify();
      }
    });
    target.progressVerify = Utils.findRequiredViewAsType(source, R.id.progressVerify, "field 'progressVerify'", ProgressBar.class);
    // tvLogin has only a click handler and no field in the activity, so its view is kept here only
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tvLogin, "method 'tvLogin'");
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvLogin();
      }
    });
  }

  @Override
  public void unbind() {
    RegistrationActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views once bindings are released.
    target.ccp = null;
    target.etMobileNumber = null;
    target.etParentName = null;
    target.etPincode = null;
    target.etEmailId = null;
    target.btnSignIn = null;
    target.progressSignIn = null;
    target.llData = null;
    target.llOTP = null;
    target.tvMobileNumber = null;
    target.tvChange = null;
    target.otpView = null;
    target.tvTime = null;
    target.tvResendOTP = null;
    target.tvOTPTitle = null;
    target.progressResend = null;
    target.btnVerify = null;
    target.progressVerify = null;

    // Removing the listeners cuts the link from each view back to the activity through its click
    // handler.
    btnSignInView.setOnClickListener(null);
    btnSignInView = null;
    tvChangeView.setOnClickListener(null);
    tvChangeView = null;
    tvResendOTPView.setOnClickListener(null);
    tvResendOTPView = null;
    btnVerifyView.setOnClickListener(null);
    btnVerifyView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
