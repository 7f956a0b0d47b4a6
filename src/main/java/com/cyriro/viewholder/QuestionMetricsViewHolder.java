/*
 * Builds and fills one row of per-question exam results. create() inflates the row layout, the
 * constructor caches three child views, and bind() writes the question's HTML title, a
 * Correct/Incorrect label and a status colour taken from its answer record. Views are looked up
 * once per holder and reused on every bind().
 */
package com.cyriro.viewholder;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyriro.R;
import com.cyriro.rating.QuestionRecord;
import com.cyriro.util.ListTagHandler;

public class QuestionMetricsViewHolder extends RecyclerView.ViewHolder {

    protected TextView titleView;
    protected TextView resultView;
    protected View statusView;

    public static QuestionMetricsViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_exam_metrics_question, parent, false);
        return new QuestionMetricsViewHolder(view);
    }

    public QuestionMetricsViewHolder(View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.titleTextView);
        resultView = itemView.findViewById(R.id.examPercentTextView);
        statusView = itemView.findViewById(R.id.scoreStatusView);
    }

    public void bind(QuestionRecord questionRecord) {
        // The question text is parsed as HTML with no image getter, and ListTagHandler receives
        // the tags the framework parser does not handle itself.
        titleView.setText(Html.fromHtml(
                questionRecord.getQuestion().getQuestion(), null, new ListTagHandler()));

        // The same isCorrectAnswer() result picks both the label here and the bar colour below, so
        // the two always agree.
        resultView.setText(questionRecord.getAnswerRecord().isCorrectAnswer() ? "Correct" : "Incorrect");

        int color = questionRecord.getAnswerRecord().isCorrectAnswer()
                ? ContextCompat.getColor(itemView.getContext(), R.color.booger)
                : ContextCompat.getColor(itemView.getContext(), R.color.lipstick);
        statusView.setBackgroundColor(color);
    }

}
