// Stand-in for the Play Billing Library's ProductDetails (com.android.billingclient:billing): the
// product a query asked for, with its id only.
package com.android.billingclient.api;

public final class ProductDetails {
    private final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
