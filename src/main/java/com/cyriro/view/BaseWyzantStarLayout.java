package com.cyriro.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

/**
 * Five stars that show a tutor's rating; each subclass sets up its own layout of them.
 */
public class BaseWyzantStarLayout extends RelativeLayout {

    ImageView imageView0;
    ImageView imageView1;
    ImageView imageView2;
    ImageView imageView3;
    ImageView imageView4;

    public BaseWyzantStarLayout(Context context) {
        super(context);
    }

    public BaseWyzantStarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWyzantStarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseWyzantStarLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    protected void setup(Context context, @LayoutRes int layout) {
        LayoutInflater.from(context).inflate(layout, this);
        ButterKnife.bind(this);
    }

    /**
     * A star shows while its index is below the rating rounded up: 3.5 shows four stars, one of
     * them a half.
     */
    protected int getStarVisibility(int index, Double rating) {
        return index < Math.ceil(rating) ? View.VISIBLE : View.GONE;
    }
}
