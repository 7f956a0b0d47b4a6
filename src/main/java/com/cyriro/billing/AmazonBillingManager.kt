/*
 * Adapts the Amazon in-app purchasing service to BillingService. Calls go out through
 * PurchasingService, and results come back asynchronously to the inner listener, which turns them
 * into PurchaseListener callbacks. Fields link each request to its response: purchase stores
 * pendingSku for onPurchaseResponse, querySkuDetails stores requestedSkus to filter product data,
 * and a successful purchase stores pendingReceipt for setDebug. setListener has to be called
 * before any response arrives, because each callback dereferences listener with !!.
 */
package com.cyriro.billing

import android.content.Context
import android.content.Intent
import com.amazon.device.iap.PurchasingListener
import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.model.FulfillmentResult
import com.amazon.device.iap.model.ProductDataResponse
import com.amazon.device.iap.model.PurchaseResponse
import com.amazon.device.iap.model.PurchaseUpdatesResponse
import com.amazon.device.iap.model.Receipt
import com.amazon.device.iap.model.UserDataResponse
import timber.log.Timber

internal class AmazonBillingManager(context: Context) : BillingService {

  private var requestedSkus: Set<String>? = null
  private var purchasingListener: PurchasingListener? = PurchasingListenerImpl()
  private var listener: PurchaseListener? = null
  /**
   * SKU of the purchase in flight; a second purchase before the first response overwrites it, and
   * only a successful response clears it.
   */
  private var pendingSku: String? = null
  private var pendingReceipt: Receipt? = null

  init {
    // Registers with the application context so the registration does not keep an Activity alive.
    PurchasingService.registerListener(context.applicationContext, purchasingListener)
  }

  override fun setListener(listener: PurchaseListener) {
    this.listener = listener
    // Readiness is reported at once, right after the listener is stored.
    listener.onServiceReady()
  }

  override fun purchase(sku: String) {
    pendingSku = sku
    PurchasingService.purchase(sku)
  }

  override fun queryOwnedItems() {
    // Passing true asks for the full receipt history rather than only the changes since the last
    // call.
    PurchasingService.getPurchaseUpdates(true)
  }

  override fun querySkuDetails(skus: ArrayList<String>) {
    // Copies the list into a set, so duplicates collapse and later changes to the caller's list
    // don't affect filtering.
    requestedSkus = HashSet(skus)
    PurchasingService.getProductData(requestedSkus)
  }

  override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
    // Purchases are reported through the registered listener, so activity results are never
    // handled here.
    return false
  }

  override fun dispose() {
    purchasingListener = null
  }

  override fun setDebug(debug: Boolean) {
    val result = if (debug) FulfillmentResult.FULFILLED else FulfillmentResult.UNAVAILABLE
    // Reports fulfillment for the receipt of the last successful purchase, and throws if no
    // purchase has succeeded yet.
    PurchasingService.notifyFulfillment(pendingReceipt!!.receiptId, result)
  }

  private inner class PurchasingListenerImpl : PurchasingListener {

    override fun onUserDataResponse(userDataResponse: UserDataResponse) {
      Timber.d("onUserDataResponse")
    }

    override fun onProductDataResponse(productDataResponse: ProductDataResponse) {
      if (productDataResponse.requestStatus == ProductDataResponse.RequestStatus.SUCCESSFUL) {

        val productData = productDataResponse.productData
        val prices = HashMap<String, String>()
        // Only requested SKUs that came back get a price: asking for a and b when only a exists
        // gives a one-entry map. Unsuccessful responses send no callback.
        requestedSkus?.forEach { sku ->
          productData[sku]?.let {
            prices[sku] = it.price
          }
        }
        listener!!.onPricesLoaded(prices)
      }
    }

    override fun onPurchaseResponse(purchaseResponse: PurchaseResponse) {
      val requestId = purchaseResponse.requestId.toString()
      val userId = purchaseResponse.userData.userId
      val requestStatus = purchaseResponse.requestStatus
      Timber.d("onPurchaseResponse: requestId ($requestId) userId ($userId) purchaseRequestStatus ($requestStatus)")
      when (requestStatus) {
        PurchaseResponse.RequestStatus.SUCCESSFUL -> {
          pendingReceipt = purchaseResponse.receipt
          listener!!.onPurchased(pendingSku!!)
          pendingSku = null
        }
        PurchaseResponse.RequestStatus.ALREADY_PURCHASED -> {
          Timber.d("onPurchaseResponse: already purchased")
          val skus = ArrayList<String>()
          // Reports the requested SKU as owned and leaves pendingSku set.
          skus.add(pendingSku!!)
          listener!!.onOwnedItems(skus)
        }
        PurchaseResponse.RequestStatus.INVALID_SKU -> Timber.d("onPurchaseResponse: invalid SKU!  onProductDataResponse should have disabled buy button already.")
        PurchaseResponse.RequestStatus.FAILED, PurchaseResponse.RequestStatus.NOT_SUPPORTED -> Timber.d("onPurchaseResponse: failed so remove purchase request from local storage")
      }
    }

    override fun onPurchaseUpdatesResponse(purchaseUpdatesResponse: PurchaseUpdatesResponse) {
      Timber.d("onPurchaseUpdatesResponse: requestId (" + purchaseUpdatesResponse.requestId + ") purchaseUpdatesResponseStatus (" + purchaseUpdatesResponse.requestStatus + ") userId (" + purchaseUpdatesResponse.userData.userId + ")")
      when (purchaseUpdatesResponse.requestStatus) {
        PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL -> {

          val skus = ArrayList<String>()
          // Canceled receipts are left out, so three receipts with one canceled report two SKUs.
          purchaseUpdatesResponse.receipts.forEach {
            if (!it.isCanceled) {
              skus.add(it.sku)
            }
          }

          listener!!.onOwnedItems(skus)
        }
        PurchaseUpdatesResponse.RequestStatus.FAILED, PurchaseUpdatesResponse.RequestStatus.NOT_SUPPORTED -> Timber.d("onProductDataResponse: failed, should retry request")
      }

    }
  }
}
