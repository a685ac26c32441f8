/*
 * On every broadcast it reads a network-state string from l2_2.b and passes it to the strategy's
 * field a: a() is called with no arguments for "none", and otherwise a(state, new JSONObject()) is
 * called.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ironsource.l2_2;
import com.ironsource.sdk.service.Connectivity.BroadcastReceiverStrategy;

import org.json.JSONObject;

public final class ConnectivityReceiver extends BroadcastReceiver
{
	public final BroadcastReceiverStrategy strategy;

	public ConnectivityReceiver(BroadcastReceiverStrategy strategy)
	{
		this.strategy = strategy;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String networkState = l2_2.b(context);
		if(networkState.equals("none"))
		{
			this.strategy.a.a();
		}
		else
		{
			this.strategy.a.a(networkState, new JSONObject());
		}

	}
}
