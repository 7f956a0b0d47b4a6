/*
 * Shows one onboarding page, whose title and body are picked by index from two string arrays using
 * the position stored in its arguments.
 */
package com.cyriro.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import com.cyriro.R

/**
 * One page of onboarding text: the title and body at its position.
 */
class OnboardingFragment : BaseFragment() {
    companion object {
        private const val ARG_POSITION = "position"

        fun create(position: Int): OnboardingFragment {
            val fragment = OnboardingFragment()
            // Instances must come from create, because onViewCreated reads this argument with a
            // non-null assertion.
            fragment.arguments = Bundle().apply { putInt(ARG_POSITION, position) }
            return fragment
        }
    }

    @BindView(R.id.title_text_view) lateinit var textTitle: TextView
    @BindView(R.id.body_text_view) lateinit var textBody: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_onboarding, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val position = arguments!!.getInt(ARG_POSITION)
        // The position must be within the bounds of both arrays, or the lookup throws.
        textTitle.text = resources.getStringArray(R.array.onboarding_titles)[position]
        textBody.text = resources.getStringArray(R.array.onboarding_bodies)[position]
    }
}
