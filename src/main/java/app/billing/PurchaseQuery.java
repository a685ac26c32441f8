package app.billing;

import app.corner.RoundCornerManager;
import app.util2.MultiTypeHandler;

/**
 * A task that queries the user's purchases in two steps: first it makes sure
 * the connection to the store is up, then it queries the in-app purchases
 * and, where the feature is supported, the subscriptions.
 */
public final class PurchaseQuery implements Runnable {
    public final int         mode;
    public final RoundCornerManager billing;

    /**
     * Mode 0 notifies the callback and then starts the query step; any other mode runs the queries
     * directly.
     */
    public PurchaseQuery(RoundCornerManager billing, int i) { this.mode = i; this.billing = billing; }

    @Override public void run() {
        switch (mode) {
        case 0:
            // tell the callback that a query is starting
            ((PurchaseCallback) billing.windowManager).onQueryStarted();
            // The follow-up step uses mode 1, so it never notifies the callback again or schedules
            // another step.
            PurchaseQuery pq = new PurchaseQuery(billing, 1);
            // When isShowing is set, the queries run at once on this thread; otherwise the step is
            // handed to h inside a MultiTypeHandler.
            if (billing.isShowing) pq.run();
            else ((com.android.billingclient.api.c_2) billing.handle).h(new MultiTypeHandler(25, billing, pq));
            break;

        default:
            // Without a client handle nothing is queried and no result is delivered.
            if ((com.android.billingclient.api.c_2) billing.handle == null) break;
        
            com.android.billingclient.api.a_2 params = new com.android.billingclient.api.a_2(1);
            params.b = "inapp";
            params = params.c();
        
            ((com.android.billingclient.api.c_2) billing.handle).f(params, new QueryResultListener(this, 0));
        
            // subscriptions are only queried where the feature is supported
            if (((com.android.billingclient.api.c_2) billing.handle).b("subscriptions").a == 0) {
            	params = new com.android.billingclient.api.a_2(1);
                params.b = "subs";
                params = params.c();
            
                ((com.android.billingclient.api.c_2) billing.handle).f(params, new QueryResultListener(this, 1));
            }
        }
    }
}
