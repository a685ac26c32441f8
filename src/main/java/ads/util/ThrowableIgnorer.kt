/*
 * A throwable callback that swallows the error and neither logs nor rethrows it.
 */
package ads.util

object ThrowableIgnorer : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {

    }
}
