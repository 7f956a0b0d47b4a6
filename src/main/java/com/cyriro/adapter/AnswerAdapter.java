/*
 * Shows one question's answer strings as a list of radio buttons that allows a single selected
 * answer. Tapping anywhere on a row toggles that row's button. The shared checkedListener then
 * records the newly checked answer and reports it, with the question, to OnAnswerSelectedListener.
 * Finally it rebinds every row so that only the matching answer stays checked. Binding detaches
 * that listener first, so setting the checked state from code never counts as a user's pick.
 */
package com.cyriro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.cyriro.model2.Question2;
import com.cyriro.viewholder.AnswerViewHolder;

import java.util.List;

public class AnswerAdapter extends RecyclerView.Adapter<AnswerViewHolder> {

    private String selectedAnswer;

    private Question2 question;
    private List<String> answers;

    private OnAnswerSelectedListener listener;

    public AnswerAdapter(Question2 question,
                         List<String> answers,
                         String selectedAnswer,
                         OnAnswerSelectedListener listener) {
        this.question = question;
        this.answers = answers;
        this.selectedAnswer = selectedAnswer;

        this.listener = listener;
    }

    @Override
    public AnswerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final AnswerViewHolder viewHolder = AnswerViewHolder.create(parent);
        // The shared checkedListener has only the button, so the tag lets it recover the holder
        // and, through it, the row's current position.
        viewHolder.radioButton.setTag(viewHolder);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The row click is routed through the button, so a tap on the row and a tap on the
                // button both reach checkedListener.
                viewHolder.radioButton.toggle();
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final AnswerViewHolder holder, int position) {
        // The position is read from the holder, so the answer matches the row the holder currently
        // shows.
        String answer = answers.get(holder.getAdapterPosition());
        boolean isChecked = answer.equals(selectedAnswer);

        // Without detaching, setting the checked state in bind would run checkedListener and
        // report a selection the user never made.
        holder.radioButton.setOnCheckedChangeListener(null);
        holder.bind(answer, isChecked);
        holder.radioButton.setOnCheckedChangeListener(checkedListener);
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    private CompoundButton.OnCheckedChangeListener checkedListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Unchecks are ignored, so only the newly chosen row drives the update.
                    if (isChecked) {
                        AnswerViewHolder holder = (AnswerViewHolder) compoundButton.getTag();

                        // The field is updated before the rebind, so onBindViewHolder checks the
                        // new answer and unchecks the previous one.
                        selectedAnswer = answers.get(holder.getAdapterPosition());
                        listener.onAnswerSelected(question, selectedAnswer);

                        // Buttons in separate rows do not uncheck one another, so every row is
                        // rebound to clear the one that was checked before.
                        notifyItemRangeChanged(0, getItemCount());
                    }
                }
            };

    public interface OnAnswerSelectedListener {
        void onAnswerSelected(Question2 question, String answer);
    }
}
