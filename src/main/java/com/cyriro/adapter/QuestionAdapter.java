/*
 * Lists question flags and marks the one row whose position equals selectedPosition. Answers are
 * shown or hidden the same way for every row, according to showAnswers. A click reports only the
 * row position to the listener. The shown code has no setter for the selection or the flag, so
 * they keep their constructor values.
 */
package com.cyriro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyriro.rating.QuestionFlag;
import com.cyriro.viewholder.QuestionViewHolder;

import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionViewHolder> {

    /**
     * The caller's list is held, not copied, so any change the caller makes to it needs a notify
     * call on this adapter.
     */
    private final List<QuestionFlag> questions;

    private boolean showAnswers;

    private OnQuestionClickListener listener;

    private int selectedPosition;

    public QuestionAdapter(List<QuestionFlag> questions,
                           boolean showAnswers,
                           int selectedPosition,
                           OnQuestionClickListener listener) {
        this.questions = questions;
        this.showAnswers = showAnswers;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final QuestionViewHolder viewHolder = QuestionViewHolder.create(parent);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The position is read at click time rather than captured, because a holder is
                // reused for different rows.
                listener.onQuestionClick(viewHolder.getAdapterPosition());
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(QuestionViewHolder holder, int position) {
        holder.bind(questions.get(position), showAnswers, position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    public interface OnQuestionClickListener {
        void onQuestionClick(int position);
    }
}
