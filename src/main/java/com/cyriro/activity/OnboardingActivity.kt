package com.cyriro.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.view.View
import com.cyriro.App
import com.cyriro.R
import com.cyriro.fragment.OnboardingAnimationFragment
import com.cyriro.fragment.OnboardingFragment
import com.cyriro.view.BlockSwipeViewPager

/**
 * The illustration steps through with the pages of text below it: Next advances both, Back
 * rewinds both, and Next on the last page finishes onboarding. The short variant has one page
 * less.
 */
class OnboardingActivity : BaseActivity() {

    private lateinit var animation: OnboardingAnimationFragment
    private lateinit var pager: BlockSwipeViewPager

    override val shouldValidateSession: Boolean
        get() = false

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_onboarding)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.onboarding_animation, OnboardingAnimationFragment.create())
                    .commitNow()
        }
        animation = supportFragmentManager.findFragmentById(R.id.onboarding_animation) as OnboardingAnimationFragment
        val pageCount = if (App.instance.config.useShortOnboarding()) 3 else 4
        pager = findViewById(R.id.pager)
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int = pageCount
            override fun getItem(position: Int): Fragment = OnboardingFragment.create(position)
        }
        findViewById<View>(R.id.button_next).setOnClickListener { step { animation.advance() } }
        findViewById<View>(R.id.button_back).setOnClickListener { step { animation.rewind() } }
    }

    /** A step starts only when the one before has ended; the page follows the illustration. */
    private fun step(move: () -> Unit) {
        if (animation.isAnimating) return
        move()
        pager.currentItem = animation.step
    }

    fun finishOnboarding() {
        App.instance.prefs.setOnboardingSeen(true)
        startActivity(LaunchActivity.newIntent(this))
        finish()
    }
}
