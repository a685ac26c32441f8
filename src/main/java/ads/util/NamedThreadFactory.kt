/*
 * Names each new thread with a fixed prefix and a shared atomic counter, so successive threads end
 * in -1, -2 and onward.
 */
package ads.util

import java.util.Locale
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory : ThreadFactory {

    val threadCounter = AtomicInteger()

    override fun newThread(r: Runnable): Thread {
        val  threadName = String.format(Locale.ENGLISH,"%s-%d","IronSourceThread",threadCounter.incrementAndGet())
        return Thread (r,threadName)
    }
}
