/*
 * Connects an ExamActivity's layout to the activity. The constructor looks up each required view
 * under the given root and stores it in an activity field. It also attaches debounced click
 * listeners that forward taps on the next, previous, show-explanation and flag-question buttons to
 * the activity's handler methods. unbind undoes all of this: it nulls the activity's view fields,
 * detaches the four listeners and drops its own references. The constructor must run once and
 * unbind once; a second unbind throws.
 */
package com.cyriro.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyriro.R;

public final class ExamActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first thing in unbind; a null value here is how unbind tells
   * that the bindings are already cleared.
   */
  private ExamActivity activity;

  /**
   * These four views are held apart from the activity's typed fields so that unbind can still
   * reach them to remove their listeners after those fields are nulled.
   */
  private View nextButtonView;
  private View showExplanationButtonView;
  private View prevButtonView;
  private View flagQuestionButtonView;

  public ExamActivity_ViewBinding(final ExamActivity activity, View view) {
    this.activity = activity;

    // Each lookup throws if the id is missing under view or the view has another type; the quoted
    // text names the field in that exception's message.
    activity.textNext = Utils.findRequiredViewAsType(view, R.id.nextButtonTextView, "field 'textNext'", TextView.class);
    // Looked up once as a plain View, so the same instance serves both the typed buttonNext field
    // and the click listener; the description names both uses for the error message.
    View nextButton = Utils.findRequiredView(view, R.id.nextButton, "field 'buttonNext' and method 'onNextClicked'");
    activity.buttonNext = Utils.castView(nextButton, R.id.nextButton, "field 'buttonNext'", LinearLayout.class);
    nextButtonView = nextButton;
    // The debouncing listener ignores a repeat tap that arrives before the first one has been
    // handled, so a fast double tap calls onNextClicked only once.
    nextButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onNextClicked();
      }
    });
    // Kept as a plain View; the lookup checks only that the id exists, not the view's type.
    activity.progressBar = Utils.findRequiredView(view, R.id.progressBar, "field 'progressBar'");
    View showExplanationButton = Utils.findRequiredView(view, R.id.showExplanationButton, "field 'buttonShowExplanation' and method 'onShowExplanationClicked'");
    activity.buttonShowExplanation = Utils.castView(showExplanationButton, R.id.showExplanationButton, "field 'buttonShowExplanation'", Button.class);
    showExplanationButtonView = showExplanationButton;
    showExplanationButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onShowExplanationClicked();
      }
    });
    activity.textExamTimer = Utils.findRequiredViewAsType(view, R.id.examTimerTextView, "field 'textExamTimer'", TextView.class);
    activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View prevButton = Utils.findRequiredView(view, R.id.prevButton, "field 'buttonPrev' and method 'onPreviousClicked'");
    activity.buttonPrev = Utils.castView(prevButton, R.id.prevButton, "field 'buttonPrev'", LinearLayout.class);
    prevButtonView = prevButton;
    prevButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onPreviousClicked();
      }
    });
    activity.iconPause = Utils.findRequiredViewAsType(view, R.id.icon_pause, "field 'iconPause'", ImageView.class);
    activity.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ViewGroup.class);
    activity.viewPager = Utils.findRequiredViewAsType(view, R.id.view_pager_questions, "field 'viewPager'", ViewPager.class);
    View flagQuestionButton = Utils.findRequiredView(view, R.id.flagQuestionButton, "field 'buttonFlagQuestion' and method 'onFlagQuestionClicked'");
    activity.buttonFlagQuestion = Utils.castView(flagQuestionButton, R.id.flagQuestionButton, "field 'buttonFlagQuestion'", Button.class);
    flagQuestionButtonView = flagQuestionButton;
    flagQuestionButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onFlagQuestionClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ExamActivity activity = this.activity;
    // Checked before anything is cleared; otherwise a second call would fail later on the
    // already-nulled listener views.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so the binding counts as released even if a later step
    // throws.
    this.activity = null;

    activity.textNext = null;
    activity.buttonNext = null;
    activity.progressBar = null;
    activity.buttonShowExplanation = null;
    activity.textExamTimer = null;
    activity.toolbar = null;
    activity.buttonPrev = null;
    activity.iconPause = null;
    activity.root = null;
    activity.viewPager = null;
    activity.buttonFlagQuestion = null;

    // Each anonymous listener captures the activity, so clearing it stops a view that outlives the
    // activity from keeping the activity reachable.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    showExplanationButtonView.setOnClickListener(null);
    showExplanationButtonView = null;
    prevButtonView.setOnClickListener(null);
    prevButtonView = null;
    flagQuestionButtonView.setOnClickListener(null);
    flagQuestionButtonView = null;
  }
}
