/*
 * Fetches, per app id, whether tutors are available and the list of tutors from Parse cloud
 * functions, wrapped in RxJava Singles. Results are cached in the instance: a known availability
 * or a non-empty tutor list is returned without a call. clearTutors empties the list so that the
 * next fetch asks the server again. Failed calls are logged and emit a default value instead of an
 * error.
 */
package com.cyriro.util

import io.reactivex.Single
import com.parse.ParseCloud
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
    private var availability = AvailabilityStatus.UNKNOWN

    fun fetchAvailability(): Single<AvailabilityStatus> {
        // Single.defer reads the cache at subscription time, and the blocking wait runs on
        // whatever scheduler the caller subscribes on.
        return Single.defer(Callable {
            if (availability !== AvailabilityStatus.UNKNOWN) {
                Single.just(availability)
            } else {
                val response = ParseCloud.callFunctionInBackground<Boolean>("areTutorsAvailable", parameters)
                response.waitForCompletion()
                val available = response.result

                if (available != null) {
                    availability = if (available) AvailabilityStatus.AVAILABLE else AvailabilityStatus.UNAVAILABLE
                    Single.just(availability)
                } else {
                    response.error?.let { timber.log.Timber.e(it) } ?: timber.log.Timber.w("Invalid response (areTutorsAvailable)")

                    // UNKNOWN is not cached, so the next call asks the server again.
                    Single.just(AvailabilityStatus.UNKNOWN)
                }
            }
        })
    }

    fun fetchTutors(): Single<ArrayList<Tutor>> {
        return Single.defer(Callable {
            if (tutors.isNotEmpty()) {
                Single.just(ArrayList(tutors))
            } else {
                val response = ParseCloud.callFunctionInBackground<ArrayList<Map<String, Any?>>>("fetchTutors", parameters)
                response.waitForCompletion()
                val tutorsResponse = response.result

                if (tutorsResponse != null) {
                    tutors.clear()
                    tutors.addAll(Tutor.fromMapList(tutorsResponse))
                    // A copy is emitted, so callers never hold the cached list itself.
                    Single.just(ArrayList(tutors))
                } else {
                    response.error?.let { timber.log.Timber.e(it) } ?: timber.log.Timber.w("Invalid response (fetchTutors)")

                    Single.just(ArrayList<Tutor>())
                }
            }
        })
    }

    fun clearTutors() {
        tutors.clear()
    }
}
