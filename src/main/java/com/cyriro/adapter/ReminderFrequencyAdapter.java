/*
 * Lists the reminder frequencies from ReminderFrequency.getIndices(), in the order of that array.
 * It marks the row whose value equals selectedFrequency. The row position indexes that array both
 * when binding and when clicked, so the array must keep the same order and length while the list
 * is shown. A click reports the frequency value, and the adapter never changes selectedFrequency
 * itself.
 */
package com.cyriro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyriro.model2.ReminderFrequency;
import com.cyriro.viewholder.ReminderFrequencyViewHolder;

public class ReminderFrequencyAdapter extends RecyclerView.Adapter<ReminderFrequencyViewHolder> {

    OnFrequencySelectedListener listener;

    /**
     * This holds a frequency value, not a position, and a row is marked when its array value
     * equals it.
     */
    int selectedFrequency;

    public ReminderFrequencyAdapter(int selectedFrequency, OnFrequencySelectedListener listener) {
        this.selectedFrequency = selectedFrequency;
        this.listener = listener;
    }

    @Override
    public ReminderFrequencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ReminderFrequencyViewHolder viewHolder = ReminderFrequencyViewHolder.create(parent);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The array is read again on each click, so the value comes from the row's current
                // position.
                int frequency = ReminderFrequency.getIndices()[viewHolder.getAdapterPosition()];
                listener.onFrequencySelected(frequency);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ReminderFrequencyViewHolder holder, int position) {
        int frequency = ReminderFrequency.getIndices()[position];

        holder.bind(frequency, frequency == selectedFrequency);
    }

    @Override
    public int getItemCount() {
        return ReminderFrequency.getIndices().length;
    }


    public interface OnFrequencySelectedListener {
        void onFrequencySelected(int frequency);
    }
}
