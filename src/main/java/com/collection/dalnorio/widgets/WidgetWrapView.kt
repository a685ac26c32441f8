/*
 * Builds one widget preview as the single child of this FrameLayout and keeps it in step with an
 * EditWidgetConfig. bindConfig stores the config, has createContentView pick a child view from the
 * config's type string, centers and attaches it, then calls refresh. refresh pushes the config's
 * fields into the child through WidgetListener callbacks and ends with onRefresh. refresh does
 * nothing until bindConfig has attached a child. When a widget's resource folder is missing or
 * empty, refresh starts a download and holds back onConfigLoaded, handing this view and the widget
 * config to the download callback.
 */
package com.collection.dalnorio.widgets

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.Toast
import app.clock.ClockFaceView
import com.bumptech.glide.e_2
import com.collection.dalnorio.edit.EditActivity
import com.lib.request.PrefUtils
import com.lib.request.Request
import com.t.launcher.cool.R
import app.widget6.WidgetDownloadCallback
import frame.photo.FramePhotoView
import java.io.File
import app.widget2.WidgetLayoutView
import app.widget7.WidgetListener
import app.wallpaper2.ObserverDispatcher
import app.widget.WidgetPreview
import app.viewmodel.SectionViewModel
import app.dispatch3.EditWidgetConfig
import app.clock.BatteryWidgetHost
import app.calendar.widget.ClockWidgetView
import widgetbase.WidgetConfigBase
import app.calendar.widget.WeatherWidgetView
import app.clock.ClockStyleView

/**
 * 组装 UI
 */
class WidgetWrapView : FrameLayout {
    /**
     * The child currently attached, or null before bindConfig or when no type matched; refresh
     * returns early while it is null.
     */
    @JvmField
    var contentView: FrameLayout? = null
    /**
     * The last config given to bindConfig; createContentView and refresh both read it, so it must
     * be set before either runs.
     */
    @JvmField
    var config: EditWidgetConfig? = null
    @JvmField
    val TAG: String = "WidgetWrapView"


    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * The config is stored first because createContentView reads this.config rather than a
     * parameter. When viewModel is non-null, activity must be non-null too, since it is used with
     * !! as the lifecycle owner of the observer.
     */
    fun bindConfig(widgetConfig: EditWidgetConfig, activity: EditActivity?, viewModel: SectionViewModel?, widgetId: Int) {
        this@WidgetWrapView.config = widgetConfig

        //滚动相册单独处理
        if (widgetId != -1 && TextUtils.equals(widgetConfig.type, "RollPhoto")) {
            // An id of -1 skips this read; otherwise the "theme" value saved under
            // "widget_data_<id>" replaces cropMode, with 0 when the key is absent.
            val config = context.getSharedPreferences("widget_data_$widgetId", Context.MODE_PRIVATE)
            widgetConfig.cropMode = config.getInt("theme",0)//检测样式是否更改
        }

        // Dropping the old child and clearing the field keeps refresh from calling into a view
        // that is no longer attached.
        removeAllViews()
        this.contentView = null
        val contentView = createContentView(widgetId)
        if (contentView != null) {
            addView(contentView)
        }
        contentView?.let {
            // This cast works only after addView, which gives a child without params FrameLayout's
            // default FrameLayout.LayoutParams.
            val layoutParams = it.layoutParams as FrameLayout.LayoutParams
            layoutParams.gravity = Gravity.CENTER
            // the new content view is stored once it is attached
            this.contentView = it
            (it as WidgetListener).onItemSelected(widgetConfig)
        }
        refresh()
        if (viewModel != null) {
            viewModel.getData().observe(activity!!, ObserverDispatcher(this, 1))
        }
    }

