/*
 * Holds the footer button of the tutor detail list. bind sets only its label, from the
 * tutor_contact string with the tutor's name filled in. The button is public, so the caller can
 * reach it directly.
 */
package com.cyriro.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cyriro.R;
import com.cyriro.rating.Tutor;

/**
 * The tutor detail footer: the button that leads to the tutor's profile.
 */
public class WyzantTutorDetailFooterViewHolder extends RecyclerView.ViewHolder {

    public Button button;

    public static WyzantTutorDetailFooterViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_wyzant_tutor_detail, parent, false);
        return new WyzantTutorDetailFooterViewHolder(view);
    }

    public WyzantTutorDetailFooterViewHolder(View itemView) {
        super(itemView);

        // The button is found once in the constructor and reused across binds.
        button = itemView.findViewById(R.id.button);
    }

    public void bind(Tutor tutor) {
        button.setText(itemView.getContext().getString(R.string.tutor_contact, tutor.getName()));
    }
}
