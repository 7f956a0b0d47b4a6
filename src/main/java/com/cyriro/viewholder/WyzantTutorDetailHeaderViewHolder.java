/*
 * Fills the header of a tutor's detail list from one Tutor. bind loads the photo from the image
 * url, sets the name, title and location texts, and hands the whole tutor to the large star
 * layout. It then formats the hourly rate and joins the subject names.
 */
package com.cyriro.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyriro.R;
import com.cyriro.rating.Subject;
import com.cyriro.rating.Tutor;
import com.cyriro.view.ProfileView;
import com.cyriro.view.WyzantLargeStarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The tutor detail header: photo, name, title, location, the rating in large stars or "no
 * ratings", the hourly rate and the names of the subjects.
 */
public class WyzantTutorDetailHeaderViewHolder extends RecyclerView.ViewHolder {

    ProfileView profileView;
    TextView nameTextView;
    TextView titleTextView;
    TextView locationTextView;
    WyzantLargeStarLayout wyzantStarRelativeLayout;
    TextView textNoRatings;
    TextView hourlyRateTextView;
    TextView textSubjects;

    public static WyzantTutorDetailHeaderViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_wyzant_tutor_detail, parent, false);
        return new WyzantTutorDetailHeaderViewHolder(view);
    }

    public WyzantTutorDetailHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(Tutor tutor) {
        profileView.showImageUrl(tutor.getImageUrl());
        nameTextView.setText(tutor.getName());
        titleTextView.setText(tutor.getTitle());
        locationTextView.setText(tutor.getLocation());
        wyzantStarRelativeLayout.setRating(tutor);
        // The label shows only when the rounded rating is zero or less. For any positive rounded
        // rating it is GONE, which also frees its space.
        textNoRatings.setVisibility(tutor.getRoundedRating() > 0 ? View.GONE : View.VISIBLE);
        // tutor_hourly_rate formats getFeePerHour into the rate text.
        hourlyRateTextView.setText(itemView.getContext().getString(R.string.tutor_hourly_rate, tutor.getFeePerHour()));
        List<String> names = new ArrayList<>();
        // Only the subjects' names are kept. For subjects Algebra and Physics the text reads
        // "Algebra, Physics", and a tutor with no subjects gets an empty text.
        for (Subject subject : tutor.getSubjects()) {
            names.add(subject.getName());
        }
        textSubjects.setText(TextUtils.join(", ", names));
    }
}
