package com.welrovan;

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

import app.blur.LauncherState;

import java.util.ArrayList;

/**
 * The home screen (the HOME and LAUNCHER activity): the workspace pages with their page
 * indicator. The static flags mirror the launcher's settings for the views that read them.
 */
public class Launcher extends AppCompatActivity implements ActivityHost {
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
    public static boolean appGroupsEnabled;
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
    public static boolean sSkipTabAnimation;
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
        workspace.pageIndicator = (PageIndicator) launcherView.findViewById(R.id.page_indicator);
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        isPaused = false;
        sharedPrefs.edit().putLong(PREF_LAST_ALIVE_TIME, System.currentTimeMillis()).apply();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        isPaused = true;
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
}
