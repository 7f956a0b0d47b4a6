/*
 * Shows a question's answers for reading only, after an answer is chosen. Each answer is marked
 * correct when QuestionUtils matches it against the question's key, and it is highlighted when it
 * is the user's answer or a correct one.
 */
package com.cyriro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyriro.model2.Question2;
import com.cyriro.util.QuestionUtils;
import com.cyriro.viewholder.AnswerResultViewHolder;

import java.util.List;

public class AnswerResultAdapter extends RecyclerView.Adapter<AnswerResultViewHolder> {

    Question2 question;

    String selectedAnswer;

    List<String> answers;

    public AnswerResultAdapter(Question2 question, List<String> answers, String selectedAnswer) {
        this.question = question;
        this.selectedAnswer = selectedAnswer;
        this.answers = answers;
    }

    @Override
    public AnswerResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return AnswerResultViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(AnswerResultViewHolder holder, int position) {
        String answer = answers.get(position);
        boolean isCorrect = QuestionUtils.INSTANCE.matchesKey(question, answer);
        // For example, if the user picked wrong answer B and C is correct, B is highlighted but
        // not correct, C is highlighted and correct, and the rest stay plain.
        boolean isHighlighted = answer.equals(selectedAnswer) || isCorrect;
        holder.bind(answer, isCorrect, isHighlighted);
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }
}
