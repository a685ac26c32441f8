package androidx.lifecycle;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import app.dispatch3.EditWidgetConfig;
import app.sidebar2.BatteryInfoView;
import app.sidebar2.PopularAppsView;
import app.sidebar2.SidebarListFragment;
import app.ui.TaggedDispatcher;
import app.util.AppUtils;
import app.widget.DispatchReceiver;
import app.widget2.ClockWeatherView;
import app.widget3.WidgetPreviewView;
import app.widget5.FragmentTaskRunnable;
import app.widget5.WidgetLoadCallback;

import com.android.customization.model.color.ColorSectionController;
import com.android.wallpaper.util.WallpaperColorWrap;
import com.collection.dalnorio.customview.ShapeView;
import com.collection.dalnorio.edit.EditActivity;
import com.collection.dalnorio.widgets.WidgetWrapView;
import com.t.kkwidget.NiceClockWidgetView;
import com.t.kkwidget.NiceWeatherWidgetView;
import com.t.kkwidget.clock.ClockView;
import com.t.launcher.cool.R;
import com.t.launcher.widget.flip.FlipWidgetConfigBottomSheet;
import com.t.slidingmenu.BaseActivity;
import com.t.slidingmenu.CleanupToolView;
import com.t.slidingmenu.FavoriteAppContainerView;
import com.t.slidingmenu.RecentAppsContainerView;
import com.t.slidingmenu.ShortcutContainerView;
import com.t.slidingmenu.TaboolaNewsView;
import com.welrovan.ItemInfo2;
import com.welrovan.LauncherAppState;
import com.welrovan.LauncherKKWidgetHostView;
import com.welrovan.lib.theme.ThemeInstalledView;
import com.welrovan.lib.theme.ThemeOnlineView;

/**
 * The app's own posted work, parked in this package (not an AndroidX class). The kind picks what
 * runs; the target is the object the caller hands in.
 */
public final class PostedTask implements Runnable {
    public final Object target;
    public final int kind;

