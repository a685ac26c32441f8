/*
 * Hands the binder from onServiceConnected to a thread waiting in awaitBinder through a one-slot
 * blocking queue. Only one awaitBinder call is allowed.
 */
package app.util3;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public final class BinderConnection implements ServiceConnection
{
	// set once the binder has been requested; it can be awaited only once
	public boolean connected = false;
	/**
	 * A capacity of 1 means a second connection delivered before take() would block in put.
	 */
	public final LinkedBlockingQueue binderQueue = new LinkedBlockingQueue(1);

	public final IBinder awaitBinder() throws InterruptedException
	{
		// A second call throws IllegalStateException even if the first one is still waiting.
		if(this.connected) throw new IllegalStateException();
		this.connected = true;
		// Blocks until onServiceConnected puts the binder; because that callback arrives on the
		// main thread, calling this there would wait forever.
		return (IBinder) this.binderQueue.take();
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder)
	{
		try
		{
			this.binderQueue.put(binder);
		}
		catch(InterruptedException e){}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name)
	{
	}
}
