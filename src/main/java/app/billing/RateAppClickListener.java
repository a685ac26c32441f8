package app.billing;

import android.app.Activity;
import android.view.View;

import com.bumptech.glide.d_2;
import com.bumptech.glide.e_2;

public final class RateAppClickListener implements View.OnClickListener {
	public final int mode;
	public final Activity activity;
	
	public RateAppClickListener(Activity activity, int mode) {
		this.mode = mode; this.activity = activity;
	}

   /**
    * Both modes call d_2.openStorePage with this app's package name. Mode 0 stores the click time in e_2.d,
    * and any other mode stores it in e_2.e.
    */
   @Override public void onClick(View v) {
        switch (mode) {
        case 0:
        	d_2.openStorePage(activity, activity.getPackageName());
            e_2.d = System.currentTimeMillis();
            break;

        default:
            d_2.openStorePage(activity, activity.getPackageName());
            e_2.e = System.currentTimeMillis();
        }
    }

}
