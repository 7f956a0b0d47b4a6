/*
 * Two independent loads start together: the subjects through loadStatistics, which a pull
 * refreshes, and the tutor availability through loadAndShow, which has no refresh. The subjects
 * first show in a limited adapter. When the adapter calls onSubjectsClick, an unlimited adapter
 * replaces it with the list it was handed. NavigationActivity supplies the bottom bar and selects
 * navigationItemId after initialize.
 */
package com.cyriro.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.cyriro.App
import com.cyriro.R
import com.cyriro.adapter.SubjectAdapter
import com.cyriro.rating.KnowledgeAreaSummary
import com.cyriro.util.TutorRepository

/**
 * How ready the user is in each knowledge area, weakest first (a few, then all on request); an
 * area opens its progress. While tutors are available, a section leads to them.
 */
class ExamReadinessActivity : NavigationActivity(), SubjectAdapter.OnSubjectSelectedListener {

    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.swipe_refresh_layout) lateinit var swipeRefreshLayout: SwipeRefreshLayout
    @BindView(R.id.root) lateinit var root: ViewGroup
    @BindView(R.id.progress) lateinit var progress: View
    @BindView(R.id.text_empty) lateinit var textEmpty: TextView
    @BindView(R.id.list) lateinit var list: RecyclerView
    @BindView(R.id.root_find_tutor) lateinit var rootFindTutor: ViewGroup

    private var unbinder: Unbinder? = null

    /**
     * Matches this screen's entry, so choosing it again in the bar opens nothing.
     */
    override val navigationItemId: Int
        get() = R.id.navigation_readiness

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_exam_readiness)
        unbinder = ButterKnife.bind(this)
        setSupportActionBar(toolbar)
        list.layoutManager = LinearLayoutManager(this)
        loadStatistics(swipeRefreshLayout, App.instance.cyriRo.fetchSubjects()) { subjects ->
            progress.visibility = View.GONE
            textEmpty.visibility = if (subjects.isEmpty()) View.VISIBLE else View.GONE
            // Every load, one after a pull included, goes back to the limited list.
            showSubjects(subjects, true)
        }
        // Fetched once per initialize, and a pull does not repeat it. The section stays hidden for
        // any status other than AVAILABLE.
        loadAndShow(TutorRepository(App.instance.cyriRo.appId).fetchAvailability(), null) {
            rootFindTutor.visibility = if (it == TutorRepository.AvailabilityStatus.AVAILABLE) View.VISIBLE else View.GONE
        }
    }

    override fun onDestroy() {
        unbinder?.unbind()
        super.onDestroy()
    }

    override fun onSubjectClick(subject: KnowledgeAreaSummary) {
        startActivity(SubjectProgressDetailsActivity.newIntent(this, subject.knowledgeArea))
    }

    /** The footer of the few shows them all. */
    override fun onSubjectsClick(subjects: List<KnowledgeAreaSummary>) = showSubjects(subjects, false)

    private fun showSubjects(subjects: List<KnowledgeAreaSummary>, limited: Boolean) {
        // A new adapter each time, so switching between limited and full rebuilds the list.
        list.adapter = SubjectAdapter(limited, this).apply { setSubjects(subjects) }
    }

    fun onFindYourTutorClicked() {
        startActivity(Intent(this, WyzantTutorActivity::class.java))
    }

    /**
     * Opens the same tutor screen as the find-a-tutor action.
     */
    fun onHelpfulInformationClicked() = onFindYourTutorClicked()
}
