/*
 * Shows a list of QuestionRecord items in QuestionMetricsViewHolder rows and reports a tapped row
 * to a CategoryClickListener with its position and record. The list is the caller's ArrayList held
 * by reference, so the adapter picks up changes to it only after the caller notifies the adapter.
 */
package com.cyriro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyriro.rating.QuestionRecord;
import com.cyriro.viewholder.QuestionMetricsViewHolder;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<QuestionMetricsViewHolder> {

    private final CategoryClickListener clickListener;
    /**
     * Stored as given, not copied. getItemCount, every bind and every click read this same list.
     */
    private final ArrayList<QuestionRecord> items;

    public CategoryAdapter(ArrayList<QuestionRecord> items, CategoryClickListener clickListener) {
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public QuestionMetricsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return QuestionMetricsViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(final QuestionMetricsViewHolder holder, int position) {
        holder.bind(items.get(position));
        // Each rebind replaces the holder's listener with a new one, so a recycled row does not
        // keep a listener from its earlier bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The index comes from holder.getAdapterPosition() when clicked, not from the position captured at
                // bind time. The lookup and the callback both use it.
                QuestionRecord record = items.get(holder.getAdapterPosition());
                clickListener.onItemClick(holder.getAdapterPosition(), record);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface CategoryClickListener {
        void onItemClick(int position, QuestionRecord questionRecord);
    }
}
