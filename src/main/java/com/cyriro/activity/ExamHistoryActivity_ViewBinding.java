/*
 * Fills an ExamHistoryActivity's view fields from the given root, using required, type-checked
 * lookups, and attaches no listeners. Both the history list and the metrics graph are bound here,
 * with the swipe-refresh layout and toolbar. unbind nulls the same fields and may run only once
 * per binding.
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
import butterknife.internal.Utils;

import com.cyriro.R;
import com.cyriro.view.ExamMetricsGraphView;

public final class ExamHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; null means the fields have already been released.
   */
  private ExamHistoryActivity activity;

  public ExamHistoryActivity_ViewBinding(ExamHistoryActivity activity, View view) {
    this.activity = activity;

    // Each call throws at bind time if the id is absent or the view is not of the requested class,
    // so the activity never sees a missing view.
    activity.rootGraph = Utils.findRequiredViewAsType(view, R.id.graphFrameLayout, "field 'rootGraph'", FrameLayout.class);
    activity.rootPastExams = Utils.findRequiredViewAsType(view, R.id.root_past_exams, "field 'rootPastExams'", ViewGroup.class);
    activity.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);
    // A custom view class; the type check fails if the layout holds any other view at this id.
    activity.graphView = Utils.findRequiredViewAsType(view, R.id.examGraphView, "field 'graphView'", ExamMetricsGraphView.class);
    activity.textAverageScoreNumber = Utils.findRequiredViewAsType(view, R.id.averageScoreNumberTextView, "field 'textAverageScoreNumber'", TextView.class);
    activity.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    activity.textExamsTakenCount = Utils.findRequiredViewAsType(view, R.id.examsTakenCountTextView, "field 'textExamsTakenCount'", TextView.class);
    activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ExamHistoryActivity activity = this.activity;
    // A second call throws instead of clearing fields that may already belong to a new binding.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.rootGraph = null;
    activity.rootPastExams = null;
    activity.list = null;
    activity.graphView = null;
    activity.textAverageScoreNumber = null;
    activity.swipeRefreshLayout = null;
    activity.textExamsTakenCount = null;
    activity.toolbar = null;
  }
}
