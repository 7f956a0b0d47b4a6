/*
 * Lists the tutors that the repository gives, or an empty-state text when there are none.
 * initialize sets up back navigation, the list and pull-to-refresh, then starts the first load.
 * Each load asks the repository for availability first and fetches tutors only when the status is
 * AVAILABLE. BaseActivity's loadAndShow runs the load with the swipe layout and passes the list to
 * the adapter. A tapped tutor comes back through onTutorSelected and opens the detail screen.
 */
package com.cyriro.activity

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
import com.cyriro.adapter.WyzantTutorAdapter
import com.cyriro.rating.Tutor
import com.cyriro.util.TutorRepository
import io.reactivex.Single

/**
 * The tutors available for this app, under a header; a tutor opens its details. Pulling fetches
 * them again.
 */
class WyzantTutorActivity : BaseActivity(), WyzantTutorAdapter.OnTutorSelectedListener {

    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.root) lateinit var root: ViewGroup
    @BindView(R.id.swipe_refresh_layout) lateinit var swipeRefreshLayout: SwipeRefreshLayout
    @BindView(R.id.recyclerView) lateinit var recyclerView: RecyclerView
    @BindView(R.id.emptyWyzantTextView) lateinit var emptyWyzantTextView: TextView

    private var unbinder: Unbinder? = null
    private val repository = TutorRepository(App.instance.cyriRo.appId)
    /**
     * The activity is the adapter's listener, so tapping a row calls onTutorSelected.
     */
    private val adapter = WyzantTutorAdapter(this)

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_wyzant_tutor)
        unbinder = ButterKnife.bind(this)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        swipeRefreshLayout.setOnRefreshListener {
            // Only a pull clears the repository's tutors before loading; the first load in
            // initialize does not clear them.
            repository.clearTutors()
            load()
        }
        load()
    }

    override fun onDestroy() {
        // The unbinder is still null if initialize never ran, so the safe call skips unbinding in
        // that case.
        unbinder?.unbind()
        super.onDestroy()
    }

    private fun load() {
        val tutors = repository.fetchAvailability().flatMap {
            // Any status other than AVAILABLE gives an empty list rather than an error, so the
            // empty text shows.
            if (it == TutorRepository.AvailabilityStatus.AVAILABLE) repository.fetchTutors() else Single.just(ArrayList<Tutor>())
        }
        loadAndShow(tutors, swipeRefreshLayout) {
            adapter.setTutors(it)
            // The empty text and the list always show opposite states: with 0 tutors the text is
            // VISIBLE and the list GONE.
            emptyWyzantTextView.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            recyclerView.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun onTutorSelected(tutor: Tutor) {
        startActivity(WyzantTutorDetailActivity.newIntent(this, tutor))
    }
}
