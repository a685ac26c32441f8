/*
 * Keeps a set of effect catalogs that are built on first request and then cached in public mutable
 * fields, next to stand-alone helpers for colours, drawables, GL textures, files, memory, intents,
 * analytics, parcels and map building. Every catalog getter follows one pattern: return the cached
 * list if its field is set, otherwise allocate it, fill it in a fixed order and store it, so all
 * callers share the same list instance. getAllEffects joins three of those catalogs, and both key
 * lookups scan that joined list and fall back to its first entry. pickReadableColor ranks palette
 * swatches with isPaleColor and swatchScore, and the backup helpers are built on copyFile and the
 * deletion helpers. The other shared state is the cached screen size and the flag that
 * loadDrawable switches off when an AppCompat class is missing.
 */
package app.jalraro.util

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.opengl.GLES20
import android.opengl.GLUtils
import android.os.Environment
import android.os.Parcel
import android.os.Parcelable
import android.preference.PreferenceManager
import android.provider.Settings
import android.text.TextUtils
import android.view.Display
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.window.layout.FoldingFeature
import com.t.launcher.cool.R
import com.t.accessibility.NotificationAccessService
import com.umeng.analytics.MobclickAgent
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.reflect.InvocationTargetException
import java.util.AbstractCollection
import java.util.Collections
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.math.max
import kotlin.math.min
import app.click.BaseSettings
import app.click.GlowEffectItem
import app.click.JalraRoItem
import app.click.LeavesEffectItem
import app.click.JalraRoLayer
import app.click.NamedOptionItem
import app.click.ParticleEffectItem
import app.click.PictureEffectItem
import app.marquee.BreathLightEffect
import app.marquee.MarqueeSettings
import app.effect.NewtonCradleConfig
import app.frames.FrameConfig
import app.wave.WaveShader
import app.iconshape.PrefUtils2
import app.colorscheme.HslColor
import app.colorscheme.ColorUtils2
import app.launcher.util.FileUtils
import particles.FilterableEffectA
import particles.FilterableEffectB
import particles.FilterableEffectD
import blooba.BloobaEffect
import footprint.FootprintSetEffect
import jalraro.clock.ClockSegment
import activity.ActivityUtils
import androidx.palette.graphics.Palette as Palette2
import androidx.palette.graphics.Palette.Swatch
import androidx.core.graphics.ColorUtils as ContrastUtils
import ease.EaseConstants
import kotlin.Pair as Pair2
import com.afollestad.materialdialogs.MaterialDialog as AppDialog
import com.bumptech.glide.module.GlideModule

/**
 * Helpers shared across the app (effect lists, files, memory, colours, dialogs). One object,
 * so Java and Kotlin callers both reach them as EffectUtils.name.
 */
