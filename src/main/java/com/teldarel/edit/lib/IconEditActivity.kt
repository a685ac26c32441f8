/*
 * Lets the user restyle one app icon by choosing a shape from a paged grid and a base style from a
 * two-column list, and shows the result in a large preview. onCreate reads the icon from the
 * static sharedIconBitmap and from intent extras, builds the shape list and both lists, and then
 * starts IconEditTask in the background. updatePreview is called with the chosen shape and renders
 * according to the current themeInfo. That may mean downloading theme files first and calling
 * loadThemeIcon later, or shaping a local bitmap directly. Capsule shapes are rendered at double
 * size and trimmed to their drawn content.
 */
package com.teldarel.edit.lib

import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.AdaptiveIconDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.GridLayoutManager
import colors.ColorHolder
import com.teldarel.edit.lib.pagegrid.PageGridLayoutManager
import com.lib.request.Request
import com.t.launcher.cool.R
import common.ClickCallback
import databinding.IconEditMainBinding
import app.iconedit.IconEditDownloadCallback
import app.iconedit.IconEditItem
import app.iconedit.IconEditTask
import app.iconedit.ThemeItem as IconPreviewThemeInfo
import app.iconedit.LabelItem as IconThemeInfo
import app.iconedit.PreviewAdapter
import app.iconedit.ShapeAdapter
import app.iconedit.SpacingDecoration
import app.iconshape.AdaptiveIconShape
import app.iconshape.ColorInfo
import app.iconshape.DensityHelper
import iconshape.IconShapeUtils
import java.io.File
import kotlin.properties.Delegates
import paging.WidgetDataLoader
import snap.PageGridSnapHelper
import tasks.BackgroundExecutor
import util.DimenUtils

/**
 * Callers must set sharedIconBitmap before starting this activity, because onCreate dereferences
 * it with !! and throws if it is null.
 */
class IconEditActivity : AppCompatActivity() {

    lateinit var binding: IconEditMainBinding

    /**
     * Comes from the "origin" extra, or falls back to iconBitmap when that extra is absent. The
     * palette, "Expand" and "Add base" styles draw from it.
     */
    lateinit var originBitmap: Bitmap
    lateinit var iconBitmap: Bitmap
    @JvmField var componentName: ComponentName? = null
    /**
     * Read from the "id" extra, with -1 when the extra is missing.
     */
    var iconId: Int = -1

    /**
     * Reading this before onCreate assigns it throws IllegalStateException. It equals the origin
     * bitmap's width, or 64dp in pixels when there is no origin bitmap.
     */
    var iconSize by Delegates.notNull<Int>()
    /** The side of a shape cell in the shape list, in pixels. */
    val iconSize2: Int
        get() = resources.getDimensionPixelSize(R.dimen.icon_edit_shape_size)
    /**
     * Built in onCreate with iconSize, and it does all non-capsule shaping in the preview paths.
     */
    lateinit var iconShapeHelper: DensityHelper
    /**
     * Filled once in onCreate. The first argument of each item is the index that updatePreview
     * tests: 1 for plain shapes, 2, 4 and 8 for the three capsule shapes.
     */
    val shapeItems = ArrayList<IconEditItem>()
    @JvmField val recentShapes = ArrayList<IconThemeInfo>()
    val shapeAdapter: PreviewAdapter = PreviewAdapter(this)
    /**
     * The default name "Add base" selects the base-colouring branch of updatePreview until another
     * style is chosen.
     */
    var themeInfo: IconThemeInfo = IconThemeInfo("Add base")
    /**
     * Starts as the same shape as the first item in shapeItems.
     */
    var selectedShape: IconEditItem = IconEditItem(1, AdaptiveIconShape.ICON_SHAPE_SQUARE_SMALL_ROUND)
    /**
     * Keyed by the name of the style that produced each bitmap.
     */
    val bitmapCache: HashMap<String, Any> = HashMap()
    @JvmField val pendingBitmaps = ArrayList<IconThemeInfo>()

    /**
     * If we are using ViewGroup to convert into bitmap
     */
    var useViewGroup = false
    var adaptiveIcon: AdaptiveIconDrawable? = null

    /**
     * When true, each renderer sets the shape's scale to 1 for the duration of one render and then
     * restores the old value.
     */
    var fullAllSpace: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DimenUtils.setupStatusBar(window)
        DimenUtils.setupNavigationBar(window)

        binding = DataBindingUtil.setContentView(this@IconEditActivity, R.layout.icon_edit_main_layout)

        // This throws if no caller set the static bitmap first.
        iconBitmap = sharedIconBitmap!!

