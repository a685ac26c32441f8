/*
 * A two-slot holder whose meaning depends on kind and on which constructor or setter filled first
 * and second. Each method casts the slots to the types it needs, so a holder must only be used
 * through the methods that match its contents. Uses include billing connection and product query
 * callbacks, building purchase parameters, a loading dialog, finding a system
 * partner-customization package, wrapping a wallpaper source, weather and palette results, and a
 * runnable queue driven by a handler. In the purchase path, i creates a kind-3 holder, fills it
 * with setProductDetails and setOfferToken, and turns it into parameters with buildParams before
 * it launches the flow.
 */
package app.click;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.palette.graphics.Palette;
import androidx.viewbinding.ViewBinding;

import app.image.BitmapCallback;
import app.billing.PurchaseLauncher;
import app.corner.RoundCornerManager;
import billingflow.FlowParamsBuilder;
import app.jalraro.util.EffectUtils;
import app.sidebar2.TaskRunnable;
import image.ImageCallback;
import app.wallpaper2.WallpaperListener;
import app.wallpaper2.WallpaperSource;
import app.widget2.ClockWeatherView;
import app.widget2.TaskRunner;
import app.widget3.WeatherUpdateCallback;
import app.widget3.WidgetPreviewView;

import com.example.search.SearchActivity;
import com.google.android.gms.internal.play_billing.zzaa;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzga;
import com.google.android.gms.internal.play_billing.zzge;
import com.google.android.gms.internal.play_billing.zzgu;
import com.google.android.gms.internal.play_billing.zzhd;
import com.google.android.gms.internal.play_billing.zzhe;
import com.welrovan.gardelia.view.CircleRing;
import com.welrovan.ComponentFilter;
import com.welrovan.FolderInfo;
import com.welrovan.IconCache;
import com.welrovan.ItemInfo2;
import com.welrovan.MessageQueueHandler;
import com.t.launcher.cool.R;
import com.weather.widget.LiuDigtalClock;
import com.weather.widget.PaletteApplier;
import com.t.kkwidget.WeatherHostView;
import com.weather.widget.WeatherInfo;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * The holder implements several unrelated callback interfaces, and any call made on the wrong kind
 * fails with a ClassCastException on first or second.
 */
