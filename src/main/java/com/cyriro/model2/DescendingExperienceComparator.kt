package com.cyriro.model2

object DescendingExperienceComparator : Comparator<QuestionMetrics> {

    override fun compare(o1: QuestionMetrics, o2: QuestionMetrics): Int {
        // The swapped compare puts the larger count first: counts 2 and 5 put 5 first.
        return Integer.compare(o2.experienceCount, o1.experienceCount)
    }

}
