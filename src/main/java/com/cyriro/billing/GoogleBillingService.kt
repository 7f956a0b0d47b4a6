/*
 * Talks to the Play Store in-app billing service through a bound AIDL interface, using API version
 * 3 for "inapp" items. Construction starts the binding. When onServiceConnected runs, the listener
 * gets onServiceReady, and only after that do purchase and the queries have a service to call, so
 * setListener should come right after construction. A purchase stores its SKU and launches the buy
 * intent from an Activity context, and handleActivityResult later reports the SKU through
 * onPurchased. Queries send owned SKUs or prices to the listener. dispose unbinds and drops the
 * context.
 */
package com.cyriro.billing

import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import com.android.vending.billing.IInAppBillingService
import org.json.JSONObject

class GoogleBillingService(private var context: Context?) : BillingService {
    private var listener: PurchaseListener? = null
    private var service: IInAppBillingService? = null
    private var pendingSku: String? = null

    /**
     * Clearing the service makes later calls throw inside their try blocks, so the queries then
     * report empty results.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName) {
            service = null
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            this@GoogleBillingService.service = IInAppBillingService.Stub.asInterface(service)
            // If setListener has not run yet, this ready signal is lost.
            listener?.onServiceReady()
        }
    }

    init {
        val serviceIntent = createBindIntent()
        // Binding is asynchronous, so service stays null until onServiceConnected runs.
        context!!.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    override fun setDebug(debug: Boolean) {}

    override fun setListener(listener: PurchaseListener) { this.listener = listener }

    override fun purchase(sku: String) {
        // Kept for handleActivityResult, which reports it once the buy flow returns RESULT_OK.
        pendingSku = sku
        try {
            val buyIntentBundle = service!!.getBuyIntent(3, context!!.packageName, sku, "inapp", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ")

            val response = buyIntentBundle.getInt("RESPONSE_CODE")
            // When the code equals alreadyOwnedCode, the SKU is sent to onOwnedItems and no buy
            // flow starts.
            if (response == alreadyOwnedCode) {
                val skuList = ArrayList<String>()
                skuList.add(sku)
                listener?.onOwnedItems(skuList)
            } else {
                val buyIntent = buyIntentBundle.getParcelable<PendingIntent>("BUY_INTENT")
                // startIntentSenderForResult needs an Activity, and this exception is caught below
                // and only logged.
                if (context !is Activity) {
                    throw IllegalStateException("You cannot purchase an item if you are not using an activity as the context")
                }
                val activity = context as Activity
                activity.startIntentSenderForResult(buyIntent!!.intentSender, purchaseRequestCode, Intent(), 0, 0, 0)
            }
        } catch (e: Exception) {
            // Failures, including a null service before binding, are logged, and no listener
            // callback fires for the purchase.
            timber.log.Timber.e(e)
        }

    }

    override fun querySkuDetails(skus: ArrayList<String>) {
        val querySkus = Bundle()
        querySkus.putStringArrayList("ITEM_ID_LIST", skus)
        try {
            val response = service!!.getSkuDetails(3, context!!.packageName, "inapp", querySkus)
            val status = response.getInt("RESPONSE_CODE")
            // Zero is the success code, and any other status falls through to the empty map at the
            // end.
            if (status == 0) {
                val responseList = response.getStringArrayList("DETAILS_LIST")
                if (responseList == null) {
                    listener?.onPricesLoaded(HashMap<String, String>())
                    return
                }

                val prices = HashMap<String, String>()
                // Each entry is a JSON string; {"productId":"premium","price":"$1.99"} becomes
                // premium to $1.99. A repeated productId keeps the last price, and one malformed
                // entry makes the whole result empty.
                for (item in responseList) {
                    val json = JSONObject(item)
                    prices.put(json.getString("productId"), json.getString("price"))
                }
                listener?.onPricesLoaded(prices)
                return
            }
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }

        listener?.onPricesLoaded(HashMap<String, String>())
    }

    override fun dispose() {
        // After this runs, calls throw on the null context, and the query methods turn that into
        // empty results.
        context!!.unbindService(serviceConnection)
        context = null
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) : Boolean {
        // Returns true for this request code whatever the result, and pendingSku stays set unless
        // the result is RESULT_OK.
        if (requestCode == purchaseRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                listener?.onPurchased(pendingSku!!)
                pendingSku = null
            }
            return true
        }
        return false
    }

    override fun queryOwnedItems() {
        try {
            // A null continuation token requests only the first page of purchases.
            val ownedItems = service!!.getPurchases(3, context!!.packageName, "inapp", null)

            val response = ownedItems.getInt("RESPONSE_CODE")
            if (response == 0) {
                val skus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST")
                ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST")
                ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST")
                if (skus == null) {
                    listener?.onOwnedItems(ArrayList<String>())
                    return
                }
                listener?.onOwnedItems(skus)
                return
            }
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }

        listener?.onOwnedItems(ArrayList<String>())
    }

    companion object {
        /**
         * Passed to startIntentSenderForResult and matched in handleActivityResult.
         */
        private var purchaseRequestCode = 157
        private var alreadyOwnedCode = 7

        private fun createBindIntent(): Intent {
            return Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending")
        }
    }
}
