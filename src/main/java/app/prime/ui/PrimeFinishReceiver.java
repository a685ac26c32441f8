package app.prime.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.t.launcher.cool.R;
import com.t.prime.PrimeActivity;

/**
 * One class covers two behaviours chosen by mode. Mode 0 closes the activity on a
 * "receiver_finish" broadcast, and any other value acts on the billing manager.
 */
public final class PrimeFinishReceiver extends BroadcastReceiver {
    public final PrimeActivity activity;
	
    public PrimeFinishReceiver(PrimeActivity activity, int index) {
    	mode = index;
        this.activity = activity;
    }
	public final int mode;
	
    @Override
    public final void onReceive(Context context, Intent intent) {
    	PrimeActivity activity = this.activity;
    	
    	switch (mode) {
           case 0:
               if (intent != null && intent.getAction().equals("receiver_finish")) {
                   activity.finish();
                   // Runs right after finish, so the exit plays activity_out with no enter
                   // animation.
                   activity.overridePendingTransition(0, R.anim.activity_out);
               }
               break;
           default:
        	   // This branch acts only when a billing manager exists. A failed purchase falls back
        	   // to the yearly subscription once (autoScroll is cleared as it is taken); a failure
        	   // after that is told to the user.
        	   if (activity.billingManager != null) {
                   if (activity.autoScroll) {
                       activity.autoScroll = false;
                       com.bumptech.glide.e_2.b0(activity, activity.billingManager, 12);
                   } else {
                       Toast.makeText(activity, R.string.prime_fail_msg, Toast.LENGTH_LONG).show();
                   }
               }
               break;
    	}
    }    
}
