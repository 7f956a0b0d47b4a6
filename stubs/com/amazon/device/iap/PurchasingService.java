// Stand-in for the Amazon Appstore in-app purchasing SDK (see PurchasingListener.java): the store
// answers the registered listener on the main thread. It answers unpaid: a purchase fails and
// nothing is owned, unless a test's own call to setPaid(true) makes purchases succeed. Every item
// costs the price set with setPrice.
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PurchasingService {
    private static final UserData USER = new UserData("local-user");
    private static final List<Receipt> receipts = new ArrayList<>();
    private static PurchasingListener listener;
    private static boolean paid;
    private static String price = "$0.00";

    private PurchasingService() {
    }

    /** Whether purchases succeed; only a test sets it. */
    public static void setPaid(boolean paid) {
        PurchasingService.paid = paid;
    }

    public static void setPrice(String price) {
        PurchasingService.price = price;
    }

    public static void registerListener(Context context, PurchasingListener purchasingListener) {
        listener = purchasingListener;
        receipts.clear();
    }

    private static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static RequestId purchase(final String sku) {
        final RequestId id = new RequestId();
        PurchaseResponse.RequestStatus status = PurchaseResponse.RequestStatus.FAILED;
        Receipt receipt = null;
        for (Receipt owned : receipts) {
            if (owned.getSku().equals(sku)) {
                status = PurchaseResponse.RequestStatus.ALREADY_PURCHASED;
            }
        }
        if (paid && status == PurchaseResponse.RequestStatus.FAILED) {
            receipt = new Receipt(sku, "receipt-" + id);
            receipts.add(receipt);
            status = PurchaseResponse.RequestStatus.SUCCESSFUL;
        }
        final PurchaseResponse response = new PurchaseResponse(id, USER, status, receipt);
        answer(() -> listener.onPurchaseResponse(response));
        return id;
    }

    /**
     * The reset flag is ignored and every call returns all receipts held. The SDK, given false,
     * returns only receipts since the last call.
     */
    public static RequestId getPurchaseUpdates(boolean reset) {
        final RequestId id = new RequestId();
        final PurchaseUpdatesResponse response = new PurchaseUpdatesResponse(id, USER,
                PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, new ArrayList<>(receipts));
        answer(() -> listener.onPurchaseUpdatesResponse(response));
        return id;
    }

    /**
     * Every SKU asked for gets a product at the one set price, where the SDK reports SKUs it does
     * not know as unavailable.
     */
    public static RequestId getProductData(Set<String> skus) {
        final RequestId id = new RequestId();
        Map<String, Product> products = new HashMap<>();
        for (String sku : skus) {
            products.put(sku, new Product(sku, price));
        }
        final ProductDataResponse response = new ProductDataResponse(id, ProductDataResponse.RequestStatus.SUCCESSFUL, products);
        answer(() -> listener.onProductDataResponse(response));
        return id;
    }

    /**
     * Does nothing in this stub, while the SDK reports the fulfillment result to the store.
     */
    public static void notifyFulfillment(String receiptId, FulfillmentResult result) {
    }
}
