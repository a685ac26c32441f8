/*
 * Gathers static launcher helpers in the companion of an abstract base whose subclasses must
 * supply transform and may override the value formatting and parsing hooks. The helpers read and
 * write per-widget and effect settings in SharedPreferences, build recent-app entries from a
 * folder of cached icons, draw, round, tint and blur bitmaps, and detect image type and
 * orientation through Glide header parsers. They also copy the launcher database and shared_prefs
 * files into backup folders, zip them, and copy them back. Backup and restore both set the shared
 * FileUtils.dataDirPath before building any path from it. Network callback state lives in the
 * companion field netState, which initNetworkState creates once; the listener helpers treat it as
 * absent until that call.
 */
package app.util

import android.app.Activity
import android.app.AlertDialog
import android.app.WallpaperManager
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import com.android.wallpaper.module.FileUtils
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.bumptech.glide.util.ByteBufferUtil
import com.solririo.launcher.backuphelper.RestoreBackupFileHandler
import com.welrovan.AppListEntry
import com.welrovan.Launcher
import com.welrovan.LauncherConfig
import com.t.launcher.cool.R

import app.service.PrefsStore
import app.media.picker.PhotoPickerHelper
import app.handler.SafeHandler
import app.pinyin.PinyinConverter as FocusNavigator
import app.ui2.BitmapFileWriter
import media.model.IconHolder
import recents.RecentApp
import recents.RecentAppsCache
import clock.ClockCache
import com.bumptech.glide.load.DataSource
import tasks.BackgroundExecutor
import app.observer.ChangeCallback
import sysevents.ContextTask
import cache.CacheListener as NetworkCallbackImpl
import dialog.DefaultColorProvider
import dialog.FontRequestContext
import com.google.android.material.color.MaterialColors
import android.content.DialogInterface.OnCancelListener as DialogCancelListener
import chooser.WallpaperChoiceListener
import format.FormatOptions
import parser.ValueParseException

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.io.OutputStreamWriter
import java.lang.reflect.Field
import java.nio.ByteBuffer
import java.text.Collator
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Subclasses must implement transform. The other hooks have defaults: accepts allows every
 * DataSource, appendValue appends toString(), parseValue always throws and onText does nothing.
 */
abstract class AppUtils {
    open fun accepts(attribute: DataSource): Boolean {
        return true
    }


    open fun appendValue(
        buffer: StringBuilder,
        value: Any,
        options: FormatOptions
    ) {
        buffer.append(value.toString())
    }

    /**
     * Throws ValueParseException on every call unless a subclass overrides it, so a caller that
     * needs parsing must use such a subclass. The text, both FormatOptions and the flag are
     * ignored here.
     */
    @Throws(ValueParseException::class)
    open fun parseValue(text: String, source: FormatOptions, target: FormatOptions, flag: Boolean): Any? {
        throw ValueParseException()
    }

    open fun onText(text: String) {
    }

    /**
     * The only abstract member; the nullable return type lets an implementation report that it
     * produced no bitmap.
     */
    abstract fun transform(bitmap: Bitmap): Bitmap?


