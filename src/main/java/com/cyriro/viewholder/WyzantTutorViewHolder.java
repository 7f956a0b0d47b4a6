/*
 * Renders a tutor in the list. bind loads the photo from the image url, sets the name, title and
 * location, and gives the tutor to the star layout. It shows the no-ratings label only when the
 * rounded rating is not above zero. These are the same fields as the detail header, using
 * WyzantStarLayout instead of WyzantLargeStarLayout and without the rate or subjects.
 */
package com.cyriro.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyriro.R;
import com.cyriro.rating.Tutor;
import com.cyriro.view.ProfileView;
import com.cyriro.view.WyzantStarLayout;

/**
 * A tutor row: photo, name, title, location and the rating in stars, or "no ratings" when the
 * rating rounds to none.
 */
public class WyzantTutorViewHolder extends RecyclerView.ViewHolder {

    ProfileView profileView;
    TextView nameTextView;
    TextView titleTextView;
    TextView locationTextView;
    WyzantStarLayout wyzantStarRelativeLayout;
    TextView textNoRatings;

    public static WyzantTutorViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wyzant_tutor, parent, false);
        return new WyzantTutorViewHolder(view);
    }

    public WyzantTutorViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(Tutor tutor) {
        profileView.showImageUrl(tutor.getImageUrl());
        nameTextView.setText(tutor.getName());
        titleTextView.setText(tutor.getTitle());
        locationTextView.setText(tutor.getLocation());
        wyzantStarRelativeLayout.setRating(tutor);
        // The visibility is set on each bind, so a recycled row for a rated tutor hides the label
        // again.
        textNoRatings.setVisibility(tutor.getRoundedRating() > 0 ? View.GONE : View.VISIBLE);
    }
}
