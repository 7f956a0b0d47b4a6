/*
 * Sets five star images from a tutor's rounded rating, with per-slot visibility from
 * getStarVisibility and a half-star image for ratings ending in .5. Stars are visited from
 * imageView4 down to imageView0, and that order decides which image gets the half star.
 */
package com.cyriro.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.cyriro.R;
import com.cyriro.rating.Tutor;

import java.util.Arrays;
import java.util.List;

public class WyzantLargeStarLayout extends BaseWyzantStarLayout {
    public WyzantLargeStarLayout(Context context) {
        super(context);
        setup(context, R.layout.wyzant_large_star_relative_layout);
    }

    public WyzantLargeStarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, R.layout.wyzant_large_star_relative_layout);
    }

    public WyzantLargeStarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, R.layout.wyzant_large_star_relative_layout);
    }

    public WyzantLargeStarLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context, R.layout.wyzant_large_star_relative_layout);
    }

    public void setRating(Tutor tutor) {
        Double rating = tutor.getRoundedRating();
        Resources res = getContext().getResources();

        ImageView activeView = null;
        List<ImageView> viewList = Arrays.asList(
                imageView4, imageView3, imageView2, imageView1, imageView0
        );

        // Each pass resets the image to a full star, so a half star left by an earlier rating is
        // restored.
        for (int i = 0; i < viewList.size(); i++) {
            ImageView image = viewList.get(i);
            int visibility = getStarVisibility(i, rating);
            image.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                // Overwritten on each visible star, so after the loop it is the last visible one
                // in list order, the lowest-numbered visible image.
                activeView = image;
            }
            image.setImageBitmap(BitmapFactory.decodeResource(res, R.drawable.wyzant_star));
        }

        // A rating of 3.5 leaves 0.5 after % 1 and gets a half star, while 4.0 leaves 0 and keeps
        // only full stars.
        if (activeView != null && rating % 1 == .5d) {
            activeView.setImageBitmap(BitmapFactory.decodeResource(res, R.drawable.wyzant_half_star));
        }
    }
}
