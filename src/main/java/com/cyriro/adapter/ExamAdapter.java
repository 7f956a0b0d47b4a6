/*
 * Shows exams in ExamViewHolder rows and reports a tapped exam to an ExamClickListener. setExams
 * replaces the whole list and sorts it before notifying, so row positions follow the comparator's
 * order.
 */
package com.cyriro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyriro.sort.ExamDateComparator;
import com.cyriro.model2.Exam2;
import com.cyriro.rating.QuestionRecord;
import com.cyriro.viewholder.ExamViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Exams are kept in this adapter's own list, sorted by ExamDateComparator. records and
 * knowledgeArea are passed to every bind.
 */
public class ExamAdapter extends RecyclerView.Adapter<ExamViewHolder> {

    private List<Exam2> exams;
    private List<QuestionRecord> records;
    private String knowledgeArea;
    private ExamClickListener clickListener;

    public ExamAdapter(List<QuestionRecord> records, String knowledgeArea, ExamClickListener clickListener) {
        this.knowledgeArea = knowledgeArea;
        // Starts empty; no rows appear until setExams is called.
        this.exams = new ArrayList<Exam2>();
        // records is held as given and passed to each bind along with knowledgeArea, so changes to
        // that list show up on the next rebind.
        this.records = records;
        this.clickListener = clickListener;
    }

    @Override
    public ExamViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        final ExamViewHolder holder = ExamViewHolder.create(viewGroup);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set once per holder, so the exam is looked up at click time
                // through holder.getAdapterPosition().
                Exam2 exam = exams.get(holder.getAdapterPosition());
                clickListener.onExamClicked(exam);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ExamViewHolder holder, int position) {
        holder.bind(exams.get(position), knowledgeArea, records);
    }

    @Override
    public int getItemCount() {
        return exams.size();
    }

    public void setExams(Collection<Exam2> exams) {
        this.exams.clear();
        // A null collection leaves the list empty instead of failing, giving zero rows.
        if (exams != null) {
            this.exams.addAll(exams);
        }
        // Sorting happens on this adapter's copy, so the caller's collection keeps its order. Row
        // order depends only on ExamDateComparator, whatever the input order.
        Collections.sort(this.exams, new ExamDateComparator());
        // Any row may have moved after sorting, so all rows are rebound.
        notifyDataSetChanged();
    }

    public interface ExamClickListener {
        void onExamClicked(Exam2 exam);
    }
}
