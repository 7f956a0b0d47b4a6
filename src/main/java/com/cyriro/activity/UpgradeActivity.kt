/*
 * Runs the premium purchase. initialize shows the pitch pager, picks the item and creates a
 * billing service with this activity as its listener. The service then calls onServiceReady, which
 * asks for the item's price, and onPricesLoaded, which shows it. onPurchased, and onOwnedItems
 * when the item is among those owned, activate premium on the metadata and finish. The pager's
 * upgrade button and onPurchaseUpgradeClicked both buy the same item.
 */
package com.cyriro.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.commit451.inkpageindicator.InkPageIndicator
import com.cyriro.App
import com.cyriro.R
import com.cyriro.adapter.UpgradePagerAdapter
import com.cyriro.billing.BillingProvider
import com.cyriro.billing.BillingService
import com.cyriro.billing.PurchaseListener
import com.cyriro.eventbus.postOnMainThread
import com.cyriro.model.UpgradePurchasedEvent
import com.cyriro.util.PremiumManager
import org.greenrobot.eventbus.EventBus

/**
 * The premium pitch and its purchase through the store the app was installed from.
 */
class UpgradeActivity : BaseActivity(), PurchaseListener, UpgradePagerAdapter.OnUpgradeClickListener {

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, UpgradeActivity::class.java)

        /**
         * Same intent as createIntent under the name the other activities use.
         */
        fun newIntent(context: Context): Intent = createIntent(context)
    }

    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.view_pager) lateinit var viewPager: ViewPager
    @BindView(R.id.ink_pager_indicator) lateinit var inkPageIndicator: InkPageIndicator
    @BindView(R.id.oneTimePaymentTextView) lateinit var textOneTimePayment: TextView

    private var unbinder: Unbinder? = null
    private var billingService: BillingService? = null
    /**
     * Set in initialize before any billing callback, since onServiceReady, onPricesLoaded and
     * onOwnedItems all read it.
     */
    private lateinit var sku: String

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_upgrade)
        unbinder = ButterKnife.bind(this)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        viewPager.adapter = UpgradePagerAdapter(getString(R.string.app_name), this)
        inkPageIndicator.setViewPager(viewPager)

        // A user made eligible for the discount is offered the discounted item.
        sku = if (App.instance.cyriRo.currentUserAppMetadata?.discountUpgradeEligible == true)
            // Otherwise the product code stored in prefs is used, and it must be present.
            BillingProvider.getPremiumOfferSku(this) else App.instance.prefs.premiumProductCode!!
        billingService = BillingProvider.createBillingService(this)
        billingService?.setListener(this)
    }

    fun onPurchaseUpgradeClicked() {
        billingService?.purchase(sku)
    }

    override fun onUpgradeClick() {
        onPurchaseUpgradeClicked()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The billing service sees the result first; when it does not handle it, or there is no
        // service, the activity's own handling runs.
        if (billingService?.handleActivityResult(requestCode, resultCode, data) != true) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onServiceReady() {
        billingService?.querySkuDetails(arrayListOf(sku))
    }

    override fun onPricesLoaded(prices: HashMap<String, String>) {
        // Without a price for the item the payment text keeps its layout value.
        prices[sku]?.let { textOneTimePayment.text = getString(R.string.upgrade_one_time_payment, it) }
    }

    override fun onPurchased(sku: String) {
        // The event tells other screens about the purchase before this activity finishes.
        EventBus.getDefault().postOnMainThread(UpgradePurchasedEvent())
        activatePremium()
    }

    /** The store's answer when the item was bought before. */
    override fun onOwnedItems(skus: ArrayList<String>) {
        // Only the item this screen offers counts as owned here.
        if (skus.contains(sku)) {
            activatePremium()
        }
    }

    private fun activatePremium() {
        // Without app metadata the activity still finishes, but premium is not activated.
        App.instance.cyriRo.currentUserAppMetadata?.let { PremiumManager.activatePremium(it) }
        finish()
    }

    override fun onDestroy() {
        // The billing service is disposed before the views are unbound.
        billingService?.dispose()
        unbinder?.unbind()
        super.onDestroy()
    }
}
