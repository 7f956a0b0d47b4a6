package com.cyriro.view

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.util.AttributeSet
import com.cyriro.R

class ColorSwipeRefreshLayout : SwipeRefreshLayout {

    constructor(context: Context) : super(context)

    /**
     * Only the XML-inflation constructor applies the primary and accent spinner colors; the
     * code-only constructor keeps the defaults.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setColorSchemeResources(R.color.primary, R.color.accent)
    }

}