        val origin = intent.getParcelableExtra<Bitmap>("origin")
        iconSize = origin?.width ?: DimenUtils.dpToPx(64f, resources.displayMetrics)
        originBitmap = origin ?: iconBitmap
        iconId = intent.getIntExtra("id", -1)
        componentName = intent.getParcelableExtra<ComponentName>("componentName")
        fullAllSpace = intent.getBooleanExtra("full_all_space", false)

        setSupportActionBar(binding.toolbar)
        binding.backButton.setOnClickListener {
            finish()
        }
        binding.toolbar.title = ""
        supportActionBar!!.title = ""

        // Reads the shared DensityHelper.iconSize before any preview call changes it.
        val currentIconSize = DensityHelper.iconSize
        val densityDpi = resources.displayMetrics.densityDpi

        iconShapeHelper = DensityHelper(this, iconSize)


        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.iconPreview.setImageBitmap(iconBitmap)


        // There are 24 entries in all, so the shape grid has two full pages of 12 cells.
        this@IconEditActivity.shapeItems.add(IconEditItem(1, AdaptiveIconShape.ICON_SHAPE_SQUARE_SMALL_ROUND))
        this@IconEditActivity.shapeItems.add(IconEditItem(1, AdaptiveIconShape.SQUARE))

        this@IconEditActivity.shapeItems.add(IconEditItem(1, AdaptiveIconShape.ROUNDED_SQUARE))
        this@IconEditActivity.shapeItems.add(IconEditItem(4, AdaptiveIconShape.ICON_CAPSULE_2x1))

        this@IconEditActivity.shapeItems.add(IconEditItem(1, AdaptiveIconShape.SQUIRCLE))
        this@IconEditActivity.shapeItems.add(IconEditItem(1, AdaptiveIconShape.TEARDROP))
        this@IconEditActivity.shapeItems.add(IconEditItem(2, AdaptiveIconShape.ICON_CAPSULE_1x2))

        this@IconEditActivity.shapeItems.add(IconEditItem(1, AdaptiveIconShape.CIRCLE))
        this@IconEditActivity.shapeItems.add(IconEditItem(1, AdaptiveIconShape.ICON_SHAPE_HEXAGON))
        this@IconEditActivity.shapeItems.add(IconEditItem(8, AdaptiveIconShape.ICON_CAPSULE_2x2))

        this@IconEditActivity.shapeItems.add(IconEditItem(1, AdaptiveIconShape.ICON_SHAPE_4))
        this@IconEditActivity.shapeItems.add(IconEditItem(1, AdaptiveIconShape.ICON_SHAPE_AMBER))
        this@IconEditActivity.shapeItems.add(IconEditItem(1, AdaptiveIconShape.ICON_SHAPE_STAMP))

        this@IconEditActivity.shapeItems.add(IconEditItem(1, AdaptiveIconShape.ICON_SHAPE_OCTAGON))
        this@IconEditActivity.shapeItems.add(IconEditItem(1, AdaptiveIconShape.ICON_SHAPE_LEMON))
        this@IconEditActivity.shapeItems.add(IconEditItem(1, AdaptiveIconShape.ICON_SHAPE_HIVE))

        this@IconEditActivity.shapeItems.add(IconEditItem(1, AdaptiveIconShape.ICON_SHAPE_ROUND_PENTAGON))

        this@IconEditActivity.shapeItems.add(IconEditItem(1, AdaptiveIconShape.ICON_SHAPE_ROUND_RECTANGLE))
        this@IconEditActivity.shapeItems.add(IconEditItem(1, AdaptiveIconShape.ICON_SHAPE_HEART))
        this@IconEditActivity.shapeItems.add(IconEditItem(1, AdaptiveIconShape.ICON_SHAPE_STAR))

        this@IconEditActivity.shapeItems.add(IconEditItem(1, AdaptiveIconShape.ICON_SHAPE_1))
        this@IconEditActivity.shapeItems.add(IconEditItem(1, AdaptiveIconShape.ICON_SHAPE_2))
        this@IconEditActivity.shapeItems.add(IconEditItem(1, AdaptiveIconShape.ICON_SHAPE_3))

        this@IconEditActivity.shapeItems.add(IconEditItem(1, AdaptiveIconShape.ICON_SHAPE_5))

        val adapter = ShapeAdapter(this@IconEditActivity, this@IconEditActivity)

