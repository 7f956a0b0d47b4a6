/*
 * Connects a QuestionViewHolder to the four child views of its row: a FrameLayout for the score
 * status, the flag icon, a current-question indicator and the title text. unbind() releases them
 * and may be called only once.
 */
package com.cyriro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyriro.R;

public class QuestionViewHolder_ViewBinding implements Unbinder {
    private QuestionViewHolder target;

    public QuestionViewHolder_ViewBinding(QuestionViewHolder target, View source) {
        this.target = target;

        target.scoreStatusView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.scoreStatusView, "field 'scoreStatusView'", FrameLayout.class);
        target.flaggedQuestionIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.flaggedQuestionIcon, "field 'flaggedQuestionIcon'", ImageView.class);
        // findRequiredView returns an untyped View, so any widget class under this id satisfies
        // the lookup, unlike the typed calls around it.
        target.currentQuestionIndicator = butterknife.internal.Utils.findRequiredView(source, R.id.currentQuestionIndicator, "field 'currentQuestionIndicator'");
        target.textTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'textTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        QuestionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scoreStatusView = null;
        target.flaggedQuestionIcon = null;
        target.currentQuestionIndicator = null;
        target.textTitle = null;
    }
}
