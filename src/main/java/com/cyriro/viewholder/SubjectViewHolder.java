/*
 * Summarises one knowledge area from a KnowledgeAreaSummary. bind writes the area's name and its
 * correct and total counts. From those two counts it derives one score, which drives both the
 * percent text and the colour bar.
 */
package com.cyriro.viewholder;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyriro.R;
import com.cyriro.rating.KnowledgeAreaSummary;
import com.cyriro.util.ScoreFormat;

/**
 * A knowledge area row: its name, its correct answers of all, and their share as a percent and a
 * colour.
 */
public class SubjectViewHolder extends RecyclerView.ViewHolder {

    View viewColor;
    TextView textProgress;
    TextView textSubject;
    TextView textPercent;

    public static SubjectViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subject, parent, false);
        return new SubjectViewHolder(view);
    }

    public SubjectViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(KnowledgeAreaSummary subject) {
        // ScoreFormat.ratio is called with the total first and the correct count second. The score
        // is computed once, so the percent text and the colour always come from the same value.
        float score = ScoreFormat.INSTANCE.ratio(subject.getQuestionTotal(), subject.getCorrectTotal());
        textSubject.setText(subject.getKnowledgeArea());
        // subject_progress takes the correct count first, then the total.
        textProgress.setText(itemView.getContext().getString(R.string.subject_progress, subject.getCorrectTotal(), subject.getQuestionTotal()));
        textPercent.setText(ScoreFormat.INSTANCE.formatPercent(score));
        viewColor.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), ScoreFormat.INSTANCE.colorForScore(score)));
    }
}
