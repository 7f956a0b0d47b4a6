/*
 * Connects the settings screen to SettingsActivity. The constructor stores display views, the
 * versions list and its progress view in the activity, then attaches debounced click listeners
 * that forward taps to the activity's handlers. Some clickable views are also activity fields.
 * Others exist only in private fields here, kept so unbind can remove their listeners. unbind
 * nulls the activity's fields first, then detaches each listener, and must be called at most once
 * after construction.
 */
package com.cyriro.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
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

public final class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Also serves as the bound/unbound marker that unbind checks.
   */
  private SettingsActivity target;

  /**
   * Each of these private views is the one a listener was attached to, retained only so unbind can
   * remove it.
   */
  private View studyNotificationTimeView;

  private View logoutCreateAccountView;

  private View scheduledExamDateView;

  private View privacyPolicyView;

  private View accountCardView;

  private View feedbackView;

  private View qotdReminderView;

  private View termsOfServiceView;

  private View studyReminderFrequencyView;

  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when its ID is
    // missing or, for typed lookups, the view is of the wrong class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textStudyNotificationTime = Utils.findRequiredViewAsType(source, R.id.studyNotificationTimeTextView, "field 'textStudyNotificationTime'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    // The profile view is bound for display only; no listener is attached to it in this class.
    target.profileView = Utils.findRequiredViewAsType(source, R.id.profileRelativeLayout, "field 'profileView'", ProfileView.class);
    target.textScheduledExamDate = Utils.findRequiredViewAsType(source, R.id.scheduledExamDateTextView, "field 'textScheduledExamDate'", TextView.class);
    // The switch is stored without a listener; taps are forwarded only from the separate
    // QOTDReminderButton view bound below.
    target.switchQotdReminder = Utils.findRequiredViewAsType(source, R.id.QOTDReminderSwitch, "field 'switchQotdReminder'", SwitchCompat.class);
    target.profileNameTextView = Utils.findRequiredViewAsType(source, R.id.profileNameTextView, "field 'profileNameTextView'", TextView.class);
    target.listVersions = Utils.findRequiredViewAsType(source, R.id.list_versions, "field 'listVersions'", RecyclerView.class);
    target.textVersions = Utils.findRequiredViewAsType(source, R.id.text_versions, "field 'textVersions'", TextView.class);
    // Untyped lookup, so any view class is accepted for this ID.
    target.progressVersions = Utils.findRequiredView(source, R.id.progress_versions, "field 'progressVersions'");
    target.textLastVersionCheck = Utils.findRequiredViewAsType(source, R.id.text_last_version_check, "field 'textLastVersionCheck'", TextView.class);
    // Stored in the activity as a plain View with no castView step, so any view class works here.
    // The same instance is also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.studyNotificationTimeButton, "field 'buttonStudyNotificationTime' and method 'onStudyNotificationTimeClicked'");
    target.buttonStudyNotificationTime = view;
    studyNotificationTimeView = view;
    // Debounced like the others: once any debounced view has fired, further taps are ignored until
    // the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStudyNotificationTimeClicked();
      }
    });
    target.textStudyReminderFrequency = Utils.findRequiredViewAsType(source, R.id.studyReminderFrequencyTextView, "field 'textStudyReminderFrequency'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_logout_create_account, "field 'buttonLogoutCreateAccount' and method 'onLogoutCreateAccount'");
    // Must be a Button, or castView throws.
    target.buttonLogoutCreateAccount = Utils.castView(view, R.id.button_logout_create_account, "field 'buttonLogoutCreateAccount'", Button.class);
    logoutCreateAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutCreateAccount();
      }
    });
    // From here on, views are bound only for their clicks and have no activity field. The handlers
    // take no arguments, so the tapped view is not passed on.
    view = Utils.findRequiredView(source, R.id.button_scheduled_exam_date, "method 'onScheduleExamDateClicked'");
    scheduledExamDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScheduleExamDateClicked();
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
    // The whole account card is the tap target for onAccountCardClicked.
    view = Utils.findRequiredView(source, R.id.accountCard, "method 'onAccountCardClicked'");
    accountCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountCardClicked();
      }
    });
    // The feedback handler is reached through the view with ID formTextView.
    view = Utils.findRequiredView(source, R.id.formTextView, "method 'onFeedbackClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.QOTDReminderButton, "method 'onQotdReminderButtonClicked'");
    qotdReminderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQotdReminderButtonClicked();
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
    view = Utils.findRequiredView(source, R.id.studyReminderFrequencyButton, "method 'onReminderFrequencyClicked'");
    studyReminderFrequencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReminderFrequencyClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Taking a local before clearing the field lets the body reach the activity while marking the
    // binding as released.
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only views stored in activity fields are nulled here; click-only views live solely in this
    // class and are cleared below.
    target.toolbar = null;
    target.textStudyNotificationTime = null;
    target.root = null;
    target.profileView = null;
    target.textScheduledExamDate = null;
    target.switchQotdReminder = null;
    target.profileNameTextView = null;
    target.listVersions = null;
    target.textVersions = null;
    target.progressVersions = null;
    target.textLastVersionCheck = null;
    target.buttonStudyNotificationTime = null;
    target.textStudyReminderFrequency = null;
    target.buttonLogoutCreateAccount = null;

    // The listeners capture the constructor's target argument, so they keep the activity reachable
    // and callable until they are removed here.
    studyNotificationTimeView.setOnClickListener(null);
    studyNotificationTimeView = null;
    logoutCreateAccountView.setOnClickListener(null);
    logoutCreateAccountView = null;
    scheduledExamDateView.setOnClickListener(null);
    scheduledExamDateView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    accountCardView.setOnClickListener(null);
    accountCardView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    qotdReminderView.setOnClickListener(null);
    qotdReminderView = null;
    termsOfServiceView.setOnClickListener(null);
    termsOfServiceView = null;
    studyReminderFrequencyView.setOnClickListener(null);
    studyReminderFrequencyView = null;
  }
}