object EffectUtils {

@JvmField
var effectCollection: AbstractCollection<*>? = null

@JvmField
var foldingFeature: FoldingFeature? = null

@JvmField
var contactEmail = "feedback@mail.example"

/**
 * Starts true. loadDrawable sets it false after AppCompatResources throws NoClassDefFoundError,
 * and nothing here sets it back, so later calls go straight to ResourcesCompat. It is volatile so
 * threads loading drawables at the same time see the change.
 */
@JvmField
@Volatile
var useAppCompatDrawables = true

/**
 * Returns 0 when the context's theme defines materialAlertDialogTheme, and Lib_M3_DayNight_Dialog
 * otherwise. If hasValue throws, the catch returns the style directly. The finally block still
 * recycles the TypedArray before that return completes, so the array is released on every path.
 */
@JvmStatic
fun getDialogTheme(context: Context): Int {
    val attrs = intArrayOf(R.attr.materialAlertDialogTheme)
    val array = context.theme.obtainStyledAttributes(attrs)
    val hasValue = try {
        array.hasValue(0)
    } catch (e: Exception) {
        return R.style.Lib_M3_DayNight_Dialog
    } finally {
        array.recycle()
    }
    if (hasValue) {
        return 0
    }
    return R.style.Lib_M3_DayNight_Dialog
}

/**
 * Calls ColorStateList.getColors by reflection and returns element 0, the colour of the first
 * state entry. If the method cannot be found, the NoSuchMethodException propagates to the caller.
 * An empty colour array makes the index throw.
 */
@JvmStatic
fun getFirstColor(colors: ColorStateList): Int {
    val method = colors.javaClass.getMethod("getColors")
    method.isAccessible = true
    return (method.invoke(colors) as IntArray)[0]
}

/**
 * Scales the existing alpha instead of replacing it, and keeps the RGB bits. Example: colour
 * 0xFF336699 with alpha 0.5 gives round(255*0.5) = 128, so the result is 0x80336699. A colour that
 * already has alpha 0x80 drops to 64 with the same factor.
 */
@JvmStatic
fun withAlpha(alpha: Float, color: Int): Int {
    val a = Math.round(Color.alpha(color) * alpha)
    val rgb = color and 0x00FFFFFF
    return (a shl 24) or rgb
}


/**
 * Interpolates each ARGB channel linearly from color1 (ratio 0) to color2 (ratio 1) and rounds
 * each result. Equal inputs and the exact ratios 0 and 1 return early, before any arithmetic.
 * Example: ratio 0.25 with red 0 and 200 gives round(200*0.25+0) = 50, and the same formula runs
 * for alpha, green and blue.
 */
@JvmStatic
fun blendColors(ratio: Float, color1: Int, color2: Int): Int {
    if (color1 == color2) {
        return color2
    } else if(ratio == 0f) {
        return color1
    } else if(ratio == 1f) {
        return color2
    }
    val alpha1 = Color.alpha(color1)
    val a = Math.round((Color.alpha(color2) - alpha1) * ratio + alpha1)
    val red1 = Color.red(color1)
    val r = Math.round((Color.red(color2) - red1) * ratio + red1)
    val green1 = Color.green(color1)
    val g = Math.round((Color.green(color2) - green1) * ratio + green1)
    val blue1 = Color.blue(color1)
    val b = Math.round((Color.blue(color2) - blue1) * ratio + blue1)
    return Color.argb(a, r, g, b)
}


/**
 * Builds the joined list once, in the order basic, marquee, picture, and stores it in allEffects.
 * Each of those three lists starts with its own "none" entry, so the joined list holds three
 * "none" keys, and the lookups return the first of them. The entries are the same objects the
 * source lists hold, so state changed on one is seen through both. The lamp, particle, flower,
 * leaf, animal and footprint catalogs are not included.
 */
@JvmStatic
fun getAllEffects(): ArrayList<BaseSettings> {
    if (allEffects != null) {
        return allEffects!!
    }
    allEffects = ArrayList<BaseSettings>()
    allEffects!!.addAll(getBasicEffects())
    allEffects!!.addAll(getMarqueeEffects())
    allEffects!!.addAll(getPictureEffects())
    return allEffects!!
}

/**
 * Null until getAllEffects runs. Because the field is public, assigning null from outside makes
 * the next call rebuild the list from whatever the three source fields hold at that time.
 */
@JvmField
var allEffects: ArrayList<BaseSettings>? = null

/**
 * Entry positions matter. getAllEffects puts these entries first, and the fallback of both key
 * lookups is index 0 of the joined list, which is the "none" entry added first here. Inserting or
 * removing an entry shifts the position of everything after it in the joined list.
 */
@JvmStatic
fun getBasicEffects(): ArrayList<BaseSettings> {
    if (basicEffects != null) {
        return basicEffects!!
    }
    basicEffects = ArrayList<BaseSettings>()
    basicEffects!!.add(BaseSettings(R.drawable.ic_none, R.string.live_effect_none, "none"))
    basicEffects!!.add(ParticleEffectItem(R.drawable.ic_snow_flake, R.string.live_effect_weathers, "weathers"))
    basicEffects!!.add(JalraRoLayer(R.drawable.ic_flower, R.string.live_effect_flowers, "flower"))
    basicEffects!!.add(LeavesEffectItem(R.drawable.ic_leaves, R.string.live_effect_leaves, "leaves"))
    basicEffects!!.add(JalraRoItem(R.drawable.ic_firefly, R.string.live_effect_animals, "animals"))
    basicEffects!!.add(WaveShader(R.drawable.ic_wave, R.string.live_effect_wave, "wave"))
    val resIds = intArrayOf(R.drawable.particle_bubble, R.drawable.particle_bubble, R.drawable.particle_bubble2, R.drawable.particle_bubble3, R.drawable.particle_bubble4, R.drawable.particle_bubble5)
    basicEffects!!.add(FilterableEffectA(R.drawable.ic_blow_bubble,R.string.live_effect_blow_bubbles, resIds, "blow bubbles", 10))
    basicEffects!!.add(FilterableEffectA(R.drawable.ic_fly_love_pre, R.string.live_effect_fly_love, intArrayOf(R.drawable.particle_fly_love), "fly_love", 10))
    basicEffects!!.add(FilterableEffectA(R.drawable.ic_fly_in_love_pre, R.string.live_effect_fly_in_love, intArrayOf(R.drawable.particle_fly_love_1), "fly_in_love", 2))
    basicEffects!!.add(FilterableEffectA(R.drawable.ic_love_fluid_pre,R.string.live_effect_fluid_love, intArrayOf(R.drawable.particle_fluid_love_1, R.drawable.particle_fluid_love_2, R.drawable.particle_fluid_love_3), "path_love", 5))
    basicEffects!!.add(PictureEffectItem(R.drawable.ic_love_signal_pre, R.string.live_effect_love_signal, "love_signal"))
    basicEffects!!.add(BloobaEffect("waterdrop", R.drawable.ic_waterdrop, R.string.live_effect_waterdrop, R.drawable.blooba_bubble, 60))
    basicEffects!!.add(BloobaEffect("blooba_laugh", R.drawable.ic_laugh, R.string.live_effect_laugh, R.drawable.blooba_laugh, 10))
    basicEffects!!.add(BloobaEffect("blooba_pathetic",R.drawable.ic_pathetic,R.string.live_effect_pathetic, R.drawable.blooba_pathetic, 10))
    basicEffects!!.add(BloobaEffect("blooba_color", R.drawable.ic_color, R.string.live_effect_color, R.drawable.blooba_color, 10))
    basicEffects!!.add(BloobaEffect("blooba_cool", R.drawable.ic_cool, R.string.live_effect_cool, R.drawable.blooba_cool, 10))
    basicEffects!!.add(ClockSegment(R.drawable.ic_digital_clock, R.string.live_effect_clock,"Clock"))
    basicEffects!!.add(FilterableEffectA(R.drawable.ic_music, R.string.live_effect_music, intArrayOf(R.drawable.particle_music, R.drawable.particle_music2, R.drawable.particle_music3, R.drawable.particle_music4, R.drawable.particle_music5), "music", 15))
    basicEffects!!.add(GlowEffectItem(R.drawable.ic_foot, R.string.live_effect_walk, "footprint"))
    basicEffects!!.add(FilterableEffectA(R.drawable.ic_rock_music, R.string.live_effect_rock_music, intArrayOf(R.drawable.particle_rock_music1, R.drawable.particle_rock_music2, R.drawable.particle_rock_music3, R.drawable.particle_rock_music4, R.drawable.particle_rock_music5, R.drawable.particle_rock_music6, R.drawable.particle_rock_music7, R.drawable.particle_rock_music8), "rock_music", 15))
    // This entry is configured through apply after construction. Its twelve water frames are
    // paired with twelve durations of 66 each, and it sets isGif false. The kitten entry in
    // getAnimalEffects instead sets a single resId with isGif true.
    basicEffects!!.add(FrameConfig(R.drawable.ic_spray, R.string.live_effect_spray, "gif_water").apply {
        isGif = false
        this.resIds = intArrayOf(R.drawable.water1, R.drawable.water2, R.drawable.water3, R.drawable.water4, R.drawable.water5, R.drawable.water6, R.drawable.water7, R.drawable.water8, R.drawable.water9, R.drawable.water10, R.drawable.water11, R.drawable.water12)
        durations = intArrayOf(66, 66, 66, 66, 66, 66, 66, 66, 66, 66, 66, 66)
        pointCount = 2
        flag = true
        extra = 6
    })
    basicEffects!!.add(FilterableEffectA(R.drawable.ic_feather, R.string.live_effect_feather, intArrayOf(R.drawable.feather), "feather", 1))
    return basicEffects!!
}

@JvmField
var basicEffects: ArrayList<BaseSettings>? = null

/**
 * Follows the same lazy pattern. Its "none" entry is the second one in the joined list, so
 * findEffectByKey("none") never returns it.
 */
@JvmStatic
fun getMarqueeEffects(): ArrayList<BaseSettings> {
    if (marqueeEffects != null) {
        return marqueeEffects!!
    }
    marqueeEffects = ArrayList<BaseSettings>()
    marqueeEffects!!.add(BaseSettings(R.drawable.ic_none, R.string.live_effect_none, "none"))
    marqueeEffects!!.add(MarqueeSettings(R.drawable.ic_marquee1,R.string.live_effect_marquee,"Marquee",intArrayOf(-196608, -255, -16646399, -16646145, -16711170, -65026, -196608),2500,0,10))
    marqueeEffects!!.add(NamedOptionItem(R.drawable.ic_lamp1,R.string.live_effect_neon_light,"neon_light"))
    return marqueeEffects!!
}

@JvmField
var marqueeEffects: ArrayList<BaseSettings>? = null
/**
 * Follows the same lazy pattern, and these entries form the tail of the joined list.
 * FilterableEffectD receives only an icon id, while the other constructors here also receive a
 * label and a key.
 */
@JvmStatic
fun getPictureEffects(): ArrayList<BaseSettings> {
    if (pictureEffects != null) {
        return pictureEffects!!
    }
    pictureEffects = ArrayList<BaseSettings>()
    pictureEffects!!.add(BaseSettings(R.drawable.ic_none, R.string.live_effect_none, "none"))
    pictureEffects!!.add(FilterableEffectB(R.drawable.ic_picture1, R.string.live_effect_picture, "picture_paper", 3, false))
    pictureEffects!!.add(FilterableEffectB(R.drawable.ic_picture2, R.string.live_effect_picture2, "picture_disc", 1, false))
    pictureEffects!!.add(FilterableEffectB(R.drawable.ic_picture3, R.string.live_effect_picture3, "picture_bubbles", 3, false))
    pictureEffects!!.add(NewtonCradleConfig(false, "pendulums", R.drawable.ic_pendulums, R.string.live_effect_pendulums))
    pictureEffects!!.add(FilterableEffectD(R.drawable.ic_picture_cube))
    return pictureEffects!!
}

@JvmField
var pictureEffects: ArrayList<BaseSettings>? = null


/**
 * Cached like the others, but not part of getAllEffects. findEffectByKey therefore never finds
 * these keys and returns the fallback entry; findEffectIn with this list does find them.
 * getNeonLightEffects returns this same instance.
 */
@JvmStatic
fun getLampEffects(): ArrayList<BaseSettings> {
    if (lampEffects != null) {
        return lampEffects!!
    }
    lampEffects = ArrayList<BaseSettings>()
    lampEffects!!.add(BreathLightEffect(R.drawable.ic_lamp1, R.string.live_effect_lamp1, "lamb1", intArrayOf(-39579, -255, -16646399, -16646145, -10133506, -65026)))
    lampEffects!!.add(BreathLightEffect(R.drawable.ic_lamp2, R.string.live_effect_lamp2, "lamb2", intArrayOf(-8553996)))
    lampEffects!!.add(BreathLightEffect(R.drawable.ic_lamp3, R.string.live_effect_lamp3, "lamb3", intArrayOf(-39579)))
    lampEffects!!.add(BreathLightEffect(R.drawable.ic_lamp4, R.string.live_effect_lamp4, "lamb4", intArrayOf(-2037280)))
    return lampEffects!!
}

@JvmField
var lampEffects: ArrayList<BaseSettings>? = null

/**
 * Reads only the first line of /proc/meminfo, splits it on runs of whitespace and treats token 1
 * as kilobytes. Example: "MemTotal: 3809612 kB" splits into MemTotal:, 3809612 and kB, giving
 * 3809612*1024 bytes. An IOException leaves the result at 0.
 */
@JvmStatic
fun getTotalMemory(): Long {
    var totalSize: Long = 0

    try {
        val reader = FileReader("/proc/meminfo")
        val bufferedReader = BufferedReader(reader, 8192)
        val firstLine = bufferedReader.readLine()
        for (i in firstLine.split("\\s+".toRegex()).toTypedArray()) {
        }
        totalSize = firstLine.split("\\s+".toRegex()).toTypedArray()[1].toInt().toLong() * 1024
        bufferedReader.close()
    } catch (e: IOException) {
    }

    return totalSize
}

/**
 * Not part of getAllEffects. getWeatherEffects returns this same cached instance.
 */
@JvmStatic
fun getParticleEffects(): ArrayList<BaseSettings> {
    if (particleEffects != null) {
        return particleEffects!!
    }
    particleEffects = ArrayList<BaseSettings>()
    particleEffects!!.add(FilterableEffectA(R.drawable.ic_meteor,R.string.live_effect_meteor, intArrayOf(R.drawable.particle_meteor1, R.drawable.particle_meteor2, R.drawable.particle_meteor3, R.drawable.particle_meteor4), "meteor", 16))
    particleEffects!!.add(FilterableEffectA(R.drawable.ic_rain, R.string.live_effect_rain, intArrayOf(R.drawable.particle_rain), "rain", 30))
    particleEffects!!.add(FilterableEffectA(R.drawable.ic_shower, R.string.live_effect_shower, intArrayOf(R.drawable.particle_shower), "shower", 30))
    particleEffects!!.add(FilterableEffectA(R.drawable.ic_snow1, R.string.live_effect_snow, intArrayOf(R.drawable.particle_snow1, R.drawable.particle_snow3, R.drawable.particle_snow4, R.drawable.particle_snow5), "snow", 30))
    particleEffects!!.add(FilterableEffectA(R.drawable.ic_snow_flake, R.string.live_effect_snow2, intArrayOf(R.drawable.particle_snow2_1, R.drawable.particle_snow2_2, R.drawable.particle_snow2_3, R.drawable.particle_snow2_4, R.drawable.particle_snow2_5, R.drawable.particle_snow2_6), "snow2", 20))
    particleEffects!!.add(FilterableEffectA(R.drawable.ic_star, R.string.live_effect_star, intArrayOf(R.drawable.particle_star), "star", 30))
    particleEffects!!.add(FilterableEffectA(R.drawable.ic_raindrops, R.string.live_effect_raindrops, intArrayOf(R.drawable.raindrops), "raindrops", 30))
    return particleEffects!!
}

@JvmField
var particleEffects: ArrayList<BaseSettings>? = null

/**
 * Not part of the joined list, and getFlowerEffects returns this same instance. Most entries pass
 * a single count. flower3 and flower4 instead pass two int arrays of equal length, 2 and 7
 * entries.
 */
@JvmStatic
fun getFlowerParticleEffects(): ArrayList<BaseSettings> {
    if (flowerParticleEffects != null) {
        return flowerParticleEffects!!
    }
    flowerParticleEffects = ArrayList<BaseSettings>()
    flowerParticleEffects!!.add(FilterableEffectA(R.drawable.ic_cherry_tree, R.string.live_effect_cherry_tree, intArrayOf(R.drawable.particle_cherrytree1, R.drawable.particle_cherrytree2, R.drawable.particle_cherrytree3, R.drawable.particle_cherrytree4, R.drawable.particle_cherrytree5, R.drawable.particle_cherrytree6, R.drawable.particle_cherrytree7, R.drawable.particle_cherrytree8), "cherry_tree", 16))
    flowerParticleEffects!!.add(FilterableEffectA(R.drawable.ic_peach1, R.string.live_effect_peach1, intArrayOf(R.drawable.particle_peach2_1, R.drawable.particle_peach2_2, R.drawable.particle_peach2_3, R.drawable.particle_peach2_4, R.drawable.particle_peach2_5, R.drawable.particle_peach2_6), "peach_blossom1", 10))
    flowerParticleEffects!!.add(FilterableEffectA(R.drawable.ic_peach2, R.string.live_effect_peach2,intArrayOf(R.drawable.particle_peach1_1, R.drawable.particle_peach1_2, R.drawable.particle_peach1_3, R.drawable.particle_peach1_4), "peach_blossom2", 6))
    flowerParticleEffects!!.add(FilterableEffectA(R.drawable.ic_rose2,R.string.live_effect_rose2,intArrayOf(R.drawable.particle_rose2_1, R.drawable.particle_rose2_2, R.drawable.particle_rose2_3, R.drawable.particle_rose2_4, R.drawable.particle_rose2_5), "rose2", 10))
    flowerParticleEffects!!.add(FilterableEffectA(R.drawable.ic_lotus_lamp, R.string.live_effect_lotus_lamp, intArrayOf(R.drawable.particle_lotus_1,R.drawable.particle_lotus_2,R.drawable.particle_lotus_3,R.drawable.particle_lotus_4,R.drawable.particle_lotus_5,R.drawable.particle_lotus_6), "lotus_lamp", 5))
    flowerParticleEffects!!.add(FilterableEffectA(R.drawable.ic_flower,R.string.live_effect_rose, intArrayOf(R.drawable.partic_rose1, R.drawable.partic_rose2, R.drawable.partic_rose3), "rose",20))
    flowerParticleEffects!!.add(FilterableEffectA(R.drawable.ic_flower1,R.string.live_effect_flower1,intArrayOf(R.drawable.particle_flower1_2,R.drawable.particle_flower1_3),"flower1", 20))
    flowerParticleEffects!!.add(FilterableEffectA(R.drawable.ic_flower2,R.string.live_effect_flower2,intArrayOf(R.drawable.particle_flower2_1, R.drawable.particle_flower2_2, R.drawable.particle_flower2_3),"flower2", 20))
    flowerParticleEffects!!.add(FilterableEffectA(R.drawable.ic_flower3,R.string.live_effect_flower3,intArrayOf(R.drawable.particle_sunflower),"flower3",intArrayOf(8,1),intArrayOf(0,0)))
    flowerParticleEffects!!.add(FilterableEffectA(R.drawable.ic_flower4, R.string.live_effect_flower4, intArrayOf(R.drawable.particle_flower4_1, R.drawable.particle_flower4_2, R.drawable.particle_flower4_3, R.drawable.particle_flower4_4, R.drawable.particle_flower4_5), "flower4", intArrayOf(1, 1, 1, 1, 1, 1, 1), intArrayOf(0, 1, 2, 3, 4, 2, 3)))
    flowerParticleEffects!!.add(FilterableEffectA(R.drawable.ic_flower5, R.string.live_effect_flower5, intArrayOf(R.drawable.particle_flower5_1, R.drawable.particle_flower5_2, R.drawable.particle_flower5_3, R.drawable.particle_flower5_4, R.drawable.particle_flower5_5), "flower5", 15))
    return flowerParticleEffects!!
}

@JvmField
var flowerParticleEffects: ArrayList<BaseSettings>? = null

/**
 * leaves0, leaves1, leaves4, leaves7 and leaves8 use the two-array form, with matching lengths of
 * 3, 2, 4, 10 and 4. In each of them every value in the second array is less than the number of
 * image ids given; for example, leaves7 has five images and values from 0 to 4.
 */
@JvmStatic
fun getLeafEffects(): ArrayList<BaseSettings> {
    if (leafEffects != null) {
        return leafEffects!!
    }
    leafEffects = ArrayList<BaseSettings>()

    leafEffects!!.add(FilterableEffectA(R.drawable.ic_leaves1, R.string.live_effect_dandelion2, intArrayOf(R.drawable.particle_dandelion2), "dandelion2", 2))
    leafEffects!!.add(FilterableEffectA(R.drawable.ic_leaves, R.string.live_effect_leaves0, intArrayOf(R.drawable.particle_red_leaves1, R.drawable.particle_red_leaves2), "leaves0", intArrayOf(1, 1, 1), intArrayOf(1, 1, 0)))
    leafEffects!!.add(FilterableEffectA(R.drawable.ic_green_leaves, R.string.live_effect_green_leaves, intArrayOf(R.drawable.particle_green_leaves_1, R.drawable.particle_green_leaves_2, R.drawable.particle_green_leaves_3, R.drawable.particle_green_leaves_4, R.drawable.particle_green_leaves_5), "green_leaves", 11))

    leafEffects!!.add(FilterableEffectA(R.drawable.ic_leaves1, R.string.live_effect_leaves1, intArrayOf(R.drawable.particle_dandelion1, R.drawable.particle_dandelion2), "leaves1", intArrayOf(4, 1), intArrayOf(1, 0)))
    leafEffects!!.add(FilterableEffectA(R.drawable.ic_leaves2, R.string.live_effect_leaves2, intArrayOf(R.drawable.particle_leaves2_1, R.drawable.particle_leaves2_2, R.drawable.particle_leaves2_3), "leaves2", 20))
    leafEffects!!.add(FilterableEffectA(R.drawable.ic_leaves3, R.string.live_effect_leaves3, intArrayOf(R.drawable.particle_leaves3_1, R.drawable.particle_leaves3_2, R.drawable.particle_leaves3_3), "leaves3", 20))
    leafEffects!!.add(FilterableEffectA(R.drawable.ic_leaves4, R.string.live_effect_leaves4, intArrayOf(R.drawable.particle_leaves4_1, R.drawable.particle_leaves4_2), "leaves4", intArrayOf(1, 1, 1, 1), intArrayOf(0, 1, 0, 1)))
    leafEffects!!.add(FilterableEffectA(R.drawable.ic_leaves5, R.string.live_effect_leaves5, intArrayOf(R.drawable.particle_leaves5_1), "leaves5", 1))
    leafEffects!!.add(FilterableEffectA(R.drawable.ic_leaves7, R.string.live_effect_leaves7, intArrayOf(R.drawable.particle_willow1, R.drawable.particle_willow2, R.drawable.particle_willow3, R.drawable.particle_willow4, R.drawable.particle_willow5), "leaves7", intArrayOf(1, 1, 1, 0, 0, 1, 1, 0, 0, 1), intArrayOf(1, 3, 2, 1, 4, 2, 0, 1, 1, 0)))
    leafEffects!!.add(FilterableEffectA(R.drawable.ic_leaves8, R.string.live_effect_leaves8, intArrayOf(R.drawable.particle_leaves8_1, R.drawable.particle_leaves8_2), "leaves8", intArrayOf(1, 1, 1, 1), intArrayOf(1, 1, 1, 1)))

    return leafEffects!!
}

@JvmField
var leafEffects: ArrayList<BaseSettings>? = null

/**
 * Mixes three entry types. The kitten entry is a FrameConfig set up through apply with one resId
 * and isGif true. Not part of getAllEffects.
 */
@JvmStatic
fun getAnimalEffects(): ArrayList<BaseSettings> {
    if (animalEffects != null) {
        return animalEffects!!
    }
    animalEffects = ArrayList<BaseSettings>()
    animalEffects!!.add(FilterableEffectA(R.drawable.ic_firefly, R.string.live_effect_firefly, intArrayOf(R.drawable.particle_firefly1, R.drawable.particle_firefly2), "firefly", 24))
    animalEffects!!.add(BloobaEffect("blooba_bird", R.drawable.ic_bird, R.string.live_effect_naughty_bird, R.drawable.blooba_bird, 6))
    animalEffects!!.add(FrameConfig(R.drawable.ic_kitten, R.string.live_effect_kitten, "gif_kitten").apply {
        resId = R.drawable.kitten
        isGif = true
        pointCount = 1
        flag = true
        extra = 0
    })
    return animalEffects!!
}

@JvmField
var animalEffects: ArrayList<BaseSettings>? = null


/**
 * footprint_cat passes one image, and the other eight entries each pass a pair. Not part of
 * getAllEffects, so these keys resolve only through findEffectIn.
 */
@JvmStatic
fun getFootprintEffects(): ArrayList<BaseSettings> {
    if (footprintEffects != null) {
        return footprintEffects!!
    }
    footprintEffects = ArrayList<BaseSettings>()
    footprintEffects!!.add(FootprintSetEffect(R.drawable.ic_foot_cat, R.string.live_effect_foot_cat, "footprint_cat", intArrayOf(R.drawable.foot_cat)))
    footprintEffects!!.add(FootprintSetEffect(R.drawable.ic_foot, R.string.live_effect_foot, "footprint_default", intArrayOf(R.drawable.foot_left, R.drawable.foot_right)))
    footprintEffects!!.add(FootprintSetEffect(R.drawable.ic_foot_chicken, R.string.live_effect_foot_chicken, "footprint_chicken", intArrayOf(R.drawable.chicken_left, R.drawable.chicken_right)))
    footprintEffects!!.add(FootprintSetEffect(R.drawable.ic_foot_cow, R.string.live_effect_foot_cow, "footprint_cow", intArrayOf(R.drawable.cow_left, R.drawable.cow_right)))
    footprintEffects!!.add(FootprintSetEffect(R.drawable.ic_foot_dog, R.string.live_effect_foot_dog, "footprint_dog", intArrayOf(R.drawable.dog_left, R.drawable.dog_right)))
    footprintEffects!!.add(FootprintSetEffect(R.drawable.ic_foot_elephant, R.string.live_effect_foot_elepahant, "footprint_elephant", intArrayOf(R.drawable.elephant_left, R.drawable.elephant_right)))
    footprintEffects!!.add(FootprintSetEffect(R.drawable.ic_foot_goose, R.string.live_effect_foot_goose, "footprint_goose", intArrayOf(R.drawable.goose_left, R.drawable.goose_right)))
    footprintEffects!!.add(FootprintSetEffect(R.drawable.ic_foot_frog, R.string.live_effect_foot_frog, "footprint_frog", intArrayOf(R.drawable.frog_left, R.drawable.frog_right)))
    footprintEffects!!.add(FootprintSetEffect(R.drawable.ic_foot_shoe_print, R.string.live_effect_foot_shoe, "footprint_shoe", intArrayOf(R.drawable.shoe_print_left, R.drawable.shoe_print_right)))
    return footprintEffects!!
}

@JvmField
var footprintEffects: ArrayList<BaseSettings>? = null

/**
 * Returns the first entry of list whose key equals curEffect under TextUtils.equals. When nothing
 * matches, including when list is empty, it returns index 0 of the joined list, not of list. A
 * miss in the footprint list, for example, yields the basic "none" entry. The call also builds the
 * joined cache if it does not exist yet.
 */
@JvmStatic
fun findEffectIn(curEffect: String, list: ArrayList<BaseSettings>): BaseSettings {
    for (effect in list as ArrayList<BaseSettings>) {
        if (TextUtils.equals(effect.key, curEffect)) {
            return effect
        }
    }
    return getAllEffects()[0] as BaseSettings
}

/**
 * Searches only the joined list. TextUtils.equals treats two nulls as equal, so a null curEffect
 * matches an entry with a null key if one exists, and otherwise falls back to index 0. Keys from
 * catalogs outside getAllEffects always get the fallback.
 */
@JvmStatic
fun findEffectByKey(curEffect: String?): BaseSettings {
    for (effect in getAllEffects() as ArrayList<BaseSettings>) {
        if (TextUtils.equals(effect.key, curEffect)) {
            return effect
        }
    }
    return getAllEffects()[0] as BaseSettings
}

@JvmField
var ENABLE_LAUNCHER_EFFECT = true
/**
 * A null path gives false without touching the file system; otherwise File.exists decides.
 */
@JvmStatic
fun fileExists(path: String?): Boolean {
    return path?.let { File(it).exists() } == true
}

/**
 * Takes the first entry in the map's iteration order and wraps it in an immutable one-entry map.
 * For a LinkedHashMap that is the oldest inserted key. An empty receiver makes iterator().next()
 * throw NoSuchElementException.
 */
@JvmStatic
fun Map<Any?, Any?>.firstEntryAsMap(): Map<Any?, Any?> {
    val entry = entries.iterator().next()
    return java.util.Collections.singletonMap(entry.key, entry.value)
}

/**
 * Reads the secure setting enabled_notification_listeners as one string and checks whether the
 * fully qualified name of NotificationAccessService appears anywhere in it. A null or empty
 * setting gives false.
 */
inline val Context.isNotificationListenerEnabled: Boolean
    @JvmStatic get() {
        val listeners = Settings.Secure.getString(
            this.contentResolver,
            "enabled_notification_listeners"
        )
        return if (listeners.isNullOrEmpty()) {
            false
        } else listeners.contains(NotificationAccessService::class.java.name)
    }

/**
 * Loads className by name and calls its no-argument constructor by reflection. A missing class
 * becomes IllegalArgumentException. Each of the four construction failures goes through
 * throwGlideModuleError, whose Nothing return type lets the compiler treat module as assigned
 * afterwards. An instance that is not a GlideModule raises RuntimeException. That exception and
 * those from throwGlideModuleError pass through the outer catch, which handles only
 * ClassNotFoundException.
 */
@JvmStatic
fun instantiateGlideModule(className: String): GlideModule {
    return try {
        val clazz = Class.forName(className)
        var module: Any? = null
        try {
            module = clazz.getDeclaredConstructor().newInstance()
        } catch (e: InstantiationException) {
            throwGlideModuleError(clazz, e)
        } catch (e: IllegalAccessException) {
            throwGlideModuleError(clazz, e)
        } catch (e: NoSuchMethodException) {
            throwGlideModuleError(clazz, e)
        } catch (e: InvocationTargetException) {
            throwGlideModuleError(clazz, e)
        }
        if (module !is GlideModule) {
            throw RuntimeException("Expected instanceof GlideModule, but found: $module")
        }
        module
    } catch (e: ClassNotFoundException) {
        throw IllegalArgumentException("Unable to find GlideModule implementation", e)
    }
}

/**
 * Always throws, with ex as the cause and the class in the message. The Nothing return type marks
 * every call as never returning.
 */
@JvmStatic
fun throwGlideModuleError(clazz: Class<*>, ex: ReflectiveOperationException): Nothing {
    throw RuntimeException("Unable to instantiate GlideModule implementation for $clazz", ex)
}

/**
 * Matches exactly and is case-sensitive. Only "GET" and "HEAD" count as non-mutating, so "get",
 * "OPTIONS" and an empty string all return true.
 */
@JvmStatic
fun String.isMutatingMethod() = when(this) {
    "GET", "HEAD" -> false
    else -> true
}

/**
 * Only the five listed uppercase names return true; "OPTIONS" and lowercase "post" return false.
 * This is not the complement of isMutatingMethod: "OPTIONS" counts as mutating there but has no
 * body here.
 */
@JvmStatic
fun String.isBodyMethod() = when(this) {
    "POST", "PATCH", "PUT", "DELETE", "MOVE" -> true
    else -> false
}

/**
 * Opens the system details page for packageName through a package: URI. NEW_TASK lets a
 * non-activity context start it, and EXCLUDE_FROM_RECENTS keeps that task out of recents. The
 * start itself is handed to ActivityUtils.startActivitySafely.
 */
@JvmStatic
fun openAppSettings(activity: Context, packageName: String) {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
    ActivityUtils.startActivitySafely(activity, intent)
}

/**
 * Resolves the best handler for the VIEW intent and sets it as the explicit component. When
 * nothing resolves, the intent is wrapped in a chooser with an empty title. Any exception, such as
 * ActivityNotFoundException, is printed and swallowed, so the caller gets no sign of failure.
 */
@JvmStatic
fun openUrl(context: Context, url: String) {
    try {
        var intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        val componentName = intent.resolveActivity(context.packageManager)
        if (componentName != null) {
            intent.component = componentName
        } else {
            intent = Intent.createChooser(intent, "")
        }
        context.startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Looks up the app's own package and loads its label through the package manager. Returns an empty
 * string when the lookup fails and null when the label chain yields null, so callers must handle
 * both.
 */
@JvmStatic
fun getAppName(context: Context): String? {
    val appName: String?
    try {
        val packageManager = context.packageManager
        val packageInfo = packageManager.getPackageInfo(context.applicationContext.packageName, 0)
        appName = packageInfo?.applicationInfo?.loadLabel(packageManager)?.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        return ""
    }
    return appName
}

/**
 * "activity" is the value of Context.ACTIVITY_SERVICE. The result is MemoryInfo.availMem in bytes,
 * for the whole system at the time of the call, not for this process.
 */
@JvmStatic
fun getAvailableMemory(context: Context): Long {
    val activityManager = context.getSystemService("activity") as ActivityManager
    val memoryInfo = ActivityManager.MemoryInfo()
    activityManager.getMemoryInfo(memoryInfo)
    return memoryInfo.availMem
}

/**
 * Reads pref_corner_color from the default shared preferences and returns -16777216 when it is
 * unset. If a value of another type is stored under that key, getInt throws ClassCastException.
 */
@JvmStatic
fun getCornerColor(context: Context): Int {
    return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_corner_color", -16777216)
}

/**
 * Overwrites the whole file that getSearchFile returns with content, and returns silently when no
 * file is available. A null content goes through StringBuffer.append and is written as the four
 * characters null. I/O errors are printed, not thrown. Closing the writer first flushes its buffer
 * into the stream.
 */
@JvmStatic
fun writeSearchFile(context: Context, content: String?, filePath: String) {
    val file = getSearchFile(context, filePath) ?: return
    readFile(file)
    var bw: BufferedWriter? = null
    var fos: FileOutputStream? = null
    try {
        val msb: StringBuffer = StringBuffer()
        msb.append(content)
        fos = FileOutputStream(file)
        bw = BufferedWriter(OutputStreamWriter(fos))
        bw.write(msb.toString())
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        try {
            bw?.close()
            fos?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}

/**
 * Resolves filePath inside a Search folder under the app's external files directory, creating the
 * folder with mkdir and an empty file when they are missing. Example: "a.txt" becomes <external
 * files dir>/Search/a.txt. Returns null when external storage is not mounted, when creation
 * throws, or when getExternalFilesDir returns null (the !! throws and the outer catch maps it to
 * null). Only the Search folder is created, so any subfolders in filePath must already exist.
 */
@JvmStatic
fun getSearchFile(context: Context, filePath: String): File? {
    val file: File?
    try {
        file = if (TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {
            val fileDir = java.lang.StringBuilder()
            fileDir.append(context.getExternalFilesDir(null)!!.path)
            fileDir.append("/Search/")
            val dir = File(fileDir.toString())
            // dir was built before filePath was appended, so it names only the Search folder.
            fileDir.append(filePath)
            val file = File(fileDir.toString())
            try {
                if (!dir.exists()) {
                    dir.mkdir()
                }
                if (!file.exists()) {
                    file.createNewFile()
                }
            } catch (e: SecurityException) {
                e.printStackTrace()
                return null
            } catch (e: IOException) {
                e.printStackTrace()
                return null
            }
            file
        } else {
            null
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
    return file
}

/**
 * Joins the lines with no separator, because readLine strips line endings: a file holding a, a
 * newline and b reads as "ab". On an IOException, including a missing file, it prints the error
 * and returns whatever was read so far, possibly an empty string.
 */
@JvmStatic
fun readFile(file: File): String {
    val msb = StringBuffer()
    var `is`: FileInputStream? = null
    var bf: BufferedReader? = null
    try {
        `is` = FileInputStream(file)
        bf = BufferedReader(InputStreamReader(`is`))
        var st: String? = ""
        while (true) {
            st = bf.readLine()
            if (st != null) {
                msb.append(st)
            } else {
                // Returning from inside the loop still runs the finally block, so both readers are
                // closed on the normal path too.
                return msb.toString()
            }
        }
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        try {
            bf?.close()
            `is`?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    return msb.toString()
}

// Uploads the bitmap as a GL texture with nearest filtering and recycles it
@JvmStatic
fun loadTexture(bitmap: Bitmap): Int {
    // Needs a current GLES context on the calling thread. A handle of 0 means no name was
    // generated, and the method throws before anything is bound. On return the texture is still
    // bound to GL_TEXTURE_2D. The caller owns the handle, because nothing here deletes it.
    val textureHandle = IntArray(1)
    GLES20.glGenTextures(1, textureHandle, 0)
    val handle = textureHandle[0]
    if (handle == 0) {
        throw RuntimeException("Error generating texture name.")
    }
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, handle)
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST)
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST)
    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
    bitmap.recycle()
    return textureHandle[0]
}

/**
 * Requires a BitmapDrawable; any other Drawable fails the cast with ClassCastException. It draws
 * the source into a new ARGB_8888 bitmap of the same size, rotated about its centre, so a 100x60
 * image stays 100x60 and its top-left pixel ends up bottom-right. The source bitmap is neither
 * changed nor recycled.
 */
@JvmStatic
fun rotateDrawable180(resources: Resources, drawable: Drawable): BitmapDrawable {
    val source = (drawable as BitmapDrawable).bitmap
    val rotated = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(rotated)
    canvas.rotate(180f, (source.width / 2).toFloat(), (source.height / 2).toFloat())
    canvas.drawBitmap(source, 0.0f, 0.0f, null)
    return BitmapDrawable(resources, rotated)
}

/**
 * Computes once and caches the result in screenSize, so later calls ignore both arguments and any
 * later display or configuration change. x is derived and y is the long side of the real display.
 * Below 720dp smallest width, x = max(2*short, long): 1080x2400 gives max(2160, 2400) = 2400. At
 * 720dp or more, x = (ratio*0.30769226+1.0076923)*long: 1600x2560 gives ratio 1.6, a factor just
 * under 1.5, and 3839 after truncation.
 */
@JvmStatic
fun getScreenSize(resources: Resources, windowManager: WindowManager): Point {
    if (screenSize == null) {
        val realSize = Point()
        val display: Display = windowManager.defaultDisplay
        display.getRealSize(realSize)
        val longSide = max(realSize.x, realSize.y)
        val shortSide = min(realSize.x, realSize.y)
        var extraHeight = 1
        if (resources.configuration.smallestScreenWidthDp >= 720) {
            val ratio = longSide.toFloat() / shortSide
            extraHeight = (((ratio * 0.30769226f + 1.0076923f) * longSide).toInt())
        } else {
            extraHeight = max((shortSide * 2.0f).toInt(), longSide)
        }
        screenSize = Point(extraHeight, longSide)
    }
    return screenSize!!
}

/**
 * Public cache for getScreenSize. Assigning null makes the next call measure the display again.
 */
@JvmField
var screenSize: Point? = null

/**
 * Tries AppCompatResources first while useAppCompatDrawables is set, wrapping targetContext with
 * theme when a theme is given. NoClassDefFoundError turns that path off for the rest of the
 * process. That error and Resources.NotFoundException both fall through to ResourcesCompat, using
 * theme or targetContext's own theme. IllegalStateException is rethrown when both contexts have
 * the same package; otherwise ContextCompat loads the drawable with no theme. context is used only
 * for that package comparison.
 */
@JvmStatic
fun loadDrawable(context: Context, targetContext: Context, resId: Int, theme: Resources.Theme?): Drawable? {
    try {
        if (useAppCompatDrawables) {
            return AppCompatResources.getDrawable(
                if (theme != null) ContextThemeWrapper(targetContext, theme) else targetContext,
                resId
            )
        }
    } catch (e: NoClassDefFoundError) {
        useAppCompatDrawables = false
    } catch (e: IllegalStateException) {
        if (context.packageName == targetContext.packageName) {
            throw e
        }
        return ContextCompat.getDrawable(targetContext, resId)
    } catch (e: Resources.NotFoundException) {
    }
    val resolvedTheme = theme ?: targetContext.theme
    return ResourcesCompat.getDrawable(targetContext.resources, resId, resolvedTheme)
}

/**
 * Uses the layout direction of the resource configuration, not the view's resolved direction. A
 * view set explicitly to LTR therefore still reports true under an RTL configuration.
 */
@JvmStatic
fun View.isRtl() = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

/**
 * Checks only this view's own visibility, not its parents'. A visible Button whose text is empty
 * or only whitespace counts as not visible. Any other visible view counts as visible, and
 * INVISIBLE or GONE always gives false.
 */
@JvmStatic
fun View.isEffectivelyVisible(): Boolean {
    if(this is Button && visibility == View.VISIBLE) {
        if(!text.trim().isBlank()) {
            return true
        }
        return false
    }
    if(visibility == View.VISIBLE) {
        return true
    }
    return false
}

// Low saturation and high lightness
@JvmStatic
fun isPaleColor(hsl: FloatArray): Boolean {
    // Expects saturation and lightness in 0..1 at indices 1 and 2. Example: (0.2, 0.8) is pale,
    // while (0.25, 0.9) and (0.1, 0.7) are not, because 0.25 is not below 0.25 and 0.7 is below
    // 0.75.
    return !(hsl[1] >= 0.25f) && !(hsl[2] < 0.75f)
}

/**
 * Only swatches with hue 43..45, saturation 0.9..1 and lightness 0.55..0.65 get their population
 * multiplied by 0.8 before f.round. All other swatches score their raw population.
 */
@JvmStatic
fun swatchScore(swatch: Swatch): Int {
    val hsl = swatch.getHsl()
    val hue = hsl[0]
    // Both bounds are inclusive, because each test is a negated strict comparison: a hue of
    // exactly 43.0 or 45.0 still qualifies. The saturation and lightness tests below work the same
    // way.
    val inHueRange = !(43.0f > hue) && !(hue > 45.0f)
    var population = swatch.population
    if (inHueRange) {
        val saturation = hsl[1]
        if (!(0.9f > saturation) && !(saturation > 1.0f)) {
            val lightness = hsl[2]
            if (!(0.55f > lightness) && !(lightness > 0.65f)) {
                // Example: a swatch with population 500 that is inside all three bands passes
                // 400.0 to the rounding call.
                population = com.bumptech.glide.f.round(population * 0.8f)
            }
        }
    }
    return population
}

// Picks a swatch that stands out against the dark background and raises its contrast to at least 4.5
@JvmStatic
fun pickReadableColor(palette: Palette2): Int {
    // The list is read-only and walked in the palette's own order. When two swatches of equal
    // paleness tie on score, the earlier one is kept.
    val swatches = Collections.unmodifiableList(palette.swatches)
    val size = swatches.size
    // Counts bisection rounds for the contrast search further down. It is declared here but
    // changes only inside that loop.
    var step = 0
    var chosen: Swatch? = null
    for (index in 0 until size) {
        val swatch = swatches[index] as Swatch
        var color = swatch.rgb
        if (Color.alpha(-13619152) != 255) {
            throw IllegalArgumentException("background can not be translucent")
        }
        // A translucent swatch is first composited over the opaque background, so the contrast
        // test sees the colour as it would appear. Each channel becomes background*(1-alpha) +
        // swatch*alpha. The resulting alpha is (1*(1-alpha)+alpha)*255 = 255, because
        // backgroundAlpha is 1. With swatch alpha 128/255 both weights are about 0.5.
        if (Color.alpha(color) < 255) {
            val alpha = Color.alpha(color) / 255.0f
            val backgroundAlpha = Color.alpha(-13619152) / 255.0f
            val inverse = 1.0f - alpha
            val red = Color.red(-13619152) * backgroundAlpha * inverse + Color.red(color) * alpha
            val green = Color.green(-13619152) * backgroundAlpha * inverse + Color.green(color) * alpha
            val blue = backgroundAlpha * Color.blue(-13619152) * inverse + alpha * Color.blue(color)
            color = Color.argb(
                ((backgroundAlpha * inverse + alpha) * 255.0f).toInt(),
                red.toInt(),
                green.toInt(),
                blue.toInt()
            )
        }
        // The ratio of the larger to the smaller of the two luminance values, each plus 0.05, must
        // be above 2.2 for the swatch to be considered. A swatch that is too close in luminance to
        // the background is skipped entirely.
        val luminance = com.bumptech.glide.e_2.luminance(color) + 0.05
        val backgroundLuminance = com.bumptech.glide.e_2.luminance(-13619152) + 0.05
        if (!(max(luminance, backgroundLuminance) / min(luminance, backgroundLuminance) <= 2.200000047683716)) {
            // Replacement rule: a non-pale swatch always replaces a pale chosen one. Otherwise the
            // newcomer wins only with a strictly higher swatchScore, and never when it is pale and
            // the chosen one is not. Example: a non-pale chosen swatch scoring 300 is kept against
            // a pale one scoring 900. A pale chosen swatch scoring 900 is replaced by a non-pale
            // one scoring 10.
            if (chosen != null) {
                val hsl = swatch.getHsl()
                val chosenPale = isPaleColor(chosen.getHsl())
                val pale = isPaleColor(hsl)
                if ((swatchScore(chosen) >= swatchScore(swatch) || pale && !chosenPale) && (!chosenPale || pale)) {
                    continue
                }
            }
            chosen = swatch
        }
    }
    if (chosen != null) {
        var color = chosen.rgb
        // When the chosen colour's contrast against the background is under 4.5, its CIELAB
        // lightness is bisected while a and b stay fixed. The search runs from the swatch
        // lightness toward 100 if -1 contrasts more with the background than -16777216 does, and
        // toward 0 otherwise.
        if (!(ContrastUtils.calculateContrast(color, -13619152) >= 4.5)) {
            val lab = DoubleArray(3)
            ContrastUtils.colorToLAB(color, lab)
            val towardsWhite = if (ContrastUtils.calculateContrast(-1, -13619152) <= ContrastUtils.calculateContrast(-16777216, -13619152)) 0 else 1
            var low = 0.0
            var high: Double
            // low is the end that passes, or is taken to pass, the 4.5 test, and high is the end
            // that fails. Each round moves one of them to the midpoint. Example: with low 100 and
            // high 40, mid 70 passes so low becomes 70; then mid 55 fails so high becomes 55.
            if (towardsWhite != 0) {
                low = 100.0
                high = lab[0]
            } else {
                high = lab[0]
            }
            val labA = lab[1]
            val labB = lab[2]
            // Stops after 15 rounds or once the bounds are within 1e-05. The colour is rebuilt
            // from low, the passing side, not from the midpoint.
            while (step < 15 && !(Math.abs(high - low) <= 1e-05)) {
                val mid = (low + high) / 2.0
                if (ContrastUtils.calculateContrast(ContrastUtils.LABToColor(mid, labA, labB), -13619152) > 4.5) {
                    low = mid
                } else {
                    high = mid
                }
                step++
            }
            color = ContrastUtils.LABToColor(low, labA, labB)
        }
        return color
    }
    // No swatch passed the 2.2 ratio, which includes a palette with no swatches, so the fixed
    // colour -526345 is returned.
    return -526345
}

/**
 * Uses only the default colour, so every state in the result shares one colour. Hue and chroma
 * come from HslColor.fromColor, and the third value given to ColorUtils2.toColor is fixed at 85.
 * The original alpha replaces whatever alpha toColor returned. Example: alpha 128 gives
 * (128*1.0+0.5).toInt() = 128, which the clamp leaves unchanged.
 */
@JvmStatic
fun lightenColorStateList(colorStateList: ColorStateList): ColorStateList {
    val defaultColor = colorStateList.defaultColor
    var alpha = (Color.alpha(defaultColor) * 1.0f + 0.5f).toInt()
    val localCache = ColorUtils2.localCache
    if (alpha < 0) {
        alpha = 0
    } else if (alpha > 255) {
        alpha = 255
    }
    val hslColor = HslColor.fromColor(defaultColor)
    return ColorStateList.valueOf(ColorUtils2.toColor(hslColor.hue, hslColor.chroma, 85.0f) and 0xffffff or (alpha shl 24))
}

/**
 * Scales input by EaseConstants.inputScale. Below 1 it follows scaled - (1 - e^-scaled), and from
 * 1 on it follows an exponential approach; the result is then multiplied by
 * EaseConstants.outputScale. Both branches give about 0.3679 at scaled = 1, and for large scaled
 * the second tends to 0.63212055 + 0.36787945 = 1.0. Example: scaled 0.5 gives 0.5 - (1 - 0.6065),
 * about 0.1065.
 */
@JvmStatic
fun fluidInterpolation(input: Float): Float {
    val scaled = input * EaseConstants.inputScale
    return (if (scaled < 1.0f) {
        scaled - (1.0f - Math.exp(-scaled.toDouble()).toFloat())
    } else {
        (1.0f - Math.exp((1.0f - scaled).toDouble()).toFloat()) * 0.63212055f + 0.36787945f
    }) * EaseConstants.outputScale
}

// This will copy only files
@JvmStatic
@Throws(IOException::class)
fun copyFile(sourceFile: File, destFile: File) {
    // Creates the parent directories and an empty destination first. An IOException there is only
    // printed, so the copy below still runs and reports its own failure.
    try {
        if (!destFile.getParentFile().exists())
            destFile.getParentFile().mkdirs();

        destFile.createNewFile();
    } catch (e: IOException) {
        e.printStackTrace();
    }

    var bufSize: Int
    var fis: FileInputStream
    var out: FileOutputStream
    // Throws FileNotFoundException straight to the caller when the source is missing or is a
    // directory. At that point only the empty destination exists.
    fis = FileInputStream(sourceFile)
    try {
        out = FileOutputStream(destFile)
        try {
            // Copies in chunks of 1024*256 = 262144 bytes. read returns -1 at end of file, which
            // the length <= 0 test catches. FileOutputStream truncates an existing destination, so
            // the result is an exact copy, not an append.
            bufSize = 1024 * 256
            val buffer: ByteArray = ByteArray(bufSize)
            while (true) {
                val length: Int = fis.read(buffer)
                if (length <= 0)
                    break;
                out.write(buffer, 0, length);
            }
            out.flush()
        } finally {
            // The nested finally blocks close the output before the input, and each one runs even
            // when a write throws.
            out.close()
        }
    } finally {
        fis.close()
    }
}

/**
 * Copies file into the directory path under its own name: /data/x/launcher.db with path /sdcard/bk
 * becomes /sdcard/bk/launcher.db. The trailing slash in "$path/" does not change the resulting
 * File.
 */
@JvmStatic
@Throws(IOException::class)
fun copyFileInto(file: File, path: String) {
    val to = File("$path/", file.name)
    copyFile(file, to)
}

/**
 * First prunes the backup directory, then copies the launcher database and preference files into
 * path. Pruning happens only when FileUtils.getBackupDir() lists exactly 10 entries. In that case
 * the entry with the smallest lastModified is removed with deleteRecursively, leaving 9 before the
 * new copy is written. With 9 or 11 entries nothing is removed.
 */
@JvmStatic
@Throws(IOException::class)
fun cleanOldBackups(path: String) {
    val backupDir = File(FileUtils.getBackupDir() + "/")
    val bkfiles = backupDir.listFiles()
    if (bkfiles?.size == 10) {
        var first = bkfiles!![0]
        for (index in 1..9) {
            if(first.lastModified() > bkfiles[index].lastModified())
                first = bkfiles[index]
        }
        deleteRecursively(first.path)
    }

    val launcherDB = FileUtils.launcherDataPath + "/databases/launcher.db"
    val launcherSP = FileUtils.launcherDataPath + "/shared_prefs/"
    val backFiles = File(launcherSP)
    val sourceFiles = backFiles.listFiles()
    // launcher.db is copied outside any try, so a missing database ends the method with an
    // IOException before any preferences are copied. The -shm and -wal companions are optional,
    // and their failures are swallowed.
    copyFileInto(File(launcherDB), path)
    try {
        copyFileInto(File(FileUtils.launcherDataPath + "/databases/launcher.db-shm"), path)
    } catch (e: Exception) {

    }
    try {
        copyFileInto(File(FileUtils.launcherDataPath + "/databases/launcher.db-wal"), path)
    } catch (e: Exception) {

    }
    // Each entry of shared_prefs is copied flat into path. copyFile needs a plain file, so a
    // subdirectory here would make it throw.
    for (i in sourceFiles) {
        copyFileInto(i, path)
    }
}

/**
 * Builds a content URI with the address as the first path segment, followed by labels. Uri.parse
 * does not validate it, so nothing fails until the URI is queried.
 */
@JvmStatic
fun getGmailLabelsUri(fullEmailAddress: String) = Uri.parse("content://com.google.android.gm/$fullEmailAddress/labels")

/**
 * Copies every file in path back into the launcher's data directory. The three database files go
 * by exact name into databases/, and any other file goes into shared_prefs/ under its own name,
 * overwriting existing targets. The first IOException propagates and leaves earlier targets
 * already replaced. The toast is shown only after every copy succeeds, and context is used only
 * for it.
 */
@JvmStatic
@Throws(IOException::class)
fun exportBackup(context: Context, path: File) {
    val bkfiles = path.listFiles()
    val launcherDB = FileUtils.launcherDataPath + "/databases/launcher.db"
    val launcherSP = FileUtils.launcherDataPath + "/shared_prefs/"
    val db = File(launcherDB)
    val dbwal = File(FileUtils.launcherDataPath + "/databases/launcher.db-wal")
    val dbshm = File(FileUtils.launcherDataPath + "/databases/launcher.db-shm")
    for (i in bkfiles.indices) {
        if (bkfiles[i].name == "launcher.db") {
            copyFile(bkfiles[i], db)
        } else if (bkfiles[i].name == "launcher.db-wal") {
            copyFile(bkfiles[i], dbwal)
        } else if (bkfiles[i].name == "launcher.db-shm") {
            copyFile(bkfiles[i], dbshm)
        } else {
            val sp = File(StringBuilder(launcherSP).append(bkfiles[i].name).toString())
            copyFile(bkfiles[i], sp)
        }
    }
    Toast.makeText(context, context.getString(R.string.pref_success), Toast.LENGTH_SHORT).show()
}

/**
 * Deletes a plain file, or empties a directory while keeping the directory itself. Children are
 * joined with File.separator unless path already ends with it, while the recursive calls always
 * join with "/". Each subdirectory is emptied by clearFile and then removed through
 * deleteRecursively, which empties it once more before deleting it. A missing path returns at
 * once, and failed deletes are ignored.
 */
@JvmStatic
fun clearFile(path: String?) {
    val np = File(path)
    if (!np.exists()) {
        return
    }
    if (np.isFile) {
        np.delete()
    } else if (np.isDirectory) {
        //如果是文件夹
        val tempList = np.list()
        var temp: File? = null
        for (i in tempList.indices) {
            temp = if (path!!.endsWith(File.separator)) {
                File(path + tempList[i])
            } else {
                File(path + File.separator + tempList[i])
            }
            if (temp.isFile) {
                temp.delete()
            }
            if (temp.isDirectory) {
                clearFile(path + "/" + tempList[i]) // 先删除文件夹里面的文件
                deleteRecursively(path + "/" + tempList[i])
            }
        }
    }
}

/**
 * Unlike clearFile, this also removes fileName itself once its contents are gone, so nothing
 * remains of a directory afterwards. Any exception is printed and swallowed.
 */
@JvmStatic
fun deleteRecursively(fileName: String) {
    try {
        clearFile(fileName)
        val file = File(fileName)
        if (file.exists()) {
            file.delete()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Deletes a file or a whole tree depth-first. For a plain file, listFiles returns null, so the
 * loop is skipped and only the final delete runs. Exceptions at every level are swallowed and
 * delete results are not checked, so a partly removed tree gives no sign.
 */
@JvmStatic
fun deleteQuietly(filePath: String) {
    try {
        val file = File(filePath)
        if (!file.exists()) {
            return
        }
        try {
            val files = File(filePath).listFiles()
            files?.forEach {
                if (it.isFile) {
                    it.delete()
                } else {
                    deleteQuietly(it.absolutePath)
                }
            }
        } catch (e: Exception) {

        }
        file.delete()
    } catch (e: Exception) {

    }
}

/**
 * Sends eventID with a single parameter, type, mapped to label through PrefUtils2.newParamMap,
 * which runs outside the try. Both Exception and Error are caught around the send, so failures
 * there, including NoClassDefFoundError, never reach the caller.
 */
@JvmStatic
fun logEvent(context: Context, eventID: String, label: String) {
    val map = PrefUtils2.newParamMap("type", label)
    try {
        MobclickAgent.onEvent(context, eventID, map)
    } catch (e: Exception) {
    } catch (e: Error) {
    }
}

/**
 * Puts the pairs in array order. A repeated key keeps its first position in the LinkedHashMap but
 * takes the later value: (a,1), (b,2), (a,3) gives {a=3, b=2}.
 */
@JvmStatic
inline fun LinkedHashMap<Any?, Any?>.putAllPairs(pairs: Array<out Pair2<Any?, Any?>>): Unit {
    for (pair in pairs) {
        put(pair.first, pair.second)
    }
}

/**
 * Does the same as putAllPairs, for an ArrayList. toMap relies on it for lists of two or more
 * pairs.
 */
@JvmStatic
inline fun LinkedHashMap<Any?, Any?>.putPairs(pairs: ArrayList<Pair2<Any?, Any?>>): Unit {
    for (pair in pairs) {
        put(pair.first, pair.second)
    }
}

/**
 * Turns an expected entry count into an initial capacity that fits that count under a 0.75 load
 * factor. Negative counts pass through unchanged, and counts below 3 get +1 (2 gives 3). Counts
 * below 2^30 get count/0.75+1, truncated (10 gives 14), and larger counts give Int.MAX_VALUE.
 */
@JvmStatic
inline fun Int.mapCapacity(): Int {
    if (this < 0) return this
    return when {
        this < 3 -> this + 1
        this < 1073741824 -> ((this / 0.75f) + 1.0f).toInt()
        else -> Int.MAX_VALUE
    }
}

/**
 * Chooses the result type by size: an empty map for no pairs, an immutable single-entry map for
 * one pair, and an insertion-ordered LinkedHashMap for more. Only the last is mutable. Duplicate
 * keys collapse there, so the map can be smaller than the list.
 */
@JvmStatic
fun ArrayList<Pair2<Any?, Any?>>.toMap(): Map<Any?, Any?> {
    return when (size) {
        0 -> emptyMap()
        1 -> java.util.Collections.singletonMap(get(0).first, get(0).second)
        else -> LinkedHashMap<Any?, Any?>(size.mapCapacity()).apply { putPairs(this@toMap) }
    }
}

/**
 * Wraps the continuation with the ContinuationInterceptor from its context, so resuming it goes
 * through that interceptor. When the context has no interceptor, the same continuation comes back.
 */
@JvmStatic
fun <T> Continuation<T>.interceptedOrSelf(): Continuation<T> = intercepted()

/**
 * Creates a coroutine that runs block on receiver, but neither starts it nor intercepts it.
 * Resuming the returned continuation with Unit runs the body on the resuming thread, and its
 * result or exception goes to completion. To start it through a dispatcher, pass it through
 * interceptedOrSelf before resuming. Each call creates a new coroutine.
 */
@JvmStatic
fun <R, T> createCoroutine(receiver: R, completion: Continuation<T>, block: suspend R.() -> T): Continuation<Unit> =
    block.createCoroutineUnintercepted(receiver, completion)

@JvmStatic
fun touchCoroutineSuspended() {
    COROUTINE_SUSPENDED
}


/**
 * Reads the int flag written by writeNullableParcelable: 0 means null, and any other value means a
 * payload follows, which creator builds from the parcel's current position. Reads must match the
 * writes in order and creator, or every later field is misread.
 */
@JvmStatic
fun Parcel.readNullableParcelable(creator: Parcelable.Creator<*>): Any? {
    return if (readInt() != 0) creator.createFromParcel(this) else null
}

/**
 * Writes 1 followed by the object's own fields, or just 0 for null, so readNullableParcelable can
 * tell the two cases apart.
 */
@JvmStatic
fun Parcel.writeNullableParcelable(parcelable: Parcelable?, flags: Int) {
    if (parcelable != null) {
        writeInt(1)
        parcelable.writeToParcel(this, flags)
    } else {
        writeInt(0)
    }
}

/**
 * Runs the callbacks in list order with the same dialog. An exception from one callback stops the
 * rest and propagates to the caller.
 */
@JvmStatic
fun ArrayList<(AppDialog) -> Unit>.invokeAll(dialog: AppDialog) {
    for (callback in this) callback(dialog)
}

// The names the callers use for the helpers above.

/** Cleared once looking up the platform's pending-work finishers has failed; MessageHandler reads it. */
@JvmField
var PT_ME = true

/**
 * Gives the same result as getDialogTheme, including 0 when the theme supplies
 * materialAlertDialogTheme.
 */
@JvmStatic
fun getMaterialDialogTheme(context: Context): Int = getDialogTheme(context)

/**
 * Returns the same list that getParticleEffects caches, so changes made through either name show
 * through the other.
 */
@JvmStatic
fun getWeatherEffects(): ArrayList<BaseSettings> = getParticleEffects()

/**
 * Returns the same cached instance as getFlowerParticleEffects.
 */
@JvmStatic
fun getFlowerEffects(): ArrayList<BaseSettings> = getFlowerParticleEffects()

/**
 * Returns the same cached instance as getLeafEffects.
 */
@JvmStatic
fun getLeavesEffects(): ArrayList<BaseSettings> = getLeafEffects()

/**
 * Returns the same cached instance as getLampEffects, whose entries are all BreathLightEffect
 * items.
 */
@JvmStatic
fun getNeonLightEffects(): ArrayList<BaseSettings> = getLampEffects()

/**
 * Keeps findEffectIn's fallback to index 0 of the joined list on a miss.
 */
@JvmStatic
fun findEffect(curEffect: String, list: ArrayList<BaseSettings>): BaseSettings = findEffectIn(curEffect, list)

/**
 * Behaves like rotateDrawable180: the drawable must be a BitmapDrawable, and a new bitmap is
 * returned.
 */
@JvmStatic
fun rotateBitmapDrawable(resources: Resources, drawable: Drawable): BitmapDrawable = rotateDrawable180(resources, drawable)

/**
 * Behaves like writeSearchFile: the file under Search is overwritten, and a null content is
 * written as the text null.
 */
@JvmStatic
fun saveToFile(context: Context, content: String?, filePath: String) = writeSearchFile(context, content, filePath)
}
