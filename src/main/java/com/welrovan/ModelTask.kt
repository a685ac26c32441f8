/*
 * Runs one of three launcher model jobs on whichever thread calls run(), with the job fixed by the
 * constructor used. The Launcher constructor passes four lists to bindItemsAdded. The
 * LauncherModel constructor places new items in free workspace cells, writes them to the database
 * and hands them on as a TaskDispatcher. The ContentResolver constructor deletes one item's row
 * and clears its cached and per-widget data. All six fields are stored as Any? and recast in
 * run(), so each constructor's argument order decides which casts succeed.
 */
package com.welrovan

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Process
import android.util.Log
import clock.ClockCache
import com.welrovan.widget.FlipWidgetView
import app.freestyle2.FreeStyleUtils
import app.icon.IconStore
import app.dispatch2.TaskDispatcher
import app.util.AppUtils
import app.launcher.util.LongSparseMap

class ModelTask private constructor(
    @JvmField val mode: Int, // 0 = bind items, 1 = add items to the workspace, else = delete an item
    @JvmField val payload: Any?,
    @JvmField val uri: Any?,
    @JvmField val context: Any?,
    @JvmField val info: Any?,
    @JvmField val model: Any?
) : Runnable {
    /**
     * Mode 1: payload holds the items to place, and uri is a second list whose non-emptiness alone
     * is enough to force the follow-up dispatch.
     */
    constructor(model: LauncherModel, context: Context, payload: ArrayList<*>, uri: ArrayList<*>, info: LauncherItemRef?) :
        this(1, payload, uri, context, info, model)
    /**
     * Mode 2: the resolver travels in payload, and info is the item whose row at uri is deleted.
     */
    constructor(resolver: ContentResolver, uri: Uri, context: Context, info: ItemInfo2, model: LauncherModel) :
        this(2, resolver, uri, context, info, model)
    /**
     * Mode 0: model carries the Launcher here, and the lists reach bindItemsAdded in payload, uri,
     * context, info order.
     */
    constructor(launcher: Launcher, payload: ArrayList<*>, uri: ArrayList<*>, context: ArrayList<*>, info: ArrayList<*>) :
        this(0, payload, uri, context, info, launcher)

    override fun run() {
        when (mode) {
            0 -> {
                (model as Launcher).bindItemsAdded(
                    payload as ArrayList<*>,
                    uri as ArrayList<ItemInfo2>,
                    context as ArrayList<ItemInfo2>,
                    info as ArrayList<*>
                )
            }
            1 -> {
                // Place each item in the first free cell, adding screens when none is left
                val addedItems = ArrayList<ItemInfo>()
                val usedScreens = ArrayList<Long>()
                val existingScreenIds = ArrayList<Long>()
                // Screen ids are taken from the values of the rank map, so existingScreenIds
                // follows that map's iteration order.
                val screenRanks = LauncherModel.loadScreenRanks(context as Context)
                for (entry in screenRanks.keys) {
                    existingScreenIds.add(screenRanks[entry] as Long)
                }
                // The whole placement loop holds sLock, the same lock the delete branch takes
                // while editing the model caches.
                synchronized(LauncherModel.sLock) {
                    for (item in payload as ArrayList<ItemInfo2?>) {
                        // An item is skipped if it is null or untitled, or if a shortcut with the
                        // same title and intent already exists. Adding a duplicate therefore
                        // places nothing.
                        if (item == null || item!!.title == null) continue
                        val title = item!!.title.toString()
                        val intent = item!!.getIntent()
                        if (LauncherModel.shortcutExists(context as Context, title, intent)) continue

                        var startScreen: Int
                        try {
                            // startScreen is 1 when any screen id is known and 0 when the list is
                            // empty.
                            startScreen = if (existingScreenIds.isNotEmpty()) 1 else 0
                        } catch (e: Exception) {
                            startScreen = 0
                        }
                        var pair = LauncherModel.findEmptyCell(context as Context, startScreen, existingScreenIds)
                        if (pair == null) {
                            val provider = LauncherAppState.launcherProvider
                            // The number of screens to create is startScreen + 1 minus the known
                            // screens, with a minimum of 1. With two known screens and startScreen
                            // 1 this is max(1, 0) = 1, and with none it is also 1. Each new id
                            // joins both the search list and usedScreens.
                            var count = Math.max(1, startScreen + 1 - existingScreenIds.size)
                            // Without a provider no screen is added, and the second search repeats
                            // the first.
                            if (provider != null) {
                                while (count > 0) {
                                    val screenId = provider.nextScreenId()
                                    existingScreenIds.add(screenId)
                                    usedScreens.add(screenId)
                                    count--
                                }
                            }
                            pair = LauncherModel.findEmptyCell(context as Context, startScreen, existingScreenIds)
                        }
                        // If no cell is found even after new screens are added, run returns at
                        // once. The remaining items are not placed, deleteItemsFromDb is not
                        // called and no dispatcher is sent. Items already written stay in the
                        // database.
                        if (pair == null) {
                            return
                        }

                        // An ItemInfo is used as is and an AppInfo is wrapped in a new ItemInfo.
                        // Any other type aborts the task with a RuntimeException.
                        val addItemInfo = item as? ItemInfo
                            ?: (item as? AppInfo)?.let { ItemInfo(it) }
                            ?: throw RuntimeException("Unexpected info type")

                        val screen = pair.first as Long
                        val cell = pair.second as IntArray
                        // pair.first is the screen id and pair.second holds the x and y cell. The
                        // item is stored with container -100.
                        LauncherModel.addItemToDb(context as Context, addItemInfo, -100L, screen, cell[0], cell[1])
                        addedItems.add(addItemInfo)
                    }
                }
                (model as LauncherModel).deleteItemsFromDb(context as Context, existingScreenIds)

                var hasAddedItems = false
                try {
                    hasAddedItems = addedItems.isNotEmpty()
                } catch (e: Exception) {
                }
                var noPendingItems = false
                try {
                    noPendingItems = (uri as ArrayList<*>).isEmpty()
                } catch (e: Exception) {
                }
                // Dispatch happens when at least one item was placed or the uri list is non-empty.
                // If every item was a duplicate and uri is empty, nothing is sent. If uri is not a
                // list, the failed cast leaves noPendingItems false, so dispatch still happens.
                if (hasAddedItems || !noPendingItems) {
                    // The dispatcher receives this task, the placed items, the value 3 and the ids
                    // of the screens created here.
                    val task = TaskDispatcher(this, addedItems, 3, usedScreens)
                    // On the loader thread the task is queued for the main thread instead of being run
                    // inline.
                    if (LauncherModel.loaderThread.threadId == Process.myTid()) {
                        (model as LauncherModel).mainQueue.enqueue(task, 0)
                    } else {
                        task.run()
                    }
                }
            }
            else -> {
                (payload as ContentResolver).delete(uri as Uri, null, null)
                // The database row and the dock entry are removed before sLock is taken; only the
                // cache edits run under the lock.
                LauncherModel.removeDockItem(context as Context, (info as ItemInfo2).id)
                synchronized(LauncherModel.sLock) {
                    // itemType decides the cache cleanup. Types 0, 1 and 6 leave workspaceItems;
                    // -4 and 2 are handled as folders; 4 and 5 leave appWidgets, and 5 also clears
                    // stored per-widget settings.
                    when ((info as ItemInfo2).itemType) {
                        0, 1, 6 -> {
                            ((model as LauncherModel).dataCache.workspaceItems as ArrayList<Any?>).remove(info as ItemInfo2)
                        }

                        -4, 2 -> {
                            // info is cast to FolderInfo here, so an item of type -4 or 2 that is
                            // not a FolderInfo throws ClassCastException.
                            LauncherModel.removeFolderData(context as Context, info as FolderInfo)
                            ((model as LauncherModel).dataCache.folders as LongSparseMap).remove((info as ItemInfo2).id)
                            val itemIdMap = (model as LauncherModel).dataCache.itemsIdMap as LongSparseMap
                            // Items whose container is this folder's id are only logged. They are
                            // not removed from itemsIdMap or moved anywhere.
                            for (i in 0 until itemIdMap.size()) {
                                val item = itemIdMap.valueAt(i) as ItemInfo2
                                if (item.container == (info as ItemInfo2).id) {
                                    Log.e("Launcher.Model", "deleting a folder (" + info + ") which still contains items (" + item + ")")
                                }
                            }
                            ((model as LauncherModel).dataCache.workspaceItems as ArrayList<Any?>).remove(info as ItemInfo2)
                        }

                        4 -> {
                            ((model as LauncherModel).dataCache.appWidgets as ArrayList<Any?>).remove(info as AppWidgetInfo)
                        }

                        5 -> {
                            val appWidgetInfo = info as AppWidgetInfo
                            // The settings are keyed by the item id as an Int; appWidgetId only
                            // selects which store to clear.
                            val widgetId = appWidgetInfo.id.toInt()
                            // 8087 clears icon files, 8091 the free-style config, and 8089 its
                            // entry in the switch_order file, which is opened with mode 4
                            // (MODE_MULTI_PROCESS). 8099–8101 clear the flip key. Other ids clear
                            // no extra settings. Every commit() writes synchronously.
                            if (appWidgetInfo.appWidgetId == 8087) {
                                IconStore(context as Context).deleteIconFiles(widgetId, context as Context)
                            } else if (appWidgetInfo.appWidgetId == 8091) {
                                FreeStyleUtils.clearConfig(widgetId, context as Context)
                            } else if (appWidgetInfo.appWidgetId == 8089) {
                                (context as Context).getSharedPreferences("switch_order", 4).edit().remove("" + widgetId).commit()
                            } else if (appWidgetInfo.appWidgetId == 8099 ||
                                appWidgetInfo.appWidgetId == 8100 ||
                                appWidgetInfo.appWidgetId == 8101) {
                                val defaultType = FlipWidgetView.DEFAULT_INDEX
                                (context as Context).getSharedPreferences("flip_widget_config_pref", 0).edit()
                                    .remove("flip_widget_cfg_widget_key_" + widgetId).commit()
                            } else if (appWidgetInfo.appWidgetId == 8090 ||
                                appWidgetInfo.appWidgetId == 8093) {
                                val clockCache = ClockCache.colorGroups
                                (context as Context).getSharedPreferences("widget_cfg_pref_name", 0).edit()
                                    .remove("pref_widget_clock_theme_key" + widgetId).commit()
                                AppUtils.removeWidgetColor(widgetId, context as Context)
                            } else if (appWidgetInfo.appWidgetId == 8083 ||
                                appWidgetInfo.appWidgetId == 8094 ||
                                appWidgetInfo.appWidgetId == 8095 ||
                                appWidgetInfo.appWidgetId == 8106) {
                                // Clock ids (8090, 8093) and weather ids (8083, 8094, 8095, 8106)
                                // remove different theme key prefixes, but both also drop the
                                // color list through removeWidgetColor.
                                val clockCache = ClockCache.colorGroups
                                (context as Context).getSharedPreferences("widget_cfg_pref_name", 0).edit()
                                    .remove("pref_weather_widget_theme_key" + widgetId).commit()
                                AppUtils.removeWidgetColor(widgetId, context as Context)
                            }
                            ((model as LauncherModel).dataCache.appWidgets as ArrayList<Any?>).remove(info as AppWidgetInfo)
                        }
                    }
                    ((model as LauncherModel).dataCache.itemsIdMap as LongSparseMap).remove((info as ItemInfo2).id)
                    // Every item type leaves itemsIdMap and the icon blob map here, even one that no branch
                    // above matched.
                    LauncherModel.shortcutMap.remove(info as ItemInfo2)
                }
            }
        }
    }
}
