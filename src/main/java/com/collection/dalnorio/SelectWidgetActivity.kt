/*
 * Lists the widget configs that fit one size, taken from the "widget_size" extra, so the user can
 * pick one. onCreate maps the size to a style-id array and a title, sets the grid, registers a
 * receiver for "widget_deleted", and then either shows a copy of the shared HomeFragment.widgets
 * or starts a request answered later by WidgetListCallback. updateWidgetList turns fetched nodes
 * into configs, stores them in HomeFragment.widgets and posts a copy to the UI thread through
 * TaskRunnable. showWidgets filters any list into widgets and attaches a new WidgetAdapter2.
 */
package com.collection.dalnorio

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ClickDispatcher
import app.dispatch3.EditWidgetConfig
import app.jalraro.util.ArrayUtils
import app.tasks.TaskRunnable
import app.widget5.HomeFragment
import app.widget5.WidgetAdapter2
import app.widget5.WidgetListCallback
import app.widget5.WidgetRefreshReceiver2
import com.bumptech.glide.f
import com.google.gson.reflect.TypeToken
import com.t.launcher.cool.R
import com.lib.request.NodeBean
import com.lib.request.Request
import com.dalnorio.lib.base.bean.WidgetCfgBean

class SelectWidgetActivity : AppCompatActivity() {
    
    // 视图成员变量
    lateinit var titleView: TextView
    
    lateinit var backButton: ImageView
    
    lateinit var recyclerView: RecyclerView
    
    lateinit var loadingView: View
    
    // 数据成员变量
    @JvmField
    val widgets: ArrayList<WidgetCfgBean> = ArrayList()
    
    /**
     * Raw size string such as "4x2". When the extra is absent it is null, and no style array,
     * title or layout manager is set.
     */
    @JvmField
    var widgetSize: String? = null
    
    /**
     * Set to 0 when the extra is missing. It is passed unchanged to WidgetAdapter2.
     */
    @JvmField
    var widgetId: Int = 0
    
    /**
     * Stays null for a null or unlisted size.
     */
    var sizeTypes: Array<String>? = null
    
    lateinit var widgetReceiver: WidgetRefreshReceiver2
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_widget)
        titleView = findViewById(R.id.tv_title)
        backButton = findViewById(R.id.iv_back)
        recyclerView = findViewById(R.id.recycler_view)
        loadingView = findViewById(R.id.loading)
        widgetSize = intent.getStringExtra("widget_size")
        widgetId = intent.getIntExtra("widget_id", 0)
        backButton.setOnClickListener(ClickDispatcher(this, 16))
        if (widgetSize != null) {
            var title = ""
            when (widgetSize) {
                "2x2" -> {
                    sizeTypes = EditWidgetConfig.STYLE_IDS
                    title = "Small"
                }
                "3x3" -> {
                    sizeTypes = EditWidgetConfig.GAME_STYLES
                    title = "Medium"
                }
                "4x1" -> {
                    sizeTypes = EditWidgetConfig.TIME_STYLES
                    title = "Lite Horizontal"
                }
                "4x2" -> {
                    sizeTypes = EditWidgetConfig.EXTRA_STYLES
                    title = "Large"
                }
                "4x3" -> {
                    sizeTypes = EditWidgetConfig.PHOTO_STYLES
                    title = "Extremely Large"
                }
                "4x6" -> {
                    sizeTypes = EditWidgetConfig.WIDGET_SET_STYLES
                    title = "Super"
                }
            }
            // An unlisted size such as "1x1" ends onCreate here, before the receiver is registered
            // or any data is requested.
            if (sizeTypes == null) {
                return
            }
            titleView.text = title
            // The span count follows the title: 1 column for the three wide sizes, 2 for "4x6",
            // and 3 for "2x2" and "3x3".
            var layoutManager = if (TextUtils.equals(title, "Large") || TextUtils.equals(title, "Extremely Large") || TextUtils.equals(title, "Lite Horizontal")) {
                GridLayoutManager(this, 1, 1, false)
            } else if (TextUtils.equals(title, "Super")) {
                GridLayoutManager(this, 2, 1, false)
            } else {
                GridLayoutManager(this, 3, 1, false)
            }
            recyclerView.layoutManager = layoutManager
        }
        widgetReceiver = WidgetRefreshReceiver2(this)
        ContextCompat.registerReceiver(this, widgetReceiver, IntentFilter("widget_deleted"), 2)
        val widgets = HomeFragment.widgets
        // When f.H accepts the shared list, a copy is shown at once. Otherwise the config is
        // requested and WidgetListCallback gets the result later.
        if (f.H(widgets)) {
            val list = ArrayList(widgets)
            showWidgets(list)
        } else {
            val callback = WidgetListCallback(this)
            val requestType = TypeToken.get(WidgetCfgBean::class.java).type
            Request.fetchData(this, "https://files.example/widget-res/", "widget_cfg", "a", callback, requestType)
        }
    }
    
    /**
     * An entry is kept when it is a non-null WidgetCfgBean with a non-empty type, and either its
     * type is in sizeTypes or its span equals widgetSize. For example, with "4x2" a bean whose
     * span is "4x2" is kept even if its type is not in EXTRA_STYLES. A non-bean element throws on
     * the cast.
     */
    fun showWidgets(list: ArrayList<*>) {
        var shouldFilter = false
        loadingView.visibility = View.GONE
        widgets.clear()
        for (i in 0 until list.size) {
            val widget = list[i] as WidgetCfgBean?
            if (widget != null && !TextUtils.isEmpty(widget.type)) {
                shouldFilter = false
                if (sizeTypes != null) {
                    shouldFilter = ArrayUtils.contains(sizeTypes!!, widget.type)
                }
                if (shouldFilter || TextUtils.equals(widgetSize, widget.span)) {
                    widgets.add(widget)
                }
            }
        }
        recyclerView.adapter = WidgetAdapter2(widgets, this, widgetId, widgetSize)
    }
    
    /**
     * Does not call super. It broadcasts "finish" to this app's package only, then closes itself.
     */
    override fun onBackPressed() {
        val finishIntent = Intent("finish")
        finishIntent.putExtra("isFromDeskTop", false)
        finishIntent.setPackage(this.packageName)
        sendBroadcast(finishIntent)
        this.finish()
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // The catch also absorbs an early return from onCreate that left widgetReceiver
        // unassigned.
        try {
            this.unregisterReceiver(widgetReceiver)
        } catch (e: Exception) {
        }
    }
    
    companion object {
        
        const val DEFAULT_INDEX: Int = 0
        
        @JvmStatic
        fun updateWidgetList(activity: SelectWidgetActivity, list: ArrayList<*>) {
            val newList = ArrayList<WidgetCfgBean>()
            for (i in 0 until list.size) {
                val bean = list[i] as NodeBean<*>
                val cfg = bean.resources as WidgetCfgBean
                cfg.name = bean.name
                cfg.preview = bean.preview
                if (cfg.version >= 1) {
                    newList.add(cfg)
                }
            }
            if (newList.size != HomeFragment.widgets.size) {
                HomeFragment.widgets.clear()
                HomeFragment.widgets.addAll(newList)
                val widgets = ArrayList(HomeFragment.widgets)
                activity.runOnUiThread(TaskRunnable(21, activity, widgets))
            }
        }
    }
}
