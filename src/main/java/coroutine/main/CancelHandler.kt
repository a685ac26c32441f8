package coroutine.main

import app.init.x_2
import coroutine.main.a_2
import ka.i_2

class CancelHandler(
    val onCancellation: (Any?) -> Unit,
    val state: Any?,
    val context: i_2
) : (Throwable?) -> Unit {
    /**
     * A non-null result from a_2.a is reported through x_2.h with this context instead of being
     * thrown.
     */
    override fun invoke(cause: Throwable?) {
        val undeliveredElementException = a_2.a(onCancellation, state, null)
        if (undeliveredElementException != null) {
            x_2.h(undeliveredElementException, context)
        }
    }
}
