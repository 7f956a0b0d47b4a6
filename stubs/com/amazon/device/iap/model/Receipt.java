// Stand-in for the Amazon Appstore in-app purchasing SDK (see ../PurchasingListener.java).
package com.amazon.device.iap.model;

public final class Receipt {
    private final String sku;
    private final String receiptId;

    public Receipt(String sku, String receiptId) {
        this.sku = sku;
        this.receiptId = receiptId;
    }

    public String getSku() {
        return sku;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public boolean isCanceled() {
        return false;
    }
}
