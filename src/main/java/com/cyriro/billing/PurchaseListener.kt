/*
 * Callbacks through which a BillingService reports readiness, purchases, owned SKUs and maps from
 * SKU to price.
 */
package com.cyriro.billing

interface PurchaseListener {
    fun onServiceReady()
    fun onPurchased(sku: String)
    fun onOwnedItems(skus: ArrayList<String>)
    fun onPricesLoaded(prices: HashMap<String, String>)
}
