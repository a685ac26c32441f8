/*
 * Passes every battery broadcast it receives straight to its HeartBatteryWidgetView's
 * updateFromIntent.
 */
package com.dalnorio.lib.battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class HeartBatteryReceiver(val widget: HeartBatteryWidgetView) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        widget.updateFromIntent(intent)
    }
}
