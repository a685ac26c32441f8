/*
 * Hosts the app drawer as a TabHost that wires its child views after inflation, builds tabs from
 * three fixed tags plus drawer-group records read from preferences, and routes the overflow menu's
 * item ids to pickers and settings screens. Launcher transitions arrive as prepare, start, then
 * end: prepare sets isTransitioning and drawerShown so touches are intercepted, and end clears
 * isTransitioning, drops the hardware layer and, when the host ends hidden, hides sibling views
 * and may start a guide animation. The scrim behind the drawer is shared state:
 * updateScrimBackground finds it lazily in the parent and builds colorDrawable once, and
 * updateScrimColor later rescales incoming colors by the stored scrimAlpha. The host joins
 * RecentItemStore's listener list at construction and on attach, and leaves it on detach.
 */
package com.welrovan;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import app.tasks.MixedListAdapter;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.t.launcher.cool.R;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.library.AnimatedView;
import com.t.launcher.locker.UnlockPatternActivity;
import com.t.launcher.setting.pref.DrawerSortingActivity;
import com.t.launcher.setting.pref.DrawerSortingPrefActivity;
import com.t.launcher.setting.pref.SettingsActivity;
import com.t.launcher.setting.sub.IconListAdapter;
import com.t.launcher.setting.sub.IconListPreference;
import com.t.launcher.views.RippleAnimView;
import com.welrovan.widget.DropDownItem;
import com.welrovan.widget.RulerView;
import com.welrovan.widget.SimpleSpinner;
import com.welrovan.widget.SwipeAffordance;
import com.welrovan.widget.WidgetsContainerView;
import dialog.DialogItemClickListener;
import app.dialog3.TabBackgroundDrawable;
import recent.RecentItemStore;
import launcher.prefs.LauncherPrefs;
import app.jalraro.util.EffectUtils;
import app.ui.TaggedDispatcher;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The tab host that encapsulates the content in AppsCustomize.
 */
