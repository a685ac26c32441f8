/*
 * Routes many unrelated click actions through one View.OnClickListener. The integer actionId picks
 * a branch in onClick, and the two untyped fields, data and context, carry whatever objects that
 * branch casts them to. Callers must pair each actionId with the object types its branch expects,
 * because the branches cast data and context directly and a mismatch throws ClassCastException
 * only when the view is clicked. Branches open dialogs and pickers, launch activities and apps,
 * write preferences, start a GIF download and animate a highlight ring in the app drawer. Any
 * actionId outside 0 to 28 takes the else branch, which reloads an image in the wallpaper crop
 * screen.
 */
package app.click

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import app.billing.BillingPurchase
import app.wallpaper4.ColorPickerChangeListener
import app.wallpaper4.ColorPickerHolder
import app.colorscheme.ColorSchemeAdapter
import app.dialog.DialogClickHandler
import app.widget6.FloatingEventReceiver
import app.gallery.adapter.ImageSelectionHandler
import app.gallery.ui.ImageSelectionListener
import app.icon.IconStore
import app.iconpicker.binding.RecyclerBinding
import app.launcher.controller.PhotoRecord
import app.launcher.util.AdRewardAction
import app.launcher.util.LongSparseMap
import app.jalraro.util.EffectUtils
import app.notify.AppListAdapter
import photoframe.AppConstants
import rahmen.RahmenItem
import rahmen.SelectRahmenHolder
import app.search.adapter.RecentAppViewHolder
import app.search.adapter.RecentAppsAdapterHolder
import app.search.adapter.SearchHotWordHolder
import app.search.adapter.SearchHotWordViewHolder
import app.search.adapter.WebsiteHolder
import app.search.adapter.WebsiteViewHolder
import app.search.model.RecentAppItem
import app.search.model.WebsiteItem
import app.switchwidget.SwitchWidgetHostView
import app.util.AppUtils
import util.DimenUtils
import app.widget5.HomeFragment
import app.widget5.MineFragment
import app.widget5.WidgetAdapter
import app.widget5.WidgetAdapter2
import com.android.customization.model.color.ColorOption
import com.android.customization.model.color.ColorSectionController
import com.android.wallpaper.module.PhotoFrameEntry
import com.android.wallpaperpicker.WallpaperCropActivity
import com.collection.dalnorio.MainActivity
import com.collection.dalnorio.customview.DatePickedListener
import com.collection.widgetbox.customview.DismissClickListener
import com.collection.dalnorio.customview.EventRepeatView
import com.collection.widgetbox.customview.MultiActionClickListener
import com.collection.dalnorio.customview.TargetDateView
import com.collection.dalnorio.edit.EditActivity
import com.collection.widgetbox.view.NumberPickerView
import com.example.emoji2.activitys.EmojiShareActivity
import com.example.search.model.HotWordInfo
import com.android.colorpicker.ColorPickerPreference
import com.gallery.imageselector.entry.Image
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.switchmaterial.SwitchMaterial
import com.midelor.photoframe.NewCropPhotoActivity
import com.t.kkwidget.TextClockView
import com.t.kkwidget.clock.ClockView
import com.welrovan.AnimatorEndListener
import com.welrovan.AppInfo
import com.welrovan.AppsCustomizePagedView
import com.welrovan.AppsSearchAdapter
import com.welrovan.AppsSearchView
import com.welrovan.CellLayout
import com.welrovan.EditInfoDialog
import com.welrovan.EditModeTabHost
import com.welrovan.FeatureFlags
import com.welrovan.IconCellLayout
import com.welrovan.AppListEntry
import com.welrovan.IconThemeClickListener
import com.welrovan.IndicatorIcon
import com.welrovan.ItemInfo2
import com.welrovan.Launcher
import com.welrovan.LauncherApplication
import com.welrovan.LauncherIconAdapter
import com.welrovan.LauncherKKWidgetHostView
import com.app.draggablegridviewpager.PageIndicatorMarker
import com.welrovan.SearchRingView
import com.welrovan.SwitchAnimatorListener
import com.t.launcher.cool.R
import com.t.launcher.setting.pref.DrawerSortingActivity
import com.t.switchwidget.SettingSwitchActivity
import com.umeng.analytics.MobclickAgent
import com.dalnorio.lib.base.bean.WidgetCfgBean
import emoji.adapter.EmojiAdapter
import emoji.adapter.EmojiViewHolder
import emoji.model.EmojiItem
import emoji.task.EmojiGifDownloadTask
import java.io.File
import java.net.URL
import java.util.Objects

/**
 * Holds no state beyond its three final fields, so one instance repeats the same action with the
 * same objects on every click.
 */
class ActionClickListener : View.OnClickListener {
    /**
     * Chooses the branch in onClick: values 0 to 28 each have their own branch, and every other
     * value falls through to the else branch.
     */
    @JvmField
    val actionId: Int
    /**
     * Despite its name, holds whatever second object a branch needs: a Context in some branches,
     * but also an EditText, a view holder, an Image, a Uri, a package name String, a
     * purchase-related listener or a list of Int values.
     */
    @JvmField
    val context: Any?
    @JvmField
    val data: Any?

    constructor(actionId: Int, context: Context, data: Any?) {
        // This overload requires a real Context as the second argument and stores it in context;
        // data comes third.
        this.actionId = actionId
        this.context = context
        this.data = data
    }

    /**
     * Here data comes before context and context may be any object, so the argument order, not the
     * argument types, decides which field receives which object.
     */
    constructor(actionId: Int, data: Any?, context: Any?) {
        this.actionId = actionId
        this.data = data
        this.context = context
    }

