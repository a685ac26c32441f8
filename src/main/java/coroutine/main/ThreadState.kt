package coroutine.main

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/**
 * The thread state of a context with several thread-context elements, filled by
 * ContextFold.updateState: context is the context, values[i] the old value elements[i] replaced,
 * nextIndex the next free slot.
 */
class ThreadState(@JvmField val context: CoroutineContext, n: Int) {
    @JvmField
    val values = arrayOfNulls<Any>(n)

    @JvmField
    val elements = arrayOfNulls<ThreadContextElement<*>>(n)

    @JvmField
    var nextIndex = 0
}
