/*
 * Shows a horizontally snapping gallery of widget styles for one home-screen widget, lets the user
 * adjust the chosen style, then saves it to that widget's SharedPreferences file and redraws it.
 * onCreate reads the launch extras and settles widgetSize, then calls setupWidgetList, which fills
 * the shared items list through the add* helpers according to category, wires the gallery and
 * indicator lists, and scrolls to the preselected entry. scrollToItem then hands that entry to the
 * ViewModel and the editing fragment. saveWidgetData writes currentItem under
 * "widget_data_<widgetId>", commits, and passes control to the builder for its type, while the
 * companion's loadWidgetItem reads the same keys back. Order matters: widgetSize and widgetPrefs
 * must be settled before setupWidgetList runs, and currentItem must be non-null before
 * saveWidgetData.
 */
package com.collection.dalnorio.edit

import app.media.picker.ImagePickerCallback
import app.media.picker.PhotoPickerHelper
import app.media.picker.PickerCallbacks
import widgetbase.WidgetConfigBase
import android.Manifest
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RemoteViews
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.android.customization.model.color.CheckedChangeListener
import com.collection.widgetbox.GuideActivity
import com.collection.dalnorio.customview.PhotoPickListener
import com.collection.dalnorio.widgets.CalendarWidget
import com.collection.dalnorio.widgets.ExtremelyLargeWidget
import com.collection.dalnorio.widgets.HuarongWidgetProvider
import com.collection.dalnorio.widgets.LargeWidget
import com.collection.dalnorio.widgets.LibBatteryWidgets
import com.collection.dalnorio.widgets.LiteHorizontalWidget
import com.collection.dalnorio.widgets.MaximumWidget
import com.collection.dalnorio.widgets.MediumWidget
import com.collection.dalnorio.widgets.OSClockWidget
import com.collection.dalnorio.widgets.SmallWidget
import com.collection.dalnorio.widgets.WeatherWidget
import com.collection.dalnorio.widgets.XPanelWidget
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lib.request.NodeBean
import com.lib.request.Request
import com.t.launcher.cool.R
import com.dalnorio.lib.base.bean.WidgetCfgBean
import com.dalnorio.lib.framewidget.FrameWidgetBean
import app.widget5.HomeFragment
import util.DimenUtils
import app.binding.GalleryWidgetBinding
import app.receivers.DispatchReceiver
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import app.launcher.controller.PuzzleUtils
import app.dispatch3.IndicatorAdapter
import app.dispatch3.WidgetListAdapter
import app.dispatch3.CenteredItemDecoration
import app.dispatch3.PermissionClickListener
import app.dispatch3.TaskRunnable
import app.dispatch3.EditLoadCallback
import app.dispatch3.EditWidgetConfig
import app.tasks.DispatchingClickListener
import app.calendar.widget.EditPageScrollListener
import app.util2.MultiTypeHandler
import app.widget2.TimeWidgetBuilder
import app.widget.RollPhotoWidgetUpdater
import app.widget3.WidgetSetUpdater
import widget.countdown.CountDownWidgetBuilder
import frame.photo.FrameWidgetBuilder
import app.viewmodel.SectionViewModel
import compat.ApiCompat
import app.launcher.controller.BitmapUtils
import permission.PermissionUtils

/**
 * 功能描述：编辑页面
 **/
class EditActivity : AppCompatActivity(), Observer<Any>, PickerCallbacks {

    /**
     * The fragment inside R.id.fragmentContainerView, looked up in onCreate. scrollToItem hands it
     * each chosen config and onActivityResult reads that config back, and both dereference it with
     * !!, so the layout must hold an EditDynamicFragment in that container.
     */
    @JvmField
    var dynamicFragment: EditDynamicFragment? = null
    /**
     * Assigned in onCreate before any helper runs. Every add* helper writes the title through
     * binding.titleRoot, so none of them may be called before the inflate.
     */
    lateinit var binding: GalleryWidgetBinding
    /**
     * Its selectedItem LiveData carries the EditWidgetConfig being edited. scrollToItem sets it
     * when the gallery selection changes, and onActivityResult sets it again after a cropped photo
     * is filled in, so observers redraw.
     */
    lateinit var viewModel: SectionViewModel
    /**
     * One DispatchReceiver instance is registered for three actions in onCreate and unregistered
     * in onDestroy.
     */
    lateinit var receiver: DispatchReceiver
    /**
     * The AppWidget id that saveWidgetData writes to, both in its "widget_data_<id>" prefs file
     * and in the RemoteViews update. It comes from the "widget_id" extra, and falls back to
     * needUpdateWidgetId when that extra is missing or not positive.
     */
    @JvmField var widgetId = 0
    /**
     * Stored by saveWidgetData in the default SharedPreferences under "widget_name_<widgetId>".
     */
    var widgetName: String? = null
    /**
     * The "CATEGORY" extra. It decides which add* helper fills items, which item starts selected
     * (the first whose type equals it exactly) and which bottom layout setupWidgetList uses. It is
     * also sent as "type" in the finish broadcast.
     */
    @JvmField
    var category: String?=null
    /**
     * saveWidgetData dereferences this with !! on nearly every line, so it must hold the item
     * being edited before a save.
     */
    @JvmField
    var currentItem: EditWidgetConfig?=null
    /**
     * Opened only when the activity is relaunched to re-edit an existing widget. The add* helpers
     * copy saved values into the item whose type equals the stored "type", so only the style that
     * was saved gets its old settings back.
     */
    var widgetPrefs: SharedPreferences? = null
    /**
     * Set by addFrameItems from the frame type and copied into the new frame item's cropMode.
     * Types whose case does not assign it, RollPhoto and unknown types, keep the value already
     * held, which starts at 0.
     */
    var styleIndex = 0
    @JvmField
    var defaultPrefs: SharedPreferences? = null
    /**
     * Optional WidgetCfgBean from the "extra_widget_cfg_bean" extra. When its category is
     * non-empty, setupWidgetList keeps only online configs of that category. When that category is
     * "WidgetSet", addWidgetSetItem builds the single item from this bean.
     */
    var cfgBean:WidgetCfgBean?=null
    /**
     * The gallery's candidate styles. Each add* helper appends to it, so the order in which they
     * run is the order shown. selectedIndex and scrollToItem's position index into it, and nothing
     * here clears it.
     */
    @JvmField
    val items = ArrayList<EditWidgetConfig>()

    /**
     * -1 means a new widget. Any other value is the id of a placed widget being edited again:
     * onCreate opens its prefs and may adopt it as widgetId, and onBackPressed reports
     * isFromDeskTop from it.
     */
    var needUpdateWidgetId=-1
    /**
     * "widget_size_def" marks that no size extra arrived, and onCreate replaces it with an
     * inferred size. The helpers, the scroll offset and requestPinWidget all branch on the
     * resulting strings such as "2x2" or "4x2".
     */
    var widgetSize="widget_size_def"
    /**
     * Index in items of the first entry whose type equals category, or 0 when none matches.
     * setupWidgetList sets it just before the first scroll.
     */
    @JvmField
    var selectedIndex = 0
    /**
     * Online configs that survive the category filter in setupWidgetList, read by
     * addCategoryItems. The local of the same name in onCreate is a separate value, and this field
     * is set only by setupWidgetList.
     */
    var widgetBeans= ArrayList<WidgetCfgBean>()
    /**
     * Setup has to run in this order. The binding is inflated and set as content first because the
     * helpers write the title through it. Extras are then read and widgetSize inferred, because
     * setupWidgetList and the helpers it calls branch on that size. Only after that is the list
     * built from the cached configs, the online fetch started and the broadcast receiver
     * registered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = resources.getColor(R.color.colorBackground)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        val inflater = layoutInflater
        // Inflating through DataBindingUtil and then calling setContentView with the root makes
        // binding and the window share one view tree, so later findViewById calls in
        // setupWidgetList find the same views binding holds.
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_edit, null, false)
        setContentView(binding.root)
        (binding.titleRoot.imgBack as ImageView).setOnClickListener(PermissionClickListener(this,0))
        // Registered with this activity as the callback target, and paired with unregisterPickers
        // in onDestroy.
        PhotoPickerHelper.registerPickers(this, this)
        viewModel = ViewModelProvider(this)[SectionViewModel::class.java]
        viewModel.selectedItem().observe(this,this)
        // The cast is to a nullable type, so a missing fragment gives null here rather than
        // failing; the failure shows up later at the !! uses.
        dynamicFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as EditDynamicFragment?
        needUpdateWidgetId= intent.getIntExtra("need_update_widget_id", -1)
        widgetId =  intent.getIntExtra("widget_id", 0)

        // Opens the same file name that saveWidgetData writes for that id, so a relaunch from the
        // widget's click intent, which carries need_update_widget_id, sees the values from the
        // last save.
        if(needUpdateWidgetId!=-1){
            widgetPrefs = getSharedPreferences("widget_data_$needUpdateWidgetId", MODE_PRIVATE)
            widgetPrefs?.getString("type", "")
        }

        // A relaunch from the widget carries only need_update_widget_id, so widgetId would stay 0.
        // Taking that id here makes the next save overwrite the same widget. If neither extra is
        // present, widgetId stays 0.
        if(widgetId<=0){
            if(needUpdateWidgetId!=-1)widgetId=needUpdateWidgetId
        }
        widgetName = intent.getStringExtra("widget_name")
        category=intent.getStringExtra("CATEGORY")
        cfgBean= intent.getParcelableExtra("extra_widget_cfg_bean")

        // A missing "widget_size" extra leaves the sentinel in place, which triggers the
        // category-based inference below.
        widgetSize= intent.getStringExtra("widget_size")?:(widgetSize)


        // The size is inferred from the category only when no widget_size extra was given. The
        // checks run in order and a later match replaces an earlier one, so the precedence is TIME
        // (4x1), then PHOTO[0] (4x3), WIDGET_SET (4x6), GAME[0] (3x3), EXTRA (4x2), and
        // finally the 2x2 fallback.
        if(TextUtils.equals(widgetSize,"widget_size_def")){
            widgetSize="2x2"
            val clockTypes = EditWidgetConfig.EXTRA_STYLES
            // Only the first 14 entries of EXTRA_STYLES are read, and the array must hold at least
            // 14 or this loop throws. The loops below assume 10 WIDGET_SET_STYLES and 12 TIME_STYLES in
            // the same way.
            for (i in 0 until 14) {
                if (TextUtils.equals(clockTypes[i], category)) {
                    widgetSize = "4x2"
                }
            }
            if (TextUtils.equals(EditWidgetConfig.GAME_STYLES[0], category)) {
                widgetSize = "3x3"
            }
            val xPanelType = EditWidgetConfig.WIDGET_SET_STYLES
            for (i in 0 until 10) {
                if (TextUtils.equals(xPanelType[i], category)) {
                    widgetSize = "4x6"
                }
            }
            if (TextUtils.equals(EditWidgetConfig.PHOTO_STYLES[0], category)) {
                widgetSize = "4x3"
            }
            val pictureTypes = EditWidgetConfig.TIME_STYLES
            for (i in 0 until 12) {
                if (TextUtils.equals(pictureTypes[i], category)) {
                    widgetSize="4x1"
                }
            }
        }

        // The cached HomeFragment.widgets list is copied into a new ArrayList before it is handed
        // over, so later changes to the shared cache, such as refreshWidgetCache clearing and
        // refilling it, do not alter the list setupWidgetList filters.
        val widgetBeans= HomeFragment.widgets
        if(com.bumptech.glide.f.H(widgetBeans)){
           setupWidgetList(ArrayList(widgetBeans))
        }

        // Gson needs a reflective Type to build WidgetCfgBean objects from the fetched data, and
        // the TypeToken supplies it. Results are delivered to EditLoadCallback, which holds this
        // activity.
        val type = TypeToken.get(WidgetCfgBean::class.java).type
        Request.fetchData(
            this,
            "https://cdn.example/widget-res/",
            "widget_cfg",
            "a",
            EditLoadCallback(this),
            type
        )

        // The exact category "Island_1" hides the gallery button, the same type addIslandItem
        // creates. Any other category shows it, including partial matches such as other Island
        // names.
        if(category=="Island_1"){
            binding.btnGallery.visibility=View.GONE
        }else{
            binding.btnGallery.visibility=View.VISIBLE
        }

        binding.btnGallery.setOnClickListener(DispatchingClickListener(this,13))

        // A single receiver serves the pin reply, the past-year photos update and "finish".
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering to it, which matches
        // requestPinWidget and onBackPressed sending with setPackage(packageName).
        receiver = DispatchReceiver(this,3)
        val filter1 = IntentFilter("REQUEST_PIN_WIDGET_ACTION")
        ContextCompat.registerReceiver(this, receiver, filter1, ContextCompat.RECEIVER_NOT_EXPORTED)
        val filter3 = IntentFilter("past_year_today_photos")
        ContextCompat.registerReceiver(this, receiver, filter3, ContextCompat.RECEIVER_NOT_EXPORTED)

        val filter2 = IntentFilter("finish")
        ContextCompat.registerReceiver(this, receiver, filter2, ContextCompat.RECEIVER_NOT_EXPORTED)

    }

    /**
     * Appends one 2x2 "Island_1" item. Its selectedPhotos keys name the options the editor offers
     * for it, and its dataPath comes from CATEGORY_NAMES at index 10. The array must therefore
     * hold at least 11 entries.
     */
    fun addIslandItem(){
        val gameType = EditWidgetConfig.CATEGORY_NAMES
        val quoteBean = EditWidgetConfig()
        quoteBean.dataPath = gameType[10]
        quoteBean.type = "Island_1"
        quoteBean.selectedPhotos.add("permission")
        quoteBean.selectedPhotos.add("function")
        quoteBean.selectedPhotos.add("adjust")
        quoteBean.selectedPhotos.add("shape")
        quoteBean.selectedPhotos.add("island_color")
        quoteBean.selectedPhotos.add("decoration")
        quoteBean.widgetSize="2x2"
        items.add(quoteBean)
        (binding.titleRoot.tvTitle as TextView).text="Island"
    }

