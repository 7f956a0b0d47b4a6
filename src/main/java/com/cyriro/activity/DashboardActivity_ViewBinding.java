/*
 * Connects a dashboard screen's layout to its activity. The constructor first lets the parent
 * navigation binding attach its views, then looks up each required view by id and stores it in the
 * activity's fields. It also attaches debounced click listeners that forward taps to no-argument
 * handler methods on the activity, and keeps each clickable view in its own field so unbind can
 * detach that listener later. Construction must come before unbind, and unbind may run only once
 * per instance; it clears the activity's fields and listeners before handing off to the parent's
 * unbind.
 */
package com.cyriro.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyriro.R;

public final class DashboardActivity_ViewBinding extends NavigationActivity_ViewBinding {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private DashboardActivity target;

  /**
   * Views that received click listeners, held only so unbind can remove those listeners, since the
   * activity has no field for them.
   */
  private View upgradeCloseButton;
  private View daysUntilExamCardView;
  private View upgradeButton;
  private View closeIntroButton;
  private View practiceExamButton;
  private View answerQotdTextView;
  private View qotdCloseButton;
  private View qotdCountCardView;
  private View takeExamButton;

  public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
    // The parent binding runs first, so any views it assigns are in place before this class adds
    // the dashboard-specific ones.
    super(target, source);

    this.target = target;

    // A lookup throws IllegalStateException naming the quoted field if the id is absent from the
    // layout, so a missing view stops construction here rather than showing up later as a null
    // field. The AsType variant also throws when the found view is not the requested class. Gauges
    // and call-to-action roots use the untyped lookup, so no class check applies to them.
    target.correctQuestionsGauge = Utils.findRequiredView(source, R.id.correctQuestionsGauge, "field 'correctQuestionsGauge'");
    target.textQotdTotal = Utils.findRequiredViewAsType(source, R.id.qotdTotalCorrectNumberTextView, "field 'textQotdTotal'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.totalQuestionsGauge = Utils.findRequiredView(source, R.id.totalQuestionsGauge, "field 'totalQuestionsGauge'");
    target.textCorrect = Utils.findRequiredViewAsType(source, R.id.correctCountTextView, "field 'textCorrect'", TextView.class);
    target.textQotdRemaining = Utils.findRequiredViewAsType(source, R.id.QOTDAnsweredRemainingTextView, "field 'textQotdRemaining'", TextView.class);
    target.rootIntro = Utils.findRequiredViewAsType(source, R.id.root_intro, "field 'rootIntro'", ViewGroup.class);
    target.textRemaining = Utils.findRequiredViewAsType(source, R.id.availableCountTextView, "field 'textRemaining'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.rootQotdCta = Utils.findRequiredView(source, R.id.qotdCTAView, "field 'rootQotdCta'");
    target.rootDiscountCta = Utils.findRequiredView(source, R.id.discountCTAView, "field 'rootDiscountCta'");
    target.attemptedQuestionsGauge = Utils.findRequiredView(source, R.id.attemptedQuestionsGauge, "field 'attemptedQuestionsGauge'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textAttempted = Utils.findRequiredViewAsType(source, R.id.attemptedCountTextView, "field 'textAttempted'", TextView.class);
    target.textDaysUntilExam = Utils.findRequiredViewAsType(source, R.id.daysUntilExamNumberTextView, "field 'textDaysUntilExam'", TextView.class);

    // One local is reused for every clickable view: it is looked up, remembered in the matching
    // field, then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.upgradeCloseButton, "method 'onUpgradeCloseButtonClicked'");
    upgradeCloseButton = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // with a post to the main thread. A second tap on any debounced view before that post runs is
    // dropped, so these handlers run at most once per pass of the main loop.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the constructor's target parameter, not the field, so it
        // keeps calling this activity until unbind removes the listener.
        target.onUpgradeCloseButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.daysUntilExamCardView, "method 'onSetExamDayClicked'");
    daysUntilExamCardView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetExamDayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_upgrade, "method 'onUpgradeClicked'");
    upgradeButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpgradeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_close_intro, "method 'onIntroCloseButtonClicked'");
    closeIntroButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIntroCloseButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.practice_exam_button, "method 'onStartPracticeExamClicked'");
    practiceExamButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartPracticeExamClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.answerQuestionTextView, "method 'onAnswerQotdClicked'");
    answerQotdTextView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnswerQotdClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.closeButton, "method 'onQotdCloseButtonClicked'");
    qotdCloseButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQotdCloseButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.qotdCountCardView, "method 'onQotdCardClicked'");
    qotdCountCardView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQotdCardClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_take_exam, "method 'onTakeExamClicked'");
    takeExamButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakeExamClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local and nulls the field before any cleanup, so a repeated call
    // hits the exception below instead of clearing everything twice.
    DashboardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to views from this layout so they are not reached through
    // the activity after unbind.
    target.correctQuestionsGauge = null;
    target.textQotdTotal = null;
    target.list = null;
    target.totalQuestionsGauge = null;
    target.textCorrect = null;
    target.textQotdRemaining = null;
    target.rootIntro = null;
    target.textRemaining = null;
    target.root = null;
    target.rootQotdCta = null;
    target.rootDiscountCta = null;
    target.attemptedQuestionsGauge = null;
    target.swipeRefreshLayout = null;
    target.toolbar = null;
    target.textAttempted = null;
    target.textDaysUntilExam = null;

    // Removing each listener drops that listener's reference to the activity; nulling the stored
    // view afterwards releases the view itself.
    upgradeCloseButton.setOnClickListener(null);
    upgradeCloseButton = null;
    daysUntilExamCardView.setOnClickListener(null);
    daysUntilExamCardView = null;
    upgradeButton.setOnClickListener(null);
    upgradeButton = null;
    closeIntroButton.setOnClickListener(null);
    closeIntroButton = null;
    practiceExamButton.setOnClickListener(null);
    practiceExamButton = null;
    answerQotdTextView.setOnClickListener(null);
    answerQotdTextView = null;
    qotdCloseButton.setOnClickListener(null);
    qotdCloseButton = null;
    qotdCountCardView.setOnClickListener(null);
    qotdCountCardView = null;
    takeExamButton.setOnClickListener(null);
    takeExamButton = null;

    // The parent's cleanup runs last, the reverse of construction, where the parent bound first.
    super.unbind();
  }
}
