/*
 * Lists exam versions and marks the row that matches the locally installed version.
 * setVersionsForExam dedupes the entries and looks for the entry matching the local version
 * through VersionUtils.findSameMinorEntry. If none matches, it adds a placeholder entry asking the
 * user to update. It then sorts the list in reverse of VersionEntry's natural order and stores the
 * local entry's index as selectedPosition. A tap on any row hands that entry to the listener, and
 * the adapter does not change its own highlight.
 */
package com.cyriro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyriro.cloud.VersionList;
import com.cyriro.cloud.VersionUtils;
import com.cyriro.viewholder.VersionViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExamVersionAdapter extends RecyclerView.Adapter<VersionViewHolder> {

    private OnExamVersionSelectedListener listener;

    private List<VersionList.VersionEntry> versions;

    private int selectedPosition;

    public ExamVersionAdapter(OnExamVersionSelectedListener listener) {
        this.versions = new ArrayList<>();
        // A value of -1 matches no position, so no row is highlighted until setVersionsForExam
        // runs.
        this.selectedPosition = -1;
        this.listener = listener;
    }

    @Override
    public VersionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final VersionViewHolder viewHolder = VersionViewHolder.create(parent);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, because a holder is reused for different
                // rows.
                VersionList.VersionEntry entry = versions.get(viewHolder.getAdapterPosition());
                listener.onVersionSelected(entry);
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(VersionViewHolder holder, int position) {
        holder.bind(versions.get(position), position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return versions.size();
    }

    public void setVersionsForExam(String localVersion, List<VersionList.VersionEntry> versions) {
        // The adapter's own list is cleared and refilled, so the list the caller passes in is
        // never kept.
        this.versions.clear();
        List<VersionList.VersionEntry> versionEntries =
                VersionUtils.dedupeVersions(versions);

        VersionList.VersionEntry localEntry =
                VersionUtils.findSameMinorEntry(localVersion, versionEntries);
        // With no matching entry, the local version still gets a row and a highlight through this
        // placeholder.
        if (localEntry == null) {
            localEntry = new VersionList.VersionEntry();
            localEntry.version = localVersion;
            localEntry.name = "Out Dated Exam Version";
            localEntry.description = "Please update to a new exam version.";
            versionEntries.add(localEntry);
        }

        // Sorting and then reversing gives the reverse of VersionEntry's compareTo order, and the
        // placeholder is sorted in with the real entries.
        Collections.sort(versionEntries);
        Collections.reverse(versionEntries);

        // The index is taken after sorting, because the sort moves the local entry away from where
        // it was found or added.
        selectedPosition = versionEntries.indexOf(localEntry);

        this.versions.addAll(versionEntries);
        notifyDataSetChanged();
    }

    /**
     * A null list gives an empty adapter. selectedPosition is left unchanged here, so any earlier
     * highlight index applies to the new list.
     */
    public void setVersions(List<VersionList.VersionEntry> versions) {
        this.versions.clear();
        if (versions != null) {
            this.versions.addAll(versions);
        }

        notifyDataSetChanged();
    }

    public interface OnExamVersionSelectedListener {
        void onVersionSelected(VersionList.VersionEntry entry);
    }

}
