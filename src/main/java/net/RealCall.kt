package net

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Request

/**
 * One HTTP call as the launcher's call queue (LauncherHelper's dispatcher) keeps it: the OkHttp
 * call itself, its request, the listener told of its failure, and whether it is exempt from the
 * limit of calls per host.
 */
class RealCall(private val delegate: Call, @JvmField val eventListener: EventListener, @JvmField val exempt: Boolean) :
    Call by delegate {
    @JvmField
    val request: Request = delegate.request()
}
