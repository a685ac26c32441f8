/*
 * Resolves the bitmap and label the launcher shows for each app component and user. It draws in
 * turn on icons the user saved in IconStore, PNG files in a theme folder, drawables of the
 * icon-pack package, rows of the "icons" table in app_icons.db and the app's own icon, then
 * reshapes or recolours the result by the active theme. Resolved entries live in entryCache keyed
 * by ComponentKey2, and createIconValues, saveIconRow and syncIconsWithPackages keep the table in
 * step with installed packages. reloadThemeSettings reads stroke, shadow, shape and pack settings
 * from preferences and must run again after themePackage changes, as setThemePackage does.
 * parseOverlayColors builds the palettes of the wallpaper-adapter theme, and applyIconEffects
 * waits for them.
 */
package com.welrovan

import android.app.ActivityManager
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.android.customization.model.color.ColorCustomOption
import com.android.customization.model.shadow.IconShadowOption
import com.android.customization.model.stroke.IconStrokeOption
import com.android.wallpaper.util.WallpaperColorWrap
import com.google.gson.Gson
import com.t.launcher.cool.R
import com.welrovan.graphics.BitmapTrimmer
import com.welrovan.graphics.GraphicsHelper
import com.umeng.analytics.MobclickAgent

import app.jalraro.util.ArrayUtils
import common.ColorConverter
import compat.AppEntry
import compat.AppsProvider
import compat.ProfileManager
import launcher.apps.UserHandleWrapper
import app.icon.IconStore
import app.dispatch2.TaskDispatcher
import app.click.TaggedHolder
import app.iconpack.IconPackLoader
import app.iconshape.AdaptiveIconShape
import app.iconshape.ColorInfo
import app.iconshape.DensityHelper
import app.iconshape.IconShapeRenderer
import model.AppInfoItem
import app.launcher.util.ComponentKey2
import app.wallpaper4.ResourceLoader
import palette.ColorPalette
import scheme.ColorScheme
import launcher.prefs.LauncherPrefs
import colors.ColorHolder
import iconshape.IconShapeUtils
import app.launcher.controller.DispatchHolder
import app.service.PrefsStore
import app.tasks.TaskRunnable
import app.colorscheme.ThemeIconRenderer
import common.MathUtils
import wallpaper.WallpaperColorExtractor

