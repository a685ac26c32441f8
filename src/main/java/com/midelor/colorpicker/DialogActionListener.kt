/*
 * Handles a dialog button click by running one of several actions chosen by typ, with obj1 and
 * obj2 cast to whatever that action expects, so a mismatched pair fails with ClassCastException
 * only at click time. Branch 1 is the bulk of the code: it saves the title and icon from an
 * EditInfoDialog to the launcher database, IconStore, the icon cache, workspace views, the
 * all-apps lists and the search index. Other branches forward a picked colour to a callback, a
 * listener or a ColorPickerDialog, set a preference flag, open a store page, pass the click to
 * GmailUnreadPreFragment, or clean a named backup folder. No state is kept between clicks beyond
 * the three constructor values.
 */
package com.midelor.colorpicker

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.d_2
import com.lib.jalraro.views.ColorGradientPickerLayout
import com.welrovan.AppInfo
import com.welrovan.AppSection
import com.welrovan.BubbleTextView
import com.welrovan.DeviceProfile
import com.welrovan.EditInfoDialog
import com.welrovan.EditModePagedView
import com.welrovan.FolderIcon
import com.welrovan.FolderInfo
import com.welrovan.IconUtils
import com.welrovan.ItemInfo
import com.welrovan.ItemInfo2
import com.welrovan.LauncherAppState
import com.welrovan.LauncherConfig
import com.welrovan.LauncherModel
import com.t.launcher.cool.R
import com.t.launcher.setting.fragment.GmailUnreadPreFragment
import app.icon.IconStore
import app.launcher.util.ComponentKey2
import app.launcher.util.FileUtils
import app.pinyin.PinyinHelper
import app.jalraro.util.EffectUtils
import colorpicker.ColorPickerDialog
import colorpicker.ColorPickerListener
import launcher.apps.UserHandleWrapper
import search.SearchIndex
import search.SearchTokenizer
import java.io.File
import java.io.IOException

/**
 * The meaning of obj1 and obj2 depends entirely on typ; each branch of onClick documents or
 * implies its own pair, and only branch 0 tolerates a null obj1.
 */
