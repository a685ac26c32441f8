package net

import app.launcher.LauncherHelper
import com.lib.request.Request
import java.io.IOException

/**
 * A queued call: run on the dispatcher's executor, it executes the call and tells the callback
 * of a failure; either way the dispatcher (a type-12 LauncherHelper) then starts the next one.
 */
class AsyncCall(@JvmField val call: RealCall, @JvmField val callback: Request.Callback<*>, private val dispatcher: LauncherHelper) :
    Runnable {
    override fun run() {
        try {
            call.execute().close()
        } catch (e: IOException) {
            call.eventListener.callFailed(call, e)
            callback.onFailure(e)
        } finally {
            dispatcher.finished(this)
        }
    }
}
