/*
 * Receiver owned by PrimeProActivity that, on each delivery, passes that activity, prime_fail_msg
 * and 1 to e_2.J and shows the result.
 */
package com.collection.dalnorio.billing

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.bumptech.glide.e_2
import com.t.launcher.cool.R

class FailReceiver(private val activity: PrimeProActivity) : BroadcastReceiver() {
    
    override fun onReceive(context: Context, intent: Intent) {
        e_2.J(
            activity,
            R.string.prime_fail_msg,
            1
        ).show()
        intent.getIntExtra("fail_code", -1)
    }
}
