package callbacks;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.billing.PurchaseLauncher;

import billingflow.FlowParamsBuilder;

import com.android.billingclient.api.c_2;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.h;
import com.android.billingclient.api.u_2;
import com.android.billingclient.api.v;

import java.util.ArrayList;

/**
 * A billing answer callback; mode picks the job. Mode 7 is a PurchaseLauncher's SKU query: the
 * SKU it asked for starts the purchase flow, and when the SKU is not among the answers or the flow
 * does not start, the purchase-failed broadcast goes out, as the launcher does for a cached SKU.
 */
public final class MultiTypeCallback implements v {
    public final Object target;
    public final int mode;

    public MultiTypeCallback(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void f(h result, ArrayList skuDetails) {
        PurchaseLauncher launcher = (PurchaseLauncher) target;
        Activity activity = (Activity) launcher.billing.layoutParams;
        if (result != null && result.a == 0 && skuDetails != null) {
            for (Object details : skuDetails) {
                if (TextUtils.equals(launcher.sku, ((u_2) details).b())) {
                    FlowParamsBuilder flow = g_2.a();
                    flow.setSkuDetails((u_2) details);
                    if (((c_2) launcher.billing.handle).d(activity, flow.build()).a == 0) {
                        return;
                    }
                    break;
                }
            }
        }
        Intent intent = new Intent("com.t.launcher.cool.SEND_PURCHASE_FAIL_INTENT").setPackage("com.t.launcher.cool");
        activity.sendBroadcast(intent);
    }
}
