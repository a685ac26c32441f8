package start;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the app under Robolectric as Android would. The application
 * named in the manifest is created, then the component given by -Dcomponent=CLASS (by default the
 * manifest's HOME activity) is started; the visible view tree is printed and drawn into
 * target/screen.png. Services are created and started, receivers get their first broadcast, app
 * widget providers are placed as one widget. -Dapps="PACKAGE[=ACTION_OR_CATEGORY] ..." installs apps
 * first, each with a launcher activity PACKAGE.Main that also answers the given intent action, or
 * MAIN with the given category (android.intent.action.DIAL, android.intent.category.APP_BROWSER ...).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A phone-sized screen (Robolectric's default, 320x470, leaves the home screen's cells too short for labels).
@org.robolectric.annotation.Config(shadows = Start.ResolvingLauncherApps.class, qualifiers = "w360dp-h740dp")
public class Start {

    /** LauncherApps.resolveActivity over the apps installed as input (Robolectric's own shadow has none). */
    @org.robolectric.annotation.Implements(android.content.pm.LauncherApps.class)
    public static class ResolvingLauncherApps extends org.robolectric.shadows.ShadowLauncherApps {
        @org.robolectric.annotation.Implementation
        protected android.content.pm.LauncherActivityInfo resolveActivity(Intent intent, android.os.UserHandle user) {
            ComponentName component = intent.getComponent();
            for (android.content.pm.LauncherActivityInfo info
                    : getActivityList(component == null ? intent.getPackage() : component.getPackageName(), user)) {
                if (component == null || component.equals(info.getComponentName())) {
                    return info;
                }
            }
            return null;
        }
    }

    /**
     * AppWidgetManager.updateAppWidget for an id that no host holds does nothing, as Android's widget
     * service does (Robolectric's own shadow throws): the collection's editor pushes its time
     * preview for the widget id it was opened with, none when opened from the gallery. Set for every
     * run in robolectric.properties.
     */
    @org.robolectric.annotation.Implements(android.appwidget.AppWidgetManager.class)
    public static class DeviceAppWidgetManager extends ShadowAppWidgetManager {
        @org.robolectric.annotation.Implementation
        protected void updateAppWidget(int appWidgetId, android.widget.RemoteViews views) {
            java.util.Map<Integer, ?> held = org.robolectric.util.ReflectionHelpers.getField(this, "widgetInfos");
            if (held.containsKey(appWidgetId)) {
                super.updateAppWidget(appWidgetId, views);
            }
        }
    }

    static {
        // The content servers the app reads from: the stand-in in stubs/, up before the app starts.
        try {
            contentserver.ContentServer.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        String name = System.getProperty("component", "");
        if (name.isEmpty()) {
            name = homeActivity(app);
        }
        Class<?> type;
        try {
            type = Class.forName(name);
        } catch (ClassNotFoundException e) {
            System.out.println("cannot start " + name + ": the class is missing (not written yet, or on build/not-compiling.txt)");
            return;
        }
        installApps(app);
        // Shared storage is mounted, as on a phone (Robolectric reports it removed).
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        createProviders(app);
        View screen;
        if (Activity.class.isAssignableFrom(type)) {
            Intent intent = new Intent(app, type);
            Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().visible().get();
            settle();
            screen = activity.getWindow().getDecorView();
        } else if (Service.class.isAssignableFrom(type)) {
            Robolectric.buildService(type.asSubclass(Service.class), new Intent(app, type)).create().startCommand(0, 1);
            System.out.println("service started: " + name);
            return;
        } else if (AppWidgetProvider.class.isAssignableFrom(type)) {
            ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
            widgets.setAlwaysRecreateViewsDuringUpdate(true);
            int id = widgets.createWidget(type.asSubclass(AppWidgetProvider.class), initialLayout(app, type));
            settle();
            screen = widgets.getViewFor(id);
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST));
            screen.layout(0, 0, screen.getMeasuredWidth(), screen.getMeasuredHeight());
        } else if (BroadcastReceiver.class.isAssignableFrom(type)) {
            BroadcastReceiver receiver = (BroadcastReceiver) type.getDeclaredConstructor().newInstance();
            Intent intent = new Intent(System.getProperty("action", Intent.ACTION_BOOT_COMPLETED));
            receiver.onReceive(app, intent);
            ShadowLooper.idleMainLooper();
            System.out.println("receiver ran: " + name + " with " + intent.getAction());
            return;
        } else {
            System.out.println("cannot start " + name + ": not an activity, service, receiver or widget provider");
            return;
        }
        print(screen, "");
        save(screen);
    }

    /**
     * Runs the main looper for two seconds, so that what background threads hand back to it (images
     * that Glide loads, the content server's answers) reaches the screen before it is printed.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The apps given as input, installed as the package manager would list them. */
    private static void installApps(Application app) {
        for (String entry : System.getProperty("apps", "").trim().split("\\s+")) {
            if (entry.isEmpty()) {
                continue;
            }
            String[] parts = entry.split("=", 2);
            ComponentName component = new ComponentName(parts[0], parts[0] + ".Main");
            com.welrovan.LauncherModelTest.installApp(app, component, parts[0].substring(parts[0].lastIndexOf('.') + 1));
            if (parts.length == 2) {
                boolean action = parts[1].startsWith("android.intent.action.");
                android.content.IntentFilter filter = new android.content.IntentFilter(action ? parts[1] : Intent.ACTION_MAIN);
                filter.addCategory(Intent.CATEGORY_DEFAULT);
                if (!action) {
                    filter.addCategory(parts[1]);
                }
                shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
            }
            System.out.println("installed: " + component.flattenToShortString());
        }
    }

    /** The manifest's content providers, made before the component as Android makes them when the app's process starts. */
    private static void createProviders(Application app) throws Exception {
        android.content.pm.ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
        for (android.content.pm.ProviderInfo info : providers == null ? new android.content.pm.ProviderInfo[0] : providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(android.content.ContentProvider.class)).create(info);
        }
    }

    private static String homeActivity(Application app) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app.getPackageName());
        ActivityInfo info = app.getPackageManager().resolveActivity(home, 0).activityInfo;
        return info.name;
    }

    /** The initialLayout of the provider's appwidget-provider XML, else a plain framework layout. */
    private static int initialLayout(Application app, Class<?> type) throws Exception {
        android.os.Bundle meta = app.getPackageManager()
                .getReceiverInfo(new ComponentName(app, type), PackageManager.GET_META_DATA).metaData;
        int xml = meta == null ? 0 : meta.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
        if (xml != 0) {
            XmlResourceParser parser = app.getResources().getXml(xml);
            while (parser.next() != XmlResourceParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlResourceParser.START_TAG && "appwidget-provider".equals(parser.getName())) {
                    int layout = parser.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
                    if (layout != 0) {
                        return layout;
                    }
                }
            }
        }
        return android.R.layout.simple_list_item_1;
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID && (view.getId() >>> 24) != 0) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static void save(View view) throws Exception {
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof android.view.WindowManager.LayoutParams && (((android.view.WindowManager.LayoutParams) params).flags
                & android.view.WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0) {
            // The system draws the wallpaper behind such a window; Robolectric draws none, so a plain dark one.
            canvas.drawColor(0xFF37474F);
        }
        view.draw(canvas);
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getPath() + " (" + width + "x" + height + ")");
    }
}
