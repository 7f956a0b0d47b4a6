/*
 * Shows one tutor, handed over as a Parcelable extra under a private key, so callers must build
 * the intent with newIntent. initialize binds the views and gives TutorDetailAdapter the tutor and
 * this activity as its action listener. The adapter's action button calls back into
 * onActionClicked, which hands the tutor to LinkOpener.
 */
package com.cyriro.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.ViewGroup
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.cyriro.R
import com.cyriro.adapter.TutorDetailAdapter
import com.cyriro.rating.Tutor
import com.cyriro.util.LinkOpener

/** One tutor: the header, a row per subject, and a button that opens the tutor's profile. */
class WyzantTutorDetailActivity : BaseActivity(), TutorDetailAdapter.OnActionListener {

    companion object {
        private const val EXTRA_TUTOR = "tutor"

        /**
         * putExtra takes the tutor as a Parcelable, matching the getParcelableExtra read in
         * initialize.
         */
        fun newIntent(context: Context, tutor: Tutor): Intent =
                Intent(context, WyzantTutorDetailActivity::class.java).putExtra(EXTRA_TUTOR, tutor)
    }

    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.root) lateinit var root: ViewGroup
    @BindView(R.id.recyclerView) lateinit var recyclerView: RecyclerView

    private var unbinder: Unbinder? = null

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_wyzant_tutor_detail)
        unbinder = ButterKnife.bind(this)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        recyclerView.layoutManager = LinearLayoutManager(this)
        // getParcelableExtra returns null when the intent lacks the "tutor" extra.
        recyclerView.adapter = TutorDetailAdapter(intent.getParcelableExtra(EXTRA_TUTOR), this)
    }

    override fun onDestroy() {
        // This releases the bindings made in initialize before the activity is destroyed.
        unbinder?.unbind()
        super.onDestroy()
    }

    override fun onActionClicked(tutor: Tutor) {
        // A new LinkOpener is made for each click, bound to this activity.
        LinkOpener(this).openTutorLink(tutor)
    }
}
