/*
 * Looks up the question-of-the-day history screen's views by ID and stores them in
 * QuestionOfTheDayHistoryActivity fields, with no click or editor handling. unbind later nulls
 * those fields. Construct once after the layout is in place, and call unbind at most once, because
 * a second call throws.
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

public final class QuestionOfTheDayHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private QuestionOfTheDayHistoryActivity target;

  public QuestionOfTheDayHistoryActivity_ViewBinding(QuestionOfTheDayHistoryActivity target,
      View source) {
    this.target = target;

    // A missing ID or a view of the wrong class makes the lookup throw IllegalStateException
    // naming the quoted field. Binding therefore fails at once instead of leaving a field null.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.textAttempted = Utils.findRequiredViewAsType(source, R.id.text_attempted, "field 'textAttempted'", TextView.class);
    target.textCorrect = Utils.findRequiredViewAsType(source, R.id.text_correct, "field 'textCorrect'", TextView.class);
    // Fetched as a plain View with no class check, so any view class under this ID is accepted.
    target.correctQuestionsGauge = Utils.findRequiredView(source, R.id.correctQuestionsGauge, "field 'correctQuestionsGauge'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rootQuestions = Utils.findRequiredViewAsType(source, R.id.root_questions, "field 'rootQuestions'", ViewGroup.class);
    target.totalQuestionsGauge = Utils.findRequiredViewAsType(source, R.id.totalQuestionsGauge, "field 'totalQuestionsGauge'", FrameLayout.class);
    target.textPercentCorrect = Utils.findRequiredViewAsType(source, R.id.text_percent_correct, "field 'textPercentCorrect'", TextView.class);
    target.textCurrentStreak = Utils.findRequiredViewAsType(source, R.id.text_current_streak, "field 'textCurrentStreak'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The field listQuestions is bound to the generic ID list, not to an ID matching its name.
    target.listQuestions = Utils.findRequiredViewAsType(source, R.id.list, "field 'listQuestions'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // With no listeners to detach, unbind only has to drop the activity's view references after
    // marking itself used.
    QuestionOfTheDayHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.textAttempted = null;
    target.textCorrect = null;
    target.correctQuestionsGauge = null;
    target.swipeRefreshLayout = null;
    target.rootQuestions = null;
    target.totalQuestionsGauge = null;
    target.textPercentCorrect = null;
    target.textCurrentStreak = null;
    target.toolbar = null;
    target.listQuestions = null;
  }
}
