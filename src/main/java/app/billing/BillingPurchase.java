package app.billing;

/**
 * An item the user can get through the store or a rewarded ad, named by its sku.
 */
public final class BillingPurchase {
    public final String sku;

    public BillingPurchase(String sku) {
        this.sku = sku;
    }
}
