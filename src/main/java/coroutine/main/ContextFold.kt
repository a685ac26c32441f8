package coroutine.main

import coroutine.main.ThreadState
import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/*
 * Folds over context elements: kind 0 counts the ThreadContextElement elements, kind 1 finds the
 * first one, any other kind stores each element's old value in the ThreadState.
 */
class ContextFold(val kind: Int) : (Any?, CoroutineContext.Element) -> Any? {
    override fun invoke(countOrElement: Any?, element: CoroutineContext.Element): Any? {
        return when (kind) {
            // Seeded with 0, the first ThreadContextElement returns the element itself, a second gives
            // 2, and a third gives 3.
            0 -> when (element) {
                is ThreadContextElement<*> -> (countOrElement as? Int ?: 1).let { count ->
                    if (count == 0) element else count + 1
                }
                else -> countOrElement
            }
            // The first ThreadContextElement found is kept; later elements are ignored once the
            // accumulator is non-null.
            1 -> (countOrElement as ThreadContextElement<*>?) ?: (element as? ThreadContextElement<*>)
            else -> {
                val threadState = countOrElement as ThreadState
                if (element is ThreadContextElement<*>) {
                    val oldValue = element.updateThreadContext(threadState.context)
                    // nextIndex is the next free slot, so values[i] holds the old value for
                    // elements[i]. Both arrays need room for every ThreadContextElement in the context.
                    with(threadState) {
                        val index = nextIndex
                        values[index] = oldValue
                        nextIndex = index + 1
                        elements[index] = element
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
