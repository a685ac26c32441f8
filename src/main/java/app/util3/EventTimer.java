/*
 * Times keyed events from beginEvent to endEvent and reports each duration to Umeng's
 * MobclickAgent with the SDK level. Durations are sent as whole seconds plus one, so 2500 ms is
 * reported as 3.
 */
package app.util3;

import android.content.Context;
import android.os.Build;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Random;

public abstract class EventTimer
{
	/**
	 * Start times in milliseconds keyed by event; a repeated beginEvent overwrites the earlier
	 * start.
	 */
	public static final HashMap startTimes;

	static
	{
		new HashMap();
		startTimes = new HashMap();
		new HashMap();
	}

	public static void endEvent(Context context, String eventKey, boolean isPng)
	{
		boolean send = true;
		Long startTime = (Long) startTimes.get(eventKey);
		// An endEvent without a prior beginEvent reports nothing, but the key is still removed
		// below.
		if(startTime != null)
		{
			long costTimes = System.currentTimeMillis() - startTime;
			int costSec = (int)(costTimes / 1000L) + 1;
			// sampled events are reported only one time in ten
			if(isPng && (new Random()).nextInt(10) != 0)
			{
				send = false;
			}

			if(send)
			{
				HashMap values = new HashMap();
				values.put("last_sec", "" + costSec);
				values.put("android_version", "" + Build.VERSION.SDK_INT);
				MobclickAgent.onEvent(context, eventKey, values);
			}
		}

		// Removing the key means a second endEvent for the same start reports nothing.
		startTimes.remove(eventKey);
	}

	public static void beginEvent(String eventKey) {
		startTimes.put(eventKey, System.currentTimeMillis());
	}
}
