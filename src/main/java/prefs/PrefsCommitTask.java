package prefs;

import android.preference.PreferenceManager;
import android.text.TextUtils;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.n_2;
import com.android.billingclient.api.u_2;
import com.t.prime.PrimeActivity;
import com.t.prime.PrimeCloseAdActivity;
import android.content.SharedPreferences;
import android.os.Process;
import android.util.Log;

/**
 * A task posted to a handler or the UI thread; kind picks what it does with first and second.
 * Kind 0 removes the preference key second from the editor first and commits it. Kind 4 is the
 * body of a worker thread (first made it): second runs at background priority, and what it throws
 * is logged, not passed on. Kind 5 is a tick of the tutorial's swipe-up hint.
 */
public final class PrefsCommitTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public PrefsCommitTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public PrefsCommitTask(Object first, Object second, boolean flag, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((SharedPreferences.Editor) first).remove((String) second).commit();
                break;
            case 3: {
                // LauncherResolver.bindPage's first step: the launcher starts binding, if it is still the current one
                com.welrovan.LauncherItemRef callbacks = ((app.loader2.LauncherResolver) first).getCallbacksIfCurrent((com.welrovan.LauncherItemRef) second);
                if (callbacks != null) {
                    ((com.welrovan.Launcher) callbacks).startBinding();
                }
                break;
            }
            case 5: {
                // TeachingAnimationTask mode 3: one of the 40 ticks over the hand's 2 s swipe up
                // (first the TeachingView, second the screen's metrics). The drawer rises with the
                // hand, from below the screen (hand at 80 dp) to its place (hand a fifth of the
                // screen higher), where mode 1 then opens it.
                com.t.blurfilter.TeachingView view = (com.t.blurfilter.TeachingView) first;
                android.util.DisplayMetrics metrics = (android.util.DisplayMetrics) second;
                android.view.View drawer = view.launcher.appsCustomizeTabHost;
                if (com.welrovan.Launcher.isTeaching) {
                    float start = metrics.density * 80.0F;
                    float progress = (start - view.handImage.getTranslationY()) / (start + metrics.heightPixels / 5);
                    drawer.setVisibility(android.view.View.VISIBLE);
                    drawer.setTranslationY(metrics.heightPixels * (1.0F - Math.max(0.0F, Math.min(1.0F, progress))));
                }
                break;
            }
            case 10:
                // PrimeActivity.i: the yearly price (second) on the subscription button, as onCreate
                // shows the cached one.
                ((PrimeActivity) first).yearPriceView.setText("Subscription " + second + "/year");
                break;
            case 11: {
                // PrimeCloseAdActivity.i: a one-time product's details; its price goes on its button.
                n_2 details = (n_2) second;
                j_2 offer = details.a();
                if (offer != null) {
                    showCloseAdPrice((PrimeCloseAdActivity) first, details.c, offer.a);
                }
                break;
            }
            case 12:
                // PrimeCloseAdActivity.f: the same for SKU details.
                showCloseAdPrice((PrimeCloseAdActivity) first, ((u_2) second).b(), ((u_2) second).a());
                break;
            case 4:
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                try {
                    ((Runnable) second).run();
                } catch (Throwable t) {
                    Log.e("GlideExecutor", "Request threw uncaught throwable", t);
                }
                break;
        }
    }

    /** The remove-ad or one-time price on its button, kept for the next start (onCreate reads it). */
    private static void showCloseAdPrice(PrimeCloseAdActivity activity, String productId, String price) {
        if (TextUtils.isEmpty(price)) {
            return;
        }
        String key;
        if (TextUtils.equals("cool_s20_remove_ad", productId)) {
            activity.binding.removeAdButton.setText(price);
            key = "remove_ad_price";
        } else if (TextUtils.equals("cool_r_prime_one_time_pay", productId)) {
            activity.binding.oneTimeButton.setText(price);
            key = "one_time_paid_price";
        } else {
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(key, price).apply();
    }
}
