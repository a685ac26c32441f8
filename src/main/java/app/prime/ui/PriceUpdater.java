/*
 * Runnable that writes a price string, taken from the billing object's a(), into one of the
 * activity's price views. Mode 0 sets the yearly subscription text. Any other mode sets the
 * one-time text.
 */
package app.prime.ui;

import com.android.billingclient.api.u_2;
import com.t.prime.PrimeActivity;

public final class PriceUpdater implements Runnable {
    public final PrimeActivity activity;
    public final u_2 purchase;
	public final int mode;
	
    public PriceUpdater(PrimeActivity activity, u_2 purchase, int run) {
    	this.mode = run;
        this.activity = activity;
        this.purchase = purchase;
    }

    @Override
	public final void run() {
    	switch (mode) {
	    	case 0:
	    		activity.yearPriceView.setText("Subscription "+purchase.a()+"/year");
	    		break;
	    	default:
	    		 final u_2 purchases = purchase;
	    	        final PrimeActivity activities = activity;
		        String str = purchases.a();
				// In the non-zero mode, the price string is also passed with the activity to e_2.W
				// before the one-time text is set.
				com.bumptech.glide.e_2.W(activities, str);
	    		activity.oneTimePriceView.setText("One time paid :"+purchase.a());
	    		break;
    	}
    }
}
