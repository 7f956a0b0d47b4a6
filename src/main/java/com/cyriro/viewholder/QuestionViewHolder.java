package com.cyriro.viewholder;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyriro.R;
import com.cyriro.rating.QuestionFlag;

/**
 * A row of the question overview: the question, whether it is flagged and current, and its
 * status: answered or not, or, with the answers shown, correct or not.
 */
public class QuestionViewHolder extends RecyclerView.ViewHolder {

    public static QuestionViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question, parent, false);
        return new QuestionViewHolder(view);
    }

    @BindView(R.id.titleTextView)
    TextView textTitle;

    @BindView(R.id.scoreStatusView)
    FrameLayout scoreStatusView;

    @BindView(R.id.flaggedQuestionIcon)
    ImageView flaggedQuestionIcon;

    @BindView(R.id.currentQuestionIndicator)
    View currentQuestionIndicator;

    public QuestionViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(QuestionFlag question, boolean showAnswers, boolean isCurrent) {
        textTitle.setText(Html.fromHtml(question.getQuestion().getQuestion()).toString().trim());
        flaggedQuestionIcon.setVisibility(question.getFlagged() ? View.VISIBLE : View.INVISIBLE);
        currentQuestionIndicator.setVisibility(isCurrent ? View.VISIBLE : View.INVISIBLE);
        // It is null while the question is unanswered, else whether the answer is correct.
        Boolean correct = question.getCorrect();
        int color = correct == null ? R.color.results_none
                : !showAnswers ? R.color.primary
                : correct ? R.color.results_superb : R.color.results_needs_work;
        scoreStatusView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), color));
    }
}
