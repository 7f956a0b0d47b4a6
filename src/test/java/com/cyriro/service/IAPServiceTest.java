/*
 * Checks that the IAP service restores premium only when the Play store reports the item as owned.
 * A first restore, against a store where nothing was bought, leaves the user free. A paid buy is
 * then completed directly on the store, as if bought on another device, and a second restore must
 * make the user premium.
 */
package com.cyriro.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.os.Looper;

import com.android.vending.billing.StoreStandIn;
import com.cyriro.App;
import com.cyriro.AppTest;
import com.cyriro.billing.PlayStoreHost;
import com.cyriro.data.CyriRo;
import com.cyriro.util.PremiumManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class IAPServiceTest extends AppTest {

    /**
     * Creates the service, starts it with flags 0 and start id 1, and runs the main looper so the
     * store's answers are delivered.
     */
    private static void restore() {
        Robolectric.buildService(IAPService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void restoresPremiumOnlyWhenTheStoreSaysItIsOwned() throws Exception {
        CyriRo cyriRo = App.Companion.getInstance().getCyriRo();
        cyriRo.setParseUser(signUp("restore"));
        cyriRo.observeUserAppMetadata().blockingAwait();
        StoreStandIn store = PlayStoreHost.install("$19.99");

        restore();
        assertFalse(PremiumManager.INSTANCE.isPremiumUser());

        // Bought on another device: the store now owns the item for this user.
        store.setPaid(true);
        String packageName = App.Companion.getInstance().getPackageName();
        // Asks for a buy intent for API version 3 and product "premium" of type "inapp"; finishing
        // its saved intent records the purchase on the store with no activity involved.
        PendingIntent buy = store.getBuyIntent(3, packageName, "premium", "inapp", null).getParcelable("BUY_INTENT");
        store.finishBuy(shadowOf(buy).getSavedIntent());

        restore();
        assertTrue(PremiumManager.INSTANCE.isPremiumUser());
    }
}
