/*
 * Runs off the main thread to check the app's manifest meta-data for the
 * com.google.android.gms.version key. It logs a MISSING error under the IntegrationHelper tag when
 * the key is absent or the lookup throws.
 */
package app.integration;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ironsource.mediationsdk.p_2;

public final class PlayServicesCheckThread extends Thread {
    public final Context context;

    public PlayServicesCheckThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // 128 is PackageManager.GET_META_DATA; without it metaData is not filled in.
            if (this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), 128).metaData.containsKey("com.google.android.gms.version")) {
                TextUtils.isEmpty(p_2.o().b(this.context));
            } else {
                Log.e("IntegrationHelper", "Google Play Services - MISSING");
            }
        } catch (Exception e) {
            // A missing package, a null metaData or any other failure lands here and logs the same
            // message as an absent key.
            Log.e("IntegrationHelper", "Google Play Services - MISSING");
        }
    }
}