    /**
     * Appends at most one 4x6 item. An online "WidgetSet" cfgBean takes priority: the item copies
     * its type and name and keeps the bean as widgetCfg, so saveWidgetData can store it as JSON
     * and pass it to WidgetSetUpdater. Otherwise the type must be one of "WidgetSet1" to
     * "WidgetSet10". For example, "WidgetSet3" gives type "WidgetSet3" with title
     * R.string.Flowers_Bloom, while null or any other text adds nothing.
     */
    fun addWidgetSetItem(type:String?){
        if(cfgBean!=null&&TextUtils.equals(cfgBean!!.category,"WidgetSet")){
            val quoteBean = EditWidgetConfig()
            quoteBean.dataPath = cfgBean!!.category
            quoteBean.type =cfgBean!!.type
            quoteBean.widgetSize = "4x6"
            (binding.titleRoot.tvTitle as TextView).text=cfgBean!!.name
            quoteBean.widgetCfg=cfgBean
            items.add(quoteBean)
        }else{
            // Despite its name, resId holds a Pair: the first value becomes the item type and the
            // second is the title string resource.
            val resId= when (type) {
                "WidgetSet1" ->{
                    "WidgetSet1" to R.string.Desert_Road
                }
                "WidgetSet2" ->{
                    "WidgetSet2" to R.string.Summer_Beach
                }
                "WidgetSet3" ->{
                    "WidgetSet3" to R.string.Flowers_Bloom
                }
                "WidgetSet4" ->{
                    "WidgetSet4" to R.string.Spring_Outing
                }
                "WidgetSet5" ->{
                    "WidgetSet5" to R.string.Simple_Pink
                }
                "WidgetSet6" ->{
                    "WidgetSet6" to R.string.Relaxing_Camping
                }
                "WidgetSet7" ->{
                    "WidgetSet7" to R.string.Lovely_Expression
                }
                "WidgetSet8" ->{
                    "WidgetSet8" to R.string.Sport_Challenge
                }
                "WidgetSet9" ->{
                    "WidgetSet9" to R.string.Rainbow_Dream
                }
                "WidgetSet10" ->{
                    "WidgetSet10" to R.string.Space_Explorer
                }
                else->{
                    null
                }
            }

            if(resId!=null){
                val gameType = EditWidgetConfig.CATEGORY_NAMES
                val quoteBean = EditWidgetConfig()
                quoteBean.dataPath = gameType[1]
                quoteBean.type = resId.first
                quoteBean.widgetSize = "4x6"
                items.add(quoteBean)
                (binding.titleRoot.tvTitle as TextView).setText(resId.second)
            }
        }
    }

    /**
     * Appends three X-Panel items for the given size. "2x2" gives X-Panel1, 3 and 5, and "4x2"
     * gives X-Panel2, 4 and 6, with X-Panel4 also offering a photo and X-Panel5 and 6 a position.
     * Any other size adds nothing. All three write the same title, CATEGORY_NAMES at index 7.
     */
    fun addXPanelItems(size: String) {
        when (size) {

            "2x2" -> {
                val gameType = EditWidgetConfig.CATEGORY_NAMES
                val xPanelBean = EditWidgetConfig()
                xPanelBean.dataPath = gameType[7]
                xPanelBean.type = "X-Panel1"
                xPanelBean.selectedPhotos.add("background")
                xPanelBean.selectedPhotos.add("border")
                xPanelBean.widgetSize = "2x2"
                items.add(xPanelBean)
                (binding.titleRoot.tvTitle as TextView).text = gameType[7]

                val xPanelBean1 = EditWidgetConfig()
                xPanelBean1.dataPath = gameType[7]
                xPanelBean1.type = "X-Panel3"
                xPanelBean1.selectedPhotos.add("background")
                xPanelBean1.selectedPhotos.add("border")
                xPanelBean1.widgetSize = "2x2"
                items.add(xPanelBean1)
                (binding.titleRoot.tvTitle as TextView).text = gameType[7]

                val xPanelBean2 = EditWidgetConfig()
                xPanelBean2.dataPath = gameType[7]
                xPanelBean2.type = "X-Panel5"
                xPanelBean2.selectedPhotos.add("position")
                xPanelBean2.selectedPhotos.add("background")
                xPanelBean2.selectedPhotos.add("border")
                xPanelBean2.widgetSize = "2x2"
                items.add(xPanelBean2)
                (binding.titleRoot.tvTitle as TextView).text = gameType[7]

            }
            "4x2" -> {
                val gameType = EditWidgetConfig.CATEGORY_NAMES
                val xPanelBean = EditWidgetConfig()
                xPanelBean.dataPath = gameType[7]
                xPanelBean.type = "X-Panel2"
                xPanelBean.selectedPhotos.add("background")
                xPanelBean.selectedPhotos.add("border")
                xPanelBean.widgetSize = "4x2"
                items.add(xPanelBean)
                (binding.titleRoot.tvTitle as TextView).text = gameType[7]

                val xPanelBean1 = EditWidgetConfig()
                xPanelBean1.dataPath = gameType[7]
                xPanelBean1.type = "X-Panel4"
                xPanelBean1.selectedPhotos.add("photo")
                xPanelBean1.selectedPhotos.add("background")
                xPanelBean1.selectedPhotos.add("border")
                xPanelBean1.widgetSize = "4x2"
                items.add(xPanelBean1)
                (binding.titleRoot.tvTitle as TextView).text = gameType[7]

                val xPanelBean2 = EditWidgetConfig()
                xPanelBean2.dataPath = gameType[7]
                xPanelBean2.selectedPhotos.add("position")
                xPanelBean2.type = "X-Panel6"
                xPanelBean2.selectedPhotos.add("background")
                xPanelBean2.selectedPhotos.add("border")
                xPanelBean2.widgetSize = "4x2"
                items.add(xPanelBean2)
                (binding.titleRoot.tvTitle as TextView).text = gameType[7]

            }
        }
    }

    /**
     * Appends twelve 4x1 items in the order Time1, Time7, Time2, Time3, Time4, Time5, Time6,
     * Time8, Time9, Time10, Time11, Time12, so category "Time7" selects position 1. Only Time1,
     * Time2 and Time3 restore saved settings, and only when widgetPrefs exists and its "type"
     * equals theirs. Time3 also restores its background.
     */
    fun addTimeItems(){
        val timeBean1 = EditWidgetConfig()
        timeBean1.type = "Time1"
        timeBean1.widgetSize="4x1"
        if (widgetPrefs != null) {
            val savedType = widgetPrefs!!.getString("type", "")
            if (savedType == timeBean1.type) {
                // -0x1 is -1, the same default loadWidgetItem and the countdown restore use for
                // "font_color".
                timeBean1.photoIndex = widgetPrefs!!.getInt("font_color", -0x1)
            }
        }
        timeBean1.selectedPhotos.add("font_color")
        items.add(timeBean1)

        val timeBean12 = EditWidgetConfig()
        timeBean12.type = "Time7"
        timeBean12.widgetSize="4x1"
        items.add(timeBean12)

        val timeBean2 = EditWidgetConfig()
        timeBean2.type = "Time2"
        timeBean2.widgetSize="4x1"
        if (widgetPrefs != null) {
            val savedType = widgetPrefs!!.getString("type", "")
            if (savedType == timeBean2.type) {
                timeBean2.photoIndex = widgetPrefs!!.getInt("font_color", -0x1)
            }
        }
        timeBean2.selectedPhotos.add("font_color")
        items.add(timeBean2)

        val timeBean3 = EditWidgetConfig()
        timeBean3.type = "Time3"
        timeBean3.widgetSize="4x1"
        if (widgetPrefs != null) {
            val savedType = widgetPrefs!!.getString("type", "")
            if (savedType == timeBean3.type) {
                timeBean3.background =
                    widgetPrefs!!.getString("background", "")
                timeBean3.photoIndex = widgetPrefs!!.getInt("font_color", -0x1)
            }
        }
        timeBean3.selectedPhotos.add("background")
        timeBean3.selectedPhotos.add("font_color")
        items.add(timeBean3)

        val timeBean4 = EditWidgetConfig()
        timeBean4.type = "Time4"
        timeBean4.widgetSize="4x1"
        items.add(timeBean4)

        val timeBean5 = EditWidgetConfig()
        timeBean5.type = "Time5"
        timeBean5.widgetSize="4x1"
        items.add(timeBean5)

        val timeBean6 = EditWidgetConfig()
        timeBean6.type = "Time6"
        timeBean6.widgetSize="4x1"
        items.add(timeBean6)

        val timeBean8 = EditWidgetConfig()
        timeBean8.type = "Time8"
        timeBean8.widgetSize="4x1"
        items.add(timeBean8)

        val timeBean9 = EditWidgetConfig()
        timeBean9.type = "Time9"
        timeBean9.widgetSize="4x1"
        items.add(timeBean9)

        val timeBean10 = EditWidgetConfig()
        timeBean10.type = "Time10"
        timeBean10.widgetSize="4x1"
        items.add(timeBean10)

        val timeBean11 = EditWidgetConfig()
        timeBean11.type = "Time11"
        timeBean11.widgetSize="4x1"
        items.add(timeBean11)

        val timeBean13 = EditWidgetConfig()
        timeBean13.type = "Time12"
        timeBean13.widgetSize="4x1"
        items.add(timeBean13)
    }

