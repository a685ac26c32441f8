/*
 * Runs the launcher's edit-mode tab strip and links it to an EditModePagedView content pane, which
 * gets a back reference to this host on inflate. The strip offers the clock, weather, other and,
 * unless stacksHidden, stacks widget categories. Tab touches, tab changes and the apps and effect
 * buttons all end in showTab, which records the content type and tag on the pane, shows the
 * scrubber or page indicator and turns to a page. For widget categories that page is the first one
 * of the matching section. animateToTab slides an underline image by whole tab widths and keeps
 * its last slot in lastTabIndex.
 */
package com.welrovan;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import app.click.ActionClickListener;
import clock.ClockCache;
import app.dispatch.DispatchRunnable;
import com.t.launcher.cool.R;
import launcher.prefs.LauncherPrefs;

import java.util.ArrayList;
import java.util.List;

public class EditModeTabHost
        extends TabHost
        implements LauncherTransitionable, TabHost.OnTabChangeListener, View.OnTouchListener {
    // Content types shown by EditModePagedView
    private static final int TAB_WIDGETS = 1;
    private static final int TAB_APPS = 2;
    /**
     * TAB_LAYOUT pairs with the "SCREEN_LAYOUT" tag; the effect view uses content type 4, which
     * has no constant here.
     */
    private static final int TAB_LAYOUT = 3;

    public final Context context;
    public final LayoutInflater inflater;
    public TabWidget tabWidget;
    public ViewGroup tabContainer;
    public ImageView tabLineImage;
    public EditModePagedView contentPane;
    public View widgetConfigLayout;
    public View effectButton;
    /**
     * Read by onAttachedToWindow and animateToTab: true drops the stacks tab and its underline
     * slot, and moves "other" from index 3 to index 2.
     */
    public boolean stacksHidden = false;
    /**
     * Loaded from the desktop edit-mode style preference in onFinishInflate; value 0 shifts the
     * underline target one slot to the right.
     */
    public int layoutMode = 1;

    /**
     * Slot where the underline was last sent, already including the layoutMode shift, so the next
     * slide starts from there.
     */
    public int lastTabIndex = 0;

    /**
     * Run from onMeasure right after the tab widget takes its width from the pane's cell area.
     */
    public final DispatchRunnable relayoutRunnable = new DispatchRunnable(this, 26);

    /**
     * The four widget-category tags give TAB_WIDGETS, "SCREEN_LAYOUT" gives TAB_LAYOUT, and "APPS"
     * or any unknown tag gives TAB_APPS. A null tag throws NullPointerException, since a switch on
     * a String calls hashCode.
     */
    public static int getTabType(String tag) {
        int type;
        switch (tag) {
            case "SCREEN_LAYOUT":
                type = TAB_LAYOUT;
                break;
            case "clock":
            case "weather":
            case "stacks":
            case "other":
                type = TAB_WIDGETS;
                break;
            case "APPS":
                type = TAB_APPS;
                break;
            default:
                type = TAB_APPS;
                break;
        }
        return type;
    }

    /**
     * setup() must run before tabs can be added in onAttachedToWindow. The views found here are
     * cached so later calls need no lookups.
     */
    @Override
    public final void onFinishInflate() {
        setup();
        ViewGroup container = (ViewGroup) this.findViewById(R.id.tabs_container);
        TabWidget widget = getTabWidget();
        EditModePagedView pane = (EditModePagedView) this.findViewById(R.id.edit_mode_pane_content);
        this.tabWidget = widget;
        this.tabContainer = container;
        this.contentPane = pane;
        pane.tabHost = this;
        LinearLayout content = (LinearLayout) this.findViewById(R.id.edit_mode_content);
        this.tabLineImage = (ImageView) this.findViewById(R.id.tab_widget_line_image);
        this.widgetConfigLayout = this.findViewById(R.id.widget_config_color_layout);
        // The controls beside the tabs open the apps list and the effect view, and from there the widgets again.
        this.effectButton = this.findViewById(R.id.edit_mode_effect_button);
        effectButton.setOnClickListener(v -> switchMode(contentPane.contentType == 4 ? TAB_WIDGETS : 4));
        findViewById(R.id.edit_mode_apps_button).setOnClickListener(v -> switchMode(contentPane.contentType == TAB_APPS ? TAB_WIDGETS : TAB_APPS));
        this.layoutMode = LauncherPrefs.getDesktopEditModeStyle(this.context);
        View item1 = widgetConfigLayout.findViewById(R.id.widget_config_color_item_1);
        View item2 = widgetConfigLayout.findViewById(R.id.widget_config_color_item_2);
        View item3 = widgetConfigLayout.findViewById(R.id.widget_config_color_item_3);
        View item4 = widgetConfigLayout.findViewById(R.id.widget_config_color_item_4);
        View item5 = widgetConfigLayout.findViewById(R.id.widget_config_color_item_5);
        View item6 = widgetConfigLayout.findViewById(R.id.widget_config_color_item_6);
        View item7 = widgetConfigLayout.findViewById(R.id.widget_config_color_item_7);
        List<View> views = new ArrayList<View>();
        views.add(item1);
        views.add(item2);
        views.add(item3);
        views.add(item4);
        views.add(item5);
        views.add(item6);
        views.add(item7);
        // Color item i takes entry i of ClockCache.colorGroups, so that list needs at least seven
        // groups or get(i) throws IndexOutOfBoundsException.
        ArrayList colors = ClockCache.colorGroups;

        for (int i = 0; i < views.size(); ++i) {
            View item = views.get(i);
            ArrayList itemColors = (ArrayList) colors.get(i);
            item.setOnClickListener(new ActionClickListener(9, this, itemColors));
        }

        super.onFinishInflate();
    }

    /**
     * Keeps the inflater for building the tab indicators on each attach.
     */
    public EditModeTabHost(Context podContext, AttributeSet attrs) {
        super(podContext, attrs);
        this.context = podContext;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Tabs are built again on every attach, after the ones of an earlier attach are cleared.
        // stacksHidden must be set before then, since it decides both whether the stacks tab
        // exists and the line's weight sum: 3 slots without it, 4 with it.
        LinearLayout tabLine = (LinearLayout) findViewById(R.id.tab_widget_line);
        ImageView lineImage = (ImageView) findViewById(R.id.tab_widget_line_image_4);
        if (tabLine != null) {
            float weightSum;
            if (stacksHidden) {
                weightSum = 3.0F;
            } else {
                weightSum = 4.0F;
            }

            tabLine.setWeightSum(weightSum);
        }

        if (lineImage != null) {
            int visibility;
            if (stacksHidden) {
                // 8 is View.GONE and 0 is View.VISIBLE, so the fourth underline slot goes away
                // together with the stacks tab.
                visibility = 8;
            } else {
                visibility = 0;
            }

            lineImage.setVisibility(visibility);
        }

        if (tabContainer != null) {
            // INVISIBLE rather than GONE, so the strip keeps its space in the layout while tabs
            // are rebuilt.
            tabContainer.setVisibility(View.INVISIBLE);
        }

        // Both are cached by onFinishInflate. Without them no tabs can be built, so attaching
        // fails with Resources.NotFoundException.
        if (tabWidget == null || contentPane == null) {
            throw new Resources.NotFoundException();
        }

        // One factory instance is shared by every tab built below.
        TabContentFactory contentFactory = new TabContentProvider(this, 1);
        clearAllTabs();

        // =============================CLOCK
        View clockIndicator = inflater.inflate(R.layout.tab_widget_editmode_indicator, tabWidget, false);
        TextView clockLabel = (TextView) clockIndicator.findViewById(R.id.text_id);
        clockLabel.setText("Clock");
        clockLabel.setContentDescription("Clock");
        // onTouch casts the touched tab view to FrameLayout and reads the tag of its first child,
        // so the indicator layout must be a FrameLayout whose first child carries this tag.
        clockLabel.setTag("clock");
        TabSpec tabSpec_clock = newTabSpec("clock").setIndicator(clockIndicator).setContent(contentFactory);
        addTab(tabSpec_clock);


        // =============================WEATHER
        View weatherIndicator = inflater.inflate(R.layout.tab_widget_editmode_indicator, tabWidget, false);
        TextView widgetLabel_weather = (TextView) weatherIndicator.findViewById(R.id.text_id);
        widgetLabel_weather.setText("Weather");
        widgetLabel_weather.setContentDescription("Weather");
        widgetLabel_weather.setTag("weather");
        TabSpec tabSpec_weather = newTabSpec("weather").setIndicator(weatherIndicator).setContent(contentFactory);
        addTab(tabSpec_weather);


        // =============================STACKS
        if (!stacksHidden) {
            String stackLabelText = getResources().getString(R.string.flip_widget_label);
            View stackIndicator = inflater.inflate(R.layout.tab_widget_editmode_indicator, tabWidget, false);
            TextView stackLabel = (TextView) stackIndicator.findViewById(R.id.text_id);
            stackLabel.setText(stackLabelText);
            stackLabel.setContentDescription(stackLabelText);
            stackLabel.setTag("stacks");
            TabSpec tabSpec_stack = newTabSpec("stacks").setIndicator(stackIndicator).setContent(contentFactory);
            addTab(tabSpec_stack);
        }

        // =============================OTHER
        View otherIndicator = inflater.inflate(R.layout.tab_widget_editmode_indicator, tabWidget, false);
        TextView widgetLabel_other = (TextView) otherIndicator.findViewById(R.id.text_id);
        widgetLabel_other.setText("Other");
        widgetLabel_other.setContentDescription("Other");
        widgetLabel_other.setTag("other");
        TabSpec tabSpec_other = newTabSpec("other").setIndicator(otherIndicator).setContent(contentFactory);
        addTab(tabSpec_other);

        // Each tab view forwards touches to onTouch, which returns false, so the TabWidget's own
        // click handling still runs afterwards.
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            tabWidget.getChildAt(i).setOnTouchListener(this);
        }

        // Hide the tabs until we are shown, set the alpha for applying the show animation
        this.tabContainer.setAlpha(0.0f);
        setCurrentTabByTag("clock");
    }

    /**
     * The tag is turned into a slot (clock or unknown 0, weather 1, stacks 2, other 2 or 3), and
     * the underline slides there, one slot being the underline image's width. Example: width 120,
     * lastTabIndex 1, tag "other" with stacks shown and layoutMode 0 gives target 4, a slide from
     * x 120 to 480 over 300 ms.
     */
    public final void animateToTab(String tag) {
        int tabIndex;
        switch (tag) {
            case "weather":
                tabIndex = 1;
                break;
            case "stacks":
                tabIndex = 2;
                break;
            case "other":
                tabIndex = stacksHidden ? 2 : 3;
                break;
            default:
                tabIndex = 0;
                break;
        }

        int targetIndex = tabIndex;
        // In layout mode 0 the line is shifted by one tab slot
        if (this.layoutMode == 0) {
            targetIndex = tabIndex + 1;
        }

        int fromX = this.lastTabIndex * this.tabLineImage.getWidth();
        int toX = this.tabLineImage.getWidth() * targetIndex;

        TranslateAnimation translate = new TranslateAnimation((float) fromX, (float) toX, 0.0F, 0.0F);
        // Fill-after on both the translate and the set keeps the underline at its end position,
        // since a view animation does not move the view itself.
        translate.setFillEnabled(true);
        translate.setFillAfter(true);
        // Stored before the slide runs, so a quick second call starts from this target even while
        // the current slide is unfinished.
        this.lastTabIndex = targetIndex;
        AnimationSet set = new AnimationSet(true);
        AnimationUtils.loadAnimation(this.context, R.anim.edit_mode_scale);
        set.addAnimation(translate);
        set.setFillEnabled(true);
        set.setFillAfter(true);
        long duration = 300L;
        set.setDuration(duration);
        set.setAnimationListener(new EmptyAnimationListener());
        this.tabLineImage.startAnimation(set);
    }

    /**
     * All launcher transition callbacks are left empty; the host reacts to none of them.
     */
    @Override
    public final void onLauncherTransitionPrepare(Launcher launcher, boolean animated, boolean toWorkspace) { }

    @Override
    public final void onLauncherTransitionStep(float progress) { }

    @Override
    public final void onLauncherTransitionStart(Launcher launcher, boolean animated, boolean toWorkspace) { }

    @Override
    public final void onLauncherTransitionEnd(Launcher launcher, boolean animated, boolean toWorkspace) { }

    @Override
    public final void onTabChanged(String tag) {
        // Slides the underline first, then sends the pane to the tag's content type and section.
        int tabType = getTabType(tag);
        this.animateToTab(tag);
        showTab(tabType, tag);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only a tab widget whose width is 0 or below (MATCH_PARENT and WRAP_CONTENT are negative)
        // is sized here. After a first pass it takes the pane's cellAreaWidth, if that is positive
        // and differs, and the host is measured again so the new width counts. Once a positive
        // width is stored the check fails, so later passes measure only once.
        boolean needsWidth = this.tabWidget.getLayoutParams().width <= 0;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (needsWidth) {
            int cellAreaWidth = this.contentPane.cellAreaWidth;
            if (cellAreaWidth > 0 && this.tabWidget.getLayoutParams().width != cellAreaWidth) {
                this.tabWidget.getLayoutParams().width = cellAreaWidth;
                this.relayoutRunnable.run();
            }

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    /**
     * Does nothing when the pane already shows this mode, but marks the effect control chosen in the
     * effect view (4). The tab strip shows only for TAB_WIDGETS: the widget goes GONE, while the
     * container goes INVISIBLE and keeps its space.
     */
    public final void switchMode(int mode) {
        int currentType = this.contentPane.contentType;
        effectButton.setSelected(mode == 4);
        if (currentType != mode) {
            ViewGroup group = this.tabWidget;
            int visibility;
            if (group != null) {
                if (mode == TAB_WIDGETS) {
                    visibility = 0;
                } else {
                    visibility = 8;
                }

                group.setVisibility(visibility);
            }

            group = this.tabContainer;
            if (group != null) {
                if (mode == TAB_WIDGETS) {
                    visibility = 0;
                } else {
                    visibility = 4;
                }

                group.setVisibility(visibility);
            }

            // With the listener detached, the tab switch does not call onTabChanged, which would
            // slide the underline and show a widget category over this mode. The listener is
            // restored right afterwards.
            this.setOnTabChangedListener((OnTabChangeListener) null);
            // Runs before the tab switch and passes "clock" as the section tag, so a switch to
            // widgets lands on the clock section's first page.
            this.showTab(mode, "clock");
            String tabTag;
            if (mode == TAB_LAYOUT) {
                tabTag = "SCREEN_LAYOUT";
            } else if (mode == TAB_APPS) {
                tabTag = "APPS";
            } else if (mode == TAB_WIDGETS) {
                tabTag = "WIDGETS";
            } else {
                tabTag = "APPS";
            }

            this.setCurrentTabByTag(tabTag);
            this.setOnTabChangedListener(this);
        }
    }

    /**
     * Keeps the pane's current page only when the content type stays the same, otherwise uses page
     * 0. Widget content overrides that with the first page of the section tagged tag, found by
     * summing the page counts of the sections before it. Example: clock 2 pages, weather 3, tag
     * "stacks" gives page 5. If no section matches, the total of all sections is used.
     */
    public final void showTab(int tabType, String tag) {
        int page = 0;
        EditModePagedView pane = this.contentPane;
        if (pane.contentType == tabType) {
            page = pane.currentPage;
        }

        pane.currentTabTag = tag;
        pane.contentType = tabType;
        // With no scrubber the visibility and section steps are all skipped, and only the page
        // kept or reset above is shown.
        if (pane.scrubber != null) {
            // Apps in sort order 0 use the scrubber instead of the page indicator
            if (tabType == TAB_APPS && LauncherPrefs.getAppsSortOrder(pane.launcher) == 0) {
                pane.scrubber.setVisibility(View.VISIBLE);
                pane.pageIndicator.setVisibility(View.GONE);
            } else if (pane.contentType == TAB_LAYOUT) {
                pane.scrubber.setVisibility(View.GONE);
                pane.pageIndicator.setVisibility(View.GONE);
            } else if (pane.contentType == 4) {
                pane.scrubber.setVisibility(View.GONE);
                pane.pageIndicator.setVisibility(View.GONE);
            } else {
                pane.scrubber.setVisibility(View.GONE);
                pane.pageIndicator.setVisibility(View.VISIBLE);
                PageIndicator indicator = pane.pageIndicator;
                indicator.indicatorMode = 1;

                if (pane.contentType == TAB_WIDGETS) {
                    indicator.dotPaint.setColor(-16777216);

                    // Start page of the section whose tag matches
                    int sectionPage = 0;
                    for (int i = 0; i < pane.tabSections.size(); ++i) {
                        TabSection section = (TabSection) pane.tabSections.get(i);
                        if (TextUtils.equals(section.tag, tag)) {
                            break;
                        }

                        sectionPage += TabSection.getPageCount(section);
                    }

                    page = sectionPage;
                }
            }
        }

        pane.showPage(page, false);
        // Static flag raised on every call, whatever page was chosen.
        Launcher.editModeTabChanged = true;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent ev) {
        int action = ev.getAction();
        int actionCode = action & 0xff;
        String targetTab;
        if (actionCode == MotionEvent.ACTION_DOWN) {
            final FrameLayout tabView = (FrameLayout) v;
            final View childAt = tabView.getChildAt(0);
            targetTab = (String) childAt.getTag();
            int n = getTabType(targetTab);
            String tabType;
            if (n == TAB_LAYOUT) tabType = "SCREEN_LAYOUT";
            else if (n == TAB_APPS) tabType = "APPS";
            else if (n == TAB_WIDGETS) tabType = "WIDGETS";
            else tabType = "APPS";
            setOnTabChangedListener(null);
            setCurrentTabByTag(tabType);
            setOnTabChangedListener(this);
            showTab(n, targetTab);
        }
        return false;

    }

}
