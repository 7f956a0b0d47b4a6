/*
 * Wires the profile screen's views into ProfileActivity fields and routes their clicks to the
 * activity's handlers, then undoes that wiring. The constructor looks up each view by ID in the
 * source hierarchy. For each clickable view it also keeps a private reference, so that unbind can
 * later detach the listener. Construct first, then call unbind at most once; a second call throws
 * because the first one clears target.
 */
package com.cyriro.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyriro.R;
import com.cyriro.view.ProfileView;

public final class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how unbind detects that the
   * bindings were already released.
   */
  private ProfileActivity target;

  private View logoutCreateAccountView;

  private View profileLayoutView;

  private View restoreOrUpgradeView;

  private View signUpView;

  /**
   * Each findRequired* lookup throws IllegalStateException naming the quoted field if the ID is
   * missing from source or, for typed lookups, the view has the wrong class. All these IDs must
   * therefore exist in the inflated layout before binding.
   */
  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    View view;
    target.textAccountType = Utils.findRequiredViewAsType(source, R.id.text_account_type, "field 'textAccountType'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    // The view is found untyped first so the same instance can be cast into the activity field and
    // also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.button_logout_create_account, "field 'buttonLogoutCreateAccount'");
    target.buttonLogoutCreateAccount = Utils.castView(view, R.id.button_logout_create_account, "field 'buttonLogoutCreateAccount'", Button.class);
    logoutCreateAccountView = view;
    // DebouncingOnClickListener ignores further clicks, on any debounced view, until its re-enable
    // message runs on the main thread. A rapid double tap therefore calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutCreateAccount();
      }
    });
    target.textUsernameHeader = Utils.findRequiredViewAsType(source, R.id.text_username_header, "field 'textUsernameHeader'", TextView.class);
    target.textAccountStatus = Utils.findRequiredViewAsType(source, R.id.accountStatusTextView, "field 'textAccountStatus'", TextView.class);
    // The quoted text is used only in the exception message if the lookup fails.
    view = Utils.findRequiredView(source, R.id.profileRelativeLayout, "field 'profileLayout' and method 'onAvatarImageViewClicked'");
    target.profileLayout = Utils.castView(view, R.id.profileRelativeLayout, "field 'profileLayout'", ProfileView.class);
    profileLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarImageViewClicked();
      }
    });
    target.accountCardNonAnonUser = Utils.findRequiredViewAsType(source, R.id.accountCard, "field 'accountCardNonAnonUser'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.accountCardAnonUser = Utils.findRequiredViewAsType(source, R.id.accountCardAnonUser, "field 'accountCardAnonUser'", ViewGroup.class);
    target.textUsername = Utils.findRequiredViewAsType(source, R.id.text_username, "field 'textUsername'", TextView.class);
    view = Utils.findRequiredView(source, R.id.restoreOrUpgradeTextView, "field 'buttonRestoreOrUpgrade' and method 'onRestoreOrUpgradeClicked'");
    target.buttonRestoreOrUpgrade = Utils.castView(view, R.id.restoreOrUpgradeTextView, "field 'buttonRestoreOrUpgrade'", TextView.class);
    restoreOrUpgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestoreOrUpgradeClicked();
      }
    });
    target.emailRoot = Utils.findRequiredViewAsType(source, R.id.emailRoot, "field 'emailRoot'", ViewGroup.class);
    // Unlike the other lookups, this ID is optional. findViewById returns null when the layout
    // lacks it, and then no listener is set and signUpView stays null.
    view = source.findViewById(R.id.button_sign_up);
    if (view != null) {
      signUpView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Routes to the same handler as the logout/create-account button, so either view
          // triggers onLogoutCreateAccount.
          target.onLogoutCreateAccount();
        }
      });
    }
  }

  @Override
  public void unbind() {
    // Reads the field into a local before nulling it, so the rest of the method still reaches the
    // activity while a repeated call fails the check below.
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textAccountType = null;
    target.root = null;
    target.buttonLogoutCreateAccount = null;
    target.textUsernameHeader = null;
    target.textAccountStatus = null;
    target.profileLayout = null;
    target.accountCardNonAnonUser = null;
    target.toolbar = null;
    target.accountCardAnonUser = null;
    target.textUsername = null;
    target.buttonRestoreOrUpgrade = null;
    target.emailRoot = null;

    // The listeners capture the constructor's target parameter, not the field. Each must be
    // detached, or the views would keep calling into and referencing the activity.
    logoutCreateAccountView.setOnClickListener(null);
    logoutCreateAccountView = null;
    profileLayoutView.setOnClickListener(null);
    profileLayoutView = null;
    restoreOrUpgradeView.setOnClickListener(null);
    restoreOrUpgradeView = null;
    // Guarded because the optional sign-up view may never have been found.
    if (signUpView != null) {
      signUpView.setOnClickListener(null);
      signUpView = null;
    }
  }
}
