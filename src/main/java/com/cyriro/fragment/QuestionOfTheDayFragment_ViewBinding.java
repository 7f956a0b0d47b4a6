/*
 * Binds QuestionOfTheDayFragment's progress bar, its show-explanation button and two layout roots.
 * It also routes clicks on the practice-exam and history buttons to onPracticeClicked and
 * onQotdHistoryClicked. Those two click targets are not stored in fragment fields; this binding
 * keeps them itself so unbind can detach their listeners.
 */
package com.cyriro.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyriro.R;

public final class QuestionOfTheDayFragment_ViewBinding implements Unbinder {
  private QuestionOfTheDayFragment target;

  private View practiceExamButton;
  private View qotdHistoryButton;

  public QuestionOfTheDayFragment_ViewBinding(final QuestionOfTheDayFragment target, View source) {
    this.target = target;

    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.buttonSubmitShowExplanation = Utils.findRequiredViewAsType(source, R.id.showExplanationButton, "field 'buttonSubmitShowExplanation'", Button.class);
    target.rootEmpty = Utils.findRequiredViewAsType(source, R.id.root_empty, "field 'rootEmpty'", ViewGroup.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    View view;
    // Only a method is bound to this view, so it is found but never cast. Its description names
    // just the method for the missing-view error.
    view = Utils.findRequiredView(source, R.id.practice_exam_button, "method 'onPracticeClicked'");
    practiceExamButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPracticeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_qotd_history, "method 'onQotdHistoryClicked'");
    qotdHistoryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQotdHistoryClicked();
      }
    });
  }

  @Override
  public void unbind() {
    QuestionOfTheDayFragment target = this.target;
    // Clearing target first makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.buttonSubmitShowExplanation = null;
    target.rootEmpty = null;
    target.root = null;

    // Detaching both listeners stops later taps from reaching the fragment after unbind.
    practiceExamButton.setOnClickListener(null);
    practiceExamButton = null;
    qotdHistoryButton.setOnClickListener(null);
    qotdHistoryButton = null;
  }
}
