/*
 * Runs the icon-color section of a customization picker. The constructor sets up a shared
 * BitmapLoader and queues two background loads. It also restores saved tab and page positions and
 * asks the launcher's content provider whether colors apply to all icons. createView inflates the
 * section, binds one or two ViewPager2 pagers to ColorPageAdapter instances and tab layouts, then
 * observes the view model's color options and session id. setUpOptionsPage builds a
 * ColorSchemeSelector for each page of options and can restore customOptions as its selection.
 * applySeedColor pushes seedColor into the ColorProvider and refetches, but only after both ready
 * and active are set.
 */
package com.android.customization.model.color

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.launcher.LauncherHelper
import app.data.store.TaskHolder
import app.ui.TaggedDispatcher
import com.teldarel.edit.lib.pagegrid.PageGridLayoutManager
import app.click.ActionClickListener
import com.android.customization.picker.color.ColorSectionView
import com.android.wallpaper.module.Factory
import com.android.wallpaper.picker.SectionView
import com.android.wallpaper.util.WallpaperColorWrap
import com.android.wallpaper.widget.PageIndicator
import com.android.wallpaper.widget.SeparatedTabLayout
import com.t.launcher.cool.R
import grid.ColorSchemeSelector
import java.util.Locale
import java.util.Optional
import java.util.concurrent.ExecutorService
import app.sidebar2.BackgroundTask as BridgeTask
import kotlinx.coroutines.launch
import paging.PageChangeCallback
import app.media.picker.PhotoPickerHelper
import scheme.ColorScheme
import app.wallpaper2.CustomizationItem
import section.ShapeAdapter
import section.WallpaperViewModel
import app.tasks.ThemeLoader
import theme.ThemeDataManager
import theme.ThemeDataManagerFactory

/**
 * Holds the views it creates together with the option lists they show; both adapters receive this
 * controller, so their pages work against its fields.
 */
