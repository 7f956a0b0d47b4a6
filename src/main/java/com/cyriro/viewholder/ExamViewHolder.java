/*
 * Reuses PastExamViewHolder's item_exam layout and display, but scores the exam in one knowledge
 * area. bind tallies the question records of that area and hands the resulting score to show.
 */
package com.cyriro.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.cyriro.model2.Exam2;
import com.cyriro.rating.QuestionRecord;
import com.cyriro.util.ExamStats;

import java.util.List;

/**
 * An exam row that shows the exam's score in one knowledge area.
 */
public class ExamViewHolder extends PastExamViewHolder {

    public static ExamViewHolder create(ViewGroup parent) {
        return new ExamViewHolder(inflate(parent));
    }

    public ExamViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(Exam2 exam, String knowledgeArea, List<QuestionRecord> records) {
        show(exam, ExamStats.tallyByArea(exam, records, knowledgeArea).getScore());
    }
}
