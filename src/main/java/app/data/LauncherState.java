/*
 * Plain mutable holder for a context, a handler, a count, a tag and a visibility flag.
 */
package app.data;

import android.content.Context;
import android.os.Handler;

public final class LauncherState {
	public Context context;
	public Handler handler;
	
	public int count;
	public String tag;
	public boolean visible;
}
