/*
 * Tallies question metrics for one knowledge area: each addMetric call adds one to total and,
 * separately, to correct and flagged when those metric flags are set.
 */
package com.cyriro.rating

import com.cyriro.model2.QuestionMetrics

class KnowledgeAreaStats(val knowledgeArea: String) {
    var total = 0
        private set
    var correct = 0
        private set
    var flagged = 0
        private set

    fun addMetric(metric: QuestionMetrics) {
        ++total
        if (metric.hasAnsweredCorrectly) {
            ++correct
        }

        if (metric.isFlagged) {
            flagged++
        }
    }
}
