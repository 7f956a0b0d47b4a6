/*
 * Turns answer counts into a score from 0 to 1, then maps a score to a color resource or to
 * percentage text.
 */
package com.cyriro.util

import com.cyriro.R

object ScoreFormat {

    fun ratio(total: Int, correct: Int): Float {
        return if (total > 0) (correct.toFloat() / total) else 0.0f
    }

    fun colorForScore(score: Float): Int {
        // Each band includes its lower bound, so 0.75 is superb. Only a negative score gets
        // results_none.
        return when {
            score >= 0.75f -> R.color.results_superb
            score >= 0.5f -> R.color.results_good
            score >= 0.25f -> R.color.results_decent
            score >= 0.0f -> R.color.results_needs_work
            else -> R.color.results_none
        }
    }

    fun formatPercent(score: Float): String {
        // Truncates, so 0.756 gives "75%".
        return if (score >= 0) String.format("%d%%", (100 * score).toInt()) else "--"
    }

}