        // Paged grid of 3 rows by 4 columns
        val manager = PageGridLayoutManager()
        // The page geometry and frame cache start from a zero or -1 state. The 3x4 grid below
        // gives 12 cells per page, and onePageSize must stay equal to rows times columns.
        manager.offsetX = 0
        manager.offsetY = 0
        manager.itemWidth = 0
        manager.itemHeight = 0
        manager.widthUsed = 0
        manager.heightUsed = 0
        manager.continuousScroll = true
        manager.lastPageCount = -1
        manager.lastPageIndex = -1
        manager.pageListener = null
        manager.itemFrames = SparseArray()
        manager.orientation = 1
        manager.rows = 3
        manager.columns = 4
        manager.onePageSize = 12

        binding.shapeList.layoutManager = manager
        binding.shapeList.adapter = adapter
        PageGridSnapHelper().attachToRecyclerView(binding.shapeList)

        val displayMetrics = resources.displayMetrics
        // Spreads the space left over by four shape cells across the list. For example, with a
        // 1080px screen width and 200px cells, the padding is (1080 − 800) / 10 = 28px.
        val padding = ((displayMetrics.widthPixels - resources.getDimension(R.dimen.icon_edit_shape_size) * 4) / 10).toInt()
        binding.shapeList.setPadding(padding, 0, padding, 0)

        val view = layoutInflater.inflate(R.layout.icon_edit_shape_item, binding.shapeContainer, false)
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Measures one unattached shape cell so the list is exactly three rows tall, with each row
        // being a cell plus one padding.
        binding.shapeList.layoutParams.apply { height = (view.measuredHeight + padding) * 3 }


        // Reuses the title's existing left padding as its top, right and bottom padding.
        val verticalTopMargin = binding.shapeTitle.paddingLeft

        binding.shapeTitle.setPadding(padding * 2, verticalTopMargin, verticalTopMargin, verticalTopMargin)
        binding.styleTitle.setPadding(padding * 2, verticalTopMargin, verticalTopMargin, verticalTopMargin)


        // Two style cells fit across the screen after the padding is removed. With a 1080px width
        // and 28px padding, (1080 − 168) / 2 = 456px per cell.
        val size = (displayMetrics.widthPixels - padding * 6) / 2
        shapeAdapter.itemSize = size


        // Rounds up to whole pages, so 24 shapes give 2 indicators and 25 would give 3.
        val pagesCount: Int = (shapeItems.size / 12) + if (shapeItems.size % 12 > 0) 1 else 0
        for (i in 0 until pagesCount) {
            val indicator = layoutInflater.inflate(R.layout.icon_edit_indicator_iv, binding.indicatorLayout, false)
            binding.indicatorLayout.addView(indicator)
        }


        // Set only after the indicators exist, and the loader keeps a reference to this activity.
        manager.pageListener = WidgetDataLoader().apply { activity = this@IconEditActivity }


        binding.styleList.setPadding(padding * 2, 0, padding * 2, 0)

        val layoutManager = GridLayoutManager(this@IconEditActivity, 2, GridLayoutManager.VERTICAL, false)

        binding.styleList.layoutManager = layoutManager
        binding.styleList.adapter = shapeAdapter
        binding.styleList.addItemDecoration(SpacingDecoration(padding))

