/*
 * Pages the exam-creation steps in a ViewPager whose adapter builds a settings page for each
 * position, with an ink indicator tied to the same pager. The initial setup and each page change
 * run showStep, which sets the previous button and the next label from the current position. The
 * next button either advances a page or, on the last one, looks up the settings fragment among the
 * child fragments and asks it to start the exam.
 */
package com.cyriro.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import com.commit451.inkpageindicator.InkPageIndicator
import com.cyriro.R

/**
 * The steps of creating a practice exam, paged with previous and next; next on the last step
 * starts the exam.
 */
class CreateExamPagerFragment : BaseFragment() {

    companion object ExamPagerFactory {
        fun create(): CreateExamPagerFragment = CreateExamPagerFragment()
    }

    @BindView(R.id.pager) lateinit var pager: ViewPager
    @BindView(R.id.ink_pager_indicator) lateinit var inkPageIndicator: InkPageIndicator
    @BindView(R.id.prevButton) lateinit var buttonPrev: View
    @BindView(R.id.nextButton) lateinit var buttonNext: View
    @BindView(R.id.nextButtonTextView) lateinit var textNext: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_create_exam_pager, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The step count is shared by the adapter and the next button, so they agree on which page
        // is last; with 1 step, page 0 is already the last.
        val steps = 1
        pager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment = CreateExamDetailedSettingsFragment()

            override fun getCount() = steps
        }
        inkPageIndicator.setViewPager(pager)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showStep()
        })
        buttonPrev.setOnClickListener { pager.currentItem = pager.currentItem - 1 }
        buttonNext.setOnClickListener {
            // With steps = 1, currentItem 0 is not below 0, so next starts the exam at once;
            // first() throws if no settings fragment is attached yet.
            if (pager.currentItem < steps - 1) pager.currentItem = pager.currentItem + 1
            else childFragmentManager.fragments.filterIsInstance<CreateExamDetailedSettingsFragment>().first().startExam()
        }
        // Runs once by hand because no page-selected event fires for the first page.
        showStep()
    }

    private fun showStep() {
        val last = pager.currentItem == pager.adapter!!.count - 1
        // INVISIBLE rather than GONE keeps the next button in place, and a hidden button takes no
        // clicks on the first page.
        buttonPrev.visibility = if (pager.currentItem > 0) View.VISIBLE else View.INVISIBLE
        textNext.setText(if (last) R.string.create_exam_start else R.string.exam_next)
    }
}
