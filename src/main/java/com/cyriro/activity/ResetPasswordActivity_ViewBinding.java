/*
 * Binds the password-reset screen for ResetPasswordActivity: it finds the display views by ID,
 * sends taps on the send-link button to onResetClicked, and sends keyboard actions in the email
 * field to onResetEntered. The two interactive views are kept privately so unbind can detach their
 * listeners after nulling the activity's fields.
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

public final class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  private View sendResetLinkView;

  private View emailEditorView;

  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.textInputLayoutEmail = Utils.findRequiredViewAsType(source, R.id.text_input_layout_email, "field 'textInputLayoutEmail'", TextInputLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Only a method is bound here, so the view goes into no activity field, only into
    // sendResetLinkView for unbind.
    view = Utils.findRequiredView(source, R.id.button_send_reset_link, "method 'onResetClicked'");
    sendResetLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetClicked();
      }
    });
    // Cast to TextView to attach the editor listener; a view of another class under this ID would
    // throw ClassCastException.
    view = Utils.findRequiredView(source, R.id.text_email, "method 'onResetEntered'");
    emailEditorView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Every editor action calls the handler, whatever its action ID or key event, because the
        // arguments are ignored. The handler's boolean is returned as-is, and true marks the
        // action as consumed.
        return target.onResetEntered();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.progress = null;
    target.textInputLayoutEmail = null;
    target.toolbar = null;

    // Listeners are removed because they hold the activity through the captured constructor
    // parameter, which nulling the field does not clear.
    sendResetLinkView.setOnClickListener(null);
    sendResetLinkView = null;
    ((TextView) emailEditorView).setOnEditorActionListener(null);
    emailEditorView = null;
  }
}
