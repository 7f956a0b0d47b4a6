/*
 * Pages through the questions of an exam in progress, building one QuestionFragment per page. Each
 * fragment gets the question, the shared mode, the question's stored answer, the answer set that
 * AnswerSetProvider returns for it, and the shared Random. FragmentStatePagerAdapter can destroy
 * and recreate page fragments, so getItem may run more than once for a position and asks the
 * provider again each time. setPrimaryItem keeps the visible fragment for callers.
 */
package com.cyriro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.cyriro.fragment.QuestionFragment;
import com.cyriro.model2.InProgressExamQuestion;

import java.util.HashSet;
import java.util.List;
import java.util.Random;

public class QuestionPagerAdapter extends FragmentStatePagerAdapter {

    List<InProgressExamQuestion> questions;
    QuestionFragment.QuestionMode mode;
    AnswerSetProvider answerProvider;
    Random random;

    QuestionFragment currentFragment;

    public QuestionPagerAdapter(FragmentManager fragmentManager,
                                List<InProgressExamQuestion> questions,
                                QuestionFragment.QuestionMode mode,
                                Random random,
                                AnswerSetProvider answerProvider) {
        super(fragmentManager);
        this.questions = questions;
        this.mode = mode;
        this.answerProvider = answerProvider;
        this.random = random;
    }

    @Override
    public Fragment getItem(int position) {
        InProgressExamQuestion examQuestion = questions.get(position);
        // The stored answer is passed on as it is, so a page shows what was already recorded for
        // that question.
        String answers = examQuestion.getAnswer();

        return QuestionFragment.QuestionFragmentFactory.create(examQuestion.getQuestion(), mode,
                answers, answerProvider.getAnswers(examQuestion), random);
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

    /**
     * Supplies the set of answers handed to each page's fragment, and it is asked whenever getItem
     * builds that page.
     */
    public interface AnswerSetProvider {
        HashSet<String> getAnswers(InProgressExamQuestion question);
    }
}
