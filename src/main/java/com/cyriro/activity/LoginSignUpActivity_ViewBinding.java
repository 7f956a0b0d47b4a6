/*
 * Connects a LoginSignUpActivity's layout to the activity. It binds the progress view, root and
 * toolbar into fields, and routes three buttons through debounced listeners to the
 * continue-without-login, sign-up and login handlers. Only the continue button is also stored on
 * the activity. unbind nulls the fields, then detaches the three listeners, and it may run only
 * once.
 */
package com.cyriro.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyriro.R;

public final class LoginSignUpActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; used to reject a second unbind.
   */
  private LoginSignUpActivity activity;

  private View continueWithoutLoggingInButtonView;
  private View signUpButtonView;
  private View loginButtonView;

  public LoginSignUpActivity_ViewBinding(final LoginSignUpActivity activity, View view) {
    this.activity = activity;

    // Checked for presence only; any view type is accepted.
    activity.progress = Utils.findRequiredView(view, R.id.progress, "field 'progress'");
    activity.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ViewGroup.class);
    // One lookup feeds both the activity field and the listener; the description names both uses
    // for the error message.
    View continueWithoutLoggingInButton = Utils.findRequiredView(view, R.id.button_continue_without_logging_in, "field 'buttonContinueWithoutLoggingIn' and method 'onContinueWithoutLoggingIn'");
    // Assigned with no cast, so the activity field takes whatever view sits at this id.
    activity.buttonContinueWithoutLoggingIn = continueWithoutLoggingInButton;
    continueWithoutLoggingInButtonView = continueWithoutLoggingInButton;
    // Debounced, so a repeat tap before the first has been handled does not call
    // onContinueWithoutLoggingIn twice.
    continueWithoutLoggingInButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onContinueWithoutLoggingIn();
      }
    });
    activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Handler-only view: it is held privately for unbind and not exposed on the activity.
    View signUpButton = Utils.findRequiredView(view, R.id.button_sign_up, "method 'onSignUpActivity'");
    signUpButtonView = signUpButton;
    signUpButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onSignUpActivity();
      }
    });
    // The same id name as the login button of LoginActivity, but it is resolved under this
    // activity's own root view.
    View loginButton = Utils.findRequiredView(view, R.id.button_login, "method 'onLoginClick'");
    loginButtonView = loginButton;
    loginButton.setOnClickListener(new DebouncingOnClickListener() {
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
    // Nulled before the fields so the binding reads as released from here on.
    this.activity = null;

    activity.progress = null;
    activity.root = null;
    // This clears only the activity's field; the listener on the same view is removed below
    // through the private reference.
    activity.buttonContinueWithoutLoggingIn = null;
    activity.toolbar = null;

    // Detaching each listener frees its captured reference to the activity.
    continueWithoutLoggingInButtonView.setOnClickListener(null);
    continueWithoutLoggingInButtonView = null;
    signUpButtonView.setOnClickListener(null);
    signUpButtonView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
