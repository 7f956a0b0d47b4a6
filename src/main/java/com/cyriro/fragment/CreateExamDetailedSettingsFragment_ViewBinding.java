/*
 * Binds six views of CreateExamDetailedSettingsFragment: the flagged-questions label and switch,
 * the swipe-refresh layout, the available-questions label, the question-count seek bar and its
 * count label. The constructor looks up each view by id in the given root view and stores it,
 * checked against its expected type, in a field of the fragment. unbind later nulls those same
 * fields.
 */
package com.cyriro.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriro.R;

public final class CreateExamDetailedSettingsFragment_ViewBinding implements Unbinder {
  private CreateExamDetailedSettingsFragment target;

  public CreateExamDetailedSettingsFragment_ViewBinding(
      CreateExamDetailedSettingsFragment target, View source) {
    // The target is kept so that unbind can null the fragment's fields later.
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field name goes into the message.
    target.textShowFlaggedQuestions = Utils.findRequiredViewAsType(source, R.id.showFlaggedQuestionsTextView,
        "field 'textShowFlaggedQuestions'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.switchShowFlaggedQuestions = Utils.findRequiredViewAsType(source, R.id.showFlaggedQuestionsSwitch,
        "field 'switchShowFlaggedQuestions'", SwitchCompat.class);
    target.textQuestionsAvailable = Utils.findRequiredViewAsType(source, R.id.questionsAvailableTextView,
        "field 'textQuestionsAvailable'", TextView.class);
    target.seekBarQuestionCount = Utils.findRequiredViewAsType(source, R.id.questionCountSlider,
        "field 'seekBarQuestionCount'", SeekBar.class);
    target.textNumberOfQuestions = Utils.findRequiredViewAsType(source, R.id.numberOfQuestionsCountTextView,
        "field 'textNumberOfQuestions'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateExamDetailedSettingsFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textShowFlaggedQuestions = null;
    target.swipeRefreshLayout = null;
    target.switchShowFlaggedQuestions = null;
    target.textQuestionsAvailable = null;
    target.seekBarQuestionCount = null;
    target.textNumberOfQuestions = null;
  }
}
