/*
 * Base fragment that ties each subclass to a hosting BaseActivity and to ButterKnife view binding.
 * onAttach rejects any other host, so baseActivity is set before onCreate uses it to bail out when
 * isStateValid returns false. Views are bound in onViewCreated and released in onDestroyView.
 */
package com.cyriro.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import butterknife.ButterKnife
import butterknife.Unbinder
import com.cyriro.activity.BaseActivity

abstract class BaseFragment : com.trello.rxlifecycle2.components.support.RxFragment() {
    private var unbinder: Unbinder? = null
    lateinit var baseActivity: BaseActivity

    /** Whether the fragment can be created from the given state; if not, the activity bails out. */
    protected open fun isStateValid(savedInstanceState: Bundle?): Boolean = true

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is BaseActivity) {
            baseActivity = context
        } else {
            throw IllegalStateException(javaClass.simpleName + " needs to be attached to " +
                    BaseActivity::class.java.simpleName)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!isStateValid(savedInstanceState)) {
            baseActivity.bailOut()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        unbinder = ButterKnife.bind(this, view)
    }

    override fun onDestroyView() {
        // Unbinds before the super call, so bindings don't outlive the view; the null check covers
        // a view that was never created.
        unbinder?.unbind()
        super.onDestroyView()
    }
}
