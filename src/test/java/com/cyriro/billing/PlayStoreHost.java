package com.cyriro.billing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.android.vending.billing.StoreStandIn;

import org.robolectric.RuntimeEnvironment;

/**
 * The host's side of a device with Google Play: the store app installed, its billing service bound
 * to the stand-in, and the system's part of the store's buy screen.
 */
public final class PlayStoreHost {

    private PlayStoreHost() {
    }

    public static StoreStandIn install(String price) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo play = new PackageInfo();
        play.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(play);
        StoreStandIn store = new StoreStandIn(app, price);
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(play.packageName, "InAppBillingService"), store);
        return store;
    }

    /** Opens the buy screen that the activity asked for and hands the activity its result. */
    public static void runBuyScreen(StoreStandIn store, Activity activity) throws Exception {
        int requestCode = shadowOf(activity).getLastIntentSenderRequest().requestCode;
        shadowOf(activity).getLastIntentSenderRequest().send();
        Intent buy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Instrumentation.ActivityResult result = store.finishBuy(buy);
        shadowOf(activity).callOnActivityResult(requestCode, result.getResultCode(), result.getResultData());
    }
}
