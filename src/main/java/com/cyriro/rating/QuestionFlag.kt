/*
 * Links a question to its flag state and a correctness value that may be null.
 */
package com.cyriro.rating

import com.cyriro.model2.Question2

class QuestionFlag (val question: Question2,  val flagged: Boolean, val correct: Boolean?)
