package com.cyriro.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import butterknife.ButterKnife
import butterknife.Unbinder
import com.cyriro.activity.BaseActivity

internal abstract class BaseFragment : com.trello.rxlifecycle2.components.a.b_2() {
    private var unbinder: Unbinder? = null
    /**
     * Set only by the Context override; reading it before then throws.
     */
    lateinit var baseActivity: BaseActivity

    /** Whether the fragment can be created from the given state; if not, the activity bails out. */
    protected open fun isStateValid(savedInstanceState: Bundle?): Boolean = true

    override fun a(context: Context?) {
        super.a(context)
        // Any other host fails fast with IllegalStateException instead of a later cast error.
        if (context is BaseActivity) {
            baseActivity = context
        } else {
            throw IllegalStateException(javaClass.simpleName + " needs to be attached to " +
                    BaseActivity::class.java.simpleName)
        }
    }

    override fun a(savedInstanceState: Bundle?) {
        super.a(savedInstanceState)
        if (!isStateValid(savedInstanceState)) {
            // Execution continues after bailOut, so the rest of creation still runs.
            baseActivity.bailOut()
        }
    }

    override fun a(view: View?, savedInstanceState: Bundle?) {
        super.a(view, savedInstanceState)
        // Throws if view is null.
        unbinder = ButterKnife.bind(this, view!!)
    }

    override fun g() {
        // Null-safe when binding never happened.
        unbinder?.unbind()
        super.g()
    }
}
