/*
 * Wraps one private SharedPreferences file holding study settings, exam options, version prompts
 * and purchase flags. Most flags and numbers are saved as strings and parsed on read, with a
 * default string when the key is absent. Onboarding, version acknowledgements, exam mode and the
 * unlock discount date use native boolean, int or long values, and knowledge areas use a string
 * set. Every write goes through apply(), so it is written to disk asynchronously but later reads
 * from the same preferences see it at once.
 */
package com.cyriro.data

import android.content.Context
import com.cyriro.App
import com.cyriro.billing.BillingProvider
import com.cyriro.cloud.AppVersion
import timber.log.Timber
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashSet
import java.util.Locale

/** Preferences that are stored internally on the phone. */
class CyriRoPreferences(context: Context) {

	/**
	 * Saved by position: reminderFrequency reads an integer index into values(), so reordering or
	 * inserting constants changes what existing saved values mean.
	 */
	enum class ReminderFrequency {
		Never, Daily, Weekly, Monthly
	}

	private val preferences = context.getSharedPreferences(Keys.prefsName,
			Context.MODE_PRIVATE)

	/**
	 * These strings are the names stored on disk, so renaming one loses values saved under the old
	 * name; firstLaunchDateKey is the only public key, and this class reads that date but never
	 * writes it.
	 */
	companion object Keys {
		val firstLaunchDateKey = "firstLaunchDate"
		private val paidContentEnabledKey = "paidContentEnabled"

		private val prefsName = "pocketpreppref"
		private val scheduledExamDateKey = "scheduledExamDate"
		private val reminderFrequencyKey = "reminderFrequncy"
		private val dailyStudyReminderTimeKey = "dailyStudyReminderTime"
		private val qotdAlertsEnabledKey = "qotdAlertsEnabled"
		private val premiumProductCodeKey = "premiumProductCode"
		private val examQuestionCountKey = "examQuestionCount"
		private val examKnowledgeAreasKey = "examKnowledgeAreas"
		private val examFlaggedQuestionsOnlyKey = "examFlaggedQuestionsOnly"

		private val majorVersionAskedKey = "has_asked_about_major_version"

		private val onboardingSeenKey = "has_seen_onboarding"

		private val examModeKey = "exam_mode"

		private val unlockDiscountDateKey = "unlock_discount_date"

		private val firstCloudLaunchKey = "first_cloud_launch"
		private val migratedPremiumKey = "migrated_premium"

		// Locale.US keeps parsing of the yyyy-MM-dd strings independent of the device's locale.
		private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
	}

	fun getString(name: String, default: String?): String? {
		return preferences.getString(name, default)
	}

	fun removeValue(name: String) {
		preferences.edit().remove(name).apply()
	}

	fun isExamFlaggedQuestionsOnly(): Boolean {
		// A missing key falls back to "false", and any stored text other than "true"
		// (case-insensitive) also reads as false.
		return preferences.getString(Keys.examFlaggedQuestionsOnlyKey, "false")?.toBoolean() ?: false
	}

	fun setExamFlaggedQuestionsOnly(enabled: Boolean) {
		preferences.edit().putString(Keys.examFlaggedQuestionsOnlyKey, enabled.toString()).apply()
	}

	var isFirstCloudLaunch: Boolean
		get() = preferences.getString(Keys.firstCloudLaunchKey, "false")?.toBoolean() ?: false
		set(firstLaunch) = preferences.edit().putString(Keys.firstCloudLaunchKey, firstLaunch.toString()).apply()

	var isMigratedPremium: Boolean
		get() = preferences.getString(Keys.migratedPremiumKey, "false")?.toBoolean() ?: false
		set(hasMigratedPremium) = preferences.edit().putString(Keys.migratedPremiumKey, hasMigratedPremium.toString()).apply()

	fun getExamQuestionCount(): Int {
		// A missing key gives "10"; a stored non-numeric string makes Integer.valueOf throw
		// NumberFormatException.
		return Integer.valueOf(preferences.getString(Keys.examQuestionCountKey, "10"))!!
	}

	fun setExamQuestionCount(count: Int) {
		preferences.edit().putString(Keys.examQuestionCountKey, count.toString()).apply()
	}

	/**
	 * Each add or remove reads a fresh copy of the set, changes it and writes the whole set back;
	 * adding an area already present leaves the set unchanged.
	 */
	fun addKnowledgeArea(knowledgeArea: String) {
		val areas = knowledgeAreaSet
		areas.add(knowledgeArea)
		preferences.edit().putStringSet(Keys.examKnowledgeAreasKey, areas).apply()
	}

	fun addKnowledgeAreas(knowledgeAreas: List<String>) {
		val set = knowledgeAreaSet
		knowledgeAreas.forEach { set.add(it) }
		preferences.edit().putStringSet(Keys.examKnowledgeAreasKey, set).apply()
	}

	fun removeKnowledgeArea(knowledgeArea: String) {
		val areas = knowledgeAreaSet
		areas.remove(knowledgeArea)
		preferences.edit()
				.putStringSet(Keys.examKnowledgeAreasKey, areas)
				.apply()
	}