    /**
     * Works in two stages. getResId turns the type into a case number, and the when below turns
     * that into a style name from arr plus styleIndex. The size then picks which item is built.
     * For example, "Frame19" gives case 10, so arr[6] "PhotoWall4*2" with styleIndex 2, and with
     * widgetSize "4x2" that yields a Frame17 item with cropMode 2. Cases 3 to 5 leave frameStyle
     * at arr[0] and give a Frame12 item, while unknown types (-1) also stay at arr[0].
     */
    fun addFrameItems(type: String?) {
        val arr = arrayOf(
            "ModernStyle",
            "FrameStyle",
            "InstantStyle",
            "HolidayStyle",
            "Photo",
            "Photo4*2",
            "PhotoWall4*2",
            "RollPhoto"
        )
        var frameStyle = arr[0]
        val resId = getResId(type)
        when (resId) {
            0->{
                frameStyle=arr[7]
            }
            1 -> {
                frameStyle = arr[2]
                styleIndex=11
            }
            2 -> {
                frameStyle = arr[3]
                styleIndex=0
            }
            3 -> {
                styleIndex=0
            }
            4->{
                styleIndex=1
            }
            5->{
                styleIndex=2
            }
            6->{
                frameStyle=arr[4]
                styleIndex=0
            }
            7->{
                frameStyle=arr[5]
                styleIndex=0
            }
            8->{
                frameStyle=arr[6]
                styleIndex=0
            }
            9->{
                frameStyle=arr[6]
                styleIndex=1
            }
            10->{
                frameStyle=arr[6]
                styleIndex=2
            }
            11->{
                frameStyle=arr[6]
                styleIndex=3
            }
            12->{
                frameStyle=arr[1]
                styleIndex=0
            }
            13->{
                frameStyle=arr[1]
                styleIndex=4
            }
            14->{
                frameStyle=arr[1]
                styleIndex=8
            }
            15->{
                frameStyle=arr[1]
                styleIndex=11
            }
            16->{
                frameStyle=arr[1]
                styleIndex=13
            }
            17->{
                frameStyle=arr[2]
                styleIndex=2
            }
            18->{
                frameStyle=arr[2]
                styleIndex=0
            }
            19->{
                frameStyle=arr[2]
                styleIndex=4
            }
            20->{
                frameStyle=arr[2]
                styleIndex=8
            }
        }
        // The size is checked before the style. At "4x2" only the two wide styles, arr[5] and
        // arr[6], produce an item. At "4x3" a RollPhoto item is built whatever the type. Every
        // other size goes by frameStyle, where arr[5], arr[6] and arr[7] have no branch, so those
        // styles add nothing at that size.
        if (TextUtils.equals(widgetSize, "4x2")) {
            if (TextUtils.equals(frameStyle, arr[6])) {
                val frameBean = EditWidgetConfig()
                frameBean.dataPath = "Frame"
                frameBean.type = "Frame17"
                frameBean.selectedPhotos.add("photo")
                frameBean.selectedPhotos.add("theme")
                frameBean.widgetSize = "4x2"
                frameBean.cropMode = styleIndex
                // 恢复已保存的照片
                if (widgetPrefs != null) {
                    val savedType = widgetPrefs!!.getString("type", "")
                    if (savedType == frameBean.type) {
                        frameBean.photoPath = widgetPrefs!!.getString("photo", "photo_path_def")
                    }
                }
                items.add(frameBean)
                items[0].toString()
                (binding.titleRoot.tvTitle as TextView).text = "PhotoWall"
            } else if (TextUtils.equals(frameStyle, arr[5])) {
                val frameBean = EditWidgetConfig()
                frameBean.dataPath = "Frame"
                frameBean.type = "Frame16"
                frameBean.selectedPhotos.add("photo")
                frameBean.selectedPhotos.add("theme")
                frameBean.selectedPhotos.add("border")
                frameBean.widgetSize = "4x2"
                frameBean.cropMode = styleIndex
                // 恢复已保存的照片
                if (widgetPrefs != null) {
                    val savedType = widgetPrefs!!.getString("type", "")
                    if (savedType == frameBean.type) {
                        frameBean.photoPath = widgetPrefs!!.getString("photo", "photo_path_def")
                    }
                }
                items.add(frameBean)
                items[0].toString()
                (binding.titleRoot.tvTitle as TextView).text = "Photo"
            }
        } else if (TextUtils.equals(widgetSize, "4x3")) {
            val imgBean = EditWidgetConfig()
            imgBean.dataPath = "RollPhoto"
            imgBean.type = "RollPhoto"
            imgBean.selectedPhotos.add("roll_photos")
            imgBean.selectedPhotos.add("theme")
            imgBean.widgetSize = "4x3"
            // The RollPhoto item starts with the current past-year and user-selected photo lists
            // from PuzzleUtils. It is stamped with the current time, which saveWidgetData later
            // stores as "update_time".
            imgBean.photoPaths = PuzzleUtils.getPastYearTodayPhotos(this)
            imgBean.cropPaths = PuzzleUtils.getSelectedPictures(this)
            val currentTimeMillis = Calendar.getInstance().timeInMillis
            imgBean.lastUpdateTime = currentTimeMillis
            items.add(imgBean)
            (binding.titleRoot.tvTitle as TextView).text = "Photo Source"
        } else {
            // A when over strings compares with equals, so each branch matches the exact text of
            // that arr entry, not a position.
            when (frameStyle) {
                arr[0] -> {
                    val photoWallBean = EditWidgetConfig()
                    photoWallBean.dataPath = "Frame"
                    photoWallBean.type = "Frame12"
                    photoWallBean.selectedPhotos.add("photo")
                    photoWallBean.selectedPhotos.add("theme")
                    photoWallBean.cropMode = styleIndex
                    if (widgetPrefs != null) {
                        val savedType = widgetPrefs!!.getString("type", "")
                        if (savedType == photoWallBean.type) {
                            photoWallBean.photoPath = widgetPrefs!!.getString("photo", "photo_path_def")
                        }
                    }
                    items.add(photoWallBean)
                    (binding.titleRoot.tvTitle as TextView).text = "Photo Wall"
                }
                arr[2] -> {
                    val instantStyleBean = EditWidgetConfig()
                    instantStyleBean.dataPath = "Frame"
                    instantStyleBean.type = "Frame6"
                    instantStyleBean.cropMode = styleIndex
                    if (widgetPrefs != null) {
                        val savedType = widgetPrefs!!.getString("type", "")
                        if (savedType == instantStyleBean.type) {
                            instantStyleBean.photoPath =
                                widgetPrefs!!.getString("photo", "photo_path_def")
                        }
                    }
                    instantStyleBean.selectedPhotos.add("photo")
                    instantStyleBean.selectedPhotos.add("theme")
                    items.add(instantStyleBean)
                    (binding.titleRoot.tvTitle as TextView).text = "Instant Style"
                }
                arr[1] -> {
                    val frameStyleBean2 = EditWidgetConfig()
                    frameStyleBean2.dataPath = "Frame"
                    frameStyleBean2.type = "Frame1"
                    frameStyleBean2.cropMode = styleIndex
                    if (widgetPrefs != null) {
                        val savedType = widgetPrefs!!.getString("type", "")
                        if (savedType == frameStyleBean2.type) {
                            frameStyleBean2.photoPath =
                                widgetPrefs!!.getString("photo", "photo_path_def")
                        }
                    }
                    frameStyleBean2.selectedPhotos.add("photo")
                    frameStyleBean2.selectedPhotos.add("theme")
                    items.add(frameStyleBean2)
                    (binding.titleRoot.tvTitle as TextView).text = "Frame Style"
                }
                arr[3] -> {
                    val festiveStyle = EditWidgetConfig()
                    festiveStyle.dataPath = "Frame"
                    festiveStyle.type = "Frame11"
                    festiveStyle.cropMode = styleIndex
                    if (widgetPrefs != null) {
                        val savedType = widgetPrefs!!.getString("type", "")
                        if (savedType == festiveStyle.type) {
                            festiveStyle.photoPath =
                                widgetPrefs!!.getString("photo", "photo_path_def")
                        }
                    }
                    festiveStyle.selectedPhotos.add("photo")
                    festiveStyle.selectedPhotos.add("theme")
                    items.add(festiveStyle)
                    (binding.titleRoot.tvTitle as TextView).text = "Festive Style"
                }
                arr[4] -> {
                    val photoBean = EditWidgetConfig()
                    photoBean.dataPath = "Frame"
                    photoBean.type = "Frame15"
                    photoBean.selectedPhotos.add("photo")
                    photoBean.selectedPhotos.add("theme")
                    photoBean.selectedPhotos.add("border")
                    photoBean.cropMode = styleIndex
                    if (widgetPrefs != null) {
                        val savedType = widgetPrefs!!.getString("type", "")
                        if (savedType == photoBean.type) {
                            photoBean.photoPath = widgetPrefs!!.getString("photo", "photo_path_def")
                        }
                    }
                    items.add(photoBean)
                    (binding.titleRoot.tvTitle as TextView).text = "Photo"
                }
            }
        }
    }

    /**
     * Maps a frame type name to the case number addFrameItems switches on. The numbering is not
     * the type's own number: RollPhoto is 0, Frame10 to Frame20 are 1 to 11, and Frame1 to Frame9
     * are 12 to 20. So "Frame2" gives 13 and "Frame12" gives 3, while null and any other text give
     * -1. The two methods must be changed together.
     */
    fun getResId(type:String?):Int{
        return  when (type) {
            "RollPhoto" ->{
                0
            }
            "Frame10" ->{
                1
            }
            "Frame11" ->{
                2
            }
            "Frame12" ->{
                3
            }
            "Frame13" ->{
                4
            }
            "Frame14" ->{
                5
            }
            "Frame15" ->{
                6
            }
            "Frame16" ->{
                7
            }
            "Frame17" ->{
                8
            }
            "Frame18" ->{
                9
            }
            "Frame19" ->{
                10
            }
            "Frame20" ->{
                11
            }
            "Frame1" ->{
                12
            }
            "Frame2" ->{
                13
            }
            "Frame3" ->{
                14
            }
            "Frame4" ->{
                15
            }
            "Frame5" ->{
                16
            }
            "Frame6" ->{
                17
            }
            "Frame7" ->{
                18
            }
            "Frame8" ->{
                19
            }
            "Frame9" ->{
                20
            }
            else->{
                -1
            }
        }
    }

