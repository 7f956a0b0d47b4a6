// Stand-in for Google Play's in-app billing service (version 3), the store side that answers
// billing/GoogleBillingService.kt through IInAppBillingService. It answers unpaid: nothing is
// owned and its buy screen ends without payment, unless a test's own call to setPaid(true) makes
// the buy screen end paid. Every item costs the price it is given.
package com.android.vending.billing;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class StoreStandIn extends IInAppBillingService.Stub {

    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_ITEM_ALREADY_OWNED = 7;

    private final Context context;
    private final String price;
    private final ArrayList<String> ownedSkus = new ArrayList<>();
    private boolean paid;

    public StoreStandIn(Context context, String price) {
        this.context = context;
        this.price = price;
    }

    /** Whether the buy screen ends paid; only a test sets it. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle bundle = new Bundle();
        if (ownedSkus.contains(sku)) {
            bundle.putInt("RESPONSE_CODE", RESULT_ITEM_ALREADY_OWNED);
            return bundle;
        }
        Intent buy = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending").putExtra("sku", sku);
        bundle.putInt("RESPONSE_CODE", RESULT_OK);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, buy, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    /**
     * The buy screen that a buy intent opens: it ends at once, paid (the item is then owned) only
     * when the store was set paid, else canceled.
     */
    public Instrumentation.ActivityResult finishBuy(Intent buy) {
        Intent data = new Intent();
        if (!paid) {
            data.putExtra("RESPONSE_CODE", RESULT_USER_CANCELED);
            return new Instrumentation.ActivityResult(Activity.RESULT_CANCELED, data);
        }
        ownedSkus.add(buy.getStringExtra("sku"));
        data.putExtra("RESPONSE_CODE", RESULT_OK);
        return new Instrumentation.ActivityResult(Activity.RESULT_OK, data);
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        try {
            for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
                details.add(new JSONObject().put("productId", sku).put("type", type).put("price", price).toString());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", RESULT_OK);
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", RESULT_OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(ownedSkus));
        return bundle;
    }
}
