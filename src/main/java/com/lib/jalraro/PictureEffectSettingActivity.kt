/*
 * Hosts the settings screen for a picture effect chosen by the "extra_picture_effect_name" extra.
 * onCreate reads the saved choices for that effect from default shared preferences: picture count,
 * display screen, edge, size and shapes. It builds option lists and PictureEffectAdapter grids for
 * each, and shows or hides the edge, size, shape and stroke sections by effect name. updateEffect
 * turns the current fields into a fresh effect instance and hands it to both preview surfaces,
 * which must already be found. Done and saveEffect run PictureEffectTask behind a loading dialog;
 * the companion holds the cached edge list and the bitmap helpers for masking, edge framing and
 * saving.
 */
package com.lib.jalraro

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.click.BackgroundTask
import app.click.BaseSettings
import app.click.ColorItemAdapter
import app.click.EffectInfo
import app.click.EffectValueListener
import app.click.GradientParams
import app.click.PictureEffectAdapter
import app.click.PictureEffectSpacingDecoration
import app.click.PictureEffectTask
import app.click.PickedImagesCallback
import app.effect.NewtonCradleConfig
import app.jalraro.util.EffectUtils
import app.util.AppUtils
import com.bumptech.glide.BitmapLoader
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.shape.MaterialShapeDrawable
import com.t.launcher.cool.R
import tasks.BackgroundExecutor
import util.DimenUtils
import particles.FilterableEffectB as ParticleEffect
import particles.FilterableEffectD as WaveEffect
import app.media.picker.PhotoPickerHelper
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import kotlin.math.max
import kotlin.math.min

/**
 * Rebuilding the preview after a setting changes means updating the relevant field and then
 * calling updateEffect, since the preview surfaces read only the effect instance they are given.
 */
class PictureEffectSettingActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Folder named after the effect inside the app's external files directory; onCreate creates it
     * if it is missing.
     */
    @JvmField var picturesDir: String? = null
    var columnCount: Int = 0


    /**
     * Number of home screens from the "extra_screen_number" extra (default 1); one screen option
     * is built for each.
     */
    var screenNumber: Int = 0

    var homePageIndex: Int = 0

    /**
     * Selected edge index, read from "pref_picture_effect_edge_" plus the effect name; it is
     * matched against edge item paths "0" to "13" and passed to particle effects that show on all
     * screens.
     */
    @JvmField var edgeIndex: Int = 0

    @JvmField var sizeIndex: Int = 0

    /**
     * Selected mask shape ids, several of which may be selected at once; the shape adapter gets
     * this same list object as its selectedIds.
     */
    @JvmField var shapeTypes: ArrayList<Int>? = null

    /**
     * Picture-count choice from preferences, used as the style grid's selected value; updateEffect
     * treats -1 as the all-screens case for particle effects.
     */
    @JvmField var pictureNumber: Int = 0

    /**
     * Screen choice from AppUtils.getPictureDisplayScreen, matched against screen item paths such
     * as "-2", "-1" or a screen index.
     */
    @JvmField var screenSelection: Int = 0


    var styleItems: ArrayList<EffectInfo>? = null

    var sizeItems: ArrayList<EffectInfo>? = null

    var screenItems: ArrayList<EffectInfo>? = null

    @JvmField var shapeItems: ArrayList<EffectInfo>? = null

    @JvmField var styleAdapter: PictureEffectAdapter? = null

    var screenAdapter: PictureEffectAdapter? = null

    var edgeAdapter: PictureEffectAdapter? = null

    var sizeAdapter: PictureEffectAdapter? = null

    var shapeAdapter: PictureEffectAdapter? = null

    var screenWidth: Int = 0

    /**
     * Catalog effect looked up by name; updateEffect uses only its class, key and speed, and does
     * nothing while it is null.
     */
    var effect: BaseSettings? = null

    lateinit var surfaceView: JalraRoSurfaceView
    lateinit var glSurfaceView: JalraRoGLSurfaceView
    lateinit var styleRecycler: RecyclerView
    lateinit var screenRecycler: RecyclerView
    lateinit var edgeRecycler: RecyclerView
    lateinit var sizeRecycler: RecyclerView
    lateinit var shapeRecycler: RecyclerView
    lateinit var shapeStrokeRecycler: RecyclerView

    lateinit var edgeContainer: View
    lateinit var sizeContainer: View
    lateinit var shapeContainer: View
    lateinit var displayShapeStroke: View

    lateinit var doneButton: View
    lateinit var cancelButton: View

    @JvmField var effectName: String? = null
    @JvmField var picturePaths: Array<String>? = null
    @JvmField var originPaths: ArrayList<Any>? = null
    lateinit var pictureList: ArrayList<Any>
    lateinit var thumbnails: ArrayList<Any>
    /**
     * Preview picture size in pixels, set from the screen width by effect name; it stays 0 for any
     * other name.
     */
    @JvmField var effectSizePx: Int = 0

    lateinit var pickLauncher: ActivityResultLauncher<PickVisualMediaRequest>
    @JvmField val pendingItems = ArrayList<String>()
    /**
     * Stroke choices for cube_photo only, filled in onCreate before the stroke grid's adapter is
     * created.
     */
    @JvmField val strokeItems = ArrayList<GradientParams>()
    @JvmField var strokeConfig: GradientParams? = null
    /** The effect list's tab to show again when the change is broadcast (extra_tab). */
    @JvmField var tab: Int = 0

    /**
     * Everything that reads preferences or builds adapters runs only when external storage is
     * available; the preview views and buttons are wired in either case.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)



        // Draws the layout behind the status and navigation bars; the bars are made transparent
        // only when DimenUtils.canTintSystemBars allows it.
        window.apply {
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (DimenUtils.canTintSystemBars) {
                statusBarColor = Color.TRANSPARENT
                navigationBarColor = Color.TRANSPARENT
            }
        }


        setContentView(R.layout.activity_picture_effect_setting)
        screenWidth = resources.displayMetrics.widthPixels
        effectName = intent.getStringExtra("extra_picture_effect_name")
        tab = intent.getIntExtra("extra_tab", 0)
        columnCount = 2
        screenNumber =
            intent.getIntExtra("extra_screen_number", 1)
        homePageIndex = intent.getIntExtra(
            "extra_home_page_index",
            0
        )
        // May be null for an unknown name, in which case updateEffect leaves the preview surfaces
        // with the null effect set below.
        effect = EffectUtils.findEffectByKey(effectName)

        // When getExternalFilesDir returns null, no setting, list or adapter below is built, so
        // the grids receive null adapters.
        val root = getExternalFilesDir(null)
        if (root == null) {
            com.bumptech.glide.e_2.K(this, 0, "SD card not ready").show()
        } else {
            // Each effect keeps its pictures in its own subfolder, for example <files
            // dir>/cube_photo.
            picturesDir = root.getPath() + File.separator + effectName
            val picturesDirectory = File(picturesDir!!)
            if (!picturesDirectory.exists()) {
                picturesDirectory.mkdirs()
            }
            val mAcc = PreferenceManager.getDefaultSharedPreferences(this)
            pictureNumber = mAcc.getInt(
                "pref_picture_effect_picture_number_" + effectName,
                0
            )
            screenSelection =
                AppUtils.getPictureDisplayScreen(this, effectName)
            edgeIndex = mAcc.getInt(
                "pref_picture_effect_edge_" + effectName,
                0
            )
            sizeIndex = AppUtils.getPictureSizePaper(this, effectName)

            // Shape types are stored as a ';'-separated list, with a single int value as fallback
            val shapeList = ArrayList<Int>()
            // If the stored value is not a string, getString throws and the outer catch reads it
            // as a single int instead, falling back to 0 if that also fails.
            try {
                val defaultShapes = if (TextUtils.equals(effectName, "cube_photo")) "11;0;1" else "0"
                // Example: "2;x;5" gives [2, 5], because parts that fail to parse are skipped; an
                // empty stored string gives an empty list.
                val shapeValues = mAcc.getString(
                    "pref_picture_effect_shape_" + effectName,
                    defaultShapes
                )!!.split(";")
                for (value in shapeValues) {
                    try {
                        shapeList.add(Integer.parseInt(value))
                    } catch (e: Exception) {
                    }
                }
            } catch (e: Exception) {
                try {
                    shapeList.add(mAcc.getInt("pref_picture_effect_shape_" + effectName, 0))
                } catch (e1: Exception) {
                    shapeList.add(0)
                }
            }
            // For cube_photo with no stored value, the default "11;0;1" gives [11, 0, 1]; other
            // effects default to [0].
            shapeTypes = shapeList

            // Example with a 1080 px screen: picture_disc 540, picture_paper and picture_bubbles
            // 270, pendulums 216 and cube_photo 712 (0.66 × 1080 = 712.8, truncated).
            if (TextUtils.equals(
                    effectName,
                    "picture_disc"
                )
            ) {
                effectSizePx = (0.5f * screenWidth).toInt()
            } else if (TextUtils.equals(
                    effectName,
                    "picture_paper"
                ) || TextUtils.equals(
                    effectName,
                    "picture_bubbles"
                )
            ) {
                effectSizePx = (0.25f * screenWidth).toInt()
            } else if (TextUtils.equals(
                    effectName,
                    "pendulums"
                )
            ) {
                effectSizePx = (0.2f * screenWidth).toInt()
            } else if (TextUtils.equals(
                    effectName,
                    "cube_photo"
                )
            ) {
                effectSizePx = (screenWidth * 0.66f).toInt()
                // Shape 11 is the square entry, which is offered only for cube_photo. It is
                // appended when the loaded list is empty.
                if (com.bumptech.glide.f.isNullOrEmpty(shapeTypes)) {
                    shapeTypes?.add(11)
                }
            }
            styleItems = ArrayList<EffectInfo>()
            // Upper limit on pictures picked in one go: 3 by default, 12 for cube_photo and 5 for
            // pendulums; the same limit goes to the picker contract, its callback and the style
            // item.
            var maxPickItems = 3
            if (TextUtils.equals(effectName, "cube_photo")) {
                maxPickItems = 12
            }
            if (TextUtils.equals(effectName, "pendulums")) {
                maxPickItems = 5
            }

            val cusTitle = resources.getString(R.string.more_string)

            // The style grid has this single entry; its path is built from the pick limit.
            val item = EffectInfo(
                R.drawable.ic_picture_cube_select,
                cusTitle,
                PhotoPickerHelper.concatIntString(maxPickItems, "")
            )
            styleItems?.add(item)

            // registerForActivityResult must be called during onCreate, before the activity is
            // started, so the launcher is registered here rather than when the entry is tapped.
            pickLauncher  =
                registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(maxPickItems), PickedImagesCallback(this,
                    maxPickItems
                )
                )


            // Screen options: "-2" for all screens, "-1" for the home page, and a per-screen entry
            // for every other index.
            screenItems = ArrayList<EffectInfo>()

            val title2 = resources.getString(R.string.picture_effect_all_screen)

            val item3 = EffectInfo(
                R.drawable.ic_screen_all,
                title2,
                "-2"
            )
            screenItems?.add(item3)

            // Example: screenNumber 3 with homePageIndex 1 gives all screens, screen 1 (path from
            // 0), home (-1), then screen 3 (path from 2).
            var ii = 0
            while (ii < screenNumber) {
                var item5: EffectInfo?
                if (ii == homePageIndex) {
                    val title4 =
                        resources.getString(R.string.picture_effect_home_screen)


                    val item6 = EffectInfo(
                        R.drawable.ic_screen_home,
                        title4, "-1"
                    )
                    item5 = item6
                } else {
                    // Other screens get a numbered icon whose label is one more than the index,
                    // while the path keeps the index itself.
                    val title4 = resources.getString(R.string.picture_effect_screen,ii+1)
                    val screenKey = PhotoPickerHelper.concatIntString(ii, "")
                    val screenLabel = PhotoPickerHelper.concatIntString(ii + 1, "")

                    val item6 = EffectInfo()
                    item6.order = R.drawable.ic_screen_n
                    item6.title = title4
                    item6.path = screenKey
                    item6.showNumber = true
                    item6.number = screenLabel
                    item5 = item6
                }
                screenItems?.add(item5)
                ++ii
            }

            /* size */
            sizeItems = ArrayList<EffectInfo>()

            // Size paths "0", "1" and "2" match sizeIndex, which updateEffect maps to scales 0.8,
            // 1.0 and 1.2.
            val title4 = resources.getString(R.string.picture_effect_size_small)

            val item7 = EffectInfo(
                R.drawable.ic_size_small,
                title4, "0"
            )
            sizeItems?.add(item7)

            val title5 = resources.getString(R.string.picture_effect_size_medium)

            val item8 = EffectInfo(
                R.drawable.ic_size_medium,
                title5, "1"
            )
            sizeItems?.add(item8)

            val title6 = resources.getString(R.string.picture_effect_size_large)

            val item9 = EffectInfo(
                R.drawable.ic_size_large,
                title6, "2"
            )
            sizeItems?.add(item9)

            // Also fills the companion's shared cache, so later calls to getEdgeItems return this
            // same list.
            edgeItems = getEdgeItems(this)
            shapeItems = ArrayList<EffectInfo>()
            // Square (id 11) is offered only for cube_photo and is placed first; shapes 0 to 10
            // follow for every effect, and ids 6 to 10 have no title.
            if (TextUtils.equals(
                    effectName,
                    "cube_photo"
                )
            ) {
                val title7 =
                    resources.getString(R.string.picture_effect_shape_square)


                val item10 = EffectInfo(
                    R.drawable.ic_picture_mask_square,
                    title7, "11"
                )
                shapeItems?.add(item10)
            }

            val title7 = resources.getString(R.string.picture_effect_shape_round)
            val item10 = EffectInfo(
                R.drawable.ic_picture_mask_round,
                title7, "0"
            )
            shapeItems?.add(item10)

            val title8 = resources.getString(R.string.picture_effect_shape_heart)
            val item11 = EffectInfo(
                R.drawable.ic_picture_mask_heart,
                title8, "1"
            )
            shapeItems?.add(item11)

            val title9 = resources.getString(R.string.picture_effect_shape_star)
            val item12 = EffectInfo(
                R.drawable.ic_picture_mask_star,
                title9, "2"
            )
            shapeItems?.add(item12)

            val title10 =
                resources.getString(R.string.picture_effect_shape_quadrilateral)


            val item13 = EffectInfo(
                R.drawable.ic_picture_mask_quadrilateral,
                title10, "3"
            )
            shapeItems?.add(item13)

            val title11 = resources.getString(R.string.picture_effect_shape_egg)
            val item14 = EffectInfo(
                R.drawable.ic_picture_mask_egg,
                title11, "4"
            )
            shapeItems?.add(item14)

            val title12 = resources.getString(R.string.picture_effect_shape_apple)
            val item15 = EffectInfo(
                R.drawable.ic_picture_mask_apple,
                title12, "5"
            )
            shapeItems?.add(item15)

            val item16 = EffectInfo(
                R.drawable.ic_picture_mask_6, "", "6"
            )
            shapeItems?.add(item16)

            val item17 = EffectInfo(
                R.drawable.ic_picture_mask_7, "", "7"
            )
            shapeItems?.add(item17)

            val item18 = EffectInfo(
                R.drawable.ic_picture_mask_8, "", "8"
            )
            shapeItems?.add(item18)

            val item19 = EffectInfo(
                R.drawable.ic_picture_mask_9, "", "9"
            )
            shapeItems?.add(item19)

            val item20 = EffectInfo(
                R.drawable.ic_picture_mask_10, "", "10"
            )
            shapeItems?.add(item20)

            // The single-choice grids take their selected value as a string and compare it with
            // item paths; the listener's second argument separates style 0, screen 1, edge 2, size
            // 3 and shape 4.
            val stylePos = "" + pictureNumber
            val styleListener = EffectValueListener(this, 0)

            styleAdapter = PictureEffectAdapter(
                stylePos,
                styleItems
            )
            styleAdapter!!.listener = styleListener


            val screenPos = "" + screenSelection
            val screenListener = EffectValueListener(this, 1)

            screenAdapter = PictureEffectAdapter(
                screenPos,
                screenItems
            )
            screenAdapter!!.listener = screenListener

            val edgePos = "" + edgeIndex
            val edgeListener = EffectValueListener(this, 2)

            edgeAdapter = PictureEffectAdapter(
                edgePos,
                edgeItems
            )
            edgeAdapter!!.listener = edgeListener

            val sizePos = "" + sizeIndex
            val sizeListener = EffectValueListener(this, 3)

            sizeAdapter = PictureEffectAdapter(
                sizePos,
                sizeItems
            )
            sizeAdapter!!.listener = sizeListener
            // The shape grid is multi-select, so it gets the shapeTypes list instead of one
            // selected string.
            val shapeItemsAdapter = PictureEffectAdapter()
            shapeItemsAdapter.items = shapeItems
            shapeItemsAdapter.selectedIds = shapeTypes
            shapeAdapter = shapeItemsAdapter
            shapeItemsAdapter.listener = EffectValueListener(this, 4)

            originPaths = ArrayList<Any>()
            pictureList = ArrayList<Any>()

            // Original picture paths are stored as one ';'-joined string; trailing empty parts are
            // dropped, and an empty or missing value gives null.
            val prefs = PreferenceManager.getDefaultSharedPreferences(this)
            val pathsString = prefs.getString(
                "pref_picture_effect_picture_path_origin_" + effectName,
                ""
            )

            val bigPaths = if (TextUtils.isEmpty(pathsString)) null else pathsString!!
                .trim().split(";").dropLastWhile { it.isEmpty() }.toTypedArray()
            val originPaths2: ArrayList<Any>? = originPaths ?: ArrayList()
            originPaths?.clear()
            thumbnails = ArrayList()

            // The loading dialog is shown before the background task starts, and the task receives
            // it.
            val progress = createLoadingDialog()
            BackgroundExecutor.execute(
                BackgroundTask(
                    this,
                    bigPaths, originPaths2!!, progress, 0
                )
            )
            // Read right after the task is queued, so the paths do not depend on the task having
            // finished.
            picturePaths = AppUtils.getPicturePaths(this, effectName)
        }
        // Both preview views must be found before updateEffect, which calls into them.
        glSurfaceView = findViewById(R.id.glsurface_view)
        surfaceView = findViewById(R.id.surface_view)

        glSurfaceView.setEffect(effect)

        surfaceView.setEffect(effect)



        // Builds the first preview from the saved settings read above.
        updateEffect()

        sizeContainer = findViewById(R.id.size_container)
        edgeContainer = findViewById(R.id.edge_container)
        shapeContainer = findViewById(R.id.shape_container)
        displayShapeStroke = findViewById(R.id.display_shape_stroke)

        styleRecycler = findViewById(R.id.recyclerview_style)
        screenRecycler = findViewById(R.id.recyclerview_screen)
        edgeRecycler = findViewById(R.id.recyclerview_edge)
        sizeRecycler = findViewById(R.id.recyclerview_size)
        shapeRecycler = findViewById(R.id.recyclerview_shape)
        shapeStrokeRecycler = findViewById(R.id.recyclerview_shape_stroke)
        // Each option grid uses four columns; the stroke grid below uses seven.
        styleRecycler.layoutManager = GridLayoutManager(this, 4, RecyclerView.VERTICAL, false)
        styleRecycler.setAdapter(styleAdapter)

        screenRecycler.layoutManager =
            GridLayoutManager(this, 4, RecyclerView.VERTICAL, false)
        screenRecycler.setAdapter(screenAdapter)

        // picture_disc shows only the edge grid; the four shape-based effects show size and shape
        // instead; any other name leaves the sections as laid out and sets no adapters.
        if (TextUtils.equals(
                effectName,
                "picture_disc"
            )
        ) {
            sizeContainer.visibility = View.GONE
            shapeContainer.visibility = View.GONE
            edgeRecycler.layoutManager = GridLayoutManager(this, 4, RecyclerView.VERTICAL, false)
            edgeRecycler.setAdapter(edgeAdapter)
        } else if (TextUtils.equals(
                effectName,
                "picture_paper"
            ) || TextUtils.equals(
                effectName,
                "picture_bubbles"
            ) || TextUtils.equals(
                effectName,
                "pendulums"
            ) || TextUtils.equals(
                effectName,
                "cube_photo"
            )
        ) {
            edgeContainer.visibility = View.GONE
            sizeRecycler.layoutManager = GridLayoutManager(this, 4, RecyclerView.VERTICAL, false)
            sizeRecycler.setAdapter(sizeAdapter)

            shapeRecycler.layoutManager =
                GridLayoutManager(this, 4, RecyclerView.VERTICAL, false)
            shapeRecycler.setAdapter(shapeAdapter)

            if (TextUtils.equals(
                    effectName,
                    "cube_photo"
                )
            ) {
                // For cube_photo the shape section and the stroke row are moved to child positions
                // 3 and 4. Each view is removed first, because adding a view that already has a
                // parent throws.
                displayShapeStroke.visibility = View.VISIBLE
                val parent = displayShapeStroke.parent as ViewGroup
                parent.removeView(shapeContainer)
                parent.removeView(displayShapeStroke)
                parent.addView(shapeContainer, 3)
                parent.addView(displayShapeStroke, 4)

                // Thirteen solid strokes with type 0 and one with type 3 come first.
                strokeItems.add(GradientParams(0,intArrayOf(Color.BLACK)))
                strokeItems.add(GradientParams(0,intArrayOf(-35139)))
                strokeItems.add(GradientParams(0,intArrayOf(-12301855)))
                strokeItems.add(GradientParams(0,intArrayOf(-9209601)))
                strokeItems.add(GradientParams(0,intArrayOf(-9510588)))
                strokeItems.add(GradientParams(0,intArrayOf(-9192961)))
                strokeItems.add(GradientParams(0,intArrayOf(-596166)))
                strokeItems.add(GradientParams(0,intArrayOf(-37009)))
                strokeItems.add(GradientParams(0,intArrayOf(-2014397)))
                strokeItems.add(GradientParams(0,intArrayOf(-9959231)))
                strokeItems.add(GradientParams(0,intArrayOf(-16722204)))
                strokeItems.add(GradientParams(0,intArrayOf(-3815995)))
                strokeItems.add(GradientParams(0,intArrayOf(-2105089)))
                strokeItems.add(GradientParams(3,intArrayOf(-2105089)))

                // Then thirteen two-colour gradients with stops at 0 and 1, and a final type-4
                // entry, giving 28 items or four rows of seven.
                strokeItems.add(GradientParams(intArrayOf(-40338,-16783),floatArrayOf(0f,1f)))
                strokeItems.add(GradientParams(intArrayOf(-1128029,-1088865),floatArrayOf(0f,1f)))
                strokeItems.add(GradientParams(intArrayOf(-4500111,-997707),floatArrayOf(0f,1f)))
                strokeItems.add(GradientParams(intArrayOf(-4418106,-8534836),floatArrayOf(0f,1f)))
                strokeItems.add(GradientParams(intArrayOf(-5064258,-13680558),floatArrayOf(0f,1f)))
                strokeItems.add(GradientParams(intArrayOf(-10383128,-5783576),floatArrayOf(0f,1f)))
                strokeItems.add(GradientParams(intArrayOf(-11689272,-9981329),floatArrayOf(0f,1f)))
                strokeItems.add(GradientParams(intArrayOf(-2507082,-16609631),floatArrayOf(0f,1f)))
                strokeItems.add(GradientParams(intArrayOf(-9963052,-27308),floatArrayOf(0f,1f)))
                strokeItems.add(GradientParams(intArrayOf(-15872604,-3998508),floatArrayOf(0f,1f)))
                strokeItems.add(GradientParams(intArrayOf(-15182758,-920907),floatArrayOf(0f,1f)))
                strokeItems.add(GradientParams(intArrayOf(-457985,-16720930),floatArrayOf(0f,1f)))
                strokeItems.add(GradientParams(intArrayOf(-25954,-596155),floatArrayOf(0f,1f)))
                strokeItems.add(GradientParams(4,intArrayOf(-2105089)))

                shapeStrokeRecycler.layoutManager =
                    GridLayoutManager(this, 7, RecyclerView.VERTICAL, false)
                // The adapter receives the activity itself rather than a list.
                shapeStrokeRecycler.setAdapter(ColorItemAdapter(this))
                shapeStrokeRecycler.addItemDecoration(
                    PictureEffectSpacingDecoration(this))
            }
        }
        doneButton = findViewById(R.id.done)
        cancelButton = findViewById(R.id.cancel)
        doneButton.setOnClickListener(this)
        cancelButton.setOnClickListener(this)
    }

    /**
     * Releases the effects and GL resources of both previews; onPause and onResume forward to the
     * same views.
     */
    override fun onDestroy() {
        super.onDestroy()
        surfaceView.releaseEffects()
        surfaceView.context = null
        glSurfaceView.release()
    }

    /**
     * Done saves through PictureEffectTask with mode 0 behind a loading dialog; Cancel closes the
     * screen without starting any task.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.done) {
            val progress = createLoadingDialog()
            BackgroundExecutor.execute(
                PictureEffectTask(
                    this,
                    progress,
                    0
                )
            )

        } else if (id == R.id.cancel) {
            finish()
        }
    }

    /**
     * Same as Done except that the task receives mode 1.
     */
    fun saveEffect() {
        val progress = createLoadingDialog()
        BackgroundExecutor.execute(
            PictureEffectTask(
                this!!,
                progress,
                1
            )
        )
    }

     /**
      * Each branch builds a new instance of the catalog effect's class instead of changing the
      * catalog object, then gives the same instance to both surfaces.
      */
     fun updateEffect() {
        val effect = effect ?: return

        // Scale from sizeIndex: 0 gives 0.8, 1 gives 1.0, 2 gives 1.2, and any other value 1.0, so
        // the initial 1.2 is always overwritten.
        if (effect is ParticleEffect) {
            val effectImpl =
                ParticleEffect(0, 0, effect.key, effect.speed, true)
            effectImpl.imagePaths = picturePaths
            var scale = 1.2f
            if (sizeIndex == 0) {
                scale = 0.8f
            } else if (sizeIndex == 1) {
                scale = 1.0f
            } else if (sizeIndex == 2) {
                scale = 1.2f
            } else {
                scale = 1.0f
            }
            effectImpl.scale = scale
            // Only for a picture number of -1 are all screens and the edge index set on the
            // particle effect.
            if (pictureNumber == -1) {
                effectImpl.allScreens = true
                effectImpl.edgeIndex = edgeIndex
            }
            surfaceView.setEffect(effectImpl)
            glSurfaceView.setEffect(effectImpl)
        } else if (effect is NewtonCradleConfig) {
            val radle = NewtonCradleConfig(
                true,
                effect.key, 0, 0
            )
            radle.imagePaths = picturePaths
            var scale = 1.2f
            if (sizeIndex == 0) {
                scale = 0.8f
            } else if (sizeIndex == 1) {
                scale = 1.0f
            } else if (sizeIndex == 2) {
                scale = 1.2f
            } else {
                scale = 1.0f
            }
            radle.scale = scale
            surfaceView.setEffect(radle)
            glSurfaceView.setEffect(radle)
        } else if (effect is WaveEffect) {
            // This local shadows the field; the wave effect copies the paths into its own list and
            // is marked as having images only when picturePaths is not null.
            val effect = WaveEffect(
                R.drawable.ic_wave
            )
            effect.custom = (true)
            if (picturePaths != null) {
                effect.imagePaths.clear()
                effect.imagePaths.addAll(
                    listOf<String>(
                        *picturePaths!!
                    )
                )
                effect.hasImages = (true)
            }
            var scale = 1.2f
            if (sizeIndex == 0) {
                scale = 0.8f
            } else if (sizeIndex == 1) {
                scale = 1.0f
            } else if (sizeIndex == 2) {
                scale = 1.2f
            } else {
                scale = 1.0f
            }
            effect.scale = (scale)
            surfaceView.setEffect(effect)
            glSurfaceView.setEffect(effect)
        }
    }
     /**
      * Non-cancelable, so it stays up until the code that received it dismisses it.
      */
     fun createLoadingDialog(): AlertDialog {
        val mDialog =
            MaterialAlertDialogBuilder(this!!, R.style.JalraRoLoadingDialog)
        mDialog.setView(R.layout.live_loading_layout)
        val dialog = mDialog.setCancelable(false).create()
        val dialogWindow = dialog.window
        if (dialogWindow != null) {
            val attributes = dialogWindow.attributes
            val metrics = resources.displayMetrics
            // Half of the smaller display side, for example 540 px on a 1080 × 2340 display.
            attributes.width =
                (0.5 * Math.min(metrics.widthPixels, metrics.heightPixels)).toInt()
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialogWindow.attributes = attributes
        }
        // An exception while showing is ignored, and the dialog is still returned.
        try {
            dialog.show()
        } catch (t: Exception) {
        }
        // The corner radius is applied to the builder's background drawable after the dialog is
        // shown.
        val background = mDialog.background
        if (background is MaterialShapeDrawable) {
            background.setCornerSize(resources.getDimension(R.dimen.card_round_corner))
        }
        return dialog
    }

    /**
     * Does not call super, so the back key does nothing here; only Done or Cancel leave the
     * screen.
     */
    override fun onBackPressed() {
    }

    /**
     * The preview surfaces are paused before the activity itself is paused.
     */
    override fun onPause() {
        surfaceView.onPause()
        glSurfaceView.onPause()

        super.onPause()
    }

    /**
     * The surfaces resume after the activity has resumed.
     */
    override fun onResume() {
        super.onResume()
        surfaceView.onResume()
        glSurfaceView.onResume()
    }

    companion object {
        /**
         * Cached in the companion, so it is shared by every instance of this activity for the life
         * of the process.
         */
        var edgeItems: ArrayList<EffectInfo>? = null

        /**
         * Strings are resolved only on the first call, from that caller's resources; every later
         * call returns the same list whatever context it is given.
         */
        @JvmStatic
        fun getEdgeItems(mContext: Context) : ArrayList<EffectInfo> {
            if (edgeItems != null) {
                return edgeItems!!
            }

            // Fourteen entries with paths "0" to "13"; each item's order field holds the drawable
            // that applyEdgeEffect decodes as the frame mask.
            edgeItems = ArrayList()

            val res = mContext.resources

            edgeItems?.add(  EffectInfo(
                R.drawable.ic_edge_default,  res.getString(R.string.picture_effect_edge_default),   "0"
            ))
            edgeItems?.add(  EffectInfo(
                R.drawable.ic_edge_blurry,  res.getString(R.string.picture_effect_edge_blurry),   "1"
            ))
            edgeItems?.add(  EffectInfo(
                R.drawable.ic_picture_edge1,  res.getString(R.string.picture_effect_edge1),   "2"
            ))
            edgeItems?.add(  EffectInfo(
                R.drawable.ic_picture_edge2,  res.getString(R.string.picture_effect_edge2),   "3"
            ))
            edgeItems?.add(  EffectInfo(
                R.drawable.ic_picture_edge_dolphin,res.getString(R.string.picture_effect_edge_dolphin), "4"
            ))
            edgeItems?.add(  EffectInfo(
                R.drawable.ic_picture_edge_ink_lotus,res.getString(R.string.picture_effect_edge_ink_lotus), "5"
            ))
            edgeItems?.add(  EffectInfo(
                R.drawable.ic_picture_edge_old_manor,res.getString(R.string.picture_effect_edge_old_manor), "6"
            ))
            edgeItems?.add(  EffectInfo(
                R.drawable.ic_picture_edge_charming,res.getString(R.string.picture_effect_edge_charming), "7"
            ))
            edgeItems?.add(  EffectInfo(
                R.drawable.ic_picture_edge7,res.getString(R.string.picture_effect_edge_7), "8"
            ))
            edgeItems?.add(  EffectInfo(
                R.drawable.ic_picture_edge8,res.getString(R.string.picture_effect_edge_8), "9"
            ))
            edgeItems?.add(  EffectInfo(
                R.drawable.ic_picture_edge9,res.getString(R.string.picture_effect_edge_9), "10"
            ))
            edgeItems?.add(  EffectInfo(
                R.drawable.ic_picture_edge10,res.getString(R.string.picture_effect_edge_10), "11"
            ))
            edgeItems?.add(  EffectInfo(
                R.drawable.ic_picture_edge11,res.getString(R.string.picture_effect_edge_11), "12"
            ))
            edgeItems?.add(  EffectInfo(
                R.drawable.ic_picture_edge12,res.getString(R.string.picture_effect_edge_12), "13"
            ))
            return edgeItems!!

        }

        /**
         * Crops the middle of the picture to the mask's aspect ratio at the picture's full height,
         * then keeps only the pixels where the mask is opaque.
         */
        @JvmStatic
        fun centerCropToMask(originalBitmap: Bitmap, maskBitmap: Bitmap): Bitmap {
            // Example: a 1000×800 picture and a 200×400 mask give scale 2 and width 400, so source
            // columns 300 to 700 are copied.
            val scale = originalBitmap.height.toFloat() / maskBitmap.height.toFloat()
            val resizedWidth = (maskBitmap.width * scale).toInt()
            val resizedBitmap = Bitmap.createBitmap(
                resizedWidth,
                originalBitmap.height,
                originalBitmap.config ?: Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(resizedBitmap)

            val from = Rect()
            val to = Rect()

            val left = (originalBitmap.width - resizedWidth) / 2
            from.set(left, 0, left + resizedWidth, originalBitmap.height)
            to.set(0, 0, resizedWidth, resizedBitmap.height)
            canvas.drawBitmap(originalBitmap, from, to, null)


            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            // DST_IN keeps the cropped picture only where the mask has alpha, scaled by that
            // alpha, so the shape is cut out of it.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

            from.set(0, 0, maskBitmap.width, maskBitmap.height)
            to.set(0, 0, resizedBitmap.width, resizedBitmap.height)
            canvas.drawBitmap(maskBitmap, from, to, paint)
            // Detaches the canvas from the result before it is returned.
            canvas.setBitmap(null)
            return resizedBitmap
        }

        /**
         * Returns a canvas larger than the picture by edgePercent, draws the picture shrunk by
         * innerPercent in its centre, then stretches the frame mask over the whole canvas on top.
         */
        @JvmStatic
        fun drawEdgeFrame(target: Bitmap, mask: Bitmap,edgePercent :Float,innerPercent:Float): Bitmap {
            // A negative edgePercent counts as 0, and innerPercent is clamped to 0 to 0.5, so the
            // picture is drawn at no less than half its size.
            val dstWidth = (target.width * (max(0f,edgePercent) + 1f)).toInt()
            val dstHeight = (target.height * (max(0f,edgePercent) + 1f)).toInt()
            val resultBitmap = Bitmap.createBitmap(dstWidth,dstHeight, target.config)
            val canvas = Canvas(resultBitmap)
            val innerScale = 1f - min(max(0f, innerPercent), 0.5f)
            val width = (target.width * innerScale).toInt()
            val height = (target.height * innerScale).toInt()

            // Example: a 500×400 picture with 0.04 and 0.04 gives a 520×416 canvas and a 480×384
            // picture at offset (20, 16).
            val dx = (dstWidth - width) / 2
            val dy = (dstHeight- height) / 2

            val shapeRectInBitmap = Rect()
            val resultViewRect =Rect()
            shapeRectInBitmap.set(0, 0, target.width, target.height)
            resultViewRect.set(dx, dy, dx + width, dy + height)
            canvas.drawBitmap(target, shapeRectInBitmap, resultViewRect, null)

            shapeRectInBitmap.set(0, 0,mask.width,mask.height)
            resultViewRect.set(0, 0, dstWidth, dstHeight)
            // Drawn with no paint, so the default source-over blending puts the frame over the
            // picture's edges.
            canvas.drawBitmap(mask,shapeRectInBitmap,resultViewRect,null)

            canvas.setBitmap(null)
            return resultBitmap
        }

        /**
         * Index 0 returns a mutable ARGB_8888 copy, index 1 the result of
         * BitmapLoader.copyMutable, and any other index the picture framed with that edge's mask.
         */
        @JvmStatic
        fun applyEdgeEffect(index: Int, mAcc: Context, orig: Bitmap): Bitmap? {
            var base: Bitmap? = null

            if (index == 0) {
                base = orig.copy(Bitmap.Config.ARGB_8888, true)
            } else if (index == 1) {
                base = BitmapLoader.copyMutable(orig, true)
            } else {
                // The matching edge item is the one whose path equals the string built from index;
                // if none matches, for example an index above 13, null is returned.
                val items = getEdgeItems(mAcc)
                var item: EffectInfo? = null
                val title = PhotoPickerHelper.concatIntString(index, "")
                for (bean in items) {
                    if (TextUtils.equals(title, bean.path)) {
                        item = bean
                        break
                    }
                }
                if (item != null) {
                    var mask = BitmapFactory.decodeResource(mAcc.resources, item.order)
                    mask = mask.copy(Bitmap.Config.ARGB_8888, true)
                    // Frame and inset percentages for each index; indexes with no branch of their
                    // own, such as 3, 4, 5, 7, 8 and 10, use 0.01 and 0.0.
                    base = if (index == 2) {
                        drawEdgeFrame(
                            orig,
                            mask,
                            0.04f,
                            0.04f
                        )
                    } else if (index == 6) {
                        drawEdgeFrame(
                            orig,
                            mask,
                            0.05f,
                            0.04f
                        )
                    } else if (index == 9) {
                        drawEdgeFrame(
                            orig,
                            mask,
                            0.1f,
                            0.06f
                        )
                    } else if (index == 11 || index == 12) {
                        drawEdgeFrame(
                            orig,
                            mask,
                            0.02f,
                            0.01f
                        )
                    } else if (index == 13) {
                        drawEdgeFrame(
                            orig,
                            mask,
                            0.04f,
                            0.01f
                        )
                    } else {
                        drawEdgeFrame(
                            orig,
                            mask,
                            0.01f,
                            0.0f
                        )
                    }
                }
            }
            return base
        }

        /**
         * Replaces any existing file at path with the compressed bitmap at quality 100, which the
         * lossless PNG format ignores.
         */
        @JvmStatic
        fun saveBitmap(
            path: String,
            orig: Bitmap,
            format: Bitmap.CompressFormat
        ) {
            val file = File(path)
            // A failure to delete is logged and the write still goes ahead.
            if (file.exists()) {
                try {
                    file.delete()
                } catch (t: Throwable) {
                    com.bumptech.glide.d_2.logError(t)
                }
            }
            // Creates the missing parent folders; an IOException here is only printed, and the
            // open below then decides the outcome.
            try {
                file.parentFile.mkdirs()
                file.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            var out: OutputStream? = null
            try {
                out = BufferedOutputStream(FileOutputStream(file))
                // The stream is closed right after compressing; a failure to close is printed, not
                // thrown.
                orig.compress(format, 100, out)
                try {
                    out.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } catch (e: FileNotFoundException) {
                // A file that cannot be opened is printed and swallowed, so the caller gets no
                // signal that nothing was saved.
                e.printStackTrace()
                try {
                    out?.close()
                } catch (e1: IOException) {
                    e1.printStackTrace()
                }
            } catch (t: Throwable) {
                // Any other error closes the stream, if it was opened, and is rethrown to the
                // caller.
                try {
                    out?.close()
                } catch (e1: IOException) {
                    e1.printStackTrace()
                }
                throw t
            }
        }

    }
}
