/*
 * Pairs the metadata of a question set with its list of questions.
 */
package com.cyriro.rating

import com.cyriro.model2.Question2
import com.cyriro.model2.QuestionsMetadata

class ExamData(val metadata: QuestionsMetadata, val questions: List<Question2>)
