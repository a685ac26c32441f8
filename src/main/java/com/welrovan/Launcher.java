package com.welrovan;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.core.content.ContextCompat;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.widget.Toast;
import app.launcher.util.LongSparseMap;
import com.welrovan.library.LibraryController;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import app.pinyin.PinyinHelper;
import app.pinyin.ShortcutInfo2;
import app.freestyle.FreeStyleWidget;
import app.viewmodel.IconViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.launcher.LauncherHelper;
import util.DimenUtils;
import android.animation.AnimatorSet;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import com.t.launcher.cool.R;
import com.t.launcher.alive.AliveJobService;

import app.blur.LauncherState;
import app.click.BaseSettings;
import app.jalraro.util.EffectUtils;
import app.util.AppUtils;
import com.lib.jalraro.JalraRoGLSurfaceView;
import com.lib.jalraro.JalraRoSurfaceView;
import com.lib.jalraro.fingerslideanim.CalteZaItem;
import com.lib.jalraro.fingerslideanim.FingerSlideAnimView;
import com.lib.request.Request;
import app.calteza.CalteZaLoadCallback;

import java.util.ArrayList;

/**
 * The home screen (the HOME and LAUNCHER activity): the workspace pages with their page
 * indicator. The static flags mirror the launcher's settings for the views that read them.
 */
public class Launcher extends com.t.slidingmenu.BaseActivity implements ActivityHost, View.OnClickListener, View.OnLongClickListener, LauncherItemRef {
    /** When the launcher was last in front; read by AliveJobService. */
    public static final String PREF_LAST_ALIVE_TIME = "pref_last_alive_time";

    /** The workspace is showing (state 1), all apps (2), edit mode (3) or a folder (4). */
    public static int currentState = 1;
    public static boolean WETASK;
    public static boolean isTeaching;
    public static boolean showGuide;
    public static boolean accessibilityEnabled;
    public static boolean isAccessibilityMode;
    public static boolean announceEnabled;
    public static boolean allAppsEnabled = true;
    public static boolean allowTwoLineLabels;
    public static float animationDurationScale = 1f;
    public static int animationStyle;
    /** The drawer shows its groups (the groups screen's checked ones) as tabs with pages of their own. */
    public static boolean appGroupsEnabled = true;
    public static boolean guestMode;
    public static boolean immersiveMode;
    public static boolean forceLightStatusBar;
    public static boolean isSmallPhone;
    public static boolean isTablet;
    public static boolean touchBlocked;
    public static boolean returnToToolbox;
    public static boolean pendingThemeRefresh;
    public static boolean rulerPageChange;
    public static boolean editModeTabChanged;
    public static int dialogClickCount;
    public static boolean disablePageEffects;
    public static boolean slideTransition;
    public static boolean dockGesturesEnabled;
    public static boolean folderGesturesEnabled;
    public static boolean dockUpDownEnabled;
    public static boolean folderShadowEnabled;
    public static boolean shadowEnabled;
    public static boolean showLabelsFlag = true;
    public static boolean hasFolderCover;
    public static int dragMode;
    public static boolean drawerBackgroundEnabled;
    public static int drawerBackgroundColor;
    /** Drawer style: 1 paged, 2 vertical list, 3 sections. */
    public static int sDrawerMode;
    public static boolean sDrawerSlideMode;
    public static int sLibraryState;
    public static boolean sPostedFlag;
    /** A drawer tab goes straight to its pages (a group's tab to the group's), without the cross-fade. */
    public static boolean sSkipTabAnimation = true;
    public static boolean sTabChanged;
    public static boolean sUseRulerMargins;
    public static int longPressTimeout = ViewConfiguration.getLongPressTimeout();
    public static Point screenSize;
    /** The wallpaper as last read, shared by the views that draw blurred or tinted copies of it. */
    public static BitmapDrawable wallpaperDrawable;
    public static BitmapDrawable cachedWallpaper;
    public static BitmapDrawable cachedDrawable;
    public static BitmapDrawable cachedBitmapDrawable;
    public static BitmapDrawable sharedDrawable;
    public static BitmapDrawable sharedBitmapDrawable;
    public static BitmapDrawable sBitmapDrawable;
    public static BitmapDrawable sIconDrawable;
    public static BitmapDrawable defaultWidgetDrawable;
    public static BitmapDrawable roundMask;

    public Workspace workspace;
    public PagedView pagedView;
    /** The chosen live effects, drawn over the wallpaper behind the workspace. */
    public JalraRoSurfaceView effectSurfaceView;
    public JalraRoGLSurfaceView effectGLSurfaceView;
    /** The chosen magic finger effect, drawn over the workspace along the finger. */
    public FingerSlideAnimView fingerSlideAnimView;
    /** The blurred wallpaper shared by the launcher's blur views. */
    public LauncherState launcherState;
    public View launcherView;
    public View contentView;
    public View rootView;
    public View overlayView;
    public View defaultDesktopView;
    public View guideView;
    public View searchBar;
    public View menuLayout;
    public View menuMask;
    public ViewGroup widgetContainer;
    public LayoutInflater inflater;
    public SharedPreferences sharedPrefs;
    public AppWidgetManager appWidgetManager;
    public AnimatorSet stateAnimation;
    public Runnable delayedRunnable;
    public ActivityResultLauncher pickMediaLauncher;
    public final ArrayList<Integer> pendingIds = new ArrayList<>();
    /** The receivers onCreate registers, unregistered in onDestroy. */
    public final ArrayList<android.content.BroadcastReceiver> receivers = new ArrayList<>();
    public final ArrayList highlightedIcons = new ArrayList();
    public final ArrayList themedIconViews = new ArrayList();
    /** 1 workspace, 2 all apps, 3 edit mode, 4 folder open. */
    public int state = 1;
    public boolean paused;
    public boolean isPaused;
    public boolean onResumeNeedsLoad;
    public boolean reloadPending;
    public boolean isChangingState;
    public boolean isTransitioning;
    public boolean menuShowing;
    public boolean searchBarVisible = true;
    public boolean statusBarColorLocked;
    public boolean widgetResizeBlocked;
    public boolean showOutOfSpace;
    public boolean scaleFolderIcons;
    public boolean iconScaleEnabled;
    public float transitionTranslationY = -1f;
    /** Where the item being added (a widget or shortcut picked in edit mode) is to go. */
    public final CellItemInfo pendingAddInfo = new CellItemInfo();

