package coroutine.main

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/**
 * The thread state of a context with several thread-context elements, filled by
 * ContextFold.updateState: a is the context, b[i] the old value element c[i] replaced, d the
 * next free slot.
 */
class b0_2(@JvmField val a: CoroutineContext, n: Int) {
    @JvmField
    val b = arrayOfNulls<Any>(n)

    @JvmField
    val c = arrayOfNulls<ThreadContextElement<*>>(n)

    @JvmField
    var d = 0
}
