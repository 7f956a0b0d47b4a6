/*
 * Shows one subject a tutor teaches. create inflates the row, and the constructor finds the name
 * and description views once. bind copies the Subject's name and description into them on every
 * call, so a recycled row keeps nothing old.
 */
package com.cyriro.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyriro.R;
import com.cyriro.rating.Subject;

/**
 * A subject that a tutor teaches: its name and description.
 */
public class WyzantTutorDetailSubjectViewHolder extends RecyclerView.ViewHolder {

    TextView textName;
    TextView textDescription;

    public static WyzantTutorDetailSubjectViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wyzant_tutor_subject, parent, false);
        return new WyzantTutorDetailSubjectViewHolder(view);
    }

    public WyzantTutorDetailSubjectViewHolder(View itemView) {
        super(itemView);

        // The views are looked up once, so each bind only sets text.
        textName = itemView.findViewById(R.id.text_name);
        textDescription = itemView.findViewById(R.id.text_description);
    }

    public void bind(Subject subject) {
        textName.setText(subject.getName());
        textDescription.setText(subject.getDescription());
    }
}
