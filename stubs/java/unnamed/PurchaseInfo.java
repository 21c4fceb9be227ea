// Stand-in for the older in-app billing helper's purchase details (see AppStatusHelper).
package unnamed;

/**
 * Empty in this stub, holding none of the purchase's data.
 */
public class PurchaseInfo {
}
