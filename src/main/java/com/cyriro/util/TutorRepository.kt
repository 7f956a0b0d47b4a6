package com.cyriro.util

import b.b.p
import com.parse.`as`
import com.cyriro.rating.Tutor

import java.util.concurrent.Callable

class TutorRepository(val appId: String) {
    enum class AvailabilityStatus {
        UNKNOWN,
        AVAILABLE,
        UNAVAILABLE
    }

    companion object;

    private val parameters: Map<String, String> by lazy {
        hashMapOf("id" to appId)
    }

    private val tutors = ArrayList<Tutor>()
    /**
     * Once AVAILABLE or UNAVAILABLE, the value is kept for the life of this instance; UNKNOWN
     * means not fetched yet or the last fetch failed.
     */
    private var availability = AvailabilityStatus.UNKNOWN

    fun fetchAvailability(): p<AvailabilityStatus> {
        return p.a(Callable {
            // A definite status is returned without calling areTutorsAvailable again.
            if (availability !== AvailabilityStatus.UNKNOWN) {
                p.a(availability)
            } else {
                val response = `as`.a<Boolean>("areTutorsAvailable", parameters)
                response.h()
                val available = response.f()

                if (available != null) {
                    availability = if (available) AvailabilityStatus.AVAILABLE else AvailabilityStatus.UNAVAILABLE
                    p.a(availability)
                } else {
                    response.g()?.let { i.a.a_2.a(it) } ?: i.a.a_2.c("Invalid response (areTutorsAvailable)")

                    // Failures are not cached, so the next call retries.
                    p.a(AvailabilityStatus.UNKNOWN)
                }
            }
        })
    }

    fun fetchTutors(): p<ArrayList<Tutor>> {
        return p.a(Callable {
            // An empty list counts as not cached, so an empty server result is fetched again on
            // every call.
            if (tutors.isNotEmpty()) {
                p.a(tutors)
            } else {
                val response = `as`.a<ArrayList<Map<String, Any?>>>("fetchTutors", parameters)
                response.h()
                val tutorsResponse = response.f()

                if (tutorsResponse != null) {
                    tutors.clear()
                    tutors.addAll(Tutor.fromMapList(tutorsResponse))
                    p.a(tutors)
                } else {
                    response.g()?.let { i.a.a_2.a(it) } ?: i.a.a_2.c("Invalid response (fetchTutors)")

                    // The cache stays empty on failure, so the next call retries.
                    p.a(ArrayList<Tutor>())
                }
            }
        })
    }

    /**
     * Only the tutor list is cleared; a known availability stays cached.
     */
    fun clearTutors() {
        tutors.clear()
    }
}
