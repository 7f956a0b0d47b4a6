/*
 * Holds the two text views of a dashboard row. create inflates item_dashboard for the RecyclerView
 * parent without attaching it. There is no bind method, so the caller fills the public fields
 * itself.
 */
package com.cyriro.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyriro.R;

/**
 * A dashboard row: a title, and a percent that only the exam metrics row shows.
 */
public class DashboardItemViewHolder extends RecyclerView.ViewHolder {

    public TextView textTitle;
    public TextView textExamPercent;

    public static DashboardItemViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_dashboard, parent, false);
        return new DashboardItemViewHolder(view);
    }

    public DashboardItemViewHolder(View itemView) {
        super(itemView);

        // The views are looked up once here, so rebinding a recycled row does no search.
        textTitle = itemView.findViewById(R.id.text_title);
        textExamPercent = itemView.findViewById(R.id.text_exam_percent);
    }

}