    /**
     * Appends calendar items by widgetSize. "2x2" gives six 2x2 items in the order Calendar7, 5,
     * 3, 4, 1, 2, and "4x2" gives only Calendar6. Any other size gives all seven in numeric order,
     * with Calendar6 and Calendar7 at 4x2. Calendar7 is therefore 2x2 in the first list and 4x2 in
     * the last, and every item offers the same four options.
     */
    fun addCalendarItems() {
        val gameType = EditWidgetConfig.CATEGORY_NAMES
        when (widgetSize) {
            "2x2" -> {
                val sixBean = EditWidgetConfig()
                sixBean.dataPath = gameType[3]
                sixBean.type = "Calendar7"
                sixBean.widgetSize = "2x2"
                sixBean.selectedPhotos.add("theme")
                sixBean.selectedPhotos.add("background")
                sixBean.selectedPhotos.add("font_color")
                sixBean.selectedPhotos.add("border")
                items.add(sixBean)
                val zeroBean = EditWidgetConfig()
                zeroBean.dataPath = gameType[3]
                zeroBean.type = "Calendar5"
                zeroBean.widgetSize = "2x2"
                zeroBean.selectedPhotos.add("theme")
                zeroBean.selectedPhotos.add("background")
                zeroBean.selectedPhotos.add("font_color")
                zeroBean.selectedPhotos.add("border")
                items.add(zeroBean)
                val oneBean = EditWidgetConfig()
                oneBean.dataPath = gameType[3]
                oneBean.type = "Calendar3"
                oneBean.widgetSize = "2x2"
                oneBean.selectedPhotos.add("theme")
                oneBean.selectedPhotos.add("background")
                oneBean.selectedPhotos.add("font_color")
                oneBean.selectedPhotos.add("border")
                items.add(oneBean)
                val threeBean = EditWidgetConfig()
                threeBean.dataPath = gameType[3]
                threeBean.type = "Calendar4"
                threeBean.widgetSize = "2x2"
                threeBean.selectedPhotos.add("theme")
                threeBean.selectedPhotos.add("background")
                threeBean.selectedPhotos.add("font_color")
                threeBean.selectedPhotos.add("border")
                items.add(threeBean)
                val fourBean = EditWidgetConfig()
                fourBean.dataPath = gameType[3]
                fourBean.type = "Calendar1"
                fourBean.widgetSize = "2x2"
                fourBean.selectedPhotos.add("theme")
                fourBean.selectedPhotos.add("background")
                fourBean.selectedPhotos.add("font_color")
                fourBean.selectedPhotos.add("border")
                items.add(fourBean)
                val fiveBean = EditWidgetConfig()
                fiveBean.dataPath = gameType[3]
                fiveBean.type = "Calendar2"
                fiveBean.widgetSize = "2x2"
                fiveBean.selectedPhotos.add("theme")
                fiveBean.selectedPhotos.add("background")
                fiveBean.selectedPhotos.add("font_color")
                fiveBean.selectedPhotos.add("border")
                items.add(fiveBean)
            }
            "4x2" -> {
                val bean = EditWidgetConfig()
                bean.dataPath = gameType[3]
                bean.type = "Calendar6"
                bean.widgetSize = "4x2"
                bean.selectedPhotos.add("theme")
                bean.selectedPhotos.add("background")
                bean.selectedPhotos.add("font_color")
                bean.selectedPhotos.add("border")
                items.add(bean)
            }
            else -> {
                val oneBean = EditWidgetConfig()
                oneBean.dataPath = gameType[3]
                oneBean.type = "Calendar1"
                oneBean.widgetSize = "2x2"
                oneBean.selectedPhotos.add("theme")
                oneBean.selectedPhotos.add("background")
                oneBean.selectedPhotos.add("font_color")
                oneBean.selectedPhotos.add("border")
                items.add(oneBean)
                val twoBean = EditWidgetConfig()
                twoBean.dataPath = gameType[3]
                twoBean.type = "Calendar2"
                twoBean.widgetSize = "2x2"
                twoBean.selectedPhotos.add("theme")
                twoBean.selectedPhotos.add("background")
                twoBean.selectedPhotos.add("font_color")
                twoBean.selectedPhotos.add("border")
                items.add(twoBean)
                val threeBean = EditWidgetConfig()
                threeBean.dataPath = gameType[3]
                threeBean.type = "Calendar3"
                threeBean.widgetSize = "2x2"
                threeBean.selectedPhotos.add("theme")
                threeBean.selectedPhotos.add("background")
                threeBean.selectedPhotos.add("font_color")
                threeBean.selectedPhotos.add("border")
                items.add(threeBean)
                val fourBean = EditWidgetConfig()
                fourBean.dataPath = gameType[3]
                fourBean.type = "Calendar4"
                fourBean.widgetSize = "2x2"
                fourBean.selectedPhotos.add("theme")
                fourBean.selectedPhotos.add("background")
                fourBean.selectedPhotos.add("font_color")
                fourBean.selectedPhotos.add("border")
                items.add(fourBean)
                val fiveBean = EditWidgetConfig()
                fiveBean.dataPath = gameType[3]
                fiveBean.type = "Calendar5"
                fiveBean.widgetSize = "2x2"
                fiveBean.selectedPhotos.add("theme")
                fiveBean.selectedPhotos.add("background")
                fiveBean.selectedPhotos.add("font_color")
                fiveBean.selectedPhotos.add("border")
                items.add(fiveBean)
                val sixBean = EditWidgetConfig()
                sixBean.dataPath = gameType[3]
                sixBean.type = "Calendar6"
                sixBean.widgetSize = "4x2"
                sixBean.selectedPhotos.add("theme")
                sixBean.selectedPhotos.add("background")
                sixBean.selectedPhotos.add("font_color")
                sixBean.selectedPhotos.add("border")
                items.add(sixBean)
                val sevenBean = EditWidgetConfig()
                sevenBean.dataPath = gameType[3]
                sevenBean.type = "Calendar7"
                sevenBean.widgetSize = "4x2"
                sevenBean.selectedPhotos.add("theme")
                sevenBean.selectedPhotos.add("background")
                sevenBean.selectedPhotos.add("font_color")
                sevenBean.selectedPhotos.add("border")
                items.add(sevenBean)
            }
        }
        (binding.titleRoot.tvTitle as TextView).text = gameType[3]
    }

