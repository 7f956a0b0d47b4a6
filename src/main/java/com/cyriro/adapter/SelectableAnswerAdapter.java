/*
 * Shows a question's answers, and tapping one adds it to a set of selected answers. The set passed
 * in is changed directly and is also handed to the listener after each add. Each row shows whether
 * its answer matches the question's key and whether it has been selected. Nothing removes an
 * answer, so a revealed row stays revealed.
 */
package com.cyriro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyriro.model2.Question2;
import com.cyriro.util.QuestionUtils;
import com.cyriro.viewholder.AnswerResultViewHolder;

import java.util.HashSet;
import java.util.List;

public class SelectableAnswerAdapter extends RecyclerView.Adapter<AnswerResultViewHolder> {

    /**
     * This is the caller's set, not a copy, so adds made here are visible to the caller without
     * the listener.
     */
    private HashSet<String> selectedAnswers;

    private Question2 question;
    private List<String> answers;

    private OnAnswerAddedListener listener;

    public SelectableAnswerAdapter(Question2 question,
                                   List<String> answers,
                                   HashSet<String> selectedAnswers,
                                   OnAnswerAddedListener listener) {
        this.question = question;
        this.answers = answers;
        this.selectedAnswers = selectedAnswers;

        this.listener = listener;
    }

    @Override
    public AnswerResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final AnswerResultViewHolder viewHolder = AnswerResultViewHolder.create(parent);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                String answer = answers.get(viewHolder.getAdapterPosition());

                // HashSet.add ignores a duplicate, yet tapping an already selected answer still
                // calls the listener and rebinds the row.
                selectedAnswers.add(answer);
                listener.onAnswerAdded(answer, selectedAnswers);

                // Only the tapped row changes state, so only that row is rebound.
                notifyItemChanged(viewHolder.getAdapterPosition());
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final AnswerResultViewHolder holder, int position) {
        String answer = answers.get(position);
        holder.bind(answer, QuestionUtils.INSTANCE.matchesKey(question, answer),
                selectedAnswers.contains(answer));
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    public interface OnAnswerAddedListener {
        void onAnswerAdded(String answer, HashSet<String> selectedAnswers);
    }
}