    /**
     * Returns null when no config is set or its type matches no branch. The type must be
     * non-empty, because substring(length - 1) needs at least one character.
     */
    private fun createContentView(widgetId: Int): FrameLayout? {
        val config = this.config
        if (config != null) {

            val type = config.type
            // The last character only, so "Calendar7" gives "7". The branches that use it go no
            // higher than 7.
            val letter = type.substring(type.length - 1)
            var contentView: FrameLayout? = null
            val size = config.widgetSize
            val widgetPath = config.previewPath
            val widgetCfg = config.widgetCfg

            // Both tests are needed: a category of "Quote", or a type that contains the
            // lowercase word "quote", sends the widget to the quote preview.
            val isQuotesWidget =
                widgetCfg?.category == "Quote" || type.contains("Quote".replace("Q", "q"))

            if (isQuotesWidget) {
                contentView = WidgetPreview(context, type, size, widgetPath)
            } else {
                contentView = when (type) {
                    "RollPhoto" -> {
                        WidgetPreview(widgetId, context, config.photoPaths, config.cropPaths)
                    }
                    // the trailing byte only selects this constructor overload
                    "HuaRongRoad1" -> {
                        WidgetPreview(context, 3, 0.toByte())
                    }
                    "os_digital_clock" -> {
                        WidgetPreview(context, 4, 0.toByte())
                    }
                    "WidgetSet1", "WidgetSet2", "WidgetSet3", "WidgetSet4", "WidgetSet5", "WidgetSet6", "WidgetSet7", "WidgetSet8", "WidgetSet9", "WidgetSet10" -> {
                        // The whole numeric suffix is parsed here, because the last character
                        // alone would turn "WidgetSet10" into 0 instead of 10.
                        val replace = type.replace("WidgetSet", "").toInt()
                        WidgetPreview(context,replace)
                    }
                    "Weather1","Weather2","Weather3","Weather4","Weather5","Weather6" -> {
                        // The editor's host of the weather view, which takes the editor's calls.
                        ClockStyleView(context, Integer.parseInt(letter))
                    }
                    "X-Panel1", "X-Panel2", "X-Panel3","X-Panel4", "X-Panel5", "X-Panel6" -> {
                        // "X-Panel4" becomes 4. The third argument is 2 for this family, 1 for
                        // Calendar and 3 for CountDown.
                        val replace = type.replace("X-Panel", "").toInt()
                        WidgetLayoutView(context, replace, 2)
                    }
                    "Clock1", "Clock2", "Clock3", "Clock4", "Clock5", "Clock6", "Clock7", "Clock8", "Clock9", "Clock10", "Clock11", "Clock12", "Clock13", "Clock14", "Clock15", "Clock16", "Clock17", "Clock18", "Clock19" -> {
                        // The ClockWidgetView is both the holder and the only child of the face
                        // view. The style is the full suffix, so "Clock12" gives 12.
                        val clockStyleView = ClockFaceView(context)
                        val clockView = ClockWidgetView(context, type)
                        clockStyleView.holder = clockView
                        clockStyleView.style = Integer.parseInt(type.replace("Clock", ""))
                        clockStyleView.addView(clockView)
                        clockStyleView
                    }
                    "Calendar1","Calendar2","Calendar3","Calendar4","Calendar5","Calendar6","Calendar7" -> {
                        WidgetLayoutView(context, Integer.parseInt(letter), 1)
                    }
                    "CountDown1","CountDown2","CountDown3","CountDown4","CountDown5","CountDown6" -> {
                        WidgetLayoutView(context, Integer.parseInt(letter), 3)
                    }
                    "Time1", "Time2", "Time3", "Time4", "Time5", "Time6", "Time7", "Time8", "Time9", "Time10","Time11","Time12" -> {
                        // Time widgets get the widget id, the full type string and the size
                        // instead of a parsed number.
                        WidgetLayoutView(context, widgetId,type,size)
                    }
                    "Frame1","Frame2","Frame3","Frame4","Frame5","Frame6","Frame7","Frame8","Frame9","Frame10","Frame11" ,"Frame12","Frame13","Frame14","Frame15","Frame16","Frame17","Frame18","Frame19","Frame20" -> {
                        FramePhotoView(context,type)
                    }
                    "Battery_1","Battery_2","Battery_3","Battery_4","Battery_5","Battery_6" ->{
                        BatteryWidgetHost(context,type)
                    }
                    else -> {
                        // An unknown type yields no child, so bindConfig attaches nothing and
                        // refresh returns early.
                        null
                    }
                }
            }
            return contentView
        }
        return null
    }

    /**
     * Callbacks run in a fixed order: cropMode and preview first, then the resource check and
     * config load, then the other fields, and onRefresh last.
     */
    fun refresh() {
        val v = contentView ?: return
        val config = config

        if (config != null) {
            (v as WidgetListener).onValueChanged(config.cropMode, config.preview)

            config.widgetCfg?.let { configCfg ->
                var shouldBind = true
                // A non-empty res_url means the files are expected in
                // widget_res/<category>/<type>, so category and type must be non-null here.
                if (!TextUtils.isEmpty(configCfg.res_url)) {
                    val category: String = configCfg.category!!
                    val type: String = configCfg.type!!
                    val resDir = File(File(PrefUtils.getDir(context, "widget_res"), category), type)
                    // listFiles returns null when the path cannot be listed, and isNullOrEmpty
                    // treats that the same as an empty folder.
                    if (!resDir.exists() || !resDir.isDirectory || resDir.listFiles().isNullOrEmpty()) {
                        shouldBind = false //需要先等资源下载完成.
                        e_2.J(context, R.string.loading_widget_resource, Toast.LENGTH_SHORT).show()
                        // The callback is given this view and the widget config.
                        val callback = WidgetDownloadCallback(this, configCfg)
                        if (!TextUtils.isEmpty(configCfg.res_url)) {
                            val category2: String = configCfg.category!!
                            val type2: String = configCfg.type!!
                            val res_url = configCfg.res_url!!
                            val widgetResDir = PrefUtils.getDir(context, "widget_res")
                            val categoryDir = File(widgetResDir, category2)
                            val targetDir = File(categoryDir, type2)
                            Request.downloadResource(context, res_url, targetDir, callback)
                        }
                    }
                }
                // With resources present the config is loaded now; otherwise the child gets
                // nothing from this step.
                if (shouldBind) {
                    (contentView as WidgetListener?)?.onConfigLoaded(configCfg)
                }
            }
            (v as WidgetListener).onTitleChanged(config.background)
            (v as WidgetListener).onPackageChanged(config.photoPath as String?)
            (v as WidgetListener).onSubtitleChanged(WidgetConfigBase.selectedPhotoPath)
            // A spanX of 0 is not passed on.
            var cellWidth = config.spanX
            if (cellWidth != 0) {
                (v as WidgetListener).onWidthChanged(cellWidth)
            }
            // Null dates are skipped. The variable is reused below for borderStyle, which only
            // compiles if both fields share one type.
            var cellHeight = config.targetDate
            if (cellHeight != null) {
                (v as WidgetListener).onIconChanged(cellHeight)
            }

            cellHeight = config.borderStyle
            if (cellHeight != null) {
                (v as WidgetListener).onClassChanged(cellHeight)
            }

            // The title is sent only while the config's dirty flag is set.
            if (config.dirty) {
                (v as WidgetListener).onUrlChanged(config.title)
            }

            // photoIndex reaches the child only when rounded is true.
            var align = config.photoIndex
            if (config.rounded) {
                (v as WidgetListener).onHeightChanged(align)
            }

            (v as WidgetListener).onRefresh()
        }
    }


    companion object {
        const val DEFAULT_FLAGS = 0
        /** Read to make sure the class is initialized. */
        @JvmField
        var classInit = 0
    }
}