    public PostedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6: {
                // The weather refreshWeather just read is shown.
                ClockWeatherView view = (ClockWeatherView) target;
                if (view.weather != null) {
                    view.showWeatherIcons(view.weather);
                }
                return;
            }
            case 7:
                // The installed theme's wallpaper is set: the dialog goes and the list is redrawn.
                ((ThemeInstalledView) ((TaggedDispatcher) target).target).refresh();
                return;
            case 8:
                ((ThemeOnlineView) ((TaggedDispatcher) target).target).refresh();
                return;
            case 9:
                // The wallpaper changed a second ago: the local wallpaper list is read again.
                ((com.welrovan.lib.theme.WallpaperLocalView) ((DispatchReceiver) target).target).reload();
                return;
            case 10: {
                // The title counts the picked colours, of at most six.
                ColorSectionController controller = (ColorSectionController) target;
                if (controller.titleView != null) {
                    controller.titleView.setText(controller.activity.getString(
                            R.string.icon_color_section_title_up_to, controller.customOptions.size(), 6));
                }
                return;
            }
            case 11: {
                // The colour options are loaded: the pages show them.
                ColorSectionController controller = (ColorSectionController) ((TaggedDispatcher) target).target;
                controller.getMainAdapter().notifyDataSetChanged();
                controller.getPresetAdapter().notifyDataSetChanged();
                new PostedTask(controller, 10).run();
                return;
            }
            case 12: {
                // Every shape bitmap is ready: the shape list shows them.
                RecyclerView list = (RecyclerView) ((ShapeView) target).getBinding().second;
                if (list.getAdapter() != null) {
                    list.getAdapter().notifyDataSetChanged();
                }
                return;
            }
            case 16:
            case 17:
                rebindThemedWidget();
                return;
            case 18:
                // Two seconds after attaching, the time is drawn again and the second hand starts.
                ((ClockView) target).onTimeChange();
                return;
            case 24:
                ((FlipWidgetConfigBottomSheet) target).configWidgetList();
                return;
            case 26: {
                WidgetPreviewView view = (WidgetPreviewView) target;
                if (view.weatherCache != null) {
                    view.bindWeather(view.styleMode, view.weatherCache);
                }
                return;
            }
            case 27:
                // The widget list failed to load: the same as the loading time-out.
                new FragmentTaskRunnable(((WidgetLoadCallback) target).fragment, 0).run();
                return;
            case 28:
                readWallpaperColors();
                return;
            case 29:
                buildSidebar();
                return;
            default:
                return;
        }
    }

    /**
     * Kinds 16 and 17: the clock or weather widget's theme was just saved; its wrap view is bound
     * to the config of that theme and takes the widget's stored colours, as when it is created.
     */
    private void rebindThemedWidget() {
        View host = (View) target;
        WidgetWrapView wrapView = kind == 16 ? ((NiceClockWidgetView) host).wrapView : ((NiceWeatherWidgetView) host).wrapView;
        Object tag = host.getTag();
        if (wrapView == null || !(tag instanceof ItemInfo2)) {
            return;
        }
        int id = (int) ((ItemInfo2) tag).id;
        ArrayList<EditWidgetConfig> configs = new ArrayList<>();
        String theme;
        if (kind == 16) {
            theme = AppUtils.Companion.getWidgetClockTheme(id, host.getContext());
            String size = "Clock7".equals(theme) || "Clock8".equals(theme) ? "4x2" : "2x2";
            if ("kk_clock_theme_key_default_first".equals(theme)) {
                theme = "Clock1";
            }
            EditActivity.Companion.addClockItems(configs, size, theme);
        } else {
            theme = AppUtils.Companion.getWeatherWidgetTheme(id, host.getContext());
            String size = "Weather5".equals(theme) || "Weather6".equals(theme) ? "4x2" : "2x2";
            EditActivity.Companion.addWeatherItems(size, configs);
        }
        if (configs.isEmpty()) {
            return;
        }
        EditWidgetConfig selected = configs.get(0);
        for (EditWidgetConfig config : configs) {
            if (android.text.TextUtils.equals(config.type, theme)) {
                selected = config;
                break;
            }
        }
        wrapView.bindConfig(selected, null, null, id);
        ((LauncherKKWidgetHostView) host).onItemsUpdated(AppUtils.Companion.getWidgetColorList(id, host.getContext()));
    }

    /** Kind 28, on the worker thread: the wallpaper colours, then the workspace. */
    private void readWallpaperColors() {
        BaseActivity activity = (BaseActivity) target;
        WallpaperManager manager = activity.getSystemService(WallpaperManager.class);
        WallpaperColors system = manager.getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
        if (system != null) {
            WallpaperColorWrap.homeColors = WallpaperColorWrap.fromWallpaperColors(system);
        }
        WallpaperColors lock = manager.getWallpaperColors(WallpaperManager.FLAG_LOCK);
        if (lock != null) {
            WallpaperColorWrap.lockColors = WallpaperColorWrap.fromWallpaperColors(lock);
        }
        LauncherAppState.getInstance(activity).model.loadWorkspace();
    }

    /**
     * Kind 29: the sidebar's rows, in order (system state, favourite, recent and popular apps,
     * shortcuts, the cleanup tool, news); the fragment's adapter lists them. The rows are views
     * that make their own Handlers and observers, so they are made on the main thread while this
     * background task waits.
     */
    private void buildSidebar() {
        SidebarListFragment fragment = (SidebarListFragment) target;
        if (fragment.activity == null) {
            return;
        }
        FutureTask<Void> rows = new FutureTask<>(() -> addSidebarRows(fragment), null);
        fragment.activity.runOnUiThread(rows);
        try {
            rows.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
    }

    private static void addSidebarRows(SidebarListFragment fragment) {
        ArrayList containers = new ArrayList();
        fragment.sidebarController = new BatteryInfoView(fragment.activity);
        containers.add(fragment.sidebarController);
        fragment.favoriteContainer = new FavoriteAppContainerView(fragment.activity, false);
        containers.add(fragment.favoriteContainer);
        containers.add(new RecentAppsContainerView(fragment.activity, null));
        containers.add(new PopularAppsView(fragment.activity));
        containers.add(new ShortcutContainerView(fragment.activity, null));
        containers.add(new CleanupToolView(fragment.activity, null));
        fragment.newsView = new TaboolaNewsView(fragment.activity, null);
        containers.add(fragment.newsView);
        fragment.containers.clear();
        fragment.containers.addAll(containers);
    }
}
