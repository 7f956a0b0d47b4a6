/*
 * Pages one set of question records into tabs, one tab per filter type. getItem filters the shared
 * records by the tab's FilterType and knowledgeArea and wraps the result in an
 * ExamQuestionsFragment. setPrimaryItem tracks the shown page so getCurrentFragment can return it.
 * Titles come from a string-array resource, and getCount uses its length, so that array must line
 * up with filters in size and order.
 */
package com.cyriro.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.cyriro.R;
import com.cyriro.fragment.ExamQuestionsFragment;
import com.cyriro.rating.QuestionRecord;
import com.cyriro.util.RecordFilters;
import com.cyriro.util.RecordFilters.FilterType;

import java.util.ArrayList;
import java.util.List;

public class ExamPagerAdapter extends RefreshablePagerAdapter {

    String[] tabTitles;
    FilterType[] filters;
    List<QuestionRecord> records;
    String knowledgeArea;
    ExamQuestionsFragment currentFragment;

    public ExamPagerAdapter(FragmentManager fm, Context context,
                            List<QuestionRecord> records, String knowledgeArea) {
        super(fm);
        tabTitles = context.getResources().getStringArray(R.array.tabs_metrics_categories);
        // Index here is tab position: 0 ALL, 1 CORRECT, 2 INCORRECT, 3 FLAGGED, as read by
        // getFilter(position).
        filters = new FilterType[] {
                FilterType.ALL,
                FilterType.CORRECT,
                FilterType.INCORRECT,
                FilterType.FLAGGED
        };
        this.knowledgeArea = knowledgeArea;
        this.records = records;
    }


    @Override
    public Fragment getItem(int position) {
        // Filter the records by the filter of the requested tab
        ArrayList<QuestionRecord> filteredQuestions = RecordFilters.filterByType(records, getFilter(position), knowledgeArea);
        return ExamQuestionsFragment.Companion.newInstance(position, filteredQuestions);
    }

    @Override
    public int getCount() {
        // The count follows the title array, not filters, so a position beyond the four filters
        // makes getFilter throw.
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    public ExamQuestionsFragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Stores the object as currentFragment before calling super.setPrimaryItem. The cast relies on every page
     * being an ExamQuestionsFragment, which getItem returns.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The comparison is by reference, so currentFragment is reassigned only when the primary
        // page changes.
        if (getCurrentFragment() != object) {
            currentFragment = ((ExamQuestionsFragment) object);
        }
        super.setPrimaryItem(container, position, object);
    }

    public FilterType getFilter(int position) {
        // A position outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        return filters[position];
    }
}
