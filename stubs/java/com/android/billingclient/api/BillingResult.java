// Stand-in for the Play Billing Library's BillingResult (com.android.billingclient:billing).
package com.android.billingclient.api;

public final class BillingResult {
    private int responseCode;

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getResponseCode() {
        return responseCode;
    }

    public static class Builder {
        private final BillingResult result = new BillingResult();

        private Builder() {
        }

        public Builder setResponseCode(int responseCode) {
            result.responseCode = responseCode;
            return this;
        }

        public BillingResult build() {
            // Returns one shared object; the library builds a new one.
            return result;
        }
    }
}
