/*
 * Creates an x7_2 named "managersThread", starts it, calls its a(), and returns it.
 */
package app.ui.config

import com.ironsource.x7_2

object ManagersThreadFactory : Function0<x7_2> {
    override fun invoke(): x7_2 {
        val handlerThread = x7_2("managersThread")
        handlerThread.start()
        handlerThread.a()
        return handlerThread
    }
}
