/*
 * Draws a horizontal divider below RecyclerView rows and reserves the space for it. getItemOffsets
 * adds dividerHeight to the bottom of each row that is not skipped. onDraw paints the divider into
 * that gap, between the parent's left and right padding edges. Both use isDividerSkipped, so
 * reserved space and drawn dividers match row for row.
 */
package com.cyriro.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyriro.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private int dividerHeight;
    /**
     * With these defaults the first-row test never skips anything, and only the last row loses its
     * divider.
     */
    private boolean showFirstDivider = true;
    private boolean showLastDivider = false;

    public DividerItemDecoration(Context context) {
        divider = android.support.v4.content.ContextCompat.getDrawable(context, R.color.light_grey);
        dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.divider_height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawDividers(c, parent);
    }

    private void drawDividers(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        // The divider spans the parent's width inside its horizontal padding, not the child's own
        // width.
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (!isDividerSkipped(child, parent)) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The divider starts at the child's bottom plus its bottom margin and spans
                // dividerHeight pixels, filling the offset reserved in getItemOffsets.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + dividerHeight;
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!isDividerSkipped(view, parent)) {
            // Skipped rows get no offset; outRect is left as it was passed in.
            outRect.set(0, 0, 0, dividerHeight);
        }
    }

    private boolean isDividerSkipped(View view, RecyclerView parent) {
        final int position = parent.getChildAdapterPosition(view);
        // && binds tighter than ||, so each flag guards only its own position test. Example: with
        // 5 items, position 4 is skipped and positions 0 to 3 get dividers.
        return !showFirstDivider && position == 0 || !showLastDivider && position == parent.getAdapter().getItemCount() - 1;
    }
}
