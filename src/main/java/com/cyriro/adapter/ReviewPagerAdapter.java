/*
 * Pages through completed question records for review. Each page is a QuestionFragment in
 * IS_COMPLETE mode that shows the answer text the user selected, wrapped by HtmlUtils as an HTML
 * paragraph. As with the other state pager, fragments can be rebuilt, and setPrimaryItem tracks
 * the one in view.
 */
package com.cyriro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.cyriro.fragment.QuestionFragment;
import com.cyriro.rating.QuestionRecord;
import com.cyriro.util.HtmlUtils;

import java.util.List;
import java.util.Random;

public class ReviewPagerAdapter extends FragmentStatePagerAdapter {

    List<QuestionRecord> questions;

    Random random;

    QuestionFragment currentFragment;

    public ReviewPagerAdapter(FragmentManager fragmentManager,
                              List<QuestionRecord> questions,
                              Random random) {
        super(fragmentManager);
        this.questions = questions;
        this.random = random;
    }

    @Override
    public Fragment getItem(int position) {
        QuestionRecord questionRecord = questions.get(position);
        String answers = questionRecord.getAnswerRecord().getSelectedAnswerText();

        // The answer text is wrapped into a paragraph before it reaches the fragment.
        String html = HtmlUtils.INSTANCE.wrapParagraph(answers);
        // The answer set is null, because review pages are created already complete and pass no
        // set of choices.
        return QuestionFragment.QuestionFragmentFactory.create(questionRecord.getQuestion(),
                QuestionFragment.QuestionMode.IS_COMPLETE, html, null, random);
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    public QuestionFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (getCurrentFragment() != object) {
            // The cast holds only while getItem produces QuestionFragment pages.
            currentFragment = ((QuestionFragment) object);
        }
        super.setPrimaryItem(container, position, object);
    }
}
