/*
 * Renders one answered question of the day. create inflates the row, and the constructor finds its
 * title, date and status views once. bind fills all three from a QuestionRecord's question, metric
 * and answer record.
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
import com.cyriro.util.DateUtils;

/**
 * A past question of the day: its date, the question and whether it was answered correctly.
 */
public class QuestionOfTheDayViewHolder extends RecyclerView.ViewHolder {

    public static QuestionOfTheDayViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_of_the_day, parent, false);
        return new QuestionOfTheDayViewHolder(view);
    }

    private final TextView textTitle;
    private final TextView textDate;
    private final View statusView;

    public QuestionOfTheDayViewHolder(View itemView) {
        super(itemView);
        textTitle = itemView.findViewById(R.id.titleTextView);
        textDate = itemView.findViewById(R.id.dateTextView);
        statusView = itemView.findViewById(R.id.scoreStatusView);
    }

    public void bind(QuestionRecord record) {
        // The HTML question is flattened to plain text. trim then drops the whitespace that
        // fromHtml leaves at the ends, such as newlines after a closing paragraph.
        textTitle.setText(Html.fromHtml(record.getQuestion().getQuestion()).toString().trim());
        // A missing date gives an empty string rather than skipping setText, so a recycled row
        // shows no old date.
        textDate.setText(record.getMetric().getQotdDate() == null ? ""
                : DateUtils.INSTANCE.getLongDateFormat().format(record.getMetric().getQotdDate()));
        // A correct answer colours the status view results_superb, and any other answer
        // results_needs_work.
        int color = record.getAnswerRecord().isCorrectAnswer() ? R.color.results_superb : R.color.results_needs_work;
        statusView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), color));
    }
}
