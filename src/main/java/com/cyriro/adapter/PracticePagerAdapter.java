/*
 * Provides the fragments for the two practice tabs, with titles taken from a string array
 * resource. It also remembers which page's fragment the pager last made primary. The page count
 * comes from the length of that array, while getItem knows only positions 0 and 1.
 */
package com.cyriro.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.cyriro.R;
import com.cyriro.fragment.BaseFragment;
import com.cyriro.fragment.CreateExamPagerFragment;
import com.cyriro.fragment.QuestionOfTheDayFragment;

public class PracticePagerAdapter extends FragmentPagerAdapter {

    private String[] tabTitles;

    private Fragment currentFragment;

    public PracticePagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        // The titles are read once at construction and also set the page count through getCount.
        tabTitles = context.getResources().getStringArray(R.array.tabs_practice);
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;
        switch (position) {
            case 0:
                fragment = CreateExamPagerFragment.ExamPagerFactory.create();
                break;
            case 1:
                fragment = QuestionOfTheDayFragment.QuestionOfTheDayFactory.create();
                break;
            default:
                // Any position past 1 fails here, so the tab title array must not hold more than
                // two entries.
                throw new IllegalStateException("This position is not defined");
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * The pager calls this repeatedly for the page in view, and the field follows whichever
     * fragment is currently primary.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (getCurrentFragment() != object) {
            // The cast holds because every page object here comes from getItem, which returns a
            // Fragment.
            currentFragment = ((Fragment) object);
        }
        super.setPrimaryItem(container, position, object);
    }
}
