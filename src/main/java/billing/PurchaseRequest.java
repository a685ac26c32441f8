package billing;

import app.corner.RoundCornerManager;

/**
 * A purchase asked for: the product and the billing manager that runs the purchase flow.
 */
public final class PurchaseRequest {
    public final String productId;
    public final RoundCornerManager manager;

    public PurchaseRequest(String productId, RoundCornerManager manager) {
        this.productId = productId;
        this.manager = manager;
    }
}
