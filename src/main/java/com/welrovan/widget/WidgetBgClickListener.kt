/*
 * Handles a tap on a background option and applies it to one of four targets, chosen by type.
 * Types 0 and 1 serialize a WidgetBgBean with Gson, store it as the widget theme for the target
 * view's widget id and reload that view. Type 2, set only by the folder constructor, stores or
 * clears a folder background in "folder_bg_pref" and applies it to the Folder. Any other type
 * stores a folder expand background and redraws the expand layout. Every branch dismisses the
 * dialog as its last step.
 */
package com.welrovan.widget

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.util.AppUtils
import com.google.gson.Gson
import com.t.kkwidget.WeatherWidgetView
import com.welrovan.Folder
import com.welrovan.FolderExpandLayout
import com.welrovan.FolderIcon
import com.t.launcher.folder.FolderBgBean
import com.t.launcher.folder.FolderExpandBgBean
import app.service.PrefsStore
import app.media.picker.PhotoPickerHelper
import prefs.PrefsCommitTask

/**
 * target and data swap roles between the constructors. The first keeps the view in target and the
 * bean in data; the folder one keeps the bean in target and the folder in data.
 */
class WidgetBgClickListener : View.OnClickListener {
    private val  type:Int
    private val context: Context
    private val target:Any
    private val data:Any
    private val dialog: Dialog

    //构造对象
    constructor(context: Context, target: FrameLayout, data: Any, dialog: Dialog, type:Int) {
        this.type = type
        this.context = context
        this.target = target
        this.data = data
        this.dialog = dialog
    }

    constructor(bean: FolderBgBean, context: Context, folder: Folder, dialog: Dialog) {
        this.type = 2
        this.target = bean
        this.context = context
        this.data = folder
        this.dialog = dialog
    }

    override fun onClick(v: View?) {
        when(type){
            0-> {
                //点击桌面天气设置壁纸
                val kkWidget = target as WeatherWidgetView
                val item = data as WidgetBgBean
                //1，修改桌面天气背景样式
                val wglClockview = Gson().toJson(item) //将item转换成json字符串
                // Themes are stored per widget id, so each widget instance keeps its own
                // background.
                AppUtils.setWeatherWidgetTheme(context, kkWidget.widgetId, wglClockview)
                kkWidget.reloadWidget()
                dialog.dismiss()
            }
            1->{
                //点击设置天气时钟壁纸
                val clockview = target as VivoWeatherClockView
                val item = data as WidgetBgBean
                //1，修改时钟背景样式
                val result = Gson().toJson(item) //将item转换成json字符串
                val widgetId = clockview.widgetId
                AppUtils.setWeatherWidgetTheme(context, widgetId, result)
                clockview.loadBackground()
                dialog.dismiss()
            }
            2->{
                val item = target as FolderBgBean
                val folder = data as Folder
                // An empty name clears the folder background. It posts a commit task for the key
                // in "folder_bg_pref" and applies a null bean, instead of storing JSON.
                if (item.name.length == 0){
                    val info = folder.folderInfo
                    val store = PrefsStore.getInstance(context)
                    // Keys are per folder, so a folder with id 7 uses "folder_bg_7".
                    val key = "folder_bg_" + info.id
                    val editor = store.getEditor("folder_bg_pref")
                    (store.listeners as java.util.HashMap<String, Int>)["folder_bg_pref"] = 0
                    (store.handler as async.MainHandler).post(PrefsCommitTask(0, editor, key))
                    folder.applyBackgroundBean(null)
                } else{
                    val info = folder.folderInfo
                    val result = Gson().toJson(item)
                    val key = "folder_bg_" + info.id
                    PrefsStore.getInstance(context)
                        .putStringValue("folder_bg_pref", key, result)
                    folder.applyBackgroundBean(item)
                }
                dialog.dismiss()
            }
            else->{
                val folderIcon = target as FolderIcon
                val item = data as FolderExpandBgBean
                val info = folderIcon.mFolderInfo
                val result = Gson().toJson(item) //将item转换成json字符串
                // This uses the same key pattern as folder backgrounds, but in the separate
                // "folder_expand_pref" file, so the two settings for one folder are kept apart.
                val key = "folder_bg_" + info.id  // 构建键
                PrefsStore.getInstance(context)
                    .putStringValue("folder_expand_pref", key, result)
                //通知展开view，重新绘制背景
                val mExpandLayout: FolderExpandLayout? = folderIcon.mExpandLayout
                mExpandLayout!!.bindBackground(item)
                // The folder id is converted to Int here for the color key, while the background
                // key above uses info.id as it is.
                val itemId = folderIcon.mFolderInfo.id.toInt()
                val store = PrefsStore.getInstance(context)
                val prefsName = PrefsStore.getPrefsName(context)
                // After the expand background is stored, a commit task is posted for
                // "folder_expand_bg_color_" plus the id in the default prefs file. The empty-name
                // folder case uses the same mechanism for its own key.
                val colorKey = PhotoPickerHelper.concatStringInt("folder_expand_bg_color_", itemId)
                val editor = store.getEditor(prefsName)
                (store.listeners as java.util.HashMap<String, Int>)[prefsName] = 0
                (store.handler as async.MainHandler).post(PrefsCommitTask(0, editor, colorKey))
                dialog.dismiss()
            }
        }
    }

}
