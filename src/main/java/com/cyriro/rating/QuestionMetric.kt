/*
 * Pairs a question with its metrics.
 */
package com.cyriro.rating

import com.cyriro.model2.Question2
import com.cyriro.model2.QuestionMetrics

class QuestionMetric(val question: Question2, val metric: QuestionMetrics)
