/*
 * Extends the sliding-menu base activity with a broadcast receiver for one app-specific action,
 * registered in onCreate and released in onDestroy.
 */
package com.t.launcher.dragndrop;

import app.widget.DispatchReceiver;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

public class BaseActivity extends com.t.slidingmenu.BaseActivity {
	public DispatchReceiver receiver;
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter("com.t.launcher.cool.broadcast.action_b_launcher");
		receiver = new DispatchReceiver(this, 18);
		ContextCompat.registerReceiver(this, receiver, filter, 4);
	}
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only forwards to the superclass; being final, subclasses cannot override result
		// handling.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if(receiver != null){
			try{
				unregisterReceiver(receiver);
			}
			catch (Exception e){
				// the receiver may already be unregistered
			}
			// Clearing the field keeps a second onDestroy from unregistering again.
			receiver = null;
		}
	}
}
