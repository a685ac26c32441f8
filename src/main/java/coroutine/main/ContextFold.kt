package coroutine.main

import coroutine.main.b0_2
import coroutine.main.y_2
import kotlin.coroutines.CoroutineContext.Element as g_2

/*
 * Folds over context elements: kind 0 counts the y_2 elements, kind 1 finds the first one,
 * any other kind stores each element's old value in the b0_2 state.
 */
class ContextFold(val kind: Int) : (Any?, g_2) -> Any? {
    override fun invoke(countOrElement: Any?, element: g_2): Any? {
        return when (kind) {
            // Seeded with 0, the first y_2 returns the element itself, a second gives 2, and a
            // third gives 3.
            0 -> when (element) {
                is y_2 -> (countOrElement as? Int ?: 1).let { count ->
                    if (count == 0) element else count + 1
                }
                else -> countOrElement
            }
            // The first y_2 found is kept; later elements are ignored once the accumulator is
            // non-null.
            1 -> (countOrElement as y_2?) ?: (element as? y_2)
            else -> {
                val threadState = countOrElement as b0_2
                if (element is y_2) {
                    val oldValue = element.updateThreadContext(threadState.a)
                    // d is the next free slot, so b[i] holds the old value for c[i]. Both arrays
                    // need room for every y_2 in the context.
                    with(threadState) {
                        val index = d
                        b[index] = oldValue
                        d = index + 1
                        c[index] = element
                    }
                }
                threadState
            }
        }
    }

    companion object {
        @JvmField
        val countElements = ContextFold(0)

        @JvmField
        val findElement = ContextFold(1)

        @JvmField
        val updateState = ContextFold(2)
    }
}
