/*
 * Lets the user pick apps from the launcher's app list, shown as a paged grid with a letter
 * scrubber. onCreate reads options from the launching intent and refreshes the shared static
 * allApps cache from ShortcutInfo2.allInfos. It then drops filtered packages, marks preselected
 * components as pending, sorts the list and calls rebuildIndex; if the cache is empty it starts an
 * AppLoadingTask instead. rebuildIndex builds the scrubber sections, creates one empty PageLayout
 * per page, fills only the first and posts a BitmapLoader, while populatePage fills any other page
 * that is still empty. onCreate must run before both methods, because it sets rowsPerPage and
 * columnsPerPage, which they read and rebuildIndex may lower.
 */
package com.welrovan.select.activities

import widgetdata.WidgetDataLoader
import android.content.ComponentName
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import androidx.window.layout.FoldingFeature
import app.iconshape.PrefUtils2
import app.jalraro.util.EffectUtils
import app.pinyin.PinyinHelper
import app.pinyin.ShortcutInfo2
import app.tasks.SortComparator
import com.welrovan.AppLoadingTask
import com.t.launcher.cool.R
import com.t.launcher.locker.ActionDispatcher
import com.welrovan.select.view.AutoExpandTextView
import com.welrovan.select.view.BaseRecyclerViewScrubber
import com.welrovan.select.view.PageLayout
import com.welrovan.select.view.PagedView
import util.DimenUtils
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import appselect.AppearancePreFragment
import appselect.AppsPage
import appselect.BitmapLoader
import appgrid.AppGridHolder
import listener.SeekBarChangeListener

/**
 * Implements SeekBarChangeListener so that rebuildIndex can register the activity itself as the
 * pager's pageAddListener.
 */
class SelectAppsActivity : AppCompatActivity(), SeekBarChangeListener {
    lateinit var confirmContainer: View
    lateinit var okButton: TextView
    lateinit var cancelButton: TextView
    lateinit var pendingItems: ArrayList<ShortcutInfo2>
    /**
     * Components preselected by the caller through extra_selected; onCreate compares each cached
     * app's componentName against this list to set its pending flag.
     */
    lateinit var selectedPackages: ArrayList<ComponentName>
    lateinit var appList: RecyclerView
    lateinit var adapter: AppGridHolder
    lateinit var scrubber: BaseRecyclerViewScrubber
    lateinit var scrubberIndicator: TextView
    lateinit var pagedView: PagedView
    lateinit var progressView: View
    /**
     * Set to true once the index and views are built, both in onCreate's non-empty path and at the
     * end of rebuildIndex.
     */
    var loaded = false
    var darkMode = false
    val usePagedLayout = true
    var titleText: String? = ""
    lateinit var titleView: TextView
    /**
     * Created only when a title is supplied; otherwise it stays null and is passed on as null to
     * the grid adapter.
     */
    var headerHandler: ActionDispatcher? = null
    /**
     * Defaults to no limit; the launching intent may replace it through extra_max_count. It is
     * exposed as a plain field for Java callers.
     */
    @JvmField var maxCount = Int.MAX_VALUE
    /**
     * Scrubber section names in order of first appearance; each rebuildIndex call replaces them.
     */
    lateinit var sectionLabels: Array<String>

