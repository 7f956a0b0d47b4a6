package com.cyriro.util

import com.cyriro.model2.QuestionMetrics

/**
 * Utility class for finding a certain question metrics item from a list.
 *
 */
object MetricFinder {

    /**
     * Given an id locate the metrics in the given list.
     *
     * @param metrics the metrics list
     * @param id      the question id
     * @return the first matching metrics item, or `null` if none is in the list
     */
    @JvmStatic
    fun findMetricById(metrics: List<QuestionMetrics>, id: String): QuestionMetrics? {
        // Matches on questionSerial with a linear scan. Among duplicate serials the earliest entry
        // wins.
        return metrics.firstOrNull { it.questionSerial == id }
    }
}
