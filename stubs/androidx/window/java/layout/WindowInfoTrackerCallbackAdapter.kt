// Stand-in for androidx.window.java.layout.WindowInfoTrackerCallbackAdapter of
// androidx.window:window-java, which no registry serves here: hands each WindowLayoutInfo that the
// served WindowInfoTracker (androidx.window:window) reports for an activity to a Consumer, on the
// given executor, until the consumer is removed.
package androidx.window.java.layout

import android.app.Activity
import androidx.core.util.Consumer
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.util.concurrent.Executor

class WindowInfoTrackerCallbackAdapter(private val tracker: WindowInfoTracker) {
    private val jobs = HashMap<Consumer<WindowLayoutInfo>, Job>()

    fun addWindowLayoutInfoListener(activity: Activity, executor: Executor, consumer: Consumer<WindowLayoutInfo>) {
        synchronized(jobs) {
            if (jobs.containsKey(consumer)) return
            jobs[consumer] = CoroutineScope(executor.asCoroutineDispatcher()).launch {
                tracker.windowLayoutInfo(activity).collect { consumer.accept(it) }
            }
        }
    }

    fun removeWindowLayoutInfoListener(consumer: Consumer<WindowLayoutInfo>) {
        synchronized(jobs) {
            jobs.remove(consumer)?.cancel()
        }
    }
}