        // Started last, once the bindings, lists and adapters it may touch are set up.
        BackgroundExecutor.execute(IconEditTask(this@IconEditActivity, 0))
    }

    /**
     * Renders a downloaded theme from image files in <external files>/res/icon_edit/<theme name>/,
     * named by the theme's icon array. Index 0 is used for plain shapes, and indexes 1, 2 and 3
     * for the 1x2, 2x1 and 2x2 capsules. It does nothing unless themeInfo is a theme item.
     */
    fun loadThemeIcon() {
        if (themeInfo is IconPreviewThemeInfo) {
            val rootDirectory = File(applicationContext.getExternalFilesDir(null), "res").absoluteFile
            val localDirectory = rootDirectory.toString() + "/icon_edit/" + themeInfo.name
            val localFile = File(localDirectory)
            val theme = (themeInfo as IconPreviewThemeInfo).theme!!
            val icon = theme.icon!!
            val shape = selectedShape.theme
            val adjustScale = shape.scale
            // The shape object is changed in place, so its old scale is kept and put back after
            // rendering.
            shape.scale = if (fullAllSpace) 1f else adjustScale

            val resource: Bitmap? =
                    when (shape) {
                        // BitmapFactory.decodeFile returns null for a missing or unreadable file,
                        // and setImageBitmap(null) then clears the preview.
                        AdaptiveIconShape.ICON_CAPSULE_1x2 -> BitmapFactory.decodeFile("${localFile.absolutePath}/${icon[1]}.png")
                        AdaptiveIconShape.ICON_CAPSULE_2x1 -> BitmapFactory.decodeFile("${localFile.absolutePath}/${icon[2]}.png")
                        AdaptiveIconShape.ICON_CAPSULE_2x2 -> BitmapFactory.decodeFile("${localFile.absolutePath}/${icon[3]}.png")
                        else -> {
                            val initBitmap = BitmapFactory.decodeFile("${localFile.absolutePath}/${icon[0]}.png")
                            IconShapeUtils.convertMode(selectedShape.theme)
                            applicationContext
                            iconShapeHelper.applyIconShape(initBitmap, selectedShape.theme, ColorHolder())
                        }
                    }

            selectedShape.theme.scale = adjustScale
            binding.iconPreview.setImageBitmap(resource)
        }
    }

    /**
     * Makes the shape current and renders the preview for it. A theme item that has a theme is
     * sent to a download or to loadThemeIcon. A theme item without a theme uses its prebuilt
     * bitmaps. Any other item is rendered by its name and cropped when it is a capsule.
     */
    fun updatePreview(shape: IconEditItem) {
        this@IconEditActivity.selectedShape = shape


        // The shared size is doubled for capsule shapes, for example 96px for a plain shape and
        // 192px for a capsule.
        DensityHelper.iconSize =
                if (shape.index == 1)
                    iconSize
                else
                    iconSize * 2

        val info = themeInfo
        val currentShape = shape.theme

        if (info is IconPreviewThemeInfo) {
            val theme = info.theme
            if (theme != null) {
                val rootDirectory = File(applicationContext.getExternalFilesDir(null), "res").absoluteFile
                val localDirectory = rootDirectory.toString() + "/icon_edit/" + theme.name
                val localFile = File(localDirectory)
                // When the theme folder is missing, the loading view is shown and the archive is
                // downloaded into that folder. The callback is given this activity.
                if (!localFile.exists()) {
                    binding.loadingView.visibility = View.VISIBLE
                    val url = theme.download_url!!
                    Request.downloadResource(applicationContext, url, localFile, IconEditDownloadCallback(this@IconEditActivity))
                } else {
                    this@IconEditActivity.loadThemeIcon()
                }
                // Both theme paths return here, so the scale override below is never applied to
                // them.
                return
            }

            val adjustScale = currentShape.scale
            currentShape.scale = if (fullAllSpace) 1f else adjustScale

            // These bitmaps are indexed in a different order from the file indexes in
            // loadThemeIcon: 2 is used for 1x2 and 1 for 2x1.
            val bitmaps = info.bitmaps
            val resource: Bitmap? =
                    when (currentShape) {
                        AdaptiveIconShape.ICON_CAPSULE_1x2 -> bitmaps!![2]
                        AdaptiveIconShape.ICON_CAPSULE_2x1 -> bitmaps!![1]
                        AdaptiveIconShape.ICON_CAPSULE_2x2 -> bitmaps!![3]
                        else -> {
                            IconShapeUtils.convertMode(currentShape)
                            applicationContext
                            iconShapeHelper.applyIconShape(bitmaps!![0], currentShape, ColorHolder())
                        }
                    }

            currentShape.scale = adjustScale
            binding.iconPreview.setImageBitmap(resource)
            return
        }

        val adjustScale = currentShape.scale
        currentShape.scale = if (fullAllSpace) 1f else adjustScale

        IconShapeUtils.convertMode(currentShape)

        var tempShape: Bitmap

        // When useViewGroup is set, capsule shapes are captured from the on-screen root view
        // instead of being drawn from bitmaps.
        if (useViewGroup && shape.index != 1) {
            tempShape = ClickCallback.captureViewGroup(binding.root as ViewGroup, shape.index, this@IconEditActivity)
        } else {
            // The icon's dominant colour becomes the background for the "Adapter" style, with the
            // accent colour used when Palette finds none.
            val backColor = Palette.from(originBitmap).generate().getDominantColor(resources.getColor(R.color.icon_edit_color_accent))
            val backInfo = ColorHolder()
            backInfo.color = backColor

            tempShape = when (info.name) {
                "Expand" -> {
                    val extended = DensityHelper.extendBitmap(originBitmap)
                    applicationContext
                    val shaped = iconShapeHelper.applyIconShape(extended, currentShape, ColorHolder())
                    shaped.density = resources.displayMetrics.densityDpi
                    shaped
                }
                "Adapter" -> {
                    var initBitmap = iconBitmap
                    // If adaptiveIcon or its foreground is null, or the conversion throws, the
                    // plain iconBitmap is kept.
                    runCatching {
                        initBitmap = DimenUtils.toBitmap(adaptiveIcon!!.foreground!!, this@IconEditActivity)
                    }
                    initBitmap.density = resources.displayMetrics.densityDpi
                    applicationContext
                    iconShapeHelper.applyIconShape(initBitmap, currentShape, backInfo)
                }
                "Add base" -> {
                    this@IconEditActivity.originBitmap.density = resources.displayMetrics.densityDpi

                    val componentPackage = componentName?.packageName
                    val className = componentName?.className
                    val iconInfos = arrayOfNulls<ColorInfo>(1)
                    DensityHelper.computeIconInfo(originBitmap, iconInfos)
                    iconInfos[0]!!.effect = 0

                    // Packages that start with "com.google.", the store package, or packages in
                    // DensityHelper.googlePackages get -1. The one listed activity gets a tint
                    // colour instead. Every other package, including a null component, gets 0.
                    val backColored: Int =
                            if (componentPackage != null && (componentPackage.startsWith("com.google.") || TextUtils.equals(componentPackage, "com.android.vending") || DensityHelper.googlePackages.contains(componentPackage))) {
                                if ("com.google.android.apps.docs" == componentPackage && "com.google.android.apps.docs.app.NewMainProxyActivity" == className)
                                    ContextCompat.getColor(iconShapeHelper.context, R.color.resolve_item_google_drive_icon_bg_tint)
                                else
                                    -1
                            } else {
                                0
                            }

                    // For this package only, the computed info is replaced by a copy with the same
                    // values except that its shape is NONE.
                    if (TextUtils.equals("com.whatsapp", componentPackage)) {
                        val current = iconInfos[0]!!
                        iconInfos[0] = ColorInfo(current.scale, current.color, current.backgroundColor, AdaptiveIconShape.NONE, current.outline)
                    }

                    val defaultTheme = iconInfos[0]!!
                    defaultTheme.shadowScale = 1.0f
                    defaultTheme.scale *= 1.0f
                    defaultTheme.effect = 0

                    IconShapeUtils.applyBaseIconShape(backColored, DensityHelper.iconSize, originBitmap, backInfo, selectedShape.theme, defaultTheme)
                }
                else -> {
                    applicationContext
                    iconShapeHelper.applyIconShape(iconBitmap, currentShape, ColorHolder())
                }
            }
        }


        // Only the two 1x2-style capsules, indexes 2 and 4, are trimmed to their drawn pixels.
        // Plain shapes and the 2x2 capsule keep the full canvas.
        if (shape.index != 1 && shape.index != 8) {

            val rect = Rect()

            ClickCallback.getContentBounds(tempShape, rect)

            when (shape.index) {
                // Index 4 is widened more than it is heightened. For example, bounds of 10..118 by
                // 30..98 become 5..123 by 28..100, which gives a 118x72 crop.
                4 -> {
                    rect.left = rect.left - 5
                    rect.right = rect.right + 5
                    rect.top -= 2
                    rect.bottom += 2
                }
                // Index 2 is the vertical counterpart, padded 2px left and right and 5px top and
                // bottom.
                2 -> {
                    rect.left = rect.left - 2
                    rect.right = rect.right + 2
                    rect.top -= 5
                    rect.bottom += 5
                }
            }

            val crop = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888).also { it.density = tempShape.density }

            val canvas = Canvas(crop)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            // Drawing at the negative rect origin moves the content bounds to (0,0) of the cropped
            // bitmap.
            canvas.drawBitmap(
                    tempShape,
                    -rect.left.toFloat(),
                    -rect.top.toFloat(),
                    paint
            )
            tempShape = crop

        }

        // Restores the scale that was overridden above, so later renders of this shape object
        // start from its own value.
        currentShape.scale = adjustScale

        if (bitmapCache.containsKey(info.name)) {
            runOnUiThread { binding.iconPreview.setImageBitmap(tempShape) }
        } else {
            bitmapCache[info.name] = tempShape
        }
    }

    /**
     * The home button closes the activity, and the event still goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }


    companion object {
        /**
         * Static handoff slots for bitmaps that are too large or too costly to pass through the
         * intent.
         */
        var sharedOriginBitmap: Bitmap? = null
        var sharedIconBitmap: Bitmap? = null

        val paletteColors: Array<Long> = arrayOf(4294875533L, 4288005118L, 4284927892L, 4288655357L, 4293813635L, 4294960283L, 4294938767L, 4294083007L)

    }
}
