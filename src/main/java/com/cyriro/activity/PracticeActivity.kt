/*
 * Sets the title, builds the pages with PracticePagerAdapter and links the tabs to the pager; the
 * intent's flag picks the starting tab.
 */
package com.cyriro.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import com.cyriro.R
import com.cyriro.adapter.PracticePagerAdapter

/**
 * Practice: a tab to create a practice exam and one with the question of the day.
 */
class PracticeActivity : BaseActivity() {

    companion object {
        /**
         * Read with a default of false, so an intent without it opens the first tab.
         */
        private const val EXTRA_QOTD = "qotd"

        fun createIntent(context: Context, qotd: Boolean): Intent =
                Intent(context, PracticeActivity::class.java).putExtra(EXTRA_QOTD, qotd)
    }

    /**
     * Set in initialize, before any use.
     */
    lateinit var viewPager: ViewPager

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_practice)
        findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.practice_title)
        viewPager = findViewById(R.id.view_pager)
        viewPager.adapter = PracticePagerAdapter(supportFragmentManager, this)
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(viewPager)
        // Switches to the second tab when the flag is set.
        if (intent.getBooleanExtra(EXTRA_QOTD, false)) viewPager.currentItem = 1
    }
}
