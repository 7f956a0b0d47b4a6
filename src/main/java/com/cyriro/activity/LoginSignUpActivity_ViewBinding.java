package com.cyriro.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyriro.R;

/**
 * Binds LoginSignUpActivity's fields and three debounced click handlers.
 */
public final class LoginSignUpActivity_ViewBinding implements Unbinder {
  private LoginSignUpActivity activity;

  private View continueWithoutLoggingInButtonView;
  private View signUpButtonView;
  private View loginButtonView;

  public LoginSignUpActivity_ViewBinding(final LoginSignUpActivity activity, View view) {
    this.activity = activity;

    activity.progress = Utils.findRequiredView(view, R.id.progress, "field 'progress'");
    activity.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ViewGroup.class);
    // This button is kept as a plain View on the activity and also here, because it is both a
    // field and a click target.
    View view01 = Utils.findRequiredView(view, R.id.button_continue_without_logging_in, "field 'buttonContinueWithoutLoggingIn' and method 'onContinueWithoutLoggingIn'");
    activity.buttonContinueWithoutLoggingIn = view01;
    continueWithoutLoggingInButtonView = view01;
    // Debounced, so a fast double tap triggers the handler once.
    view01.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onContinueWithoutLoggingIn();
      }
    });
    activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view02 = Utils.findRequiredView(view, R.id.button_sign_up, "method 'onSignUpActivity'");
    signUpButtonView = view02;
    view02.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onSignUpActivity();
      }
    });
    View view03 = Utils.findRequiredView(view, R.id.button_login, "method 'onLoginClick'");
    loginButtonView = view03;
    view03.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onLoginClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginSignUpActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Throws on a repeat call. The reference is cleared before the fields.
    this.activity = null;

    activity.progress = null;
    activity.root = null;
    activity.buttonContinueWithoutLoggingIn = null;
    activity.toolbar = null;

    // Each listener captures the activity, so it is removed before the view is dropped.
    continueWithoutLoggingInButtonView.setOnClickListener(null);
    continueWithoutLoggingInButtonView = null;
    signUpButtonView.setOnClickListener(null);
    signUpButtonView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
