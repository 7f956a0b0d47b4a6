package com.cyriro.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public abstract class RefreshablePagerAdapter extends FragmentPagerAdapter {

    private long counter = 0;

    public RefreshablePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getItemPosition(Object o) {
        // POSITION_NONE makes notifyDataSetChanged discard every current page, not just changed
        // ones.
        return POSITION_NONE;
    }

    @Override
    public long getItemId(int position) {
        return counter + position;
    }

    // Shifting the item ids makes the pager create fresh fragments for every page.
    public void refresh() {
        // Example: with 3 pages, ids 0–2 become 3–5 and never collide with the old ones.
        counter += getCount();
        notifyDataSetChanged();
    }
}
