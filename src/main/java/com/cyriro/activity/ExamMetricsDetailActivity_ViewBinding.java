/*
 * Binds an ExamMetricsDetailActivity's views: score, count, time and date texts, two gauges, a
 * knowledge-area list, the swipe-refresh layout and the toolbar. It also routes taps on the
 * retake-exam target to onRetakeExamClicked. The constructor must run before unbind, and unbind
 * may run only once. The retake target is held only in a private field, which exists so that
 * unbind can detach its listener.
 */
package com.cyriro.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyriro.R;

public final class ExamMetricsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which uses that null to reject a second call.
   */
  private ExamMetricsDetailActivity activity;

  /**
   * The retake target has no activity field, so this reference is the only way unbind can reach
   * it.
   */
  private View retakeExamButtonView;

  public ExamMetricsDetailActivity_ViewBinding(final ExamMetricsDetailActivity activity,
      View view) {
    this.activity = activity;

    // Must be a FrameLayout or the lookup throws.
    activity.totalQuestionsGauge = Utils.findRequiredViewAsType(view, R.id.totalQuestionsGauge, "field 'totalQuestionsGauge'", FrameLayout.class);
    // Stored as a plain View with no type check, unlike totalQuestionsGauge above.
    activity.correctQuestionsGauge = Utils.findRequiredView(view, R.id.correctQuestionsGauge, "field 'correctQuestionsGauge'");
    activity.textExamScore = Utils.findRequiredViewAsType(view, R.id.examScoreNumberTextView, "field 'textExamScore'", TextView.class);
    activity.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ViewGroup.class);
    activity.textCorrectCount = Utils.findRequiredViewAsType(view, R.id.correctCountTextView, "field 'textCorrectCount'", TextView.class);
    activity.textTotalCount = Utils.findRequiredViewAsType(view, R.id.totalCountTextView, "field 'textTotalCount'", TextView.class);
    activity.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    activity.textTimeOnExam = Utils.findRequiredViewAsType(view, R.id.timeOnExamNumberTextView, "field 'textTimeOnExam'", TextView.class);
    activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.listKnowledgeAreas = Utils.findRequiredViewAsType(view, R.id.knowledgeAreaList, "field 'listKnowledgeAreas'", RecyclerView.class);
    activity.textExamDate = Utils.findRequiredViewAsType(view, R.id.examDateTextView, "field 'textExamDate'", TextView.class);
    // The description names only the method, since this view is bound to a click handler and not
    // to a field.
    View retakeExamButton = Utils.findRequiredView(view, R.id.root_retake_exam, "method 'onRetakeExamClicked'");
    retakeExamButtonView = retakeExamButton;
    // Debounced, so a quick second tap before the first has been handled does not call
    // onRetakeExamClicked again.
    retakeExamButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onRetakeExamClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ExamMetricsDetailActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.totalQuestionsGauge = null;
    activity.correctQuestionsGauge = null;
    activity.textExamScore = null;
    activity.root = null;
    activity.textCorrectCount = null;
    activity.textTotalCount = null;
    activity.swipeRefreshLayout = null;
    activity.textTimeOnExam = null;
    activity.toolbar = null;
    activity.listKnowledgeAreas = null;
    activity.textExamDate = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    retakeExamButtonView.setOnClickListener(null);
    retakeExamButtonView = null;
  }
}
