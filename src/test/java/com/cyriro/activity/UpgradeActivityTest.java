/*
 * Drives the purchase flow from the upgrade banner to the upgrade screen. Most runs use a Play
 * store installed with a $19.99 price; one run uses the Amazon store, chosen by the installer
 * package. Each test signs up a fresh user and loads its metadata. It then opens the screen by
 * clicking a banner hosted in a plain activity, so the banner's visibility can be checked after
 * the purchase. An unpaid answer must leave the user free and the screen open; a paid one must
 * make the user premium, finish the screen and hide the banner.
 */
package com.cyriro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amazon.device.iap.PurchasingService;
import com.android.vending.billing.StoreStandIn;
import com.cyriro.App;
import com.cyriro.AppTest;
import com.cyriro.R;
import com.cyriro.billing.PlayStoreHost;
import com.cyriro.data.CyriRo;
import com.cyriro.util.PremiumManager;
import com.cyriro.view.UpgradeBannerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class UpgradeActivityTest extends AppTest {

    /**
     * Store object returned by PlayStoreHost.install; its paid flag decides which answer
     * runBuyScreen hands back.
     */
    private StoreStandIn store;
    private Activity host;
    private UpgradeBannerView banner;

    /**
     * Runs before each test and installs the store before any upgrade screen is built, so that
     * screen's billing bind finds the store's service.
     */
    @Before
    public void signInWithTheStoreInstalled() throws Exception {
        CyriRo cyriRo = App.Companion.getInstance().getCyriRo();
        cyriRo.setParseUser(signUp("upgrade"));
        cyriRo.observeUserAppMetadata().blockingAwait();
        store = PlayStoreHost.install("$19.99");
        host = Robolectric.buildActivity(Activity.class).setup().get();
        banner = new UpgradeBannerView(host);
        host.setContentView(banner);
    }

    /** The banner opens the upgrade screen; the store's price is shown once its service is bound. */
    private UpgradeActivity openFromBanner() {
        // The click starts the upgrade screen from the host; that intent is taken from the host
        // and used to build the activity, so it gets the same extras.
        banner.performClick();
        UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Runs posted main-thread work, including the bound-service callback that fills in the
        // price shown below.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsThePagesAndPriceAndAnUnpaidPurchaseLeavesTheUserFree() throws Exception {
        UpgradeActivity activity = openFromBanner();
        // Five pages are expected, and the last laid-out child of the pager must be the page
        // titled for the full app.
        assertEquals(5, activity.viewPager.getAdapter().getCount());
        assertEquals("All of CyriRo", ((TextView) activity.viewPager.getChildAt(activity.viewPager.getChildCount() - 1)
                .findViewById(R.id.title)).getText().toString());
        assertEquals("One-time payment of $19.99", activity.textOneTimePayment.getText().toString());

        // The click only asks for the store's buy screen through an intent sender; runBuyScreen
        // sends it, lets the store answer, and delivers that result to the activity's
        // onActivityResult.
        activity.findViewById(R.id.button_purchase).performClick();
        PlayStoreHost.runBuyScreen(store, activity);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(PremiumManager.INSTANCE.isPremiumUser());
        assertNull(App.Companion.getInstance().getCyriRo().getCurrentUserAppMetadata().getPremiumPurchaseDate());
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void thePaidAnswerOfTheStoreMakesTheUserPremium() throws Exception {
        UpgradeActivity activity = openFromBanner();
        // Set before the click, so the store's answer to this buy is a paid one.
        store.setPaid(true);
        activity.findViewById(R.id.button_purchase).performClick();
        PlayStoreHost.runBuyScreen(store, activity);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PremiumManager.INSTANCE.isPremiumUser());
        assertTrue(activity.isFinishing());
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void onAnAmazonInstallTheAmazonStoreAnswersAndAPurchaseEndsUnpaid() throws Exception {
        App app = App.Companion.getInstance();
        // Marks the app as installed by the Amazon appstore, so the screen uses the Amazon
        // purchasing library, whose price is set on the next line.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.amazon.venezia");
        PurchasingService.setPrice("$18.99");
        UpgradeActivity activity = openFromBanner();
        assertEquals("One-time payment of $18.99", activity.textOneTimePayment.getText().toString());

        activity.findViewById(R.id.button_purchase).performClick();
        // No runBuyScreen here, because the Amazon purchasing library answers on its own; idling
        // the looper delivers its unpaid response.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PremiumManager.INSTANCE.isPremiumUser());
        assertFalse(activity.isFinishing());
    }
}