    /**
     * 保存每个小组件的数据信息
     */
    fun saveWidgetData() {
        // Persists currentItem into "widget_data_<widgetId>" with commit(), then redraws the
        // widget. Because commit() writes synchronously, the quote branch below, which reopens the
        // same file and reads "widget_size", sees the value just saved. Keys written here are read
        // back by loadWidgetItem and by the add* helpers' restore logic, so a renamed key must
        // change in all three places.
        val context: Context = this

        // 检查并设置默认标题
        if (TextUtils.isEmpty(currentItem!!.title)) {
            currentItem!!.title = "Sam's birthday"
        }

        // 检查并设置默认日期
        if (TextUtils.isEmpty(currentItem!!.targetDate)) {
            val year = Calendar.getInstance().get(Calendar.YEAR)
            currentItem!!.targetDate = PhotoPickerHelper.concatIntString(year, "1231")
        }

        // 获取SharedPreferences编辑器
        val editor = context.getSharedPreferences("widget_data_$widgetId", MODE_PRIVATE).edit()

        // 保存基本配置
        editor.putInt("font_color", currentItem!!.photoIndex)
        editor.putString("title", currentItem!!.title)
        editor.putString("widget_size", currentItem!!.widgetSize)
        editor.putString("target_date", currentItem!!.targetDate)

        // 保存照片（Frame类型）
        if (currentItem!!.type!!.contains("Frame")) {
            editor.putString("photo", currentItem!!.photoPath as String?)
        }

        // 保存倒计时相关配置
        if (currentItem!!.type!!.contains("Countdown")) {
            editor.putBoolean("is_count_down", currentItem!!.visible)
            editor.putInt("event_repeat", currentItem!!.colorIndex)
        }

        // 判断目标日期是否已过
        if (!TextUtils.equals(currentItem!!.targetDate, "")) {
            val date = currentItem!!.targetDate ?: ""
            // The pattern must match how targetDate is stored, eight digits with no separators. The
            // default above joins the year with "1231" in that shape. Any other text lands in the
            // ParseException catch.
            val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())

            // If parsing fails, anniversaryDate stays null. Calendar.after returns false for any
            // argument that is not a Calendar, so visible then becomes true.
            var anniversaryDate: Calendar? = null
            try {
                val dateN = dateFormat.parse(date)
                anniversaryDate = Calendar.getInstance().apply {
                    time = dateN
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            val currentDate = Calendar.getInstance()

            // visible is true while today is on or before the target moment. For example, target
            // "20301231" parses to midnight at its start; on any earlier day after() is false, so
            // visible is true, and from that midnight onward it is false. This put of
            // "is_count_down" replaces any value written earlier in the same edit.
            currentItem!!.visible = !currentDate.after(anniversaryDate)
            editor.putBoolean("is_count_down", currentItem!!.visible)
        }

        // 保存小组件数据
        editor.putString("background", currentItem!!.background)
        // "theme" is written only for an item marked modified, so saving an untouched item leaves
        // the stored theme as it was. If none was ever written, loadWidgetItem falls back to 0.
        if (currentItem!!.modified) {
            editor.putInt("theme", currentItem!!.cropMode)
        }

        editor.putString("border", currentItem!!.borderStyle)
        editor.putString("photo", currentItem!!.photoPath as String?)
        editor.putString("selected_photo", WidgetConfigBase.selectedPhotoPath)

        // 保存HuaRongRoad类型配置
        if (currentItem!!.type == "HuaRongRoad1") {
            editor.putInt("difficulty", currentItem!!.spanX)
        }

        // 保存Quote类型配置
        if (currentItem!!.type!!.contains("Quote".replace("Q", "q"))) {
            editor.putString("url_zip", currentItem!!.previewPath)
        }

        // 保存RollPhoto类型配置
        if (currentItem!!.type == "RollPhoto") {
            editor.putLong("update_time", currentItem!!.lastUpdateTime)
            if (currentItem!!.configured) {
                editor.putBoolean("past_year_enable", currentItem!!.photoFilterEnabled)
            }
            if (currentItem!!.loaded) {
                editor.putBoolean("selected_enable", currentItem!!.autoRefresh)
            }
        }

        // 保存类型和事件重复配置
        editor.putString("type", currentItem!!.type)
        val type = currentItem!!.type
        // This put of "event_repeat" runs for every type and replaces the countdown-only put above
        // with the same colorIndex.
        editor.putInt("event_repeat", currentItem!!.colorIndex)

        // 如果有WidgetCfg配置，保存为JSON字符串
        if (currentItem!!.widgetCfg != null) {
            // Stored as Gson JSON so loadWidgetItem can rebuild the WidgetCfgBean. Without a
            // config the key is left as it was.
            editor.putString("widget_cfg_bean", Gson().toJson(currentItem!!.widgetCfg))
        }

        // 同步提交配置信息到本地
        editor.commit()

        // 更新AppWidget配置
        val widgetManager = AppWidgetManager.getInstance(context)
        var rv: RemoteViews

        // Quote widgets are drawn here directly instead of through a builder class. The layout
        // depends on the stored size, large for "4x2" and small otherwise. The corner radius is
        // dp_12 for the quote_6_ and quote_12_ families and dp_20 for others. The preview comes
        // from the item's local previewPath when set, otherwise from its online config.
        if (currentItem!!.type!!.contains("Quote".replace("Q", "q"))) {
            val appWidgetId = widgetId
            val category = currentItem!!.type
            val previewPath = currentItem!!.previewPath
            val widgetCfgBean = currentItem!!.widgetCfg
            val widgetPrefs = context.getSharedPreferences("widget_data_$appWidgetId", MODE_PRIVATE)
            val widgetSize = widgetPrefs.getString("widget_size", "")

            // 根据尺寸创建RemoteViews
            rv = if (TextUtils.equals(widgetSize, "4x2")) {
                RemoteViews(
                    context.packageName,
                    R.layout.new_well_known_widget_large
                )
            } else {
                RemoteViews(
                    context.packageName,
                    R.layout.new_well_known_widget_small
                )
            }

            // 处理预览图片并设置
            val saveName = category
            if (!TextUtils.isEmpty(previewPath)) {
                val bg = if (!saveName!!.contains("quote_6_") && !saveName.contains("quote_12_"))
                    R.dimen.dp_20
                else
                    R.dimen.dp_12
                val image = Request.decodeLocalBitmap(context, saveName, previewPath)
                val bitmap = BitmapUtils.roundCorners(bg, context, image)
                rv.setImageViewBitmap(R.id.picture, bitmap)
            } else if (widgetCfgBean != null && widgetCfgBean.preview_name != null) {
                val dimen = if (TextUtils.equals(widgetCfgBean.type, "quote_6_2x2") ||
                    TextUtils.equals(widgetCfgBean.type, "quote_12_4x2")) R.dimen.dp_12 else R.dimen.dp_20
                val image = Request.decodeLocalBitmap(
                    context,
                    widgetCfgBean.preview_name!!,
                    widgetCfgBean.preview!!
                )
                val bitmap = BitmapUtils.roundCorners(dimen, context, image)
                rv.setImageViewBitmap(R.id.picture, bitmap)
            }

            // 设置点击事件
            val intentClick = Intent()
            intentClick.component = ComponentName(
                context.packageName,
                "com.collection.dalnorio.edit.EditActivity"
            )
            // Making the action unique per widget id keeps the PendingIntents of two quote widgets
            // distinct. PendingIntent matching ignores extras, and the request code here is always
            // 0, so with a shared action FLAG_UPDATE_CURRENT would overwrite one widget's extras
            // with another's.
            intentClick.action = "Update_action_$appWidgetId"
            // These extras mirror what onCreate reads. A tap on the widget reopens this editor in
            // re-edit mode for the same id, size and category.
            intentClick.putExtra("need_update_widget_id", appWidgetId)
            intentClick.putExtra("widget_name", "Quote")
            intentClick.putExtra("widget_size", widgetSize)
            intentClick.putExtra("CATEGORY", category)

            val pendingIntents = android.app.PendingIntent.getActivity(
                context,
                0,
                intentClick,
                android.app.PendingIntent.FLAG_IMMUTABLE or android.app.PendingIntent.FLAG_UPDATE_CURRENT
            )
            rv.setOnClickPendingIntent(R.id.picture, pendingIntents)

            // 更新小部件
            widgetManager.updateAppWidget(appWidgetId, rv)
        } else {
            // Each branch matches exact type strings and creates a builder whose construction does
            // the redraw; the returned object is not kept. A type named in no branch, such as
            // Island_1 or an online non-quote config, gets no redraw from this block.
            when (currentItem!!.type) {
                "Clock1", "Clock10", "Clock11", "Clock12", "Clock13", "Clock14", "Clock15", "Clock16",
                "Clock17", "Clock18", "Clock19", "Clock2", "Clock3", "Clock4", "Clock5",
                "Clock6", "Clock7", "Clock8", "Clock9" -> {
                    // OS时钟小部件
                    OSClockWidget(
                        widgetId,
                        widgetManager,
                        context,
                        currentItem!!.type!!
                    )
                }

                "Battery_1", "Battery_2", "Battery_3", "Battery_4", "Battery_5", "Battery_6" -> {
                    // 电池小部件
                    LibBatteryWidgets(
                        widgetId,
                        widgetManager,
                        context,
                        currentItem!!.type!!
                    )
                }

                "Weather1", "Weather2", "Weather3", "Weather4", "Weather5", "Weather6" -> {
                    // 天气小部件
                    WeatherWidget(
                        widgetId,
                        widgetManager,
                        context,
                        currentItem!!.type!!
                    )
                }

                "X-Panel1", "X-Panel2", "X-Panel3", "X-Panel4", "X-Panel5", "X-Panel6" -> {
                    // X面板小部件
                    XPanelWidget.create(
                        widgetId,
                        widgetManager,
                        context,
                        currentItem!!.type!!
                    )
                }

                "Frame1", "Frame10", "Frame11", "Frame12", "Frame13", "Frame14", "Frame15",
                "Frame16", "Frame17", "Frame18", "Frame19", "Frame2", "Frame20", "Frame3",
                "Frame4", "Frame5", "Frame6", "Frame7", "Frame8", "Frame9" -> {
                    // 框架小部件
                    FrameWidgetBuilder(
                        context,
                        widgetId,
                        currentItem!!.type!!
                    )
                }

                "HuaRongRoad1" -> {
                    // HuaRongRoad小部件
                    HuarongWidgetProvider(
                        context,
                        widgetManager,
                        widgetId
                    )
                }

                "CountDown1", "CountDown2", "CountDown3", "CountDown4", "CountDown5", "CountDown6" -> {
                    // 倒计时小部件
                    CountDownWidgetBuilder(
                        context,
                        widgetId,
                        currentItem!!.type!!
                    )
                }

                "Calendar1", "Calendar2", "Calendar3", "Calendar4", "Calendar5", "Calendar6",
                "Calendar7" -> {
                    // 日历小部件
                    CalendarWidget(
                        widgetId,
                        widgetManager,
                        context,
                        currentItem!!.type!!
                    )
                }

                "WidgetSet1", "WidgetSet2", "WidgetSet3", "WidgetSet4", "WidgetSet5",
                "WidgetSet6", "WidgetSet7", "WidgetSet8", "WidgetSet9", "WidgetSet10" -> {
                    // Widget集合小部件
                    WidgetSetUpdater(
                        context,
                        widgetManager,
                        widgetId,
                        currentItem!!.type!!,
                        currentItem!!.widgetCfg
                    )
                }

                "RollPhoto" -> {
                    // 滚动相册小部件
                    RollPhotoWidgetUpdater(
                        context,
                        widgetManager,
                        widgetId,
                        currentItem!!.photoPaths,
                        currentItem!!.cropPaths
                    )
                }

                "Time1", "Time10", "Time11", "Time12", "Time2", "Time3", "Time4", "Time5",
                "Time6", "Time7", "Time8", "Time9" -> {
                    // 时间小部件
                    TimeWidgetBuilder(
                        widgetId,
                        widgetManager,
                        context,
                        currentItem!!.type!!
                    )
                }
            }
        }

        // 保存小部件名称
        val name = widgetName
        // The display name goes to the default SharedPreferences, not the per-widget file, so
        // loadWidgetItem does not return it.
        val pref = PreferenceManager.getDefaultSharedPreferences(context)
        pref.edit().putString("widget_name_$widgetId", name).commit()

        // 通知小部件数据变化
        widgetManager.notifyAppWidgetViewDataChanged(widgetId, R.id.widget_container)
    }
    /**
     * Builds the whole gallery in one pass. It filters the online configs, fills items for the
     * category and wires both RecyclerViews with centering and snapping. It then selects the first
     * item whose type equals category and adjusts the bottom bar for WidgetSet, quote, RollPhoto
     * and Time categories. items is appended to and never cleared here, so a second call adds
     * every style again.
     */
    fun setupWidgetList(onlineData: List<WidgetCfgBean>) {
        // Filtering by cfgBean's category keeps addCategoryItems to one family. If cfgBean's
        // category is "quote_x", configs with other categories are dropped before any item is
        // built, and a null or empty category keeps the whole list.
        val filteredList = if (cfgBean != null && !TextUtils.isEmpty(cfgBean!!.category)) {
            onlineData.filter { TextUtils.equals(it.category, cfgBean!!.category) }
        } else {
            onlineData
        }
        widgetBeans = ArrayList(filteredList)
        binding.rvBottom.visibility = View.GONE
        if (!TextUtils.isEmpty(category)) {
            val category: String = category!!
            // The family tests are substring checks run top to bottom, and the first match wins.
            // Countdown is compared upper-cased, so both "Countdown" and "CountDown3" match it.
            // The quote test is case-sensitive lower-case. A category matching none of them adds
            // no items.
            if (category.contains("Weather")) {
                // 添加天气类型的小组件数据
                addWeatherItems(widgetSize,items)
                (binding.titleRoot.tvTitle as TextView).text = EditWidgetConfig.CATEGORY_NAMES[5]
            } else if (category.contains("Clock")) {
                // 添加时钟类型的小组件数据
                addClockItems(items, widgetSize, category)
                (binding.titleRoot.tvTitle as TextView).text = EditWidgetConfig.CATEGORY_NAMES[2]
            } else if (category.contains("Calendar")) {
                // 添加日历类型的小组件数据
                addCalendarItems()
            } else if (category.contains("Quote".lowercase())) {
                // 添加格言类型的小组件数据
                addCategoryItems()
            } else if (category.uppercase(Locale.ROOT).contains("Countdown".uppercase(Locale.ROOT))) {
                // 添加倒计时类型的小组件数据
                addCountDownItems(widgetSize, items)
                // A reopened countdown starts from what its file holds, as the frame and time items
                // do, so a save keeps what was not changed.
                for (bean in items) {
                    if (widgetPrefs != null && widgetPrefs!!.getString("type", "") == bean.type) {
                        bean.title = widgetPrefs!!.getString("title", "")
                        bean.targetDate = widgetPrefs!!.getString("target_date", "")
                        bean.background = widgetPrefs!!.getString("background", "bg_def")
                        bean.photoIndex = widgetPrefs!!.getInt("font_color", -1)
                        bean.borderStyle = widgetPrefs!!.getString("border", "border_none")
                        bean.photoPath = widgetPrefs!!.getString("photo", "photo_path_def")
                        bean.colorIndex = widgetPrefs!!.getInt("event_repeat", 0)
                    }
                }
                val gameType = EditWidgetConfig.CATEGORY_NAMES
                (binding.titleRoot.tvTitle as TextView).text = gameType[4]
            } else if (category.contains("Frame") || category.contains("RollPhoto")) {
                // 添加框架类型的小组件数据
                addFrameItems(category)
            } else if (category.contains("Battery")) {
                // 添加电池类型的小组件数据
                val bean = EditWidgetConfig()
                // Battery items set no widgetSize, so they keep whatever EditWidgetConfig starts
                // with. Unlike the other families, this branch does not change the title.
                bean.dataPath = "Battery"
                bean.type = "Battery_1"
                bean.selectedPhotos.add("background")
                bean.selectedPhotos.add("font_color")
                items.add(bean)
                val bean2 = EditWidgetConfig()
                bean2.dataPath = "Battery"
                bean2.type = "Battery_2"
                bean2.selectedPhotos.add("theme")
                bean2.selectedPhotos.add("background")
                items.add(bean2)
                val bean3 = EditWidgetConfig()
                bean3.dataPath = "Battery"
                bean3.type = "Battery_3"
                bean3.selectedPhotos.add("background")
                items.add(bean3)
                val bean4 = EditWidgetConfig()
                bean4.dataPath = "Battery"
                bean4.type = "Battery_4"
                bean4.selectedPhotos.add("background")
                items.add(bean4)
                val bean5 = EditWidgetConfig()
                bean5.dataPath = "Battery"
                bean5.type = "Battery_5"
                bean5.selectedPhotos.add("background")
                items.add(bean5)
                val bean6 = EditWidgetConfig()
                bean6.dataPath = "Battery"
                bean6.type = "Battery_6"
                bean6.selectedPhotos.add("theme")
                bean6.selectedPhotos.add("background")
                items.add(bean6)
            } else if (category.contains("HuaRongRoad")) {
                addHuaRongItem()
            } else if (category.contains("X-Panel")) {
                addXPanelItems(widgetSize)
            } else if (category.contains("WidgetSet")) {
                addWidgetSetItem(category)
            } else if (category.contains("Island")) {
                addIslandItem()
            } else if (category.contains(("Time"))) {
                addTimeItems()
            }
        } else {
            // 添加时钟类型的小组件数据
            addClockItems(items, widgetSize, category.orEmpty())
            // 添加华容道类型的小组件数据
            addHuaRongItem()
            // 添加 X 面板类型的小组件数据
            addXPanelItems(widgetSize)
            //添加Island类型的小组件数据
            addIslandItem()
            //添加WidgetSet类型的小组件数据
            addWidgetSetItem(category)
            // 添加倒计时类型的小组件数据
            addCountDownItems(widgetSize, items)
            // 添加天气类型的小组件数据
            addWeatherItems(widgetSize,items)
            // 添加日历类型的小组件数据
            addCalendarItems()
            // 添加格言类型的小组件数据
            addCategoryItems()
            // 添加框架类型的小组件数据
            addFrameItems(category)
            //添加Time类型的小组件数据
            addTimeItems()
        }
        // A non-null local copy that shadows the field for the rest of the method, so an absent
        // category compares as "".
        val category = category.orEmpty()
        val adapter = IndicatorAdapter(this)
        binding.indicatorRv.adapter = adapter
        binding.indicatorRv.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvGallery.adapter = WidgetListAdapter(this)
        binding.rvGallery.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL, false
        )

        // Removing every existing decoration first keeps a rebuilt gallery from stacking one
        // CenteredItemDecoration per call, which would keep adding padding.
        while (binding.rvGallery.itemDecorationCount > 0) {
            binding.rvGallery.removeItemDecorationAt(0)
        }

        binding.rvGallery.addItemDecoration(CenteredItemDecoration(this))
        val snapHelper = PagerSnapHelper()
        // SnapHelper.attachToRecyclerView throws IllegalStateException if the RecyclerView already
        // has an OnFlingListener, so the old one is cleared first.
        binding.rvGallery.onFlingListener = null
        snapHelper.attachToRecyclerView(binding.rvGallery)
        val callback = MultiTypeHandler(4, this, adapter)
        // currentPosition starts at -1, a position no item has, and the listener uses the attached
        // snapHelper.
        val tempList = EditPageScrollListener().apply {
            this.snapHelper = snapHelper
            this.editCallback = callback
            this.currentPosition = -1
        }
        binding.rvGallery.addOnScrollListener(tempList)
        // Example: category "Calendar3" with widgetSize "2x2" gives items Calendar7, Calendar5,
        // Calendar3 and so on, so index is 2. "Clock7" with "2x2" builds Clock16, 17, 3, 4, 6,
        // none of which match, so index stays 0.
        var index = 0
        for (i in items.indices) {
            if (TextUtils.equals(category, items[i].type)) {
                index = i
                break
            }
        }
        selectedIndex = index
        adapter.notifyDataSetChanged()
        scrollToItem(index)
        // The !! is a no-op on this non-null local. WidgetSet hides the bottom list and shows the
        // picture_save checkbox. Quote also hides it and pins the gallery's bottom to the save
        // button so the gallery fills the freed space. Time asks for READ_CALENDAR with request
        // code 100 unless it is already granted.
        if (category!!.contains("WidgetSet")) {
            val rv = findViewById<LinearLayout>(R.id.rv_bottom)
            rv.visibility = View.GONE
            val btSave = findViewById<LinearLayout>(R.id.bt_save)
            btSave.setBackgroundResource(R.drawable.shape_bg_edit_widget)
            val pictureSave = findViewById<CheckBox>(R.id.picture_save)
            pictureSave.visibility = View.VISIBLE
            findViewById<View>(R.id.save_line).visibility = View.GONE
            pictureSave.setOnCheckedChangeListener(CheckedChangeListener(this,5))
        } else if(category.contains("Quote".replace("Q", "q"))){
            val rv = findViewById<LinearLayout>(R.id.rv_bottom)
            rv.visibility = View.GONE
            val btSave = findViewById<LinearLayout>(R.id.bt_save)
            btSave.setBackgroundResource(R.drawable.shape_bg_edit_widget)
            findViewById<View>(R.id.save_line).visibility = View.GONE
            val galleryLayout =
                findViewById<View>(R.id.rv_gallery).layoutParams as ConstraintLayout.LayoutParams
            galleryLayout.bottomToTop = R.id.bt_save
        } else if(TextUtils.equals(category, "RollPhoto")) {
            findViewById<View>(R.id.save_line).visibility = View.GONE
        } else if (category.contains("Time")
            && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_CALENDAR
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.READ_CALENDAR),
                100
            )
        }
    }

    /**
     * Appends the single "HuaRongRoad1" item. Its option key lets the editor set the difficulty,
     * which saveWidgetData stores from spanX.
     */
    fun addHuaRongItem() {
        val bean = EditWidgetConfig()
        val huaRongWidgetConfig = EditWidgetConfig.CATEGORY_NAMES
        bean.dataPath = huaRongWidgetConfig[9]
        bean.type = "HuaRongRoad1"
        bean.selectedPhotos.add("diffcult_game")
        items.add(bean)
        (binding.titleRoot.tvTitle as TextView).text = huaRongWidgetConfig[9]
    }

    /**
     * Appends countdown items for the size. The local bean carries the last item into the shared
     * tail, which adds seven option keys and appends it. "2x2" appends CountDown6, 4, 3 and 2
     * inline and then CountDown1 through the tail. "4x2" gives only CountDown5 through the tail.
     * Any other size appends CountDown5, 2, 1, 3 and 4 inline and returns before the tail. The
     * items parameter shadows the field, and setupWidgetList passes that field.
     */
    fun addCountDownItems(size: String, items: ArrayList<EditWidgetConfig>) {
        var bean: EditWidgetConfig
        val gameType = EditWidgetConfig.CATEGORY_NAMES
        if (size == "2x2") {
            bean = EditWidgetConfig()
            bean.widgetSize = "2x2"
            bean.type = "CountDown6"
            bean.dataPath = gameType[4]
            bean.selectedPhotos.add("photo")
            bean.selectedPhotos.add("title")
            bean.selectedPhotos.add("target_date")
            bean.selectedPhotos.add("event_repeat")
            bean.selectedPhotos.add("theme")
            bean.selectedPhotos.add("font_color")
            bean.selectedPhotos.add("border")
            items.add(bean)
            bean = EditWidgetConfig()
            bean.widgetSize = "2x2"
            bean.type = "CountDown4"
            bean.dataPath = gameType[4]
            bean.selectedPhotos.add("title")
            bean.selectedPhotos.add("target_date")
            bean.selectedPhotos.add("event_repeat")
            bean.selectedPhotos.add("font_color")
            items.add(bean)
            bean = EditWidgetConfig()
            bean.widgetSize = "2x2"
            bean.type = "CountDown3"
            bean.dataPath = gameType[4]
            bean.selectedPhotos.add("title")
            bean.selectedPhotos.add("target_date")
            bean.selectedPhotos.add("event_repeat")
            bean.selectedPhotos.add("theme")
            bean.selectedPhotos.add("background")
            bean.selectedPhotos.add("font_color")
            bean.selectedPhotos.add("border")
            items.add(bean)
            bean = EditWidgetConfig()
            bean.widgetSize = "2x2"
            bean.dataPath = gameType[4]
            bean.type = "CountDown2"
            bean.selectedPhotos.add("title")
            bean.selectedPhotos.add("target_date")
            bean.selectedPhotos.add("event_repeat")
            bean.selectedPhotos.add("theme")
            bean.selectedPhotos.add("background")
            bean.selectedPhotos.add("font_color")
            bean.selectedPhotos.add("border")
            items.add(bean)
            bean = EditWidgetConfig()
            bean.widgetSize = "2x2"
            bean.dataPath = gameType[4]
            bean.type = "CountDown1"
        } else if (size == "4x2") {
            bean = EditWidgetConfig()
            bean.dataPath = gameType[4]
            bean.type = "CountDown5"
            bean.widgetSize = "4x2"
        } else {
            bean = EditWidgetConfig()
            bean.dataPath = gameType[4]
            bean.type = "CountDown5"
            bean.widgetSize = "4x2"
            bean.selectedPhotos.add("title")
            bean.selectedPhotos.add("target_date")
            bean.selectedPhotos.add("event_repeat")
            bean.selectedPhotos.add("theme")
            bean.selectedPhotos.add("background")
            bean.selectedPhotos.add("font_color")
            bean.selectedPhotos.add("border")
            items.add(bean)
            bean = EditWidgetConfig()
            bean.dataPath = gameType[4]
            bean.widgetSize = "2x2"
            bean.type = "CountDown2"
            bean.selectedPhotos.add("title")
            bean.selectedPhotos.add("target_date")
            bean.selectedPhotos.add("event_repeat")
            bean.selectedPhotos.add("theme")
            bean.selectedPhotos.add("background")
            bean.selectedPhotos.add("font_color")
            bean.selectedPhotos.add("border")
            items.add(bean)
            bean = EditWidgetConfig()
            bean.dataPath = gameType[4]
            bean.widgetSize = "2x2"
            bean.type = "CountDown1"
            bean.selectedPhotos.add("title")
            bean.selectedPhotos.add("target_date")
            bean.selectedPhotos.add("event_repeat")
            bean.selectedPhotos.add("theme")
            bean.selectedPhotos.add("background")
            bean.selectedPhotos.add("font_color")
            bean.selectedPhotos.add("border")
            items.add(bean)
            bean = EditWidgetConfig()
            bean.type = "CountDown3"
            bean.dataPath = gameType[4]
            bean.widgetSize = "2x2"
            bean.selectedPhotos.add("title")
            bean.selectedPhotos.add("target_date")
            bean.selectedPhotos.add("event_repeat")
            bean.selectedPhotos.add("theme")
            bean.selectedPhotos.add("background")
            bean.selectedPhotos.add("font_color")
            bean.selectedPhotos.add("border")
            items.add(bean)
            bean = EditWidgetConfig()
            bean.type = "CountDown4"
            bean.widgetSize = "2x2"
            bean.dataPath = gameType[4]
            bean.selectedPhotos.add("title")
            bean.selectedPhotos.add("target_date")
            bean.selectedPhotos.add("event_repeat")
            bean.selectedPhotos.add("font_color")
            bean.selectedPhotos.add("border")
            items.add(bean)
            return
        }
        bean.selectedPhotos.add("title")
        bean.selectedPhotos.add("target_date")
        bean.selectedPhotos.add("event_repeat")
        bean.selectedPhotos.add("theme")
        bean.selectedPhotos.add("background")
        bean.selectedPhotos.add("font_color")
        bean.selectedPhotos.add("border")
        items.add(bean)
    }

    /**
     * Turns online configs into items. For "2x2" and "4x2" only configs whose span equals
     * widgetSize are used, for example a 4x2 editor skips 2x2 quotes; such items take dataPath
     * from the category and type from the config type. For any other size every config is used,
     * but dataPath takes the config type and type takes its name. The two mappings give different
     * type strings for the same config.
     */
    fun addCategoryItems() {
        if (TextUtils.equals(widgetSize,"2x2")||TextUtils.equals(widgetSize,"4x2")){
            for (value in widgetBeans) {
                if (TextUtils.equals(value.span,widgetSize)){
                    val bean = EditWidgetConfig()
                    bean.dataPath = value.category
                    bean.type = value.type
                    bean.widgetSize = value.span
                    bean.widgetCfg=value
                    items.add(bean)
                }
            }
        }else{
            for (value in widgetBeans) {
                val bean = EditWidgetConfig()
                bean.dataPath = value.type
                bean.type = value.name
                bean.widgetSize = value.span
                bean.widgetCfg=value
                items.add(bean)
            }
        }
        val gameType = EditWidgetConfig.CATEGORY_NAMES
        (binding.titleRoot.tvTitle as TextView).text = gameType[11]
    }

    override fun onChanged(t: Any?) {
        val item = t as EditWidgetConfig?
    }

    /**
     * Positions the gallery at position and publishes that item. The offset centers a card of
     * width dp_232: with a 1080 px screen and dp_232 at 696 px it is (1080 - 696) / 2 = 192. The
     * first item's size picks the mode: "4x6" uses a plain scroll, "4x2" and "4x1" align to the
     * left edge, and all others, including an empty list, are centered.
     */
    fun scrollToItem(position: Int) {
        val metric = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metric)
        // 屏幕宽度
        val width = metric.widthPixels
        val dimension = resources.getDimension(R.dimen.dp_232)

        val offset = ((width - dimension) / 2f).toInt()
        val manager = binding.rvGallery.layoutManager as LinearLayoutManager?
        val firstSize = items.firstOrNull()?.widgetSize
        if (firstSize == "4x6") {
            manager!!.scrollToPosition(position)
        } else if (firstSize!= "4x2"&&firstSize!="4x1") {
            manager!!.scrollToPositionWithOffset(position, offset)
        } else {
            manager!!.scrollToPositionWithOffset(position, 0)
        }
        // An out-of-range position, including 0 on an empty list, scrolls but publishes nothing.
        // Otherwise the fragment gets its config and the ViewModel before refresh(), so it draws
        // the new item.
        if (position < items.size) {
            viewModel.selectedItem().value = items[position]
            val fragment = dynamicFragment!!
            fragment.config = items[position]
            fragment.viewModel = viewModel
            fragment.refresh()
        }
    }

    /**
     * 申请固定Widget
     */
    fun requestPinWidget(widgetSize:String) {
        // SmallWidget is the fallback for "2x2" and any size not named below, while each other
        // size maps to its own provider class. The size string must match exactly, so "4x6" pins
        // MaximumWidget and "2x3" falls back to SmallWidget.
        var receiver = ComponentName(this, SmallWidget::class.java)
        if (widgetSize == "3x3") {
            receiver = ComponentName(this, MediumWidget::class.java)
        }
        if (widgetSize == "4x2") {
            receiver = ComponentName(this, LargeWidget::class.java)
        }
        if (widgetSize == "4x6") {
            receiver = ComponentName(this, MaximumWidget::class.java)
        }
        if (widgetSize == "4x3") {
            receiver = ComponentName(this, ExtremelyLargeWidget::class.java)
        }
        if (widgetSize == "4x1") {
            receiver = ComponentName(this, LiteHorizontalWidget::class.java)
        }
        val appWidgetManager = AppWidgetManager.getInstance(this)
        val value = android.os.Build.BRAND
        // The guide opens for vivo devices or when DimenUtils.supportsPin is false. The two checks
        // are independent, so on a vivo device that supports pinning both the guide and the pin
        // request run.
        if ("vivo" == value || !DimenUtils.supportsPin) {
            // vivo 手机或不支持固定时显示引导界面
            val intent = Intent(this, GuideActivity::class.java)
            startActivity(intent)
        }
        if (DimenUtils.supportsPin && appWidgetManager.isRequestPinAppWidgetSupported) {
            // 判断启动器是否支持申请固定到桌面按钮
            val pinAppWidgetIntent = Intent("REQUEST_PIN_WIDGET_ACTION").setPackage(packageName)
            // The callback broadcast uses "REQUEST_PIN_WIDGET_ACTION", the action registered in
            // onCreate, so this activity's receiver hears when the launcher places the widget. It
            // is mutable (bound to this package) so the launcher can add the new widget's
            // EXTRA_APPWIDGET_ID, which DispatchReceiver kind 3 reads.
            val pi = PendingIntent.getBroadcast(
                this, 0, pinAppWidgetIntent,
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            ApiCompat.requestPinWidget(appWidgetManager, receiver, Bundle(), pi)
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
     * and reading the lateinit receiver before assignment throws too. Catching Exception lets
     * teardown continue to unregisterPickers in either case.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            unregisterReceiver(receiver)
        } catch (e: Exception) {
        }
        PhotoPickerHelper.unregisterPickers(this)
    }

    /**
     * The picker callbacks all forward to PhotoPickerHelper with this activity. Single and
     * multiple requests launch the matching picker, and picked results are delivered back through
     * the helper.
     */
    override fun onPickerRequest(callback: ImagePickerCallback) {
        PhotoPickerHelper.launchImagePicker(this, callback)
    }

    override fun onMultiPickerRequest(value: PhotoPickListener) {
        PhotoPickerHelper.launchMultiImagePicker(this, value)
    }
    override fun onImagePicked(uri: Uri?) {
        PhotoPickerHelper.deliverUri(this, uri)
    }

    override fun onImagesPicked(uris: List<Any?>) {
        PhotoPickerHelper.deliverList(this, uris)
    }


    /**
     * Request 24317 carries a cropped photo for a FrameWidgetBean preview. On success the crop URI
     * and the original file URI go into the first slot whose crop entry is still Uri.EMPTY, keyed
     * the same in frame_item_crop and frame_item_source, and the config is republished so the
     * editor redraws. On cancel every slot still holding Uri.EMPTY is removed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 24317) {
            if (dynamicFragment!!.config != null) {
                val preview: Any? = (dynamicFragment!!.config as EditWidgetConfig).preview
                if (preview is FrameWidgetBean) {
                    if (resultCode == RESULT_OK) {
                        val cropUri =
                            data!!.extras!!.getParcelable<Uri>("selected_crop_photo_path")
                        val original = data.extras!!
                            .getParcelable<Uri>("selected_photo_file_path")
                        val uriMap = preview.frame_item_crop
                        val keys = uriMap.keys
                        for (index in keys) {
                            // Only the first empty slot is filled, and the loop stops there. With
                            // slots {a: set, b: EMPTY, c: EMPTY}, b gets the new photo and c stays
                            // empty.
                            if (uriMap[index]== Uri.EMPTY){
                                uriMap[index]=cropUri
                                preview.frame_item_source[index]=original
                                viewModel.selectedItem().setValue(dynamicFragment!!.config)
                                break
                            }
                        }
                    } else {
                        val uriMap = preview.frame_item_crop
                        // 遍历副本，避免边遍历边删除
                        for (key in uriMap.keys.toList()) {
                            val uri = uriMap[key]
                            if (uri == Uri.EMPTY) {
                                uriMap.remove(key)
                            }
                        }
                    }
                }
            }
        } else if (requestCode == 24425) {
            // Request 24425 returns picked photo paths under "select_result". A null or empty list
            // changes nothing. Otherwise the selection is saved and "roll_photos_changed" is
            // broadcast within this package with the past-year list, the new selection and
            // isSelectPhotos true.
            if (data != null) {
                val strings = data.getStringArrayListExtra("select_result")
                if (strings != null) {
                    if (strings.size > 0) {
                        PuzzleUtils.saveSelectedPictures(this, strings)
                        val intent = Intent("roll_photos_changed")
                        intent.putStringArrayListExtra(
                            "roll_photos_past_year",
                            PuzzleUtils.getPastYearTodayPhotos(this) as ArrayList<String>
                        )
                        intent.putStringArrayListExtra("roll_photos_selected", strings)
                        intent.putExtra("isSelectPhotos", true)
                        intent.setPackage(packageName)
                        sendBroadcast(intent)
                    }
                }
            }
        }

        if (requestCode == 100) {
            //是否已获得授予
            if (PermissionUtils.checkPermission(this) == 0) {
                requestPinWidget(widgetSize)
            }
        }
    }
    /**
     * Tells listeners in this package that editing ended, with the category as "type" and whether
     * a placed widget was being re-edited. The broadcast is sent before finish() so it goes out
     * while the activity is still alive.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val intent = Intent("finish")
        intent.putExtra("type",category)
        intent.putExtra("isFromDeskTop",needUpdateWidgetId!=-1)
        intent.setPackage(packageName)
        sendBroadcast(intent)
        finish()
    }
    override fun onResume() {
        super.onResume()
    }
    companion object {
        /**
         * Flag value passed to TaskRunnable by refreshWidgetCache.
         */
        const val defaultFlags: Int = 0
        /**
         * Copies each node's name and preview onto its WidgetCfgBean, keeps beans whose version is
         * at least 1, and replaces HomeFragment.widgets only when the count differs. For example,
         * five nodes with one null resource and one at version 0 give three beans. If the cache
         * already holds three, nothing is replaced even if their content changed. Otherwise a copy
         * is posted to the UI thread through TaskRunnable, since this may run off it.
         */
        @JvmStatic
        fun refreshWidgetCache(
            activity: EditActivity,
            widgetBeans:ArrayList<NodeBean<*>>,
        ) {
            val list= ArrayList<WidgetCfgBean>()
            for (node in widgetBeans) {
                val bean = node.resources as WidgetCfgBean?
                if(bean!=null){
                    bean.name = node.name
                    bean.preview = node.preview
                }
                if(bean!=null&&bean.version>=1)list.add(bean)
            }
            if(list.size!=HomeFragment.widgets.size){
                HomeFragment.widgets.clear()
                HomeFragment.widgets.addAll(list)
                val widgets = HomeFragment.widgets
                val widgetCategories = ArrayList(widgets)
                activity.runOnUiThread(TaskRunnable(defaultFlags, activity, widgetCategories))
            }
        }
        /**
         * Picks clock items from the category's number. Clocks 3, 4, 6, 7, 8, 16 and 17 form the
         * rectangular group: at "2x2" they give Clock16, 17, 3, 4 and 6, at "4x2" Clock8 and 7,
         * and at any other size nothing. Every other number, 0 included, gives the same twelve
         * items, Clock15, 18, 19, 13, 12, 11, 14, 9, 10, 5, 1 and 2, whatever the size.
         */
        fun addClockItems(items: ArrayList<EditWidgetConfig>, widgetSize: String, category: String) {
            val clockType = EditWidgetConfig.CATEGORY_NAMES
            // category is expected to be "Clock" followed by digits, such as "Clock12" giving 12.
            // Any other text gives 0.
            val clockIndex = category.replace("Clock","").toIntOrNull() ?: 0
            val isRectClock = clockIndex == 3 || clockIndex == 4 || clockIndex == 6
                        || clockIndex == 7 || clockIndex == 8 || clockIndex == 16
                        || clockIndex == 17

            if (isRectClock) {
                when (widgetSize) {
                    "2x2" -> {
                        val clock16=EditWidgetConfig()
                        clock16.dataPath = clockType[2]
                        clock16.type = "Clock16"
                        clock16.selectedPhotos.add("theme")
                        clock16.selectedPhotos.add("font_color")
                        clock16.selectedPhotos.add("border")
                        items.add(clock16)

                        val clock17=EditWidgetConfig()
                        clock17.dataPath = clockType[2]
                        clock17.type = "Clock17"
                        clock17.selectedPhotos.add("font_color")
                        clock17.selectedPhotos.add("border")
                        items.add(clock17)

                        val clock3=EditWidgetConfig()
                        clock3.dataPath = clockType[2]
                        clock3.type = "Clock3"
                        clock3.selectedPhotos.add("theme")
                        clock3.selectedPhotos.add("background")
                        clock3.selectedPhotos.add("font_color")
                        clock3.selectedPhotos.add("border")
                        items.add(clock3)

                        val clock4=EditWidgetConfig()
                        clock4.dataPath = clockType[2]
                        clock4.type = "Clock4"
                        clock4.selectedPhotos.add("theme")
                        clock4.selectedPhotos.add("background")
                        clock4.selectedPhotos.add("font_color")
                        clock4.selectedPhotos.add("border")
                        items.add(clock4)

                        val clock6 = EditWidgetConfig()
                        clock6.dataPath = clockType[2]
                        clock6.type = "Clock6"
                        clock6.selectedPhotos.add("theme")
                        clock6.selectedPhotos.add("border")
                        items.add(clock6)
                    }
                    "4x2" -> {
                        val clock8=EditWidgetConfig()
                        clock8.dataPath = clockType[2]
                        clock8.type = "Clock8"
                        clock8.widgetSize="4x2"
                        clock8.selectedPhotos.add("theme")
                        clock8.selectedPhotos.add("background")
                        clock8.selectedPhotos.add("font_color")
                        clock8.selectedPhotos.add("border")
                        items.add(clock8)

                        val clock7=EditWidgetConfig()
                        clock7.dataPath = clockType[2]
                        clock7.widgetSize="4x2"
                        clock7.type = "Clock7"
                        clock7.selectedPhotos.add("theme")
                        clock7.selectedPhotos.add("background")
                        clock7.selectedPhotos.add("font_color")
                        clock7.selectedPhotos.add("border")
                        items.add(clock7)
                    }
                }
            } else {
                val clock15=EditWidgetConfig()
                clock15.dataPath = clockType[2]
                clock15.type = "Clock15"
                clock15.selectedPhotos.add("theme")
                clock15.selectedPhotos.add("background")
                clock15.selectedPhotos.add("font_color")
                clock15.selectedPhotos.add("border")
                items.add(clock15)

                val clock18=EditWidgetConfig()
                clock18.dataPath = clockType[2]
                clock18.type = "Clock18"
                clock18.selectedPhotos.add("theme")
                clock18.selectedPhotos.add("background")
                items.add(clock18)

                val clock19=EditWidgetConfig()
                clock19.dataPath = clockType[2]
                clock19.type = "Clock19"
                clock19.selectedPhotos.add("font_color")
                items.add(clock19)

                val clock13=EditWidgetConfig()
                clock13.dataPath = clockType[2]
                clock13.type = "Clock13"
                clock13.selectedPhotos.add("theme")
                clock13.selectedPhotos.add("background")
                items.add(clock13)

                val clock12=EditWidgetConfig()
                clock12.dataPath = clockType[2]
                clock12.type = "Clock12"
                clock12.selectedPhotos.add("background")
                clock12.selectedPhotos.add("border")
                items.add(clock12)

                val clock11=EditWidgetConfig()
                clock11.dataPath = clockType[2]
                clock11.type = "Clock11"
                clock11.selectedPhotos.add("background")
                clock11.selectedPhotos.add("border")
                items.add(clock11)

                val clock14=EditWidgetConfig()
                clock14.dataPath = clockType[2]
                clock14.type = "Clock14"
                clock14.selectedPhotos.add("theme")
                clock14.selectedPhotos.add("background")
                clock14.selectedPhotos.add("border")
                items.add(clock14)

                val clock9 = EditWidgetConfig()
                clock9.dataPath = clockType[2]
                clock9.type = "Clock9"
                clock9.selectedPhotos.add("theme")
                clock9.selectedPhotos.add("background")
                clock9.selectedPhotos.add("font_color")
                clock9.selectedPhotos.add("border")
                items.add(clock9)

                val clock10 = EditWidgetConfig()
                clock10.dataPath = clockType[2]
                clock10.type = "Clock10"
                clock10.selectedPhotos.add("theme")
                clock10.selectedPhotos.add("background")
                clock10.selectedPhotos.add("font_color")
                clock10.selectedPhotos.add("border")
                items.add(clock10)

                val clock5 = EditWidgetConfig()
                clock5.dataPath = clockType[2]
                clock5.type = "Clock5"
                clock5.selectedPhotos.add("theme")
                clock5.selectedPhotos.add("border")
                items.add(clock5)

                val clock = EditWidgetConfig()
                clock.dataPath = clockType[2]
                clock.type = "Clock1"
                clock.selectedPhotos.add("theme")
                clock.selectedPhotos.add("background")
                items.add(clock)

                val clock1 = EditWidgetConfig()
                clock1.dataPath = clockType[2]
                clock1.type = "Clock2"
                clock1.selectedPhotos.add("theme")
                clock1.selectedPhotos.add("background")
                items.add(clock1)
            }
        }
        /**
         * Appends weather items by size. "2x2" gives Weather1, 4, 2 and 3, and "4x2" gives
         * Weather5 and 6. Any other size gives all six in numeric order, with 5 and 6 at 4x2.
         * Every item offers position, theme, background and font color.
         */
        fun addWeatherItems(
            widgetSize: String,
            items: ArrayList<EditWidgetConfig>
        ) {
            val weatherType = EditWidgetConfig.CATEGORY_NAMES
            when (widgetSize) {
                "2x2" -> {
                    val weatherBean1 = EditWidgetConfig().apply {
                        dataPath = weatherType[5]
                        type = "Weather1"
                        this.widgetSize = "2x2"
                        selectedPhotos.add("position")
                        selectedPhotos.add("theme")
                        selectedPhotos.add("background")
                        selectedPhotos.add("font_color")
                    }
                    items.add(weatherBean1)

                    val weatherBean2 = EditWidgetConfig().apply {
                        dataPath = weatherType[5]
                        type = "Weather4"
                        this.widgetSize = "2x2"
                        selectedPhotos.add("position")
                        selectedPhotos.add("theme")
                        selectedPhotos.add("background")
                        selectedPhotos.add("font_color")
                    }
                    items.add(weatherBean2)

                    val weatherBean3 = EditWidgetConfig().apply {
                        dataPath = weatherType[5]
                        type = "Weather2"
                        this.widgetSize = "2x2"
                        selectedPhotos.add("position")
                        selectedPhotos.add("theme")
                        selectedPhotos.add("background")
                        selectedPhotos.add("font_color")
                    }
                    items.add(weatherBean3)

                    val weatherBean4 = EditWidgetConfig().apply {
                        dataPath = weatherType[5]
                        type = "Weather3"
                        this.widgetSize = "2x2"
                        selectedPhotos.add("position")
                        selectedPhotos.add("theme")
                        selectedPhotos.add("background")
                        selectedPhotos.add("font_color")
                    }
                    items.add(weatherBean4)
                }

                "4x2" -> {
                    // 第一个weatherBean为Weather5
                    val weatherBean1 = EditWidgetConfig().apply {
                        dataPath = weatherType[5]
                        type = "Weather5"
                        this.widgetSize = "4x2"
                        selectedPhotos.add("position")
                        selectedPhotos.add("theme")
                        selectedPhotos.add("background")
                        selectedPhotos.add("font_color")
                    }
                    items.add(weatherBean1)

                    // 第二个weatherBean为Weather6
                    val weatherBean2 = EditWidgetConfig().apply {
                        dataPath = weatherType[5]
                        type = "Weather6"
                        this.widgetSize = "4x2"// 尺寸为4x2
                        selectedPhotos.add("position")
                        selectedPhotos.add("theme")
                        selectedPhotos.add("background")
                        selectedPhotos.add("font_color")
                    }
                    items.add(weatherBean2)
                }

                else -> {
                    // 第一个weatherBean为Weather1
                    val weatherBean1 = EditWidgetConfig().apply {
                        dataPath = weatherType[5]
                        type = "Weather1"
                        this.widgetSize = "2x2"
                        selectedPhotos.add("position")
                        selectedPhotos.add("theme")
                        selectedPhotos.add("background")
                        selectedPhotos.add("font_color")
                    }
                    items.add(weatherBean1)

                    // 第二个weatherBean为Weather2
                    val weatherBean2 = EditWidgetConfig().apply {
                        dataPath = weatherType[5]
                        type = "Weather2"
                        this.widgetSize = "2x2"
                        selectedPhotos.add("position")
                        selectedPhotos.add("theme")
                        selectedPhotos.add("background")
                        selectedPhotos.add("font_color")
                    }
                    items.add(weatherBean2)

                    // 第三个weatherBean为Weather3
                    val weatherBean3 = EditWidgetConfig().apply {
                        dataPath = weatherType[5]
                        type = "Weather3"
                        this.widgetSize = "2x2"
                        selectedPhotos.add("position")
                        selectedPhotos.add("theme")
                        selectedPhotos.add("background")
                        selectedPhotos.add("font_color")
                    }
                    items.add(weatherBean3)

                    // 第四个weatherBean为Weather4
                    val weatherBean4 = EditWidgetConfig().apply {
                        dataPath = weatherType[5]
                        type = "Weather4"
                        this.widgetSize = "2x2"
                        selectedPhotos.add("position")
                        selectedPhotos.add("theme")
                        selectedPhotos.add("background")
                        selectedPhotos.add("font_color")
                    }
                    items.add(weatherBean4)

                    // 第五个weatherBean为Weather5，尺寸为4x2
                    val weatherBean5 = EditWidgetConfig().apply {
                        dataPath = weatherType[5]
                        type = "Weather5"
                        this.widgetSize = "4x2"
                        selectedPhotos.add("position")
                        selectedPhotos.add("theme")
                        selectedPhotos.add("background")
                        selectedPhotos.add("font_color")
                    }
                    items.add(weatherBean5)

                    // 第六个weatherBean为Weather6，尺寸为4x2
                    val weatherBean6 = EditWidgetConfig().apply {
                        dataPath = weatherType[5]
                        type = "Weather6"
                        this.widgetSize = "4x2"
                        selectedPhotos.add("position")
                        selectedPhotos.add("theme")
                        selectedPhotos.add("background")
                        selectedPhotos.add("font_color")
                    }
                    items.add(weatherBean6)
                }
            }
        }

        /**
         * 从sp中加载widgetitem数据
         * @param appWidgetId 小组件id
         * @param context 上下文
         * @return EditWidgetConfig
         */
        @JvmStatic
        fun loadWidgetItem(appWidgetId: Int, context: Context): EditWidgetConfig? {
            // A widget that was never saved has an empty prefs file, and null tells the caller so.
            // Otherwise each field is read back with the key-to-field pairs saveWidgetData uses,
            // with the same fallbacks the countdown restore uses, such as "bg_def" and
            // "border_none". The two photo lists are taken fresh from PuzzleUtils rather than from
            // this file.
            val prefs = context.getSharedPreferences("widget_data_$appWidgetId", Context.MODE_PRIVATE)
            if (prefs.all.isEmpty()) {
                return null
            } else {
                val editWidgetConfig: EditWidgetConfig = EditWidgetConfig()
                editWidgetConfig.title = prefs.getString("title", "")
                editWidgetConfig.cropMode = prefs.getInt("theme", 0)
                editWidgetConfig.photoIndex = prefs.getInt("font_color", -1)
                editWidgetConfig.background = prefs.getString("background", "bg_def")

                editWidgetConfig.borderStyle = prefs.getString("border", "border_none")
                editWidgetConfig.targetDate = prefs.getString("target_date", "")
                editWidgetConfig.colorIndex = prefs.getInt("event_repeat", 0)
                editWidgetConfig.type = prefs.getString("type", "")
                editWidgetConfig.previewPath = prefs.getString("url_zip", "")
                editWidgetConfig.photoPaths = PuzzleUtils.getPastYearTodayPhotos(context)
                editWidgetConfig.cropPaths = PuzzleUtils.getSelectedPictures(context)
                editWidgetConfig.lastUpdateTime = prefs.getLong("update_time", -1L)
                editWidgetConfig.photoFilterEnabled = prefs.getBoolean("past_year_enable", false)
                editWidgetConfig.autoRefresh = prefs.getBoolean("selected_enable", false)
                if (prefs.contains("difficulty")) {
                    editWidgetConfig.spanX = prefs.getInt("difficulty", 3)
                }
                // A missing key gives "", and Gson.fromJson returns null for empty input, so
                // widgetCfg stays null for widgets saved without a config.
                val json = prefs.getString("widget_cfg_bean", "")
                editWidgetConfig.widgetCfg = Gson().fromJson(json, WidgetCfgBean::class.java)
                return editWidgetConfig
            }
        }
    }
}
