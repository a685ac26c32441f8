/*
 * Receives a result and a list through i, replaces the contents of a list on the
 * RoundCornerManager in launcher.target with that list, then forwards both arguments unchanged to
 * the o_2 in launcher.argument. Mode 0 fills toast and other modes fill toastTn, the lists
 * PurchaseLauncher searches for "inapp" and other SKU types.
 */
package app.billing;

import com.android.billingclient.api.h;
import com.android.billingclient.api.o_2;
import com.welrovan.BackgroundTask2;

import app.corner.RoundCornerManager;

import java.util.ArrayList;

/**
 * Stores a received list in one of the billing manager's lists and passes
 * the result on to the wrapped listener.
 */
public final class PurchaseUpdateListener implements o_2 {

    public final int mode;
    public final BackgroundTask2 launcher;

    public PurchaseUpdateListener(BackgroundTask2 bg, int mode) {
        this.mode = mode; this.launcher = bg;
    }
    
    private void updateCache(h billingResult, ArrayList newList) {
        int responseCode = billingResult.a;
        // Clear and addAll run under the list's own lock, so a thread locking the same list never
        // sees it half replaced. The cache is filled before forwarding, so the next listener sees
        // the new entries.
        synchronized ((ArrayList) ((RoundCornerManager) launcher.target).toast) {
            ((ArrayList) ((RoundCornerManager) launcher.target).toast).clear();
            ((ArrayList) ((RoundCornerManager) launcher.target).toast).addAll(newList);
        }
        ((o_2) launcher.argument).i(billingResult, newList);
    }
    

    @Override public void i(h billingResult,
                                       ArrayList newList) {
    	switch (mode) {
        case 0:
            this.updateCache(billingResult, newList);
            break;

        default:
            int responseCode = billingResult.a;

            synchronized ((ArrayList) ((RoundCornerManager) launcher.target).toastTn) {
                ((ArrayList) ((RoundCornerManager) launcher.target).toastTn).clear();
                ((ArrayList) ((RoundCornerManager) launcher.target).toastTn).addAll(newList);
            }
            ((o_2) launcher.argument).i(billingResult, newList);
        }
    } 
}