class ColorSectionController(
    activity: FragmentActivity,
    viewModel: WallpaperViewModel,
    callback: ShapeAdapter,
    lifecycleOwner: LifecycleOwner,
    bundle: Bundle?
) : CustomizationItem {
    /**
     * Its currentItem is what onSaveInstanceState stores as the tab position; while it is null,
     * nothing is saved.
     */
    @JvmField var mainPager: ViewPager2? = null

    /**
     * Made visible and given presetAdapter only in the two-line layout when custom colors are off.
     */
    var presetPager: ViewPager2? = null

    /**
     * Set by setUpOptionsPage only for a page that contains the first element of customOptions.
     */
    @JvmField var optionSelector: ColorSchemeSelector? = null
    var tabLayout: SeparatedTabLayout? = null
    var presetTabLayout: SeparatedTabLayout? = null

    @JvmField var seedColor: WallpaperColorWrap? = null
    /**
     * applySeedColor does nothing unless this and active are both true.
     */
    @JvmField var ready = false
    @JvmField val activity: Activity = activity
    @JvmField val dataManager: ThemeDataManager
    /**
     * The process-wide BitmapLoader.instance; each new controller clears its loaded options.
     */
    @JvmField val colorManager: BitmapLoader

    @JvmField var active = false
    @JvmField var colorSectionView: ColorSectionView? = null
    @JvmField var titleView: TextView? = null
    val viewModel: WallpaperViewModel
    @JvmField val callback: ShapeAdapter
    val lifecycleOwner: LifecycleOwner

    var applyAllToggle: SwitchCompat? = null
    @JvmField var applyToAllIcons = false

    val mainAdapter: ColorPageAdapter = ColorPageAdapter(this)
    val presetAdapter: ColorPageAdapter = ColorPageAdapter(this)

    /**
     * Built with an empty map, TONAL_SPOT and 0, and with no other option data.
     */
    @JvmField val defaultScheme: NoneColorOption

    @JvmField var sectionOptions: List<ColorOption> = ArrayList()
    @JvmField var presetOptions: List<ColorOption> = ArrayList()
    @JvmField var pendingOptions: List<ColorOption> = ArrayList()

    /**
     * When non-empty, a page's selector takes this list as its selection only if that page holds
     * its first element.
     */
    @JvmField val customOptions = java.util.ArrayList<ColorOption>()
    /**
     * Stays empty unless the restoring bundle holds COLOR_TAB_POSITION.
     */
    var tabPosition = Optional.empty<Int>()

    /**
     * One slot for each of pages 0 and 1, matching the COLOR_PAGE_POSITION_%d keys; an empty slot
     * is saved as 0.
     */
    val pagePositions = arrayOf<Optional<Int>>(Optional.empty(), Optional.empty())
    var lastTimestamp: Long = 0

    /**
     * Read from resources; createView uses it together with loadCustomColor to pick the layout.
     */
    @JvmField var twoLineLayout = false
    @JvmField var loadCustomColor = false

    init {
        // Factory.getInstance() must be a ThemeDataManagerFactory, or this cast throws
        // ClassCastException.
        dataManager = (Factory.getInstance() as ThemeDataManagerFactory).getThemeDataManager(activity) as ThemeDataManager

        checkNotNull(activity)
        // Created lazily and only once, bound to the application context rather than to this
        // activity.
        if (BitmapLoader.instance == null) {
            val applicationContext = activity.applicationContext
            BitmapLoader.instance = BitmapLoader(
                applicationContext,
                ColorProvider(applicationContext, applicationContext.packageName),
                applicationContext.contentResolver
            )
        }
        colorManager = BitmapLoader.instance!!
        // Options cached by an earlier controller are dropped and a reload is flagged before the
        // ThemeLoader task goes onto the loader's executor.
        colorManager.loadedOptions.clear()
        colorManager.reloadRequested = true
        BitmapLoader.executor.submit(ThemeLoader(colorManager, 10))
        // The helper's host must be an ExecutorService, or the cast throws; a BridgeTask is queued
        // on it.
        val launcherBridge = LauncherHelper.getInstance(activity)
        (launcherBridge.host as ExecutorService).submit(BridgeTask(launcherBridge, 25))
        this.callback = callback
        this.viewModel = viewModel
        this.lifecycleOwner = lifecycleOwner

        twoLineLayout = activity.resources.getBoolean(R.bool.color_section_tow_line)
        loadCustomColor = activity.resources.getBoolean(R.bool.load_custom_color)

        // With a null bundle, the tab position and both page slots stay empty.
        if (bundle != null) {
            if (bundle.containsKey("COLOR_TAB_POSITION")) {
                tabPosition = Optional.of(bundle.getInt("COLOR_TAB_POSITION"))
            }
            for (page in pagePositions.indices) {
                // For page 1 the key is COLOR_PAGE_POSITION_1; Locale.US keeps the digit ASCII
                // whatever the device locale.
                val key = String.format(
                    Locale.US,
                    "COLOR_PAGE_POSITION_%d",
                    page
                )
                if (bundle.containsKey(key)) {
                    val pos = bundle.getInt(key)
                    if (page >= 0 && page < pagePositions.size) {
                        pagePositions[page] = Optional.of<Int>(pos)
                    }
                }
            }
        }

        defaultScheme =
            NoneColorOption("Default", HashMap<String, String>(), ColorScheme.TONAL_SPOT, 0, null)

        // Ask the launcher's provider whether the icon color applies to all icons; defaults to true
        var applyToAll = true
        // If there is no client or its payload is null, no query runs and the default holds.
        val client = LauncherHelper.getInstance(colorManager.context).secondary as TaskHolder?
        if (client != null && client.payload != null) {
            val uri = client.buildProviderUri("icon_color_apply_all_icons")
            // The first column of the first row is read as an int. Any value above 0 gives true
            // and 0 or a negative gives false; a null or empty cursor keeps the default.
            val cursor = colorManager.contentResolver.query(uri, null, null, null, null)
            if (cursor != null) {
                if (cursor.count > 0 && cursor.moveToFirst()) {
                    applyToAll = cursor.getInt(0) > 0
                }
                cursor.close()
            }
        }
        applyToAllIcons = applyToAll
    }

    /**
     * Returns true for every context.
     */
    override fun isAvailable(context: Context): Boolean {
        return true
    }

    /**
     * Every view except the title is looked up without a null check, so the layout must contain
     * each of these ids or this method throws.
     */
    override fun createView(context: Context): SectionView {
        val inflater = LayoutInflater.from(context)
        colorSectionView = inflater.inflate(R.layout.color_section_view, null) as ColorSectionView

        titleView = colorSectionView!!.findViewById(R.id.icon_color_section_title)
        if (titleView != null) {
            titleView!!.setText(
                context.resources.getString(
                    R.string.icon_color_section_title_up_to,
                    1,
                    6
                )
            )
        }
        mainPager = colorSectionView!!.findViewById(R.id.color_section_view_pager)
        presetPager = colorSectionView!!.findViewById(R.id.color_section_view_pager_preset)
        applyAllToggle = colorSectionView!!.findViewById(R.id.apply_color_to_all_icons)
        // The checked state is set before the listener is attached, so this initial value does not
        // fire CheckedChangeListener.
        applyAllToggle!!.isChecked = applyToAllIcons
        applyAllToggle!!.setOnCheckedChangeListener(CheckedChangeListener(this, 0))
        colorSectionView!!.findViewById<View>(R.id.show_color_scheme)
            .setOnClickListener(ActionClickListener(2, this, context))

        // Both pagers get a delegate with the same id string.
        mainPager!!.setAccessibilityDelegate(
            UniqueIdAccessibilityDelegate(
                "ColorSectionController_colorSectionViewPager"
            )
        )
        mainPager!!.setAdapter(mainAdapter)
        // With swiping off and the pager hidden from accessibility, the user cannot swipe between
        // pages directly.
        mainPager!!.setUserInputEnabled(false)
        mainPager!!.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)

        tabLayout = colorSectionView!!.findViewById(R.id.separated_tabs)
        presetTabLayout = colorSectionView!!.findViewById(R.id.separated_tabs_preset)
        mainAdapter.currentPage = context.resources.getInteger(
            R.integer.options_grid_num_columns
        )
        // Bound before the branch below, so the main tabs stay attached to mainPager even when
        // they are hidden.
        tabLayout!!.setViewPager(mainPager)

        // Three cases. With custom colors, only the main tabs are hidden and the preset views are
        // left as inflated. Otherwise the two-line layout hides the main tabs and shows the preset
        // pager with its own tabs and adapter. Otherwise nothing changes.
        if (loadCustomColor) {
            tabLayout!!.visibility = View.GONE
        } else {
            if (twoLineLayout) {
                tabLayout!!.visibility = View.GONE
                presetPager!!.visibility = View.VISIBLE
                presetTabLayout!!.visibility = View.VISIBLE
                presetAdapter.dualPane = true
                presetTabLayout!!.setViewPager(presetPager)
                presetPager!!.setAccessibilityDelegate(
                    UniqueIdAccessibilityDelegate(
                        "ColorSectionController_colorSectionViewPager"
                    )
                )
                presetPager!!.setAdapter(presetAdapter)
                presetPager!!.setUserInputEnabled(false)
                presetPager!!.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
                presetAdapter.currentPage = context.resources.getInteger(
                    R.integer.options_grid_num_columns
                )
            }
        }
        // The observers are registered last, after the adapters are set. Kind 0 is attached to the
        // option list and kind 1 to the session id.
        viewModel.colorOptions().observe(lifecycleOwner, ColorObserver(this, 0))

        viewModel.sessionId.observe(lifecycleOwner, ColorObserver(this, 1))

        return colorSectionView!!
    }

    override fun onPause() {}

    /**
     * A fetch runs whenever the guard passes, even if nothing changed, with the change flag and
     * TaggedDispatcher kind 12 as its callback.
     */
    fun applySeedColor() {
        if (ready && active) {
            val seed = seedColor
            val loadedCallback = TaggedDispatcher(this, 12)
            val provider = colorManager.provider as ColorProvider
            // Example: with the same seed but a non-null lockColors, the colors count as changed,
            // so lockColors is cleared; with the same seed and a null lockColors, the provider is
            // left untouched.
            val colorsChanged = !(provider.seedColors == seed && provider.lockColors == null)
            if (colorsChanged) {
                provider.seedColors = seed
                provider.lockColors = null
            }
            // The fetch runs in a coroutine on the provider's scope, so this method returns before
            // options arrive.
            provider.scope.launch {
                provider.fetchOptions(true, colorsChanged, seed, null, loadedCallback)
            }
        }
    }

    override fun release() {
    }

    /**
     * Nothing is saved before createView has set mainPager.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (mainPager != null) {
            outState.putInt("COLOR_TAB_POSITION", mainPager!!.currentItem)
            // Both page keys are written even for empty slots, so on restore each key is present
            // and an empty slot comes back as Optional.of(0).
            for (page in pagePositions.indices) {
                val key = String.format(
                    Locale.US,
                    "COLOR_PAGE_POSITION_%d",
                    page
                )
                val position =
                    if (page >= 0 && page < pagePositions.size) pagePositions[page].orElse(
                        0
                    ) else 0
                outState.putInt(key, position!!)
            }
        }
    }

    companion object {
        /**
         * Static and shared by every controller in the process.
         */
        @JvmField
        var currentOption: ColorOption? = null

        /**
         * Configures one page of options: the selector and its listener, side padding, page count
         * and page-change callback.
         */
        @JvmStatic
        fun setUpOptionsPage(
            controller: ColorSectionController,
            view: RecyclerView,
            columns: Int,
            tabIndex: Int,
            options: List<ColorOption>,
            indicator: PageIndicator
        ) {
            val selector = ColorSchemeSelector(view, options, false, 2)
            selector.bindManager(controller.colorManager)
            val selected = controller.customOptions
            // Only when this page contains the first selected option does the selector take the
            // whole customOptions list and become the controller's optionSelector; other pages are
            // left as built.
            if (selected.size > 0) {
                val first = selected[0]
                val available = selector.options
                if (available.contains(first)) {
                    if (!available.contains(selected[0])) {
                        throw IllegalArgumentException("Invalid option")
                    }
                    selector.selectedOptions = selected
                    selector.adapter.notifyDataSetChanged()
                    controller.optionSelector = selector
                }
            }
            // A selection listener is added for every page, whether or not the selection was
            // restored.
            selector.listeners.add(ColorSelectListener(controller, selector))
            val context = controller.activity
            // Integer arithmetic: width 1080, tile width 300 and 3 columns give (1080 - 900) / 4 /
            // 2 = 22. Tiles wider than the screen give negative padding.
            val padding = (Math.min(
                context.resources.displayMetrics.widthPixels,
                context.resources.displayMetrics.widthPixels
            ) - context.resources.getDimension(R.dimen.option_tile_width).toInt() * columns) / (columns + 1) / 2
            view.setPadding(padding, 0, padding, 0)
            // With 2 rows and 3 columns, 6 fit on a page, so 13 options give ceil(2.17) = 3 pages
            // and no options give 0.
            val itemsPerPage = context.resources.getInteger(R.integer.color_section_row_line) * columns
            indicator.setPageCount(Math.ceil((options.size.toFloat() / itemsPerPage).toDouble()).toInt())
            val layoutManager = view.layoutManager
            // Only a PageGridLayoutManager reports page changes, so with any other layout manager
            // the indicator is not updated on paging.
            if (layoutManager is PageGridLayoutManager) {
                layoutManager.pageListener = PageChangeCallback(controller, tabIndex, indicator)
            }
        }
    }
}
