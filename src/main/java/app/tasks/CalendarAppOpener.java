/*
 * Serves as a ripple click handler that opens the device's default calendar app, and as a supplier
 * that hands out the system ConnectivityManager. Both uses depend on the context passed to the
 * first constructor; the no-argument constructor leaves it null.
 */
package app.tasks;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.example.search.view.RippleView;
import com.welrovan.LauncherConfig;
import com.bumptech.glide.util.GlideSuppliers.GlideSupplier;
import ui.quickaction.RippleListener;

public final class CalendarAppOpener implements GlideSupplier, RippleListener {
    public static CalendarAppOpener instance;
    public Context context;



    public CalendarAppOpener(Context context, boolean flag) {
        this.context = context;
    }

    // Opens the default calendar app unless LauncherConfig already handled the intent
    @Override
    public void onRippleClick(RippleView rippleView) {
        Context ctx = this.context;
        try {
            // The selector intent lets the system resolve whichever app handles the calendar
            // category.
            Intent intent = Intent.makeMainSelectorActivity("android.intent.action.MAIN", "android.intent.category.APP_CALENDAR");
            if (!LauncherConfig.tryLaunch(ctx, intent)) {
                ctx.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object get() {
        return (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public CalendarAppOpener() {}
}
