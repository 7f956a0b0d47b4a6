/*
 * Adds the BrandConfig bonus for each unlock that the metadata marks as done. With default values,
 * a like unlock plus a rating unlock gives 10 + 10 = 20.
 */
package com.cyriro.util

import com.cyriro.model2.UserAppMetadata

object BonusCalculator {
    fun sumBonuses(brandConfig: BrandConfig, metadata: UserAppMetadata): Int {
        var bonuses = 0

        if (metadata.didUnlockFacebookLike) bonuses += brandConfig.likeUsBonuses!!
        if (metadata.didUnlockFacebookMention) bonuses += brandConfig.mentionUsBonuses!!
        if (metadata.didUnlockTwitterFollow) bonuses += brandConfig.followUsBonuses!!
        if (metadata.didUnlockRate) bonuses += brandConfig.rateUsBonuses!!

        return bonuses
    }
}
