/*
 * Returns a newly built q4_2 on each call and keeps no cached instance.
 */
package ads.util

import com.ironsource.q4_2

object Q4Supplier : () -> q4_2 {
    override fun invoke(): q4_2 {
        return q4_2()
    }
}
