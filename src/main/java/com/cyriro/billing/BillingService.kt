/*
 * Common contract for a store billing backend: results reach the PurchaseListener set beforehand,
 * and only handleActivityResult returns a value.
 */
package com.cyriro.billing

import android.content.Intent

interface BillingService {
    fun setListener(listener: PurchaseListener)
    fun purchase(sku: String)
    fun queryOwnedItems()
    fun querySkuDetails(skus: ArrayList<String>)
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) : Boolean
    fun dispose()
    fun setDebug(debug: Boolean)
}
