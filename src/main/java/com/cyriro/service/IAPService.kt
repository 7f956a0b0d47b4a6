/*
 * Runs as a started service that creates a billing service once and listens to it. When billing is
 * ready, it queries owned items. If the user owns the premium product or the premium offer,
 * premium is activated. The service then stops.
 */
package com.cyriro.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.cyriro.App
import com.cyriro.billing.BillingProvider
import com.cyriro.billing.BillingService
import com.cyriro.billing.PurchaseListener
import com.cyriro.util.PremiumManager

/**
 * Asks the store which items the user owns and restores premium when the store says it was bought.
 */
class IAPService : Service(), PurchaseListener {

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, IAPService::class.java)
    }

    private var billingService: BillingService? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (billingService == null) {
            billingService = BillingProvider.createBillingService(this)
            // No store on the device: nothing can be restored.
            billingService?.setListener(this) ?: stopSelf()
        }
        // The service is not restarted if it is killed; a new start command is needed.
        return START_NOT_STICKY
    }

    override fun onServiceReady() {
        billingService?.queryOwnedItems()
    }

    override fun onOwnedItems(skus: ArrayList<String>) {
        val metadata = App.instance.cyriRo.currentUserAppMetadata
        // Nothing is activated without current user metadata, but the service still stops.
        if (metadata != null && (skus.contains(App.instance.prefs.premiumProductCode) ||
                        skus.contains(BillingProvider.getPremiumOfferSku(this)))) {
            PremiumManager.activatePremium(metadata)
        }
        stopSelf()
    }

    override fun onPurchased(sku: String) {
    }

    override fun onPricesLoaded(prices: HashMap<String, String>) {
    }

    override fun onDestroy() {
        billingService?.dispose()
        super.onDestroy()
    }
}
