package app.corner;

import android.view.View;

import com.collection.dalnorio.billing.PrimeProActivity;

/**
 * The premium screen's two prices: index 0 buys the whole prime ("nice_widget_prime_all"), 1
 * removes the ads ("nice_widget_ad_free"); both are one-time products.
 */
public final class PrimeClickListener implements View.OnClickListener {
    public final int index;
    public final PrimeProActivity activity;

    public PrimeClickListener(int index, PrimeProActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String sku = index == 0 ? "nice_widget_prime_all" : "nice_widget_ad_free";
        PrimeProActivity.pendingSku = sku;
        activity.getBillingManager().runWhenConnected(sku, "inapp");
    }
}