class DialogActionListener(
    val typ: Int, val obj1: Any?, val obj2: Any?
) : DialogInterface.OnClickListener {

    /**
     * which is only passed on in branch 4, and dialog is used only in branches 4 and 5; every
     * other branch ignores both arguments.
     */
    @SuppressLint("CommitPrefEdits")
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (typ) {
            // typ 0: obj1 is an optional ColorChangedListener (null does nothing), and obj2 is the
            // ColorPickerLayout to read.
            0 -> {
                (obj1 as ColorChangedListener?).let {
                    if (it != null) {
                        val picker = obj2 as ColorPickerLayout
                        it.onColorChanged(picker.colorPanel.getColor())
                    }
                }
            }
            // typ 1: obj1 is the EditInfoDialog being confirmed and obj2 the EditText holding the
            // entered title.
            1 -> {
                (obj1 as EditInfoDialog).let {
                    val text = obj2 as EditText
                    val title = text.text.toString()
                    // iconChanged is true whenever the entered text differs from originalTitle,
                    // whatever happened to the icon, and is stored on the dialog so the folder
                    // branch can read it back.
                    val iconChanged = it.originalTitle != title
                    it.iconChanged = iconChanged
                    val item = it.itemInfo
                    val view = it.contentView
                    val launcher = it.launcher

                    when {
                        // ItemInfo and AppInfo share this branch, FolderInfo gets its own only
                        // when the title changed or an icon was set, and any other item goes
                        // straight to the cleanup after the when.
                        item is ItemInfo || item is AppInfo -> {

                            // The editItem label lets a drawable with no bitmap abort the database
                            // and view updates, while the search index update and dialog cleanup
                            // below still run.
                            run editItem@{
                                var bitmap: Bitmap? = null
                                // Nothing is written unless the title changed, an icon was set or
                                // checked is on; checked forces both the title and the icon to be
                                // saved.
                                if (item != null && (iconChanged || it.iconSet || it.checked)) {
                                    if (item is ItemInfo) {
                                        if (it.iconSet || it.checked) {
                                            // item.icon receives a mutable ARGB_8888 copy rather
                                            // than the drawable's own bitmap.
                                            val drawable = it.iconView.drawable as BitmapDrawable
                                            bitmap = drawable.bitmap ?: return@editItem
                                            bitmap =
                                                bitmap.copy(Bitmap.Config.ARGB_8888, true)
                                            item.icon = bitmap
                                        }
                                        // The title, database and view updates for an ItemInfo
                                        // need contentView to be a BubbleTextView; otherwise only
                                        // item.icon may have changed before the shared refresh
                                        // below.
                                        if (view != null && view is BubbleTextView) {
                                            item.title = title
                                            view.applyShortcutInfo(item, null)

                                            var result: Boolean
                                            val packageName = item.packageName
                                            val className = item.className
                                            // saveString's result gates the title and icon writes
                                            // below. An item with empty package and class names
                                            // still counts as saved when its intent URI has the
                                            // launcher's package as scheme or host, or uses the
                                            // tel scheme.
                                            result = IconStore.getInstance(launcher)
                                                .saveString(packageName, className, title)
                                            if (packageName == "" && className == "") {
                                                val data = item.intent.data
                                                if (data != null) {
                                                    val scheme = data.scheme
                                                    val host = data.host
                                                    if (TextUtils.equals(
                                                            scheme,
                                                            launcher.packageName
                                                        ) || TextUtils.equals(
                                                            host,
                                                            launcher.packageName
                                                        ) || TextUtils.equals(
                                                            scheme,
                                                            "tel"
                                                        )
                                                    ) {
                                                        result = true
                                                    }
                                                }
                                            }

                                            val values = ContentValues()
                                            // && binds tighter than ||, so the title is stored
                                            // when saveString succeeded and the title changed, or
                                            // whenever checked is set.
                                            if (result && iconChanged || it.checked) {
                                                values.put(
                                                    "title", title
                                                )
                                            }

                                            if (result && it.iconSet || it.checked) {
                                                val drawable =
                                                    it.iconView.drawable as BitmapDrawable?
                                                if (drawable != null) {
                                                    val iconCopy =
                                                        drawable.bitmap.copy(Bitmap.Config.ARGB_8888, true)
                                                    // The bitmap goes to IconStore's file store only
                                                    // when checked is on or editType is 3, independently
                                                    // of how the database row is written below.
                                                    if (it.checked || it.editType == 3) {
                                                        IconStore.saveBitmap(
                                                            iconCopy, packageName, className
                                                        )
                                                    }
                                                    val toBytes = IconUtils.toBytes(iconCopy)
                                                    // With checked on, or when IconUtils.toBytes returns
                                                    // null, the row gets iconType 0 with no bytes, and
                                                    // the same values go to every workspace view showing
                                                    // this intent. Otherwise the row gets iconType 1
                                                    // with the encoded bytes.
                                                    if (it.checked || toBytes == null) {
                                                        values.put(
                                                            "iconType",
                                                            0
                                                        )
                                                        val workspace = launcher.workspace
                                                        if (workspace != null) {
                                                            val shortcuts =
                                                                workspace.iconViewsFor(
                                                                    item.intent
                                                                )
                                                            // Each workspace copy of the shortcut is updated on
                                                            // its own; an exception from a cast or from the
                                                            // update for one view is dropped, so the remaining
                                                            // views are still processed.
                                                            for (i in shortcuts.indices) {
                                                                try {
                                                                    LauncherModel.updateItemInDb(
                                                                        launcher,
                                                                        values,
                                                                        (shortcuts[i] as View).tag as ItemInfo
                                                                    )
                                                                } catch (e: Exception) {
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        values.put(
                                                            "iconType",
                                                            1
                                                        )
                                                        values.put(
                                                            "icon", toBytes
                                                        )
                                                    }
                                                }
                                            }
                                            // The item's own row is written even if values is
                                            // empty, for example when only the icon changed,
                                            // saveString returned false and checked is off.
                                            LauncherModel.updateItemInDb(launcher, values, item)
                                            if (view.isAllApps) {
                                                view.allAppsDrawable = null
                                                view.isAllApps = false
                                            }
                                        }
                                    } else if (item is AppInfo) {
                                        // For an app, the database only receives the icon, and
                                        // only on workspace shortcuts with the same intent; the
                                        // title reaches the icon cache and the views further down.
                                        if (it.iconSet || it.checked) {
                                            val drawable = it.iconView.drawable as BitmapDrawable
                                            val source = drawable.bitmap ?: return@editItem
                                            bitmap = source.copy(Bitmap.Config.ARGB_8888, true)
                                        }

                                        val cn = item.componentName
                                        val packageName = cn.packageName
                                        val className = cn.className
                                        var result: Boolean
                                        result = IconStore.getInstance(launcher)
                                            .saveString(packageName, className, title)
                                        // An app with empty package and class names is treated as
                                        // not saved, so its icon is written only when checked is
                                        // on.
                                        if (packageName == "" && className == "") result = false

                                        val values = ContentValues()
                                        if (result && it.iconSet || it.checked) {
                                            val drawable = it.iconView.drawable as BitmapDrawable?
                                            if (drawable != null) {

                                                val copy = drawable.bitmap.copy(Bitmap.Config.ARGB_8888, true)
                                                // Unlike the ItemInfo path, whenever a drawable is
                                                // present here the bitmap is stored in IconStore and
                                                // rows get iconType 0 without inline bytes.
                                                IconStore.saveBitmap(copy, packageName, className)
                                                values.put(
                                                    "iconType",
                                                    0
                                                )

                                                val workspace = launcher.workspace
                                                if (workspace != null) {
                                                    val shortcuts = workspace.iconViewsFor(item.intent)
                                                    for (i in shortcuts.indices) {
                                                        try {
                                                            LauncherModel.updateItemInDb(
                                                                launcher,
                                                                values,
                                                                (shortcuts[i] as View).tag as ItemInfo
                                                            )
                                                        } catch (e: Exception) {
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Reached for both item types unless editItem returned early.
                                    // bitmap is null when no icon was set, so views then keep
                                    // their drawable and only their text changes.
                                    val intent = item.intent
                                    val component = intent.component
                                    // The icon cache entry and matching workspace views are
                                    // refreshed for every AppInfo, but for an ItemInfo only when
                                    // checked is on.
                                    if (it.checked || item is AppInfo) {
                                        val ck = ComponentKey2(
                                            component, UserHandleWrapper.current()
                                        )
                                        // The cache entry is keyed by the intent's component and
                                        // the current user handle, and receives the new bitmap or
                                        // null along with the title.
                                        it.iconCache.updateEntry(
                                            ck, bitmap, title
                                        )
                                        val workspace = launcher.workspace
                                        if (workspace != null) {
                                            val shortcuts = workspace.iconViewsFor(item.intent)
                                            for (i in shortcuts.indices) {
                                                // Null entries, views that are not BubbleTextView
                                                // and views without an ItemInfo tag are skipped, so
                                                // only shortcut icons get the new drawable and text.
                                                if (shortcuts[i] == null) continue
                                                if (shortcuts[i] !is BubbleTextView) continue
                                                val icon = shortcuts[i] as BubbleTextView
                                                val tag = icon.tag as ItemInfo?
                                                if (tag != null) {
                                                    if (bitmap != null) {
                                                        val deviceProfile =
                                                            LauncherAppState.getInstance(icon.context).dispatcher.target as DeviceProfile
                                                        // -101 is the hotseat container
                                                        if (tag.container == -101L) {
                                                            icon.setCompoundDrawables(
                                                                null,
                                                                LauncherConfig.createIconDrawable(
                                                                    3, icon.context, bitmap
                                                                ),
                                                                null,
                                                                null
                                                            )
                                                        } else {
                                                            icon.setCompoundDrawables(
                                                                null,
                                                                LauncherConfig.createIconDrawable(
                                                                    1, icon.context, bitmap
                                                                ),
                                                                null,
                                                                null
                                                            )
                                                        }
                                                        // Padding is reapplied after the drawable swap,
                                                        // using the DeviceProfile taken from
                                                        // LauncherAppState's dispatcher target, and the
                                                        // tag's icon is set to match what is shown.
                                                        icon.applyLayoutPadding(deviceProfile)
                                                        tag.icon = bitmap
                                                    }
                                                    icon.text = title
                                                }
                                            }
                                        }
                                    }

                                    // With checked on or editType 3, the first app whose component
                                    // equals the intent's component gets the new title, plus the
                                    // bitmap if there is one and it is not recycled. This applies
                                    // in the flat all-apps list and again in each section.
                                    if (it.checked || it.editType == 3) {
                                        val appsCustomizePagedView =
                                            launcher.appsPagedView
                                        if (component != null) {
                                            val appInfos =
                                                appsCustomizePagedView.allAppItems as ArrayList<AppInfo>
                                            for (app in appInfos) {
                                                val appComponent = app.componentName
                                                // ComponentName.compareTo returns 0 only when both
                                                // package and class names are equal; any other app
                                                // is skipped.
                                                if (appComponent.compareTo(component) != 0) continue

                                                if (bitmap != null && !bitmap.isRecycled) {
                                                    app.iconBitmap = bitmap
                                                }
                                                app.title = title
                                                break
                                            }
                                            val appSections =
                                                appsCustomizePagedView.appSections
                                            for (appSection in appSections) {
                                                // The labelled break leaves only the current
                                                // section's loop, so an app listed in several
                                                // sections is updated in each of them.
                                                breaks@ for (app in (appSection as AppSection).apps as ArrayList<AppInfo>) {
                                                    val appComponent = app.componentName
                                                    if (appComponent.compareTo(component) != 0) continue
                                                    if (bitmap != null && !bitmap.isRecycled) {
                                                        app.iconBitmap = bitmap
                                                    }
                                                    app.title = title
                                                    break@breaks
                                                }
                                            }
                                        }
                                        // refreshTabs runs even when component is null and no list
                                        // entry was touched.
                                        launcher.appsPagedView.refreshTabs()
                                    }
                                }
                            }

                            // When checked is on, the search entries for the package are rebuilt:
                            // rows for the package are deleted first, then the pinyin form of the
                            // title is tokenized and one row per token is inserted with the title
                            // and package name.
                            if (it.checked) {
                                val packageName: String?
                                if (item is ItemInfo) {
                                    packageName = item.packageName
                                } else if (item is AppInfo) {
                                    packageName = item.componentName.packageName
                                } else {
                                    packageName = null
                                }
                                SearchIndex.getInstance(launcher)
                                    .delete(packageName)
                                val input =
                                    PinyinHelper.getInstance().toPinyin(title).toString().trim()
                                val entries = SearchTokenizer.tokenize(input)
                                for (i in entries.indices) {
                                    SearchIndex.getInstance(launcher)
                                        .insert(title, packageName, entries[i] as String?)
                                }
                            }
                        }
                        // For a folder, a set icon is shown on the preview background with 10 px
                        // padding on each side, a new title goes to the folder icon and its name
                        // field, and the row receives the title and icon values that apply.
                        item is FolderInfo && (iconChanged || it.iconSet) -> {
                            if (it.iconSet) {
                                val bitmap = (it.iconView.drawable as BitmapDrawable).bitmap
                                    .copy(Bitmap.Config.ARGB_8888, true)
                                // This requires contentView to hold a preview_background
                                // ImageView; a null view throws here.
                                val preview = view!!.findViewById<ImageView>(R.id.preview_background)
                                preview.setPadding(10, 10, 10, 10)
                                preview.setImageBitmap(bitmap)
                            }
                            if (it.iconChanged) {
                                item.title = title
                                val icon = view as FolderIcon
                                icon.onMessage(title)
                                icon.mFolder.nameEditText.setText(title)
                            }
                            val values = ContentValues()
                            if (it.iconChanged) {
                                values.put("title", title)
                            }
                            if (it.iconSet) {
                                val drawable = it.iconView.drawable as BitmapDrawable?
                                if (drawable != null) {
                                    val bitmap = drawable.bitmap.copy(Bitmap.Config.ARGB_8888, true)
                                    val toBytes = IconUtils.toBytes(bitmap)
                                    // A custom folder icon is stored inline as iconType 2 only
                                    // when checked is off and encoding succeeded. Otherwise the
                                    // row is reset to iconType 0 with a null icon, and the
                                    // folder's custom-icon flag is cleared.
                                    if (!it.checked && toBytes != null) {
                                        values.put("iconType", 2)
                                        values.put("icon", toBytes)
                                        item.hasCustomIcon = true
                                        item.customIcon = bitmap
                                    } else {
                                        values.put("iconType", 0)
                                        values.putNull("icon")
                                        item.hasCustomIcon = false
                                    }
                                }
                            }
                            LauncherModel.updateItemInDb(launcher, values, item)
                        }
                    }
                    // Cleanup runs for every item type: checked is cleared, the launcher's current
                    // edit dialog drops its preview bitmap and is detached, and any resolved icon
                    // is released.
                    it.checked = false
                    val editInfoDialog = launcher.editInfoDialog
                    if (editInfoDialog != null) {
                        val iconView = editInfoDialog.iconView
                        if (iconView != null) {
                            iconView.setImageBitmap(null)
                        }
                        launcher.editInfoDialog = null
                    }
                    if (it.resolvedIcon != null) {
                        it.resolvedIcon = null
                    }
                }
            }
            // typ 2: obj1 must be an EditModePagedView, although only obj2, the SharedPreferences,
            // is used; commit writes the flag synchronously before the click returns.
            2 -> {
                (obj1 as EditModePagedView).let {
                    val pref = obj2 as SharedPreferences
                    pref.edit().putBoolean("KEY_EVER_INTRO_SUPER_FOLDER", true)
                        .commit()
                }
            }
            // typ 3: obj1 is an Activity and obj2 a package name, whose store page d_2.openStorePage opens.
            3 -> {
                (obj1 as Activity).let {
                    d_2.openStorePage(it, obj2 as String)
                }
            }
            // typ 4: obj1 is the fragment and obj2 an optional String array; the dialog and the
            // pressed button are handed unchanged to
            // GmailUnreadPreFragment.runPermissionDialogAction.
            4 -> {
                (obj1 as GmailUnreadPreFragment).let {
                    GmailUnreadPreFragment.runPermissionDialogAction(it, obj2 as Array<String>?, dialog, which)
                }
            }
            // typ 5: obj1 is the EditText with a folder name and obj2 the Activity used for
            // toasts. An empty name only shows a toast and leaves the dialog open.
            5 -> {
                (obj1 as EditText).let {
                    val activity: Activity = obj2 as Activity
                    if (TextUtils.isEmpty(it.text)) {
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.pref_file_name_not_none),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // The folder is the backup directory joined with the entered name. On any
                        // exception an error toast is shown and that same folder is deleted
                        // recursively; the dialog is dismissed whether or not cleanup succeeded.
                        try {
                            EffectUtils.cleanOldBackups(
                                FileUtils.getBackupDir() + File.separator + it.text
                            )
                            Toast.makeText(
                                activity,
                                activity.getString(R.string.pref_success),
                                Toast.LENGTH_SHORT
                            ).show()
                        } catch (e: IOException) {
                            Toast.makeText(
                                activity,
                                activity.getString(R.string.pref_error),
                                Toast.LENGTH_SHORT
                            ).show()
                            EffectUtils.deleteRecursively(
                                FileUtils.getBackupDir() + File.separator + it.text
                            )
                        } catch (e: Exception) {
                            Toast.makeText(
                                activity,
                                activity.getString(R.string.pref_error),
                                Toast.LENGTH_SHORT
                            ).show()
                            EffectUtils.deleteRecursively(
                                FileUtils.getBackupDir() + File.separator + it.text
                            )
                        }
                        dialog!!.dismiss()
                    }
                }
            }
            // typ 6 and 7 both pass an Int colour to a Function1<Int, Unit> callback: 6 reads it
            // from a ColorPickerLayout's panel, 7 from a ColorGradientPickerLayout's selection.
            6 -> {
                (obj1 as kotlin.jvm.functions.Function1<Int, Unit>).let {
                    it.invoke(
                        (obj2 as ColorPickerLayout).colorPanel.getColor()
                    )
                }
            }
            7 -> {
                (obj1 as kotlin.jvm.functions.Function1<Int, Unit>).let {
                    it.invoke((obj2 as ColorGradientPickerLayout).selectedColor)
                }
            }
            else -> {
                (obj1 as ColorPickerDialog).let { pickerDialog ->
                    val color = (obj2 as ColorPickerLayout).colorPanel.getColor()
                    // In the default branch obj1 is the ColorPickerDialog and obj2 its
                    // ColorPickerLayout. The colour goes to the dialog's listener and also to its
                    // target fragment when that fragment implements ColorPickerListener, so both
                    // can be notified for one click.
                    val mListener: ColorPickerListener? = pickerDialog.listener

                    if (mListener != null) {
                        mListener.onColorChanged(color)
                    }

                    if (pickerDialog.targetFragment is ColorPickerListener) {
                        (pickerDialog.targetFragment as ColorPickerListener).onColorChanged(color)
                    }
                    if (color != pickerDialog.selectedColor) {
                        pickerDialog.selectedColor = color
                        // Redraw palette to show checkmark on newly selected color before
                        // dismissing.
                        pickerDialog.palette?.populate(pickerDialog.selectedColor, pickerDialog.colors)
                    }
                    // Splitting into channels and recombining with Color.argb gives back the same
                    // int, e.g. 0xFF336699 splits to 255, 51, 102, 153 and recombines unchanged.
                    val alpha = Color.alpha(color)
                    val red = Color.red(color)
                    val green = Color.green(color)
                    val blue = Color.blue(color)
                    val value: Int = Color.argb(alpha, red, green, blue)
                    // The saved string is the new colour followed by comma-separated recent
                    // colours. The loop breaks after index 4, so at most five recent colours
                    // follow, six values in all.
                    val builder = StringBuilder()
                    builder.append(value)
                    pickerDialog.recentColors?.let {
                        for ((i, value) in it.withIndex()) {
                            builder.append(",").append(value)
                            if (i > 3) {
                                break
                            }
                        }
                        // Recent colours are written only while the dialog is attached to an
                        // activity, but the dialog is dismissed either way.
                        pickerDialog.activity?.let {
                            PreferenceManager.getDefaultSharedPreferences(it).edit()
                                .putString("colorpicker.selected.recent_colors", builder.toString()).commit()
                        }
                        pickerDialog.dismiss()
                    } ?: let {
                        pickerDialog.activity?.let {
                            PreferenceManager.getDefaultSharedPreferences(it).edit()
                                .putString(
                                    "pref_control_center_button_color",
                                    builder.toString()
                                ).commit()
                        }
                    }
                }
            }
        }
    }

}
