/*
 * Connects a LoginActivity's layout to the activity. It binds the root, the toolbar, two
 * text-input layouts and a progress view, and it routes six buttons to click handlers through
 * debounced listeners. It also routes editor actions on the password field to onPasswordEntered.
 * Each view that gets a listener is kept in a private field so unbind can detach it after the
 * activity's fields are nulled. The constructor runs once before unbind, and unbind runs only
 * once.
 */
package com.cyriro.activity;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyriro.R;

public final class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a later call finds it null and throws.
   */
  private LoginActivity activity;

  /**
   * These views have no activity fields; they are held here only so unbind can remove their
   * listeners.
   */
  private View termsOfServiceButtonView;
  private View privacyPolicyButtonView;
  private View facebookButtonView;
  private View forgotPasswordButtonView;
  private View loginButtonView;
  private View twitterButtonView;
  private View passwordEditorView;

  public LoginActivity_ViewBinding(final LoginActivity activity, View view) {
    this.activity = activity;

    activity.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ViewGroup.class);
    activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.textInputLayoutEmail = Utils.findRequiredViewAsType(view, R.id.text_input_layout_email, "field 'textInputLayoutEmail'", TextInputLayout.class);
    // A plain View with no type check.
    activity.progress = Utils.findRequiredView(view, R.id.progress, "field 'progress'");
    activity.textInputLayoutPassword = Utils.findRequiredViewAsType(view, R.id.text_input_layout_password, "field 'textInputLayoutPassword'", TextInputLayout.class);
    // The description names only the handler method, since the view is not stored on the activity.
    View termsOfServiceButton = Utils.findRequiredView(view, R.id.button_terms_of_service, "method 'onTermsOfServiceClicked'");
    termsOfServiceButtonView = termsOfServiceButton;
    // Debounced, like the other buttons: a tap arriving before an earlier one has been handled is
    // dropped.
    termsOfServiceButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onTermsOfServiceClicked();
      }
    });
    View privacyPolicyButton = Utils.findRequiredView(view, R.id.button_privacy_policy, "method 'onPrivacyPolicyClicked'");
    privacyPolicyButtonView = privacyPolicyButton;
    privacyPolicyButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onPrivacyPolicyClicked();
      }
    });
    View facebookButton = Utils.findRequiredView(view, R.id.button_facebook, "method 'onFacebookClicked'");
    facebookButtonView = facebookButton;
    facebookButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onFacebookClicked();
      }
    });
    View forgotPasswordButton = Utils.findRequiredView(view, R.id.button_forgot_password, "method 'onForgotPasswordClicked'");
    forgotPasswordButtonView = forgotPasswordButton;
    forgotPasswordButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onForgotPasswordClicked();
      }
    });
    // The login button goes through the same debounce, so a fast double tap reaches onLoginClicked
    // only once.
    View loginButton = Utils.findRequiredView(view, R.id.button_login, "method 'onLoginClicked'");
    loginButtonView = loginButton;
    loginButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onLoginClicked();
      }
    });
    View twitterButton = Utils.findRequiredView(view, R.id.button_twitter, "method 'onTwitterClicked'");
    twitterButtonView = twitterButton;
    twitterButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onTwitterClicked();
      }
    });
    // Located as a plain View; the cast on the next line requires it to be a TextView and throws
    // ClassCastException otherwise.
    View passwordEditor = Utils.findRequiredView(view, R.id.text_password, "method 'onPasswordEntered'");
    passwordEditorView = passwordEditor;
    ((TextView) passwordEditor).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Every editor action, whatever actionId or event, is passed to onPasswordEntered. Its
        // boolean return tells the TextView whether the action was consumed, so false leaves the
        // default action in place.
        return activity.onPasswordEntered();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the binding is marked released even if a later step fails.
    this.activity = null;

    activity.root = null;
    activity.toolbar = null;
    activity.textInputLayoutEmail = null;
    activity.progress = null;
    activity.textInputLayoutPassword = null;

    // Each setOnClickListener(null) drops an anonymous listener that holds the activity.
    termsOfServiceButtonView.setOnClickListener(null);
    termsOfServiceButtonView = null;
    privacyPolicyButtonView.setOnClickListener(null);
    privacyPolicyButtonView = null;
    facebookButtonView.setOnClickListener(null);
    facebookButtonView = null;
    forgotPasswordButtonView.setOnClickListener(null);
    forgotPasswordButtonView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    twitterButtonView.setOnClickListener(null);
    twitterButtonView = null;
    ((TextView) passwordEditorView).setOnEditorActionListener(null);
    passwordEditorView = null;
  }
}
