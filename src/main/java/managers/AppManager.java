/*
 * Instance wrapper that asks BillingManager about the one fixed Pro product id; it keeps no state.
 */
package managers;

import billing.BillingManager;

/**
 * Pro state of the later screens: whether the Pro product is among the purchases billing knows of.
 */
public final class AppManager {
    public static final String proProductId = "get_the_pro_version";

    public boolean isPurchased() {
        return BillingManager.isPurchased(proProductId);
    }
}