	/**
	 * The list follows HashSet iteration order, not the order areas were added.
	 */
	fun getKnowledgeAreas(): List<String> {
		return ArrayList(knowledgeAreaSet)
	}

	// A copy, since the set returned by SharedPreferences must not be modified
	private val knowledgeAreaSet: MutableSet<String>
		get() = HashSet(preferences.getStringSet(Keys.examKnowledgeAreasKey, HashSet<String>())!!)

	/**
	 * The key appends major and minor with no separator, e.g. major 2 and minor 1 give
	 * has_asked_about_major_version21, so versions differing only past the minor part share one
	 * flag.
	 */
	fun isVersionAcknowledged(version: String): Boolean {
		val parsed = AppVersion.parse(version)
		val key = Keys.majorVersionAskedKey + parsed.major!!.toString() +
				parsed.minor!!.toString()
		return preferences.getBoolean(key, false)
	}

	/**
	 * Builds the key exactly as isVersionAcknowledged does; the two must stay in step or
	 * acknowledgements will not be found.
	 */
	fun setVersionAcknowledged(version: String, acknowledged: Boolean) {
		val parsed = AppVersion.parse(version)
		val key = Keys.majorVersionAskedKey + parsed.major!!.toString() +
				parsed.minor!!.toString()
		preferences.edit().putBoolean(key, acknowledged).apply()
	}

	fun setOnboardingSeen(seen: Boolean) {
		preferences.edit().putBoolean(Keys.onboardingSeenKey, seen).apply()
	}

	fun isOnboardingSeen(): Boolean {
		return preferences.getBoolean(Keys.onboardingSeenKey, false)
	}

	/** Exams built from the preferences draw their questions in random order. */
	val isShuffled: Boolean
		get() = true

	/** Exams built from the preferences start at their first page. */
	val page: Int
		get() = 1

	var examMode: Int
		get() = preferences.getInt(Keys.examModeKey, 0)
		set(mode) = preferences.edit().putInt(Keys.examModeKey, mode).apply()

	/**
	 * -1 marks "no date"; the setter requires a non-null date, so clearUnlockDiscountDate is the
	 * way to unset it.
	 */
	var unlockDiscountDate: Date?
		get() {
			val dateMillis = preferences.getLong(Keys.unlockDiscountDateKey, -1)
			return if (dateMillis == -1L) null else Date(dateMillis)
		}
		set(date) = preferences.edit().putLong(Keys.unlockDiscountDateKey, date!!.time).apply()

	fun clearUnlockDiscountDate() {
		preferences.edit().remove(Keys.unlockDiscountDateKey).apply()
	}

	val scheduledExamDate: Date?
		get() {
			// Returns null both when nothing is saved and when the saved text fails to parse; the
			// parse error is only logged.
			val dateString = getString(Keys.scheduledExamDateKey, null)
			if (dateString != null) {
				try {
					return Keys.dateFormat.parse(dateString)
				} catch (e: ParseException) {
					Timber.e(e)
				}

			}
			return null
		}

	val isPaidContentEnabled: Boolean
		get() = preferences.getString(Keys.paidContentEnabledKey, "false")?.toBoolean() ?: false

	/**
	 * When the brand uses the default SKU any saved code is ignored; otherwise a saved code wins
	 * and the default SKU only fills in for a missing key.
	 */
	val premiumProductCode: String?
		get() = if (App.instance.brandConfig.usesDefaultPremiumSku()) BillingProvider.getPremiumSku(App.instance) else
			getString(Keys.premiumProductCodeKey, BillingProvider.getPremiumSku(App.instance))

	/**
	 * An unparsable saved string counts as no first launch date here.
	 */
	fun hasFirstLaunchDate(): Boolean {
		return getFirstLaunchDate() != null
	}

	private fun getFirstLaunchDate(): Date? {
		val dateString = getString(Keys.firstLaunchDateKey, null)
		if (dateString != null) {
			try {
				return Keys.dateFormat.parse(dateString)
			} catch (e: ParseException) {
				Timber.e(e)
			}

		}

		return null
	}

	val reminderFrequency: ReminderFrequency
		get() {
			// Default "1" selects Daily and, e.g., "3" selects Monthly; an index outside 0..3
			// makes the array lookup throw.
			val index = Integer.parseInt(getString(Keys.reminderFrequencyKey, "1"))
			return ReminderFrequency.values()[index]
		}

	val isQotdAlertsEnabled: Boolean
		get() = preferences.getString(Keys.qotdAlertsEnabledKey, "false")?.toBoolean() ?: false

	/** Time in seconds from "00:00:00" to the desired time */
	val dailyStudyReminderTime: Long
		get() {
			// The default "32400000" milliseconds yields 32400 after division; integer division
			// drops any sub-second remainder.
			val timeInMillis = java.lang.Long.parseLong(getString(Keys.dailyStudyReminderTimeKey, "32400000"))
			return timeInMillis / 1000
		}
}
