/*
 * Holds the row view for one answer on a result page: the answer's HTML text, correct and
 * incorrect icons, and a coloured status strip.
 */
package com.cyriro.viewholder;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyriro.R;
import com.cyriro.util.ListTagHandler;

/**
 * One answer with its result: a highlighted answer shows whether it is correct.
 */
public class AnswerResultViewHolder extends RecyclerView.ViewHolder {

    public static AnswerResultViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_result, parent, false);
        return new AnswerResultViewHolder(view);
    }

    @BindView(R.id.textView)
    TextView textView;

    @BindView(R.id.scoreStatusView)
    View scoreStatusView;

    @BindView(R.id.correctAnswerIcon)
    ImageView correctAnswerIconView;

    @BindView(R.id.incorrectAnswerIcon)
    ImageView incorrectAnswerIconView;

    public AnswerResultViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * If the answer is highlighted and correct, the correct icon shows and the strip takes
     * results_superb. If it is highlighted and wrong, the incorrect icon shows and the strip takes
     * results_needs_work. If it is not highlighted, neither icon shows and the strip is
     * transparent, whatever isCorrect is.
     */
    public void bind(String answer, boolean isCorrect, boolean isHighlighted) {
        textView.setText(Html.fromHtml(answer, null, new ListTagHandler()));
        correctAnswerIconView.setVisibility(isHighlighted && isCorrect ? View.VISIBLE : View.GONE);
        incorrectAnswerIconView.setVisibility(isHighlighted && !isCorrect ? View.VISIBLE : View.GONE);
        int color = isCorrect ? R.color.results_superb : R.color.results_needs_work;
        scoreStatusView.setBackgroundColor(isHighlighted
                ? ContextCompat.getColor(itemView.getContext(), color) : Color.TRANSPARENT);
    }
}