    companion object {
        // Created once by initNetworkState. addListener and removeListener do nothing while it is
        // null, and hasNetworkListeners returns true.
        var netState: PrefsStore? = null
        // @JvmField makes Java callers see this as a plain static field, with no getter or setter.
        @JvmField
        var dataPath: String? = null
        var appContext: Context? = null

        /** Opens the system's details screen of an installed app. */
        @JvmStatic
        fun openAppSettings(context: Context, packageName: String) {
            // The package: URI picks which app's details screen opens, e.g. packageName "a.b"
            // gives "package:a.b".
            val intent = android.content.Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:$packageName"))
            // An Intent started from a Context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, and callers may pass any Context.
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            util.DimenUtils.startActivitySafely(context, intent)
        }

        @JvmStatic
        fun getRecentAppsList(launcher: Launcher?): ArrayList<AppListEntry> {
            val result = ArrayList<AppListEntry>()
            var apps = ArrayList<RecentApp?>()
            // A null launcher throws here. Any stored value above zero enables loading, but the
            // two-entry cap below stays the same.
            val showCount: Int = launcher!!.getSharedPreferences(
                "damixgg_pref",
                Context.MODE_PRIVATE
            )
                .getInt("ad_our_recents_show", 1)
            if (showCount > 0) {
                try {
                    val loadedApps = RecentAppsCache.loadedApps

                    // Submits a background ContextTask and does not wait for it. The next line
                    // copies whatever RecentAppsCache.recentApps holds at this moment.
                    BackgroundExecutor.execute(ContextTask(launcher, 4))


                    apps = ArrayList<RecentApp?>(RecentAppsCache.recentApps)
                } catch (e: Exception) {
                }
            }
            if (apps.size == 0) return result
            // Shuffling first means that each call may pick a different pair from the same list.
            Collections.shuffle(apps)
            var i = 0
            // Stops after two accepted entries or at the end of the list, whichever comes first.
            // Skipped entries don't count toward the two.
            while (result.size < 2 && i < apps.size) {
                // A null element in the cached list throws a NullPointerException here, and
                // nothing catches it.
                val hypAppInfo = apps[i]!!
                val info = AppListEntry()
                if (!TextUtils.isEmpty(hypAppInfo.imageUrl)) {
                    val externalCacheDir = launcher.cacheDir
                    val cache: File? =
                        if (externalCacheDir != null) {
                            // Icons are cached per app, e.g. cacheKey "k1" maps to
                            // <cacheDir>/recent_cache/k1_recent_icon.png.
                            File(
                                "$externalCacheDir" + File.separator + "recent_cache" + File.separator
                                        + hypAppInfo.cacheKey + "_recent_icon.png"
                            )
                        } else null
                    if (cache != null) {
                        if (cache.exists()) {
                            try {
                                // Any exception while decoding or converting is swallowed, which
                                // leaves iconBitmap null, so the entry is dropped below.
                                val bmp = BitmapFactory.decodeFile(cache.absolutePath)
                                info.iconBitmap = LauncherConfig.createIconBitmap(
                                    BitmapDrawable(bmp),
                                    launcher
                                )
                            } catch (e: Exception) {
                            }
                        } else {
                            // No cached file yet: a Glide load of imageUrl is handed to a
                            // BitmapFileWriter for this path. The entry gets no icon on this call
                            // and is left out of the result.
                            val builder = com.bumptech.glide.Glide.with(launcher)
                                .load(hypAppInfo.imageUrl)
                            builder.into(
                                BitmapFileWriter(
                                    launcher,
                                    cache
                                )
                            )
                        }
                    }
                }
                // Only entries with an icon are returned. Entries whose imageUrl is empty never
                // get one.
                if (info.iconBitmap != null) {
                    info.name = hypAppInfo.appName
                    info.sizeIndex = 107
                    info.label = hypAppInfo.label
                    result.add(info)
                }
                i++
            }
            return result
        }

        @JvmStatic
        fun setWeatherWidgetTheme(context: Context, appWidgetId: Int, theme: String) {
            // Every per-widget setting shares one preferences file, with the widget id appended to
            // the key, e.g. id 12 stores its theme under pref_weather_widget_theme_key12. commit()
            // writes synchronously, and its boolean result is dropped.
            context.getSharedPreferences("widget_cfg_pref_name", Context.MODE_PRIVATE).edit()
                .putString("pref_weather_widget_theme_key$appWidgetId", theme).commit()
        }

        @JvmStatic
        fun getWeatherWidgetTheme(appWidgetId: Int, context: Context): String {
            // An unset theme comes back as an empty string. The non-null default means the !!
            // cannot fail.
            return context.getSharedPreferences("widget_cfg_pref_name", Context.MODE_PRIVATE)
                .getString("pref_weather_widget_theme_key$appWidgetId", "")!!
        }

        @JvmStatic
        fun setWidgetClockTheme(context: Context, appWidgetId: Int, theme: String) {
            context.getSharedPreferences("widget_cfg_pref_name", Context.MODE_PRIVATE).edit()
                .putString("pref_widget_clock_theme_key$appWidgetId", theme).commit()
        }

        @JvmStatic
        fun getWidgetClockTheme(appWidgetId: Int, context: Context): String {
            // Falls back to the default clock theme key when this widget has never had a theme
            // saved.
            return context.getSharedPreferences("widget_cfg_pref_name", Context.MODE_PRIVATE)
                .getString("pref_widget_clock_theme_key" + appWidgetId, "kk_clock_theme_key_default_first")!!
        }

        @JvmStatic
        fun setWidgetColor(context: Context, appWidgetId: Int, clr: Int) {
            context.getSharedPreferences("widget_cfg_pref_name", Context.MODE_PRIVATE).edit()
                .putInt("pref_widget_color$appWidgetId", clr).commit()
        }

        @JvmStatic
        fun removeWidgetColor(appWidgetId: Int, context: Context) {
            // After removal, getWidgetColorList reads 0 for this widget.
            context.getSharedPreferences("widget_cfg_pref_name", Context.MODE_PRIVATE).edit()
                .remove("pref_widget_color$appWidgetId").commit()
        }

        @JvmStatic
        fun getWidgetColorList(appWidgetId: Int, context: Context): ArrayList<*> {
            // A missing entry reads as 0, which is then matched like any stored colour id.
            val colorNun = context.getSharedPreferences("widget_cfg_pref_name", Context.MODE_PRIVATE)
                .getInt("pref_widget_color$appWidgetId", 0)
            for (mapEntry in ClockCache.colorGroups) {
                // The first element of each group acts as the group's id and is compared with the
                // stored value.
                if (colorNun == mapEntry[0] as Int?) {
                    return mapEntry
                }
            }
            // When nothing matches, the group at index 1 is returned, not the first group.
            return ClockCache.colorGroups[1]
        }

        @JvmStatic
        fun getPicturePaths(context: Context?, id: String?): Array<String>? {
            // Returns null when the value is missing or empty; otherwise it returns the
            // ';'-separated paths stored for this effect id.
            val contents = PreferenceManager.getDefaultSharedPreferences(context).getString(
                "pref_picture_effect_picture_path_$id", ""
            )
            if (TextUtils.isEmpty(contents)) {
                return null
            }
            // trim drops leading and trailing characters up to the space character, and
            // dropLastWhile removes only trailing empty parts. For example, " a.png;b.png; " gives
            // [a.png, b.png], while "a;;b" keeps its empty middle part: [a, "", b].
            return contents!!.trim { it <= ' ' }.split(";".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
        }

        @JvmStatic
        fun setJalraRoName(context: Context?, name: String?) {
            // Writes through PrefsStore into the preferences file named by
            // PrefsStore.getPrefsName, with no return value.
            PrefsStore.getInstance(context).putStringValue(PrefsStore.getPrefsName(context), "pref_live_effect_name", name)
        }

        @JvmStatic
        fun getJalraRoName(context: Context?): String? {
            // Reads the default shared preferences and falls back to the live_effect_name_default
            // string resource.
            return PreferenceManager.getDefaultSharedPreferences(context).getString(
                "pref_live_effect_name", context!!.resources.getString(R.string.live_effect_name_default)
            )
        }

        @JvmStatic
        fun getPhotoEffectName(context: Context?): String? {
            return PreferenceManager.getDefaultSharedPreferences(context).getString(
                "pref_photo_effect_name", context!!.resources.getString(R.string.live_effect_photo_name_default)
            )
        }

        @JvmStatic
        fun getPictureDisplayScreen(context: Context?, id: String?): Int {
            // The key is the prefix followed by the id; the default comes from an integer
            // resource, so it can differ per resource configuration.
            return PreferenceManager.getDefaultSharedPreferences(context).getInt(
                PhotoPickerHelper.appendString(
                    "pref_picture_effect_display_screen_",
                    id
                ),
                context!!.resources.getInteger(R.integer.live_effect_picture_display_screen)
            )
        }

        @JvmStatic
        fun getPictureSizePaper(context: Context?, id: String?): Int {
            // The default is 2, or 1 for the id "cube_photo". The key has no separator, so that id
            // reads pref_picture_effect_size_papercube_photo.
            var defSize = 2
            if (TextUtils.equals(id, "cube_photo")) {
                defSize = 1
            }
            return PreferenceManager.getDefaultSharedPreferences(context).getInt(
                "pref_picture_effect_size_paper$id", defSize
            )
        }

        @JvmStatic
        fun getMarqueeColors(context: Context?): IntArray {
            val defaultColors = intArrayOf(
                0xfffd0000.toInt(),
                0xffffff01.toInt(),
                0xff01ff01.toInt(),
                0xff01ffff.toInt(),
                0xff0101fe.toInt(),
                0xffff01fe.toInt(),
                0xfffd0000.toInt()
            )
            // The stored value is a ';'-separated list of colours written as signed decimal ints.
            // An empty or missing value returns the defaults.
            val colors = PreferenceManager.getDefaultSharedPreferences(context).getString(
                "pref_marquee_colors", ""
            )
            if (TextUtils.isEmpty(colors)) {
                return defaultColors
            }
            val colorStrings = colors!!.trim { it <= ' ' }.split(";".toRegex())
                .dropLastWhile { it.isEmpty() }
            // A value made only of spaces or separators, such as " ;; ", leaves no parts after
            // trimming and dropping trailing empties, so it falls through to the defaults.
            if (colorStrings.isNotEmpty()) {
                val colorsArray = IntArray(colorStrings.size)
                for (index in colorStrings.indices) {
                    try {
                        // Each part is parsed as a signed decimal Int, so opaque colours appear
                        // negative, e.g. "-65536" is 0xFFFF0000.
                        colorsArray[index] = colorStrings[index].toInt()
                    } catch (e: Exception) {
                        // One part that fails to parse discards the whole stored list, not just
                        // that entry.
                        return defaultColors
                    }
                }
                return colorsArray
            }
            return defaultColors
        }

        @JvmStatic
        fun getBreathLightColors(context: Context?): IntArray {
            val defaultColors = intArrayOf(
                0xffff6565.toInt(),
                0xffffff01.toInt(),
                0xff01ff01.toInt(),
                0xff01ffff.toInt(),
                0xff655ffe.toInt(),
                0xffff01fe.toInt()
            )
            // Uses the same ';'-separated signed-decimal format and the same fallback rules as
            // getMarqueeColors, with its own key and six defaults.
            val colors = PreferenceManager.getDefaultSharedPreferences(context).getString(
                "pref_breath_light_colors", ""
            )
            if (TextUtils.isEmpty(colors)) {
                return defaultColors
            }
            val colorStrings = colors!!.trim { it <= ' ' }.split(";".toRegex())
                .dropLastWhile { it.isEmpty() }
            if (colorStrings.isNotEmpty()) {
                val colorsArray = IntArray(colorStrings.size)
                for (index in colorStrings.indices) {
                    try {
                        colorsArray[index] = colorStrings[index].toInt()
                    } catch (e: Exception) {
                        return defaultColors
                    }
                }
                return colorsArray
            }
            return defaultColors
        }

        @JvmStatic
        fun drawableToBitmap(drawable: Drawable, width: Int, height: Int): Bitmap {
            // Both sizes must be positive, since Bitmap.createBitmap rejects zero or negative
            // dimensions.
            val bitmap = Bitmap.createBitmap(
                width, height, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // Changes the drawable's bounds and leaves them changed. The drawable is stretched to
            // fill width × height.
            drawable.setBounds(0, 0, width, height)
            drawable.draw(canvas)
            return bitmap
        }

        @JvmStatic
        fun createProgressCircle(
            context: Context,
            progress: Int,
            index: Int
        ): Bitmap? {
            // The bitmap is a square whose side is the dp_60 dimension in pixels, truncated to
            // Int.
            val r = context.resources.getDimension(R.dimen.dp_60)
            val cY = r / 2
            val cX = r / 2
            val widthMargin = 5f
            // The stroke is 10 px wide and centred on the circle line, so a 5 px margin puts its
            // outer edge exactly on the bitmap edge. For a side of 120, the line sits at radius 55
            // and the outer edge reaches 60.
            val radius = cY - widthMargin
            val bitmap = Bitmap.createBitmap(
                r.toInt(),
                r.toInt(), Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            val paint = Paint()
            paint.setAntiAlias(true)
            paint.setFilterBitmap(true)
            paint.setStrokeWidth(10f)
            paint.setStyle(Paint.Style.STROKE)
            paint.setStrokeCap(Paint.Cap.ROUND)
            // The full background ring uses one of two low-alpha colours: index 0 selects one, any
            // other value selects the other.
            paint.setColor(if (index == 0) 0x10000000 else 0x10FFFFFF)
            canvas.drawCircle(cX, cY, radius, paint)
            paint.setColor(-0x9d3d9f)
            // The arc starts at -90°, the top, and sweeps clockwise by progress percent of 360°.
            // For example, progress 25 gives a 90° sweep, and 100 closes the ring.
            canvas.drawArc(
                RectF(
                    widthMargin,
                    widthMargin,
                    r - widthMargin,
                    r - widthMargin
                ), -90f, progress.toFloat() / 100 * 360, false, paint
            )
            return bitmap
        }

        @JvmStatic
        fun isTextColorDark(context: Context): Boolean {
            // Resolves textColorPrimary from the theme, with 0 as the fallback when it can't be
            // resolved.
            val textColor = MaterialColors.getColor(context, android.R.attr.textColorPrimary, 0)
            // 0 (fully transparent black) is treated as unresolved and reported as not dark.
            if (textColor != 0) {
                // Uses luma weights 0.299/0.587/0.114 on 0–255 channels, ignoring alpha. Pure
                // black gives darkness 1.0 and returns true; pure white gives 0.0; mid-grey
                // (128,128,128) gives about 0.498, which returns false.
                val darkness =
                    1 - (0.299 * Color.red(textColor) + 0.587 * Color.green(textColor) + 0.114 * Color.blue(
                        textColor
                    )) / 255
                return darkness >= 0.5
            }
            return false
        }

        @JvmStatic
        fun initNetworkState(context: Context) {
            // Only the first call does anything; later calls keep the first state and its
            // ConnectivityManager.
            if (netState == null) {
                netState = PrefsStore(5)
                netState!!.handler =
                    context.applicationContext.getSystemService("connectivity") as ConnectivityManager?
                if ((netState!!.handler as ConnectivityManager?) != null) {
                    val request = NetworkRequest.Builder().build()
                    // Any exception from registration is swallowed. netState stays set, so later
                    // calls will not try to register again.
                    try {
                        (netState!!.handler as ConnectivityManager).registerNetworkCallback(
                            request,
                            netState!!.listeners as NetworkCallbackImpl
                        )
                    } catch (e: Exception) {
                    }
                }
            }
        }

        @JvmStatic
        fun hasNetworkListeners(): Boolean {
            // An uninitialised state reports true.
            val state = netState ?: return true
            // Counts the entries of the set held in the state's context field.
            return (state.context as HashSet<*>).size > 0
        }

        @JvmStatic
        fun addListener(l: ChangeCallback?) {
            val state = netState
            // Null listeners and an uninitialised state are ignored. The same listener can be
            // added more than once.
            if (state != null && l != null) {
                (state.cache as ArrayList<Any>).add(l)
            }
        }

        @JvmStatic
        fun removeListener(l: ChangeCallback?) {
            val state = netState
            if (state != null && l != null) {
                val listeners = state.cache as ArrayList<*>
                // Matches by identity and removes only the first match. The break stops the loop
                // right after removeAt shifts the later indices.
                for (i in listeners.indices) {
                    if (listeners[i] === l) {
                        listeners.removeAt(i)
                        break
                    }
                }
            }
        }

        @JvmStatic
        fun zipFiles(zipFile: String?, list: ArrayList<File?>) {
            var zos: ZipOutputStream? = null
            try {
                zos = ZipOutputStream(FileOutputStream(zipFile))
                for (file in list) {
                    var fis: FileInputStream? = null
                    val data = ByteArray(1024)
                    try {
                        fis = FileInputStream(file)
                        val entry = ZipEntry(file!!.name)
                        zos.putNextEntry(entry)
                        var len: Int
                        // read returns -1 at end of stream, and the loop stops on any count that
                        // is not positive.
                        while ((fis.read(data, 0, 1024).also { len = it }) > 0) {
                            zos.write(data, 0, len)
                        }
                        zos.closeEntry()
                    } finally {
                        fis?.close()
                    }
                }
            } catch (e: IOException) {
                // An IOException, including the ZipException thrown for a second entry with the
                // same name, stops the remaining files. The zip is closed with the entries written
                // so far.
                Log.e("测试", "error zipping up profile data", e)
            } finally {
                try {
                    // Closing the ZipOutputStream writes the zip's central directory, which an
                    // archive needs to be readable.
                    zos?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        @Throws(IOException::class)
        @JvmStatic
        fun backupData(context: Context, bakPath: String) {
            // The folder scanned for old backups is getExternalFilesDir(null)/backups, which is
            // independent of bakPath.
            val backups = context.getExternalFilesDir(null)
                .toString() + "/backups"
            val files = File("$backups/").listFiles()
            // keep at most ten backups: drop the oldest one
            if (files != null && files.size == 10) {
                // Removal runs only when the folder holds exactly ten entries. It keeps the entry
                // with the smallest lastModified, e.g. times 5, 3, 9 keep the one at 3, and
                // deletes it whether it is a file or a folder.
                var old = files[0]
                for (i in 1..9) {
                    if (old.lastModified() > files[i].lastModified()) {
                        old = files[i]
                    }
                }
                deleteDirectory(old.path)
            }
            // Context.getDataDir exists from API 24. Older builds build /data/data/<package> from
            // Environment.getDataDirectory instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileUtils.dataDirPath = context.dataDir.path
            } else {
                FileUtils.dataDirPath = Environment.getDataDirectory()
                    .toString() + "/data/" + context.packageName
            }
            val database: String = PhotoPickerHelper.appendStringsToBuilder(
                StringBuilder(),
                FileUtils.dataDirPath, "/databases/launcher.db"
            )
            val sharedPrefs: String = PhotoPickerHelper.appendStringsToBuilder(
                StringBuilder(),
                FileUtils.dataDirPath, "/shared_prefs/"
            )
            val databaseDir: File = File(database)
            val sharedPrefsDir: File = File(sharedPrefs)
            val sharedPrefsFiles = sharedPrefsDir.listFiles()
            // A failure copying the main database propagates to the caller, unlike the two side
            // files below.
            copyFileToDir(databaseDir, bakPath)
            try {
                // SQLite creates the -shm and -wal files only in write-ahead-log mode, so a
                // missing one is ignored.
                copyFileToDir(
                    File(
                        FileUtils.dataDirPath + "/databases/launcher.db-shm"
                    ), bakPath
                )
            } catch (e: Exception) {
            }
            try {
                copyFileToDir(
                    File(
                        FileUtils.dataDirPath + "/databases/launcher.db-wal"
                    ), bakPath
                )
            } catch (e: Exception) {
            }
            // Every file in shared_prefs is copied flat into bakPath. The !! requires that the
            // directory can be listed.
            for (file in sharedPrefsFiles!!) {
                copyFileToDir(file, bakPath)
            }
        }

        @JvmStatic
        fun zipTempBackup(activity: Activity): Boolean {
            try {
                val bakPath = activity.externalCacheDir.toString() + "/temp"
                // Copies the database and preference files into externalCacheDir/temp, overwriting
                // files with the same name.
                backupData(activity, bakPath)
                val files = File(bakPath).listFiles()
                val zip = File(activity.externalCacheDir.toString() + "/temp.zip")
                if (files != null) {
                    // Zips every entry in temp. The folder is not emptied first, so files left
                    // there by earlier calls are included too.
                    val list = ArrayList(Arrays.asList(*files))
                    if (zip.exists()) {
                        zip.delete()
                    }
                    zip.createNewFile()
                    zipFiles(zip.path, list)
                }
            } catch (e: Exception) {
                return false
            }
            return true
        }

        @Throws(IOException::class)
        @JvmStatic
        fun copyFileToDir(file: File, dir: String) {
            val toDir: String = PhotoPickerHelper.concatTwo(dir, "/")
            // The copy keeps the source file's name inside dir.
            copyFile(file, File(toDir, file.name))
        }

        @Throws(IOException::class)
        @JvmStatic
        fun copyFile(fromFile: File?, toFile: File?) {
            try {
                // toFile must not be null. Missing parent folders are created before the copy.
                if (!toFile!!.parentFile.exists()) {
                    toFile.parentFile.mkdirs()
                }
                toFile.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // use() closes both streams even when a read or write throws. A missing source raises
            // FileNotFoundException to the caller.
            FileInputStream(fromFile).use { fi ->
                FileOutputStream(toFile).use { fo ->
                    val count = 262144
                    val buffer = ByteArray(count)
                    var read: Int
                    while (fi.read(buffer).also { read = it } > 0) {
                        fo.write(buffer, 0, read)
                    }
                    fo.flush()
                }
            }
        }

        @JvmStatic
        fun readFileText(absolutePath: String?, fileName: String?): String? {
            var text: String? = null
            var `in`: BufferedReader? = null
            try {
                val file = File(absolutePath, fileName)
                `in` = BufferedReader(FileReader(file))
                val sbBuffer = StringBuffer()
                var line: String?
                while (((`in`.readLine()).also { line = it }) != null) {
                    // readLine strips line terminators and nothing puts them back, so "a\nb\n"
                    // comes back as "ab".
                    sbBuffer.append(line)
                }
                text = sbBuffer.toString()
                `in`.close()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    `in`?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return text
        }

        @JvmStatic
        fun writeTextFile(text: String?, path: String?, name: String?) {
            var fw: BufferedWriter? = null
            try {
                val file = File(path, name)
                // Writes UTF-8 and replaces any existing content of the file. Failures are only
                // printed.
                fw = BufferedWriter(OutputStreamWriter(FileOutputStream(file), "utf-8"))
                fw.write(text)
                fw.flush()
                fw.close()
            } catch (e: IOException) {
                e.printStackTrace()
                e.toString()
            } finally {
                try {
                    fw?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        @JvmStatic
        fun deleteDirectory(filePath: String) {
            try {
                deleteRecursively(filePath)
                val filePathFile = File(filePath)
                // File.delete removes only empty folders, so this must run after the contents are
                // gone.
                if (filePathFile.exists()) {
                    filePathFile.delete()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun deleteRecursively(filePath: String) {
            val file = File(filePath)
            // A missing path is a no-op. A plain file is deleted directly.
            if (!file.exists()) return
            if (file.isFile) {
                file.delete()
            } else if (file.isDirectory) {
                val fileList = file.list()
                for (i in fileList.indices) {
                    val delFile: File
                    // Adds a separator only when the path lacks one, e.g. "/a/b" plus "c" gives
                    // "/a/b/c", and "/a/b/" plus "c" gives the same.
                    delFile = if (filePath.endsWith(File.separator)) {
                        File(PhotoPickerHelper.newBuilderFrom(filePath).append(fileList[i]).toString())
                    } else {
                        File(PhotoPickerHelper.newBuilderPair(filePath, File.separator).append(fileList[i]).toString())
                    }
                    if (delFile.isFile) {
                        delFile.delete()
                    }
                    // Each subfolder is emptied by recursion first. deleteDirectory then removes
                    // the now-empty folder, because File.delete won't remove a folder that still
                    // has contents.
                    if (delFile.isDirectory) {
                        deleteRecursively(
                            PhotoPickerHelper.newBuilderPair(filePath, "/").append(fileList[i]).toString()
                        )
                        deleteDirectory(filePath + "/" + fileList[i])
                    }
                }
            }
        }

        @JvmStatic
        fun createFile(filePath: String?, fileName: String?) {
            try {
                val filePathFile = File(filePath)
                if (!filePathFile.exists()) {
                    filePathFile.mkdirs()
                }
                val headFile = File("$filePath/$fileName")
                if (!headFile.exists()) {
                    headFile.createNewFile()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        @Throws(IOException::class)
        @JvmStatic
        fun restoreBackup(fileRestore: Context, dir: File) {
            val files = dir.listFiles()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileUtils.dataDirPath = fileRestore.dataDir.path
            } else {
                FileUtils.dataDirPath =
                    Environment.getDataDirectory()
                        .toString() + "/data/" + fileRestore.packageName
            }
            val dbDir: String = PhotoPickerHelper.appendStringsToBuilder(
                StringBuilder(), FileUtils.dataDirPath, "/databases/launcher.db"
            )
            val SharedDir: String = PhotoPickerHelper.appendStringsToBuilder(
                StringBuilder(), FileUtils.dataDirPath, "/shared_prefs/"
            )
            val dbfile = File(dbDir)
            val dbfileWAL = File(
                PhotoPickerHelper.appendStringsToBuilder(
                    StringBuilder(), FileUtils.dataDirPath, "/databases/launcher.db-wal"
                )
            )
            val dbfileSHM = File(
                PhotoPickerHelper.appendStringsToBuilder(
                    StringBuilder(), FileUtils.dataDirPath, "/databases/launcher.db-shm"
                )
            )
            // The three database names go to the databases folder. Every other file, of any name,
            // is written into shared_prefs under the same name.
            for (i in files.indices) {
                if (files[i].name == "launcher.db") {
                    copyFile(files[i], dbfile)
                } else if (files[i].name == "launcher.db-wal") {
                    copyFile(files[i], dbfileWAL)
                } else if (files[i].name == "launcher.db-shm") {
                    copyFile(files[i], dbfileSHM)
                } else {
                    val sharedPrefsFileName: String = PhotoPickerHelper.newBuilderFrom(SharedDir)
                        .append(files[i].name).toString()
                    val sharedPrefsFilFileName: File = File(sharedPrefsFileName)
                    copyFile(files[i], sharedPrefsFilFileName)
                }
            }
            // The success toast appears only after every copy has finished without throwing.
            Toast.makeText(
                fileRestore,
                fileRestore.getString(R.string.restore_suc),
                Toast.LENGTH_SHORT
            ).show()
        }

        private val country: String
            get() {
                val locale: Locale = Locale.getDefault()
                var country: String? = null
                if (TextUtils.isEmpty(null)) {
                    country = locale.country.lowercase(Locale.getDefault())
                }
                val countryCode = country ?: "error"
                return countryCode
            }

        @JvmStatic
        fun currentTimeMillis(): Long {
            // Date().time gives the same epoch milliseconds as System.currentTimeMillis.
            return Date().time
        }

        @JvmStatic
        fun saveVideoCover(bm: Bitmap?, name: String, activity: Activity) {
            var fOut: FileOutputStream? = null
            val photoPath = activity.getExternalFilesDir(null)
            val photoFilePath = File(photoPath, "GardeLia")
            if (!photoFilePath.exists()) {
                photoFilePath.mkdirs()
            }

            // replace removes every ".mp4" in the name, e.g. "clip.mp4" becomes "clip.jpg" and
            // "a.mp4.mp4" becomes "a.jpg".
            val photoName = File(photoFilePath, name.replace(".mp4", "") + ".jpg")
            try {
                fOut = FileOutputStream(photoName)
                // bm must not be null; only FileNotFoundException is caught here.
                bm!!.compress(Bitmap.CompressFormat.JPEG, 90, fOut)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            try {
                fOut?.flush()
                fOut?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun getCountryCode(): String? {
            return country
        }

        @JvmStatic
        fun getChineseSorter(): FocusNavigator {
            val letters = FocusNavigator.letters
            var sorter: FocusNavigator?
            synchronized(FocusNavigator::class.java) {
                sorter = FocusNavigator.sChineseSorter
                if (sorter == null) {
                    var has = false
                    val locales =
                        Collator.getAvailableLocales()
                    for (i in locales.indices) {
                        // The constructor flag is true only when Collator lists Locale.CHINESE
                        // (zh) or Locale.CHINA (zh_CN).
                        if (locales[i] == Locale.CHINESE || locales[i] == Locale.CHINA) {
                            has = true
                            break
                        }
                    }
                    sorter = if (has) {
                        FocusNavigator(true)
                    } else {
                        FocusNavigator(false)
                    }
                    FocusNavigator.sChineseSorter = sorter
                }
            }
            return sorter!!
        }

        @Throws(IOException::class)
        @JvmStatic
        fun getImageType(
            parsers: List<ImageHeaderParser?>,
            `is`: InputStream?,
            byteArrayPool: ArrayPool?
        ): ImageType? {
            // Tries the parsers in list order and returns the first result other than UNKNOWN. A
            // null stream returns UNKNOWN.
            if (`is` == null) {
                return ImageType.UNKNOWN
            }
            var `is`: InputStream = `is`
            // Each parser must start at the beginning, which needs mark and reset. A stream
            // without mark support is wrapped, and byteArrayPool must then be non-null.
            if (!`is`.markSupported()) {
                `is` = RecyclableBufferedInputStream(`is`, byteArrayPool!!)
            }
            // The mark lasts for 5 MiB of reading. A parser that reads past that can make reset
            // fail with an IOException.
            `is`.mark(5 * 1024 * 1024)
            for (parser in parsers) {
                val type: ImageType
                try {
                    type = parser!!.getType(`is`)
                } finally {
                    // Runs even when the parser throws, so the stream is back at the mark before
                    // the exception leaves.
                    `is`.reset()
                }
                if (type !== ImageType.UNKNOWN) {
                    return type
                }
            }
            return ImageType.UNKNOWN
        }

        @Throws(IOException::class)
        @JvmStatic
        fun getImageTypeFromBuffer(
            parsers: List<ImageHeaderParser?>,
            buffer: ByteBuffer?
        ): ImageType? {
            if (buffer == null) {
                return ImageType.UNKNOWN
            }
            for (parser in parsers) {
                val type: ImageType
                try {
                    type = parser!!.getType(buffer)
                } finally {
                    // Rewinding after each parser gives the next one the whole buffer from
                    // position 0.
                    ByteBufferUtil.rewind(buffer)
                }
                if (type !== ImageType.UNKNOWN) {
                    return type
                }
            }
            return ImageType.UNKNOWN
        }

        @Throws(IOException::class)
        @JvmStatic
        fun getImageOrientation(
            parsers: List<ImageHeaderParser?>,
            `is`: InputStream?,
            byteArrayPool: ArrayPool?
        ): Int {
            // -1 means no orientation was found; it is returned for a null stream and when every
            // parser gives -1.
            if (`is` == null) {
                return -1
            }
            var `is`: InputStream = `is`
            if (!`is`.markSupported()) {
                `is` = RecyclableBufferedInputStream(`is`, byteArrayPool!!)
            }
            `is`.mark(5 * 1024 * 1024)
            for (parser in parsers) {
                val orientation: Int
                try {
                    // The pool is required here for every stream, not only for wrapped ones.
                    orientation = parser!!.getOrientation(`is`, byteArrayPool!!)
                } finally {
                    `is`.reset()
                }
                if (orientation != -1) {
                    return orientation
                }
            }
            return -1
        }

        @JvmStatic
        fun getFeedbackDir(context: Context): String {
            return context.getExternalFilesDir(null).toString() + "/FeedBack"
        }

        @JvmStatic
        fun getFeedbackFile(
            context: ContextWrapper,
            fileName: String
        ): String {
            // For example, "log.txt" gives <external files dir>/FeedBack/log.txt.
            return getFeedbackDir(context) + "/" + fileName
        }

        @JvmStatic
        fun resolveThemeColor(
            context: FontRequestContext, primaryKey: Int?,
            defaultValue: DefaultColorProvider? = null
        ): Int {
            // primaryKey must not be null. Only one attribute is requested, so it sits at index 0.
            val value = context.context.theme.obtainStyledAttributes(intArrayOf(primaryKey!!))
            return try {
                val color = value.getColor(0, Color.TRANSPARENT)
                // A transparent result counts as unset, and the provider's value is used when one
                // is given. The cast requires the provider to return a Number.
                if (color == Color.TRANSPARENT && defaultValue != null) (defaultValue.invoke() as Number).toInt() else color
            } finally {
                // A TypedArray must be recycled once read, and the finally block does so even when
                // the provider throws.
                value.recycle()
            }
        }

        @JvmStatic
        fun isMediaUri(uri: Uri?): Boolean {
            return uri != null && "content" == uri.scheme && "media" == uri.authority
        }

        @JvmStatic
        fun minusKey(
            g: CoroutineContext.Element,
            key: CoroutineContext.Key<*>
        ): CoroutineContext
        {
            // A single-element context: removing its own key leaves the empty context; any other
            // key leaves it unchanged.
            return if (g.key == key) EmptyCoroutineContext else g
        }

        @JvmStatic
        fun plusContext(
            g: CoroutineContext.Element,
            context: CoroutineContext
        ): CoroutineContext
        {
            // Adding the empty context returns the same element instance rather than a combined
            // one.
            return if (context === EmptyCoroutineContext) g else g.plus(context)
        }

        @JvmStatic
        fun getElement(
            g: CoroutineContext.Element,
            key: CoroutineContext.Key<*>
        ): CoroutineContext.Element?
        {
            // Returns the element only when its key matches; otherwise it returns null.
            return if (g.key == key) g else null
        }

        @JvmStatic
        fun fixToastHandler(toast: Toast) {
            try {
                // Reaches into Toast's private mTN object and its mHandler field by reflection.
                val mTNField = Toast::class.java.getDeclaredField("mTN")
                mTNField.isAccessible = true
                val mTNObject: Any = mTNField[toast]
                val mHandlerField: Field = mTNObject.javaClass.getDeclaredField("mHandler")
                mHandlerField.isAccessible = true
                val mHandler: Handler = mHandlerField.get(mTNObject) as Handler
                // The original handler becomes the SafeHandler's target, and the SafeHandler takes
                // its place in mTN.
                val safeHandler = SafeHandler(2)
                safeHandler.target = mHandler
                mHandlerField[mTNObject] = safeHandler
            } catch (e: NoSuchFieldException) {
                // Only NoSuchFieldException and IllegalAccessException are caught; any other
                // exception reaches the caller.
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }

        /**
         * Lists GardeLia under the external files directory, where saveVideoCover writes. Returns
         * null when it cannot be listed, and an empty list when nothing matches. Only ".jpg" is
         * accepted, in any letter case. Entries are added even when decoding fails, with a null icon.
         */
        @JvmStatic
        fun loadVideoWallpapers(context: Context): ArrayList<IconHolder>? {
            val array = ArrayList<IconHolder>()

            val path = File(context.getExternalFilesDir(null), "GardeLia")
            val files = path.listFiles() ?: return null
            for (i in files.indices) {
                val file = files[i]
                if (!file.isFile) {
                    continue
                }
                // The dot is searched in the whole path, so an entry without one is skipped, as is
                // a dot that falls only in a folder name.
                val postfix = file.path.lastIndexOf(".")
                if (postfix <= 0) {
                    continue
                }
                if (file.path.substring(postfix).lowercase(Locale.getDefault()) != ".jpg") {
                    continue
                }
                var image: Bitmap? = null
                val filePath = file.path

                val has = File(filePath).exists()
                if (has) {
                    // A single read fills at most 1 MiB, and only the bytes from that read are
                    // decoded. An empty file returns -1 and makes decoding throw; the exception is
                    // caught.
                    val buffer = ByteArray(1024 * 1024)
                    try {
                        FileInputStream(filePath).use { fileInputStream ->
                            val num = fileInputStream.read(buffer, 0, buffer.size)
                            image = BitmapFactory.decodeByteArray(buffer, 0, num)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The stored name keeps its extension, e.g. "clip.jpg".
                val nid = file.name
                val info: IconHolder = IconHolder()
                info.icon = image
                info.iconName = nid
                array.add(info)
            }
            return array
        }

        @JvmStatic
        fun getRoundedBitmap(context: Context, bitmap: Bitmap): Bitmap {
            var result = bitmap
            try {
                val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(output)
                val paint = Paint()
                val rect = Rect(0, 0, bitmap.width, bitmap.height)
                val rectF = RectF(Rect(0, 0, bitmap.width, bitmap.height))
                // The corner radius is the dp_20 dimension in whole pixels.
                val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.dp_20).toFloat()
                paint.setAntiAlias(true)
                canvas.drawARGB(0, 0, 0, 0)
                // An opaque rounded rectangle is drawn first as the mask that the bitmap is later
                // drawn into.
                paint.setColor(-0x1000000)
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)
                // keep only the part of the bitmap inside the rounded rectangle
                paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
                canvas.drawBitmap(bitmap, Rect(0, 0, bitmap.width, bitmap.height), rect, paint)
                result = output
            } catch (e: Exception) {
            }
            return result
        }

        @JvmStatic
        fun tintBitmap(bitmap: Bitmap, color: Int): Bitmap {
            val width = bitmap.width
            val height = bitmap.height
            val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)
            val paint = Paint()
            if (color != 0) {
                // SRC_IN with a solid colour keeps each source pixel's alpha and replaces its
                // colour, e.g. a pixel at alpha 128 tinted opaque red becomes red at alpha 128.
                paint.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))
            }
            bitmap.width
            bitmap.height
            canvas.drawBitmap(bitmap, null, Rect(0, 0, width, height), paint)
            return result
        }

        @JvmStatic
        fun checkRadix() {
            if (10 > IntRange(2, 36).last) {
                throw IllegalArgumentException("radix 10 was not in valid range " + IntRange(2, 36))
            }
        }

        @JvmStatic
        fun showWallpaperDialog(context: Context, task: AsyncTask<Int, *, *>, cancelListener: DialogCancelListener) {
            // without getWallpaperFile there is no choice of wallpaper target
            try {
                // WallpaperManager.getWallpaperFile(int) exists from API 24. The probe only checks
                // that the method is present.
                WallpaperManager::class.java.getMethod("getWallpaperFile", Int::class.javaPrimitiveType)
            } catch (e: NoSuchMethodException) {
                // Runs the task with 1 as its only argument, and no dialog is shown.
                task.execute(1)
                return
            }
            // Choosing an item hands the task to WallpaperChoiceListener, and cancelling calls
            // cancelListener.
            AlertDialog.Builder(context, 5).setTitle(R.string.wallpaper_instructions)
                .setItems(R.array.which_wallpaper_options, WallpaperChoiceListener(task))
                .setOnCancelListener(cancelListener).show()
        }

        // stack blur over the RGB channels; alpha is kept
        @JvmStatic
        fun stackBlur(bitmap: Bitmap, radius: Int): Bitmap? {
            // A radius below 1 returns null and leaves the bitmap untouched. Otherwise the input
            // bitmap is changed in place and returned, so it must be mutable.
            if (radius < 1) {
                return null
            }
            val w = bitmap.width
            val h = bitmap.height
            val wh = w * h
            val pix = IntArray(wh)
            // A horizontal pass writes the red, green and blue arrays. A vertical pass reads them
            // and writes the results back into pix.
            bitmap.getPixels(pix, 0, w, 0, 0, w, h)
            val wm = w - 1
            val hm = h - 1
            val div = radius + radius
            // The window covers 2·radius+1 pixels, e.g. five for radius 2.
            val stackSize = div + 1
            val red = IntArray(wh)
            val green = IntArray(wh)
            val blue = IntArray(wh)
            val vmin = IntArray(Math.max(w, h))
            val divsum = (div + 2) shr 1
            // Pixel weights fall off linearly from the centre, radius+1 down to 1, so they sum to
            // (radius+1)². For radius 1 the weights are 1,2,1, summing to 4.
            val divsumSq = divsum * divsum
            val dvSize = divsumSq * 256
            val dv = IntArray(dvSize)
            for (i in 0 until dvSize) {
                // dv turns a weighted sum into a channel average without division per pixel. For
                // radius 1, red values 0,100,200 sum to 0·1+100·2+200·1=400, and dv[400]=100. The
                // table is sized for the largest possible sum, 255 times the weight total.
                dv[i] = i / divsumSq
            }
            // A ring buffer holding the RGB of each pixel in the current window.
            val stack = Array(stackSize) { IntArray(3) }
            val r1 = radius + 1
            var yi = 0
            var yw = 0
            for (y in 0 until h) {
                var rsum = 0
                var gsum = 0
                var bsum = 0
                var routsum = 0
                var goutsum = 0
                var boutsum = 0
                var rinsum = 0
                var ginsum = 0
                var binsum = 0
                for (i in -radius..radius) {
                    // Positions outside the row repeat the edge pixel, e.g. i=-2 at the left edge
                    // reads pixel 0.
                    val p = pix[Math.min(wm, Math.max(i, 0)) + yi]
                    val sir = stack[i + radius]
                    sir[0] = (p and 0xff0000) shr 16
                    sir[1] = (p and 0xff00) shr 8
                    sir[2] = p and 0xff
                    // rbs is the weight for offset i; for radius 2, offsets -2..2 get 1,2,3,2,1.
                    val rbs = r1 - Math.abs(i)
                    rsum += sir[0] * rbs
                    gsum += sir[1] * rbs
                    bsum += sir[2] * rbs
                    // outsum holds the centre and the left half, whose weights drop as the window
                    // moves right. insum holds the right half, whose weights rise.
                    if (i > 0) {
                        rinsum += sir[0]
                        ginsum += sir[1]
                        binsum += sir[2]
                    } else {
                        routsum += sir[0]
                        goutsum += sir[1]
                        boutsum += sir[2]
                    }
                }
                // stackPointer marks the ring slot that holds the window's centre pixel.
                var stackPointer = radius
                for (x in 0 until w) {
                    red[yi] = dv[rsum]
                    green[yi] = dv[gsum]
                    blue[yi] = dv[bsum]
                    // Moving one step lowers every left-half weight by one, which is the same as
                    // subtracting outsum.
                    rsum -= routsum
                    gsum -= goutsum
                    bsum -= boutsum
                    // This slot holds the oldest, leftmost pixel. It leaves outsum and is
                    // overwritten with the pixel entering on the right.
                    var sir = stack[(stackPointer - radius + stackSize) % stackSize]
                    routsum -= sir[0]
                    goutsum -= sir[1]
                    boutsum -= sir[2]
                    if (y == 0) {
                        // vmin caches the clamped column index of the entering pixel. Computed on
                        // row 0, it is the same for every row.
                        vmin[x] = Math.min(x + radius + 1, wm)
                    }
                    val p = pix[yw + vmin[x]]
                    sir[0] = (p and 0xff0000) shr 16
                    sir[1] = (p and 0xff00) shr 8
                    sir[2] = p and 0xff
                    rinsum += sir[0]
                    ginsum += sir[1]
                    binsum += sir[2]
                    // Adding insum raises every right-half weight by one, which includes the new
                    // pixel at weight 1.
                    rsum += rinsum
                    gsum += ginsum
                    bsum += binsum
                    // The centre moves one slot: its pixel goes from insum to outsum, since from
                    // now on its weight falls.
                    stackPointer = (stackPointer + 1) % stackSize
                    sir = stack[stackPointer % stackSize]
                    routsum += sir[0]
                    goutsum += sir[1]
                    boutsum += sir[2]
                    rinsum -= sir[0]
                    ginsum -= sir[1]
                    binsum -= sir[2]
                    yi++
                }
                yw += w
            }
            // The vertical pass repeats the same running sums down each column, reading the
            // horizontal results.
            for (x in 0 until w) {
                var yp = -radius * w
                var rsum = 0
                var gsum = 0
                var bsum = 0
                var routsum = 0
                var goutsum = 0
                var boutsum = 0
                var rinsum = 0
                var ginsum = 0
                var binsum = 0
                for (i in -radius..radius) {
                    // Rows above the top clamp to row 0 through max(0, yp).
                    val index = Math.max(0, yp) + x
                    val sir = stack[i + radius]
                    sir[0] = red[index]
                    sir[1] = green[index]
                    sir[2] = blue[index]
                    val rbs = r1 - Math.abs(i)
                    rsum += red[index] * rbs
                    gsum += green[index] * rbs
                    bsum += blue[index] * rbs
                    if (i > 0) {
                        rinsum += sir[0]
                        ginsum += sir[1]
                        binsum += sir[2]
                    } else {
                        routsum += sir[0]
                        goutsum += sir[1]
                        boutsum += sir[2]
                    }
                    // yp stops advancing after row hm, so windows past the bottom of a short image
                    // keep reading the last row.
                    if (i < hm) {
                        yp += w
                    }
                }
                var stackPointer = radius
                var pos = x
                for (y in 0 until h) {
                    // The top byte of the original pixel is kept, so alpha passes through
                    // unblurred while RGB takes the averages.
                    pix[pos] = (pix[pos] and 0xffffff.inv()) or (dv[rsum] shl 16) or (dv[gsum] shl 8) or dv[bsum]
                    rsum -= routsum
                    gsum -= goutsum
                    bsum -= boutsum
                    var sir = stack[(stackPointer - radius + stackSize) % stackSize]
                    routsum -= sir[0]
                    goutsum -= sir[1]
                    boutsum -= sir[2]
                    if (x == 0) {
                        // Here vmin holds the entering pixel's row, clamped to the last row and
                        // already multiplied by w, so adding x gives its index.
                        vmin[y] = Math.min(y + r1, hm) * w
                    }
                    val p = vmin[y] + x
                    sir[0] = red[p]
                    sir[1] = green[p]
                    sir[2] = blue[p]
                    rinsum += sir[0]
                    ginsum += sir[1]
                    binsum += sir[2]
                    rsum += rinsum
                    gsum += ginsum
                    bsum += binsum
                    stackPointer = (stackPointer + 1) % stackSize
                    sir = stack[stackPointer]
                    routsum += sir[0]
                    goutsum += sir[1]
                    boutsum += sir[2]
                    rinsum -= sir[0]
                    ginsum -= sir[1]
                    binsum -= sir[2]
                    pos += w
                }
            }
            // Writes the blurred pixels back into the same bitmap that was passed in.
            bitmap.setPixels(pix, 0, w, 0, 0, w, h)
            return bitmap
        }
    }
}
