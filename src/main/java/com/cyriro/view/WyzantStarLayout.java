/*
 * Sets five star images from a tutor's rounded rating, visiting imageView0 through imageView4 and
 * taking each one's visibility from getStarVisibility. A rating with a fractional part of exactly
 * .5 turns imageView0 into a half star.
 */
package com.cyriro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cyriro.R;
import com.cyriro.rating.Tutor;

import java.util.Arrays;
import java.util.List;

public class WyzantStarLayout extends BaseWyzantStarLayout {

    public WyzantStarLayout(Context context) {
        super(context);
        setup(context, R.layout.wyzant_star_relative_layout);
    }

    public WyzantStarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, R.layout.wyzant_star_relative_layout);
    }

    public WyzantStarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, R.layout.wyzant_star_relative_layout);
    }

    public WyzantStarLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context, R.layout.wyzant_star_relative_layout);
    }

    public void setRating(Tutor tutor) {
        Double rating = tutor.getRoundedRating();

        List<ImageView> viewList = Arrays.asList(
                imageView0, imageView1, imageView2, imageView3, imageView4
        );

        for (int i = 0; i < viewList.size(); i++) {
            ImageView image = viewList.get(i);
            int visibility = getStarVisibility(i, rating);
            image.setVisibility(visibility);
            // Every star is reset to full on each call, so a half star from an earlier rating does
            // not linger.
            image.setImageResource(R.drawable.wyzant_star);
        }

        // The half star always goes on imageView0, whatever the visibility pattern; 4.5 leaves 0.5
        // after % 1 and triggers it.
        if (rating % 1 == .5d) {
            imageView0.setImageResource(R.drawable.wyzant_half_star);
        }
    }
}
