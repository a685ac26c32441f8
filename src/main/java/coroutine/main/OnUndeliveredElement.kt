package coroutine.main

/** Calls a channel's undelivered-element handler, catching what it throws (kotlinx.coroutines' own). */
object OnUndeliveredElement {
    /**
     * Runs onCancellation(element). What it throws is added to undelivered (when given) or wrapped in a
     * new exception, and returned; null when it ran cleanly and nothing was undelivered.
     */
    @JvmStatic
    fun callUndeliveredElementCatchingException(onCancellation: (Any?) -> Unit, element: Any?, undelivered: Throwable?): Throwable? {
        try {
            onCancellation(element)
        } catch (ex: Throwable) {
            if (undelivered != null && undelivered.cause !== ex) {
                undelivered.addSuppressed(ex)
            } else {
                return RuntimeException("Exception in undelivered element handler for $element", ex)
            }
        }
        return undelivered
    }
}
