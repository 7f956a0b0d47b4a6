/*
 * Displays a finished exam. create and the subclass ExamViewHolder share inflate, and the
 * constructor finds the date and score views. bind computes the whole exam's score and passes it
 * to show, which subclasses also call with a score of their own.
 */
package com.cyriro.viewholder;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyriro.R;
import com.cyriro.model2.Exam2;
import com.cyriro.util.ExamStats;
import com.cyriro.util.ScoreFormat;

/**
 * An exam row: its date and its score, coloured by how good it is.
 */
public class PastExamViewHolder extends RecyclerView.ViewHolder {

    TextView textDate;
    TextView textScore;

    public static PastExamViewHolder create(ViewGroup parent) {
        return new PastExamViewHolder(inflate(parent));
    }

    /**
     * Package-private so that ExamViewHolder inflates the same item_exam layout.
     */
    static View inflate(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exam, parent, false);
    }

    public PastExamViewHolder(View itemView) {
        super(itemView);

        textDate = itemView.findViewById(R.id.text_exam_date);
        textScore = itemView.findViewById(R.id.text_exam_score);
    }

    public void bind(Exam2 exam) {
        show(exam, ExamStats.calculateScore(exam));
    }

    void show(Exam2 exam, float score) {
        textDate.setText(ExamStats.formatExamDate(exam));
        textScore.setText(ScoreFormat.INSTANCE.formatPercent(score));
        // colorForScore gives a colour resource id, which ContextCompat turns into a colour value
        // for the row's context.
        textScore.setTextColor(ContextCompat.getColor(itemView.getContext(), ScoreFormat.INSTANCE.colorForScore(score)));
    }
}