public class AppsCustomizeTabHost extends TabHost
        implements LauncherTransitionable, TabHost.OnTabChangeListener,
        BoundsListener,
        com.welrovan.widget.SelectionListener,
        AnimatedView {

    /**
     * Static flag shared by every instance; when true, onLauncherTransitionStart skips its whole
     * workspace-state block but still dismisses the cling.
     */
    public static boolean sSuppressCling = false;
    /**
     * One-shot flag: when false, the next onLauncherTransitionStart sets it back to true and
     * returns early, so that call also skips the cling dismissal.
     */
    public static boolean sSkipNextShow = true;
    /** Cleared when a swipe settles back on the workspace (AllAppsTouchController). */
    public static boolean allAppsVisible;

    public final LayoutInflater inflater;
    public final Context context;

    public RulerView pageIndicator;
    public AppsCustomizePagedView pagedView;
    public LinearLayout contentLayout;
    /**
     * Consumed by onLauncherTransitionPrepare, which resets the paged view's scroll position once
     * and clears this flag.
     */
    public boolean pendingRefresh;
    public SimpleSpinner menuButton;
    public final SpinnerPopup tabSwitchRunnable = new SpinnerPopup(this, 1);
    /**
     * Run from onMeasure right after the tab widget first receives the paged view's content width;
     * assigned in the constructor because it needs this.
     */
    public final SpinnerPopup widthRunnable;
    /**
     * Chooses how onTabChanged reacts: 102 forces the delayed tab runnable, 103 scrolls the tab
     * strip, and any other value falls through to section paging. onTabChanged puts it back to
     * 101, so a mode applies to one change only.
     */
    public int pendingTabMode = 101;
    /**
     * Copy of the last insets passed to onBoundsChanged.
     */
    public final Rect workspaceInsets = new Rect();
    /**
     * Together with isTransitioning this gates touch handling: both true means every touch is
     * intercepted by the host.
     */
    public boolean drawerShown;
    public boolean isTransitioning;

    public ViewGroup tabsContainer;
    /**
     * Cleared when the finger guide animation starts.
     */
    public boolean guideActive = true;
    /**
     * Kept so a repeated showDrawerGuide can detach the listener and cancel the earlier animation
     * before building a new one.
     */
    public AnimatorSet guideAnimator = null;
    public SelectionListener guideListener = null;
    /**
     * Always reset to true when a transition ends with the host visible.
     */
    public boolean skipNextLaunch = true;
    public TabWidget tabWidget;
    public ScrimView scrim;

    /**
     * Built once by updateScrimBackground and recolored by updateScrimColor; while it is null,
     * updateScrimColor falls back to the blur drawable.
     */
    public ColorDrawable colorDrawable;
    /**
     * Alpha in the range 0 to 255, loaded from the pref_iconbg_transparent preference (default
     * 127) when colorDrawable is first built.
     */
    public int scrimAlpha = 255;

    public HorizontalScrollView tabsScrollView;
    public FrameLayout animationBuffer;
    public View mic;
    public View statusBarBg;
    public View tabContent;


    /**
     * Registers with RecentItemStore here; onAttachedToWindow registers again only if
     * onDetachedFromWindow has removed it since.
     */
    public AppsCustomizeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        widthRunnable = new SpinnerPopup(this, 0);

        RecentItemStore.getInstance(context).listeners.add(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The contains check keeps the list free of duplicates, because the constructor has
        // already added this instance before the first attach.
        if (!RecentItemStore.getInstance(context).listeners.contains(this))
            RecentItemStore.getInstance(context).listeners.add(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before the superclass detach so no store callbacks reach a detached view.
        RecentItemStore.getInstance(context).listeners.remove(this);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // TabHost needs setup() before any tab is added; it locates the TabWidget and tab content
        // that addTabs relies on later.
        setup();

        // Setup mic button
        mic = findViewById(R.id.mic_button);
        // The mic button is optional in the layout and is only wired when present.
        if (mic != null) mic.setOnClickListener(new TabHostClickListener(this, 0));

        Resources res = getResources();
        menuButton = (SimpleSpinner) findViewById(R.id.menu_button);
        ArrayList<DropDownItem> items = new ArrayList<DropDownItem>();
        // These ids are the case labels that onWidgetSelected switches on.
        items.add(new DropDownItem(303, res.getString(R.string.pref_hide_apps_title), R.drawable.menu_hide_app));
        items.add(new DropDownItem(308, res.getString(R.string.menu_apps_style), R.drawable.menu_apps_sort_style));
        items.add(new DropDownItem(307, res.getString(R.string.menu_apps_sorting), R.drawable.menu_apps_sort));
        items.add(new DropDownItem(302, res.getString(R.string.menu_create_folder), R.drawable.menu_create_folder));
        items.add(new DropDownItem(304, res.getString(R.string.menu_drawersetting), R.drawable.menu_drawersetting));
        // Keep only the items whose ids appear in the spinner's entries
        if (menuButton.entries != null) {
            // The spinner's entries are joined into one string such as "[303, 307]", and each item
            // is kept only if its id text appears in it; with those entries 303 and 307 stay and
            // 308, 302 and 304 are dropped. Iterating backwards lets removal proceed without
            // skipping items.
            String entryStr = Arrays.toString(menuButton.entries);
            for (int i = items.size() - 1; i >= 0; i--) {
                DropDownItem item = items.get(i);
                if (!entryStr.contains("" + item.id)) items.remove(item);
            }
        }
        // One adapter serves both as the spinner's indicator and as the popup's list, so both show
        // the same filtered items.
        MixedListAdapter adapter = new MixedListAdapter(this.context, items);
        menuButton.indicator = adapter;
        ((ListPopupWindow) menuButton.popup).setAdapter(adapter);
        menuButton.selectionListener = this;
        menuButton.userClickListener = new TabHostClickListener(this, 2);

        ViewGroup searchContainer = (ViewGroup) findViewById(R.id.all_apps_search_container);
        View searchButton = searchContainer.findViewById(R.id.search_button_apps_custom);
        if (FeatureFlags.roundSearchButton) {
            searchButton.setBackground(new TabBackgroundDrawable(getContext(), 1, -1, 0));
        }
        searchButton.setOnClickListener(new TabHostClickListener(this, 1));

        ViewGroup container = (ViewGroup) findViewById(R.id.tabs_container);
        TabWidget tabs = getTabWidget();
        AppsCustomizePagedView content = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
        tabWidget = tabs;
        tabsScrollView = (HorizontalScrollView) findViewById(R.id.tabs_horizontal_scrollview);
        tabsContainer = container;
        pagedView = content;
        animationBuffer = findViewById(R.id.animation_buffer);
        contentLayout = (LinearLayout) findViewById(R.id.apps_customize_content);
        tabContent = findViewById(android.R.id.tabcontent);

        // Throws Resources.NotFoundException when the layout lacks the tab widget or the paged
        // view, since later code dereferences both without checks.
        if (tabs == null || pagedView == null) {
            throw new Resources.NotFoundException();
        }
        Context context = getContext();
        // In portrait with search-on-bottom enabled, the tabs container is moved to the end of
        // contentLayout. The tab content gets weight 1 and height 0 so it fills the space left
        // above, and the bottom margin is 6 dp scaled by system density, e.g. 18 px at density 3.
        if (PreferenceManager.getDefaultSharedPreferences(context).
                getBoolean("pref_drawer_menu_search_on_bottom", context.getResources().getBoolean(R.bool.pref_drawer_search_on_bottom))
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            contentLayout.removeView(container);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tabContent.getLayoutParams();
            param.weight = 1;
            param.height = 0;
            param = (LinearLayout.LayoutParams) tabsContainer.getLayoutParams();
            param.topMargin = 0;
            param.bottomMargin = (int) (6 * Resources.getSystem().getDisplayMetrics().density);
            contentLayout.addView(tabsContainer);
        }

        // The ruler needs its paged view before updateRulerLayout adjusts its padding and margins.
        pageIndicator = (RulerView) findViewById(R.id.ruler_view);
        RulerView indicator = pageIndicator;
        indicator.pagedView = pagedView;
        updateRulerLayout();
        statusBarBg = findViewById(R.id.status_bar_bg);

        // Setup the tabs and the keys
        if (!FeatureFlags.tablessDrawer && !FeatureFlags.simpleDrawer && !FeatureFlags.roundSearchButton
                && !FeatureFlags.compactDrawer && !FeatureFlags.minimalDrawer && !FeatureFlags.plainDrawer) {
            addTabs(tabs, content);
            setOnTabChangedListener(this);
            KeyClickListener keyListener = new KeyClickListener(1);
            // The same key listener goes on the last tab and the market button, so both are
            // handled by one listener.
            tabs.getChildTabViewAt(tabs.getTabCount() - 1).setOnKeyListener(keyListener);
            findViewById(R.id.market_button).setOnKeyListener(keyListener);
        }
        // The tabs container starts fully transparent; nothing in this class raises its alpha.
        tabsContainer.setAlpha(0);
    }

    @Override
    public final int getDescendantFocusability() {
        // While the host is not visible, focus cannot reach any child view.
        if (getVisibility() != View.VISIBLE) {
            return ViewGroup.FOCUS_BLOCK_DESCENDANTS;
        } else {
            return super.getDescendantFocusability();
        }
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        // Dismisses an open menu popup when the host stops being visible, so the popup does not
        // outlive the drawer on screen.
        if (visibility != View.VISIBLE) {
            if (menuButton != null && menuButton.popup != null) {
                ListPopupWindow popup = (ListPopupWindow) menuButton.popup;
                if (popup.isShowing()) popup.dismiss();
            }
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // During a transition toward the shown drawer every touch is intercepted, so children
        // receive none until onLauncherTransitionEnd clears isTransitioning.
        if (isTransitioning && drawerShown) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Outside that transition, touches above the paged view's bottom edge are consumed here so
        // they do not pass to views behind the drawer; touches below it go to the default
        // handling.
        if (isTransitioning && drawerShown) {
            return super.onTouchEvent(event);
        } else if (event.getY() < pagedView.getBottom()) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * Adds APPS, then WIDGETS and NEWWIDGETS with hidden indicators, then one tab per drawer-group
     * record. Every tab shares one content provider, so switching tabs keeps the same content view
     * and onTabChanged repositions the paged view instead.
     */
    public final void addTabs(ViewGroup tw, AppsCustomizePagedView pv) {
        TabContentProvider contentProvider = new TabContentProvider(pv, 0);
        String tabTag = "APPS";
        String label = getContext().getString(R.string.all_apps_button_label);
        TextView tabView = (TextView) inflater.inflate(R.layout.tab_widget_indicator, tw, false);
        tabView.setText(label);
        tabView.setContentDescription(label);
        addTab(newTabSpec(tabTag).setIndicator(tabView).setContent(contentProvider));

        tabTag = "WIDGETS";
        label = getContext().getString(R.string.widgets_tab_label);
        tabView = (TextView) inflater.inflate(R.layout.tab_widget_indicator, tw, false);
        tabView.setText(label);
        tabView.setContentDescription(label);
        tabView.setVisibility(View.GONE);
        addTab(newTabSpec(tabTag).setIndicator(tabView).setContent(contentProvider));

        tabTag = "NEWWIDGETS";
        label = getContext().getString(R.string.all_apps_button_label);
        tabView = (TextView) inflater.inflate(R.layout.tab_widget_indicator, tw, false);
        tabView.setText(label);
        tabView.setContentDescription(label);
        tabView.setVisibility(View.GONE);
        addTab(newTabSpec(tabTag).setIndicator(tabView).setContent(contentProvider));

        // Drawer groups are stored as "tag;label;visible;extra" records
        boolean show = false;
        String groups = LauncherPrefs.getDrawerGroups(this.context);
        // Each group takes four consecutive fields. For "Work;Work;1;x;Games;Games;0;y" the split
        // yields eight parts and two tabs, the first shown and the second hidden because its third
        // field is "0". A count that is not a multiple of four adds no group tabs; split also
        // drops trailing empty fields, so "a;b;1;" yields three parts and is skipped.
        String[] parts = groups.split(";");
        if (parts.length % 4 == 0) {
            for (int index = 0; index < parts.length; index += 4) {
                tabTag = parts[index];
                label = parts[index + 1];
                tabView = (TextView) inflater.inflate(R.layout.tab_widget_indicator, tw, false);
                tabView.setText(label);
                tabView.setContentDescription(label);
                if (TextUtils.equals(parts[index + 2], "0"))
                    tabView.setVisibility(View.GONE);
                else show = true;
                addTab(newTabSpec(tabTag).setIndicator(tabView).setContent(contentProvider));
            }
            // With at least one visible group tab the first tab gets the selector background, and
            // selecting WIDGETS then APPS leaves APPS current. When called from onFinishInflate
            // the change listener is not set yet, so onTabChanged does not run here.
            if (show) {
                tw.getChildAt(0).setBackgroundResource(R.drawable.tab_widget_indicator_selector);
                setCurrentTabByTag("WIDGETS");
                setCurrentTabByTag("APPS");
                return;
            }
        }
        // Reached when no group tab is visible or the records are malformed; the first tab then
        // has no background.
        tw.getChildAt(0).setBackgroundResource(0);
    }

    @Override
    public final void onTabChanged(String tabId) {
        Launcher.sTabChanged = true;
        // Mode 102, or the skip-animation flag being off, posts a delayed runnable using the
        // configured tab transition duration; the later branches run only when neither holds.
        if (pendingTabMode == 102 || !Launcher.sSkipTabAnimation) {
            post(new DelayedTabRunnable(getResources().getInteger
                    (R.integer.config_tabTransitionDuration), 0, this));
        } else if (pendingTabMode == 103) {
            // Scroll the tab strip so the current tab stays in view
            if (tabsScrollView == null)
                tabsScrollView = (HorizontalScrollView) findViewById(R.id.tabs_horizontal_scrollview);
            if (tabsScrollView != null) {
                View view = getCurrentTabView();
                if (view != null) {
                    // Scrolls so the current tab sits one tab-width from the left edge, e.g. a tab
                    // at left 400 with width 120 scrolls to 280; HorizontalScrollView clamps
                    // values outside its scroll range.
                    int dest = view.getLeft() - view.getWidth();
                    tabsScrollView.scrollTo(dest, 0);
                }
            }
        } else if (pagedView.getChildAt(pagedView.currentPage) instanceof IconCellLayout) {
            int sectionPage = 0;
            if (!TextUtils.equals(tabId, "APPS")) {
                for (AppSection model : (ArrayList<AppSection>) pagedView.appSections) {
                    if (TextUtils.equals(tabId, model.name)) {
                        sectionPage = model.startPage;
                        break;
                    }
                }
            }
            pagedView.showSectionPage(sectionPage);
            pagedView.searchText = tabId;
        }
        pendingTabMode = 101;
    }

    @Override
    public final void onLauncherTransitionPrepare(Launcher launcher, boolean isHostVisible, boolean isAnimating) {
        pagedView.onLauncherTransitionPrepare(launcher, isHostVisible, isAnimating);
        // Together with drawerShown, this makes touch handling intercept until onLauncherTransitionEnd
        // clears it.
        isTransitioning = true;
        // Records whether the transition is animating; onInterceptTouchEvent and onTouchEvent use
        // it while isTransitioning is true.
        drawerShown = isAnimating;
        // When animating, the sibling views behind the host are made visible so they show during
        // the animation; otherwise the content is shown and the current page refreshed straight
        // away.
        if (isAnimating) setOtherChildrenVisibility(View.VISIBLE);
        else {
            contentLayout.setVisibility(View.VISIBLE);
            pagedView.refreshPages(pagedView.currentPage, true);
        }
        if (pendingRefresh) {
            pagedView.resetScrollPosition();
            pendingRefresh = false;
        }
    }

    @Override
    public final void onLauncherTransitionStart(Launcher launcher, boolean isContextually, boolean isHostVisible) {
        // Contextual transitions on accelerated windows render through a hardware layer, released
        // in onLauncherTransitionEnd. Exceptions from buildLayer are swallowed so the transition
        // continues without a prebuilt layer.
        if (isContextually && isHardwareAccelerated()) {
            setLayerType(LAYER_TYPE_HARDWARE, null);
            try {
                buildLayer(); // force creation of buffers
            } catch (Exception e) {
            }
        }
        if (!sSkipNextShow) {
            sSkipNextShow = true;
            return;
        }
        if (!sSuppressCling) {
            Workspace workspace = ((Launcher) context).workspace;
            if (workspace != null) {
                // In slide mode the condition is workspace state 1; otherwise drawer mode 3
                // requires launcher.workspace state 3, and any other mode is true only for mode 2.
                // The call below runs only for a contextual transition with the host not visible
                // and content type 1.
                boolean insertAd = Launcher.sDrawerSlideMode ?
                        workspace.state == 1 :
                        Launcher.sDrawerMode == 3 ?
                                launcher.workspace.state == 3
                                : Launcher.sDrawerMode == 2;
                if (isContextually && !isHostVisible && insertAd
                        && pagedView.contentType == 1)
                    com.bumptech.glide.d_2.t0(launcher, "drawer", launcher.adController);
            }
        }
        launcher.dismissWorkspaceCling(null);
    }

    @Override
    public final void onLauncherTransitionEnd(Launcher launcher, boolean isContextually, boolean isHostVisible) {
        // Runs after the paged view's own end handling; clearing isTransitioning here ends the
        // touch interception set in prepare.
        pagedView.onLauncherTransitionEnd(launcher, isContextually, isHostVisible);
        isTransitioning = false;
        // The hardware layer set in onLauncherTransitionStart for contextual transitions is released here.
        if (isContextually) setLayerType(LAYER_TYPE_NONE, null);
        // When the host ends hidden, the current page is re-selected and the siblings are hidden
        // again. A swipe affordance, if present, starts its animator and stores its exit time
        // under KEY_AFFORDANCE_EXIT_TIME_STAMP; it is detached and the launcher's reference
        // cleared only when it still has a parent.
        if (!isHostVisible) {
            pagedView.onPageSelected(pagedView.currentPage);
            setOtherChildrenVisibility(View.INVISIBLE);
            SwipeAffordance affordance = launcher.swipeAffordance;
            if (affordance != null) {
                affordance.animator.start();
                affordance.exitTimeStamp = System.currentTimeMillis();
                SharedPreferences.Editor editor = affordance.launcher.sharedPrefs.edit();
                editor.putLong("KEY_AFFORDANCE_EXIT_TIME_STAMP", affordance.exitTimeStamp);
                editor.apply();
                ViewGroup parent = (ViewGroup) launcher.swipeAffordance.getParent();
                if (parent != null) {
                    parent.removeView(launcher.swipeAffordance);
                    launcher.swipeAffordance = null;
                }
            }
            // The guide is offered only when the drawer has at least one app item.
            if (pagedView.allAppItems.size() != 0) showDrawerGuide();
        } else {
            if (skipNextLaunch && Launcher.sDrawerMode == 2)
                com.bumptech.glide.e_2.i0((Activity) context);
            skipNextLaunch = true;
        }
    }

    @Override
    public final void onLauncherTransitionStep(float offset) {
    }

    /**
     * Runs only while pref_show_drawer_guide_view is true (default true). With the menu guide flag
     * it opens the menu and clears the preference with a synchronous commit; the finger animation
     * path never clears the preference here.
     */
    public final void showDrawerGuide() {
        Context context = this.context;
        if (PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("pref_show_drawer_guide_view", true)) {
            if (FeatureFlags.menuGuide) {
                menuButton.performClick();
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putBoolean("pref_show_drawer_guide_view", false).commit();
            } else {
                if (guideAnimator != null) {
                    guideAnimator.removeListener(guideListener);
                    guideAnimator.cancel();
                }
                final ImageView finger = (ImageView) findViewById(R.id.finger);
                final View ripple = (RippleAnimView) findViewById(R.id.ripple_anim);
                guideActive = false;
                finger.setVisibility(View.VISIBLE);
                ripple.setVisibility(View.VISIBLE);

                // The finger moves 20 px right and 20 px up together, then shrinks to 0.8 and
                // back. Each phase is set to 500 ms, but the outer setDuration(1000) applies to
                // both child sets, so each phase runs 1000 ms and the whole sequence about 2000
                // ms.
                ObjectAnimator animT0 = ObjectAnimator.ofFloat(finger, "TranslationX", 0, 20);
                ObjectAnimator animT1 = ObjectAnimator.ofFloat(finger, "TranslationY", 0, -20);
                float[] scaleValues = {1.0f, 0.8f, 1.0f};
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(finger, "scaleX", scaleValues);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(finger, "scaleY", scaleValues);
                AnimatorSet animSet0 = new AnimatorSet();
                animSet0.playTogether(animT0, animT1);
                animSet0.setDuration(500);
                AnimatorSet animSet1 = new AnimatorSet();
                animSet1.playTogether(scaleX, scaleY);
                animSet1.setDuration(500);
                guideAnimator = new AnimatorSet();
                guideAnimator.playSequentially(animSet0, animSet1);
                guideAnimator.setDuration(1000);
                // The listener is created once and reused; it was removed before cancel above so
                // cancelling the old animation does not trigger it.
                if (guideListener == null)
                    guideListener = new SelectionListener(this, finger, ripple, 0);
                guideAnimator.addListener(guideListener);
                guideAnimator.start();
            }
        }
    }

    /**
     * Two layouts for the page ruler: with ruler margins the top padding is zero and margins of 6
     * dp top, 7 dp right and the indicator offset dimension plus 9 dp bottom are applied;
     * otherwise the top padding is 17 dp and all margins are zero. Values are converted with
     * TaggedDispatcher.dpToPx.
     */
    public final void updateRulerLayout() {
        if (pageIndicator != null) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            Resources res = getResources();
            if (Launcher.sUseRulerMargins) {
                pageIndicator.setPadding(pageIndicator.getPaddingLeft(), 0,
                        pageIndicator.getPaddingRight(), pageIndicator.getPaddingBottom());
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)
                        pageIndicator.getLayoutParams();
                int top = TaggedDispatcher.dpToPx(6, dm);
                int right = TaggedDispatcher.dpToPx(7, dm);
                int bottom = res.getDimensionPixelOffset(R.dimen.apps_customize_page_indicator_offset);
                bottom += TaggedDispatcher.dpToPx(9, dm);
                lp.setMargins(0, top, right, bottom);
            } else {
                pageIndicator.setPadding(pageIndicator.getPaddingLeft(),
                        TaggedDispatcher.dpToPx(17, dm), pageIndicator.getPaddingRight(),
                        pageIndicator.getPaddingBottom());
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)
                        pageIndicator.getLayoutParams();
                lp.setMargins(0, 0, 0, 0);
            }
        }
    }

    /**
     * With a color drawable, a fully transparent scrim is raised to alpha 1 so it is drawn, and a
     * different color has its alpha scaled by scrimAlpha over 255. For example scrimAlpha 127 and
     * an opaque color give 127 * 255 / 255 = 127. Without a color drawable the blur drawable is
     * used instead.
     */
    public final void updateScrimColor(int color) {
        if (colorDrawable != null) {
            if (scrim != null && scrim.getAlpha() == 0)
                scrim.setAlpha(1);
            if (colorDrawable.getColor() != color) {
                double percent = scrimAlpha * 1.0 / 255.0;
                color = Color.argb((int) (percent * Color.alpha(color)),
                        Color.red(color), Color.green(color), Color.blue(color));
                colorDrawable.setColor(color);
            }
        } else {
            if (scrim.blurDrawable != null)
                scrim.setBackgroundDrawable(scrim.blurDrawable);
        }
    }

    /**
     * Only content type 1 changes the tabs container; pref_drawer_hide_menu true hides it with
     * GONE, otherwise it is shown.
     */
    public final void updateMenuVisibility(int contentType) {
        if (contentType == 1 && tabsContainer != null) {
            boolean needToShow = !PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean("pref_drawer_hide_menu", false);
            if (needToShow)
                tabsContainer.setVisibility(View.VISIBLE);
            else tabsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the visibility to siblings placed before this host in the parent's child order,
     * stopping when it reaches the host. GONE children, the hotseat, the scrim and any
     * WidgetsContainerView are left alone. Index order stands for z-order only when custom drawing
     * order is off, hence the exception.
     */
    public final void setOtherChildrenVisibility(int visibility) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        View hotseat = ((Launcher) getContext()).hotseat;
        int N = parent.getChildCount();
        if (isChildrenDrawingOrderEnabled()) {
            throw new RuntimeException("Failed; can't get z-order of views");
        }
        for (int i = 0; i < N; i++) {
            View child = parent.getChildAt(i);
            if (child == this) {
                break;
            } else if (child.getVisibility() != View.GONE && child != hotseat
                    && child != scrim && !(child instanceof WidgetsContainerView)) {
                child.setVisibility(visibility);
            }
        }
    }

    /**
     * Applies the window insets as margins on contentLayout and sizes the status bar background to
     * the top inset, e.g. a 72 px top inset gives a 72 px tall bar.
     */
    @Override
    public final void onBoundsChanged(Rect insets) {
        workspaceInsets.set(insets);
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams)
                contentLayout.getLayoutParams();
        param.topMargin = insets.top;
        param.bottomMargin = insets.bottom;
        param.leftMargin = insets.left;
        param.rightMargin = insets.right;
        contentLayout.setLayoutParams(param);
        View statusBar = statusBarBg;
        if (statusBar != null) {
            param = (FrameLayout.LayoutParams) statusBar.getLayoutParams();
            param.height = insets.top;
            statusBarBg.setLayoutParams(param);
        }
    }

    /**
     * Hides the drawer content before starting the hidden-apps screen with request code 1001.
     */
    public final void openHiddenAppsPicker() {
        contentLayout.setVisibility(View.INVISIBLE);
        Launcher launcher = (Launcher) context;
        HideAppsShowActivity.launch(launcher, 1001);
    }

    /**
     * Dispatches on the menu item id; ids with no case here do nothing.
     */
    @Override
    public final void onWidgetSelected(DropDownItem item) {
        Context context = this.context;
        int code = item.id;
        switch (code) {
            case 303: {
                if (com.bumptech.glide.e_2.d0((Activity) context))
                    return;
                // With hidden-app locking on and a non-empty stored pattern, the unlock screen is
                // started with request code 1101 instead of the picker; a null or empty pattern
                // opens the picker directly.
                if (PreferenceManager.getDefaultSharedPreferences(context)
                        .getBoolean("pref_common_lock_hidden_app", false)) {
                    String pattern = LauncherPrefs.getChangeUnlockPattern(context);
                    if (pattern != null && !pattern.isEmpty()) {
                        UnlockPatternActivity.launch(context, null, null, 1101);
                    } else {
                        openHiddenAppsPicker();
                    }
                } else {
                    openHiddenAppsPicker();
                }
                break;
            }
            case 302: {
                if (context instanceof Launcher && !com.bumptech.glide.e_2.d0((Activity) context)) {
                    // When the slide orientation equals the fourth configured value (index 3),
                    // folder creation is refused with a toast; otherwise the app chooser starts
                    // with an empty preselection and request code 34.
                    if (TextUtils.equals(LauncherPrefs.getDrawerSlideOrientation(context),
                            context.getResources().getStringArray(
                                    R.array.pref_drawer_slide_orientation_values)[3])) {
                        Toast.makeText(context, R.string.tip_drawer_list_newfolder_tips,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        String tt = context.getString(R.string.select_drawer_folder_apps_title);
                        ChoseAppsActivity.launchForResult((Launcher) context, new ArrayList<>(), tt, 34);
                    }
                }
                break;
            }
            case 304:
                SettingsActivity.startSettingsWithFragment(context, "Draw");
                break;
            case 308:
                // Builds the slide-orientation list preference in code and shows it as a Material
                // dialog, themed dark when the color mode is "dark". It throws if either resource
                // array is missing, and selectedIndex is derived from the current stored value
                // before the adapter is built.
                IconListPreference p = new IconListPreference(getContext());
                p.entryValues = p.getContext().getResources().
                        getTextArray(R.array.pref_drawer_slide_orientation_values);
                p.entries = p.getContext().getResources().
                        getTextArray(R.array.pref_drawer_slide_orientation_entries);
                p.setDialogTitle(R.string.pref_drawer_slide_orientation_title);
                p.setKey("pref_drawer_slide_orientation");
                p.setSelectedValue(LauncherPrefs.getDrawerSlideOrientation(getContext()));
                if (p.entries == null || p.entryValues == null) {
                    throw new IllegalStateException("ListPreference requires an entries array and an entryValues array.");
                }
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(p.getContext(),
                        TextUtils.equals("dark", LauncherPrefs.getColorMode(p.getContext()))
                                ? R.style.Lib_M3_Dark_Dialog
                                : EffectUtils.getDialogTheme(p.getContext()));
                p.selectedIndex = p.indexOfValue(p.selectedValue);
                IconListAdapter listAdapter = new IconListAdapter(p, builder, 1);
                builder.setTitle(p.getDialogTitle()).setMessage(p.getDialogMessage())
                        .setAdapter(listAdapter, new DialogItemClickListener(p, 14))
                        .setNegativeButton(R.string.cancel, null).show();
                p.onClick(null, -2);
                // The change listener is attached only after the dialog is shown.
                p.setOnPreferenceChangeListener(new SearchBarColorListener(this, 0));
                break;
            case 307: {
                context.startActivity(new Intent(context, DrawerSortingActivity.class));
                break;
            }
            case 305: {
                context.startActivity(new Intent(context, DrawerSortingPrefActivity.class));
                break;
            }
            case 306: {
                // If starting the groups screen throws, the intent is retried with
                // FLAG_ACTIVITY_NEW_TASK added.
                if (context instanceof Launcher) {
                    Intent intent = new Intent(context, AppsDrawerGroupsActivity.class);
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Two-pass measure: while the tab widget's width is unset (zero or negative), it is set to
        // the paged view's content width, widthRunnable runs, and the host is measured again so
        // the new width takes effect. Once that width is positive, each later pass measures only
        // once.
        boolean initWidth = tabWidget.getLayoutParams().width <= 0;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (initWidth) {
            int width = pagedView.contentWidth;
            if (width > 0 && tabWidget.getLayoutParams().width != width) {
                tabWidget.getLayoutParams().width = width;
                widthRunnable.run();
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public final void setPageType(int contentType) {
        // The scrim is refreshed on every call, even when the content type does not change.
        updateScrimBackground();
        if (pagedView.contentType != contentType) {
            // The change listener is detached so that selecting APPS below does not trigger
            // onTabChanged; it is restored once the pages are reloaded at index 0.
            setOnTabChangedListener(null);
            int currentIndex = pagedView.currentPage;
            if (pagedView.contentType != contentType)
                currentIndex = 0;

            pagedView.contentType = contentType;
            pagedView.reloadPages(currentIndex, true);
            setCurrentTabByTag("APPS");

            setOnTabChangedListener(this);
            pagedView.refreshTabs();
        }
    }

    /**
     * The scrim is looked up once in the parent by id; with no parent nothing happens. Blur mode
     * uses the scrim's blur drawable if it exists; otherwise colorDrawable is built only on first
     * use from the drawer background color and the stored alpha, so later calls reuse it as built.
     */
    public final void updateScrimBackground() {
        if (scrim == null) {
            if (getParent() == null) return;
            scrim = ((ViewGroup) getParent()).findViewById(R.id.apps_customize_bg);
        }
        if (scrim != null) {
            Context context = this.context;
            if (LauncherPrefs.isDrawerBlurWallpaper(context)) {
                if (scrim.blurDrawable != null)
                    scrim.setBackgroundDrawable(scrim.blurDrawable);
            } else {
                if (colorDrawable == null) {
                    int color = LauncherPrefs.getDrawerIconBgColor(context);
                    scrimAlpha = PreferenceManager.getDefaultSharedPreferences(context)
                            .getInt("pref_iconbg_transparent", 127);
                    color = Color.argb(scrimAlpha, Color.red(color), Color.green(color), Color.blue(color));
                    colorDrawable = new ColorDrawable(color);
                }
                scrim.setBackgroundDrawable(colorDrawable);
            }
        }
    }
}
