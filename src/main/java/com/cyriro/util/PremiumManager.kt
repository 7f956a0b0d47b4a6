package com.cyriro.util

import com.cyriro.App
import com.cyriro.eventbus.postOnMainThread
import com.cyriro.model.PremiumActivatedEvent
import com.cyriro.model2.UserAppMetadata
import org.greenrobot.eventbus.EventBus
import java.util.Date

/**
 * A utility that determines if a user is a premium user.
 *
 */
object PremiumManager {
    /**
     * Determines if the app is a paid build or the user is either Pro or complimentary.
     *
     * @return `true` if the app is a paid build or the user is Pro or complimentary
     */
    val isPremiumUser: Boolean
        get() {
            // Paid builds are always premium, whatever the metadata says.
            return if (App.instance.brandConfig.alwaysPremiumApp) {
                true
            } else {
                val metadata = App.instance.cyriRo.currentUserAppMetadata
                // Without metadata the user is not premium
                metadata?.complimentaryApp ?: false || metadata?.premiumPurchaseDate != null
            }
        }

    /**
     * Updates user metadata to reflect a premium user.
     *
     * @param metadata the user's metadata object containing whether or not the user was
     * previously a premium user.
     */
    fun activatePremium(metadata: UserAppMetadata) {
        metadata.didPurchasePremium = true
        // Activating again keeps the first purchase date.
        if (metadata.premiumPurchaseDate == null) {
            metadata.premiumPurchaseDate = Date()
        }
        UserFlags.setPremium(true)
        App.instance.cyriRo.saveObject("UserAppMetadata", metadata)
        // The reschedule cancels the promotion alarm, and it is not set again while isPremiumUser
        // is true.
        ReminderScheduler.scheduleRemindersFromStore()
        EventBus.getDefault().postOnMainThread(PremiumActivatedEvent())
    }
}
