/*
 * Lists knowledge-area summaries sorted with ScoreComparator, and it can show a limited form of at
 * most four rows. In that form, when there are more than four subjects, the fourth row becomes a
 * footer instead of a subject. View type 0 is the footer, and tapping it hands the whole subject
 * list to the listener. View type 1 is a subject row, and tapping it hands that one subject.
 * setSubjects copies the given collection and sorts it ascending, and that sort also refreshes the
 * list.
 */
package com.cyriro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyriro.R;
import com.cyriro.rating.KnowledgeAreaSummary;
import com.cyriro.util.ScoreComparator;
import com.cyriro.viewholder.SubjectViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class SubjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnSubjectSelectedListener listener;

    private List<KnowledgeAreaSummary> subjects = new ArrayList<>();

    private boolean showLimited;

    public SubjectAdapter(boolean showLimited, OnSubjectSelectedListener listener) {
        this.listener = listener;
        this.showLimited = showLimited;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                FooterViewHolder footerViewHolder = FooterViewHolder.create(parent);
                footerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        // The listener gets the adapter's own list, not a copy, so the list
                        // changes when setSubjects or sortSubjects runs later.
                        listener.onSubjectsClick(subjects);
                    }
                });
                return footerViewHolder;
            case 1:
                final SubjectViewHolder holder = SubjectViewHolder.create(parent);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        // The position equals the subject's index because the footer can only be
                        // last, at position 3, after subjects 0 to 2.
                        KnowledgeAreaSummary subject = subjects.get(holder.getAdapterPosition());
                        listener.onSubjectClick(subject);
                    }
                });
                return holder;
            default:
                // getItemViewType returns only 0 or 1, so this branch is never reached by the
                // shown code.
                throw new IllegalStateException("Huh?");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer has nothing to bind, so only subject rows are filled.
        switch (holder.getItemViewType()) {
            case 1:
                ((SubjectViewHolder) holder).bind(subjects.get(position));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // For example, with showLimited and 6 subjects the count is 4, and with 2 subjects it is
        // 2. Without the limit, all 6 are shown.
        return showLimited ? Math.min(4, subjects.size()) : subjects.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With showLimited and 6 subjects, position 3 is the footer and subjects 3 to 5 sit behind
        // it. With exactly 4 subjects, all four rows are subjects and there is no footer.
        return showLimited && subjects.size() > 4 && position == 3 ? 0 : 1;
    }

    public void setSubjects(Collection<KnowledgeAreaSummary> subjects) {
        this.subjects.clear();
        if (subjects != null) {
            this.subjects.addAll(subjects);
            // sortSubjects already calls notifyDataSetChanged, so only the null branch needs its
            // own call.
            sortSubjects(true);
        } else {
            notifyDataSetChanged();
        }
    }

    public void sortSubjects(boolean ascending) {
        // The flag is passed to ScoreComparator, which decides the order, and then all rows are
        // rebound.
        Collections.sort(subjects, new ScoreComparator(ascending));
        notifyDataSetChanged();
    }

    public interface OnSubjectSelectedListener {
        void onSubjectClick(KnowledgeAreaSummary subject);

        void onSubjectsClick(List<KnowledgeAreaSummary> subjects);
    }

    /**
     * The footer only inflates footer_subject and needs no binding, and its click is set up in
     * onCreateViewHolder.
     */
    private static class FooterViewHolder extends RecyclerView.ViewHolder {

        public static FooterViewHolder create(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.footer_subject, parent, false);
            return new FooterViewHolder(view);
        }

        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
