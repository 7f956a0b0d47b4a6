/*
 * Holds a tutor-list header row that create() inflates from R.layout.header_wyzant_tutor. It keeps
 * no view references and has no bind step, so nothing in it is filled in per position.
 */
package com.cyriro.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyriro.R;

public class WyzantTutorHeaderViewHolder extends RecyclerView.ViewHolder {

    public static WyzantTutorHeaderViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.header_wyzant_tutor, parent, false);
        return new WyzantTutorHeaderViewHolder(view);
    }

    public WyzantTutorHeaderViewHolder(View itemView) {
        super(itemView);
    }

}