import java.io.File
import java.io.IOException
import java.util.Calendar
import java.util.Collections
import java.util.Random
import java.util.Stack

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class IconCache(ctx: Context) {
    /**
     * Created in init and replaced by setThemePackage. Every drawable-name lookup and calendar
     * match, and every back, overlay, mask and scale used by composeThemedIcon, comes from
     * whichever loader is current at call time.
     */
    lateinit var iconPackLoader: IconPackLoader
    /**
     * Parsed by reloadThemeSettings from the stroke preference. applyIconEffects draws a stroke
     * rim only when this is non-null and strokeEnabled is set.
     */
    var iconStroke: IconStrokeOption? = null
    /**
     * Parsed by reloadThemeSettings from com.t.launcher.prefs. When non-null it replaces the
     * shadow option read into iconPack, so it wins over the "icon_pack_prefs" value.
     */
    var iconShadow: IconShadowOption? = null
    /**
     * Scratch target for the coloured low-res variant in buildIconValues. It is created on the
     * first call with a non-zero colour, sized to a fifth of that first icon, and reused under the
     * lock on this for every later call, so all such low-res blobs share that size.
     */
    var lowResBitmap: Bitmap? = null
    var lowResCanvas: Canvas? = null
    var lowResPaint: Paint? = null
    /**
     * One-shot guard for the dock default mappings in loadIconEntry. It is set even when the
     * loader has no componentDrawables, so the mappings are not tried again on later calls.
     */
    var customPrefsLoaded = false
    /**
     * Records the component whose icon loadIconEntry last replaced with a generated calendar; each
     * such replacement overwrites it.
     */
    var calendarKey: ComponentKey2? = null
    /**
     * Set by setThemePackage. While true, reloadThemeSettings reads the "_preview" variants of the
     * stroke, shadow and shape keys.
     */
    @JvmField
    var isPreview = false

    companion object {
        /**
         * Tells createCalendarIcon whether to fill the weekday view. Its theme branches set it and
         * the same call clears it after writing the text, so it does not carry over between calls.
         */
        @JvmField
        var calendarWeekdayPending: Boolean = false
        /**
         * Token for work posted on workerHandler; syncIconsWithPackages removes every callback and
         * message carrying it before it starts.
         */
        @JvmField
        val sLock = Any()

        /**
         * Returns a bitmap of the calendar layout for the current theme, showing the day of the
         * month and, for some themes, the weekday. Branches are checked in order, so the first
         * true theme flag picks the layout. The S10/S8 and default branches leave
         * calendarWeekdayPending as it is, so their weekday view is filled only if the flag was
         * already true.
         */
        @JvmStatic
        fun createCalendarIcon(context: Context): Bitmap {
            val layoutId: Int
            if (LauncherConfig.isRsTheme) {
                layoutId = R.layout.rs_calendar_day_icon
                calendarWeekdayPending = true
            } else if (LauncherConfig.isAndroidS10 || LauncherConfig.isAndroidS8) {
                layoutId = R.layout.s8_calendar_day_icon
            } else if (LauncherConfig.isRoundTheme) {
                calendarWeekdayPending = true
                layoutId = R.layout.cool_ios_calendar_day_icon
            } else if (LauncherConfig.isMiTheme) {
                calendarWeekdayPending = true
                layoutId = R.layout.cool_mi_calendar_day_icon
            } else if (LauncherConfig.isRTheme) {
                calendarWeekdayPending = true
                layoutId = R.layout.cool_r_calendar_day_icon
            } else if (LauncherConfig.isTTheme) {
                calendarWeekdayPending = true
                layoutId = R.layout.cool_t_calendar_day_icon
            } else {
                layoutId = R.layout.tr_calendar_day_icon
            }
            // Inflated with no parent, so the root's layout params are ignored and its size comes
            // from the measure pass below.
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val root = inflater.inflate(layoutId, null)
            val monthDayText = root.findViewById<TextView>(R.id.calendar_monthday)
            val weekDayText = root.findViewById<TextView>(R.id.calendar_weekday)
            val cal = Calendar.getInstance()
            // DAY_OF_MONTH runs from 1 to 31 and is written without padding, so the 7th shows "7".
            monthDayText.text = cal[Calendar.DAY_OF_MONTH].toString()
            if (calendarWeekdayPending) {
                // DAY_OF_WEEK counts from 1 for Sunday to 7 for Saturday, so a value of 4 becomes
                // "Wed".
                var weekday = cal[Calendar.DAY_OF_WEEK].toString()
                if ("1" == weekday) weekday = "Sun"
                else if ("2" == weekday) weekday = "Mon"
                else if ("3" == weekday) weekday = "Tues"
                else if ("4" == weekday) weekday = "Wed"
                else if ("5" == weekday) weekday = "Thu"
                else if ("6" == weekday) weekday = "Fri"
                else if ("7" == weekday) weekday = "Sat"
                weekDayText.text = weekday
                calendarWeekdayPending = false
            }
            // A spec of 0 with UNSPECIFIED lets the view take its natural size. Measure and layout
            // must run before buildDrawingCache, or the view has no size to render.
            val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            root.measure(spec, spec)
            root.layout(0, 0, root.measuredWidth, root.measuredHeight)
            root.buildDrawingCache()
            return root.drawingCache
        }

        /**
         * Looks for <drawableName>.png first under LauncherPrefs.themeDirectory plus themeName,
         * then under the .ThemePlay folder of the storage root. For example, name "l_theme_phone"
         * with theme "blue" first tries themeDirectory + "blue/l_theme_phone.png". Returns null
         * for a null name or an empty theme, or when neither file exists or decodes; exceptions
         * from either attempt are swallowed.
         */
        @JvmStatic
        fun loadThemeIcon(drawableName: String?, themeName: String?): Drawable? {
            var drawable: Drawable? = null
            if (drawableName != null && !TextUtils.isEmpty(themeName)) {
                val path = LauncherPrefs.themeDirectory + themeName + "/" + drawableName + ".png"
                try {
                    if (File(path).exists()) {
                        drawable = Drawable.createFromPath(path)
                    }
                } catch (_: Exception) {
                }
                // The second folder is tried only when the first path gave no drawable.
                if (drawable == null) {
                    val playPath = (MathUtils.joinStrings5("${LauncherApplication.getStorageRoot()}/.ThemePlay/",
                        themeName, "/", drawableName, ".png"))
                    try {
                        if (File(playPath).exists()) {
                            drawable = Drawable.createFromPath(playPath)
                        }
                    } catch (_: Exception) {
                    }
                }
            }
            return drawable
        }
    }

    /**
     * Rebuilt by every reloadThemeSettings. applyIconEffects uses it to colour wallpaper-adapter
     * icons with the chosen palette.
     */
    var iconPack: ThemeIconRenderer? = null
    val helper = MainThreadExecutor()

    /**
     * Resolved entries keyed by component plus user. loadIconEntry, resolveFromPackage and
     * createIconValues put entries in; removeCachedIcon, removePackageEntries and the reset
     * methods take them out.
     */
    val entryCache = HashMap<ComponentKey2, IconInfo>(50)
    /**
     * Filled lazily per user by getDefaultIcon. isDefaultIcon compares by reference, so only the
     * stored instance counts as the default.
     */
    val defaultIcons = HashMap<UserHandleWrapper, Bitmap?>()
    /**
     * Shapes named in the shape preference, never holding NONE. applyIconEffects picks one at
     * random per icon, and reloadThemeSettings copies them into iconPack.
     */
    val shapes: ArrayList<AdaptiveIconShape> = ArrayList()
    /**
     * When true, wallpaper-adapter icons skip the plain shaping step in applyIconEffects and all
     * go through palette colouring.
     */
    var applyAllIcons = false
    /**
     * Set when findCalendarIcon matches a component and cleared when a user-saved icon decodes.
     */
    var usedThemeComponent = false
    /**
     * Palettes for the wallpaper-adapter theme. parseOverlayColors fills the list only while it is
     * null or empty. applyIconEffects picks one at random per icon and creates a single default
     * palette if the list is still empty.
     */
    var colorOptions: ArrayList<ColorPalette>? = null

    @JvmField
    val context: Context
    /**
     * Compared against fixed package names throughout, to pick the icon source and the effect
     * chain.
     */
    @JvmField
    var themePackage: String? = null
    /**
     * Folder name under the theme directory from which loadThemeIcon reads PNGs.
     */
    var themeRootName: String? = null
    val packageManager: PackageManager
    /**
     * Density handed to AppEntry.loadIcon and getDrawableForDensity, derived from the configured
     * icon size in pixels.
     */
    val iconDpi: Int
    /**
     * Database app_icons.db at schema version 8. Its "icons" table has one row per componentName
     * and profileId.
     */
    val dbHelper: GroupsDatabaseHelper
    val iconProvider: IconProvider
    val profileManager: ProfileManager
    @JvmField
    var appsSource: AppsProvider
    /**
     * Runs on the loader thread's looper, the same thread to which init posts the icon-pack task;
     * postIconLoad queues work here.
     */
    val workerHandler: Handler
    /**
     * Background colours for buildIconValues. panelColor is used for rows written by
     * createIconValues, and darkPanelColor for rows from resolveFromPackage and from the S8 unity
     * path of loadIconEntry.
     */
    val darkPanelColor: Int
    val panelColor: Int
    /**
     * RGB_565 stores two bytes per pixel and no alpha. loadEntryFromDb uses these options only for
     * the low-res column, so those decoded icons have no transparency.
     */
    val decodeOptions: BitmapFactory.Options
    /**
     * Read once from "pref_had_change_theme", defaulting to true, so a first run rebuilds every
     * stored icon. While true, syncIconsWithPackages treats every stored row as stale and
     * loadIconEntry skips the theme_icon lookup.
     */
    @JvmField
    var themeChanged: Boolean
    val iconShaper: DensityHelper

    init {
        // Set before the pack's task starts: it reads the customization overlays through it.
        context = ctx
        // Loader creation, the theme package lookup, posting the pack task and reading the theme
        // file name share one try. An exception at any step skips the steps after it, and
        // construction carries on.
        try {
            this.iconPackLoader = IconPackLoader(true)
            this.themePackage = LauncherPrefs.getThemePackageNameOrDefault(ctx)
            // On the loader's thread, so the pack is read before the loader makes the icons.
            LauncherModel.loaderHandler.post(TaskRunnable(14, this, ctx))
            this.themeRootName = LauncherPrefs.getThemeFileName(ctx)
        } catch (_: Exception) {
        }
        val activityManager = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        this.packageManager = ctx.packageManager
        // Icon size in pixels from the config_icon_size integer. It sets both iconDpi and the
        // DensityHelper used for shaping.
        val size = LauncherConfig.dpToPx(
            ctx.resources.getInteger(R.integer.config_icon_size).toFloat(),
            ctx.resources.displayMetrics
        )
        this.iconDpi = DeviceProfile.getLauncherIconDensity(size)
        this.dbHelper = GroupsDatabaseHelper(ctx, "app_icons.db", null, 8, 0)
        this.iconProvider = IconProvider.newInstance(ctx)
        this.profileManager = AppsProvider.getProfileManager(ctx)
        this.appsSource = AppsProvider.getInstance(ctx)
        makeDefaultIcon(UserHandleWrapper.current())
        this.workerHandler = Handler(LauncherModel.loaderThread.looper)
        this.darkPanelColor = ctx.resources.getColor(R.color.quantum_panel_bg_color_dark)
        this.panelColor = ctx.resources.getColor(R.color.quantum_panel_bg_color)
        val options = BitmapFactory.Options()
        this.decodeOptions = options
        options.inPreferredConfig = Bitmap.Config.RGB_565
        this.themeChanged = PreferenceManager.getDefaultSharedPreferences(ctx)
            .getBoolean("pref_had_change_theme", true)
        com.bumptech.glide.d_2.loadIconShape(ctx)
        this.iconShaper = DensityHelper(ctx, size)
        // Runs last because it reads context and preferences and writes shapes and iconPack, which
        // applyIconEffects reads.
        this.reloadThemeSettings()
    }

    /**
     * Changes only an entry already in entryCache, and does so under its lock; an unknown key does
     * nothing. A null icon keeps the old bitmap, while the label is always overwritten, even with
     * null.
     */
    fun updateEntry(componentKey: ComponentKey2, icon: Bitmap?, label: String?) {
        synchronized(entryCache) {
            val iconInfo = entryCache[componentKey]
            if (iconInfo != null) {
                if (icon != null) {
                    iconInfo.icon = icon
                }
                iconInfo.title = label
            }
        }
    }

    /**
     * Switches into preview mode for the given package: it builds a new loader, loads its pack on
     * the calling thread and rereads the theme settings with the preview keys. The new loader is
     * installed before loadIconPack runs, so it stays current even when loading throws. entryCache
     * is not cleared here.
     */
    fun setThemePackage(pkg: String?) {
        themePackage = pkg
        isPreview = true
        try {
            val loader = IconPackLoader(true)
            iconPackLoader = loader
            loader.loadIconPack(context, themePackage)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        reloadThemeSettings()
    }

    /**
     * Builds the ContentValues for one "icons" row. With updateOnly false, a cached entry that is
     * neither new nor missing its icon is reused. Otherwise the icon is resolved afresh from a
     * user-saved icon, a theme PNG, a pack drawable or the app's own icon with effects. The label
     * always comes from entry, the entry goes back into entryCache, and saveIconRow adds the key
     * columns.
     */
    fun createIconValues(entry: AppEntry, updateOnly: Boolean): ContentValues {
        val componentKey = ComponentKey2(entry.getComponent(), entry.getUser())
        var bitmap: Bitmap? = null
        var iconInfo: IconInfo? = if (updateOnly) null else entryCache[componentKey]
        if (iconInfo != null && (iconInfo.isNew || iconInfo.icon == null)) {
            iconInfo = null
        }
        if (iconInfo == null) {
            iconInfo = IconInfo()
            val component = entry.getComponent()
            val componentString = component.toString()
            // A calendar match takes precedence over the ordinary mapping for the same component.
            var drawableName = iconPackLoader.findCalendarIcon(componentString)
            if (drawableName == null) {
                drawableName = iconPackLoader.getMappedDrawable(componentString)
            } else {
                usedThemeComponent = true
            }
            val pkg = component.packageName
            val cls = component.className
            val store = IconStore.getInstance(context)
            val key = IconStore.buildKey(pkg, cls)
            // A saved label in IconStore's prefs is what marks a user-customised icon. The icon
            // file is then decoded; an out-of-memory or other failure leaves drawable null, so the
            // theme and pack sources are tried next.
            val storedLabel = store.prefs.getString(key, null)
            var drawable: Drawable? = null
            if (storedLabel != null) {
                iconInfo.title = storedLabel
                val path = IconStore.getIconFile(pkg, IconStore.buildKey(pkg, cls)).absolutePath
                var stored: Bitmap? = null
                try {
                    stored = BitmapFactory.decodeFile(path)
                } catch (_: OutOfMemoryError) {
                } catch (_: Exception) {
                }
                if (stored != null) {
                    drawable = BitmapDrawable(context.resources, stored)
                    if (usedThemeComponent) {
                        usedThemeComponent = false
                    }
                }
            }
            if (!TextUtils.isEmpty(drawableName) && drawable == null) {
                val pkg2 = iconPackLoader.packageName
                // For these built-in packages the theme folder is never consulted.
                // "com.t.launcher" counts only when d_2.isPackageInstalled also returns true for
                // it.
                val skipTheme = (com.bumptech.glide.d_2.isPackageInstalled(context, themePackage) &&
                        TextUtils.equals(themePackage, "com.t.launcher")) ||
                        TextUtils.equals(themePackage, "native") ||
                        TextUtils.equals(themePackage, "com.t.launcher.androidS10") ||
                        TextUtils.equals(themePackage, "com.t.launcher.squre") ||
                        TextUtils.equals(themePackage, "com.t.launcher.rounded.squre") ||
                        TextUtils.equals(themePackage, "com.t.launcher.androidL") ||
                        TextUtils.equals(themePackage, "com.t.launcher.androidS8") ||
                        TextUtils.equals(themePackage, "com.t.launcher.androidS8.unity") ||
                        TextUtils.equals(themePackage, "com.t.launcher.MI") ||
                        TextUtils.equals(themePackage, "com.t.launcher.androidN_1") ||
                        TextUtils.equals(
                            themePackage,
                            "com.welrovan.theme.wallpaper_adapter"
                        )
                if (!skipTheme) {
                    val themeDrawable = loadThemeIcon(drawableName, themeRootName)
                    if (themeDrawable != null) {
                        iconInfo.icon = LauncherConfig.wrapIcon(themeDrawable, context)
                        drawable = themeDrawable
                    }
                }
                // Pack resources are read from loader.packageName. A missing package gives null
                // resources, and getResourceDrawable then returns null.
                if (drawable == null) {
                    val resources = try {
                        packageManager.getResourcesForApplication(pkg2)
                    } catch (_: PackageManager.NameNotFoundException) {
                        null
                    }
                    drawable = getResourceDrawable(
                        resources,
                        pkg2,
                        drawableName
                    )
                    if (drawable != null) {
                        // Logged at error level, with a stack trace, each time a pack drawable is
                        // found.
                        Log.e("Launcher.IconCache", (MathUtils.appendString(">>><><><><>", componentString)), Throwable())
                    }
                }
            }
            // Rewraps whichever drawable won. If wrapIcon throws, iconInfo.icon keeps its earlier
            // value, which may still be null.
            if (drawable != null) {
                try {
                    iconInfo.icon = LauncherConfig.wrapIcon(drawable, context)
                } catch (_: Exception) {
                }
            }
            // With nothing from the theme, the app's own icon is wrapped and run through
            // applyIconEffects. bitmap keeps the pre-effect icon for the "icon" column, except for
            // the R theme with icon shape enabled, where it takes the post-effect icon.
            if (drawable == null) {
                bitmap = LauncherConfig.wrapIcon(entry.loadIcon(iconDpi), context)
                iconInfo.icon = bitmap
                applyIconEffects(iconInfo, false, component)
                if (LauncherConfig.isRTheme && iconInfo.icon != null && LauncherPrefs.isIconShapeEnabled(context)) {
                    bitmap = iconInfo.icon
                }
            }
        }
        val labelText = entry.getLabel()
        iconInfo.title = labelText
        iconInfo.contentDescription = profileManager.formatLabel(labelText, entry.getUser())
        entryCache[ComponentKey2(entry.getComponent(), entry.getUser())] = iconInfo
        // The "icon" column gets bitmap when it is set, else the resolved icon, while "theme_icon"
        // below always gets the post-effect icon, so the two columns can differ.
        val rowBitmap = bitmap ?: iconInfo.icon
        val label = iconInfo.title.toString()
        // panelColor becomes the backing colour of the low-res variant; see buildIconValues.
        val values = buildIconValues(panelColor, rowBitmap, label)
        values.put("theme_icon", LauncherConfig.encodeBlob(iconInfo.icon))
        return values
    }

    /**
     * Reads the stored overlay JSON, "{}" when unset, and parses it against the home and lock
     * wallpaper colours.
     */
    fun loadCustomizationOverlays() {
        val overlayPackages = LauncherConfig.getPrefs(context).getString(
            "theme_customization_overlay_packages",
            "{}"
        )
        parseOverlayColors(
            overlayPackages,
            WallpaperColorWrap.homeColors,
            WallpaperColorWrap.lockColors
        )
    }

    /**
     * Builds colorOptions only while f.isNullOrEmpty reports the current list as empty; a filled
     * list is left alone. The overlay JSON must be an array of objects, and any other text,
     * including the default "{}", yields no overlay palettes. After that come the
     * wallpaper-adapter palettes and then a fixed default set, each added only when nothing was
     * added before it.
     */
    fun parseOverlayColors(
        overlayJson: String?,
        primaryWrap: WallpaperColorWrap?,
        secondaryWrap: WallpaperColorWrap?
    ) {
        val newPalettes: ArrayList<ColorPalette> = if (colorOptions != null) ArrayList(colorOptions!!) else ArrayList()
        if (com.bumptech.glide.f.isNullOrEmpty(newPalettes)) {
            if (!TextUtils.isEmpty(overlayJson) && overlayJson != "{}") {
                val customPalettes = ArrayList<ColorPalette>()
                val jsonObjects = ArrayList<JSONObject>()
                try {
                    val arr = JSONArray(overlayJson)
                    for (i in 0 until arr.length()) {
                        val obj = arr.optJSONObject(i)
                        if (obj != null) {
                            jsonObjects.add(obj)
                        }
                    }
                } catch (_: Exception) {
                    try {
                        JSONObject(overlayJson)
                    } catch (_: Exception) {
                    }
                }
                for (jo in jsonObjects) {
                    // Only JSONException is caught per object. A non-hex palette string, or a
                    // theme_style that is not a ColorScheme name, escapes this method and ends the
                    // parse.
                    try {
                        jo.toString(2)
                        val source = jo.optString("android.theme.customization.color_source")
                        var systemPalStr =
                            jo.optString("android.theme.customization.system_palette")
                        val accentStr = jo.optString("android.theme.customization.accent_color")
                        val themeStyle = jo.optString("android.theme.customization.theme_style")
                        jo.optInt("android.theme.customization.color_index")
                        // "preset" seeds a palette from the system_palette hex string, using a
                        // fixed default when that is empty. accent_color is read but does not
                        // change the seed.
                        if ("preset" == source) {
                            if (TextUtils.isEmpty(systemPalStr)) {
                                systemPalStr = "A66800"
                            }
                            // Parsed as hex through Long, then truncated to Int. "FF0000" gives
                            // 16711680 with zero alpha, while "FFFF0000" gives 4294901760 and then
                            // -65536.
                            val colorVal = systemPalStr.toLong(16).toInt()
                            val overlayMap = HashMap<String, String>()
                            val colorPalette = ColorPalette(
                                colorVal, false,
                                ColorScheme.valueOf(themeStyle)
                            )
                            colorPalette.build()
                            overlayMap["android.theme.customization.system_palette"] = systemPalStr
                            overlayMap["android.theme.customization.accent_color"] = accentStr
                            customPalettes.add(colorPalette)
                        } else {
                            val colorPalette: ColorPalette
                            // "custom" palettes carry explicit colour lists. The JSON strings "bg"
                            // and "fg" are each decoded by Gson, with the same type token, into
                            // ColorCustomInfo lists.
                            if ("custom" == source) {
                                colorPalette = ColorPalette(-1, false, ColorScheme.valueOf(themeStyle))
                                val bgJson = jo.optString("bg")
                                colorPalette.bgColors.addAll(Gson().fromJson<Collection<ColorCustomOption.ColorCustomInfo>>(bgJson, BgColorTypeToken().type))
                                val fgJson = jo.optString("fg")
                                colorPalette.fgColors.addAll(Gson().fromJson<Collection<ColorCustomOption.ColorCustomInfo>>(fgJson, BgColorTypeToken().type))
                            } else {
                                // Other sources need wallpaper colours: without primaryWrap the
                                // object is skipped, and "lock_wallpaper" uses secondaryWrap when
                                // one is given.
                                val wrap = primaryWrap ?: continue
                                var fgList = WallpaperColorExtractor.getColors(wrap)
                                if (secondaryWrap != null && "lock_wallpaper" == source) {
                                    fgList = WallpaperColorExtractor.getColors(secondaryWrap)
                                }
                                // With neither palette nor accent set, the first wallpaper colour
                                // seeds the palette; otherwise the system_palette hex does.
                                colorPalette = if (TextUtils.isEmpty(systemPalStr) && TextUtils.isEmpty(accentStr)) {
                                    val primary = fgList[0] as Int
                                    ColorPalette(primary, true, ColorScheme.valueOf(themeStyle))
                                } else {
                                    val colorVal2 = systemPalStr.toLong(16).toInt()
                                    ColorPalette(colorVal2, true, ColorScheme.valueOf(themeStyle))
                                }
                            }
                            customPalettes.add(colorPalette)
                        }
                    } catch (_: JSONException) {
                    }
                }
                // Overlay palettes are appended after the copy of colorOptions the method started
                // with.
                newPalettes.addAll(customPalettes)
            }
            // Fallback for the wallpaper-adapter theme when nothing was parsed: four schemes on
            // the first wallpaper colour, plus two more on the second colour when there is one, so
            // 4 or 6 palettes.
            if (TextUtils.equals(themePackage, "com.welrovan.theme.wallpaper_adapter") &&
                com.bumptech.glide.f.isNullOrEmpty(newPalettes) && primaryWrap != null
            ) {
                val fgList = WallpaperColorExtractor.getColors(primaryWrap)
                if (com.bumptech.glide.f.H(fgList)) {
                    newPalettes.add(ColorPalette(fgList[0] as Int, true, ColorScheme.TONAL_SPOT))
                    newPalettes.add(ColorPalette(fgList[0] as Int, true, ColorScheme.SPRITZ))
                    newPalettes.add(ColorPalette(fgList[0] as Int, true, ColorScheme.VIBRANT))
                    newPalettes.add(ColorPalette(fgList[0] as Int, true, ColorScheme.EXPRESSIVE))
                    if (fgList.size > 1) {
                        newPalettes.add(ColorPalette(fgList[1] as Int, true, ColorScheme.TONAL_SPOT))
                        newPalettes.add(ColorPalette(fgList[1] as Int, true, ColorScheme.SPRITZ))
                    }
                }
            }
            // Last resort: six fixed palettes, two on colorPrimary and two on each of two fixed
            // colour values.
            if (com.bumptech.glide.f.isNullOrEmpty(newPalettes)) {
                val defaultPalette = ColorPalette(
                    context.resources.getColor(R.color.colorPrimary),
                    true, ColorScheme.TONAL_SPOT
                )
                newPalettes.add(defaultPalette)
                newPalettes.add(ColorPalette(context.resources.getColor(R.color.colorPrimary), true, ColorScheme.EXPRESSIVE))
                newPalettes.add(ColorPalette(-3071711, true, ColorScheme.TONAL_SPOT))
                newPalettes.add(ColorPalette(-3071711, true, ColorScheme.VIBRANT))
                newPalettes.add(ColorPalette(-14696700, true, ColorScheme.TONAL_SPOT))
                newPalettes.add(ColorPalette(-14696700, true, ColorScheme.NEUTRAL))
            }
            // Stored as a new list. This assignment happens only on the empty-list path.
            colorOptions = ArrayList(newPalettes)
        }
    }

    /**
     * Reconciles the "icons" table with installed packages, user by user. Components with no
     * icon-pack mapping are collected as cache misses. Each stored row is then dropped if its
     * package is gone, queued for rebuild if it is stale and still a cache miss, or dropped if it
     * is stale and pack-mapped. Cache misses left without a row are new. Deletes run at once;
     * rebuilds and inserts go to a DbSyncTask.
     */
    fun syncIconsWithPackages(installedPackages: HashSet<String>) {
        workerHandler.removeCallbacksAndMessages(sLock)
        iconProvider.updateSystemStateString(context)
        val users = profileManager.getUsers()
        for (user in users) {
            val appEntries = appsSource.getEntries(null, user)
            if (appEntries == null || appEntries.isEmpty()) {
                break
            }
            // installedPackages protects only the current user's rows from deletion; other users
            // get an empty set.
            val currentPkgs: Set<String> = if (UserHandleWrapper.current() == user) installedPackages else Collections.emptySet()
            val profileId = profileManager.getProfileId(user)
            val pkgManager = context.packageManager
            val packageInfoMap = HashMap<String, PackageInfo>()
            // The installed package list is fetched again for every user.
            for (pkgInfo in pkgManager.getInstalledPackages(8192)) {
                packageInfoMap[pkgInfo.packageName] = pkgInfo
            }
            val cacheMiss = HashMap<ComponentName, AppEntry>()
            // A component whose pack mapping throws or comes back empty counts as a cache miss.
            for (entry in appEntries) {
                var result: String? = null
                try {
                    result = iconPackLoader.getMappedDrawable(entry.getComponent().toString())
                } catch (_: Exception) {
                }
                if (TextUtils.isEmpty(result)) {
                    cacheMiss[entry.getComponent()] = entry
                }
            }
            // Only the query runs under the entryCache lock; the cursor is read outside it.
            val query = synchronized(entryCache) {
                dbHelper.readableDatabase.query(
                    "icons",
                    arrayOf("rowid", "componentName", "lastUpdated", "version", "system_state"),
                    "profileId = ? ",
                    arrayOf(profileId.toString()),
                    null, null, null
                )
            }
            if (query != null) {
                val idxComponent = query.getColumnIndex("componentName")
                val idxLastUpdated = query.getColumnIndex("lastUpdated")
                val idxVersion = query.getColumnIndex("version")
                val idxRowId = query.getColumnIndex("rowid")
                val idxSystemState = query.getColumnIndex("system_state")
                val toDelete = HashSet<Int>()
                val toUpdate = Stack<AppEntry>()
                while (query.moveToNext()) {
                    val unflattened = ComponentName.unflattenFromString(query.getString(idxComponent))!!
                    val pkgInfo = packageInfoMap[unflattened.packageName]
                    if (pkgInfo == null) {
                        // A row whose package is not installed is kept only if the caller listed
                        // that package for the current user; otherwise its cache entry and its row
                        // go.
                        if (!currentPkgs.contains(unflattened.packageName)) {
                            removeCachedIcon(unflattened, user)
                            toDelete.add(query.getInt(idxRowId))
                        }
                        continue
                    }
                    // Packages with bit 0x1000000 set in their application flags are left as
                    // stored.
                    if ((pkgInfo.applicationInfo!!.flags and 0x1000000) != 0) {
                        continue
                    }
                    val lastUpdated = query.getLong(idxLastUpdated)
                    val version = query.getInt(idxVersion)
                    val dbEntry = cacheMiss.remove(unflattened)
                    // A row is stale when its version or lastUpdated differs from the package's,
                    // when its system_state differs from iconProvider's current state for the
                    // package, or whenever themeChanged is true. For example, an app updated from
                    // versionCode 10 to 11 makes its row stale.
                    if (version != pkgInfo.versionCode || themeChanged ||
                        (lastUpdated != pkgInfo.lastUpdateTime ||
                                !TextUtils.equals(
                                    query.getString(idxSystemState),
                                    iconProvider.getIconSystemState(pkgInfo.packageName)
                                ))
                    ) {
                        // Stale rows of pack-mapped components, which are absent from cacheMiss,
                        // are deleted rather than rebuilt here.
                        if (dbEntry == null) {
                            removeCachedIcon(unflattened, user)
                            toDelete.add(query.getInt(idxRowId))
                        } else {
                            toUpdate.add(dbEntry)
                        }
                    }
                }
                query.close()
                if (toDelete.isNotEmpty()) {
                    synchronized(entryCache) {
                        val db = dbHelper.writableDatabase
                        // One statement covers all the rows, for example rowid IN (3, 8, 12).
                        db.delete(
                            "icons", "rowid IN (" + TextUtils.join(
                                ", ",
                                toDelete
                            ) + ")", null
                        )
                    }
                }
                if (cacheMiss.isNotEmpty() || toUpdate.isNotEmpty()) {
                    // Components still left in cacheMiss had no row and become inserts; toUpdate
                    // holds the stale ones.
                    val newEntries = Stack<AppEntry>()
                    newEntries.addAll(cacheMiss.values)
                    DbSyncTask(
                        this@IconCache,
                        profileId, packageInfoMap, newEntries, toUpdate
                    ).scheduleNext()
                }
            }
        }
    }

    /**
     * Rereads every theme-dependent setting: stroke, shadow and shape list (with preview keys
     * while isPreview is set) and applyAllIcons. It then builds a fresh ThemeIconRenderer from the
     * bundled appfilter XML plus fixed launcher entries and sets its stroke, shadow and shape
     * list. Icons built afterwards use the new values; bitmaps already in entryCache are left
     * alone.
     */
    fun reloadThemeSettings() {
        val iconStrokePref = PrefsStore.getInstance(context)
            .getString(PrefsStore.getPrefsName(context),
                if (isPreview) "theme_icon_stroke_preview" else "theme_icon_stroke", "{}")
        iconStroke = ResourceLoader.parseStroke(iconStrokePref)
        val launcherPrefs = context.getSharedPreferences("com.t.launcher.prefs", 0)
        val shadowKey = if (isPreview) "theme_icon_shadow_preview" else "theme_icon_shadow"
        iconShadow = DispatchHolder.parseIconShadowOption(launcherPrefs.getString(shadowKey, "{}"))
        shapes.clear()
        val shapeKey = if (isPreview) "theme_icon_shape_preview" else "theme_icon_shape"
        val shapePref = PrefsStore.getInstance(context).getString(PrefsStore.getPrefsName(context), shapeKey, "")
        // The preference is a semicolon list: "circle;heart;bogus" gives [CIRCLE,
        // ICON_SHAPE_HEART]. Unknown and empty names are dropped, so an empty preference leaves
        // shapes empty.
        val shapeParts = shapePref.split(";")
        for (part in shapeParts) {
            val none = AdaptiveIconShape.NONE
            val shape: AdaptiveIconShape = when (part) {
                "teardrop" -> AdaptiveIconShape.TEARDROP
                "octagon" -> AdaptiveIconShape.ICON_SHAPE_OCTAGON
                "circle" -> AdaptiveIconShape.CIRCLE
                "shape1" -> AdaptiveIconShape.ICON_SHAPE_1
                "shape2" -> AdaptiveIconShape.ICON_SHAPE_2
                "shape3" -> AdaptiveIconShape.ICON_SHAPE_3
                "shape4" -> AdaptiveIconShape.ICON_SHAPE_4
                "shape5" -> AdaptiveIconShape.ICON_SHAPE_5
                "shape6" -> AdaptiveIconShape.ICON_SHAPE_6
                "shape7" -> AdaptiveIconShape.ICON_SHAPE_7
                "shape8" -> AdaptiveIconShape.ICON_SHAPE_8
                "shape9" -> AdaptiveIconShape.ICON_SHAPE_9
                "square" -> AdaptiveIconShape.SQUARE
                "squircle" -> AdaptiveIconShape.SQUIRCLE
                "hive" -> AdaptiveIconShape.ICON_SHAPE_HIVE
                "star" -> AdaptiveIconShape.ICON_SHAPE_STAR
                "round_pentagon" -> AdaptiveIconShape.ICON_SHAPE_ROUND_PENTAGON
                "amber" -> AdaptiveIconShape.ICON_SHAPE_AMBER
                "heart" -> AdaptiveIconShape.ICON_SHAPE_HEART
                "lemon" -> AdaptiveIconShape.ICON_SHAPE_LEMON
                "stamp" -> AdaptiveIconShape.ICON_SHAPE_STAMP
                "hexagon" -> AdaptiveIconShape.ICON_SHAPE_HEXAGON
                "square_small_corner" -> AdaptiveIconShape.ICON_SHAPE_SQUARE_SMALL_ROUND
                "round_rectangle" -> AdaptiveIconShape.ICON_SHAPE_ROUND_RECTANGLE
                "round_square" -> AdaptiveIconShape.ROUNDED_SQUARE
                "ios_roundsq" -> AdaptiveIconShape.IOS_SQUARE
                "shape10" -> AdaptiveIconShape.ICON_SHAPE_10
                "shape11" -> AdaptiveIconShape.ICON_SHAPE_11
                "shape12" -> AdaptiveIconShape.ICON_SHAPE_12
                "shape13" -> AdaptiveIconShape.ICON_SHAPE_13
                "shape14" -> AdaptiveIconShape.ICON_SHAPE_14
                "shape15" -> AdaptiveIconShape.ICON_SHAPE_15
                else -> none
            }
            if (shape != none) {
                shapes.add(shape)
            }
        }
        val prefs = context.getSharedPreferences("com.t.launcher.prefs", 0)
        // The preference wins; the resource bool only supplies the default.
        applyAllIcons = prefs.getBoolean(
            "icon_color_apply_all_icons",
            context.resources.getBoolean(R.bool.icon_color_apply_all_icons)
        )

        val renderer = ThemeIconRenderer()
        renderer.context = context
        renderer.colorOptions = ArrayList()
        renderer.drawableMap = HashMap()
        renderer.drawableMap = HashMap()
        val drawableMap = renderer.drawableMap
        // Each <item component="..." drawable="a b"> maps the component string to the
        // space-separated names, here ["a", "b"]. A repeated component keeps its last item.
        val parser = context.resources.getXml(R.xml.appfilter_android_wallpaper_iconpack)
        try {
            parser.next()
            var eventType = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                try {
                    val tag = parser.name
                    if (eventType == XmlPullParser.START_TAG && tag != null) {
                        if (tag == "item") {
                            val component = parser.getAttributeValue(null, "component")
                            val drawableName = parser.getAttributeValue(null, "drawable")
                            val parts = drawableName.split(" ")
                            drawableMap[component] = parts
                        }
                    }
                    eventType = parser.next()
                } catch (_: Exception) {
                }
            }
        } catch (e: XmlPullParserException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            parser.close()
        }
        // Entries for the launcher's own pseudo-components are put in after the XML, so they
        // replace any XML item with the same key.
        renderer.drawableMap[ComponentName(renderer.context.packageName, "desktop_theme").toString()] =
            ArrayUtils.toList(arrayOf("wp_desktop_theme_1", "wp_desktop_theme_2"))
        renderer.drawableMap[ComponentName(renderer.context.packageName, "ic_add_icons").toString()] =
            ArrayUtils.toList(arrayOf("wp_add_icon_1", "wp_add_icon_1"))
        renderer.drawableMap[ComponentName(renderer.context.packageName, "all_apps_button_icon").toString()] =
            ArrayUtils.toList(arrayOf("wp_allapps_1", "wp_allapps_2"))
        renderer.drawableMap[ComponentName(renderer.context.packageName, "launcher_setting").toString()] =
            ArrayUtils.toList(arrayOf("wp_setting_1", "wp_setting_2"))
        renderer.drawableMap[ComponentName(renderer.context.packageName, "desktop_tool_box").toString()] =
            ArrayUtils.toList(arrayOf("wp_tool_box_tool_box_1", "wp_tool_box_tool_box_2"))
        renderer.drawableMap[ComponentName(renderer.context.packageName, "ic_smile_face").toString()] =
            ArrayUtils.toList(arrayOf("wp_theme_icond_1", "wp_theme_icond_2"))
        renderer.drawableMap[ComponentName(renderer.context.packageName, "ic_themed_icon").toString()] =
            ArrayUtils.toList(arrayOf("wp_smile_face_1", "wp_smile_face_2"))
        renderer.drawableMap[ComponentName(renderer.context.packageName, "quick_search").toString()] =
            ArrayUtils.toList(arrayOf("wp_quick_search"))
        renderer.drawableMap[ComponentName(renderer.context.packageName, "ic_add_icon").toString()] =
            ArrayUtils.toList(arrayOf("wp_ic_add_icon"))
        renderer.drawableMap[ComponentName(renderer.context.packageName, "setting").toString()] =
            ArrayUtils.toList(arrayOf("wp_setting_1", "wp_setting_2"))
        renderer.drawableMap[ComponentName(renderer.context.packageName, "ic_prime_guide").toString()] =
            ArrayUtils.toList(arrayOf("wp_theme_prime_guide_1", "wp_theme_prime_guide_2"))
        iconPack = renderer
        val strokePrefName = PrefsStore.getPrefsName(context)
        val strokeKey = if (isPreview) "theme_icon_stroke_preview" else "theme_icon_stroke"
        val strokePref2 = PrefsStore.getInstance(context).getString(strokePrefName, strokeKey, "{}")
        // The renderer's stroke uses the same key as iconStroke. Its shadow is read from the
        // "icon_pack_prefs" store and is replaced at the end when iconShadow is non-null.
        renderer.strokeOption = ResourceLoader.parseStroke(strokePref2)
        val shadowKey2 = if (isPreview) "theme_icon_shadow_preview" else "theme_icon_shadow"
        val shadowPref3 = PrefsStore.getInstance(context).getString("icon_pack_prefs", shadowKey2, "{}")
        renderer.shadowOption = DispatchHolder.parseIconShadowOption(shadowPref3)
        // renderer.colorOptions holds AdaptiveIconShape values, not palettes, unlike this.colorOptions.
        val colorOptions = renderer.colorOptions
        colorOptions!!.clear()
        val colorPrefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context)
        // Always the preview key, whatever isPreview says. Each name goes through
        // d_2.iconShapeNamed, and null or NONE results are dropped.
        val colorPref = colorPrefs.getString("theme_icon_back_preview", "")!!
        val colorParts = colorPref.split(";")
        for (part in colorParts) {
            val iconShape = com.bumptech.glide.d_2.iconShapeNamed(part)
            if (iconShape != null && iconShape != AdaptiveIconShape.NONE) {
                colorOptions.add(iconShape)
            }
        }
        // With no usable name, the renderer falls back to SQUIRCLE alone.
        if (colorOptions.size == 0) {
            colorOptions.add(AdaptiveIconShape.SQUIRCLE)
        }
        // When f.H(shapes) returns true and the list has more than one shape, or a first shape
        // other than NONE, the theme's shape list replaces the back-preview list.
        if (com.bumptech.glide.f.H(shapes) && (shapes.size > 1 || shapes[0] != AdaptiveIconShape.NONE)) {
            val iconColors = iconPack!!.colorOptions
            iconColors!!.clear()
            iconColors.addAll(shapes)
        }
        val shadow = iconShadow
        if (shadow != null) {
            iconPack!!.shadowOption = shadow
        }
    }

    /**
     * Queues a TaskDispatcher for the item on the worker thread and returns it, with its handler,
     * wrapped in a TaggedHolder for the caller.
     */
    fun postIconLoad(bindable: IconBindable?, itemInfo: ItemInfo2?): TaggedHolder {
        val dispatcher = TaskDispatcher(this, itemInfo, 2, bindable)
        workerHandler.post(dispatcher)
        return TaggedHolder(13, dispatcher, workerHandler)
    }

    /**
     * Rebuilds one package for one user under the lock on this. Its cache entries and rows are
     * deleted first, then each launcher entry gets a fresh row. A package that has disappeared
     * leaves nothing behind; other failures go to the analytics error reporter.
     */
    @Synchronized
    fun addPackageIcons(packageName: String, user: UserHandleWrapper) {
        deletePackageIcons(packageName, user)
        try {
            val packageInfo = packageManager.getPackageInfo(packageName, 8192)
            val profileId = profileManager.getProfileId(user)
            val entries = appsSource.getEntries(packageName, user)
            for (entry in entries) {
                val values = createIconValues(entry, false)
                saveIconRow(values, entry.getComponent(), packageInfo, profileId)
            }
        } catch (e: PackageManager.NameNotFoundException) {
        } catch (e: Exception) {
            val appCtx = LauncherApplication.instance
            if (appCtx != null) {
                MobclickAgent.reportError(appCtx, e)
            }
        }
    }

    /**
     * Completes a row with its key and package columns and inserts it. Because componentName and
     * profileId form the primary key, the conflict mode passed decides what happens to an existing
     * row for the same component and profile. Insert errors are swallowed.
     */
    fun saveIconRow(values: ContentValues, componentName: ComponentName, pkgInfo: PackageInfo, profileId: Long) {
        values.put("componentName", componentName.flattenToString())
        values.put("profileId", profileId)
        values.put("lastUpdated", pkgInfo.lastUpdateTime)
        values.put("version", pkgInfo.versionCode)
        Throwable()
        synchronized(this) {
            try {
                dbHelper.writableDatabase.insertWithOnConflict("icons", null, values, 5)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Composes an icon-pack style icon from templateDrawable. If the pack has a back image, the
     * masked and scaled icon and the overlay are drawn over it. With only a mask, the icon is
     * fitted to the mask's open area. With neither, createIconBitmap wraps the template. A
     * template that is not a BitmapDrawable is returned unchanged.
     */
    fun composeThemedIcon(drawableName: String?, templateDrawable: Drawable?): Drawable? {
        val backLoader = iconPackLoader
        // Backs are chosen by the first character of drawableName, or 'a' when it is empty. With
        // several backs, a random one is picked once per character and kept in categoryMap, so
        // "Maps" and "Mail" share a back. A single back is used directly and not stored.
        val initial = if (!TextUtils.isEmpty(drawableName)) drawableName!![0] else 'a'
        if (backLoader.categoryMap == null) {
            backLoader.categoryMap = HashMap<Any?, Any?>()
        }
        var backDrawable = backLoader.categoryMap[initial.toString()] as Drawable?
        if (backDrawable == null) {
            val backs = backLoader.iconBacks
            if (backs != null) {
                val backCount = backs.size
                if (backCount != 0) {
                    if (backCount == 1) {
                        backDrawable = backLoader.iconBacks[0] as Drawable
                    } else {
                        if (backLoader.random == null) {
                            backLoader.random = Random()
                        }
                        val rnd = backLoader.random.nextInt(backCount)
                        backDrawable = backLoader.iconBacks[rnd] as Drawable
                        backLoader.categoryMap.put(initial.toString(), backDrawable)
                    }
                }
            }
        }
        val themeBack = backDrawable as BitmapDrawable?

        val uponLoader = iconPackLoader
        // Overlays follow the same per-character rule and are kept in tagMap.
        val initial2 = if (!TextUtils.isEmpty(drawableName)) drawableName!![0] else 'a'
        if (uponLoader.tagMap == null) {
            uponLoader.tagMap = HashMap<Any?, Any?>()
        }
        var tmplDrawable = uponLoader.tagMap[initial2.toString()] as Drawable?
        if (tmplDrawable == null) {
            val tmps = uponLoader.iconUpons
            if (tmps != null) {
                val tmplCount = tmps.size
                if (tmplCount != 0) {
                    if (tmplCount == 1) {
                        tmplDrawable = uponLoader.iconUpons[0] as Drawable
                    } else {
                        if (uponLoader.random == null) {
                            uponLoader.random = Random()
                        }
                        val rnd2 = uponLoader.random.nextInt(tmplCount)
                        tmplDrawable = uponLoader.iconUpons[rnd2] as Drawable
                        uponLoader.tagMap.put(initial2.toString(), tmplDrawable)
                    }
                }
            }
        }
        val upon = tmplDrawable as BitmapDrawable?

        val maskLoader = iconPackLoader
        val maskDrawable = maskLoader.iconMask as BitmapDrawable?
        val userMask = maskLoader.colorEffect
        val pluginCtx = context
        if (themeBack != null) {
            val backBitmap = themeBack.bitmap
            val upBitmap = upon?.bitmap
            val maskBitmap = maskDrawable?.bitmap
            var iconBitmap: Bitmap? = try {
                (templateDrawable as BitmapDrawable).bitmap.copy(Bitmap.Config.ARGB_8888, true)
            } catch (_: Exception) {
                return templateDrawable
            }
            val iconScale = iconPackLoader.iconScale
            if (backBitmap != null && !backBitmap.isRecycled) {
                val source = iconBitmap
                if (source != null && !source.isRecycled && (upBitmap == null || !upBitmap.isRecycled)) {
                    val width = source.width
                    val height = source.height
                    val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    // Measure the transparent area of the mask once and cache it.
                    if (IconPackLoader.tempRects[0].width() == 0 && maskBitmap != null) {
                        // A white canvas minus the mask's alpha (DST_OUT) leaves opaque pixels
                        // exactly where the mask is transparent, so the trim rects measure the
                        // mask's open area. The outer rect is then grown by 1 px and the inner by
                        // 2 px on every side.
                        val inverted = Bitmap.createBitmap(maskBitmap.width, maskBitmap.height, Bitmap.Config.ARGB_8888)
                        val maskCanvas = Canvas(inverted)
                        maskCanvas.drawFilter = PaintFlagsDrawFilter(0, 3)
                        maskCanvas.drawColor(-1)
                        val maskPaint = Paint()
                        maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                        maskCanvas.drawBitmap(maskBitmap, 0.0f, 0.0f, maskPaint)
                        val rects = BitmapTrimmer.getInstance(LauncherApplication.instance).getTrimRects(inverted)
                        IconPackLoader.tempRects = rects
                        val outer = rects[0]
                        outer.top--
                        val inner = rects[1]
                        inner.top -= 2
                        outer.left--
                        inner.left -= 2
                        outer.right++
                        inner.right += 2
                        outer.bottom++
                        inner.bottom += 2
                        // Offset of the open area's centre from the mask centre, as a fraction of
                        // the mask size. For example, width 100 with the rect from 30 to 90 gives
                        // (30 + 30) / 100 - 0.5 = 0.1. The result is kept in IconPackLoader
                        // statics and reused by later icons.
                        IconPackLoader.tempScaleY = ((outer.height() shr 1).toFloat() + IconPackLoader.tempRects[0].top) /
                                maskBitmap.height - 0.5f
                        IconPackLoader.tempScaleX = ((IconPackLoader.tempRects[0].width() shr 1).toFloat() +
                                IconPackLoader.tempRects[0].left) / maskBitmap.width - 0.5f
                    }
                    // The width of tempRects[0] stays 0 until measured, and serves as the "not
                    // measured" marker here and in the mask-only path.
                    var scaleFactor: Float
                    val useInset: Boolean
                    // The scale is the mask's open fraction divided by the icon's content
                    // fraction, taking the larger axis. A mask open over 60 of 100 px and content
                    // of 80 px on a 100 px icon (with maxSize at least 100) give 0.6 / 0.8 = 0.75.
                    if (IconPackLoader.tempRects[0].width() != 0 && maskBitmap != null) {
                        val trimmer = BitmapTrimmer.getInstance(LauncherApplication.instance)
                        val rects = trimmer.getTrimRects(source)
                        val widthRatio = IconPackLoader.tempRects[0].width() * 1.0f / maskBitmap.width
                        val trimmedWidth = rects[0].width() * 1.0f
                        val sourceWidth = source.width
                        val maxSize = trimmer.maxSize
                        var max = Math.max(
                            widthRatio / (trimmedWidth / Math.min(maxSize, sourceWidth)),
                            IconPackLoader.tempRects[0].height() * 1.0f / maskBitmap.height /
                                    (rects[0].height() * 1.0f / Math.min(maxSize, source.height))
                        )
                        val max1 = Math.max(
                            IconPackLoader.tempRects[1].width() * 1.0f / maskBitmap.width /
                                    (rects[1].width() * 1.0f / Math.min(maxSize, source.width)),
                            IconPackLoader.tempRects[1].height() * 1.0f / maskBitmap.height /
                                    (rects[1].height() * 1.0f / Math.min(maxSize, source.height))
                        )
                        // The inner-rect ratio wins only when it is larger and at most 1.8. Outer
                        // 0.75 with inner 1.2 gives 1.2, while inner 2.0 leaves 0.75.
                        scaleFactor = if (max1 > 1.8f) max else Math.max(max1, max)
                        // stats[2] equal to 1 lowers the outer ratio by 0.05 and uses that.
                        // stats[0] other than 1 then takes 80% of the ratio and draws the icon
                        // inset.
                        val stats = LauncherConfig.computeIconStats(source)
                        if (stats[2] == 1.0f) {
                            max -= 0.05f
                            scaleFactor = max
                        }
                        if (stats[0] != 1.0f) {
                            scaleFactor = max * 0.8f
                            useInset = true
                        } else {
                            useInset = false
                        }
                    } else {
                        // Without a measured mask, the pack's iconScale is used directly.
                        scaleFactor = iconScale
                        useInset = false
                    }
                    val canvas = Canvas(output)
                    canvas.drawFilter = PaintFlagsDrawFilter(0, 3)
                    val paint = Paint()
                    val backWidth = backBitmap.width
                    val backHeight = backBitmap.height
                    // The scaled size rounds up: 192 x 0.75 = 144.
                    val scaledWidth = Math.ceil((source.width * scaleFactor).toDouble()).toInt()
                    val scaledHeight = Math.ceil((source.height * scaleFactor).toDouble()).toInt()
                    val backRect = Rect(0, 0, backWidth, backHeight)
                    val outRect = Rect(0, 0, width, height)
                    val iconRect = Rect(0, 0, source.width, source.height)
                    val innerWidth = (source.width * iconScale).toInt()
                    val innerHeight = (source.height * iconScale).toInt()
                    // Inset target shrunk by iconScale around the centre: width 192 with iconScale
                    // 0.8 gives 153 px and the rect 19..172.
                    val centeredRect = Rect(
                        (width - innerWidth) / 2, (height - innerHeight) / 2,
                        (innerWidth + width) / 2, (innerHeight + height) / 2
                    )
                    val offsetY: Int
                    val offsetX: Int
                    if (maskBitmap != null) {
                        // Pixel offsets round up: 192 x 0.1 = 19.2 becomes 20.
                        offsetY = Math.ceil((height * IconPackLoader.tempScaleY).toDouble()).toInt()
                        offsetX = Math.ceil((width * IconPackLoader.tempScaleX).toDouble()).toInt()
                    } else {
                        offsetY = 0
                        offsetX = 0
                    }
                    // The right and bottom edges are (size + scaled) / 2 plus the offset, for
                    // example (192 + 144) / 2 + 20 = 188.
                    val maskRect = Rect(
                        MathUtils.centerOffset(width, scaledWidth, 2, offsetX),
                        MathUtils.centerOffset(height, scaledHeight, 2, offsetY),
                        (width + scaledWidth) / 2 + offsetX, (height + scaledHeight) / 2 + offsetY
                    )
                    // Layers go back, masked icon, overlay; the back and the overlay are stretched
                    // to the output size.
                    canvas.drawBitmap(backBitmap, backRect, outRect, paint)
                    val masked = IconPackLoader.maskBitmap(source, maskBitmap, maskRect, useInset)
                    // With a mask and no inset, the masked bitmap is drawn 1:1; otherwise it goes
                    // into the centred iconScale rect.
                    if (maskBitmap != null && !useInset) {
                        canvas.drawBitmap(masked, iconRect, iconRect, paint)
                    } else {
                        canvas.drawBitmap(masked, iconRect, centeredRect, paint)
                    }
                    if (upBitmap != null) {
                        val upWidth = upBitmap.width
                        val upHeight = upBitmap.height
                        canvas.drawBitmap(upBitmap, Rect(0, 0, upWidth, upHeight), outRect, paint)
                    }
                    // source is the ARGB copy made above, so recycling it leaves the template's
                    // own bitmap intact.
                    if (!source.isRecycled) {
                        source.recycle()
                    }
                    iconBitmap = output
                } else {
                    iconBitmap = null
                }
            }
            val result: Drawable
            if (iconBitmap != null) {
                // colorEffect transforms a copy that is recycled right afterwards, so transform
                // must return a bitmap other than its input.
                if (userMask != null) {
                    val rect = Rect(0, 0, iconBitmap.width, iconBitmap.height)
                    if (iconBitmap.isRecycled) {
                        iconBitmap = null
                    } else {
                        val copy = Bitmap.createBitmap(rect.width(), rect.height(), iconBitmap.config)
                        Canvas(copy).drawBitmap(iconBitmap, (0 - rect.left).toFloat(), (0 - rect.top).toFloat(), null)
                        iconBitmap = userMask.transform(copy)
                        copy.recycle()
                    }
                }
                result = BitmapDrawable(pluginCtx.resources, iconBitmap)
            } else {
                // When no usable back bitmap or source was available, the result is the system
                // fallback icon.
                result = getFallbackIcon()
            }
            return result
        }
        // Mask-only path: the icon is normalised by DensityHelper.transformBitmap and its outline
        // sampled into stats. It is then either filled into the mask's open area or drawn smaller
        // over a tinted mask shape.
        if (maskDrawable != null) {
            val maskBitmap = maskDrawable.bitmap
            val upBitmap = upon?.bitmap
            var iconBitmap: Bitmap? = try {
                (templateDrawable as BitmapDrawable).bitmap.copy(Bitmap.Config.ARGB_8888, true)
            } catch (_: Exception) {
                return templateDrawable
            }
            val graphicsHelper = GraphicsHelper.getInstance(pluginCtx)
            val normalized = DensityHelper.transformBitmap(iconBitmap)
            if (normalized != null) {
                iconBitmap = normalized
            }
            if (maskBitmap != null && !maskBitmap.isRecycled) {
                val source: Bitmap = iconBitmap!!
                val stats = FloatArray(4)
                if (!source.isRecycled) {
                    val height = source.height
                    val width = source.width
                    var topGap = 0.0
                    var diagonalGap = 0.0
                    var verticalCount = 0
                    var horizontalCount = 0
                    var topEdgeFound = false
                    var cornerColor = -1
                    var diagonalEdgeFound = false
                    var i = 0
                    // Walk the middle row, middle column and diagonal to estimate the icon's shape.
                    while (i < width && i < height) {
                        // Counts pixels with alpha of at least 200 along the middle row and middle
                        // column. For example, an icon 192 px wide with an opaque span of 160 on
                        // the middle row gives horizontalCount 160.
                        val rowPixel = source.getPixel(i, height / 2)
                        if (rowPixel != 0 && Color.alpha(rowPixel) >= 200) {
                            horizontalCount++
                        }
                        val half = width / 2
                        val columnPixel = source.getPixel(half, i)
                        if (columnPixel != 0 && Color.alpha(columnPixel) >= 200) {
                            verticalCount++
                        }
                        if (i < half) {
                            // topGap counts fully transparent pixels down the middle column before
                            // the first visible one, within the top half.
                            if (!topEdgeFound && Color.alpha(columnPixel) == 0) {
                                topGap += 1.0
                            } else {
                                topEdgeFound = true
                            }
                        }
                        val diagonalPixel = source.getPixel(i, i)
                        if (i < half) {
                            // diagonalGap tracks the last transparent diagonal index in the top
                            // half, scaled by the same cosine factor that diagonal uses below.
                            if (!diagonalEdgeFound && Color.alpha(diagonalPixel) == 0) {
                                diagonalGap = i / Math.cos(0.7853981633974483)
                            } else {
                                if (!diagonalEdgeFound) {
                                    // At the first visible diagonal pixel, the four points 4 px
                                    // further in from each corner are sampled. If their red, green
                                    // and blue values each spread by at most 5, topLeft becomes
                                    // the corner colour; otherwise it stays -1.
                                    val near = i + 4
                                    val topLeft = source.getPixel(near, near)
                                    val farX = width - i - 4
                                    val topRight = source.getPixel(farX, near)
                                    val farY = height - i - 4
                                    val bottomLeft = source.getPixel(near, farY)
                                    val bottomRight = source.getPixel(farX, farY)
                                    val maxRed = Math.max(Math.max(Color.red(topLeft), Color.red(bottomLeft)),
                                        Math.max(Color.red(topRight), Color.red(bottomRight)))
                                    val minRed = Math.min(Math.min(Color.red(topLeft), Color.red(bottomLeft)),
                                        Math.min(Color.red(topRight), Color.red(bottomRight)))
                                    val maxBlue = Math.max(Math.max(Color.blue(topLeft), Color.blue(bottomLeft)),
                                        Math.max(Color.blue(topRight), Color.blue(bottomRight)))
                                    val minBlue = Math.min(Math.min(Color.blue(topLeft), Color.blue(bottomLeft)),
                                        Math.min(Color.blue(topRight), Color.blue(bottomRight)))
                                    val maxGreen = Math.max(Math.max(Color.green(topLeft), Color.green(bottomLeft)),
                                        Math.max(Color.green(topRight), Color.green(bottomRight)))
                                    val minGreen = Math.min(Math.min(Color.green(topLeft), Color.green(bottomLeft)),
                                        Math.min(Color.green(topRight), Color.green(bottomRight)))
                                    if (Math.abs(maxRed - minRed) <= 5 && Math.abs(maxBlue - minBlue) <= 5 &&
                                        Math.abs(maxGreen - minGreen) <= 5
                                    ) {
                                        cornerColor = topLeft
                                    }
                                }
                                diagonalEdgeFound = true
                            }
                        }
                        i++
                    }
                    // stats[2] is 1 when straightInset and diagonalInset, truncated, differ by
                    // less than 4: 70 and 72 give 1, while 70 and 90 give -1.
                    val diagonal = width / Math.cos(0.7853981633974483)
                    val straightInset = width / 2 - topGap
                    val diagonalInset = diagonal / 2.0 - diagonalGap
                    if (Math.abs(straightInset.toInt() - diagonalInset.toInt()) < 4) {
                        stats[2] = 1.0f
                    } else {
                        stats[2] = -1.0f
                    }
                    val horizontalRatio = horizontalCount * 1.0f / width
                    val heightF = height.toFloat()
                    val verticalRatio = verticalCount * 1.0f / heightF
                    // stats[0] is 1 only when row and column coverage match within 0.01, both
                    // exceed 0.45, and diagonalInset is more than 1.2 times straightInset. For
                    // example, 180/192 on both axes with insets of 130 and 96 gives 1.
                    if (Math.abs(horizontalRatio - verticalRatio) < 0.01f && Math.min(horizontalRatio, verticalRatio) > 0.45f &&
                        diagonalInset / straightInset > 1.2000000476837158
                    ) {
                        stats[0] = 1.0f
                    } else {
                        stats[0] = -1.0f
                    }
                    // With 160 of 192 pixels covered on the shorter axis, 1.05 / 0.833 gives 1.26,
                    // or 1.64 when stats[2] is 1.
                    val fill = 1.05f / (Math.min(verticalCount, horizontalCount) * 1.0f / heightF)
                    stats[1] = fill
                    if (stats[2] == 1.0f) {
                        stats[1] = fill * 1.3f
                    }
                    // Stored as a float and turned back into a colour int for the tint below.
                    stats[3] = cornerColor.toFloat()
                }
                // sharedMask is assigned only in this block, so when the back path measured
                // tempRects first, sharedMask keeps whatever value it had.
                if (IconPackLoader.tempRects[0].width() == 0) {
                    val inverted = Bitmap.createBitmap(maskBitmap.width, maskBitmap.height, Bitmap.Config.ARGB_8888)
                    val maskCanvas = Canvas(inverted)
                    maskCanvas.drawFilter = PaintFlagsDrawFilter(0, 3)
                    maskCanvas.drawColor(-1)
                    val maskPaint = Paint()
                    maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                    maskCanvas.drawBitmap(maskBitmap, 0.0f, 0.0f, maskPaint)
                    IconPackLoader.sharedMask = BitmapDrawable(pluginCtx.resources, inverted)
                    val rects = BitmapTrimmer.getInstance(pluginCtx).getTrimRects(inverted)
                    val bounds = IconPackLoader.tempRects
                    val rect = rects[0]
                    bounds[0] = rect
                    rect.top--
                    rect.left--
                    rect.right++
                    rect.bottom++
                }
                val minScale: Float
                val maxScale: Float
                // Per-axis ratio of the mask's open fraction to the icon's content fraction:
                // 120/192 = 0.625 open over 150/192 content gives 0.8. maxScale fills the mask;
                // minScale fits inside it.
                if (IconPackLoader.tempRects[0].width() != 0) {
                    val rects = BitmapTrimmer.getInstance(pluginCtx).getTrimRects(source)
                    val widthScale = IconPackLoader.tempRects[0].width() * 1.0f / maskBitmap.width /
                            (rects[0].width() * 1.0f / source.width)
                    val heightScale = IconPackLoader.tempRects[0].height() * 1.0f / maskBitmap.height /
                            (rects[0].height() * 1.0f / source.height)
                    maxScale = Math.max(widthScale, heightScale)
                    minScale = Math.min(widthScale, heightScale)
                } else {
                    maxScale = 1.0f
                    minScale = 1.0f
                }
                val canvas = Canvas()
                canvas.drawFilter = PaintFlagsDrawFilter(4, 2)
                val rect = Rect(0, 0, source.width, source.height)
                val drawPaint = IconPackLoader.sharedPaint
                // Icons with a positive stats[0] and stats[2] other than 1 are scaled up by
                // maxScale and cut by the mask (DST_OUT). All others are drawn at 80% of minScale
                // over the inverted mask, tinted with the sampled corner colour.
                if (stats[0] > 0.0f && stats[2] != 1.0f) {
                    val sourceDrawable = BitmapDrawable(source)
                    sourceDrawable.bounds = rect
                    val output = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
                    canvas.setBitmap(output)
                    canvas.save()
                    // The translate is applied after the scale, so the shift toward the open-area
                    // centre is measured in mask pixels.
                    canvas.scale(maxScale, maxScale, rect.width() / 2.0f, rect.height() / 2.0f)
                    canvas.translate(
                        IconPackLoader.tempRects[0].centerX() - maskBitmap.width / 2.0f,
                        IconPackLoader.tempRects[0].centerY() - maskBitmap.height / 2.0f
                    )
                    sourceDrawable.draw(canvas)
                    canvas.restore()
                    val cutout = BitmapDrawable(maskBitmap)
                    cutout.bounds = rect
                    cutout.paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                    cutout.draw(canvas)
                    if (upBitmap != null) {
                        val upWidth = upBitmap.width
                        val upHeight = upBitmap.height
                        canvas.drawBitmap(upBitmap, Rect(0, 0, upWidth, upHeight), rect, drawPaint)
                    }
                    iconBitmap = output
                } else {
                    val sourceDrawable = BitmapDrawable(source)
                    sourceDrawable.bounds = rect
                    val output = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
                    canvas.setBitmap(output)
                    canvas.save()
                    val background = IconPackLoader.sharedMask
                    if (background != null) {
                        background.bounds = rect
                        // sharedMask is a static drawable, so its colour filter and xfermode
                        // change for every icon drawn this way.
                        IconPackLoader.sharedMask.setColorFilter(stats[3].toInt(), PorterDuff.Mode.SRC_ATOP)
                        IconPackLoader.sharedMask.paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
                        IconPackLoader.sharedMask.draw(canvas)
                    }
                    // For example, minScale 0.8 gives a draw scale of 0.64.
                    val innerScale = minScale * 0.8f
                    canvas.scale(innerScale, innerScale, rect.width() / 2.0f, rect.height() / 2.0f)
                    canvas.translate(
                        IconPackLoader.tempRects[0].centerX() - maskBitmap.width / 2.0f,
                        IconPackLoader.tempRects[0].centerY() - maskBitmap.height / 2.0f
                    )
                    sourceDrawable.draw(canvas)
                    canvas.restore()
                    if (upBitmap != null) {
                        val upWidth = upBitmap.width
                        val upHeight = upBitmap.height
                        canvas.drawBitmap(upBitmap, Rect(0, 0, upWidth, upHeight), rect, drawPaint)
                    }
                    iconBitmap = output
                }
            }
            val finalBitmap = iconBitmap ?: (getFallbackIcon() as BitmapDrawable).bitmap
            // Pairs with the getInstance call above.
            graphicsHelper.release()
            return BitmapDrawable(finalBitmap)
        }
        // Neither back nor mask: LauncherConfig.createIconBitmap renders the template.
        val fallbackBitmap = LauncherConfig.createIconBitmap(templateDrawable, pluginCtx)
        return BitmapDrawable(fallbackBitmap)
    }

    /**
     * Returns the entry for a component and user. It builds the entry when missing or, for a
     * full-resolution request, when only a low-res entry exists; the new IconInfo is cached before
     * it is filled. Sources are tried in order: user-saved icon, theme PNG, pack drawable
     * (calendar names give a generated calendar), the theme_icon column, the icon or low-res
     * column, then the app's icon or the user's default.
     */
    fun loadIconEntry(cm: ComponentName, entry: AppEntry?, user: UserHandleWrapper, forceRefresh: Boolean, lowRes: Boolean): IconInfo {
        val componentKey = ComponentKey2(cm, user)
        var iconInfo = entryCache[componentKey]
        // On the first call, links the user's chosen dialer, contacts, messaging and browser
        // components to pack drawables. With reverseMapping, a chosen component with no mapping
        // borrows the stock app's drawable name or a fixed "l_theme_" name. Without it, those
        // fixed names map to the chosen components.
        if (!customPrefsLoaded) {
            val loader = iconPackLoader
            if (loader.componentDrawables != null) {
                try {
                    // Each preference has the form "package;class;", so the contacts default
                    // splits into the two names plus an empty part. A value with fewer than two
                    // parts throws, and the catch below skips all later mappings.
                    val missed = LauncherPrefs.getDefaultMissedCallCountString(loader.context).split(";")
                    val dialerCompName = ComponentName(missed[0], missed[1])
                    val contact = PreferenceManager.getDefaultSharedPreferences(loader.context)
                        .getString("pref_more_missed_contact_dock_default",
                            "com.android.contacts;com.android.contacts.ContactsActivity;")!!.split(";")
                    val contactCompName = ComponentName(contact[0], contact[1])
                    val sms = LauncherPrefs.getDefaultUnreadSmsCountString(loader.context).split(";")
                    val smsCompName = ComponentName(sms[0], sms[1])
                    val browser = PreferenceManager.getDefaultSharedPreferences(loader.context)
                        .getString("pref_more_missed_browser_dock_default",
                            "com.android.browser;com.android.browser.BrowserActivity;")!!.split(";")
                    val browserCompName = ComponentName(browser[0], browser[1])
                    if (loader.reverseMapping) {
                        if (!loader.componentDrawables.containsKey(dialerCompName.toString())) {
                            var drawable = loader.componentDrawables["ComponentInfo{com.android.phone/com.android.phone.DialtactsCallLogActivity}"] as String?
                            if (TextUtils.isEmpty(drawable)) drawable = "l_theme_phone"
                            loader.componentDrawables.put(dialerCompName.toString(), drawable)
                        }
                        if (!loader.componentDrawables.containsKey(contactCompName.toString())) {
                            var drawable = loader.componentDrawables["ComponentInfo{com.android.contacts/com.android.contacts.activities.ContactsFrontDoor}"] as String?
                            if (TextUtils.isEmpty(drawable)) drawable = "l_theme_contacts"
                            loader.componentDrawables.put(contactCompName.toString(), drawable)
                        }
                        if (!loader.componentDrawables.containsKey(smsCompName.toString()) &&
                            !smsCompName.toString().contains("com.google.android.talk")
                        ) {
                            var drawable = loader.componentDrawables["ComponentInfo{com.android.mms/com.android.mms.ui.ConversationComposer}"] as String?
                            if (TextUtils.isEmpty(drawable)) drawable = "l_theme_sms"
                            loader.componentDrawables.put(smsCompName.toString(), drawable)
                        }
                        if (!loader.componentDrawables.containsKey(browserCompName.toString()) &&
                            !browserCompName.toString().contains("com.google.android.apps.chrome.Main")
                        ) {
                            var drawable = loader.componentDrawables["ComponentInfo{com.android.browser/com.android.browser.BrowserActivity}"] as String?
                            if (TextUtils.isEmpty(drawable)) drawable = "l_theme_browser"
                            loader.componentDrawables.put(browserCompName.toString(), drawable)
                        }
                    } else {
                        loader.componentDrawables.put("l_theme_phone", dialerCompName.toString())
                        loader.componentDrawables.put("l_theme_contacts", contactCompName.toString())
                        loader.componentDrawables.put("l_theme_sms", smsCompName.toString())
                        loader.componentDrawables.put("l_theme_browser", browserCompName.toString())
                    }
                } catch (_: Exception) {
                }
            }
            customPrefsLoaded = true
        }
        // A low-res caller accepts an isNew entry, which loadEntryFromDb leaves after a low-res
        // decode; a full-resolution caller rebuilds it.
        if (iconInfo == null || (iconInfo.isNew && !lowRes)) {
            iconInfo = IconInfo()
            // Cached before filling, so the cache holds the same object that the steps below
            // complete.
            entryCache[componentKey] = iconInfo
            val loader = iconPackLoader
            // Off the main thread, this waits up to 1 s for the icon pack to finish loading; the
            // main thread never waits. wait() needs the monitor of loader.lock, hence the synchronized
            // block, and loaded is not checked again afterwards.
            if (Looper.getMainLooper() != Looper.myLooper() && !loader.loaded) {
                synchronized(loader.lock) {
                    try {
                        (loader.lock as java.lang.Object).wait(1000L)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            val component = cm.toString()
            var drawableName = iconPackLoader.findCalendarIcon(component)
            if (drawableName == null) {
                drawableName = iconPackLoader.getMappedDrawable(component)
            } else {
                usedThemeComponent = true
            }
            val pkg = cm.packageName
            val cls = cm.className
            val store = IconStore.getInstance(context)
            val key = IconStore.buildKey(pkg, cls)
            var bitmap: Bitmap? = null
            val storedLabel = store.prefs.getString(key, null)
            var resolvedDrawable: Drawable? = null
            if (storedLabel != null) {
                iconInfo.title = storedLabel
                val path = IconStore.getIconFile(pkg, IconStore.buildKey(pkg, cls)).absolutePath
                var stored: Bitmap? = null
                try {
                    stored = BitmapFactory.decodeFile(path)
                } catch (_: OutOfMemoryError) {
                } catch (_: Exception) {
                }
                if (stored != null) {
                    resolvedDrawable = BitmapDrawable(context.resources, stored)
                    if (usedThemeComponent) {
                        usedThemeComponent = false
                    }
                }
            }
            // Passed only to normalizeIcon below.
            var isCalendar = false
            if (!TextUtils.isEmpty(drawableName) && resolvedDrawable == null) {
                val pkg2 = iconPackLoader.packageName
                // The same built-in list as in createIconValues but without the MI package, so MI
                // themes do consult the theme folder here.
                val skipTheme = (com.bumptech.glide.d_2.isPackageInstalled(context, themePackage) &&
                        TextUtils.equals(themePackage, "com.t.launcher")) ||
                        TextUtils.equals(themePackage, "native") ||
                        TextUtils.equals(themePackage, "com.t.launcher.androidS10") ||
                        TextUtils.equals(themePackage, "com.t.launcher.squre") ||
                        TextUtils.equals(themePackage, "com.t.launcher.rounded.squre") ||
                        TextUtils.equals(themePackage, "com.t.launcher.androidL") ||
                        TextUtils.equals(themePackage, "com.t.launcher.androidS8") ||
                        TextUtils.equals(themePackage, "com.t.launcher.androidS8.unity") ||
                        TextUtils.equals(themePackage, "com.t.launcher.androidN_1") ||
                        TextUtils.equals(
                            themePackage,
                            "com.welrovan.theme.wallpaper_adapter"
                        )
                if (!skipTheme) {
                    val themeDrawable = loadThemeIcon(drawableName, themeRootName)
                    if (themeDrawable != null) {
                        iconInfo.icon = LauncherConfig.wrapIcon(themeDrawable, context)
                        resolvedDrawable = themeDrawable
                    }
                }
                // Pack resources are read only for an installed theme package or one of the listed
                // built-ins, and only when the theme folder gave nothing.
                if ((com.bumptech.glide.d_2.isPackageInstalled(context, themePackage) ||
                            TextUtils.equals(themePackage, "com.t.launcher.androidL") ||
                            TextUtils.equals(themePackage, "com.t.launcher.androidN_1") ||
                            TextUtils.equals(themePackage, "com.t.launcher.androidS10") ||
                            TextUtils.equals(themePackage, "com.t.launcher.squre") ||
                            TextUtils.equals(themePackage, "com.t.launcher.rounded.squre") ||
                            TextUtils.equals(themePackage, "com.t.launcher.androidS8") ||
                            TextUtils.equals(themePackage, "com.welrovan.theme.wallpaper_adapter") ||
                            TextUtils.equals(themePackage, "com.t.launcher.androidS8.unity")) && resolvedDrawable == null
                ) {
                    val resources = try {
                        packageManager.getResourcesForApplication(pkg2)
                    } catch (_: PackageManager.NameNotFoundException) {
                        null
                    }
                    // True only for the T theme with icon shape enabled, the androidL package and
                    // a "_sq" variant present in the pack.
                    isCalendar = LauncherConfig.isTTheme &&
                            LauncherPrefs.isIconShapeEnabled(context) &&
                            TextUtils.equals(themePackage, "com.t.launcher.androidL") &&
                            getResourceDrawable(resources, pkg2, drawableName + "_sq") != null
                    val resolved = getResourceDrawable(resources, pkg2, drawableName)
                    // Any name containing "calendar" becomes a freshly generated calendar icon,
                    // even if the pack has no such drawable.
                    resolvedDrawable = if (drawableName!!.contains("calendar")) {
                        BitmapDrawable(context.resources, createCalendarIcon(context))
                    } else {
                        resolved
                    }
                    if (resolvedDrawable != null) {
                        Log.e("Launcher.IconCache", ">>><><><><>" + component)
                    }
                }
            }
            if (resolvedDrawable != null) {
                try {
                    iconInfo.icon = LauncherConfig.wrapIcon(resolvedDrawable, context)
                    // Marking a wallpaper-adapter icon with iconHover and visible makes
                    // applyIconEffects colour it with a palette instead of reshaping it.
                    val isWallpaperAdapter = TextUtils.equals(themePackage, "com.welrovan.theme.wallpaper_adapter")
                    if (isWallpaperAdapter) {
                        iconInfo.iconHover = iconInfo.icon
                        iconInfo.visible = true
                    } else if (com.bumptech.glide.d_2.useIconShape(context) && (LauncherConfig.isRTheme || LauncherConfig.isTTheme)) {
                        // R and T themes, when d_2.useIconShape returns true, normalise pack icons
                        // here.
                        val graphicsHelper = GraphicsHelper.getInstance(context)
                        iconInfo.icon = graphicsHelper.normalizeIcon(BitmapDrawable(iconInfo.icon), isCalendar)
                        graphicsHelper.release()
                    }
                    if (TextUtils.equals(themePackage, "com.welrovan.theme.wallpaper_adapter")) {
                        iconInfo.iconHover = iconInfo.icon
                        iconInfo.visible = true
                    }
                } catch (_: Exception) {
                }
                // Only wallpaper-adapter icons get effects on this path.
                if (iconInfo.icon != null && TextUtils.equals("com.welrovan.theme.wallpaper_adapter", themePackage)) {
                    applyIconEffects(iconInfo, false, cm)
                }
            }
            var skipEffects = true
            // Runs only while themeChanged is false. A row with a decodable theme_icon marks the
            // entry as not new and ends the search. If the blob is missing or bad, icon becomes
            // null, resolvedDrawable stays null and the icon column is tried next.
            if (!themeChanged && resolvedDrawable == null) {
                var contentDescription: CharSequence = ""
                val cursor = dbHelper.readableDatabase.query(
                    "icons",
                    arrayOf("theme_icon", "label"),
                    "componentName = ? AND profileId = ?",
                    arrayOf(componentKey.componentName.flattenToString(), profileManager.getProfileId(componentKey.user).toString()),
                    null, null, null
                )
                var loaded = false
                try {
                    if (cursor.moveToNext()) {
                        val blob = cursor.getBlob(0)
                        try {
                            bitmap = BitmapFactory.decodeByteArray(blob, 0, blob.size, null)
                        } catch (_: Exception) {
                        }
                        iconInfo.icon = bitmap
                        iconInfo.isNew = false
                        if (iconInfo.title == null) {
                            iconInfo.title = cursor.getString(1)
                        }
                        val title = iconInfo.title
                        if (title == null) {
                            iconInfo.title = ""
                        } else {
                            contentDescription = profileManager.formatLabel(title, componentKey.user)
                        }
                        iconInfo.contentDescription = contentDescription
                        loaded = true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    cursor.close()
                }
                if (loaded) {
                    val icon = iconInfo.icon
                    if (icon != null) {
                        BitmapTrimmer.saveBitmap(context, icon)
                        resolvedDrawable = BitmapDrawable(iconInfo.icon)
                    }
                }
            }
            // skipEffects stays true only when loadEntryFromDb found a row, and applyIconEffects
            // honours it only while icon shape is enabled.
            if (resolvedDrawable == null) {
                if (!loadEntryFromDb(componentKey, iconInfo, lowRes)) {
                    if (entry != null) {
                        iconInfo.icon = LauncherConfig.wrapIcon(entry.loadIcon(iconDpi), context)
                        // Each theme flag is paired with the calendar drawable name its pack uses.
                        // A match replaces the app icon with a generated calendar and records
                        // calendarKey.
                        if ((LauncherConfig.isRsTheme && TextUtils.equals("l_theme_calendar", drawableName)) ||
                            ((LauncherConfig.isAndroidS10 || LauncherConfig.isAndroidS8) && TextUtils.equals("s8_theme_calendar", drawableName)) ||
                            (LauncherConfig.isRoundTheme && TextUtils.equals("theme_round_calendar", drawableName)) ||
                            (LauncherConfig.isRoundTheme && TextUtils.equals("l_theme_calendar", drawableName)) ||
                            (LauncherConfig.isRTheme && TextUtils.equals("l_theme_calendar", drawableName)) ||
                            (LauncherConfig.isMiTheme && TextUtils.equals("l_theme_calendar", drawableName)) ||
                            (LauncherConfig.isTTheme && TextUtils.equals("l_theme_calendar", drawableName)) ||
                            (LauncherConfig.isRoundCalendarTheme && TextUtils.equals("theme_round_calendar", drawableName))
                        ) {
                            calendarKey = componentKey
                            val calDrawable = BitmapDrawable(context.resources, createCalendarIcon(context))
                            iconInfo.icon = LauncherConfig.wrapIcon(calDrawable, context)
                        }
                        // The S8 unity theme stores the pre-effect icon as a row, so the next
                        // lookup finds it through loadEntryFromDb.
                        if (TextUtils.equals(themePackage, "com.t.launcher.androidS8.unity")) {
                            try {
                                val pkgInfo = packageManager.getPackageInfo(cm.packageName, 0)
                                val iconValues = buildIconValues(darkPanelColor, iconInfo.icon, entry.getLabel().toString())
                                saveIconRow(iconValues, componentKey.componentName, pkgInfo, profileManager.getProfileId(user))
                            } catch (_: Exception) {
                            }
                        }
                        skipEffects = false
                    } else {
                        skipEffects = false
                        // Without an AppEntry and with forceRefresh set, the package-level entry
                        // from resolveFromPackage is copied in.
                        if (forceRefresh) {
                            val pkgInfo = resolveFromPackage(cm.packageName, user)
                            iconInfo.icon = pkgInfo.icon
                            iconInfo.title = pkgInfo.title
                            iconInfo.contentDescription = pkgInfo.contentDescription
                        }
                        if (iconInfo.icon == null) {
                            // A still-null icon becomes the user's shared default instance, which
                            // isDefaultIcon later recognises.
                            iconInfo.icon = getDefaultIcon(user)
                        }
                    }
                }
                applyIconEffects(iconInfo, skipEffects, cm)
            }
            // An empty title, including one the database left empty, falls back to the entry's
            // label or "".
            if (TextUtils.isEmpty(iconInfo.title) && entry != null) {
                iconInfo.title = entry.getLabel()
                if (iconInfo.title == null) iconInfo.title = ""
                iconInfo.contentDescription = profileManager.formatLabel(iconInfo.title, user)
            }
            val icon = iconInfo.icon
            // Every icon resolved on this path, whatever its source, is handed to
            // BitmapTrimmer.saveBitmap.
            if (icon != null) {
                BitmapTrimmer.saveBitmap(context, icon)
            }
        }
        // Also reached for cached entries: a null title becomes "" and is reported together with
        // the component.
        if (iconInfo.title == null) {
            iconInfo.title = ""
            MobclickAgent.reportError(context, "iconCache entry.title null cn=" + cm)
        }
        return iconInfo
    }

    /**
     * Empties entryCache and colorOptions, then drops and recreates the "icons" table, all under
     * the entryCache lock. The composite primary key gives one row per component and profile.
     * Clearing DensityHelper.bitmapCache lets applyIconEffects shape bitmaps again.
     */
    fun resetCacheAndPalettes() {
        synchronized(entryCache) {
            entryCache.clear()
            colorOptions?.clear()
            try {
                val db = dbHelper.writableDatabase
                db.execSQL("DROP TABLE IF EXISTS icons")
                db.execSQL("CREATE TABLE IF NOT EXISTS icons (componentName TEXT NOT NULL, profileId INTEGER NOT NULL, lastUpdated INTEGER NOT NULL DEFAULT 0, version INTEGER NOT NULL DEFAULT 0, icon BLOB, theme_icon BLOB, icon_low_res BLOB, label TEXT, system_state TEXT, PRIMARY KEY (componentName, profileId) );")
            } catch (_: Exception) {
            }
            val graphicsHelper = GraphicsHelper.getInstance(context)
            if (graphicsHelper.normalizer != null) {
                DensityHelper.bitmapCache.clear()
            }
            graphicsHelper.release()
        }
    }

    /**
     * Same as resetCacheAndPalettes, except that colorOptions keeps its palettes.
     */
    fun resetCache() {
        synchronized(entryCache) {
            entryCache.clear()
            try {
                val db = dbHelper.writableDatabase
                db.execSQL("DROP TABLE IF EXISTS icons")
                db.execSQL("CREATE TABLE IF NOT EXISTS icons (componentName TEXT NOT NULL, profileId INTEGER NOT NULL, lastUpdated INTEGER NOT NULL DEFAULT 0, version INTEGER NOT NULL DEFAULT 0, icon BLOB, theme_icon BLOB, icon_low_res BLOB, label TEXT, system_state TEXT, PRIMARY KEY (componentName, profileId) );")
            } catch (_: Exception) {
            }
            val graphicsHelper = GraphicsHelper.getInstance(context)
            if (graphicsHelper.normalizer != null) {
                DensityHelper.bitmapCache.clear()
            }
            graphicsHelper.release()
        }
    }

    /**
     * Builds each user's default icon once, under the lock on this, and returns that same instance
     * every time, which isDefaultIcon depends on.
     */
    @Synchronized
    fun getDefaultIcon(user: UserHandleWrapper): Bitmap? {
        if (!defaultIcons.containsKey(user)) {
            defaultIcons[user] = makeDefaultIcon(user)
        }
        return defaultIcons[user]
    }

    /** The current user's default icon as a drawable (placeholder of the app choosers' rows). */
    fun getDefaultIcon(): Drawable = BitmapDrawable(context.resources, getDefaultIcon(UserHandleWrapper.current()))

    /**
     * Package-level entry stored under the pseudo component (pkg, pkg + "."), e.g. class
     * "com.example." for "com.example". It tries the database first, then the package manager for
     * a badged icon and label, writing a row keyed by the user's serial number. A missing package
     * returns an empty IconInfo without caching it.
     */
    fun resolveFromPackage(packageName: String, user: UserHandleWrapper): IconInfo {
        val pkgManager = packageManager
        val component = ComponentName(packageName, packageName + ".")
        val key = ComponentKey2(component, user)
        var iconInfo = entryCache[key]
        if (iconInfo == null || iconInfo.isNew) {
            iconInfo = IconInfo()
            if (!loadEntryFromDb(key, iconInfo, false)) {
                try {
                    val flags = if (UserHandleWrapper.current() == user) 0 else 8192
                    val pkgInfo = pkgManager.getPackageInfo(packageName, flags)
                    // A null applicationInfo is handled like a missing package.
                    val appInfo = pkgInfo.applicationInfo ?: throw PackageManager.NameNotFoundException("ApplicationInfo is null")
                    val pm = profileManager
                    iconInfo.icon = LauncherConfig.wrapIcon(pm.badgeIcon(appInfo.loadIcon(pkgManager), user), context)
                    iconInfo.title = appInfo.loadLabel(pkgManager)
                    iconInfo.contentDescription = pm.formatLabel(iconInfo.title, user)
                    iconInfo.isNew = false
                    val iconValues = buildIconValues(darkPanelColor, iconInfo.icon, iconInfo.title.toString())
                    val serial = pm.userManager.getSerialNumberForUser(user.userHandle)
                    saveIconRow(iconValues, component, pkgInfo, serial)
                } catch (_: PackageManager.NameNotFoundException) {
                    return iconInfo
                }
            }
            entryCache[key] = iconInfo
        }
        return iconInfo
    }

    /**
     * Reads icon_low_res or icon, plus label, for the key. Low-res blobs decode with the RGB_565
     * options, and isNew is set to lowRes so the next full-resolution loadIconEntry upgrades a
     * low-res entry. An existing title is kept. Returns true whenever a row exists, even if the
     * blob does not decode and icon becomes null.
     */
    fun loadEntryFromDb(key: ComponentKey2, entry: IconInfo, lowRes: Boolean): Boolean {
        val db = dbHelper
        val cursor = db.readableDatabase.query(
            "icons",
            arrayOf(if (lowRes) "icon_low_res" else "icon", "label"),
            "componentName = ? AND profileId = ?",
            arrayOf(key.componentName.flattenToString(), profileManager.getProfileId(key.user).toString()),
            null, null, null
        )
        try {
            return if (cursor.moveToNext()) {
                val opts = if (lowRes) decodeOptions else null
                val blob = cursor.getBlob(0)
                var bmp: Bitmap?
                try {
                    bmp = BitmapFactory.decodeByteArray(blob, 0, blob.size, opts)
                } catch (_: Exception) {
                    bmp = null
                }
                entry.icon = bmp
                entry.isNew = lowRes
                if (entry.title == null) {
                    entry.title = cursor.getString(1)
                }
                if (entry.title == null) {
                    entry.title = ""
                    entry.contentDescription = ""
                } else {
                    entry.contentDescription = profileManager.formatLabel(entry.title!!, key.user)
                }
                true
            } else {
                false
            }
        } finally {
            cursor.close()
        }
    }

    /**
     * The system's default app icon, fetched at iconDpi.
     */
    fun getFallbackIcon(): Drawable {
        return getDrawableForResource(Resources.getSystem(), android.R.mipmap.sym_def_app_icon)
    }

    /**
     * An activity with no icon resource, or whose package resources cannot be loaded, gets the
     * fallback icon.
     */
    fun getActivityIcon(info: ActivityInfo): Drawable {
        var resources: Resources? = null
        try {
            resources = packageManager.getResourcesForApplication(info.applicationInfo)
        } catch (_: PackageManager.NameNotFoundException) {
        }
        if (resources != null) {
            val resId = info.iconResource
            if (resId != 0) {
                return getDrawableForResource(resources, resId)
            }
        }
        return getFallbackIcon()
    }

    /**
     * Errors as well as exceptions are caught, so an out-of-memory decode also ends in the
     * fallback icon.
     */
    fun getDrawableForResource(resources: Resources, resId: Int): Drawable {
        var result: Drawable? = null
        try {
            result = resources.getDrawableForDensity(resId, iconDpi)
        } catch (_: Exception) {
        } catch (_: Error) {
        }
        return result ?: getFallbackIcon()
    }

    /**
     * Looks the name up as a drawable of packageName. Null resources, an empty name or an id of 0
     * give null.
     */
    fun getResourceDrawable(resources: Resources?, packageName: String?, resName: String?): Drawable? {
        if (resources != null && !TextUtils.isEmpty(resName)) {
            val id = resources.getIdentifier(resName, "drawable", packageName)
            if (id != 0) {
                return getDrawableForResource(resources, id)
            }
        }
        return null
    }

    fun getIcon(component: ComponentName?, forceRefresh: Boolean): Bitmap? = getIconBitmap(component, forceRefresh)

    /**
     * Bitmap for a component of the current user. With forceRefresh set and a cached bitmap
     * present, that bitmap is returned as is. Otherwise calendar names give a generated calendar,
     * and pack drawables are wrapped. Failing those, the first launcher entry of the package is
     * run through applyIconEffects, and last the database is read. A newly created IconInfo is
     * never put into the cache.
     */
    fun getIconBitmap(component: ComponentName?, forceRefresh: Boolean): Bitmap? {
        if (component == null) return null
        val key = ComponentKey2(component, UserHandleWrapper.current())
        var entry = entryCache[key]
        if (entry == null) entry = IconInfo()
        if (forceRefresh) {
            val bitmap = entry.icon
            if (bitmap != null) return bitmap
        }
        val loader = iconPackLoader
        val pack = loader.packageName
        var resName = loader.findCalendarIcon(component.toString())
        if (resName == null) {
            resName = iconPackLoader.getMappedDrawable(component.toString())
        }
        val ctx = context
        var drawable: Drawable? = null
        if (resName != null) {
            // These three names always give a generated calendar, whatever the pack holds.
            if (TextUtils.equals("l_theme_calendar", resName) ||
                TextUtils.equals("theme_round_calendar", resName) ||
                TextUtils.equals("s8_theme_calendar", resName)
            ) {
                val bitmap = createCalendarIcon(ctx)
                if (bitmap != null) {
                    return LauncherConfig.wrapIcon(BitmapDrawable(ctx.resources, bitmap), ctx)
                }
            }
            try {
                val resources = packageManager.getResourcesForApplication(pack)
                drawable = getResourceDrawable(resources, pack, resName)
                if (drawable != null) {
                    return LauncherConfig.wrapIcon(drawable, ctx)
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
        val entries = AppsProvider.getInstance(ctx).getEntries(component.packageName, UserHandleWrapper.current())
        if (com.bumptech.glide.f.H(entries)) {
            // When an entry was cached, this overwrites its icon with the unprocessed one.
            entry.icon = LauncherConfig.wrapIcon(entries[0].loadIcon(iconDpi), ctx)
            drawable = BitmapDrawable(entry.icon)
        }
        if (drawable != null) {
            val resultInfo = IconInfo()
            resultInfo.icon = (drawable as BitmapDrawable).bitmap
            resultInfo.title = ""
            // Effects run on a throwaway IconInfo under the launcher's own component name rather
            // than the app's.
            applyIconEffects(resultInfo, false, ComponentName("com.t.launcher.cool", ""))
            return resultInfo.icon
        }
        // Last resort: the database row is read into the cached or throwaway entry.
        if (entry.icon == null) {
            loadEntryFromDb(key, entry, false)
        }
        return entry.icon
    }

    /**
     * Fills an AppInfo from loadIconEntry under the lock on this, using the entry's user when one
     * is given. A null icon becomes the user's default.
     */
    @Synchronized
    fun applyIcon(info: AppInfo, appEntry: AppEntry?, lowRes: Boolean) {
        val user = if (appEntry == null) info.user else appEntry.getUser()
        val iconInfo = loadIconEntry(info.componentName, appEntry, user, false, lowRes)
        info.title = LauncherConfig.sanitizeLabel(iconInfo.title)
        info.iconBitmap = iconInfo.icon ?: getDefaultIcon(user)
        info.contentDescription = iconInfo.contentDescription
        info.isNew = iconInfo.isNew
    }

    @Synchronized
    fun applyIconToInfo(info: ItemInfo, cm: ComponentName, appEntry: AppEntry?, user: UserHandleWrapper, useLowRes: Boolean) {
        val iconInfo = loadIconEntry(cm, appEntry, user, useLowRes, false)
        val bitmap = iconInfo.icon ?: getDefaultIcon(user)
        info.icon = bitmap
        info.title = LauncherConfig.sanitizeLabel(iconInfo.title)
        // Checks the cached icon, not the substituted bitmap, so usingFallbackIcon is true only
        // when the entry itself holds the default instance.
        info.usingFallbackIcon = isDefaultIcon(iconInfo.icon, user)
        info.isNew = iconInfo.isNew
    }

    /**
     * Copies the result of resolveFromPackage as is, so bitmap and title may be null.
     */
    @Synchronized
    fun applyPackageIcon(packageName: String, user: UserHandleWrapper, info: AppInfoItem) {
        val iconInfo = resolveFromPackage(packageName, user)
        info.bitmap = iconInfo.icon
        info.title = LauncherConfig.sanitizeLabel(iconInfo.title)
        info.isNew = iconInfo.isNew
        info.description = iconInfo.contentDescription
    }

    /**
     * The default icon and the empty title are written into the IconInfo itself.
     * resolveFromPackage has cached that object unless the package was missing, so later lookups
     * see them.
     */
    @Synchronized
    fun applyAppInfoIcon(info: AppInfoItem) {
        val iconInfo = resolveFromPackage(info.packageName, info.user)
        if (iconInfo.icon == null) {
            iconInfo.icon = getDefaultIcon(info.user)
        }
        if (iconInfo.title == null) {
            iconInfo.title = ""
        }
        info.bitmap = iconInfo.icon
        info.title = LauncherConfig.sanitizeLabel(iconInfo.title)
        info.isNew = iconInfo.isNew
        info.description = iconInfo.contentDescription
    }

    /**
     * Post-processes iconInfo.icon in place according to the theme. The wallpaper-adapter theme
     * reshapes and strokes icons not supplied by its pack, or colours them with a random palette
     * through iconPack. With icon shape enabled, R and T themes reshape unless flag is true.
     * Otherwise each built-in package has its own tint, mask or composition step, and unknown
     * packages are composed from the pack or wrapped.
     */
    fun applyIconEffects(iconInfo: IconInfo, flag: Boolean, component: ComponentName) {
        val isWallpaperAdapter = TextUtils.equals("com.welrovan.theme.wallpaper_adapter", themePackage)
        var shapeColor = -1
        if (isWallpaperAdapter) {
            // Give the palette loader up to eight seconds to fill the color options.
            var retries = 8
            // The wait blocks whichever thread called. It ends early once f.isNullOrEmpty(colorOptions)
            // returns false.
            do {
                // If palettes arrive after 2.5 s, the checks at 0, 1, 2 and 3 s find the list
                // non-empty after three sleeps. The wait runs even when the icon is null.
                if (!com.bumptech.glide.f.isNullOrEmpty(colorOptions)) {
                    break
                }
                retries--
                try {
                    Thread.sleep(1000L)
                } catch (_: InterruptedException) {
                }
            } while (retries > 0)
        }
        // Effects need a bitmap, so a null icon leaves the entry as it is.
        if (iconInfo.icon == null) return
        val themePkg = themePackage
        if (TextUtils.equals(themePkg, "com.welrovan.theme.wallpaper_adapter")) {
            // One shape is drawn at random per call, so icons of one theme can differ when several
            // shapes are configured.
            var shape = LauncherPrefs.getFolderShape()
            if (shapes.size > 0) {
                shape = shapes[Random().nextInt(shapes.size)]
            }
            // Icons from the pack, marked by iconHover or visible, skip shaping and go to palette
            // colouring below, as do all icons when applyAllIcons is on.
            if (!applyAllIcons && iconInfo.iconHover == null && !iconInfo.visible) {
                val normalShape = AdaptiveIconShape.NONE
                val finalShape = if (shape == normalShape) AdaptiveIconShape.SQUIRCLE else shape
                // IconShapeRenderer's shape is set globally before this icon is shaped.
                IconShapeRenderer.setShape(finalShape)
                val shaper = iconShaper
                val pkg = component.packageName
                val cls = component.className
                var resultBitmap: Bitmap = iconInfo.icon
                val holder = ColorHolder()
                try {
                    val cache = DensityHelper.bitmapCache
                    // bitmapCache marks bitmaps that are already shaped: a bitmap passed in a
                    // second time is left as it is, and the shaped output is marked on success.
                    if (cache[resultBitmap] != true) {
                        val colors = arrayOfNulls<ColorInfo>(1)
                        DensityHelper.fillColorInfo(resultBitmap, colors)
                        // shapeColor stays -1 for packages under the listed prefixes or in
                        // DensityHelper.specialPackages, except for one activity that takes a
                        // resource tint. Every other package uses 0.
                        if (pkg != null && (pkg.startsWith("com.google.") || "com.android.vending" == pkg ||
                                    DensityHelper.specialPackages.contains(pkg))
                        ) {
                            if ("com.google.android.apps.docs" == pkg && "com.google.android.apps.docs.app.NewMainProxyActivity" == cls) {
                                shapeColor = ContextCompat.getColor(shaper.context, R.color.resolve_item_google_drive_icon_bg_tint)
                            }
                        } else {
                            shapeColor = 0
                        }
                        // For the one package compared here, the ColorInfo is rebuilt with shape
                        // NONE.
                        if ("com.whatsapp" == pkg) {
                            val info = colors[0]!!
                            colors[0] = ColorInfo(info.bgColor, info.fgColor, info.iconScale, normalShape, info.tint)
                        }
                        val source = resultBitmap
                        var shaped: Bitmap? = null
                        try {
                            // A null result keeps the source. An exception leaves shaped null, so
                            // resultBitmap stays the unshaped icon.
                            shaped = IconShapeUtils.applyBaseIconShape(shapeColor, DensityHelper.iconSize, source, holder, finalShape, colors[0]!!)
                            if (shaped == null) {
                                shaped = source
                            }
                        } catch (_: Exception) {
                        }
                        if (shaped != null) {
                            resultBitmap = shaped
                            cache[shaped] = true
                        }
                    }
                } catch (_: Exception) {
                }
                iconInfo.icon = resultBitmap
                val stroke = iconStroke
                // Draws the icon tinted entirely with the stroke colour (SRC_IN), then draws the
                // original 2 px in from each side on top, leaving a 2 px rim. For example, a 192
                // px icon is redrawn into 2..190. The output is square, sized to the icon's
                // height.
                if (stroke != null && stroke.strokeEnabled) {
                    val strokeColor = stroke.strokeColor
                    val size = resultBitmap.height
                    val canvas = IconShapeRenderer.canvasHolder.obtain()
                    val paint = IconShapeRenderer.paintHolder.obtain()
                    var output: Bitmap? = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                    val rect = Rect(0, 0, resultBitmap.width, resultBitmap.height)
                    try {
                        canvas.setBitmap(output)
                        paint.colorFilter = PorterDuffColorFilter(strokeColor, PorterDuff.Mode.SRC_IN)
                        canvas.drawBitmap(resultBitmap, null, rect, paint)
                        // Cleared so the second draw keeps the icon's own colours.
                        paint.colorFilter = null
                    } catch (_: Throwable) {
                        output = null
                    }
                    if (output != null) {
                        rect.inset(2, 2)
                        canvas.drawBitmap(resultBitmap, null, rect, paint)
                        iconInfo.icon = output
                    }
                }
                return
            }
            // With still no palettes, one default palette with fixed colours is created and stored
            // in colorOptions, so later calls reuse it.
            if (com.bumptech.glide.f.isNullOrEmpty(colorOptions)) {
                val created = ArrayList<ColorPalette>()
                colorOptions = created
                val defaultPalette = ColorPalette(1, false, ColorScheme.TONAL_SPOT)
                val fgColors = defaultPalette.fgColors
                val bgColors = defaultPalette.bgColors
                fgColors.add(ColorCustomOption.ColorCustomInfo("color_normal", intArrayOf(-16306110)))
                fgColors.add(ColorCustomOption.ColorCustomInfo("color_normal", intArrayOf(-16285694)))
                bgColors.add(ColorCustomOption.ColorCustomInfo("color_normal", intArrayOf(-12723324)))
                created.add(defaultPalette)
            }
            val options = colorOptions!!
            // A random palette per icon, so neighbouring icons can differ in colour.
            val selectedColor = options[Random().nextInt(options.size)]
            // For a palette that passes this check, foreground comes from accent1[6] and [7]
            // and background from neutral1[6].
            if (com.bumptech.glide.f.isNullOrEmpty(selectedColor.bgColors)) {
                val firstList = ArrayList<ColorCustomOption.ColorCustomInfo>()
                val secondList = ArrayList<ColorCustomOption.ColorCustomInfo>()
                firstList.add(ColorCustomOption.ColorCustomInfo("color_normal", intArrayOf(selectedColor.accent1[6] as Int)))
                firstList.add(ColorCustomOption.ColorCustomInfo("color_normal", intArrayOf(selectedColor.accent1[7] as Int)))
                val backColor = ColorConverter.toColorInt(
                    ColorConverter.fromColorStateList(ColorStateList.valueOf(selectedColor.neutral1[6] as Int))
                )
                secondList.add(ColorCustomOption.ColorCustomInfo("color_normal", intArrayOf(backColor)))
                iconInfo.icon = iconPack!!.createIconBitmap(
                    context, BitmapDrawable(iconInfo.icon), component, iconShaper,
                    iconInfo.visible, firstList, secondList
                )
                return
            }
            // Palettes with their own bgColors use their fg and bg lists directly.
            val fgList = selectedColor.fgColors as ArrayList<ColorCustomOption.ColorCustomInfo>
            val bgList = selectedColor.bgColors as ArrayList<ColorCustomOption.ColorCustomInfo>
            iconInfo.icon = iconPack!!.createIconBitmap(
                context, BitmapDrawable(iconInfo.icon), component, iconShaper,
                iconInfo.visible, fgList, bgList
            )
            return
        }
        // Icon shape enabled outside the wallpaper adapter: flag true keeps the icon, R and T
        // themes reshape, and all other themes return the icon unchanged.
        if (LauncherPrefs.isIconShapeEnabled(context)) {
            if (flag) return
            if (LauncherConfig.isRTheme || LauncherConfig.isTTheme) {
                val graphicsHelper = GraphicsHelper.getInstance(context)
                val drawable = BitmapDrawable(iconInfo.icon)
                iconInfo.icon = graphicsHelper.applyIconShape(component.packageName, drawable)
                graphicsHelper.release()
            }
            return
        }
        // By theme package: androidN_1 uses applyMiTheme, S8 unity and S10 tint with -1, and
        // rounded squares use applyRoundedMask. androidL splits further by theme flags below. The
        // colortheme package, or any pack with a mask or a scale other than 1, goes through
        // composeThemedIcon, and the rest are only wrapped.
        val effectedIcon: Bitmap?
        if (TextUtils.equals(themePkg, "com.t.launcher.androidN_1")) {
            effectedIcon = LauncherConfig.applyMiTheme(context, iconInfo.icon)
        } else if (!TextUtils.equals(themePkg, "com.t.launcher.androidL")) {
            if (TextUtils.equals(themePkg, "com.t.launcher.androidS8.unity")) {
                effectedIcon = LauncherConfig.applyTint(-1, context, iconInfo.icon)
            } else if (TextUtils.equals(themePkg, "com.t.launcher.rounded.squre")) {
                effectedIcon = LauncherConfig.applyRoundedMask(context, iconInfo.icon)
            } else if (!TextUtils.equals(themePkg, "com.t.launcher.androidS10")) {
                val loader = iconPackLoader
                if (TextUtils.equals(themePkg, "com.t.launcher.colortheme") || loader.iconMask != null || loader.iconScale != 1.0f) {
                    try {
                        val drawable = BitmapDrawable(iconInfo.icon)
                        val title = iconInfo.title
                        // The title's first character picks the back, so "Camera" and "Calculator"
                        // share one. An exception returns with iconInfo.icon at whatever was last
                        // assigned.
                        val composed = composeThemedIcon(title?.toString(), drawable)
                        iconInfo.icon = (composed as BitmapDrawable).bitmap
                        iconInfo.icon = LauncherConfig.wrapIcon(BitmapDrawable(iconInfo.icon), context)
                        return
                    } catch (_: Exception) {
                        return
                    }
                }
                val drawable = BitmapDrawable(iconInfo.icon)
                effectedIcon = LauncherConfig.wrapIcon(drawable, context)
            } else {
                effectedIcon = LauncherConfig.applyTint(-1, context, iconInfo.icon)
            }
        } else {
            // androidL without the Rs, Mi, Round or T flag: the icon is scaled by trimmed[1] into
            // a new bitmap. When trimmed[0] and stats[0] are positive and stats[2] is not 1, it is
            // also cut to the shape of mi_base_icon (DST_IN).
            if (!LauncherConfig.isRsTheme && !LauncherConfig.isMiTheme && !LauncherConfig.isRoundTheme && !LauncherConfig.isTTheme) {
                val ctx = context
                val baseIcon = iconInfo.icon
                val colorDetails = LauncherConfig.computeIconStats(baseIcon)
                val trimmed = BitmapTrimmer.getInstance(ctx).trimDrawable(BitmapDrawable(baseIcon))
                val buffer = LauncherConfig.sharedCanvas
                // sharedCanvas is a shared static, hence the lock held while it is drawn into.
                val scaledBitmap = synchronized(buffer) {
                    val out: Bitmap
                    if (trimmed[0] > 0.0f && colorDetails[0] > 0.0f && colorDetails[2] != 1.0f) {
                        // Loaded and wrapped once, then reused for every icon.
                        if (LauncherConfig.miBaseDrawable == null) {
                            LauncherConfig.miBaseDrawable = ctx.resources.getDrawable(R.drawable.mi_base_icon) as BitmapDrawable
                            val wrapped = LauncherConfig.wrapIcon(LauncherConfig.miBaseDrawable, ctx)
                            LauncherConfig.miBaseDrawable = BitmapDrawable(wrapped)
                        }
                        val boundsRect1 = Rect(0, 0, baseIcon.width, baseIcon.height)
                        val scalingFactor = trimmed[1]
                        val finalDrawable = BitmapDrawable(baseIcon)
                        finalDrawable.bounds = boundsRect1
                        out = Bitmap.createBitmap(boundsRect1.width(), boundsRect1.height(), Bitmap.Config.ARGB_8888)
                        buffer.setBitmap(out)
                        buffer.save()
                        buffer.scale(scalingFactor, scalingFactor, (boundsRect1.width() / 2).toFloat(), (boundsRect1.height() / 2).toFloat())
                        finalDrawable.draw(buffer)
                        buffer.restore()
                        LauncherConfig.miBaseDrawable.setBounds(boundsRect1)
                        LauncherConfig.miBaseDrawable.paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                        LauncherConfig.miBaseDrawable.draw(buffer)
                    } else {
                        val boundsRect2 = Rect(0, 0, baseIcon.width, baseIcon.height)
                        val adjustedScale = trimmed[1]
                        val finalDrawable = BitmapDrawable(baseIcon)
                        finalDrawable.bounds = boundsRect2
                        out = Bitmap.createBitmap(boundsRect2.width(), boundsRect2.height(), Bitmap.Config.ARGB_8888)
                        buffer.setBitmap(out)
                        buffer.save()
                        buffer.scale(adjustedScale, adjustedScale, (boundsRect2.width() / 2).toFloat(), (boundsRect2.height() / 2).toFloat())
                        finalDrawable.draw(buffer)
                        buffer.restore()
                    }
                    out
                }
                iconInfo.icon = scaledBitmap
                return
            }
            // Round theme icons go through transformBitmap first. Round and T icons are then
            // tinted and wrapped, while Rs and Mi icons get applyRoundedMask.
            val hw = LauncherConfig.isRoundTheme
            if (hw) {
                val graphicsHelper = GraphicsHelper.getInstance(context)
                val modifiedBitmap = DensityHelper.transformBitmap(iconInfo.icon)
                if (modifiedBitmap != null) {
                    iconInfo.icon = modifiedBitmap
                }
                graphicsHelper.release()
            }
            if (LauncherConfig.isTTheme || hw) {
                iconInfo.icon = LauncherConfig.applyTint(-1, context, iconInfo.icon)
                val bd = BitmapDrawable(iconInfo.icon)
                effectedIcon = LauncherConfig.wrapIcon(bd, context)
            } else {
                effectedIcon = LauncherConfig.applyRoundedMask(context, iconInfo.icon)
            }
        }
        iconInfo.icon = effectedIcon
    }

    /**
     * Compares by reference. A user with no stored default gives null, so a null icon for that
     * user counts as the default.
     */
    fun isDefaultIcon(icon: Bitmap?, user: UserHandleWrapper): Boolean {
        return defaultIcons[user] === icon
    }

    /**
     * Draws the badged system icon into an ARGB bitmap of its intrinsic size, at least 1x1, so a
     * drawable reporting -1 still gives a valid bitmap. A draw failure leaves the bitmap blank.
     */
    fun makeDefaultIcon(user: UserHandleWrapper): Bitmap {
        val base = getFallbackIcon()
        val badged = profileManager.badgeIcon(base, user)
        val width = Math.max(badged.intrinsicWidth, 1)
        val height = Math.max(badged.intrinsicHeight, 1)
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        try {
            val canvas = Canvas(bmp)
            badged.setBounds(0, 0, bmp.width, bmp.height)
            badged.draw(canvas)
            canvas.setBitmap(null as Bitmap?)
        } catch (_: Exception) {
        }
        return bmp
    }

    /**
     * Builds the icon, label, system_state and icon_low_res columns, with isDuplicate acting as a
     * colour. A value of 0 stores a filtered copy at a fifth of the size, so 192 px becomes 38.
     * Any other value fills the shared RGB_565 scratch bitmap with that colour and draws the icon
     * over it, so transparent areas show that colour. Icons under 5 px give a zero size, which
     * Bitmap creation rejects.
     */
    fun buildIconValues(isDuplicate: Int, iconBmp: Bitmap?, label: String): ContentValues {
        val values = ContentValues()
        values.put("icon", LauncherConfig.encodeBlob(iconBmp))
        values.put("label", label)
        values.put("system_state", iconProvider.getIconSystemState(""))
        if (isDuplicate == 0) {
            val smallBmp = Bitmap.createScaledBitmap(iconBmp!!, iconBmp.width / 5, iconBmp.height / 5, true)
            values.put("icon_low_res", LauncherConfig.encodeBlob(smallBmp))
        } else {
            synchronized(this) {
                // The scratch bitmap keeps the size of the first icon seen, and later icons of
                // other sizes are scaled into it. It is encoded while the lock is still held,
                // because the next call overwrites it.
                if (this.lowResBitmap == null) {
                    this.lowResBitmap = Bitmap.createBitmap(iconBmp!!.width / 5, iconBmp.height / 5, Bitmap.Config.RGB_565)
                    this.lowResCanvas = Canvas(this.lowResBitmap!!)
                    this.lowResPaint = Paint(3)
                }
                val canvas = this.lowResCanvas!!
                canvas.drawColor(isDuplicate)
                canvas.drawBitmap(iconBmp!!, Rect(0, 0, iconBmp.width, iconBmp.height), Rect(0, 0, this.lowResBitmap!!.width, this.lowResBitmap!!.height), this.lowResPaint)
                values.put("icon_low_res", LauncherConfig.encodeBlob(this.lowResBitmap))
            }
        }
        return values
    }

    /**
     * Locks this, not entryCache.
     */
    @Synchronized
    fun removeCachedIcon(component: ComponentName, user: UserHandleWrapper) {
        entryCache.remove(ComponentKey2(component, user))
    }

    /**
     * Collects matching keys first and removes them afterwards, because removing entries while
     * iterating the key set would throw ConcurrentModificationException. This method takes no lock
     * of its own; deletePackageIcons calls it under the lock on this.
     */
    fun removePackageEntries(packageName: String, user: UserHandleWrapper) {
        val removeList = HashSet<ComponentKey2>()
        for (entryKey in entryCache.keys) {
            if (entryKey.componentName.packageName == packageName && entryKey.user == user) {
                removeList.add(entryKey)
            }
        }
        for (k in removeList) {
            entryCache.remove(k)
        }
    }

    /**
     * Drops the package's entries for the user from entryCache and its rows from the table, under
     * the lock on this. "com.example/%" matches flattened names like
     * "com.example/com.example.Main" but not "com.example.extra/...". Errors are printed and
     * swallowed.
     */
    @Synchronized
    fun deletePackageIcons(packageName: String, user: UserHandleWrapper) {
        try {
            removePackageEntries(packageName, user)
            val profileId = profileManager.getProfileId(user)
            val db = dbHelper.writableDatabase
            db.delete("icons", "componentName LIKE ? AND profileId = ?", arrayOf("$packageName/%", profileId.toString()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
