package coroutine.main

import ka.h

/**
 * Equality and hash come from threadLocal, so keys wrapping the same ThreadLocal are equal.
 */
data class ThreadLocalKey(
    val threadLocal: ThreadLocal<*>
) : h
