package coroutine.main

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException
import kotlin.coroutines.CoroutineContext

class CancelHandler(
    val onCancellation: (Any?) -> Unit,
    val state: Any?,
    val context: CoroutineContext
) : (Throwable?) -> Unit {
    /**
     * A non-null result from OnUndeliveredElement.callUndeliveredElementCatchingException is reported through
     * handleCoroutineException with this context instead of being thrown.
     */
    @OptIn(InternalCoroutinesApi::class)
    override fun invoke(cause: Throwable?) {
        val undeliveredElementException = OnUndeliveredElement.callUndeliveredElementCatchingException(onCancellation, state, null)
        if (undeliveredElementException != null) {
            handleCoroutineException(context, undeliveredElementException)
        }
    }
}
