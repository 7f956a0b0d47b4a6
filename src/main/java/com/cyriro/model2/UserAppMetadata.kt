/*
 * Stores per-user, per-app state as a Parse object of class TEUserAppMetadata: purchase and social
 * unlock flags with their dates, question-of-the-day counters, study reminder settings and
 * migration flags. Rows are found by the factory query, which matches both userId and appId, so a
 * new row needs both set to be found later. Booleans and counts read through getBoolean, getInt
 * and getLong, so an absent key reads as false or zero. Several fields have only a setter here and
 * cannot be read back through this class.
 */
package com.cyriro.model2

import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseQuery
import com.lanvivex.parse.ParseExtensions
import java.util.Date

@ParseClassName("TEUserAppMetadata")
class UserAppMetadata : ParseObject() {

    companion object Factory {
        /**
         * Both constraints must match together, and the query sets no limit or ordering, so it
         * returns every row with that pair.
         */
        fun queryForUserApp(userId: String, appId: String): ParseQuery<UserAppMetadata> {
            return ParseQuery.getQuery<UserAppMetadata>("TEUserAppMetadata").apply {
                whereEqualTo("userId", userId)
                whereEqualTo("appId", appId)
            }
        }
    }

    fun setUserId(value: String) = put("userId", value)
    fun setAppId(value: String) = put("appId", value)
    /**
     * This class offers no getter for this date, and the same holds for the other plain set
     * functions below.
     */
    fun setInitialLaunchDate(value: Date) = put("initialLaunchDate", value)

    var scheduledExamDate: Date?
        get() = ParseExtensions.getDate(this, "scheduledExamDate")
        set(value) = put("scheduledExamDate", value)

    /**
     * Setting this flag does not change premiumPurchaseDate; each key is written separately.
     */
    var didPurchasePremium: Boolean
        get() = getBoolean("didPurchasePremium")
        set(value) = put("didPurchasePremium", value)

    var premiumPurchaseDate: Date?
        get() = ParseExtensions.getDate(this, "premiumPurchaseDate")
        set(value) = put("premiumPurchaseDate", value)

    var didUnlockFacebookMention: Boolean
        get() = getBoolean("didUnlockFacebookMention")
        set(value) = put("didUnlockFacebookMention", value)

    /**
     * Writing null here stores null under the key, unlike the clear functions, which remove the
     * key.
     */
    fun setBonusUnlockFacebookMentionDate(value: Date?) = put("bonusUnlockFacebookMentionDate", value)

    var didUnlockFacebookLike: Boolean
        get() = getBoolean("didUnlockFacebookLike")
        set(value) = put("didUnlockFacebookLike", value)

    fun setBonusUnlockFacebookLikeDate(value: Date?) = put("bonusUnlockFacebookLikeDate", value)

    var didUnlockTwitterFollow: Boolean
        get() = getBoolean("didUnlockTwitterFollow")
        set(value) = put("didUnlockTwitterFollow", value)

    fun setBonusUnlockTwitterFollowDate(value: Date?) = put("bonusUnlockTwitterFollowDate", value)

    var didUnlockRate: Boolean
        get() = getBoolean("didUnlockRate")
        set(value) = put("didUnlockRate", value)

    fun setBonusUnlockRateDate(value: Date?) = put("bonusUnlockRateDate", value)

    var qotdAnswerDate: Date?
        get() = ParseExtensions.getDate(this, "qotdAnswerDate")
        set(value) = put("qotdAnswerDate", value)

    /**
     * Deletes the key instead of storing a value.
     */
    fun clearQotdAnswerDate() {
        remove("qotdAnswerDate")
    }

    fun setLaunchedAppBefore(value: Boolean) = put("launchedAppBefore", value)

    var questionsOfTheDay: Boolean
        get() = getBoolean("questionsOfTheDay")
        set(value) = put("questionsOfTheDay", value)

    fun setQotdBadgesEnabled(value: Boolean) = put("qotdBadgesEnabled", value)

    var experiencedAllFreeQuestions: Boolean
        get() = getBoolean("experiencedAllFreeQuestions")
        set(value) = put("experiencedAllFreeQuestions", value)

    fun setFlaggedQuestions(value: Boolean) = put("flaggedQuestions", value)

    fun setDailyStudyReminders(value: Boolean) = put("dailyStudyReminders", value)

    var questionsSeen: Int
        get() = getInt("questionsSeen")
        set(value) = put("questionsSeen", value)

    /**
     * Adds number to the stored count as a Parse increment instead of a read-modify-write. For
     * example, a stored 10 plus incrementQuestionsSeen(3) gives 13, and a negative number lowers
     * the count.
     */
    fun incrementQuestionsSeen(number: Int) = increment("questionsSeen", number)

    var correctQotDAnswers: Int
        get() = getInt("correctQotDAnswers")
        set(value) = put("correctQotDAnswers", value)

    /**
     * After removal, correctQotDAnswers reads 0 through getInt.
     */
    fun clearCorrectQotDAnswers() {
        this.remove("correctQotDAnswers")
    }

    var attemptedQotDAnswers: Int
        get() = getInt("attemptedQotDAnswers")
        set(value) = put("attemptedQotDAnswers", value)

    fun clearAttemptedQotDAnswers() {
        this.remove("attemptedQotDAnswers")
    }

    /**
     * getLong returns 0 when this has never been set.
     */
    var studyNotificationTime: Long
        get() = getLong("studyNotificationTime")
        set(value) = put("studyNotificationTime", value)

    var studyTimeFrequency: Int
        get() = getInt("studyTimeFrequency")
        set(value) = put("studyTimeFrequency", value)

    var discountUpgradeEligible: Boolean
        get() = getBoolean("discountUpgradeEligible")
        set(value) = put("discountUpgradeEligible", value)

    var currentContentVersion: String?
        get() = ParseExtensions.getString(this, "currentContentVersion")
        set(value) = put("currentContentVersion", value)

    fun setExamVersionsChecked(value: Boolean?) = put("examVersionsChecked", value)

    /**
     * Although typed as nullable, this takes getBoolean's plain Boolean, so it never returns null;
     * a missing key reads as false.
     */
    val complimentaryApp: Boolean?
        get() = getBoolean("complimentaryApp")

    /**
     * Reads false until it is set to true.
     */
    var isMigrated: Boolean
        get() = getBoolean("isMigrated")
        set(value) = put("isMigrated", value)

    var shouldShowFirstLaunchMessage: Boolean
        get() = getBoolean("shouldShowFirstLaunchMessage")
        set(value) = put("shouldShowFirstLaunchMessage", value)
}
