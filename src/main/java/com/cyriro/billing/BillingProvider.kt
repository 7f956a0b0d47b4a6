/*
 * Chooses billing SKUs and a billing backend from the store that StoreDetector reports for the
 * given context, and every public call detects the store again. Amazon SKUs get the package name
 * as a prefix. Google and any other store use the bare name, but only Google and Amazon get a
 * service.
 */
package com.cyriro.billing

import android.content.Context
import com.cyriro.util.StoreDetector

object BillingProvider {
    private val premiumSku = "premium"
    private val premiumOfferSku = "premium_offer"

    fun getPremiumSku(context: Context): String = when(StoreDetector.detectStore(context)) {
        StoreDetector.Store.GOOGLE -> premiumSku
        // A package named a.b gives the Amazon SKU a.b.premium.
        StoreDetector.Store.AMAZON -> context.packageName + "." + premiumSku
        else -> premiumSku
    }

    fun getPremiumOfferSku(context: Context): String = when(StoreDetector.detectStore(context)) {
        StoreDetector.Store.GOOGLE -> premiumOfferSku
        StoreDetector.Store.AMAZON -> context.packageName + "." + premiumOfferSku
        else -> premiumOfferSku
    }

    fun createBillingService(context: Context) : BillingService? = createServiceFor(context, StoreDetector.detectStore(context))

    private fun createServiceFor(context: Context, store: StoreDetector.Store) : BillingService? {
        return when (store) {
            StoreDetector.Store.GOOGLE -> GoogleBillingService(context)
            StoreDetector.Store.AMAZON -> AmazonBillingManager(context)
            else -> null
        }
    }
}
