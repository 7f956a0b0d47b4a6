package com.cyriro.sort

import com.cyriro.model2.Exam2
import java.util.Comparator

/**
 * Compares [Exams][Exam2] by date.
 *
 * The comparison is reversed meaning that more recent exams will be listed before older.
 */
class ExamDateComparator : Comparator<Exam2> {
	override fun compare(lhs: Exam2?, rhs: Exam2?): Int {
		return compareExams(lhs, rhs)
	}

	/**
	 * Compares exams by date.
	 *
	 * @return Returns 0 if either lhs or rhs are null. Returns a positive number if lhs comes before rhs.
	 * Returns 0 if lhs and rhs have the same key. Returns a negative number if lhs comes after rhs.
	 *
	 * @see [compare]
	 */
	fun compareExams(lhs: Exam2?, rhs: Exam2?): Int {
		var result = 0
		// A null exam compares equal to anything.
		if (lhs != null && rhs != null) {
			// Arguments are swapped so later dates sort first: lhs in March and rhs in January
			// gives a negative result.
			result = rhs.examDate!!.compareTo(lhs.examDate)
		}

		return result
	}
}
