// Stand-in for the billing library (no store here): setup and purchase queries answer OK, with no purchases unless a test adds one.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult result);
}
