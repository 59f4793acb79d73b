// Stand-in for the billing library (no store here): setup and purchase queries answer OK, with no purchases unless a test adds one.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {

    private final String product;
    private final int purchaseState;
    boolean acknowledged;

    /** For tests only, with BillingClient.setTestPurchases. */
    public Purchase(String product, int purchaseState, boolean acknowledged) {
        this.product = product;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
    }

    public List<String> getProducts() {
        return Collections.singletonList(product);
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    /**
     * The token is made from the product id here; real tokens are opaque strings issued by the
     * store.
     */
    public String getPurchaseToken() {
        return "token-" + product;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public interface PurchaseState {
        int PURCHASED = 1;
    }
}
