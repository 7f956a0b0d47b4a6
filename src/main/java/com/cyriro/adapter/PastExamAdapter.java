/*
 * Shows a caller-supplied list of Exam2 in PastExamViewHolder rows and passes the tapped exam to a
 * PastExamClickListener. The list is held by reference, so the caller notifies the adapter after
 * changing it.
 */
package com.cyriro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyriro.model2.Exam2;
import com.cyriro.viewholder.PastExamViewHolder;

import java.util.List;

public class PastExamAdapter extends RecyclerView.Adapter<PastExamViewHolder> {

    private PastExamClickListener clickListener;
    /**
     * Not copied; a null list is accepted and yields zero rows through getItemCount.
     */
    private List<Exam2> exams;

    public PastExamAdapter(List<Exam2> exams, PastExamClickListener clickListener) {
        this.exams = exams;
        this.clickListener = clickListener;
    }

    @Override
    public PastExamViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return PastExamViewHolder.create(viewGroup);
    }

    @Override
    public void onBindViewHolder(final PastExamViewHolder holder, int position) {
        // Content comes from the position passed to this bind, while the click handler below reads
        // the holder's position only when a tap happens.
        holder.bind(exams.get(position));
        // A new listener is attached on every bind. The exam is looked up from holder.getAdapterPosition() at click
        // time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Exam2 exam = exams.get(holder.getAdapterPosition());
                clickListener.onExamClicked(exam);
            }
        });
    }

    @Override
    public int getItemCount() {
        return exams == null ? 0 : exams.size();
    }

    public interface PastExamClickListener {
        void onExamClicked(Exam2 exam);
    }
}
