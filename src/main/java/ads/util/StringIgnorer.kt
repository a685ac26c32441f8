/*
 * A string callback whose invoke does nothing with its argument.
 */
package ads.util

object StringIgnorer : (String) -> Unit {
    override fun invoke(it: String) {

    }
}
