// Stand-in for the ironSource (LevelPlay) ads SDK, which is not served: its device helper
// (renamed l2_2). b(context) names the connection type: "none", "wifi" or "cellular".
package com.ironsource;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

public final class l2_2 {
    private l2_2() {
    }

    public static String b(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager == null ? null
                : manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (capabilities == null) {
            return "none";
        }
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? "wifi" : "cellular";
    }
}
