/*
 * Returns a newly built o3_2 on each call and keeps no cached instance.
 */
package ads.util

import com.ironsource.o3_2

object O3Supplier : () -> o3_2 {
    override fun invoke(): o3_2 {
        return o3_2()
    }
}
