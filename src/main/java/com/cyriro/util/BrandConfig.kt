/*
 * Holds per-brand settings: a daily question limit, a free question count, social bonus counts,
 * feature switches and service IDs. The values are read once from the brand_config plist resource
 * by the private constructor, which is reached through create(context). Setters are private, so
 * values cannot change after construction. Any key missing from the plist keeps its declared
 * default.
 */
package com.cyriro.util

import android.content.Context
import android.text.TextUtils
import com.dd.plist.NSDictionary
import com.dd.plist.PropertyListParser
import com.cyriro.R

@Suppress("MemberVisibilityCanBePrivate", "unused")
class BrandConfig {

    /**
     * Defaults to 15. A kQotDLimit value that is present but not numeric also resets it to 15.
     */
    var qotdLimit: Int? = 15
        private set
    /**
     * Defaults to 25. No shown member reads it.
     */
    private var freeQuestions: Int? = 25

    /**
     * The four bonus counts are added by BonusCalculator when the matching unlock is set. Each one
     * resets to its default if its plist value is not numeric.
     */
    var mentionUsBonuses: Int? = 10
        private set
    var likeUsBonuses: Int? = 10
        private set
    var followUsBonuses: Int? = 5
        private set
    var rateUsBonuses: Int? = 10
        private set

    /**
     * Defaults to true, unlike the other switches, which default to false.
     */
    var twitterFollow = true
        private set
    var displayReferences = false
        private set

    /**
     * Null when the key is absent, or when the plist value is "n/a" in any letter case.
     */
    var cloudFolder: String? = null
        private set

    /**
     * Both UserVoice IDs are kept as raw strings and are null when absent.
     */
    var userVoiceForumId: String? = null
        private set
    var userVoiceTopicId: String? = null
        private set

    var alwaysPremiumApp = false
        private set
    var noUpgrade = false
        private set
    var noDiscount = false
        private set
    var fbMentionUs = false
        private set
    var fbLikeUs = false
        private set
    var whiteLabelApp = false
        private set

    /**
     * The raw kPPId text, or null when the key is absent.
     */
    var ppId: String? = null
        private set

    /**
     * Reads no resources, so every field keeps its declared default.
     */
    constructor()

    /**
     * White-label builds sell premium under a product code of their own, kept in the preferences;
     * every other build uses the store's default premium SKU.
     */
    fun usesDefaultPremiumSku(): Boolean = !whiteLabelApp

    // Reads the values from the brand_config plist resource
    private constructor(context: Context) {
        // Any exception here is passed to Timber.e and is not rethrown. Fields read before the
        // failure keep their plist values, and every later field keeps its default.
        try {
            // Parses the raw resource as a property list and closes the stream through use. A root
            // that is not a dictionary throws ClassCastException, which the outer catch handles,
            // so every field keeps its default.
            val dict = context.resources.openRawResource(R.raw.brand_config).use { PropertyListParser.parse(it) } as NSDictionary

            if (dict.containsKey("kQotDLimit")) {
                try {
                    // The plist value goes through toString and then parseInt, so an integer 20
                    // and a string "20" both give 20, while "20.5" falls back to 15.
                    qotdLimit = Integer.parseInt(dict.objectForKey("kQotDLimit").toString())
                } catch (nfe: NumberFormatException) {
                    qotdLimit = 15
                }

            }

            if (dict.containsKey("kFreeQuestions")) {
                val questionsString = dict.objectForKey("kFreeQuestions").toString()
                // An empty string keeps 25. A non-numeric string is not caught here, so it leaves
                // through the outer catch.
                if (!TextUtils.isEmpty(questionsString)) freeQuestions = Integer.parseInt(questionsString)
            }

            if (dict.containsKey("kLikeUsBonuses")) {
                try {
                    likeUsBonuses = Integer.parseInt(dict.objectForKey("kLikeUsBonuses").toString())
                } catch (nfe: NumberFormatException) {
                    likeUsBonuses = 10
                }

            }

            if (dict.containsKey("kMentionUsBonuses")) {
                try {
                    mentionUsBonuses = Integer.parseInt(dict.objectForKey("kMentionUsBonuses").toString())
                } catch (nfe: NumberFormatException) {
                    mentionUsBonuses = 10
                }

            }

            if (dict.containsKey("kFollowUsBonuses")) {
                try {
                    followUsBonuses = Integer.parseInt(dict.objectForKey("kFollowUsBonuses").toString())
                } catch (nfe: NumberFormatException) {
                    // A non-numeric value falls back to 5.
                    followUsBonuses = 5
                }

            }

            if (dict.containsKey("kRateUsBonuses")) {
                try {
                    rateUsBonuses = Integer.parseInt(dict.objectForKey("kRateUsBonuses").toString())
                } catch (nfe: NumberFormatException) {
                    rateUsBonuses = 10
                }

            }

            if (dict.containsKey("kDisplayReferences")) {
                // parseBoolean is true only for the text "true" in any letter case; any other text
                // gives false. The same rule holds for every switch below.
                displayReferences = java.lang.Boolean.parseBoolean(dict.objectForKey("kDisplayReferences").toString())
            }

            if (dict.containsKey("kCloudFolder")) {
                cloudFolder = dict.objectForKey("kCloudFolder").toString()
                if ("n/a".equals(cloudFolder, ignoreCase = true)) cloudFolder = null
            }

            if (dict.containsKey("kUserVoiceForumID")) {
                userVoiceForumId = dict.objectForKey("kUserVoiceForumID").toString()
            }

            if (dict.containsKey("kUserVoiceTopicID")) {
                userVoiceTopicId = dict.objectForKey("kUserVoiceTopicID").toString()
            }

            if (dict.containsKey("kAlwaysPremiumApp")) {
                alwaysPremiumApp = java.lang.Boolean.parseBoolean(dict.objectForKey("kAlwaysPremiumApp").toString())
            }

            if (dict.containsKey("kNoUpgrade")) {
                noUpgrade = java.lang.Boolean.parseBoolean(dict.objectForKey("kNoUpgrade").toString())
            }

            if (dict.containsKey("kNoDiscount")) {
                noDiscount = java.lang.Boolean.parseBoolean(dict.objectForKey("kNoDiscount").toString())
            }

            if (dict.containsKey("kFBMentionUs")) {
                fbMentionUs = java.lang.Boolean.parseBoolean(dict.objectForKey("kFBMentionUs").toString())
            }

            if (dict.containsKey("kFBLikeUs")) {
                fbLikeUs = java.lang.Boolean.parseBoolean(dict.objectForKey("kFBLikeUs").toString())
            }

            if (dict.containsKey("kTwitterFollow")) {
                twitterFollow = java.lang.Boolean.parseBoolean(dict.objectForKey("kTwitterFollow").toString())
            }

            if (dict.containsKey("kWhiteLabelApp")) {
                whiteLabelApp = java.lang.Boolean.parseBoolean(dict.objectForKey("kWhiteLabelApp").toString())
            }

            if (dict.containsKey("kPPId")) {
                ppId = dict.objectForKey("kPPId").toString()
            }

        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }

    }

    companion object {

        /**
         * The only way to reach the parsing constructor from outside the class.
         */
        fun create(context: Context): BrandConfig {
            return BrandConfig(context)
        }
    }

}
