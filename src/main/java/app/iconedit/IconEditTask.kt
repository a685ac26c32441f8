/*
 * Performs one step of the icon editor against an IconEditActivity, chosen by action, reading and
 * changing the activity's shared lists, selection fields and bitmaps. Action 0 is the setup pass.
 * It loads a shared component-to-drawable table from an XML resource and appends label entries to
 * recentShapes. It renders a preview for each entry, may start a network request, and then posts
 * action 1 through runOnUiThread. Every other action only updates adapters or the loading view,
 * which Android requires on the UI thread.
 */
package app.iconedit

import android.graphics.drawable.AdaptiveIconDrawable
import android.text.TextUtils
import android.view.View
import launcher.apps.AppListProvider
import launcher.apps.LaunchableAppInfo
import launcher.apps.UserHandleWrapper
import com.bumptech.glide.d_2
import com.teldarel.edit.lib.IconEditActivity
import com.teldarel.edit.lib.bean.IconEditThemeBean
import com.lib.request.Request
import com.t.launcher.cool.R
import iconcache.IconCache
import app.iconshape.AdaptiveIconShape
import app.iconshape.DensityHelper
import org.xmlpull.v1.XmlPullParser
import util.DimenUtils

/**
 * action 0 builds the shape list and previews, then posts action 1. Action 1 refreshes both lists
 * and hides loading. Actions 2 and 3 only hide loading. Action 4 reports the pending bitmaps as
 * inserted, and any other value refreshes the whole style list.
 */
class IconEditTask(val activity: IconEditActivity, val action: Int) : Runnable {
    override fun run() {
        with(activity) {
            when (action) {
                0 -> {
                    val targetComponent = componentName
                    val recentShapes = recentShapes
                    if (targetComponent != null) {
                        // IconEditTask.iconMap is shared and filled only while empty, so the XML
                        // is parsed at most once while entries remain; a parse error is logged and
                        // keeps the entries read before it.
                        if (IconCache.iconMap.isEmpty()) {
                            val parser = resources.getXml(R.xml.appfilter_android_l)
                            try {
                                // next() moves past START_DOCUMENT before the loop reads the event
                                // type; each pass then advances one event until END_DOCUMENT.
                                parser.next()
                                var event = parser.eventType
                                while (event != XmlPullParser.END_DOCUMENT) {
                                    if (TextUtils.equals(parser.name, "item")) {
                                        val component = parser.getAttributeValue(null, "component")
                                        val drawable = parser.getAttributeValue(null, "drawable")
                                        // Items missing either attribute are skipped; a component
                                        // listed twice keeps its last drawable.
                                        if (component != null && drawable != null) {
                                            IconCache.iconMap[component] = drawable
                                        }
                                    }
                                    event = parser.next()
                                }
                            } catch (e: Throwable) {
                                d_2.logError(e)
                            } finally {
                                // Closed in finally, so the parser is released on both success and
                                // failure.
                                parser.close()
                            }
                        }

                        // 获取原native icon
                        if (DimenUtils.enabled) {
                            // Only the first launchable entry for the package under the current
                            // user is used.
                            val list = AppListProvider.getInstance(this).getAppList(targetComponent.packageName, UserHandleWrapper.current())
                            if (list.isNotEmpty()) {
                                val icon = (list[0] as LaunchableAppInfo).loadIconForDensity(resources.displayMetrics.densityDpi, this)
                                // The Adapter entry is added only when that icon is adaptive, and
                                // the drawable is kept on the activity.
                                if (icon is AdaptiveIconDrawable) {
                                    recentShapes.add(LabelItem("Adapter"))
                                    adaptiveIcon = icon
                                }
                            }
                        }
                    }

                    // 判断是否符合扩边要求
                    // 确保 iconShapeHelper 已初始化
                    iconShapeHelper
                    // A non-null result adds Expand and makes it the current theme; null leaves
                    // Expand out.
                    val bounds = DensityHelper.computeBounds(originBitmap)
                    if (bounds != null) {
                        LabelItem("Expand").let {
                            recentShapes.add(it)
                            themeInfo = it
                        }
                    }

                    // 添加背景修饰样式
                    val baseItem = LabelItem("Add base")
                    // Add base is always appended, after any Adapter and Expand entries.
                    recentShapes.add(baseItem)
                    val currentItem = if (bounds != null) themeInfo else baseItem
                    // themeInfo is set to each entry in turn so updatePreview renders every label
                    // with shapeItems[9]; it is then restored to currentItem, which is Expand when
                    // present, otherwise Add base.
                    for (item in recentShapes) {
                        themeInfo = item as LabelItem
                        updatePreview(shapeItems[9] as IconEditItem)
                    }
                    themeInfo = currentItem
                    selectedShape = IconEditItem(1, AdaptiveIconShape.ICON_SHAPE_SQUARE_SMALL_ROUND)

                    val requestComponent = componentName
                    if (requestComponent != null) {
                        // The request runs only when the table has a drawable for this component's
                        // string form; that name is passed as both request arguments, and
                        // useViewGroup is true only for an exact match with l_theme_calendar.
                        IconCache.iconMap[requestComponent.toString()]?.also {
                            val requestCallback = IconEditRequestCallback(this)
                            Request.fetchData(this, "https://cdn.example/bigicon/", it, it, requestCallback, IconEditThemeBean::class.java)
                            useViewGroup = TextUtils.equals("l_theme_calendar", it)
                        }
                    }
                    // The refresh is posted only after both lists have been filled.
                    runOnUiThread(IconEditTask(this, 1))
                }
                1 -> {
                    shapeAdapter.notifyDataSetChanged()
                    binding.shapeList.adapter?.notifyDataSetChanged()
                    binding.loadingView.visibility = View.GONE
                }
                2 -> {
                    binding.loadingView.visibility = View.GONE
                }
                3 -> {
                    binding.loadingView.visibility = View.GONE
                }
                4 -> {
                    // Pending bitmaps are the last entries of recentShapes, just added. For example,
                    // 10 shapes with 3 pending inserts positions 7 to 9.
                    var position = recentShapes.size - pendingBitmaps.size
                    var itemCount = pendingBitmaps.size
                    shapeAdapter.notifyItemRangeInserted(position, itemCount)
                }
                else -> {
                    // The net data replaced the pending entries, whose old count is gone, so the
                    // whole list is refreshed.
                    shapeAdapter.notifyDataSetChanged()
                }
            }
        }
    }
}
