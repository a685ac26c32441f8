/*
 * Context key wrapping a ThreadLocal; keys with equal ThreadLocals are equal.
 */
package coroutine.main

import kotlin.coroutines.CoroutineContext

data class ThreadLocalKey(
    val threadLocal: ThreadLocal<*>
) : CoroutineContext.Key<CoroutineContext.Element>
