package com.cyriro.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cyriro.activity.ReviewExamActivity
import com.cyriro.adapter.CategoryAdapter
import com.cyriro.rating.QuestionRecord

/**
 * One tab of an exam's questions: the records that its filter let through, each with whether it
 * was answered correctly.
 */
class ExamQuestionsFragment : BaseFragment(), CategoryAdapter.CategoryClickListener {

    companion object {
        fun newInstance(position: Int, records: ArrayList<QuestionRecord>): ExamQuestionsFragment {
            val fragment = ExamQuestionsFragment()
            fragment.records = records
            return fragment
        }
    }

    private var records = ArrayList<QuestionRecord>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.adapter = CategoryAdapter(records, this)
        return list
    }

    /** Opens the question in the review of its exam. */
    override fun onItemClick(position: Int, questionRecord: QuestionRecord) {
        startActivity(ReviewExamActivity.newIntent(baseActivity, questionRecord.answerRecord.exam?.examDate,
                serial = questionRecord.question.serial))
    }
}