    /** The Launcher that context belongs to (a view's context may wrap it). */
    public static Launcher getLauncher(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Launcher) {
                return (Launcher) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Launcher getInstance(Context context) {
        return getLauncher(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A folder left with one app is replaced by that app's icon on the pages (Folder.reconcileContents).
        Folder.animateDropToWorkspace = true;
        launcherState = LauncherState.getInstance(this);
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        inflater = getLayoutInflater();
        appWidgetManager = AppWidgetManager.getInstance(this);
        screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        launcherView = inflater.inflate(R.layout.launcher, null);
        setContentView(launcherView);
        contentView = findViewById(android.R.id.content);
        rootView = launcherView;
        workspace = (Workspace) launcherView.findViewById(R.id.workspace);
        pagedView = workspace;
        setupViews();
        workspace.pageIndicator = (PageIndicator) launcherView.findViewById(R.id.page_indicator);
        effectSurfaceView = (JalraRoSurfaceView) launcherView.findViewById(R.id.surface_view);
        effectGLSurfaceView = (JalraRoGLSurfaceView) launcherView.findViewById(R.id.glsurface_view);
        setLiveEffect();
        // The stored magic finger effect, from the list edit mode's Magic finger page shows (CalteZaAdapter).
        fingerSlideAnimView = (FingerSlideAnimView) launcherView.findViewById(R.id.finger_slide_anim_view);
        Request.Companion.fetchData(this, com.bumptech.glide.d_2.MAGIC_FINGER_URL, "magic_finger", "magic_finger", new CalteZaLoadCallback(fingerSlideAnimView,
                sharedPrefs.getString("pref_magic_finger_position_name", "none")), CalteZaItem.class);
        // The effect screens' Done and the effect lists say another effect was chosen.
        ContextCompat.registerReceiver(this, keep(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setLiveEffect();
            }
        }), new IntentFilter("action_change_live_effect_item"), ContextCompat.RECEIVER_NOT_EXPORTED);
        IntentFilter toolboxFilter = new IntentFilter("com.t.launcher.ACTION_TOOLBOX_HIDE_APPS");
        toolboxFilter.addAction("com.t.launcher.ACTION_TOOLBOX_COOL_HELP");
        toolboxFilter.addAction("com.t.launcher.ACTION_TOUCHER_ADD_FAVORITE_APPS");
        toolboxFilter.addAction("com.t.launcher.ACTION_TOUCHER_CHANGE_BRIGHTNESS");
        ContextCompat.registerReceiver(this, keep(new app.receivers.DispatchReceiver(this, 16)),
                toolboxFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Leaving the hidden apps (HideAppsShowActivity sends ACTION_SHOW_WORKSPACE) shows the pages again.
        // The drawer takes the hidden list as it is now; when hidden apps' icons were taken off the
        // pages too (LauncherModel.hideAppsByPackage's flag), the pages load again.
        ContextCompat.registerReceiver(this, keep(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showWorkspace(true, false);
                if (sharedPrefs.getBoolean("pref_hide_apps_launcher_is_restart", false)) {
                    sharedPrefs.edit().putBoolean("pref_hide_apps_launcher_is_restart", false).apply();
                    model.loadWorkspace();
                }
                ArrayList apps = (ArrayList) ((ArrayList) model.loaderInfo.data).clone();
                java.util.Collections.sort(apps, AppsCustomizePagedView.getAppComparator(Launcher.this));
                bindAllApplications(apps);
            }
        }), new IntentFilter(getPackageName() + ".ACTION_SHOW_WORKSPACE"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // A drawer folder dropped on the pages (AppsCustomizePagedView.finishDrag) becomes a home folder.
        ContextCompat.registerReceiver(this, keep(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                addDrawerFolder(intent);
            }
        }), new IntentFilter("com.t.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // The icon editor (EditInfoActivity) sends its result as a broadcast.
        ContextCompat.registerReceiver(this, keep(new app.receivers.DispatchReceiver(this, 17)),
                new IntentFilter("_editinfo_action"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // The colour theme's screen says its settings are done (ThemeClickListener): the icons take them.
        ContextCompat.registerReceiver(this, keep(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshIconTheme();
            }
        }), new IntentFilter("com.t.launcher.ACTION_COLOR_THEME_SETTING"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // A theme applied in the store (its preview, its installed and online tabs) gives the icons
        // its package and its folder at once, as the broadcast names them.
        ContextCompat.registerReceiver(this, keep(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                launcher.prefs.LauncherPrefs.setThemePackageName(Launcher.this, intent.getStringExtra("EXTRA_THEME_PKG"));
                LauncherAppState.getInstance(Launcher.this).iconCache.setThemeRootName(intent.getStringExtra("EXTRA_THEME_FILE_NAME"));
                refreshIconTheme();
            }
        }), new IntentFilter("ACTION_APPLY_THEME"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // The groups screen saves the drawer's groups and says so (LauncherPrefs.setDrawerGroupsEnable).
        ContextCompat.registerReceiver(this, keep(new app.receivers.DispatchReceiver(this, 18)),
                new IntentFilter("com.t.launcher.ACTION_GROUPS_CHANGE"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // A long press on the pendulums effect (NewtonCradleEffect) opens edit mode on its effect view.
        ContextCompat.registerReceiver(this, keep(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                workspace.setEditing(true);
                editModeTabHost.switchMode(4);
            }
        }), new IntentFilter("goto_effect_container_view_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // The keep-alive job looks every two hours whether the launcher has been away that long.
        ((android.app.job.JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE)).schedule(
                new android.app.job.JobInfo.Builder(1, new ComponentName(this, AliveJobService.class))
                        .setPeriodic(2 * android.text.format.DateUtils.HOUR_IN_MILLIS).build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        effectSurfaceView.onResume();
        effectGLSurfaceView.onResume();
        paused = false;
        isPaused = false;
        for (Runnable r : new ArrayList<>(bindOnResume)) {
            r.run();
        }
        bindOnResume.clear();
        // The model asked for a reload while the launcher was away (LauncherModel's broadcasts).
        if (onResumeNeedsLoad) {
            onResumeNeedsLoad = false;
            model.startLoader(-1, false);
        }
        // The customization picker changed how icons look (GridCustomizationsProvider).
        if (pendingThemeRefresh) {
            refreshIconTheme();
        }
        // Gesture actions are a premium feature: without it a double tap opens the gesture settings.
        Workspace.useGestureAction = com.bumptech.glide.d_2.T(this);
        sharedPrefs.edit().putLong(PREF_LAST_ALIVE_TIME, System.currentTimeMillis()).apply();
        // About > User guide (pref_user_guide) shows the guide over the home screen once.
        if (sharedPrefs.getBoolean("pref_user_guide", false)) {
            sharedPrefs.edit().putBoolean("pref_user_guide", false).apply();
            showUserGuide();
        }
    }

    /**
     * Gives the effect views the stored home screen, edge and picture effects, each the effect
     * EffectUtils finds by its key; "none" shows nothing.
     */
    public void setLiveEffect() {
        ArrayList<BaseSettings> effects = new ArrayList<>();
        effects.add(EffectUtils.findEffectByKey(AppUtils.getJalraRoName(this)));
        effects.add(EffectUtils.findEffectByKey(sharedPrefs.getString("pref_edge_effect_name", "none")));
        effects.add(EffectUtils.findEffectByKey(AppUtils.getPhotoEffectName(this)));
        effectSurfaceView.setEffects(effects);
        effectGLSurfaceView.setEffects(effects);
    }

    /** Each touch goes to the effect views first (as JalraRoSettingActivity's does), then to the pages. */
    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
        fingerSlideAnimView.onTouchEvent(ev);
        effectGLSurfaceView.forwardTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The icons' look changed (theme, icon pack, shapes, colours): the icon cache takes the stored
     * theme and its settings again and the model loads and binds every icon anew.
     */
    public void refreshIconTheme() {
        pendingThemeRefresh = false;
        IconCache cache = LauncherAppState.getInstance(this).iconCache;
        cache.themePackage = launcher.prefs.LauncherPrefs.getThemePackageNameOrDefault(this);
        cache.iconPackLoader = new app.iconpack.IconPackLoader(true);
        cache.reloadThemeSettings();
        cache.resetCache();
        // On the loader's thread, so the pack is read before the loader makes the icons.
        LauncherModel.loaderHandler.post(new app.tasks.TaskRunnable(14, cache, getApplicationContext()));
        model.loadWorkspace();
    }

    /** The user guide's panel: Play runs the teaching animations, Help opens the help, Close hides it. */
    public void showUserGuide() {
        if (guideView == null) {
            com.t.blurfilter.TeachingView teaching = (com.t.blurfilter.TeachingView)
                    inflater.inflate(R.layout.teaching_view, (ViewGroup) launcherView, false);
            ((ViewGroup) launcherView).addView(teaching);
            teaching.findViews();
            teaching.button.setOnClickListener(new app.teaching.TeachingClickListener(teaching, 0));
            teaching.findViewById(R.id.teaching_close).setOnClickListener(new app.teaching.TeachingClickListener(teaching, 1));
            teaching.findViewById(R.id.teaching_help).setOnClickListener(new app.teaching.TeachingClickListener(teaching, 2));
            guideView = teaching;
        }
        showGuide = isTeaching = WETASK = true;
        guideView.setVisibility(View.VISIBLE);
        guideView.bringToFront();
        // The panel as the teaching steps leave it when they are done.
        new app.sidebar2.TaskRunnable(((com.t.blurfilter.TeachingView) guideView).startRunnable, 25).run();
    }

    @Override
    protected void onPause() {
        effectSurfaceView.onPause();
        effectGLSurfaceView.onPause();
        super.onPause();
        paused = true;
        isPaused = true;
    }

    /** A destroyed launcher (recreated for a configuration or theme change) no longer hears its broadcasts. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        for (android.content.BroadcastReceiver receiver : receivers) {
            unregisterReceiver(receiver);
        }
        sharedPrefs.unregisterOnSharedPreferenceChangeListener(sortListener);
    }

    /** receiver, kept to be unregistered in onDestroy. */
    private android.content.BroadcastReceiver keep(android.content.BroadcastReceiver receiver) {
        receivers.add(receiver);
        return receiver;
    }

    public void onWorkspacePageChanged(int page) {
        PageIndicator indicator = workspace == null ? null : workspace.pageIndicator;
        if (indicator != null) {
            indicator.setActivePage(page);
        }
    }

    @Override
    public Launcher getLauncher() {
        return this;
    }

    @Override
    public Workspace getWorkspace() {
        return workspace;
    }

    /** Forgets where the last added item was to go. */
    public void resetAddInfo() {
        pendingAddInfo.container = -1;
        pendingAddInfo.screenId = -1;
        pendingAddInfo.cellX = pendingAddInfo.cellY = -1;
        pendingAddInfo.spanX = pendingAddInfo.spanY = -1;
        pendingAddInfo.minSpanX = pendingAddInfo.minSpanY = -1;
        pendingAddInfo.dropPos = null;
    }

    /** Gestures on the dock run only while the workspace itself shows. */
    public boolean isDockGestureEnabled() {
        return isWorkspaceVisible();
    }

    public boolean isAllAppsVisible() {
        return state == 2;
    }

    public boolean isWorkspaceVisible() {
        return state == 1;
    }

    /** After a drag the screen follows the sensor again (the app's default orientation). */
    public void unlockScreenOrientation(boolean immediate, boolean animate) {
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * A drop or an add found no room on the page: the user is told so. pageFull is what isOccupied
     * said about the page (callers that already know pass false).
     */
    public void setDragHintVisible(boolean pageFull) {
        android.widget.Toast.makeText(this, R.string.out_of_space, android.widget.Toast.LENGTH_SHORT).show();
    }

    /** Tells v, if it takes part in the change between workspace, drawer and edit mode, that the change is about to begin. */
    public void dispatchTransitionPrepare(View v, boolean animated, boolean toWorkspace) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionPrepare(this, animated, toWorkspace);
        }
    }

    /** Tells v that the change's animation started. */
    public void dispatchTransitionStart(View v, boolean animated, boolean toWorkspace) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionStart(this, animated, toWorkspace);
        }
    }

    /** Tells v that the change ended. */
    public void dispatchTransitionEnd(View v, boolean animated, boolean toWorkspace) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionEnd(this, animated, toWorkspace);
        }
    }

    public boolean isWorkspaceLocked() {
        return workspace == null || paused;
    }

    public boolean isDraggingEnabled() {
        return !isWorkspaceLocked();
    }

    public boolean isAllAppsSuppressed() {
        return !allAppsEnabled;
    }

    public boolean isLibraryBlocked() {
        return isChangingState || isTransitioning;
    }

    // ---- the rest of the home screen (drafted until DragLayer, Folder, FolderIcon, Hotseat and
    // the model compile) ----

    /** Every folder on the home screen by its id (also known as folderInfos). */
    public static final HashMap<Long, FolderInfo> folders = new HashMap<>();
    public static final HashMap<Long, FolderInfo> folderInfos = folders;
    /** Items the model bound while the launcher was paused, bound again on resume. */
    public static LongSparseMap sPendingBinds = new LongSparseMap();
    public static LongSparseMap pendingCheckedItems = new LongSparseMap();
    /** Runs queued by waitUntilResume for the next resume. */
    public final ArrayList<Runnable> bindOnResume = new ArrayList<>();

    public DragLayer dragLayer;
    public Hotseat hotseat;
    public DragSession dragController;
    public LauncherAppWidgetHost appWidgetHost;
    public LauncherModel model;
    public IconCache iconCache;
    public AppsCustomizeTabHost appsCustomizeTabHost;
    public AppsCustomizePagedView appsPagedView;
    public AppsCustomizePagedView pagedAppsView;
    public PagedViewWithDraggableItems draggablePage;
    public LibraryController libraryController;
    public SearchDropTargetBar dropTargetBar;
    public EditInfoDialog editInfoDialog;
    public GestureDialogHelper gestureDialogHelper;
    public AppWidgetProviderInfo pendingAddWidgetProviderInfo;
    /** Counts and logs app launches (stats.log, launches.log). */
    public LauncherHelper launchTracker;
    /** Edit mode's panel (layout/launcher's edit_mode_tabhost): widgets, apps, grid sizes. */
    public EditModeTabHost editModeTabHost;

    /** Builds the home screen inside the drag layer and starts loading the model. */
    public void setupViews() {
        dragLayer = (DragLayer) launcherView.findViewById(R.id.drag_layer);
        dragLayer.launcher = this;
        dragLayer.dragManager = new DragManager(dragLayer);
        dragController = new DragSession(this);
        dragController.dropTarget = workspace;
        workspace.longClickListener = this;
        pickMediaLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia(),
                new app.tasks.DelegatingCallback(this, 13));
        hotseat = (Hotseat) launcherView.findViewById(R.id.hotseat);
        hotseat.rebuildCells(Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString("pref_dock_pages", "1")));
        dropTargetBar = (SearchDropTargetBar) launcherView.findViewById(R.id.search_drop_target_bar);
        dragController.addDropTarget(workspace);
        searchBar = launcherView.findViewById(R.id.qsb_bar);
        if (dropTargetBar != null) {
            dropTargetBar.setSearchBar(searchBar);
            dragController.addDragListener(dropTargetBar);
            if (dropTargetBar.deleteTarget instanceof DeleteDropTarget) {
                dragController.addDragListener(dropTargetBar.deleteTarget);
                dragController.addDropTarget(dropTargetBar.deleteTarget);
            }
        }
        appsCustomizeTabHost = (AppsCustomizeTabHost) launcherView.findViewById(R.id.apps_customize_pane);
        if (appsCustomizeTabHost != null) {
            appsPagedView = appsCustomizeTabHost.pagedView;
            appsPagedView.launcher2 = this;
            appsCustomizeTabHost.setVisibility(View.INVISIBLE);
            searchView = (AppsSearchView) appsCustomizeTabHost.findViewById(R.id.apps_search_view);
        }
        sharedPrefs.registerOnSharedPreferenceChangeListener(sortListener);
        // The swipe between the home screen and the drawer, offered every touch by the drag layer.
        dragLayer.allAppsController = new com.t.launcher.allapps.AllAppsTransitionController(this);
        dragLayer.allAppsController.workspace = workspace;
        dragLayer.allAppsController.hotseat = hotseat;
        dragLayer.allAppsController.appsTabHost = appsCustomizeTabHost;
        appWidgetHost = new LauncherAppWidgetHost(this, LauncherAppWidgetHost.HOST_ID);
        launchTracker = new LauncherHelper(this);
        LauncherAppState app = LauncherAppState.getInstance(this);
        model = app.model;
        iconCache = app.iconCache;
        ShortcutInfo2.iconCache = new ViewModelProvider(this).get(IconViewModel.class);
        editModeTabHost = (EditModeTabHost) launcherView.findViewById(R.id.edit_mode_tabhost);
        widgetsView = launcherView.findViewById(R.id.widgets_view);
        editModeTabHost.contentPane.attachLauncher(this);
        editModeTabHost.contentPane.populateItems(new ArrayList());
        // The loader may bind the apps at once (bindAllApplications fills edit mode's Apps list).
        model.callbacksRef = new WeakReference<>(this);
        model.startLoader(-1, false);
    }

    public DeviceProfile getDeviceProfile() {
        return (DeviceProfile) LauncherAppState.getInstance(this).dispatcher.target;
    }

    public DragSession getDragController() {
        return dragController;
    }

    public DragLayer getDragLayer() {
        return dragLayer;
    }

    // ---- what the model binds ----

    /** Puts the items the model loaded (apps, shortcuts, folders, widgets) on their pages. */
    public void bindItems(ArrayList items) {
        // The loader's all-apps list comes this way too (TaskRunner kind 9): the drawer takes it.
        if (!items.isEmpty() && items.get(0) instanceof AppInfo) {
            bindAllApplications(items);
            return;
        }
        for (Object o : items) {
            ItemInfo2 item = (ItemInfo2) o;
            if (item.container == -100 && workspace.getScreenWithId(item.screenId) == null) {
                workspace.insertNewWorkspaceScreen(workspace.getChildCount(), item.screenId);
            }
            if (item instanceof FolderInfo) {
                FolderInfo folderInfo = (FolderInfo) item;
                // An expanded folder comes back expanded, over its 2 x 2 or 3 x 1 cells.
                FolderIcon icon = FolderIcon.inflateFolderIconWithLayout(R.layout.folder_icon, this, getCellLayout(item.container, item.screenId), folderInfo);
                folders.put(folderInfo.id, folderInfo);
                workspace.addInScreen(icon, item.container, item.screenId, item.cellX, item.cellY, item.spanX, item.spanY, false, false);
            } else if (item instanceof AppWidgetInfo) {
                bindAppWidget((AppWidgetInfo) item);
            } else if (item instanceof ItemInfo) {
                View shortcut = createShortcut(getCellLayout(item.container, item.screenId), (ItemInfo) item);
                workspace.addInScreen(shortcut, item.container, item.screenId, item.cellX, item.cellY, 1, 1, false, false);
            }
        }
        workspace.requestLayout();
    }

    /** Items added while running (an installed app, a pinned shortcut): new pages first. */
    public void bindItemsAdded(ArrayList newScreens, ArrayList<ItemInfo2> addedWorkspace,
            ArrayList<ItemInfo2> addedOther, ArrayList addedApps) {
        if (newScreens != null) {
            for (Object id : newScreens) {
                long screenId = (Long) id;
                if (workspace.getScreenWithId(screenId) == null) {
                    workspace.insertNewWorkspaceScreen(workspace.getChildCount(), screenId);
                }
            }
        }
        if (addedWorkspace != null && !addedWorkspace.isEmpty()) {
            bindItems(addedWorkspace);
        }
        if (addedOther != null && !addedOther.isEmpty()) {
            bindItems(addedOther);
        }
        if (addedApps != null && appsPagedView != null) {
            appsPagedView.invalidatePageData(appsPagedView.currentPage, true);
        }
    }

    /** Items whose title or icon changed: their views take the new values. */
    public void bindItemsUpdated(ArrayList items) {
        for (Object o : items) {
            ItemInfo2 item = (ItemInfo2) o;
            CellLayout layout = getCellLayout(item.container, item.screenId);
            if (layout == null) {
                continue;
            }
            ShortcutAndWidgetContainer children = layout.getShortcutsAndWidgets();
            for (int i = 0; i < children.getChildCount(); i++) {
                View child = children.getChildAt(i);
                if (child.getTag() instanceof ItemInfo2 && ((ItemInfo2) child.getTag()).id == item.id
                        && child instanceof BubbleTextView && item instanceof ItemInfo) {
                    ((BubbleTextView) child).applyShortcutInfo((ItemInfo) item, iconCache);
                }
            }
        }
    }

    /** Apps added, changed or removed: the drawer reloads and, if asked, the pages rebind. */
    public void bindUpdates(ArrayList added, ArrayList removed, boolean rebind) {
        if (removed != null) {
            for (Object o : removed) {
                if (o instanceof ItemInfo2) {
                    ItemInfo2 item = (ItemInfo2) o;
                    CellLayout layout = getCellLayout(item.container, item.screenId);
                    if (layout != null) {
                        ShortcutAndWidgetContainer children = layout.getShortcutsAndWidgets();
                        for (int i = children.getChildCount() - 1; i >= 0; i--) {
                            View child = children.getChildAt(i);
                            if (child.getTag() == item) {
                                layout.removeViewInLayout(child);
                            }
                        }
                    }
                }
            }
        }
        if (added != null && rebind) {
            bindItems(added);
        }
        if (appsPagedView != null) {
            // The drawer drops the removed apps and takes the added ones in their sorted places.
            if (appsPagedView.allAppItems != null) {
                if (removed != null) {
                    ArrayList removedApps = new ArrayList();
                    for (Object o : removed) {
                        if (o instanceof AppInfo) {
                            removedApps.add(o);
                        }
                    }
                    appsPagedView.removeApps(removedApps, true);
                }
                if (added != null) {
                    appsPagedView.allAppItems.addAll(added);
                    appsPagedView.resortApps();
                }
            }
            appsPagedView.invalidatePageData(appsPagedView.currentPage, true);
        }
        // Edit mode's Apps list takes the model's apps as they are now.
        ArrayList apps = (ArrayList) ((ArrayList) model.loaderInfo.data).clone();
        java.util.Collections.sort(apps, AppsCustomizePagedView.getAppComparator(this));
        bindEditModeApps(apps);
    }

    public void bindAppWidget(AppWidgetInfo item) {
        bindAppWidgetInfo(item);
    }

    /** Makes the view of a placed widget and puts it in its cells. */
    public void bindAppWidgetInfo(AppWidgetInfo item) {
        View view;
        if (item.itemType == 5) {
            view = WidgetHelper.createWidgetView(item.appWidgetId, item.id, this);
            item.placeholderView = view;
        } else {
            AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo(item.appWidgetId);
            view = info == null ? null : appWidgetHost.createView(this, item.appWidgetId, info);
        }
        if (view == null) {
            return;
        }
        view.setTag(item);
        workspace.addInScreen(view, item.container, item.screenId, item.cellX, item.cellY, item.spanX, item.spanY,
                false, false);
    }

    /** A widget the user just bound: its view is placed where the pending add was to go. */
    public void completeAddAppWidget(int appWidgetId, LauncherAppWidgetInfo info, AppWidgetHostView hostView,
            AppWidgetProviderInfo providerInfo) {
        if (hostView == null) {
            hostView = appWidgetHost.createView(this, appWidgetId, providerInfo);
        }
        info.hostView = hostView;
        hostView.setTag(info);
        workspace.addInScreen(hostView, pendingAddInfo.container, pendingAddInfo.screenId, pendingAddInfo.cellX,
                pendingAddInfo.cellY, info.spanX, info.spanY, false, false);
        resetAddInfo();
    }

    /** A shortcut (an app or an action) added from edit mode on the current page. */
    public void addShortcut(ItemInfo info) {
        CellLayout layout = workspace.getCurrentCellLayout();
        int[] cell = new int[2];
        if (layout == null || !layout.findCellForSpan(1, 1, cell)) {
            Toast.makeText(this, R.string.out_of_space, Toast.LENGTH_SHORT).show();
            return;
        }
        long screenId = workspace.getScreenId(layout);
        LauncherModel.addItemToDb(this, info, -100, screenId, cell[0], cell[1]);
        View view = createShortcut(layout, info);
        workspace.addInScreen(view, -100, screenId, cell[0], cell[1], 1, 1, false, false);
    }

    /** Adds an app's intent as a shortcut at the given cell (edit mode's app list). */
    public void addIntentItem(Intent intent, int container, long screenId, int cellX, int cellY) {
        // An app's item takes the drawer's title and icon.
        ComponentName component = intent.getComponent();
        ItemInfo info = component == null ? new ItemInfo() : appItem(component);
        info.intent = intent;
        info.itemType = 0;
        if (info.title == null) {
            info.title = "";
        }
        LauncherModel.addItemToDb(this, info, container, screenId, cellX, cellY);
        CellLayout layout = getCellLayout(container, screenId);
        workspace.addInScreen(createShortcut(layout, info), container, screenId, cellX, cellY, 1, 1, false, false);
    }

    public BubbleTextView createShortcut(CellLayout parent, ItemInfo info) {
        BubbleTextView view = (BubbleTextView) getLayoutInflater().inflate(R.layout.application,
                parent == null ? null : parent.getShortcutsAndWidgets(), false);
        view.applyShortcutInfo(info, iconCache);
        // The dock shows its icons' labels only when the dock settings turn them on.
        if (info.container == -101 && !launcher.prefs.LauncherPrefs.isDockIconLabelEnabled(this)) {
            view.setTextVisible(false);
        }
        view.setOnClickListener(this);
        return view;
    }

    /** The page (or dock page) that holds items of container -100 (workspace) or -101 (dock). */
    public CellLayout getCellLayout(long container, long screenId) {
        if (container == -101) {
            return hotseat == null ? null : hotseat.getCurrentCellLayout();
        }
        return workspace.getScreenWithId(screenId);
    }

    public boolean isOccupied(CellLayout layout) {
        int[] cell = new int[2];
        return layout != null && !layout.findCellForSpan(1, 1, cell);
    }

    // ---- taps ----

    /** A tap on an icon starts its app; on a folder icon it opens the folder. */
    public void onClick(View v) {
        if (v instanceof CellLayout && state == 3) {
            if (!workspace.editingOpenedOnDown) {
                workspace.exitEditMode(workspace.indexOfChild(v), true);
            }
            return;
        }
        // An app in an open folder (state 4) starts too: the folder hands its taps here.
        if (v.getWindowToken() == null || !isWorkspaceVisible() && !isAllAppsVisible() && state != 4) {
            return;
        }
        Object tag = v.getTag();
        if (tag instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) tag;
            startActivitySafely(v, info.intent, info);
        } else if (tag instanceof AppInfo) {
            AppInfo info = (AppInfo) tag;
            startActivitySafely(v, info.intent, info);
        } else if (tag instanceof FolderInfo && v instanceof FolderIcon) {
            FolderIcon icon = (FolderIcon) v;
            if (icon.mFolder != null && icon.mFolder.getParent() != null) {
                closeFolder();
            } else {
                openFolder(icon, true);
            }
        }
    }

    /** Starts the activity of a tapped item; a missing app gives a toast instead of a crash. */
    public boolean startActivitySafely(View v, Intent intent, Object tag) {
        if (intent == null) {
            return false;
        }
        // The launcher's own shortcuts run here: a com.t.launcher.cool://<action> (the default desktop's),
        // or edit mode's, this package's component named after the action (d_2.launcherIntent).
        ComponentName own = intent.getComponent();
        if (own != null && getPackageName().equals(own.getPackageName()) && own.getClassName().indexOf('.') < 0) {
            intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("com.t.launcher.cool://" + own.getClassName()));
        }
        if (isBuiltInShortcut(intent)) {
            processIntent(intent);
            return true;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    // ---- folders ----

    /** Opens the folder of a folder icon over the home screen. */
    public void openFolder(FolderIcon icon, boolean animate) {
        Folder folder = icon.mFolder;
        if (folder == null) {
            return;
        }
        FolderInfo info = folder.folderInfo;
        info.opened = true;
        folder.dropManager = dragController;
        if (folder.folderBackground == null && folder.headerView != null) {
            // What the open folder draws behind it and under its header (the S style's colour
            // picker refreshes it); the native style has no header.
            folder.folderBackground = new app.folder.ui.FolderBackgroundHelper();
            folder.folderBackground.launcher = this;
            folder.folderBackground.dragLayer = dragLayer;
        }
        if (folder.getParent() == null) {
            dragLayer.addView(folder);
            dragController.addDropTarget(folder);
        }
        // An item dragged out left its cell empty (onItemRemoved put the re-layout off): the items
        // are laid out again for their count.
        if (folder.needsRefresh) {
            folder.relayoutItems(folder.getItemCount());
            folder.needsRefresh = false;
        }
        // Placed by its icon within the page shown, now that the pages are laid out.
        folder.updateLayoutParams();
        folder.setVisibility(View.VISIBLE);
        folder.bringToFront();
        state = 4;
        currentState = 4;
    }

    public void closeFolder() {
        Folder folder = workspace.getOpenFolder();
        if (folder == null) {
            return;
        }
        if (folder.isEditing) {
            folder.commitRename();
        }
        folder.folderInfo.opened = false;
        dragLayer.removeView(folder);
        dragController.removeDropTarget(folder);
        // A folder opened in the drawer closes back to the drawer.
        state = appsCustomizeTabHost != null && appsCustomizeTabHost.getVisibility() == View.VISIBLE ? 2 : 1;
        currentState = state;
    }

    public void dismissFolder() {
        closeFolder();
    }

    /**
     * A drawer folder dropped on the pages (the drawer's ACTION_DRAWER_ADD_FOLDER_EVENT): its apps
     * become a folder with its title in a free cell of the current page, stored like any folder;
     * asked to refresh, the drawer (which let the folder go) lists its apps again.
     */
    public void addDrawerFolder(Intent intent) {
        ArrayList<ComponentName> apps = intent.getParcelableArrayListExtra("intent_key_apps");
        CellLayout layout = workspace.getCurrentCellLayout();
        int[] cell = new int[2];
        if (apps == null || layout == null || !layout.findCellForSpan(1, 1, cell)) {
            setDragHintVisible(true);
            return;
        }
        long screenId = workspace.getScreenId(layout);
        FolderInfo folder = new FolderInfo();
        folder.title = intent.getCharSequenceExtra("intent_key_title");
        LauncherModel.addItemToDb(this, folder, -100, screenId, cell[0], cell[1]);
        folders.put(folder.id, folder);
        FolderIcon icon = FolderIcon.inflateFolderIcon(this, layout, folder);
        workspace.addInScreen(icon, -100, screenId, cell[0], cell[1], 1, 1, false, false);
        for (int i = 0; i < apps.size(); i++) {
            ItemInfo item = appItem(apps.get(i));
            LauncherModel.addItemToDb(this, item, folder.id, 0L, i, 0);
            icon.addItemToFolder(item);
        }
        if (intent.getBooleanExtra("extra_refresh_allapps_view", false) && appsPagedView != null) {
            appsPagedView.updateHiddenApps(new ArrayList(), apps);
        }
    }

    /** The drawer's entry of an app (its title and icon) as a folder's item, if the model has it. */
    private ItemInfo appItem(ComponentName component) {
        for (Object app : (ArrayList) model.loaderInfo.data) {
            if (component.equals(((AppInfo) app).componentName)) {
                return new ItemInfo((AppInfo) app);
            }
        }
        return new ItemInfo(component, iconCache);
    }

    /** Makes apps picked for a folder (from the drawer) into its items. */
    public void addAppsToFolder(FolderInfo info) {
        Intent pick = new Intent(this, AppsDrawerGroupSelectAppsActivity.class);
        pick.putExtra("folder_id", info.id);
        startActivity(pick);
    }

    public static Animator createPopInAnimator(int delay, View v) {
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(v,
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1f));
        anim.setDuration(200);
        anim.setStartDelay(delay);
        return anim;
    }

    // ---- states ----

    public void showWorkspace(Object animated, boolean animate) {
        closeFolder();
        widgetsView.setVisibility(View.GONE);
        if (appsCustomizeTabHost != null) {
            appsCustomizeTabHost.setVisibility(View.INVISIBLE);
        }
        workspace.setVisibility(View.VISIBLE);
        if (hotseat != null) {
            hotseat.setVisibility(View.VISIBLE);
        }
        // In edit mode (its widget list left, a drag from its panel ended) the panel stays: so does edit mode's state.
        state = workspace.editing ? 3 : 1;
        currentState = state;
    }

    public void showWorkspace(boolean animated, boolean snap) {
        showWorkspace((Object) null, animated);
    }

    /** Shows the app drawer over the home screen. */
    public void showAllApps(Object animated, boolean resetToAppsTab) {
        if (appsCustomizeTabHost == null || isAllAppsSuppressed()) {
            return;
        }
        closeFolder();
        appsCustomizeTabHost.setVisibility(View.VISIBLE);
        appsCustomizeTabHost.bringToFront();
        if (appsPagedView != null) {
            appsPagedView.onShowContent();
        }
        state = 2;
        currentState = 2;
    }

    public void showAllApps(boolean animated, boolean resetToAppsTab) {
        showAllApps((Object) null, resetToAppsTab);
    }

    public void showAppsView(boolean animated, boolean resetToAppsTab) {
        showAllApps((Object) null, resetToAppsTab);
    }

    public void exitSpringLoadedDragMode() {
        if (state == 2 || state == 3) {
            showWorkspace((Object) null, true);
        }
    }

    public void enterSpringLoadedMode(boolean animate) {
        if (appsCustomizeTabHost != null) {
            appsCustomizeTabHost.setVisibility(View.INVISIBLE);
        }
        workspace.setVisibility(View.VISIBLE);
    }

    /** Runs r on the next resume when paused (true), or lets the caller run it now (false). */
    public boolean waitUntilResume(Runnable r, boolean deletePrevious) {
        if (!paused) {
            return false;
        }
        if (deletePrevious) {
            bindOnResume.remove(r);
        }
        bindOnResume.add(r);
        return true;
    }

    public boolean runWhenResumed(Runnable r, boolean deletePrevious) {
        return waitUntilResume(r, deletePrevious);
    }

    // ---- widgets ----

    /** The cells a widget of the given minimum size (dp, 0 for the provider's own) takes. */
    public static int[] getSpanForWidget(Context context, ComponentName component, int minWidth, int minHeight) {
        AppWidgetProviderInfo info = null;
        if (minWidth <= 0 || minHeight <= 0) {
            for (AppWidgetProviderInfo providerInfo : AppWidgetManager.getInstance(context).getInstalledProviders()) {
                if (providerInfo.provider.equals(component)) {
                    info = providerInfo;
                }
            }
            if (info != null) {
                minWidth = info.minWidth;
                minHeight = info.minHeight;
            }
        }
        Rect padding = AppWidgetHostView.getDefaultPaddingForWidget(context, component, null);
        DeviceProfile profile = (DeviceProfile) LauncherAppState.getInstance(context).dispatcher.target;
        int cellWidth = Math.max(1, profile.cellWidth);
        int cellHeight = Math.max(1, profile.cellHeight);
        int spanX = (int) Math.ceil((minWidth + padding.left + padding.right) / (double) cellWidth);
        int spanY = (int) Math.ceil((minHeight + padding.top + padding.bottom) / (double) cellHeight);
        return new int[]{Math.max(1, spanX), Math.max(1, spanY)};
    }

    public static int[] getMinSpanForWidget(Context context, ComponentName component, int minWidth, int minHeight) {
        return getSpanForWidget(context, component, minWidth, minHeight);
    }

    // ---- the drawer's label index ----

    /** Turns app labels into the drawer's index letters (pinyin for Chinese labels). */
    public PinyinHelper getSectionFormatter() {
        return PinyinHelper.getInstance();
    }

    public PinyinHelper getNameConverter() {
        return PinyinHelper.getInstance();
    }

    // ---- the widget list (widget-app, for TaskRunner kind 6: the model's bind of all widgets) ----

    /** The launcher's widget list, when it is shown. */
    public com.welrovan.widget.WidgetsContainerView widgetsView;
    /** The widgets the model bound while the launcher was paused, bound on resume. */
    public widgets.WidgetsModel pendingWidgets;
    /** Queued by waitUntilResume while paused: binds pendingWidgets to the widget list. */
    public final Runnable pendingBindRunnable = () -> {
        if (widgetsView != null && pendingWidgets != null) {
            widgetsView.bindWidgets(pendingWidgets);
            pendingWidgets = null;
        }
    };

    // ---- the loader's bind steps and other calls of launcher-model's and settings' files ----

    /** Whether intent opens one of the launcher's own tools: "com.t.launcher.cool://<host>/". */
    public static boolean isBuiltInShortcut(Intent intent) {
        android.net.Uri data = intent == null ? null : intent.getData();
        return data != null && data.getScheme() != null
                && "com.t.launcher.cool".equals(data.getScheme().toLowerCase());
    }

    /** The loader starts binding the desktop: the pages and the dock's items bound before go. */
    public void startBinding() {
        workspace.removeAllWorkspaceScreens();
        for (int i = 0; i < hotseat.getChildCount(); i++) {
            ((CellLayout) hotseat.getChildAt(i)).removeAllViews();
        }
    }

    /** The desktop's pages, in their order, before their items come. */
    public void bindScreens(ArrayList orderedScreenIds) {
        for (Object id : orderedScreenIds) {
            long screenId = (Long) id;
            if (workspace.getScreenWithId(screenId) == null) {
                workspace.insertNewWorkspaceScreen(workspace.getChildCount(), screenId);
            }
        }
    }

    /** The drawer's apps, sorted as the drawer settings say; edit mode's Apps list shows them too. */
    public void bindAllApplications(ArrayList apps) {
        bindEditModeApps(apps);
        if (appsPagedView != null) {
            appsPagedView.setAppList(apps);
        }
        // The free-style widgets' slots take their apps' icons and titles from these (DataObserver).
        ShortcutInfo2.allInfos.clear();
        for (Object o : apps) {
            AppInfo app = (AppInfo) o;
            ShortcutInfo2.allInfos.add(new ShortcutInfo2(String.valueOf(app.title), app.iconBitmap, app.user.userHandle, app.intent, app.componentName));
        }
        ShortcutInfo2.iconCache.liveData.postValue(ShortcutInfo2.allInfos);
    }

    /** Edit mode's Apps list: its built-in entries, then these apps less the hidden ones. */
    private void bindEditModeApps(ArrayList apps) {
        ArrayList shown = new ArrayList(apps);
        removeHiddenApps(this, shown, null);
        editModeTabHost.contentPane.populateItems(shown);
    }

    /** Every item of the desktop is bound: the pages lay out again. */
    public void finishBindingItems(boolean upgradePath) {
        workspace.requestLayout();
    }

    /** An interstitial ad was closed (no ads are served: nothing to resume). */
    public void onAdClosed() {
    }

    /** The blurred wallpaper (the translucent fallback when it could not be blurred). */
    public Bitmap getBlurBitmap() {
        return launcherState.blurredBitmap != null ? launcherState.blurredBitmap : launcherState.fallbackBitmap;
    }

    /**
     * Takes the hidden apps (package + ";") and the private folder's apps (component + ";") out of
     * apps, as the drawer does.
     */
    public static void filterAppList(Context context, ArrayList<AppInfo> apps) {
        String hiddenApps = launcher.prefs.LauncherPrefs.getHiddenApps(context);
        String privateApps = launcher.prefs.LauncherPrefs.getPrivateFolderApps(context);
        java.util.Iterator<AppInfo> it = apps.iterator();
        while (it.hasNext()) {
            ComponentName component = it.next().componentName;
            if (component != null && (hiddenApps.contains(component.getPackageName() + ";")
                    || privateApps.contains(component.flattenToString() + ";"))) {
                it.remove();
            }
        }
    }

    /** Set when a search result moved the drawer to the result's page (ActionClickListener kind 7). */
    public static boolean searchJumped;

    // ---- the item quick menu's edit and option actions (LauncherHelper.onItemSelected) ----

    /** The options dialog of the item whose quick menu was used last. */
    public ItemOptionsDialog itemOptionsDialog;

    /**
     * The quick menu of a long-pressed item of the pages or the dock, over its drag: the entries
     * that LauncherHelper.onItemSelected runs for that kind of item (a pick runs there, with the
     * item, its view, the workspace and the drag). Workspace.onDragOver closes it when the drag
     * leaves the item's place.
     */
    public void showQuickMenu(View v, DragState drag) {
        ItemInfo2 item = (ItemInfo2) v.getTag();
        app.launcher.LauncherHelper helper = new app.launcher.LauncherHelper();
        helper.host = item;
        helper.primary = v;
        helper.secondary = drag;
        helper.listener = workspace;
        dragLayer.getViewRect(v, workspace.iconRect);
        com.welrovan.widget.QuickActionPopup menu = new com.welrovan.widget.QuickActionPopup(this, drag,
                workspace.iconRect, v, helper);
        if (item instanceof AppWidgetInfo) {
            int type = ((AppWidgetInfo) item).getWidgetType();
            if (v instanceof LauncherAppWidgetHostView || v instanceof LauncherKKWidgetHostView) {
                menu.addItem(104, R.drawable.qm_resize, R.string.quickmenu_resize);
            }
            if (type == 8091 || ((AppWidgetInfo) item).getWidgetView() instanceof com.welrovan.widget.FlipWidgetView) {
                menu.addItem(108, R.drawable.qm_widget_settings, R.string.quickmenu_widget_settings);
            }
            if (type == 8090 || type == 8094 && Utilities.widgetThemesEnabled || type == 8104) {
                menu.addItem(109, R.drawable.qm_widget_theme, R.string.quickmenu_widget_theme);
            }
            if (type == 8106) {
                menu.addItem(109, R.drawable.qm_edit, R.string.quickmenu_edit);
                menu.addItem(119, R.drawable.qm_quote, R.string.quickmenu_quote);
            }
            if (type == 8081) {
                menu.addItem(105, R.drawable.qm_edit, R.string.quickmenu_edit);
            }
        } else if (item instanceof FolderInfo) {
            menu.addItem(105, R.drawable.qm_edit, R.string.quickmenu_edit);
            if (((FolderInfo) item).expanded) {
                menu.addItem(115, R.drawable.qm_collapse_folder, R.string.quickmenu_collapse_folder);
            } else if (item.itemType == 2) {
                menu.addItem(112, R.drawable.qm_expand_folder, R.string.quickmenu_expand_folder);
            }
            if (v instanceof FolderIcon) {
                menu.addItem(117, R.drawable.qm_folder_color, R.string.quickmenu_folder_color);
                menu.addItem(118, R.drawable.qm_folder_decoration, R.string.quickmenu_folder_decoration);
            }
        } else {
            menu.addItem(105, R.drawable.qm_edit, R.string.quickmenu_edit);
            menu.addItem(116, R.drawable.qm_edit_icon, R.string.quickmenu_edit_icon);
            if (item.itemType == 0) {
                menu.addItem(101, R.drawable.qm_app_info, R.string.app_info);
                menu.addItem(103, R.drawable.qm_uninstall, R.string.uninstall);
                menu.addItem(110, R.drawable.qm_store, R.string.quickmenu_store);
            }
            if (!android.text.TextUtils.isEmpty(launcher.prefs.LauncherPrefs.getItemAction(this, item.id))) {
                menu.addItem(111, R.drawable.qm_item_action, R.string.quickmenu_item_action);
            }
        }
        menu.addItem(102, R.drawable.qm_remove, R.string.quickmenu_remove);
        workspace.quickMenu = menu;
        menu.show();
    }

    /** The dialog that edits the title and icon of the item shown by itemView (a new one each time). */
    public EditInfoDialog getEditHelper(View itemView) {
        EditInfoDialog dialog = new EditInfoDialog();
        dialog.launcher = this;
        dialog.inflater = getLayoutInflater();
        dialog.iconCache = iconCache;
        // The item's own view (BubbleTextView or FolderIcon): DialogActionListener typ 1 updates it.
        dialog.contentView = itemView;
        editInfoDialog = dialog;
        return dialog;
    }

    /**
     * Runs the action set for an item (LauncherPrefs.getItemAction): an intent in URI form is
     * started; a name that is no intent does nothing. fromGesture: started by a gesture, not a tap.
     */
    public boolean startItemAction(String action, View v, boolean fromGesture) {
        try {
            return startActivitySafely(v, Intent.parseUri(action, 0), v == null ? null : v.getTag());
        } catch (java.net.URISyntaxException e) {
            return false;
        }
    }

    // ---- the launcher menu (widget-app, for app.dispatch2.DispatchRunnable kinds 17 and 18) ----

    /** The menu's wallpaper entry: opens the wallpaper picker. */
    public void startWallpaperPicker() {
        startActivity(new Intent(this, com.android.wallpaperpicker.WallpaperPickerActivity.class));
    }

    /** The menu's widgets entry: the drawer opens on its widgets tab. */
    /** Shows the widgets list; the model's widgets are read once, off the main thread, and bound by TaskRunner kind 6. */
    public void showWidgetsView() {
        widgetsView.setVisibility(View.VISIBLE);
        widgetsView.bringToFront();
        tasks.BackgroundExecutor.execute(() -> runOnUiThread(new app.widget2.TaskRunner(model, this, 6,
                model.iconLoader.allWidgets.isEmpty() ? model.iconLoader.loadWidgets(this) : model.iconLoader)));
    }

    /** An intent that reached the running home screen: home (MAIN) closes a folder and shows the workspace. */
    public void processIntent(Intent intent) {
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            closeFolder();
            showWorkspace(true, false);
        }
        // The desktop grid setting (DesktopPreferenceClickListener) opens edit mode on its grid sizes.
        if (intent.getBooleanExtra("show_screen_grid_layout", false)) {
            workspace.setEditing(true);
            editModeTabHost.switchMode(3);
        }
        // A launcher action (ShortcutActivity's "com.t.launcher.cool://<action>" shortcuts) runs as
        // the gestures run it (f.runGestureAction, AppChooserActivity's action ids).
        if (isBuiltInShortcut(intent)) {
            String[] hosts = {"kk_launcher_system_settings", "kk_setting", "kk_launcher_custompageview",
                    "kk_launcher_default_page", "kk_launcher_edit_mode", "kk_launcher_search", "kk_launcher_voice",
                    "kk_launcher_toggle_notificationbar", "kk_launcher_expand_otificationbar", "kk_menu"};
            int[] actions = {2, 3, 4, 5, 8, 11, 12, 10, 1, 13};
            String host = intent.getData().getHost();
            int index = java.util.Arrays.asList(hosts).indexOf(host);
            if (index >= 0) {
                com.bumptech.glide.f.runGestureAction(0, this, actions[index], null, null, null);
            } else if ("kk_gestures".equals(host)) {
                com.t.launcher.setting.pref.SettingsActivity.startSettingsWithFragment(this, "gueture");
            } else if ("kk_theme".equals(host)) {
                // As the launcher menu's theme entry (DispatchRunnable kind 18).
                com.android.billingclient.api.i0.p = true;
                com.welrovan.lib.theme.KKStoreTabHostActivity.launch(this, null);
                com.welrovan.lib.theme.config.ThemeConfigService.startService(this, false);
            } else if ("kk_tool_box".equals(host) || "tool_box".equals(host)) {
                startActivity(new Intent(this, com.t.toolbox.SystemToolsActivity.class));
            } else if ("edit_widget".equals(host)) {
                startActivity(new Intent(this, com.collection.dalnorio.MainActivity.class));
            } else if ("emoji_share".equals(host)) {
                startActivity(new Intent(this, com.example.emoji2.activitys.EmojiMainActivity.class));
            }
        }
    }

    /** The home screen asked for again (HOME, a launcher action, a setting): handled once it shows. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        workspace.post(new app.dispatch2.DispatchRunnable(this, intent, false, 17));
    }

    /** Back leaves edit mode, closes an open folder or the drawer; the home screen stays. */
    @Override
    public void onBackPressed() {
        if (state == 3) {
            workspace.exitEditMode(-1, true);
        } else if (workspace.getOpenFolder() != null) {
            closeFolder();
        } else if (state == 2) {
            showWorkspace(false, true);
        }
    }

    /**
     * Edit mode (Workspace.setEditing): on, its panel shows with the widget list and the add page
     * (-401; a tap adds a page, WorkspaceClickListener kind 0) follows the pages. Off, the add page
     * goes, and so do the empty pages after the first pref_desktop_minimum_desktop_number ones (as
     * the loader counts unused screens); the pages' order is kept.
     */
    public void showEditMode(boolean editing) {
        if (editing) {
            if (workspace.getScreenWithId(-401L) == null) {
                workspace.insertNewWorkspaceScreen(workspace.getChildCount(), -401L)
                        .setOnClickListener(new WorkspaceClickListener(workspace, 0));
            }
            editModeTabHost.setVisibility(View.VISIBLE);
            editModeTabHost.switchMode(1);
            state = 3;
            currentState = 3;
            return;
        }
        if (state != 3) {
            return;
        }
        workspace.removeWorkspaceScreen(-401L);
        int minimum = Integer.parseInt(sharedPrefs.getString("pref_desktop_minimum_desktop_number", "1"));
        for (int i = workspace.getChildCount() - 1; i >= Math.max(1, minimum); i--) {
            CellLayout page = (CellLayout) workspace.getChildAt(i);
            if (page.getShortcutsAndWidgets().getChildCount() == 0) {
                workspace.removeWorkspaceScreen(workspace.getScreenId(page));
            }
        }
        // deleteItemsFromDb keeps the given screen ids as the workspaceScreens table's order.
        model.deleteItemsFromDb(this, new ArrayList<>(workspace.screenOrder));
        editModeTabHost.setVisibility(View.GONE);
        state = 1;
        currentState = 1;
    }

    /**
     * The result of an activity started for one: a shortcut that a CREATE_SHORTCUT activity
     * (ShortcutActivity) made for a dropped shortcut item (DropItemRunnable, request 1) goes where
     * it was dropped, or in the first free cell of that page. The apps ticked in the drawer menu's
     * "create folder" picker (ChoseAppsActivity, request 34) become a drawer folder (container
     * -200): stored, and shown in the drawer in place of its apps. The apps ticked for a free-style
     * widget's slots (request 4001) go to the widget whose slot was tapped (FreeStyleWidget.sCurrent).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 34 && resultCode == RESULT_OK && data != null) {
            ArrayList<ComponentName> picked = data.getParcelableArrayListExtra("intent_key_apps");
            FolderInfo folder = new FolderInfo();
            folder.title = getText(R.string.folder_name);
            LauncherModel.addItemToDb(this, folder, -200L, 0L, 0, 0);
            ((LongSparseMap) model.dataCache.specialFolders).put(folder.id, folder);
            for (int i = 0; i < picked.size(); i++) {
                ItemInfo item = appItem(picked.get(i));
                folder.add(item);
                LauncherModel.addItemToDb(this, item, folder.id, 0L, i, 0);
            }
            appsPagedView.updateHiddenApps(picked, new ArrayList());
            return;
        }
        if (requestCode == 4001 && resultCode == RESULT_OK && data != null && FreeStyleWidget.sCurrent != null) {
            FreeStyleWidget.sCurrent.saveAppsAndRefresh(data.getParcelableArrayListExtra("intent_key_apps"));
            return;
        }
        // The hidden apps' unlock screen (gesture action 15, the drawer menu) was passed: they show.
        if (requestCode == 1101 && resultCode == RESULT_OK) {
            HideAppsShowActivity.destroyed = true;
            HideAppsShowActivity.launch(this, 1001);
            return;
        }
        if (requestCode != 1 || resultCode != RESULT_OK || data == null) {
            return;
        }
        ItemInfo info = model.infoFromShortcutIntent(this, data);
        CellLayout layout = getCellLayout(pendingAddInfo.container, pendingAddInfo.screenId);
        int[] cell = {pendingAddInfo.cellX, pendingAddInfo.cellY};
        if (info == null || layout == null) {
            return;
        }
        if ((cell[0] < 0 || !layout.isRegionVacant(cell[0], cell[1], 1, 1, layout.occupied))
                && !layout.findCellForSpan(1, 1, cell)) {
            setDragHintVisible(true);
            return;
        }
        LauncherModel.addItemToDb(this, info, pendingAddInfo.container, pendingAddInfo.screenId, cell[0], cell[1]);
        workspace.addInScreen(createShortcut(layout, info), pendingAddInfo.container, pendingAddInfo.screenId,
                cell[0], cell[1], 1, 1, false, false);
        resetAddInfo();
    }

    // ---- the launcher's buttons (DelayedReceiverTask kinds 2, 3, 6; DelayedTabRunnable kind 2) ----

    /** The primary action: the app drawer opens on its apps. */
    public void performPrimaryAction(boolean animated) {
        showAllApps(animated, true);
    }

    /** The secondary action: back to the workspace. */
    public void performSecondaryAction() {
        showWorkspace(true, false);
    }

    /** The menu action: the launcher menu opens, or closes when it shows (as DispatchRunnable kind 18 closes it). */
    public void performMenuAction() {
        if (menuLayout == null && dragLayer != null) {
            // The menu (layout/launcher_menu) over the pages: an entry runs as DispatchRunnable
            // kind 18 runs it by its id, a tap on the mask beside it closes it.
            View menu = getLayoutInflater().inflate(R.layout.launcher_menu, dragLayer, false);
            dragLayer.addView(menu);
            menuMask = menu.findViewById(R.id.launcher_menu_mask);
            menuMask.setOnClickListener(v -> performMenuAction());
            menuLayout = menu.findViewById(R.id.launcher_menu);
            for (int i = 0; i < ((ViewGroup) menuLayout).getChildCount(); i++) {
                ((ViewGroup) menuLayout).getChildAt(i).setOnClickListener(
                        v -> workspace.post(new app.dispatch2.DispatchRunnable(this, v, false, 18)));
            }
        }
        if (menuLayout == null || menuMask == null) {
            return;
        }
        menuShowing = !menuShowing;
        menuLayout.setVisibility(menuShowing ? View.VISIBLE : View.GONE);
        menuMask.setVisibility(menuShowing ? View.VISIBLE : View.GONE);
    }

    /** Shows the app drawer (allApps) or the workspace. */
    public void updateState(boolean allApps, boolean animated) {
        if (allApps) {
            showAllApps(animated, false);
        } else {
            showWorkspace(animated, false);
        }
    }

    // ---- sidebar-search (emoji BackgroundTask: the drawer group's app chooser, kind 2's configuration) ----

    /** Takes the hidden apps (package + ";" in LauncherPrefs.getHiddenApps) out of apps. */
    public static void filterApps(Context context, ArrayList<AppInfo> apps) {
        String hiddenApps = launcher.prefs.LauncherPrefs.getHiddenApps(context);
        apps.removeIf(app -> app.componentName != null
                && hiddenApps.contains(app.componentName.getPackageName() + ";"));
    }

    /** Takes the private folder's apps (component + ";") out of apps: the drawer does not list them. */
    public static void filterAppsForDrawer(Context context, ArrayList<AppInfo> apps) {
        String privateApps = launcher.prefs.LauncherPrefs.getPrivateFolderApps(context);
        apps.removeIf(app -> app.componentName != null
                && privateApps.contains(app.componentName.flattenToString() + ";"));
    }

    /**
     * Takes out of apps those that another drawer group holds (the groups are the first of each
     * four ";"-ended fields of LauncherPrefs.getDrawerGroups), keeping groupId's own.
     */
    public static void filterAppsForGroup(Context context, ArrayList<AppInfo> apps, String groupId) {
        String[] fields = launcher.prefs.LauncherPrefs.getDrawerGroups(context).split(";");
        java.util.HashSet<ComponentName> taken = new java.util.HashSet<>();
        app.data.store.TaskHolder groups = app.data.store.TaskHolder.getGroupsInstance(context);
        for (int i = 0; i + 3 < fields.length; i += 4) {
            if (!fields[i].equals(groupId)) {
                taken.addAll(groups.getGroupComponents(fields[i]));
            }
        }
        apps.removeIf(app -> taken.contains(app.componentName));
    }

    /** The configuration the items were last loaded under ("launcher.preferences"; emoji BackgroundTask kind 2). */
    public static LauncherPrefs launcherPrefs;

    /**
     * Once the stored configuration is read: when the device's locale or mobile codes differ from
     * it, the new ones are kept (in launcherPrefs and the file) for the next start.
     */
    public void onLauncherPrefsLoaded() {
        android.content.res.Configuration config = getResources().getConfiguration();
        String locale = config.locale == null ? "" : config.locale.toString();
        LauncherPrefs stored = launcherPrefs;
        if (stored != null && locale.equals(stored.label) && stored.primaryValue == config.mcc
                && stored.secondaryValue == config.mnc) {
            return;
        }
        LauncherPrefs current = new LauncherPrefs();
        current.label = locale;
        current.primaryValue = config.mcc;
        current.secondaryValue = config.mnc;
        launcherPrefs = current;
        try (java.io.DataOutputStream out = new java.io.DataOutputStream(openFileOutput("launcher.preferences", MODE_PRIVATE))) {
            out.writeUTF(current.label);
            out.writeInt(current.primaryValue);
            out.writeInt(current.secondaryValue);
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    // ---- edit mode's widget list (EditModePagedView) ----

    /**
     * Puts a widget picked in edit mode on page screenId of container: at cell, or (cell -1, -1)
     * in the first free cells of its span. A system widget (tag.providerInfo) gets a new widget id
     * bound to its provider first. offset is where in the cell a drop landed (unused here). False
     * when the page is full or the widget can't be bound.
     */
    public boolean placeItem(ItemTag tag, int container, long screenId, int[] cell, int[] span, int[] offset) {
        CellLayout layout = getCellLayout(container, screenId);
        if (layout == null) {
            return false;
        }
        int spanX = Math.max(1, span[0]);
        int spanY = Math.max(1, span[1]);
        int[] target = {cell[0], cell[1]};
        boolean free = target[0] >= 0 && target[1] >= 0
                ? layout.isRegionVacant(target[0], target[1], spanX, spanY, layout.occupied)
                : layout.findCellForSpan(spanX, spanY, target);
        if (!free) {
            setDragHintVisible(true);
            return false;
        }
        // Each placement is a record of its own, not the list entry itself.
        AppWidgetInfo entry = tag.providerInfoItem;
        AppWidgetInfo item = entry == null ? null : new AppWidgetInfo(entry.appWidgetId, entry.itemType);
        if (item == null) {
            if (tag.providerInfo == null) {
                return false;
            }
            int appWidgetId = appWidgetHost.allocateAppWidgetId();
            if (!appWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, tag.providerInfo.provider)) {
                appWidgetHost.deleteAppWidgetId(appWidgetId);
                return false;
            }
            item = new AppWidgetInfo(tag.providerInfo.provider, appWidgetId);
        } else {
            item.minSpanX = entry.minSpanX;
            item.minSpanY = entry.minSpanY;
        }
        item.spanX = spanX;
        item.spanY = spanY;
        LauncherModel.addItemToDb(this, item, container, screenId, target[0], target[1]);
        bindAppWidgetInfo(item);
        if (entry != null) {
            // The list's callers read the placed widget's id and view from the entry.
            entry.id = item.id;
            entry.placeholderView = item.placeholderView;
        }
        return true;
    }

    /** The system widgets entry of edit mode's list: shows (true) or leaves (false) the widgets view. */
    public void setWidgetsVisible(boolean visible) {
        if (visible) {
            showWidgetsView();
        } else {
            showWorkspace(true, false);
        }
    }

    /** A widget dropped on the pages that waits for its setup screen (free style, clock) to come back. */
    public final CellItemInfo pendingDrop = new CellItemInfo();

    /** A widget of the drawer's or edit mode's list dropped at cell (null: the first free cells). */
    public boolean addAppWidgetFromDrop(ItemTag tag, long container, long screenId, int[] cell, int[] span, int[] loc) {
        return placeItem(tag, (int) container, screenId, cell == null ? new int[]{-1, -1} : cell, span, loc);
    }

    // ---- first-run hints (clings) ----

    /** The drawer's first-run hint arrow (removed once the drawer was opened). */
    public com.welrovan.widget.SwipeAffordance swipeAffordance;
    /** Where the drawer shows its ad (the ad stand-in fills it), or null. */
    public ViewGroup adController;

    /** Shows the cling clingId over its scrim scrimId; null when the layout has no such cling. */
    public Cling showCling(int clingId, int scrimId, boolean animate) {
        View v = findViewById(clingId);
        if (!(v instanceof Cling)) {
            return null;
        }
        Cling cling = (Cling) v;
        cling.view = findViewById(scrimId);
        if (cling.view != null) {
            cling.view.setVisibility(View.VISIBLE);
        }
        cling.setVisibility(View.VISIBLE);
        if (animate) {
            cling.setAlpha(0f);
            cling.animate().alpha(1f).setDuration(200).start();
        }
        return cling;
    }

    /** Fades cling out, remembers (preference prefKey) that it was dismissed, then runs after. */
    public void dismissCling(Cling cling, Runnable after, String prefKey, int duration) {
        if (cling == null || cling.dismissing) {
            return;
        }
        cling.dismissing = true;
        BackgroundTask2 task = new BackgroundTask2(this, cling, prefKey, after, 1);
        ObjectAnimator anim = ObjectAnimator.ofFloat(cling, "alpha", 0f);
        anim.setDuration(duration);
        anim.addListener(new ClingDismissListener(cling, task, 0));
        anim.start();
    }

    public void dismissWorkspaceCling(View v) {
        View cling = findViewById(R.id.workspace_cling);
        dismissCling(cling instanceof Cling ? (Cling) cling : null, null, "cling_gel.workspace.dismissed", 250);
    }

    public void dismissFolderCling(View v) {
        View cling = findViewById(R.id.folder_cling);
        dismissCling(cling instanceof Cling ? (Cling) cling : null, null, "cling_gel.folder.dismissed", 250);
    }

    /** A long press on an item of the pages or the dock starts dragging it while the home screen shows. */
    @Override
    public boolean onLongClick(View v) {
        // A long press on the empty part of a page edits the home screen (user_guide_editmode).
        if (v instanceof CellLayout && isWorkspaceVisible() && !isWorkspaceLocked()) {
            workspace.setEditing(true);
            return true;
        }
        if (v == null || !isDraggingEnabled() || !isWorkspaceVisible() || !(v.getTag() instanceof ItemInfo2)) {
            return false;
        }
        // A locked desktop outside its time window refuses the drag after calling e_2.showDesktopLockedTip.
        if (launcher.prefs.LauncherPrefs.isLockDesktop(this) && !launcher.prefs.LauncherPrefs.isWithinTimeWindow()) {
            com.bumptech.glide.e_2.showDesktopLockedTip(this, dragLayer);
            return false;
        }
        workspace.startDrag(v, workspace);
        showQuickMenu(v, dragController.dragObject);
        return true;
    }

    /**
     * The launcher's root view with the system bars' insets (DelayedReceiverTask kind 9 lays the
     * set-default hint over it; AllAppsTransitionController reads insets.top). launcher-ui: assign
     * it where launcherView is inflated (layout/launcher's root as an InsettableFrameLayout).
     */
    public InsettableFrameLayout rootLayout;

    // ---- the drawer's search and its transition ----

    /** The drawer's app search, when the drawer has one. */
    public AppsSearchView searchView;

    /**
     * The drawer follows its settings wherever they are chosen (its menu, the sort chooser, the
     * drawer settings): a new sort order re-sorts its apps, a new style builds its pages again.
     */
    public final SharedPreferences.OnSharedPreferenceChangeListener sortListener = (prefs, key) -> {
        if ("pref_apps_sort_new_second".equals(key) && appsPagedView != null) {
            appsPagedView.resortApps();
        } else if ("pref_drawer_slide_orientation".equals(key) && appsPagedView != null) {
            appsPagedView.refreshGridSettings();
        }
    };

    /** Leaves the drawer's search: the search view and its keyboard go away. */
    public void closeAppsSearch() {
        if (searchView != null) {
            AppsSearchView.hideSearchView(searchView);
        }
    }

    /** The drawer came in: it shows at full size where it belongs. */
    public static void prepareAppsPane(AppsCustomizeTabHost appsPane) {
        appsPane.setVisibility(View.VISIBLE);
        appsPane.setAlpha(1f);
        appsPane.setTranslationY(0f);
        appsPane.setScaleX(1f);
        appsPane.setScaleY(1f);
    }

    // ---- the search widget (launcher-widgets: ButtonClickListener mode 1) ----

    /** Opens the launcher's search screen (the search bar widget's tap). */
    /** A search started in the launcher (the search bar widget's tap) opens the launcher's own search. */
    @Override
    public void startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData, boolean globalSearch) {
        openSearch(true, true);
    }

    public void openSearch(boolean animate, boolean fromWidget) {
        DimenUtils.startActivitySafely(this, new Intent(this, com.example.search.SearchActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // ---- app lists of the drawer and the app choosers ----

    /** The device's layout (portrait, or landscape with the dock at the side). */
    public DeviceProfile getLayoutState() {
        return getDeviceProfile();
    }

    /** Gives each app its sort key (the index form of its title, pinyin for Chinese titles) before sorting. */
    public static void prepareAppList(Context context, ArrayList apps) {
        PinyinHelper pinyin = PinyinHelper.getInstance();
        for (Object o : apps) {
            AppInfo app = (AppInfo) o;
            app.sortKey = app.title == null ? null : pinyin.toIndexKey(app.title.toString());
        }
    }

    /** Takes the hidden apps (package + ";" in pref_hide_apps) out of apps; removed, when given, gets them. */
    public static void removeHiddenApps(Context context, ArrayList apps, ArrayList removed) {
        String hiddenApps = launcher.prefs.LauncherPrefs.getHiddenApps(context);
        java.util.Iterator it = apps.iterator();
        while (it.hasNext()) {
            Object o = it.next();
            ComponentName component = o instanceof AppInfo ? ((AppInfo) o).componentName : null;
            if (component != null && hiddenApps.contains(component.getPackageName() + ";")) {
                it.remove();
                if (removed != null) {
                    removed.add(o);
                }
            }
        }
    }

    /**
     * A picture picked for the item being edited (the edit dialog's icon menu) becomes its new
     * icon: cut to a circle (iconReset), left uncut (titleReset) or cut to a square, at icon size.
     */
    public void applyPickedImage(android.net.Uri uri) {
        EditInfoDialog dialog = editInfoDialog;
        if (dialog == null) {
            return;
        }
        Bitmap picked;
        try (java.io.InputStream in = getContentResolver().openInputStream(uri)) {
            picked = android.graphics.BitmapFactory.decodeStream(in);
        } catch (java.io.IOException | SecurityException e) {
            return;
        }
        if (picked == null) {
            return;
        }
        int size = Math.max(1, getDeviceProfile().iconSizePx);
        Bitmap icon;
        if (dialog.titleReset) {
            icon = EditInfoDialog.scaleBitmap(picked, size, size);
        } else {
            int side = Math.min(picked.getWidth(), picked.getHeight());
            Bitmap square = Bitmap.createBitmap(picked, (picked.getWidth() - side) / 2, (picked.getHeight() - side) / 2, side, side);
            icon = EditInfoDialog.scaleBitmap(square, size, size);
            if (dialog.iconReset) {
                Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
                paint.setShader(new android.graphics.BitmapShader(icon, android.graphics.Shader.TileMode.CLAMP,
                        android.graphics.Shader.TileMode.CLAMP));
                new android.graphics.Canvas(round).drawCircle(size / 2f, size / 2f, size / 2f, paint);
                icon = round;
            }
        }
        dialog.setIcon(icon);
        dialog.iconSet = true;
    }
}
