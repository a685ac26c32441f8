package com.welrovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The all-apps drawer opens over the home screen with an icon per installed app; a tap starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppsCustomizePagedViewTest {

    static void collectIcons(View view, List<PagedViewIcon> icons) {
        if (view instanceof PagedViewIcon) {
            icons.add((PagedViewIcon) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectIcons(((ViewGroup) view).getChildAt(i), icons);
            }
        }
    }

    @Test
    public void drawerShowsInstalledAppsAndStartsTappedOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherModelTest.installApp(app, "com.example.maps", "Maps");
        LauncherModelTest.installApp(app, "com.example.mail", "Mail");
        Launcher launcher = LauncherModelTest.startLauncher();

        // What an upward fling on the dock does.
        launcher.showAllApps(true, true);
        View root = launcher.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        LauncherModelTest.settle();
        assertTrue(launcher.isAllAppsVisible());
        assertEquals(View.VISIBLE, launcher.appsCustomizeTabHost.getVisibility());

        List<PagedViewIcon> icons = new ArrayList<>();
        collectIcons(launcher.appsPagedView, icons);
        assertEquals(2, icons.size());
        AppInfo first = (AppInfo) icons.get(0).getTag();
        assertEquals("com.example.mail", first.componentName.getPackageName());

        icons.get(0).performClick();
        assertEquals(new ComponentName("com.example.mail", "com.example.mail.Main"),
                shadowOf(launcher).getNextStartedActivity().getComponent());
    }
}
