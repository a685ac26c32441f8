/*
 * Passes each purchase query result from PurchaseQuery to RoundCornerManager.handleCoolPurchases
 * with that query's billing manager. PurchaseQuery creates mode 0 for the "inapp" query and mode 1
 * for the "subs" query; both are handled identically.
 */
package app.billing;

import com.android.billingclient.api.h;
import com.android.billingclient.api.q_2;

import app.corner.RoundCornerManager;

import java.util.List;

public final class QueryResultListener implements q_2 {
    public final int mode;
    public final PurchaseQuery query;
    
    public QueryResultListener(PurchaseQuery query, int mode) { this.mode = mode; this.query = query; }

    @Override public void a(h billingResult, List purchases) {
        switch (mode) {
        case 0:
            // purchases returned from the query
            RoundCornerManager.handleCoolPurchases(query.billing, billingResult, purchases);
            break;

        default:
            // purchases returned from the query
            RoundCornerManager.handleCoolPurchases(query.billing, billingResult, purchases);

        }
    }
}
