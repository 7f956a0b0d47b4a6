/*
 * A count of correct answers out of a total; both values can change.
 */
package com.cyriro.rating

class Score(var correct: Int, var total: Int)
