/*
 * Reacts to rewarded-ad callbacks, with the constructor's kind choosing what each callback does
 * and what target must be. For kinds 0 and 2, a() stores the current time under
 * free_remove_add_times in the default shared preferences, and kind 2 also shows a toast. For kind
 * 1, onAdClosed forwards to the Launcher's own onAdClosed.
 */
package app.launcher.util;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.Toast;

import app.click.ActionClickListener;

import com.android.billingclient.api.RewardedAdCallback;
import com.welrovan.AdHost;
import com.welrovan.Launcher;
import com.t.prime.PrimeCloseAdActivity;

public final class AdRewardAction extends RewardedAdCallback {
    public final int kind;
    public final Object target;

    public AdRewardAction(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void a() {
        // Any kind other than 0 or 2 makes a() a no-op; target must be the type cast for its kind,
        // or a ClassCastException follows.
        switch (this.kind) {
            case 0:
                PreferenceManager.getDefaultSharedPreferences((Activity) ((ActionClickListener) this.target).context).edit().putLong("free_remove_add_times", System.currentTimeMillis()).commit();
                break;
            case 2:
                PrimeCloseAdActivity primeCloseAd = (PrimeCloseAdActivity) this.target;
                PreferenceManager.getDefaultSharedPreferences(primeCloseAd).edit().putLong("free_remove_add_times", System.currentTimeMillis()).commit();
                Toast.makeText(primeCloseAd, "You get the reward of no Ads for one day! ", Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public void onAdClosed() {
        // Only kind 1 reacts here, so target must be an AdHost whose activity is a Launcher.
        switch (this.kind) {
            case 1:
                ((Launcher) ((Activity) (((AdHost) this.target).activity))).onAdClosed();
                break;
        }
    }
}
