// Stand-in for the Play Billing library's BillingClient implementation, which needs the Play
// Store: here it connects at once, answers queries with the products asked for (no prices: the
// stand-in does not know them), reports no purchase and refuses every purchase flow. Unpaid,
// always, unless a test's own call records a purchase with recordPurchase. All answers come on
// the main thread, as the library's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.android.gms.internal.play_billing.zzga;

import params.ParamsBuilder;

public class BillingClientImpl extends BillingClient {
    private static final List<String[]> RECORDED_PURCHASES = Collections.synchronizedList(new ArrayList<>());

    /** Connection state: 0 disconnected, 2 connected. */
    public int a;
    /** The billing service; the stand-in has none. */
    public Object g;
    public final BroadcastManager d;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** purchasesUpdatedListener is told of purchase flows; the stand-in starts none. */
    public BillingClientImpl(Object purchasesUpdatedListener) {
        this.d = new BroadcastManager(purchasesUpdatedListener);
    }

    /** For tests: the store reports a purchase of productId (type "inapp" or "subs") from now on. */
    public static void recordPurchase(String productId, String type) {
        RECORDED_PURCHASES.add(new String[]{productId, type});
    }

    /** For tests: forgets every recorded purchase. */
    public static void clearPurchases() {
        RECORDED_PURCHASES.clear();
    }

    private BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    private BillingResult connectionResult() {
        return a == 2 ? result(0, "") : result(-1, "Service disconnected.");
    }

    /** Logs a failure event; the stand-in records nothing. */
    public void n(zzga event) {
    }

    @Override
    public h b(String feature) {
        return connectionResult();
    }

    @Override
    public h d(Activity activity, g_2 params) {
        if (a != 2) {
            return connectionResult();
        }
        return result(3, "Billing is not available here: purchases cannot be made.");
    }

    @Override
    public void e(r_2 params, o_2 listener) {
        BillingResult result = connectionResult();
        ArrayList<ProductDetails> details = new ArrayList<>();
        if (result.a == 0) {
            for (s_2 product : params.products) {
                boolean subscription = "subs".equals(product.c);
                List<m> offers = subscription
                        ? Collections.singletonList(new m(product.b + ":offer", new ArrayList<>())) : null;
                j_2 oneTime = subscription ? null : new j_2("", product.b + ":offer");
                details.add(new ProductDetails(product.b, product.c, offers, oneTime));
            }
        }
        mainHandler.post(() -> listener.i(result, details));
    }

    @Override
    public void f(a_2 params, q_2 listener) {
        BillingResult result = connectionResult();
        ArrayList<p_2> purchases = new ArrayList<>();
        if (result.a == 0) {
            synchronized (RECORDED_PURCHASES) {
                for (String[] purchase : RECORDED_PURCHASES) {
                    if (purchase[1].equals(params.b)) {
                        purchases.add(new p_2(purchase[0]));
                    }
                }
            }
        }
        mainHandler.post(() -> listener.a(result, purchases));
    }

    @Override
    public void g(ParamsBuilder params, v listener) {
        BillingResult result = connectionResult();
        ArrayList<u_2> details = new ArrayList<>();
        if (result.a == 0) {
            for (Object sku : params.skuList) {
                details.add(new u_2((String) sku, ""));
            }
        }
        mainHandler.post(() -> listener.f(result, details));
    }

    @Override
    public void h(d_2 listener) {
        b0_2 connection = new b0_2(this, listener);
        mainHandler.post(() -> {
            a = 2;
            connection.a(result(0, ""));
        });
    }

    /** Hands purchase updates to the listener c. */
    public static final class BroadcastManager {
        public final Object c;

        BroadcastManager(Object listener) {
            this.c = listener;
        }
    }
}
