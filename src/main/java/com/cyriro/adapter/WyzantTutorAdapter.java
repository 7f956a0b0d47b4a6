/*
 * Lists tutors below a single header row. Position 0 is always the header, view type 0, and
 * positions 1 to n map to tutors 0 to n-1 through getTutor, which subtracts one. Until setTutors
 * runs, the list is null and the adapter shows no rows at all, not even the header. After
 * setTutors with an empty list, only the header shows. setTutors keeps the caller's list rather
 * than copying it.
 */
package com.cyriro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyriro.rating.Tutor;
import com.cyriro.viewholder.WyzantTutorHeaderViewHolder;
import com.cyriro.viewholder.WyzantTutorViewHolder;

import java.util.ArrayList;

public class WyzantTutorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final OnTutorSelectedListener listener;

    /**
     * Null until setTutors runs, and getItemCount returns 0 in that case, so nothing else reads it
     * then.
     */
    private ArrayList<Tutor> tutors;

    public WyzantTutorAdapter(OnTutorSelectedListener listener) {
        this.listener = listener;
    }

    public void setTutors(ArrayList<Tutor> tutors) {
        this.tutors = tutors;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        switch (viewType) {
            case 0:
                viewHolder = WyzantTutorHeaderViewHolder.create(parent);
                break;
            case 1:
                final WyzantTutorViewHolder holder = WyzantTutorViewHolder.create(parent);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        int position = holder.getAdapterPosition();
                        // For example, a click at position 3 selects tutors.get(2), because
                        // getTutor makes up for the header.
                        listener.onTutorSelected(getTutor(position));
                    }
                });
                viewHolder = holder;
                break;
            default:
                throw new IllegalStateException("I don't know this view type");
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                // header
                break;
            case 1:
                WyzantTutorViewHolder tutorHolder = (WyzantTutorViewHolder) holder;
                tutorHolder.bind(getTutor(position));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is the header, so every tutor row, 1 and above, gets view type 1.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // For example, 5 tutors give 6 rows: 1 header and 5 tutors. The header appears only once a
        // list is set.
        return tutors != null ? tutors.size() + 1 : 0;
    }

    private Tutor getTutor(int position) {
        // Position 0 is the header, so callers must pass a position of 1 or more.
        return tutors.get(position - 1 /* account for header */);
    }

    public interface OnTutorSelectedListener {
        void onTutorSelected(Tutor tutor);
    }
}
