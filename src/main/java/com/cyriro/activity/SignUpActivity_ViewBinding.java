/*
 * Binds the sign-up screen for SignUpActivity. It stores the toolbar, root, email and password
 * input layouts and the progress view in the activity. It then routes taps on the social, login,
 * already-have-account and policy buttons, and keyboard actions in the password field, to the
 * matching handlers. The interactive views are held only in private fields, which unbind uses to
 * detach listeners after nulling the activity's fields.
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

public final class SignUpActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; a second unbind then throws.
   */
  private SignUpActivity target;

  private View facebookView;

  private View termsOfServiceView;

  private View twitterView;

  private View alreadyHaveAccountView;

  private View privacyPolicyView;

  private View loginView;

  private View passwordEditorView;

  public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
    this.target = target;

    View view;
    // A missing ID or a mismatched view class makes these lookups throw IllegalStateException
    // naming the quoted field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textInputLayoutEmail = Utils.findRequiredViewAsType(source, R.id.text_input_layout_email, "field 'textInputLayoutEmail'", TextInputLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.textInputLayoutPassword = Utils.findRequiredViewAsType(source, R.id.text_input_layout_password, "field 'textInputLayoutPassword'", TextInputLayout.class);
    // Untyped lookup, so any view class is accepted for progress.
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    // From here on, each view is bound only for its click and none is stored in the activity.
    view = Utils.findRequiredView(source, R.id.button_facebook, "method 'onFacebookClicked'");
    facebookView = view;
    // Because the debounce flag is shared, a tap on one of these buttons right after a tap on
    // another is dropped until the main thread resets the flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_terms_of_service, "method 'onTermsOfServiceClicked'");
    termsOfServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsOfServiceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_twitter, "method 'onTwitterClicked'");
    twitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTwitterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_already_have_account, "method 'onAlreadyHaveAccount'");
    alreadyHaveAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlreadyHaveAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_privacy_policy, "method 'onPrivacyPolicyClicked'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyPolicyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_login, "method 'onLoginClicked'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked();
      }
    });
    // findRequiredView does no class check, so this view must be a TextView or the cast below
    // throws ClassCastException.
    view = Utils.findRequiredView(source, R.id.text_password, "method 'onPasswordEntered'");
    passwordEditorView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The action ID and key event are ignored, so every editor action triggers the handler.
        // Its boolean is returned unchanged, and true marks the action as consumed.
        return target.onPasswordEntered();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable after the field is cleared to block repeat
    // calls.
    SignUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.textInputLayoutEmail = null;
    target.root = null;
    target.textInputLayoutPassword = null;
    target.progress = null;

    // Each listener captures the constructor's target, so detaching the listeners is what cuts the
    // views' link to the activity.
    facebookView.setOnClickListener(null);
    facebookView = null;
    termsOfServiceView.setOnClickListener(null);
    termsOfServiceView = null;
    twitterView.setOnClickListener(null);
    twitterView = null;
    alreadyHaveAccountView.setOnClickListener(null);
    alreadyHaveAccountView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    ((TextView) passwordEditorView).setOnEditorActionListener(null);
    passwordEditorView = null;
  }
}