    /**
     * Dispatches on actionId. Only branches 10 and 18 use the clicked view: 10 reads and sets its
     * selected state, and 18 reads its checked state.
     */
    override fun onClick(view: View) {
        when (actionId) {
            // data must be a ColorItemAdapter; its activity takes context as the stroke
            // configuration and then saves. A null context stores null before the save.
            0 -> {
                val it = this.data as ColorItemAdapter
                val state = it.activity
                state.strokeConfig = this.context as GradientParams?
                state.saveEffect()
            }
            // Handles a tap on an emoji row: an emoji already on disk is opened for sharing,
            // otherwise its GIF is downloaded into the row.
            1 -> {
                val emojiAdapter = this.data as EmojiAdapter
                // fragment.activity is null while the fragment is detached, and the whole branch
                // then does nothing.
                val context = emojiAdapter.fragment.activity
                if (context != null) {
                    val emojiViewHolder = this.context as EmojiViewHolder
                    // The holder's current adapter position indexes items, and the url, name and
                    // category all come from that same EmojiItem.
                    val adapterPosition = emojiViewHolder.adapterPosition
                    val gifUrl = (emojiAdapter.items[adapterPosition] as EmojiItem).url
                    val name = (emojiAdapter.items[adapterPosition] as EmojiItem).name
                    // A downloaded GIF opens in EmojiShareActivity by file name with a .GIF
                    // suffix; for example, the name smile gives the extra ShowGifName = smile.GIF,
                    // along with the item's category.
                    if (emojiAdapter.isDownloaded(name)) {
                        val intent = Intent(context, EmojiShareActivity::class.java)
                        intent.putExtra("ShowGifName", "$name.GIF")
                        intent.putExtra("category", (emojiAdapter.items[adapterPosition] as EmojiItem).category)
                        context.startActivity(intent)
                        com.bumptech.glide.f.reportEvent(context, "emoji_click_to_view_an_emoji")
                    } else {
                        // On the download path the event is recorded with the category before the
                        // network check, so it is recorded even when the download never starts.
                        com.bumptech.glide.f.reportEvent(
                            context, "emoji_click_to_download_an_emoji_p", (emojiAdapter.items[adapterPosition] as EmojiItem).category
                        )
                        // activeNetworkInfo is null when no network is active; both a null value
                        // and an unavailable network show the No network toast instead of
                        // downloading.
                        val activeNetworkInfo: NetworkInfo? =
                            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
                        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable) {
                            val view2 = emojiViewHolder.root
                            val emojiGifDownloadTask = EmojiGifDownloadTask()
                            emojiGifDownloadTask.progress = 0
                            // GIFs are stored in a hidden .EmojiGif folder under the app's
                            // external files directory; mkdir creates only that last folder level.
                            val sb = StringBuilder()
                            sb.append(context.getExternalFilesDir(null))
                            sb.append("/.EmojiGif/")
                            val file = File(sb.toString())
                            if (!file.exists()) {
                                file.mkdir()
                            }
                            // The target file takes the last segment of the URL's file part; for
                            // example, a URL whose path is /b/cat.gif is saved as
                            // .EmojiGif/cat.gif. A malformed URL only prints its stack trace, and
                            // execution continues.
                            try {
                                emojiGifDownloadTask.url = URL(gifUrl)
                                emojiGifDownloadTask.file = File(file, File(emojiGifDownloadTask.url.file).name)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // The row's progress bar, play icon, download icon and progress
                            // background are looked up in the holder's root and stored on the task
                            // before it runs.
                            emojiGifDownloadTask.progressBar = view2.findViewById<View>(R.id.progress) as ProgressBar
                            emojiGifDownloadTask.playView = view2.findViewById<View>(R.id.play) as ImageView
                            emojiGifDownloadTask.downloadView = view2.findViewById<View>(R.id.download) as ImageView
                            emojiGifDownloadTask.progressBackground = view2.findViewById<View>(R.id.progress_bg) as RelativeLayout
                            // execute is called with an empty vararg array, so the task receives
                            // no parameters and works from the fields set above.
                            emojiGifDownloadTask.execute(*arrayOfNulls<Void>(0))
                        } else {
                            Toast.makeText(context, "No network.", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            // Opens a bottom sheet listing the light colour scheme of the first section option.
            // Nothing opens if the call on sectionOptions returns false or if that scheme is null.
            2 -> {
                val colorSectionController = this.data as ColorSectionController
                if (com.bumptech.glide.f.H(colorSectionController.sectionOptions)) {
                    val activity: Activity = this.context as Activity
                    val lightColorScheme = (colorSectionController.sectionOptions[0] as ColorOption).mLightColorScheme
                    if (lightColorScheme != null) {
                        val bottomSheetDialog = BottomSheetDialog(activity)
                        val recyclerBinding = RecyclerBinding.inflate(activity.layoutInflater)
                        bottomSheetDialog.setContentView(recyclerBinding.root)
                        // Orientation 1 is LinearLayoutManager.VERTICAL, and false means the list
                        // is not reversed.
                        val linearLayoutManager = LinearLayoutManager(activity, 1, false)
                        val recyclerView = recyclerBinding.recyclerView
                        recyclerView.layoutManager = linearLayoutManager
                        bottomSheetDialog.show()
                        // The adapter is attached after show(), to the RecyclerView already placed
                        // in the sheet's content.
                        recyclerView.adapter = ColorSchemeAdapter(lightColorScheme)
                    }
                }
            }
            // Shows a dialog with a number picker for the repeat mode of the EventRepeatView in
            // data. The choices are picker values 0 to 3, matching the four labels in order.
            3 -> {
                val eventRepeatView = this.data as EventRepeatView
                val context3 = this.context as Context
                val alertDialogBuilder = AlertDialog.Builder(context3)
                val inflate = LayoutInflater.from(context3).inflate(R.layout.dialog_repeat_event, null)
                alertDialogBuilder.setView(inflate)
                val show = alertDialogBuilder.create()
                val cancelButton = inflate.findViewById<View>(R.id.btn_cancel) as TextView
                val okButton = inflate.findViewById<View>(R.id.btn_ok) as TextView
                val numberPickerView = inflate.findViewById<View>(R.id.num_pic) as NumberPickerView
                val list = arrayOf(
                    "No Repeat",
                    "Weekly",
                    "Monthly",
                    "Yearly"
                )
                // Display values and maximum must be set in an order that keeps them consistent
                if (list.size > numberPickerView.maxValue + 1) {
                    // Here the old maximum is too small for four labels; for example, maxValue 1
                    // gives 4 > 2, so all four labels are set before the maximum is raised to 3.
                    numberPickerView.setDisplayedValues(list)
                    numberPickerView.setMaxValue(3)
                } else {
                    // Here the old maximum already covers the four labels; for example, maxValue 9
                    // makes 4 > 10 false, so the maximum drops to 3 before the labels are set.
                    numberPickerView.setMaxValue(3)
                    numberPickerView.setDisplayedValues(list)
                }
                numberPickerView.overScrollMode = View.OVER_SCROLL_ALWAYS
                // Cancel gets a DismissClickListener on the dialog. OK gets a
                // MultiActionClickListener holding the view, the picker and the dialog; this
                // branch itself stores no choice.
                cancelButton.setOnClickListener(DismissClickListener(show, 0))
                okButton.setOnClickListener(MultiActionClickListener(eventRepeatView, numberPickerView, 0, show))
                // Touches outside the dialog do not cancel it, so it closes through its buttons or
                // the back key.
                show.setCanceledOnTouchOutside(false)
                show.show()
                // The window is styled only after show(): it gets a transparent background (colour
                // 0), a width from the dp_200 dimension, and a height of -2, which is
                // WRAP_CONTENT.
                val window = show.window!!
                window.setBackgroundDrawable(ColorDrawable(0))
                val attributes = window.attributes
                attributes.width = eventRepeatView.resources.getDimensionPixelOffset(R.dimen.dp_200)
                attributes.height = -2
                window.attributes = attributes
            }
            // On API 24 and newer, opens a date picker seeded with the TargetDateView's
            // currentYear, month and day; on older versions the click does nothing.
            4 -> {
                if (Build.VERSION.SDK_INT >= 24) {
                    val mOnDateSetListener = DatePickedListener(this)
                    val targetDateView = this.data as TargetDateView
                    val mYear = targetDateView.currentYear
                    val mMonth = targetDateView.month
                    val mDay = targetDateView.day
                    val context2 = this.context as Context
                    val datePickerDialog = DatePickerDialog(
                        context2,
                        R.style.DatePickStyleDialog, mOnDateSetListener, mYear, mMonth, mDay
                    )
                    // Not cancelable, so the back key does not dismiss the picker; it closes
                    // through its own buttons.
                    datePickerDialog.setCancelable(false)
                    datePickerDialog.window!!.setBackgroundDrawable(targetDateView.resources.getDrawable(R.drawable.bg_dialog))
                    // selected decides the allowed range, with the bound one second before now. A
                    // selected view allows only dates from now on, so yesterday is blocked; an
                    // unselected one allows only dates up to now, so tomorrow is blocked.
                    if (targetDateView.selected) {
                        datePickerDialog.datePicker.minDate = System.currentTimeMillis() - 1000L
                    } else {
                        datePickerDialog.datePicker.maxDate = System.currentTimeMillis() - 1000L
                    }
                    datePickerDialog.show()
                }
            }
            // Resolves the clock intent on the first click and stores it on the TextClockView, so
            // later clicks reuse it. A null result skips the launch, and any exception from
            // startActivity is ignored.
            5 -> {
                val textClockView = this.data as TextClockView
                if (textClockView.intent == null) {
                    textClockView.intent =
                        ClockView.resolveClockIntent(this.context as Context?)
                }
                if (textClockView.intent != null) {
                    try {
                        textClockView.context.startActivity(textClockView.intent)
                    } catch (e: Exception) {
                    }
                }
            }
            // data must be an AppsCustomizePagedView and context an AppListEntry; only the view's
            // launcher and the entry's name are passed on.
            6 -> com.bumptech.glide.d_2.openStorePage(
                (this.data as AppsCustomizePagedView).launcher,
                (this.context as AppListEntry).name
            )
            // Handles a tap on an app search result by jumping the app drawer to that app and
            // marking it, then closing the search.
            7 -> {
                val itemSearchViewHolder = this.data as AppsSearchAdapter
                val appInfo = this.context as AppInfo
                appInfo.toString()
                val searchView = itemSearchViewHolder.searchView
                // The jump runs only when the search view's context is a Launcher whose drawer is
                // visible and whose contentType is 1. resetSearch runs for any Launcher, and
                // hideSearchView runs in every case.
                if (searchView.context is Launcher) {
                    val launcher = searchView.context as Launcher
                    if (launcher.appsPagedView != null && launcher.isAllAppsVisible()) {
                        val pagedView = launcher.appsPagedView
                        if (pagedView.contentType == 1) {
                            // The folder count is always added to the app's position in
                            // allAppItems, and the recent item count is added under the condition
                            // below, giving the overall index across the drawer's pages.
                            val size = (pagedView.launcher.model.dataCache.folders as LongSparseMap).size()
                            var extraCount = 0
                            // Recent items are counted when sortMode equals the second entry of
                            // pref_drawer_slide_orientation_values or the drawer is not in list
                            // mode; a null recentAppItems counts as zero.
                            if (TextUtils.equals(
                                    pagedView.resources.getStringArray(R.array.pref_drawer_slide_orientation_values)[1],
                                    pagedView.sortMode
                                ) || !pagedView.isListMode
                            ) {
                                val extraApps = pagedView.recentAppItems
                                if (extraApps != null) {
                                    extraCount = extraApps.size
                                }
                            }
                            // Locate the page and cell of the chosen app in the drawer grid
                            val index = pagedView.allAppItems.indexOf(appInfo) + size + extraCount
                            val cellCountX = pagedView.cellCountX
                            val perPage = pagedView.cellCountY * cellCountX
                            // Example: a 4 by 5 grid gives perPage 20. App index 7 with 2 folders
                            // and 3 recent items gives index 12, so page 0, indexInPage 12, cellX
                            // 12 % 4 = 0 and cellY 12 / 4 = 3.
                            val page = index / perPage
                            val indexInPage = index % perPage
                            val cellX = indexInPage % cellCountX
                            val cellY = indexInPage / cellCountX
                            // When the target page differs, Launcher.searchJumped is set before
                            // snapping, and that page's items are synced before the cell lookup
                            // below reads them.
                            if (page != pagedView.currentPage) {
                                Launcher.searchJumped = true
                                pagedView.snapToPage(page)
                                pagedView.syncPageItems(page, true)
                            }
                            val layout = pagedView.getPageAt(page) as IconCellLayout
                            if (!pagedView.isListMode) {
                                val cellLayout = pagedView.getPageAt(page) as IconCellLayout
                                // In grid mode, no child at the computed cell means no ring is
                                // drawn.
                                val child = cellLayout.container.getChildAtCell(cellX, cellY)
                                if (child != null) {
                                    val layoutParams = child.layoutParams as CellLayout.LayoutParams
                                    val ringContext = cellLayout.context
                                    // The SearchRingView takes the icon's layout params and is
                                    // appended with index -1, so it is the container's last child.
                                    val ringView: View = SearchRingView(ringContext, null)
                                    ringView.layoutParams = layoutParams
                                    cellLayout.container.addView(ringView, -1, layoutParams)
                                    // The first set shrinks the ring from 5x to 1x while it fades
                                    // in. set.duration of 1000 ms replaces the 500 ms given to
                                    // each child, because AnimatorSet.setDuration applies to every
                                    // child.
                                    val scaleInX = ObjectAnimator.ofFloat(ringView, "scaleX", 5.0f, 1.0f)
                                    val scaleInY = ObjectAnimator.ofFloat(ringView, "scaleY", 5.0f, 1.0f)
                                    val fadeIn = ObjectAnimator.ofFloat(ringView, "alpha", 0.0f, 1.0f)
                                    scaleInX.duration = 500L
                                    scaleInY.duration = 500L
                                    fadeIn.duration = 500L
                                    val set = AnimatorSet()
                                    set.playTogether(scaleInX, scaleInY, fadeIn)
                                    set.duration = 1000L
                                    // The second set reverses the first, growing back to 5x while
                                    // fading out. Its children also run 1000 ms, with a 200 ms
                                    // start delay once it is started.
                                    val scaleOutX = ObjectAnimator.ofFloat(ringView, "scaleX", 1.0f, 5.0f)
                                    val scaleOutY = ObjectAnimator.ofFloat(ringView, "scaleY", 1.0f, 5.0f)
                                    val fadeOut = ObjectAnimator.ofFloat(ringView, "alpha", 1.0f, 0.0f)
                                    scaleOutX.duration = 500L
                                    scaleOutY.duration = 500L
                                    fadeOut.duration = 500L
                                    val set2 = AnimatorSet()
                                    set2.playTogether(scaleOutX, scaleOutY, fadeOut)
                                    set2.duration = 1000L
                                    set2.startDelay = 200L
                                    // Only the first set is started here. The second set is passed
                                    // to the AnimatorEndListener on the first set, and the
                                    // SwitchAnimatorListener on the second set receives the cell
                                    // layout and the ring.
                                    set.addListener(AnimatorEndListener(set2, 2))
                                    set2.addListener(SwitchAnimatorListener(0, cellLayout, ringView))
                                    set.start()
                                }
                            } else {
                                // In list mode, no ring is drawn; the row is selected by its
                                // position within the page.
                                layout.selectCell(indexInPage, 1)
                            }
                        }
                    }
                    AppsSearchView.resetSearch(searchView)
                }
                AppsSearchView.hideSearchView(searchView)
            }
            // Stores the typed title on the EditInfoDialog, then shows a chooser of seven icon
            // options. IconThemeClickListener receives the index of the tapped option.
            8 -> {
                val editText = this.context as EditText
                val edit = this.data as EditInfoDialog
                edit.editedTitle = editText.text.toString()
                val launcher = edit.launcher

                val builder = MaterialAlertDialogBuilder(launcher, EffectUtils.getMaterialDialogTheme(launcher))
                // Both lists are built in the same order with seven entries each, so label i and
                // icon i describe the same option.
                val labels: ArrayList<String> = ArrayList<String>(3)
                labels.add(launcher.getString(R.string.crop_icon_as_circle))
                labels.add(launcher.getString(R.string.fill_icon_as_circle))
                labels.add(launcher.getString(R.string.icon_packages))
                labels.add(launcher.getString(R.string.crop_picture_as_circle))
                labels.add(launcher.getString(R.string.crop_picture_as_square))
                labels.add(launcher.getString(R.string.crop_picture_no_crop))
                labels.add(launcher.getString(R.string.reset_default))
                val icons = ArrayList<Drawable?>()
                icons.add(launcher.resources.getDrawable(R.drawable.edit_icon_crop_icon_as_circle))
                icons.add(launcher.resources.getDrawable(R.drawable.edit_icon_fill_icon_as_circle))
                icons.add(launcher.resources.getDrawable(R.drawable.edit_icon_icon_packages))
                icons.add(launcher.resources.getDrawable(R.drawable.edit_icon_crop_picture_as_circle))
                icons.add(launcher.resources.getDrawable(R.drawable.edit_icon_crop_picture_as_square))
                icons.add(launcher.resources.getDrawable(R.drawable.edit_icon_crop_picture_no_crop))
                icons.add(launcher.resources.getDrawable(R.drawable.edit_icon_reset_default))

                val launcherIconAdapter = LauncherIconAdapter(edit,
                    builder.context, labels, icons
                )
                // Both reset flags are cleared each time the chooser opens, before any option is
                // picked.
                edit.iconReset = false
                edit.titleReset = false
                builder.setTitle(R.string.select_other_launcher_icon)
                    .setAdapter(launcherIconAdapter, IconThemeClickListener(edit))
                    .setCancelable(true).show()
            }
            // Applies the Int list in context to every widget on the workspace whose tag matches
            // the current tab. This happens only on the clock or weather tab, inside a Launcher
            // with a non-null workspace.
            9 -> {
                val tabHost = this.data as EditModeTabHost
                val flag = tabHost.contentPane.currentTabTag
                if (TextUtils.equals(flag, "clock") || TextUtils.equals(flag, "weather")) {
                    val launcherContext = tabHost.context
                    if (launcherContext is Launcher) {
                        val workspace = launcherContext.workspace
                        if (workspace != null) {
                            for (hostView in workspace.findWidgetViewsByTag(flag) as ArrayList<LauncherKKWidgetHostView>) {
                                val list2 = this.context as ArrayList<Int>
                                hostView.onItemsUpdated(list2)
                                val tag = hostView.tag
                                if (tag is ItemInfo2) {
                                    // The first element of the list is stored as the widget colour
                                    // under the item's id, so the list must hold at least one
                                    // element; hosts whose tag is not an ItemInfo2 only get
                                    // onItemsUpdated.
                                    AppUtils.setWidgetColor(tabHost.context, tag.id.toInt(), list2[0])
                                }
                            }
                        }
                    }
                }
            }
            // Makes the current workspace page the default home screen and shows the TextView in
            // context. A view that is already selected makes the click a no-op, so this runs once
            // per selection.
            10 -> {
                if (!view.isSelected) {
                    view.isSelected = true
                    (this.context as TextView).visibility = View.VISIBLE
                    // The default screen changes only if canSetDefaultScreen allows it. The page
                    // index is saved under pref_default_home_screen_page with commit(), which
                    // writes synchronously.
                    val workspace = (this.data as Launcher).workspace
                    if (workspace.canSetDefaultScreen()) {
                        workspace.defaultScreen = workspace.currentPage
                        val page = workspace.defaultScreen
                        PreferenceManager.getDefaultSharedPreferences(workspace.launcher).edit()
                            .putInt("pref_default_home_screen_page", page).commit()
                        // With the S20 style and a page indicator, every marker is redrawn.
                        // Example: with three markers and home index 1, marker 1 gets the home
                        // current and default drawables, and markers 0 and 2 get the plain pair.
                        if (workspace.pageIndicator != null && FeatureFlags.s20Style) {
                            val homeIndex = workspace.getDefaultPageIndex(true)
                            val pageIndicator = workspace.pageIndicator
                            var index = 0
                            while (index < pageIndicator.markers.size) {
                                IndicatorIcon()
                                try {
                                    val indicatorThumb = pageIndicator.markers[index] as PageIndicatorMarker
                                    pageIndicator.updateMarker(indicatorThumb)
                                    var currentRes = R.drawable.ic_pageindicator_s20_current
                                    var defaultRes = R.drawable.ic_pageindicator_s20_default
                                    if (index == homeIndex) {
                                        currentRes = R.drawable.ic_pageindicator_s20_home_current
                                        defaultRes = R.drawable.ic_pageindicator_s20_home_default
                                    }
                                    indicatorThumb.setMarkerDrawables(currentRes, defaultRes)
                                } catch (e: Exception) {
                                }
                                index++
                            }
                        }
                    }
                }
            }
            // Adds the tapped image to the selection and shows it in the selector's preview,
            // unless the selection limit is reached.
            11 -> {
                val imageSelectionHandler = this.data as ImageSelectionHandler
                // A maxCount of 0 or less means no limit. Otherwise, for example, maxCount 9 with
                // 9 already selected shows the already-enough toast with 9 and adds nothing.
                if (imageSelectionHandler.maxCount > 0 && imageSelectionHandler.selectedImages.size >= imageSelectionHandler.maxCount) {
                    val handlerContext = imageSelectionHandler.context
                    com.bumptech.glide.d_2.makeToast(
                        handlerContext, 0, handlerContext.resources.getString(
                            R.string.toast_already_select_enough_pictures,
                            imageSelectionHandler.maxCount
                        )
                    ).show()
                } else {
                    val selectedImages = imageSelectionHandler.selectedImages
                    val image = this.context as Image?
                    selectedImages.add(image)
                    // The image is added before the listener check, so it counts as selected even
                    // when there is no listener to show a preview.
                    val imageSelectionListener: ImageSelectionListener? = imageSelectionHandler.listener
                    if (imageSelectionListener != null) {
                        val selectedCount = selectedImages.size
                        val imageSelectorActivity = imageSelectionListener.activity
                        // The pending image and the new count are stored on the selector activity.
                        // The preview then loads from the content uri when present and from the
                        // file path otherwise, with Glide's disk cache off and a center crop.
                        imageSelectorActivity.pendingImage = image
                        imageSelectorActivity.pendingSelectCount = selectedCount

                        val path = image!!.path
                        val options = com.bumptech.glide.load.engine.DiskCacheStrategy.NONE
                        val uri = image.uri
                        (if (uri != null)
                            ((com.bumptech.glide.Glide.with(imageSelectorActivity).load(uri).skipMemoryCache(false) as com.bumptech.glide.RequestBuilder<*>)
                                .diskCacheStrategy(options) as com.bumptech.glide.RequestBuilder<*>).centerCrop() as com.bumptech.glide.RequestBuilder<*>
                        else
                            ((com.bumptech.glide.Glide.with(imageSelectorActivity).load(path).skipMemoryCache(false) as com.bumptech.glide.RequestBuilder<*>)
                                .diskCacheStrategy(options) as com.bumptech.glide.RequestBuilder<*>).centerCrop() as com.bumptech.glide.RequestBuilder<*>)
                            .into(imageSelectorActivity.previewView)
                        // A full bitmap is also decoded from the path, apart from the Glide load,
                        // and then the confirm layout is shown.
                        imageSelectorActivity.previewBitmap = BitmapFactory.decodeFile(path)
                        imageSelectorActivity.confirmLayout.visibility = View.VISIBLE
                    }
                }
            }
            // Checks that the frame widget's stored photo can still be read, then shows the frame
            // action list; otherwise shows the error toast for that widget.
            12 -> {
                val activity: Context = this.context as Context
                val constants = this.data as AppConstants
                val rahmenItem = constants.iconStore.getEntry(constants.widgetId)
                // The error toast is shown when there is no entry for the widget id, when imageUri
                // is null, or when both the uri text and photoPath are empty. Because && binds
                // tighter than ||, an empty uri with a non-empty photoPath passes to the
                // readability check.
                if (rahmenItem == null || rahmenItem.imageUri == null || TextUtils.isEmpty(rahmenItem.imageUri.toString()) && TextUtils.isEmpty(rahmenItem.photoPath as String?)) {
                    AppConstants.showErrorToast(
                        constants.widgetId,
                        constants.context
                    )
                } else {
                    // Readability is checked by opening a read descriptor and closing it at once:
                    // first on the content uri, then on the file path if that fails. If both fail,
                    // the error toast is shown and onClick returns.
                    try {
                        activity.contentResolver.openFileDescriptor(rahmenItem.imageUri as Uri, "r")?.close()
                    } catch (e: Exception) {
                        try {
                            val contentResolver = activity.contentResolver
                            contentResolver.openFileDescriptor(Uri.fromFile(File(rahmenItem.photoPath as String)), "r")?.close()
                        } catch (e1: Exception) {
                            AppConstants.showErrorToast(
                                constants.widgetId,
                                constants.context
                            )
                            return
                        }
                    }
                    val build = MaterialAlertDialogBuilder(activity, EffectUtils.getMaterialDialogTheme(activity))
                    // The frame_items entries go to a DialogClickHandler with code 3, this
                    // listener and the entry, which handles the chosen item.
                    build.setItems(R.array.frame_items, DialogClickHandler(3, this, rahmenItem))
                    build.create()
                    build.show()
                }
            }
            // Stores the chosen frame name for the widget. Then it either launches the image
            // picker or, when images came in with the intent, forwards them to the crop screen and
            // finishes.
            13 -> {
                val eventRepeatView = this.data as SelectRahmenHolder
                val rahmenName = (this.context as RahmenItem).value
                val selectRahmenActivity = eventRepeatView.activity
                // itemCount takes the widget_id extra, which defaults to 0 when the extra is
                // absent.
                selectRahmenActivity.itemCount = selectRahmenActivity.intent.getIntExtra("widget_id", 0)
                eventRepeatView.activity.intent.getBooleanExtra("is_drop_widget", false)
                val widgetId = selectRahmenActivity.itemCount

                val iconStore = IconStore(selectRahmenActivity)
                val record = PhotoFrameEntry(2, 0.toByte())
                record.widgetId = widgetId
                record.frameName = rahmenName
                // The chosen frame name is stored under the widget id before any image is picked;
                // widget id 0 means no widget, so nothing is stored and the crop screens end.
                if (widgetId != 0) iconStore.save(record)

                val stringArrayListExtra = eventRepeatView.activity.intent.getStringArrayListExtra("is_select_images")
                val parcelableArrayListExtra = eventRepeatView.activity.intent.getParcelableArrayListExtra<Uri>("is_select_images_uri")
                // The picker opens, limited to images, only when both the path list and the uri
                // list extras are absent; either one being present skips it.
                if (stringArrayListExtra == null && parcelableArrayListExtra == null) {
                    eventRepeatView.activity.pickLauncher.launch(PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                        .build())
                    return
                }
                // Both list extras are forwarded as they are, one of them possibly null, together
                // with the widget id; the current activity then finishes so that only the crop
                // screen remains.
                val intent = Intent(eventRepeatView.activity, NewCropPhotoActivity::class.java)
                intent.putExtra("widget_id", eventRepeatView.activity.itemCount)
                intent.putExtra("is_select_images", stringArrayListExtra)
                intent.putExtra("is_select_images_uri", parcelableArrayListExtra)
                eventRepeatView.activity.startActivity(intent)
                eventRepeatView.activity.finish()
            }
            // Shows the HomeFragment held in context and reveals the title icon, but only while
            // the container's fragment has a class name containing MineFragment. The container
            // must hold a fragment, since the lookup is unwrapped with !!.
            14 -> {
                val mainActivity = this.data as MainActivity
                val simpleName =
                    mainActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)!!.javaClass.simpleName
                if (simpleName.contains("MineFragment")) {
                    mainActivity.showFragment(this.context as HomeFragment)
                    mainActivity.titleIcon.visibility = View.VISIBLE
                }
            }
            // The reverse of branch 14: switches to the MineFragment in context and hides the
            // title icon, but only while the container shows a fragment whose class name contains
            // HomeFragment.
            15 -> {
                val mainActivity = this.data as MainActivity
                val simpleName =
                    mainActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)!!.javaClass.simpleName
                if (simpleName.contains("HomeFragment")) {
                    mainActivity.showFragment(this.context as MineFragment)
                    mainActivity.titleIcon.visibility = View.GONE
                }
            }
            // Opens EditActivity for the chosen widget config with its type, the bean and the
            // adapter's spanType as widget_size, plus mode as widget_id unless mode is -1. The
            // host is then finished when it is an Activity.
            16 -> {
                val widgetAdapter = this.data as WidgetAdapter2

                val intent = Intent()
                intent.setComponent(ComponentName(widgetAdapter.context, EditActivity::class.java))
                val item: WidgetCfgBean = this.context as WidgetCfgBean
                intent.putExtra("CATEGORY", item.type)
                intent.putExtra("extra_widget_cfg_bean", item)
                intent.putExtra("widget_size", widgetAdapter.spanType)
                if (widgetAdapter.mode != -1) {
                    intent.putExtra("widget_id", widgetAdapter.mode)
                }
                widgetAdapter.context!!.startActivity(intent)
                val hostContext = widgetAdapter.context
                if (hostContext is Activity) {
                    hostContext.finish()
                }
            }
            // Works like branch 16 but never finishes the host. widget_size is 4x2 when the item's
            // span is 4x2 and otherwise the adapter's filter; an emptyIndex of -1 leaves widget_id
            // out.
            17 -> {
                val widgetAdapter = this.data as WidgetAdapter

                val intent = Intent()
                intent.setComponent(ComponentName(widgetAdapter.context, EditActivity::class.java))
                val item = this.context as WidgetCfgBean
                intent.putExtra("CATEGORY", item.type)
                intent.putExtra("extra_widget_cfg_bean", item)
                if (TextUtils.equals("4x2", item.span)) {
                    intent.putExtra("widget_size", "4x2")
                } else {
                    intent.putExtra("widget_size", widgetAdapter.filter)
                }
                if (widgetAdapter.emptyIndex != -1) {
                    intent.putExtra("widget_id", widgetAdapter.emptyIndex)
                }
                widgetAdapter.context.startActivity(intent)
            }
            // The clicked view must be a SwitchMaterial. A CompoundButton toggles before its click
            // listener runs, so isChecked is already the new state here.
            18 -> {
                val isChecked = (view as SwitchMaterial).isChecked

                val appListAdapter = this.data as AppListAdapter
                val photoRecord = this.context as PhotoRecord?
                if (isChecked) {
                    val history = PhotoRecord.selectionHistory
                    if (history.contains(photoRecord)) {
                        return
                    }
                    history.add(photoRecord)
                    val intent = Intent("AppsChange")
                    intent.`package` = appListAdapter.context.packageName
                    appListAdapter.context.sendBroadcast(intent)
                } else {
                    val history = PhotoRecord.selectionHistory
                    if (!history.contains(photoRecord)) {
                        return
                    }
                    history.remove(photoRecord)
                    val intent = Intent("AppsChange")
                    intent.`package` = appListAdapter.context.packageName
                    appListAdapter.context.sendBroadcast(intent)
                }
            }
            // Opens the hot word at the holder's position by putting http: in front of its url, so
            // a url that begins with // becomes an http URL. An analytics event is then recorded.
            19 -> {
                val searchHotWordViewHolder = this.context as SearchHotWordViewHolder
                val position = searchHotWordViewHolder.position
                val searchHotWordHolder = this.data as SearchHotWordHolder
                val searchActivity = searchHotWordHolder.searchActivity

                EffectUtils.openUrl(searchActivity, "http:" + (searchActivity.hotWords[position] as HotWordInfo).url)
                MobclickAgent.onEvent(
                    searchActivity.context,
                    "search_homepage_hotwords"
                )
            }
            20 -> {
                val recentAppItem = this.context as RecentAppItem
                // A recent item without an intent is ignored.
                if (recentAppItem.intent != null) {
                    val recentAppsHolder = this.data as RecentAppsAdapterHolder
                    var launched = false
                    // The launcher path is tried only when the application context is a
                    // LauncherApplication. Any failure here falls back to startActivity.
                    if (recentAppsHolder.context.applicationContext is LauncherApplication) {
                        try {
                            val component = recentAppItem.intent.component
                            val applicationContext = recentAppsHolder.context.applicationContext as LauncherApplication
                            val holderContext = recentAppsHolder.context
                            applicationContext as LauncherApplication
                            // launched becomes true only if the launch call returns without
                            // throwing.
                            com.bumptech.glide.d_2.launch(holderContext, component)
                            launched = true
                        } catch (e: Exception) {
                        }
                    }
                    // startActivity is the fallback when the launcher path was skipped or threw;
                    // if it also fails, an App not found toast is shown.
                    if (!launched) {
                        try {
                            recentAppsHolder.context.startActivity(recentAppItem.intent)
                        } catch (e: Exception) {
                            Toast.makeText(recentAppsHolder.context, "App not found", Toast.LENGTH_LONG).show()
                        }
                    }
                    // The analytics event is recorded whether or not either launch succeeded.
                    MobclickAgent.onEvent(
                        recentAppsHolder.context,
                        "search_click_recent"
                    )
                    // The holder's context must be an Activity, since it is cast without a check;
                    // the keyboard is hidden only while some view has focus.
                    val currentFocus = (recentAppsHolder.context as Activity).currentFocus
                    if (currentFocus != null) {
                        (recentAppsHolder.context.getSystemService("input_method") as InputMethodManager)
                            .hideSoftInputFromWindow(currentFocus.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    }
                }
            }
            // Uses the same launch sequence as branch 20, but the item is read from items at the
            // holder's position and no analytics event is sent.
            21 -> {
                val recentAppViewHolder = this.context as RecentAppViewHolder
                val position = recentAppViewHolder.position
                val recentAppsAdapterHolder = this.data as RecentAppsAdapterHolder
                if ((recentAppsAdapterHolder.items[position] as RecentAppItem).intent != null) {
                    try {
                        var launched = false
                        if (recentAppsAdapterHolder.context.applicationContext is LauncherApplication) {
                            try {
                                val component = (recentAppsAdapterHolder.items[position] as RecentAppItem).intent.component
                                val application = recentAppsAdapterHolder.context.applicationContext as LauncherApplication
                                val holderContext = recentAppsAdapterHolder.context
                                application as LauncherApplication
                                com.bumptech.glide.d_2.launch(holderContext, component)
                                launched = true
                            } catch (e: Exception) {
                            }
                        }
                        if (!launched) {
                            try {
                                recentAppsAdapterHolder.context.startActivity((recentAppsAdapterHolder.items[position] as RecentAppItem).intent)
                            } catch (e: Exception) {
                                Toast.makeText(recentAppsAdapterHolder.context, "App not found", Toast.LENGTH_LONG).show()
                            }
                        }
                        // Here the keyboard is hidden with the decor view's window token and flag
                        // 0. Any exception from the whole sequence is printed instead of being
                        // passed to the caller.
                        if ((recentAppsAdapterHolder.context as Activity).currentFocus != null) {
                            (recentAppsAdapterHolder.context.getSystemService("input_method") as InputMethodManager)
                                .hideSoftInputFromWindow(
                                    (recentAppsAdapterHolder.context as Activity).window.decorView.windowToken, 0
                                )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Opens the top site at the holder's position with its url as stored, adding no
            // scheme, and records an analytics event.
            22 -> {
                val websiteViewHolder = this.context as WebsiteViewHolder
                val position = websiteViewHolder.position
                val websiteHolder = this.data as WebsiteHolder
                val searchActivity = websiteHolder.searchActivity
                EffectUtils.openUrl(searchActivity, (searchActivity.topSites[position] as WebsiteItem).url)
                MobclickAgent.onEvent(searchActivity.context, "search_homepage_websites")
            }
            // Opens the switch settings screen, passing the host view's widgetId as the WidgetId
            // extra.
            23 -> {
                val switchContext = this.context as Context
                val intent = Intent(switchContext, SettingSwitchActivity::class.java)
                intent.putExtra("WidgetId", (this.data as SwitchWidgetHostView).widgetId)
                switchContext.startActivity(intent)
            }
            // The switch in context, not the clicked view, is toggled. The new value is the
            // inverse of its current state, it is committed to pref_drawer_enable_quick_A_Z_bar,
            // and then the switch is set to match.
            24 -> {
                val switchMaterial = this.context as CompoundButton
                val enabled = !switchMaterial.isChecked
                PreferenceManager.getDefaultSharedPreferences(this.data as DrawerSortingActivity).edit()
                    .putBoolean("pref_drawer_enable_quick_A_Z_bar", enabled).commit()
                switchMaterial.isChecked = enabled
            }
            // Starts the launch intent of the package named by the String in context through the
            // window service. A package with no launchable activity gives null, and nothing
            // starts.
            25 -> {
                val floatingEventReceiver = this.data as FloatingEventReceiver

                val launchIntentForPackage = floatingEventReceiver.windowService.packageManager
                    .getLaunchIntentForPackage(this.context as String)
                Objects.toString(launchIntentForPackage)
                if (launchIntentForPackage != null) {
                    launchIntentForPackage.flags
                    floatingEventReceiver.windowService.startActivity(launchIntentForPackage)
                }
            }
            // Opens a colour picker with alpha and hex input turned off, starting at the holder's
            // colour. Changes go to a ColorPickerChangeListener built on this listener and on
            // context as a seek bar listener.
            26 -> {
                val colorPickerHolder = this.data as ColorPickerHolder
                val pickerContext = colorPickerHolder.context
                val colorPickerPreference = ColorPickerPreference(pickerContext)
                colorPickerPreference.alphaEnabled = false
                colorPickerPreference.hexEnabled = false
                colorPickerPreference.setInitialColor(colorPickerHolder.color)
                colorPickerPreference.setOnPreferenceChangeListener(
                    ColorPickerChangeListener(this, this.context as SeekBar.OnSeekBarChangeListener?)
                )
                colorPickerPreference.showPickerDialog()
            }
            // Runs only while the activity in context is not destroyed. It passes the purchase in
            // data, the activity and an AdRewardAction built on this listener.
            27 -> {
                val billingActivity = this.context as Activity
                if (!billingActivity.isDestroyed) {
                    com.android.billingclient.api.i0.h(billingActivity).l(
                        this.data as BillingPurchase?,
                        billingActivity,
                        AdRewardAction(this, 0)
                    )
                }
            }
            // When DimenUtils.requestCalendarPermission is set and an Activity lacks READ_CALENDAR
            // (0 is PERMISSION_GRANTED), it requests the permission with code 3002 and does not
            // open anything. In every other case, the Intent in data is started and any failure is
            // ignored.
            28 -> {
                val calendarContext = this.context as Context
                if (DimenUtils.requestCalendarPermission && calendarContext is Activity &&
                    calendarContext.checkSelfPermission("android.permission.READ_CALENDAR") != 0
                ) {
                    calendarContext.requestPermissions(
                        arrayOf("android.permission.READ_CALENDAR"),
                        3002
                    )
                } else {
                    try {
                        calendarContext.startActivity(this.data as Intent)
                    } catch (e: Exception) {
                    }
                }
            }
            else -> {
                // Hides the progress view if there is one, then reloads the crop image from the
                // Uri in context; a null Uri is passed on as is.
                val wallpaperCropActivity = this.data as WallpaperCropActivity
                wallpaperCropActivity.progressView?.let { it.visibility = View.GONE }
                wallpaperCropActivity.loadImage(this.context as Uri?, null, false)
            }
        }
    }
}
