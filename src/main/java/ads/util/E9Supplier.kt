/*
 * Supplies a new e9_2, built with a null argument, on every call.
 */
package ads.util

import com.ironsource.e9_2

object E9Supplier : () -> e9_2 {
    override fun invoke(): e9_2 {
        return e9_2(null)
    }
}
