/*
 * Click handler that removes the activity's loading overlay from the window's decor view and then
 * clears the reference to it. Both mode values run the same removal.
 */
package app.prime.ui;

import android.view.View;
import android.view.ViewGroup;

import com.t.prime.PrimeActivity;

public final class DismissAdClickListener implements View.OnClickListener {
	public DismissAdClickListener(PrimeActivity prime, int type) {
		visible = prime;
		mode = type;
	}
    @Override
	public final void onClick(View view) {
    	switch (mode) {
	        case 0:
	        	PrimeActivity activity = visible;
	        	// The field is cleared only after removeView returns. If removeView throws, the
	        	// error is printed and loadingView stays set.
	        	try {
	                ((ViewGroup) activity.getWindow().getDecorView()).removeView(activity.loadingView);
	                activity.loadingView = null;
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        	break;
	        default:
	        	activity = visible;
	        	try {
	                ((ViewGroup) activity.getWindow().getDecorView()).removeView(activity.loadingView);
	                activity.loadingView = null;
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        	break;
    	}
    }
    
    public final int mode;
    public final PrimeActivity visible;
}
