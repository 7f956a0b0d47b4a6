package com.cyriro.model2

object DescendingExperienceComparator : Comparator<QuestionMetrics> {

    override fun compare(o1: QuestionMetrics, o2: QuestionMetrics): Int {
        // Negating the swapped compare equals comparing o1 to o2: counts 2 and 5 put 2 first.
        return -Integer.compare(o2.experienceCount, o1.experienceCount)
    }

}
