/*
 * TabLayout that gives each tab added through this addTab overload a custom view inflated from the
 * tab layout resource.
 */
package com.cyriro.view

import android.content.Context
import android.support.design.widget.TabLayout
import android.util.AttributeSet
import com.cyriro.R

class CustomViewTabLayout : TabLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun addTab(tab: TabLayout.Tab, position: Int, selected: Boolean) {
        // The custom view is set before super.addTab, so the tab already has it when it is
        // inserted.
        tab.setCustomView(R.layout.tab)
        super.addTab(tab, position, selected)
    }
}
