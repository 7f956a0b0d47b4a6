/*
 * Lists question-of-the-day records held in the adapter's own list. setQuestions replaces that
 * list's contents and refreshes every row. A click passes both the row position and the matching
 * record to the listener.
 */
package com.cyriro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyriro.rating.QuestionRecord;
import com.cyriro.viewholder.QuestionOfTheDayViewHolder;

import java.util.ArrayList;
import java.util.List;

public class QuestionOfTheDayAdapter extends RecyclerView.Adapter<QuestionOfTheDayViewHolder> {

    private final OnQuestionOfTheDayClickListener listener;

    private final List<QuestionRecord> questions;

    public QuestionOfTheDayAdapter(OnQuestionOfTheDayClickListener listener) {
        this.listener = listener;
        this.questions = new ArrayList<>();
    }

    @Override
    public QuestionOfTheDayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return QuestionOfTheDayViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(final QuestionOfTheDayViewHolder holder, int position) {
        holder.bind(questions.get(position));
        // The click listener is replaced on every bind, and it reads the holder's position only
        // when tapped, so a reused holder reports the row it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                QuestionRecord question = questions.get(holder.getAdapterPosition());
                listener.onQuestionOfTheDayClick(holder.getAdapterPosition(), question);
            }
        });
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    public void setQuestions(List<QuestionRecord> questions) {
        this.questions.clear();
        // ArrayList.addAll throws on a null argument, so callers must pass a list, even an empty
        // one.
        this.questions.addAll(questions);
        notifyDataSetChanged();
    }

    public interface OnQuestionOfTheDayClickListener {
        void onQuestionOfTheDayClick(int position, QuestionRecord record);
    }

}
