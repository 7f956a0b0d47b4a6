/*
 * Binds the exam-review screen's views into ReviewExamActivity and wires the next, previous, flag
 * and show-explanation controls to its handlers. Each clickable view is found untyped, cast into
 * the activity's field and also kept privately. This lets unbind null the activity's fields and
 * then detach each listener. The constructor must run once against a hierarchy containing all
 * these IDs; unbind may run once afterwards.
 */
package com.cyriro.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyriro.R;

public final class ReviewExamActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value makes any later unbind throw.
   */
  private ReviewExamActivity target;

  private View nextView;

  private View prevView;

  private View flagQuestionView;

  private View showExplanationView;

  public ReviewExamActivity_ViewBinding(ReviewExamActivity target, View source) {
    this.target = target;

    View view;
    // Lookups throw IllegalStateException naming the quoted field if an ID is absent or its view
    // is not the requested class.
    target.textNext = Utils.findRequiredViewAsType(source, R.id.nextButtonTextView, "field 'textNext'", TextView.class);
    target.textExamTimer = Utils.findRequiredViewAsType(source, R.id.examTimerTextView, "field 'textExamTimer'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_questions, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'buttonNext' and method 'onNextClicked'");
    // The next and previous controls are stored as LinearLayout, so the layout must use that class
    // or a subclass for these IDs, or castView throws.
    target.buttonNext = Utils.castView(view, R.id.nextButton, "field 'buttonNext'", LinearLayout.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.prevButton, "field 'buttonPrev' and method 'onPreviousClicked'");
    target.buttonPrev = Utils.castView(view, R.id.prevButton, "field 'buttonPrev'", LinearLayout.class);
    prevView = view;
    // The debounce flag is shared by all debounced views. A tap on previous immediately after a
    // tap on next is dropped until the flag resets on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.flagQuestionButton, "field 'buttonFlagQuestion' and method 'onFlagQuestionClicked'");
    // The flag and explanation controls, unlike next and previous, must be Button instances.
    target.buttonFlagQuestion = Utils.castView(view, R.id.flagQuestionButton, "field 'buttonFlagQuestion'", Button.class);
    flagQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFlagQuestionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.showExplanationButton, "field 'buttonShowExplanation' and method 'onShowExplanationClicked'");
    target.buttonShowExplanation = Utils.castView(view, R.id.showExplanationButton, "field 'buttonShowExplanation'", Button.class);
    showExplanationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowExplanationClicked();
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and then nulling the field lets this method succeed only once; later
    // calls fail the null check.
    ReviewExamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textNext = null;
    target.textExamTimer = null;
    target.viewPager = null;
    target.buttonNext = null;
    target.toolbar = null;
    target.buttonPrev = null;
    target.buttonFlagQuestion = null;
    target.buttonShowExplanation = null;
    target.root = null;

    // Detaching is required because each anonymous listener holds the activity through the
    // captured constructor argument.
    nextView.setOnClickListener(null);
    nextView = null;
    prevView.setOnClickListener(null);
    prevView = null;
    flagQuestionView.setOnClickListener(null);
    flagQuestionView = null;
    showExplanationView.setOnClickListener(null);
    showExplanationView = null;
  }
}
