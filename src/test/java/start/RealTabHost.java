package start;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run as on a device (robolectric.properties registers it). Robolectric's own shadow
 * keeps tabs in a list of its own, adds no indicator views and looks the TabWidget up through the
 * activity, which finds none while a layout is still being inflated.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** TabHost.TabSpec as on a device: its indicator and content reach the real TabHost. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /**
     * TabActivity as on a device: getTabHost is the layout's own TabHost, set up when the content
     * is set (Robolectric's shadow hands out a new, empty TabHost without a TabWidget).
     */
    @Implements(android.app.TabActivity.class)
    public static class RealTabActivity extends org.robolectric.shadows.ShadowActivityGroup {
    }

    /**
     * LocalActivityManager for the tabs' activities: each tab's activity is created, started and
     * resumed as Robolectric starts any activity, and its window, not added to the window manager
     * of its own, becomes the tab's content (the framework's own embedding needs an ActivityThread
     * that Robolectric does not run).
     */
    @Implements(android.app.LocalActivityManager.class)
    public static class RealLocalActivityManager {
        @org.robolectric.annotation.Implementation
        protected android.view.Window startActivity(String id, android.content.Intent intent) throws ClassNotFoundException {
            Class<? extends android.app.Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class);
            return org.robolectric.Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().get().getWindow();
        }
    }
}