    // Number of rows/columns per page - adapt for landscape
    var rowsPerPage = 5
    /**
     * The default of 5 rows by 4 columns (20 items a page) is adjusted by onCreate for the screen
     * shape, and rebuildIndex may lower the row count again when the grid does not fit the screen
     * height.
     */
    var columnsPerPage = 4

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enabled before setContentView so the inflated layout can use vector drawable resources
        // through the compat path.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        val intent = this.intent
        // The dark theme must be set before setContentView, or the inflated views would keep the
        // default style.
        if (intent.getBooleanExtra("extra_dark_mode", false)) {
            darkMode = true
            setTheme(R.style.App_Select_Style_Dark)
        }
        setContentView(R.layout.activity_select_apps_layout)
        titleText = intent.getStringExtra("extra_title")
        // If the extra is absent, the current no-limit value is kept.
        maxCount = intent.getIntExtra("extra_max_count", maxCount)
        titleView = findViewById<View>(R.id.app_select_title) as TextView
        if (!TextUtils.isEmpty(titleText)) {
            titleView.text = titleText
            titleView.visibility = View.VISIBLE
            headerHandler = ActionDispatcher(this, 24)
        }
        progressView = findViewById(R.id.progress)
        appList = findViewById<View>(R.id.select_app_rv) as RecyclerView
        pagedView = findViewById<View>(R.id.select_app_pv) as PagedView
        okButton = findViewById<View>(R.id.app_select_ok) as TextView
        cancelButton = findViewById<View>(R.id.app_select_cancel) as TextView
        confirmContainer = findViewById(R.id.app_select_confirm_container)
        scrubber = findViewById(R.id.base_scrubber)
        scrubberIndicator = findViewById<View>(R.id.scrubberIndicator) as TextView
        val indicatorBackground = VectorDrawableCompat.create(
            resources,
            R.drawable.app_select_letter_indicator, theme
        )
        scrubberIndicator.setBackgroundDrawable(indicatorBackground)
        scrubber.fastScrollerHandle = scrubberIndicator
        // The !! throws when the intent has no extras at all; a missing extra_selected on its own
        // just yields an empty list.
        selectedPackages = intent.extras!!
            .getParcelableArrayList<ComponentName>("extra_selected")
            ?: ArrayList()
        pendingItems = ArrayList()
        // The static cache is recopied when it is absent or holds fewer entries than
        // ShortcutInfo2.allInfos. This also happens after an earlier launch removed filtered
        // packages from it.
        if (allApps == null || allApps!!.size < ShortcutInfo2.allInfos.size) {
            val all = ShortcutInfo2.allInfos
            val copy: ArrayList<ShortcutInfo2>
            // The clone is taken while holding the source list's monitor, so code that also
            // synchronizes on that list cannot change it mid-copy. The clone is shallow and holds
            // the same ShortcutInfo2 objects.
            synchronized(all) {
                @Suppress("UNCHECKED_CAST")
                copy = all.clone() as ArrayList<ShortcutInfo2>
            }
            allApps = copy
            val pkgcount: Int = copy.size
            val count: Int = all.size
        }
        val apps = allApps!!
        // Matches by substring on each package name followed by a semicolon, so a value like
        // "com.a;com.b;" excludes both packages.
        val exlcudePkgs = intent.getStringExtra("extra_filter_pkgs")
        if (!TextUtils.isEmpty(exlcudePkgs)) {
            val excluded = ArrayList<ShortcutInfo2>()
            for (i in apps.indices) {
                val info = apps[i]
                // Items without an intent are kept; items with one must carry an explicit
                // component, or the !! throws.
                val itt: Intent = info.intent ?: continue
                val cn: ComponentName = itt.component!!
                val pkg = cn.packageName + ";"
                if (exlcudePkgs!!.contains(pkg)) {
                    val packageName = cn.packageName
                    excluded.add(info)
                }
            }
            // The removal changes the shared static cache itself, so the excluded apps stay absent
            // for any later reader of allApps until it is recopied.
            apps.removeAll(excluded)
        }
        if (usePagedLayout) {
            appList.visibility = View.GONE
            pagedView.visibility = View.VISIBLE
            val metrics = resources.displayMetrics
            val height = metrics.heightPixels
            val width = metrics.widthPixels
            // Increase rows on tall portrait screens
            if (height > 1920 && height > width) {
                rowsPerPage = 6
            }
            // Adjust for landscape - more columns, fewer rows
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Tablets in landscape keep their row count here and get 6 columns below.
                if (!resources.getBoolean(R.bool.is_tablet)) {
                    // Phone landscape: 6 columns, 3 rows
                    columnsPerPage = 6
                    rowsPerPage = 3
                }
            }
            // Tablets and unfolded foldables use 6 columns
            if (!resources.getBoolean(R.bool.is_tablet)) {
                val feature = EffectUtils.foldingFeature
                if (feature != null && feature.state == FoldingFeature.State.FLAT) {
                    columnsPerPage = 6
                }
            } else {
                columnsPerPage = 6
            }
        } else {
            // Scrolling alternative: a fixed 4-column vertical RecyclerView bound directly to
            // allApps.
            val gridAdapter = AppGridHolder()
            gridAdapter.inflater = LayoutInflater.from(this)
            gridAdapter.items = allApps
            gridAdapter.recyclerView = appList
            adapter = gridAdapter
            appList.visibility = View.VISIBLE
            pagedView.visibility = View.GONE
            appList.adapter = adapter
            appList.layoutManager = GridLayoutManager(this, 4, RecyclerView.VERTICAL, false)
            adapter.dispatcher = headerHandler
        }
        // With nothing cached, loading is handed to AppLoadingTask, which holds the activity only
        // through a WeakReference. The serial executor queues the task behind other AsyncTasks.
        if (apps.size == 0) {
            val task = AppLoadingTask(1)
            task.activityRef = WeakReference(this)
            task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
        } else {
            for (i in apps.indices) {
                val info = apps[i]
                // The flags live on the shared cached objects, so every item is reset here, not
                // only the matches, to clear state left by an earlier launch.
                if (selectedPackages.contains(info.componentName)) {
                    info.pending = true
                } else {
                    info.pending = false
                }
            }
            // Sorting must come before rebuildIndex, which records each section at the first index
            // where it appears in this order.
            Collections.sort(
                allApps,
                SortComparator(10)
            )
            progressView.visibility = View.GONE
            loaded = true
            rebuildIndex()
        }
        // The same listener class serves both buttons, told apart by the second argument: 0 for
        // cancel and 1 for OK.
        cancelButton.setOnClickListener(AppearancePreFragment(this, 0))
        okButton.setOnClickListener(AppearancePreFragment(this, 1))
        // Dark mode also restyles what the theme does not reach: button backgrounds, the title bar
        // tint, the loading text, the scrubber bubble and the scrubber's letter view.
        if (darkMode) {
            cancelButton.setBackgroundDrawable(resources.getDrawable(R.drawable.app_select_btn_dark))
            okButton.setBackgroundDrawable(resources.getDrawable(R.drawable.app_select_btn_dark))
            ViewCompat.setBackgroundTintList(
                titleView.parent as View,
                ColorStateList.valueOf(resources.getColor(R.color.windowBackground_dark))
            )
            titleView.setTextColor(resources.getColor(R.color.widget_title_text_color_dark))
            var tv = findViewById<TextView>(R.id.loading_tv)
            if (tv != null) {
                tv.setTextColor(resources.getColor(R.color.widget_title_text_color_dark))
            }
            tv = scrubberIndicator
            tv?.setTextColor(resources.getColor(R.color.widget_title_text_color_dark))
            val sc = scrubber
            if (sc != null) {
                val letterView: AutoExpandTextView? = sc.textView
                if (letterView != null) {
                    letterView.letterColor = resources.getColor(R.color.widget_title_text_color_dark)
                    // invalidate makes the letter view redraw with the new letterColor.
                    letterView.invalidate()
                }
            }
        }
    }

    /**
     * Builds the scrubber's sections from allApps in its current order, wires the scrubber to the
     * pager, then lays out the paged grid. Each section maps to the index of its first item. All
     * pending items, plus every item whose pinyin does not start with an ASCII letter, share a
     * single "#" section at the first such index. If allApps is null, it returns at once and
     * leaves the views untouched.
     */
    fun rebuildIndex() {
        val sections: MutableList<String> =
            ArrayList<String>()
        val sectionsIndexer = HashMap<String, Int>()
        val apps = allApps ?: return
        for (i in apps.indices) {
            val info = apps[i]
            if (info.pending) {
                if (sections.contains("#")) {
                    continue
                }
                sections.add("#")
                sectionsIndexer["#"] = i
                continue
            }
            // Any other item's key is its whole uppercased pinyin text, added the first time that
            // exact text appears; titles whose pinyin is "ALPHA" and "ABC" give two separate
            // sections.
            val itemName = PinyinHelper.getInstance().getPinyin(info.title).uppercase(
                Locale.getDefault()
            )
            if (isNonAlphabeticInitial(itemName)) {
                if (sections.contains("#")) {
                    continue
                }
                sections.add("#")
                sectionsIndexer["#"] = i
                continue
            }
            if (!sections.contains(itemName)) {
                sections.add(itemName)
                sectionsIndexer[itemName] = i
            }
        }
        sectionLabels = sections.toTypedArray<String>()
        if (usePagedLayout) {
            // In paged mode the scrubber moves by pages, so it gets the pager and the number of
            // items per page, for example 24 for 6 rows by 4 columns.
            val pageSize = rowsPerPage * columnsPerPage
            scrubber.pager = pagedView
            scrubber.itemsPerPage = pageSize
            pagedView.setAddViewHandler(WidgetDataLoader(scrubber, pageSize))
            pagedView.pageAddListener = this@SelectAppsActivity
        } else {
            scrubber.recyclerView = appList
            adapter.notifyDataSetChanged()
        }
        scrubber.sectionLabels = sectionLabels
        scrubber.sectionIndex = sectionsIndexer
        scrubber.refreshSections()
        loaded = true

        // Handle paged rendering
        if (usePagedLayout) {
            // Old pages are dropped first, so a repeated call does not add new pages next to
            // earlier ones.
            pagedView.removeAllViews()

            // Calculate page grid and scale each item up to fill its cell
            val metrics = resources.displayMetrics
            val screenW = metrics.widthPixels
            val screenH = metrics.heightPixels
            val margin = DimenUtils.dpToPx(16f, metrics).toInt()
            // The base width comes from the shorter screen side, so landscape uses the same width
            // as portrait.
            val availableW = minOf(screenW, screenH) - margin * 2

            // Reserve a small horizontal padding
            val hdPadding = availableW / 27
            pagedView.setPadding(hdPadding, 0, hdPadding, 0)
            val usableW = availableW - hdPadding * 2

            // Calculate size based on width, then cap by height
            var gridHeight = (usableW / columnsPerPage * 1.2f * rowsPerPage).toInt()
            // 86 dp, converted with the system density, is subtracted from the screen height to
            // give the height the grid may use.
            val navBarHeight = (86 * Resources.getSystem().displayMetrics.density).toInt()
            // Rows are removed one at a time until the grid fits. After the first pass the 1.2
            // factor becomes 1.0, so cells come out roughly square. The lowered rowsPerPage stays
            // in the field for populatePage and later calls.
            while (gridHeight > screenH - navBarHeight) {
                rowsPerPage = maxOf(1, rowsPerPage - 1)
                gridHeight = (usableW / columnsPerPage * 1.0f * rowsPerPage).toInt()
            }
            val cellWidth = usableW / columnsPerPage
            val cellHeight = gridHeight / rowsPerPage

            // Ceiling division: 50 apps at 24 per page give 2 full pages plus 1 partial page, so 3
            // pages; an empty list gives none.
            val totalPages =
                (apps.size / (rowsPerPage * columnsPerPage)) + if (apps.size % (rowsPerPage * columnsPerPage) > 0) 1 else 0
            for (p in 0 until totalPages) {
                val page = PageLayout(this@SelectAppsActivity)
                // The 200 x 250 fallback remains only when the computed cell size is zero or
                // negative.
                page.cellWidth = 200
                page.cellHeight = 250
                page.columnCount = columnsPerPage
                page.rowCount = rowsPerPage
                if (cellWidth > 0) page.cellWidth = cellWidth
                if (cellHeight > 0) page.cellHeight = cellHeight
                page.requestLayout()
                pagedView.addView(page)
            }
            val res = resources
            val dm = res.displayMetrics
            // Items are measured as squares a quarter of the shorter screen side, whatever the
            // page's cellWidth and cellHeight; a 1080 px side gives 270 x 270.
            val cellSize = Math.min(dm.widthPixels, dm.heightPixels)
            // Only the first page is filled here. With no pages, getChildAt returns null, the type
            // check fails and nothing is filled.
            val firstPage = pagedView.getChildAt(0)
            if (firstPage is PageLayout) {
                val pl = firstPage
                var idx = 0
                var i = 0
                while (i < rowsPerPage * columnsPerPage && idx < apps.size) {
                    val info = apps[idx]
                    val item = LayoutInflater.from(this@SelectAppsActivity)
                        .inflate(R.layout.app_select_apps_item, pl, false)
                    val checkV = item.findViewById<View>(R.id.app_select_item_check) as ImageView
                    val iconV = item.findViewById<View>(R.id.app_select_item_iv) as ImageView
                    val titleV = item.findViewById<View>(R.id.app_select_item_tv) as TextView
                    val cw = cellSize / 4
                    val ch = cellSize / 4
                    // Item i is placed at (i % columnsPerPage, i / columnsPerPage), so with 4
                    // columns item 4 is at (0, 1) and item 5 at (1, 1).
                    val lp = PageLayout.LayoutParams(i % columnsPerPage, i / columnsPerPage)
                    lp.height = ch
                    lp.width = cw
                    item.measure(
                        View.MeasureSpec.makeMeasureSpec(
                            cw,
                            View.MeasureSpec.EXACTLY
                        ), View.MeasureSpec.makeMeasureSpec(ch, View.MeasureSpec.EXACTLY)
                    )
                    // The item's tag is its ShortcutInfo2, and the check image reflects that
                    // entry's current pending flag.
                    item.tag = info
                    checkV.setImageResource(if (info.pending) R.drawable.app_check else R.drawable.app_uncheck)
                    iconV.setImageBitmap(info.icon)
                    titleV.text = info.title
                    if (darkMode) {
                        titleV.setTextColor(resources.getColor(R.color.widget_title_text_color_dark))
                    }
                    // Items on the first page get listener mode 0; items added by populatePage get
                    // 1.
                    item.setOnClickListener(AppsPage(this, info, checkV, 0))
                    pl.addView(item, lp)
                    i++
                    idx++
                }
            }
            // Posted to the pager's queue, so it runs later on the UI thread, after rebuildIndex
            // returns. It receives the page count and the computed cell size.
            pagedView.post(BitmapLoader(this, totalPages, cellWidth, cellHeight))
            val parent = pagedView.parent as View
            // An indicator id of -1 or less means there is no page indicator. Otherwise the view
            // is looked up in the pager's parent and must exist, or the !! throws.
            if (pagedView.indicatorId > -1) {
                val indicator = parent.findViewById<View>(pagedView.indicatorId)
                pagedView.indicatorView = indicator
                PrefUtils2.setupIndicator(indicator!!)
            }
        }
        if (!TextUtils.isEmpty(titleText)) {
            // With the title "Apps", 3 preselected components and 57 listed apps, this shows "Apps
            // (3/57)". The first number is the size of the incoming selection, not a live count.
            titleView.text = titleText + " (" + selectedPackages.size + "/" + apps.size + ")"
        }
        // The progress view is hidden and the OK/Cancel row shown only now that the grid is built.
        progressView.visibility = View.GONE
        confirmContainer.visibility = View.VISIBLE
    }

    /**
     * Fills one page with its slice of allApps, starting at page x items per page; page 2 at 24
     * per page starts at index 48. It does nothing while the activity is finishing, for an
     * out-of-range page, or when the page already has children, so repeated calls for the same
     * page add nothing. allApps must be non-null, and the row and column counts must match the
     * ones rebuildIndex used to build the pages.
     */
    fun populatePage(page: Int) {
        if (isFinishing) return
        val apps: ArrayList<ShortcutInfo2> = allApps!!
        var idx = rowsPerPage * columnsPerPage * page

        // Fill the page only if it has no items yet
        val res = resources
        val dm = res.displayMetrics
        val cellSize = Math.min(dm.widthPixels, dm.heightPixels)
        if (page >= 0 && page < pagedView.childCount) {
            val pl = pagedView.getChildAt(page)
            if (pl is PageLayout && pl.getChildCount() <= 0) {
                var i = 0
                // The last page stops at the end of the list; 50 apps at 24 per page leave 2 items
                // on page 2.
                while (i < rowsPerPage * columnsPerPage && idx < apps.size) {
                    val info: ShortcutInfo2 = apps.get(idx)
                    val item = LayoutInflater.from(this@SelectAppsActivity)
                        .inflate(R.layout.app_select_apps_item, pl, false)
                    val checkV = item.findViewById<View>(R.id.app_select_item_check) as ImageView
                    val iconV: ImageView = item.findViewById<View>(R.id.app_select_item_iv) as ImageView
                    val titleV = item.findViewById<View>(R.id.app_select_item_tv) as TextView
                    val cw = cellSize / 4
                    val ch = cellSize / 4
                    val lp = PageLayout.LayoutParams(i % columnsPerPage, i / columnsPerPage)
                    lp.height = ch
                    lp.width = cw
                    item.measure(
                        View.MeasureSpec.makeMeasureSpec(
                            cw,
                            View.MeasureSpec.EXACTLY
                        ), View.MeasureSpec.makeMeasureSpec(ch, View.MeasureSpec.EXACTLY)
                    )
                    item.tag = info
                    checkV.setImageResource(if (info.pending) R.drawable.app_check else R.drawable.app_uncheck)
                    iconV.setImageBitmap(info.icon)
                    titleV.text = info.title
                    if (darkMode) {
                        titleV.setTextColor(resources.getColor(R.color.widget_title_text_color_dark))
                    }
                    item.setOnClickListener(AppsPage(this, info, checkV, 1))
                    pl.addView(item, lp)
                    i++
                    idx++
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        /**
         * Process-wide cache shared by all instances. It outlives the activity, so filtering and
         * pending flags from one launch stay on these objects until a later onCreate recopies or
         * resets them.
         */
        @JvmField
        var allApps: ArrayList<ShortcutInfo2>? = null

        /**
         * Returns true when the first character is anything other than an ASCII letter, such as a
         * digit, a symbol or a non-Latin character. An empty string returns false, so rebuildIndex
         * gives it its own empty-text section rather than "#".
         */
        @JvmStatic
        fun isNonAlphabeticInitial(name: String): Boolean {
            if (TextUtils.isEmpty(name)) return false
            val initial = name[0]
            if (initial in 'A'..'Z' || initial in 'a'..'z') {
                return false
            }
            return true
        }
    }
}
