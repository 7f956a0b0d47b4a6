package com.cyriro.util

import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Transformation

object GaugeAnimator {
    /** Grows the gauge to the count's share of the total, measured on the gauge's parent. */
    fun animateShare(gauge: View, count: Int, total: Int, startOffset: Int) {
        animateGauge(gauge, (gauge.parent as View).width * count / Math.max(1, total), startOffset)
    }

    fun animateGauge(gauge: View, totalWidth: Int, startOffset: Int) {
        gauge.layoutParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, gauge.resources.displayMetrics).toInt()
        gauge.requestLayout()
        // Reads back the 50dp width just set, converted to pixels.
        val startWidth = gauge.layoutParams.width
        // With startWidth of 50dp, the gauge ends at exactly totalWidth, because the start width and
        // the increase are added together in the animation.
        val widthIncrease = totalWidth - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, gauge.resources.displayMetrics).toInt()
        gauge.pivotX = 0f
        gauge.pivotY = 0f
        gauge.animate().alpha(1f)

        val anim = GaugeWidthAnimation(gauge, startWidth, widthIncrease)
        anim.interpolator = AccelerateInterpolator()
        anim.startOffset = startOffset.toLong()
        anim.duration = 200
        gauge.startAnimation(anim)
    }

    /**
     * Width at time t is startWidth + widthIncrease × t. For 50 and 250 it grows from 50 to 300.
     */
    class GaugeWidthAnimation(private val view: View, private val startWidth: Int, private val widthIncrease: Int) : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            view.layoutParams.width = (startWidth + widthIncrease * interpolatedTime).toInt()
            view.requestLayout()
        }

        override fun willChangeBounds(): Boolean {
            return false
        }
    }
}
