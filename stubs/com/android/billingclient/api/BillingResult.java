// Stand-in for the billing library (no store here): setup and purchase queries answer OK, with no purchases unless a test adds one.
package com.android.billingclient.api;

public class BillingResult {

    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
