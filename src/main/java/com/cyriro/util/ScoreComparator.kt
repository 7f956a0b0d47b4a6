/*
 * Orders knowledge-area summaries by the ratio ScoreFormat.ratio derives from their question and
 * correct totals, and reverses the order by negating the result when ascending is false.
 */
package com.cyriro.util

import com.cyriro.rating.KnowledgeAreaSummary

class ScoreComparator(private val ascending: Boolean) : Comparator<KnowledgeAreaSummary> {

    override fun compare(o1: KnowledgeAreaSummary, o2: KnowledgeAreaSummary): Int {
        val r1 = ScoreFormat.ratio(o1.questionTotal, o1.correctTotal)
        val r2 = ScoreFormat.ratio(o2.questionTotal, o2.correctTotal)
        var result = r1.compareTo(r2)
        if (!ascending) {
            result = -result
        }
        return result
    }

}
