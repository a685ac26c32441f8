/*
 * Runs the surface view's render loop repeatedly while the surface is ready and this thread is not
 * paused. Whenever mRunning is false, it notifies one waiter on mRunningLock, blocks on that lock,
 * and rechecks mRunning after each wakeup.
 */
package app.click;

import com.lib.jalraro.JalraRoSurfaceView;

public final class PreviewRenderThread extends Thread {
    public final JalraRoSurfaceView surfaceView;
    /**
     * Volatile so that a value set from another thread is seen at the next loop check.
     */
    public volatile boolean paused;

    public PreviewRenderThread(JalraRoSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public final void run() {
        super.run();

        while (this.surfaceView.surfaceReady && !this.paused) {
            // waits on the lock until rendering is resumed
            while (!this.surfaceView.mRunning) {
                synchronized (this.surfaceView.mRunningLock) {
                    try {
                        this.surfaceView.mRunningLock.notify();
                        this.surfaceView.mRunningLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            JalraRoSurfaceView.renderLoop(this.surfaceView);
        }

    }
}
