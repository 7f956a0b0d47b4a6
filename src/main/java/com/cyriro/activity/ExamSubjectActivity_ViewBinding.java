/*
 * Fills an ExamSubjectActivity's view fields from the given root with required lookups and
 * registers no listeners. The fields cover score, total, correct, time and date texts, two gauges,
 * a list, the root container and the toolbar. unbind nulls each one and throws if it is called
 * again.
 */
package com.cyriro.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

public final class ExamSubjectActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which marks the binding as released.
   */
  private ExamSubjectActivity activity;

  public ExamSubjectActivity_ViewBinding(ExamSubjectActivity activity, View view) {
    this.activity = activity;

    // Stored as a plain View; the lookup fails only if the id is absent, whatever the view's
    // class.
    activity.totalQuestionsGauge = Utils.findRequiredView(view, R.id.totalQuestionsGauge, "field 'totalQuestionsGauge'");
    // Type-checked: throws if the view at this id is not a TextView.
    activity.textExamTime = Utils.findRequiredViewAsType(view, R.id.text_exam_time, "field 'textExamTime'", TextView.class);
    activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.textSubjectScore = Utils.findRequiredViewAsType(view, R.id.text_subject_score, "field 'textSubjectScore'", TextView.class);
    activity.textTotal = Utils.findRequiredViewAsType(view, R.id.text_total, "field 'textTotal'", TextView.class);
    activity.textCorrect = Utils.findRequiredViewAsType(view, R.id.text_correct, "field 'textCorrect'", TextView.class);
    // Like totalQuestionsGauge, checked only for presence, not type.
    activity.correctQuestionsGauge = Utils.findRequiredView(view, R.id.correctQuestionsGauge, "field 'correctQuestionsGauge'");
    activity.textExamDate = Utils.findRequiredViewAsType(view, R.id.text_exam_date, "field 'textExamDate'", TextView.class);
    activity.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ViewGroup.class);
    activity.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExamSubjectActivity activity = this.activity;
    // Refusing a second call keeps the fields from being cleared again after a later rebind.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.totalQuestionsGauge = null;
    activity.textExamTime = null;
    activity.toolbar = null;
    activity.textSubjectScore = null;
    activity.textTotal = null;
    activity.textCorrect = null;
    activity.correctQuestionsGauge = null;
    activity.textExamDate = null;
    activity.root = null;
    activity.list = null;
  }
}
