/*
 * Shrinks a mean toward a prior, which counts as one extra observation.
 */
package com.cyriro.util

object ScoreCalculator {
    fun bayesianAverage(count: Double, mean: Double, prior: Double): Double {
        // For count 3, mean 0.8 and prior 0.5, the result is (2.4 + 0.5) / 4 = 0.725. With count
        // 0, it returns the prior.
        return (mean * count + prior) / (1.0 + count)
    }
}