public final class TaggedHolder
        implements ImageCallback,
        com.android.billingclient.api.d0_2,
        BitmapCallback,
        WallpaperSource,
        ComponentFilter,
        com.android.billingclient.api.d_2,
        com.android.billingclient.api.o_2,
        ViewBinding {
    /**
     * Kinds fixed here: 27 for the no-arg map pair, 11 for the loading dialog and 15 for hidden
     * apps. onEvent also branches on 1, 16, 17, 18 and 19.
     */
    public final int kind;

    /**
     * The first slot. Its type depends on the use: for example product details, a runnable, a
     * queue, a weather array or a package name.
     */
    public Object first;

    /**
     * The second slot. Depending on the use it holds a billing manager, a dialog, Resources, a
     * view or an offer token.
     */
    public Object second;
    public TaggedHolder() {
        this.kind = 27;
        // The two maps are separate instances, so changes to one never show in the other.
        this.first = new HashMap();
        this.second = new HashMap();
    }
    public TaggedHolder(int kind) {
        this.kind = kind;
    }

    public TaggedHolder(int kind, Object obj, Object other) {
        this.kind = kind;
        this.first = obj;
        this.second = other;
    }

    public TaggedHolder(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            // Kind 11 builds a loading dialog. first keeps the spinner so dismissDialog can stop
            // its animation, and second keeps the Dialog.
            case 11:
                View inflate = LayoutInflater.from(context).inflate(R.layout.loading_dialog_view, null);
                LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.dialog_view);
                this.first = (CircleRing) inflate.findViewById(R.id.lv_circularring);
                ((TextView) inflate.findViewById(R.id.loading_text)).setText("Loading...");
                Dialog dialog = new Dialog(context, R.style.loading_dialog);
                this.second = dialog;
                ((Dialog) dialog).setCanceledOnTouchOutside(false);
                ((Dialog) this.second).setContentView(linearLayout, new LinearLayout.LayoutParams(-1, -1));
                return;
            default:
                PackageManager packageManager = context.getPackageManager();
                // Every other kind searches broadcast receivers for the launcher
                // partner-customization action and keeps the first match from a system app (flag
                // bit 1).
                Iterator<ResolveInfo> it = packageManager.queryBroadcastReceivers(new Intent("com.android.launcher3.action.PARTNER_CUSTOMIZATION"), 0).iterator();
                Pair pair = null;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    ActivityInfo activityInfo = it.next().activityInfo;
                    if (activityInfo != null && (1 & activityInfo.applicationInfo.flags) != 0) {
                        String packageName = activityInfo.packageName;
                        try {
                            // A package whose resources cannot be loaded is skipped and the search
                            // goes on to the next receiver.
                            pair = Pair.create(packageName, packageManager.getResourcesForApplication(packageName));
                            break;
                        } catch (PackageManager.NameNotFoundException ignored) {
                        }
                    }
                }
                // When a match is found, first is its package name and second its Resources; when
                // none is found, both are null and getWallpaperDirectory returns null.
                if (pair != null) {
                    this.first = (String) pair.first;
                    this.second = (Resources) pair.second;
                    return;
                } else {
                    this.first = null;
                    this.second = null;
                    return;
                }
        }
    }

    public TaggedHolder(IconCache hiddenAppsManager) {
        this.kind = 15;
        this.first = hiddenAppsManager;
    }

    /**
     * The slots are filled in swapped order: obj goes to second and other goes to first.
     */
    public TaggedHolder(Object obj, Object other, boolean flag, int kind) {
        this.kind = kind;
        this.second = obj;
        this.first = other;
    }

    /**
     * The listener is registered twice, once with the wrapped source and once in
     * WallpaperSourceState's listeners.
     */
    @Override
    public void addListener(WallpaperListener wallpaperListener) {
        ((WallpaperSource) this.first).addListener(wallpaperListener);
        ((com.android.wallpaper.module.WallpaperSourceState) this.second).listeners.add(wallpaperListener);
    }

    public com.android.billingclient.api.e_2 buildParams() {
        // ProductDetails must be in first. When its h list is non-null, an offer token must also
        // be in second, and both are checked with the messages shown before this holder is passed
        // to the params constructor.
        zzaa.zzc((com.android.billingclient.api.n_2) this.first, "ProductDetails is required for constructing ProductDetailsParams.");
        if (((com.android.billingclient.api.n_2) this.first).h != null) {
            zzaa.zzc((String) this.second, "offerToken is required for constructing ProductDetailsParams for subscriptions.");
        }
        return new com.android.billingclient.api.e_2(this);
    }

    // Point at t on the cubic Bezier curve from start to end, with first and second as control points.
    public PointF cubicBezierPoint(float t, PointF start, PointF end) {
        // These are the Bernstein weights. For example, at t = 0.5 the weights are 0.125, 0.375,
        // 0.375 and 0.125, so with start (0,0), controls (0,1) and (1,1) and end (1,0), the point
        // is (0.5, 0.75).
        float inverse = 1.0f - t;
        PointF result = new PointF();
        result.x = inverse * inverse * inverse * start.x;
        PointF control1 = (PointF) this.first;
        float tripleInverse = 3.0f * inverse;
        float weight1 = tripleInverse * inverse * t;
        result.x = (control1.x * weight1) + result.x;
        PointF control2 = (PointF) this.second;
        float weight2 = tripleInverse * t * t;
        result.x = (control2.x * weight2) + result.x;
        result.x = (end.x * (t * t * t)) + result.x;
        result.y = inverse * inverse * inverse * start.y;
        result.y = (control1.y * weight1) + result.y;
        result.y = (control2.y * weight2) + result.y;
        result.y = (end.y * (t * t * t)) + result.y;
        return result;
    }

    public void dismissDialog() {
        // This is a no-op once second is null, so calling it twice is harmless.
        if (((Dialog) this.second) != null) {
            Context baseContext = ((ContextWrapper) ((Dialog) this.second).getContext()).getBaseContext();
            // If the dialog's activity is already finishing, the dismiss is skipped, but second is
            // still cleared below so it is never tried again.
            if (!(baseContext instanceof Activity) || !((Activity) baseContext).isFinishing()) {
                ((CircleRing) this.first).stopAnim();
                ((Dialog) this.second).dismiss();
            }
            this.second = null;
        }
    }

    public File getWallpaperDirectory() {
        Resources resources = (Resources) this.second;
        // The lookup asks the partner package for a string resource named
        // system_wallpaper_directory; with no partner Resources the id stays 0 and the method
        // returns null.
        int identifier = resources != null ? resources.getIdentifier("system_wallpaper_directory", "string", (String) this.first) : 0;
        if (identifier != 0) {
            return new File(((Resources) this.second).getString(identifier));
        }
        return null;
    }

    @Override
    public View getRoot() {
        return (LinearLayout) this.first;
    }

    public boolean hasOfferToken() {
        return ((Boolean) this.second) != null;
    }

    @Override
    public boolean matches(FolderInfo folderInfo, ItemInfo2 itemInfo2, ComponentName componentName) {
        String packageName = componentName.getPackageName();
        // A component counts as a match only when its package is in the first set. Each match is
        // also recorded in the second set, so second collects everything that matched.
        if (!((HashSet) this.first).contains(packageName)) {
            return false;
        }
        ((HashSet) this.second).add(componentName);
        return true;
    }

    @Override
    public void onBitmapDecoded(Bitmap bitmap) {
        com.android.wallpaper.module.ScaledBitmapCallback receiver = (com.android.wallpaper.module.ScaledBitmapCallback) this.first;
        // A null bitmap goes straight back to the receiver. Otherwise the bitmap and rect are
        // handed to a TaskRunner on the DefaultWallpaperCropper.EXECUTOR executor.
        if (bitmap == null) {
            receiver.onBitmapCropped(null);
        } else {
            com.android.wallpaper.module.DefaultWallpaperCropper.EXECUTOR.execute(new TaskRunner(bitmap, (Rect) this.second, 3, receiver));
        }
    }

    @Override
    public void onResult(String result) {
        // Kinds 1 and 18 refresh a view only when the weather slot is filled. A ParseException is
        // swallowed, so a bad value leaves the view unchanged.
        switch (this.kind) {
            case 1:
                if (((WeatherInfo[]) this.first)[0] != null) {
                    try {
                        ((ClockWeatherView) this.second).updateWeather();
                    } catch (ParseException ignored) {
                    }
                }
                return;
            case 16: {
                Palette palette = ((Palette[]) this.first)[0];
                // Posting the palette work to the clock view runs it on that view's UI thread.
                PaletteApplier applier = new PaletteApplier(0, this, palette);
                ((LiuDigtalClock) this.second).post(applier);
                return;
            }
            case 17:
                ((WeatherHostView) this.second).clockView.post(new PaletteApplier(1, this, (Palette[]) this.first));
                return;
            case 18:
                if (((WeatherInfo[]) this.first)[0] != null) {
                    try {
                        ((WidgetPreviewView) this.second).updateWeather();
                    } catch (ParseException ignored) {
                    }
                }
                return;
            case 19: {
                WeatherInfo weatherInfo = ((WeatherInfo[]) this.first)[0];
                if (weatherInfo != null) {
                    LiuDigtalClock.updateWeather(weatherInfo, ((WeatherUpdateCallback) this.second).host);
                }
                return;
            }
            // The default branch handles hot-word results for the search activity. A non-empty
            // result records the current time under hotwords_time, committing synchronously, and
            // writes the text to HotWord.txt.
            default: {
                boolean empty = TextUtils.isEmpty(result);
                Activity activity = (SearchActivity) this.second;
                if (!empty) {
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
                    PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("hotwords_time", time).commit();
                    EffectUtils.saveToFile((Context) this.first, result, "HotWord.txt");
                }
                // The follow-up task runs on the UI thread even when the result was empty.
                activity.runOnUiThread(new TaskRunnable(this, 2));
                return;
            }
        }
    }

    /**
     * Billing connection result. Code 0 marks the manager connected and runs the runnable in
     * first, if there is one.
     */
    @Override
    public void a(com.android.billingclient.api.h result) {
        int responseCode = result.a;
        RoundCornerManager roundCornerManager = (RoundCornerManager) this.second;
        Intent intent;
        if (responseCode == 0) {
            roundCornerManager.connected = true;
            Runnable runnable = (Runnable) this.first;
            if (runnable != null) {
                runnable.run();
            }
        }
        // When first is not a PurchaseLauncher, a failure toast is shown at most once, because
        // showFailureToast is cleared afterwards.
        if (!(this.first instanceof PurchaseLauncher)) {
            if (((RoundCornerManager) this.second).showFailureToast) {
                Activity activity = (Activity) roundCornerManager.layoutParams;
                if (activity != null) {
                    // The code is turned into a label, for example 3 gives BILLING_UNAVAILABLE and
                    // 8 gives ITEM_NOT_OWNED; any code not listed gives "unknown error".
                    String str = responseCode != -2 ? responseCode != 2 ? responseCode != 3 ? responseCode != 4 ? responseCode != 5 ? responseCode != 7 ? responseCode != 8 ? "unknown error" : "ITEM_NOT_OWNED" : "ITEM_ALREADY_OWNED" : "DEVELOPER_ERROR" : "ITEM_UNAVAILABLE" : "BILLING_UNAVAILABLE" : "SERVICE_UNAVAILABLE" : "FEATURE_NOT_SUPPORTED";
                    com.bumptech.glide.e_2.K(activity, 1, ((Activity) roundCornerManager.layoutParams).getResources().getString(R.string.check_fail) + str).show();
                }
            }
            ((RoundCornerManager) this.second).showFailureToast = false;
        } else if (((Activity) roundCornerManager.layoutParams) != null) {
            // In the purchase case, the fail broadcast is limited to this app's own package.
            intent = new Intent(".SEND_PURCHASE_FAIL_INTENT");
            intent.setPackage(((Activity) ((RoundCornerManager) this.second).layoutParams).getPackageName());
            ((Activity) ((RoundCornerManager) this.second).layoutParams).sendBroadcast(intent);
        }
        ((RoundCornerManager) this.second).getClass();
    }

    /**
     * Product query result. An empty list does nothing; otherwise only the first product is used
     * to build the flow parameters.
     */
    @Override
    public void i(com.android.billingclient.api.h result, ArrayList arrayList) {
        int responseCode = result.a;
        if (!arrayList.isEmpty()) {
            com.android.billingclient.api.n_2 productDetails = (com.android.billingclient.api.n_2) arrayList.get(0);
            ArrayList paramsList = new ArrayList();
            TaggedHolder taggedHolder = new TaggedHolder(3);
            taggedHolder.setProductDetails(productDetails);
            // For a "subs" product, the first offer's token is used whenever
            // com.bumptech.glide.f.H accepts the offer list.
            if (TextUtils.equals("subs", productDetails.d)) {
                List list = productDetails.h;
                if (com.bumptech.glide.f.H(list)) {
                    taggedHolder.setOfferToken(((com.android.billingclient.api.m) list.get(0)).a);
                }
            }
            paramsList.add(taggedHolder.buildParams());
            FlowParamsBuilder animatorHolder = (FlowParamsBuilder) this.first;
            animatorHolder.setProductDetailsParamsList(paramsList);
            PurchaseLauncher purchaseFlowCallback = (PurchaseLauncher) this.second;
            RoundCornerManager roundCornerManager = purchaseFlowCallback.billing;
            // A non-zero launch response sends the same package-limited purchase-fail broadcast as
            // the connection callback.
            if (((com.android.billingclient.api.c_2) roundCornerManager.handle).d((Activity) roundCornerManager.layoutParams, animatorHolder.build()).a != 0) {
                Intent intent = new Intent(".SEND_PURCHASE_FAIL_INTENT");
                RoundCornerManager manager = purchaseFlowCallback.billing;
                intent.setPackage(((Activity) manager.layoutParams).getPackageName());
                ((Activity) manager.layoutParams).sendBroadcast(intent);
            }
        }
    }

    /**
     * Items are added under the queue's lock. The handler gets message 1 only when this add makes
     * the queue size exactly 1, so one signal starts each drain.
     */
    public void enqueue(Runnable runnable, int delay) {
        synchronized ((LinkedList) this.first) {
            ((LinkedList) this.first).add(new Pair(runnable, Integer.valueOf(delay)));
            if (((LinkedList) this.first).size() == 1) {
                LinkedList queue = (LinkedList) this.first;
                if (queue.size() > 0) {
                    Runnable head = (Runnable) ((Pair) queue.getFirst()).first;
                    ((MessageQueueHandler) this.second).sendEmptyMessage(1);
                }
            }
        }
    }

    /**
     * Refreshes the wrapped source first and then marks a refresh as requested in the shared
     * state.
     */
    @Override
    public void refresh() {
        ((WallpaperSource) this.first).refresh();
        ((com.android.wallpaper.module.WallpaperSourceState) this.second).refreshRequested = true;
    }

    /**
     * Disconnection clears the connected flag, so later calls must set up the connection again
     * before they use billing.
     */
    @Override
    public void h() {
        ((RoundCornerManager) this.second).connected = false;
    }

    /**
     * A null or empty token throws instead of replacing the value already in second.
     */
    public void setOfferToken(String str) {
        if (!TextUtils.isEmpty(str)) {
            this.second = str;
            return;
        }
        throw new IllegalArgumentException("offerToken can not be empty");
    }

    /**
     * The value is copied into second only when productDetails.a() and its b are both non-null, so
     * an older value in second can remain.
     */
    public void setProductDetails(com.android.billingclient.api.n_2 productDetails) {
        this.first = productDetails;
        if (productDetails.a() != null) {
            productDetails.a().getClass();
            String str = productDetails.a().b;
            if (str != null) {
                this.second = str;
            }
        }
    }

    /**
     * A null failure is ignored. Any Throwable raised while building or sending the log entry is
     * written to the BillingLogger tag and never reaches the caller.
     */
    public void logPurchaseEvent(zzga failure) {
        if (failure != null) {
            try {
                zzhd builder = zzhe.zzy();
                builder.zzn((zzgu) this.first);
                builder.zzl(failure);
                ((com.android.billingclient.api.f0) this.second).b((zzhe) builder.zzf());
            } catch (Throwable e) {
                zzb.zzl("BillingLogger", "Unable to log.", e);
            }
        }
    }

    /**
     * Works like logPurchaseEvent, but the event goes through zzm instead of zzl; a null event is
     * ignored and errors are only logged.
     */
    public void logEvent(zzge event) {
        if (event != null) {
            try {
                zzhd builder = zzhe.zzy();
                builder.zzn((zzgu) this.first);
                builder.zzm(event);
                ((com.android.billingclient.api.f0) this.second).b((zzhe) builder.zzf());
            } catch (Throwable e) {
                zzb.zzl("BillingLogger", "Unable to log.", e);
            }
        }
    }
}
