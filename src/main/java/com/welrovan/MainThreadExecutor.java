/*
 * Executor that runs each task on a looper's thread, inline when the caller is already on that
 * thread and posted otherwise. The no-argument form targets the main looper; the other form uses
 * the looper it is given. It never shuts down: both lifecycle queries return false, and each
 * shutdown or wait call throws UnsupportedOperationException. submit, inherited from
 * AbstractExecutorService, still works through execute.
 */
package com.welrovan;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

public final class MainThreadExecutor extends AbstractExecutorService {
	public final int mode;
	public final Handler handler;

	public MainThreadExecutor(Looper looper) {
		mode = 1;
		handler = new Handler(looper);
	}

	public MainThreadExecutor() {
		mode = 0;
		handler = new Handler(Looper.getMainLooper());
	}

	@Override
	public void execute(Runnable command) {
		switch (mode) {
		case 0:
			// Running inline means a task finishes before execute returns when called on the main
			// thread, but runs later when called from any other thread.
			if (Looper.getMainLooper() == Looper.myLooper()) {
				command.run();
			} else {
				this.handler.post(command);
			}
			break;
		default:
			Handler handler = this.handler;
	        if (handler.getLooper() == Looper.myLooper()) {
	        	command.run();
	        } else {
	        	handler.post(command);
	        }
			break;
		}
	}

	@Override
	public boolean awaitTermination(long timeout, TimeUnit unit) {
		switch (mode) {
		case 0:
			throw new UnsupportedOperationException();
		default:
		}
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isShutdown() {
		switch (mode) {
		case 0:
			return false;
		default:
		}
		return false;
	}

	@Override
	public boolean isTerminated() {
		switch (mode) {
		case 0:
			return false;
		default:
		}
		return false;
	}

	@Override
	public void shutdown() {
		switch (mode) {
		case 0:
			throw new UnsupportedOperationException();
		default:
		}
		throw new UnsupportedOperationException();
	}

	@Override
	public List<Runnable> shutdownNow() {
		switch (mode) {
		case 0:
			throw new UnsupportedOperationException();
		default:
		}
		throw new UnsupportedOperationException();
	}
}
