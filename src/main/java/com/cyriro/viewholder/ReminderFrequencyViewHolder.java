/*
 * Shows one reminder frequency as a checkable line. The constructor finds the CheckedTextView.
 * bind asks ReminderFrequency for the frequency's label, which needs a Context, and checks the
 * line when it is selected.
 */
package com.cyriro.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.cyriro.R;
import com.cyriro.model2.ReminderFrequency;

/**
 * A reminder frequency row: its label, checked when it is the chosen frequency.
 */
public class ReminderFrequencyViewHolder extends RecyclerView.ViewHolder {

    public CheckedTextView textTitle;

    public static ReminderFrequencyViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_reminder_frequency, parent, false);
        return new ReminderFrequencyViewHolder(view);
    }

    public ReminderFrequencyViewHolder(View itemView) {
        super(itemView);

        textTitle = itemView.findViewById(R.id.text_title);
    }

    public void bind(int frequency, boolean selected) {
        textTitle.setText(ReminderFrequency.getFrequencyLabel(itemView.getContext(), frequency));
        // Both the label and the check are set on each bind, so a recycled row never keeps another
        // frequency's check mark.
        textTitle.setChecked(selected);
    }

}
