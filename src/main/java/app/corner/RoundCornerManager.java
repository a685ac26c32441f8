package app.corner;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.h;

import java.util.ArrayList;
import java.util.List;

import app.billing.PurchaseCallback;
import app.billing.PurchaseLauncher;
import app.billing.PurchaseQuery;
import app.click.TaggedHolder;
import rounded.corners.roundcorner.Views.RoundCornerView;

/**
 * Two jobs under one name, chosen by the constructor. Made for an activity and a listener, it is
 * the premium screens' billing manager: connects the billing client, asks for the purchases once
 * connected, keeps the product and SKU details it is told about, starts purchase flows, and tells
 * the activity (a {@link PurchaseCallback}, kept in windowManager) what is owned. Made for a
 * context, it shows and hides the screen's rounded corners (a RoundCornerView in handle) over
 * every app through the window manager.
 */
public class RoundCornerManager {
    /** The billing client; or the corner view while it is shown. */
    public Object handle;
    /** The activity the flows start from; or the corner view's window layout. */
    public Object layoutParams;
    /** The purchase listener; or the WindowManager the corners are added to. */
    public Object windowManager;
    public boolean connected;
    /** Whether the corners are shown. */
    public boolean isShowing;
    /** Corners shown through a toast window (hidden by calling hideMethod on toastTn); not used by default. */
    public boolean useToastFallback;
    public final Context context;
    /** Whether the next failed connection is shown to the user (set by a purchase they started). */
    public boolean showFailureToast;
    /** Product details of one-time products, and of the other types. */
    public final Object toast = new ArrayList();
    public final Object toastTn = new ArrayList();
    /** SKU details of subscriptions, and of one-time products. */
    public final Object hideMethod = new ArrayList();
    public final Object showMethod = new ArrayList();
    /** The purchases the client has reported; its in-app and subscription queries answer apart. */
    public final ArrayList purchases = new ArrayList();

    public RoundCornerManager(Activity activity, Object listener) {
        this.context = activity;
        this.layoutParams = activity;
        this.windowManager = listener;
        this.handle = new BillingClientImpl(this);
        RoundCornerManager manager = this;
        ((c_2) handle).h(new TaggedHolder(this, (Runnable) () -> {
            if (manager.windowManager instanceof PurchaseCallback) {
                ((PurchaseCallback) manager.windowManager).onQueryStarted();
            }
            new PurchaseQuery(manager, 0).run();
        }, false, 24));
    }

    /** The rounded-corners manager. */
    public RoundCornerManager(Context context) {
        this.context = context.getApplicationContext();
        this.windowManager = this.context.getSystemService(Context.WINDOW_SERVICE);
    }

    /** Shows the corners over the screen (once; needs the overlay permission). */
    public void show2() {
        if (isShowing) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        View view = new RoundCornerView(context);
        try {
            ((WindowManager) windowManager).addView(view, params);
        } catch (RuntimeException e) {
            // no overlay permission: nothing is shown
            return;
        }
        handle = view;
        layoutParams = params;
        isShowing = true;
    }

    /**
     * A corner setting changed ("pref_corner_selected", "pref_corner_radius" or the colour): the shown
     * corners are drawn again. RoundCornerView reads all three settings on every draw.
     */
    public void refresh(boolean corners, boolean radius, boolean color) {
        if (isShowing && handle instanceof View) {
            ((View) handle).invalidate();
        }
    }

    /** The screen is done with billing: later purchases connect again first. */
    public void endConnection() {
        connected = false;
    }

    /** Purchases the client reports after a flow. */
    public void processPurchases(h result, List purchases) {
        handleCoolPurchases(this, result, purchases);
    }

    /**
     * Keeps the purchases of a successful answer and hands all that are kept to the manager's
     * activity, so the subscriptions' answer does not hide a one-time purchase reported before it.
     */
    public static void handleCoolPurchases(RoundCornerManager manager, h result, List purchases) {
        if (result == null || result.a != 0) {
            return;
        }
        if (purchases != null) {
            manager.purchases.addAll(purchases);
        }
        if (manager.windowManager instanceof PurchaseCallback) {
            ((PurchaseCallback) manager.windowManager).onPurchasesLoaded(new ArrayList(manager.purchases));
        }
    }

    /** Starts buying sku (of type "inapp" or "subs"), connecting first when needed. */
    public void runWhenConnected(String sku, String skuType) {
        PurchaseLauncher launcher = new PurchaseLauncher(this, sku, skuType);
        showFailureToast = true;
        if (connected) {
            launcher.run();
        } else {
            ((c_2) handle).h(new TaggedHolder(this, launcher, false, 24));
        }
    }
}
