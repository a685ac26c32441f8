/*
 * Maps a dialog choice to a fixed SKU and type, starts the purchase through
 * billing.runWhenConnected, then dismisses the dialog.
 */
package app.billing;

import android.content.DialogInterface;

import app.corner.RoundCornerManager;

public final class SkuPurchaseClickListener implements DialogInterface.OnClickListener {
	public final RoundCornerManager billing;
	public final int choice;

	public SkuPurchaseClickListener(RoundCornerManager billing, int choice) {
		this.billing = billing; this.choice = choice;
	}
	
	@Override public void onClick(DialogInterface dialog, int which) {
        // With a null billing nothing runs and the dialog stays open; a choice other than 1, 6, 12
        // or 18 starts nothing but still dismisses it.
        if(billing != null) {
        	switch (choice) {
        	case 1:
            	billing.runWhenConnected("cool_pixel_launcher_subs_monthly", "inapp");
        		break;
        	case 6:
            	billing.runWhenConnected("cool_pixel_launcher_subs_half_yearly", "subs");
        		break;
        	case 12:
            	billing.runWhenConnected("cool_r_launcher_subs_yearly", "subs");
        		break;
        	case 18:
            	billing.runWhenConnected("cool_s20_remove_ad", "inapp");
        		break;
        	};
            dialog.dismiss();
        }
    }
}
