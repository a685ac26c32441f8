/*
 * Bundles several unrelated callbacks in one object: the integer type picks a behaviour, and the
 * two untyped slots, primary and secondary, carry the collaborators that behaviour casts them to.
 * Constructors fill the slots for a given type, and most methods then read them by casting, so a
 * handler must be built with exactly the slot contents its caller will later use; a wrong pairing
 * fails at the cast with ClassCastException. The behaviours cover weather result delivery, Glide
 * drawable encoding and cross-fade display, wallpaper setting, style attribute lookup, billing
 * connection and purchase launch, border selection and tonal palettes, plus static helpers for
 * animated WebP decoding and HTTP cache eligibility.
 */
package app.util2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.text.TextUtils
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.wallpaper.module.SetWallpaperAtSizeCallback
import com.android.wallpaper.module.WallpaperSetter
import com.collection.dalnorio.customview.BorderSectionView
import com.t.launcher.cool.R

import app.widget5.WidgetRegistry

import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.ResourceEncoder as FileEncoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.Options as PhotoPanel

import app.corner.RoundCornerManager

import image.ImageCallback

import com.bumptech.glide.load.engine.Resource as SizedResource

import java.io.File
import java.io.IOException
import java.text.Collator
import java.text.ParseException
import java.util.ArrayList
import java.util.HashMap

import okhttp3.CacheControl as CacheDirectives
import okhttp3.Request as HttpRequest
import okhttp3.Response as HttpResponse

import org.xml.sax.Attributes

import app.image.BitmapCallback
import app.image.LongPressTouchHandler
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener as SizeDecodeListener
import app.image2.TypedResource
import app.billing.PurchaseLauncher
import app.calendar.widget.WeatherCardView
import app.calendar.widget.WeatherWidgetView
import app.widget6.WeatherRequestCallback
import app.wallpaper4.CustomizationSection
import app.wallpaper4.DestinationListener
import app.widget.config.SectionBinder
import app.dispatch3.EditWidgetConfig
import app.data.store.TaskHolder
import app.colorscheme.HslColor
import app.colorscheme.ColorUtils2
import app.palette.ChromaSource
import app.palette.HueSource
import billingflow.FlowParamsBuilder
import params.ParamsBuilder
import app.sort.LabelComparator
import app.decode.AppComponentRegistry
import com.bumptech.glide.load.resource.bitmap.BitmapResource as PooledBitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool as BitmapCache
import com.weather.widget.WeatherIcons

// Several callbacks and helpers in one class; [type] selects the behaviour,
// [primary] and [secondary] hold the objects it works on.
class MultiTypeHandler : BitmapCallback, FileEncoder<BitmapDrawable>, AppComponentRegistry, ImageCallback,
    BillingClientStateListener, ProductDetailsResponseListener, DestinationListener {

    /**
     * Fixed at construction; among the methods only onResult switches on it (23, 24, 27,
     * everything else), while the others depend solely on what the slots hold.
     */
    @JvmField
    val type: Int
    /**
     * First collaborator slot; its class depends on the method in use, e.g. an Array of
     * WeatherIcons for onResult, a BitmapPool for encode, Resources for onBitmapDecoded, a
     * Runnable for onBillingSetupFinished, a FlowParamsBuilder for onProductDetailsResponse.
     */
    @JvmField
    var primary: Any? = null
    /**
     * Second collaborator slot, e.g. the weather view or callback, the Bitmap encoder, the
     * LongPressTouchHandler, the CustomizationSection or the billing manager.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * For any type other than 7 both slots stay null, so callers must assign them through the
     * public fields before a method reads them.
     */
    constructor(type: Int) {
        this.type = type
        // Type 7 holds two lists.
        when (type) {
            7 -> {
                primary = ArrayList<Any?>()
                secondary = ArrayList<Any?>()
            }
        }
    }

    /**
     * Takes secondary before primary, the reverse of the four-argument constructor; swapping the
     * arguments puts each object in the wrong slot and the later cast fails.
     */
    constructor(type: Int, secondary: Any?, primary: Any?) {
        this.type = type
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * The flag is not stored; both slots start null.
     */
    constructor(type: Int, flag: Boolean) {
        this.type = type
    }

    /**
     * Type 6 pairs a Collator with a LabelComparator built from this handler and the context; any
     * other type keeps the context and a disk-cache name string.
     */
    constructor(context: Context, type: Int) {
        this.type = type
        when (type) {
            6 -> {
                primary = Collator.getInstance()
                secondary = LabelComparator(this, context)
            }

            else -> {
                primary = context
                secondary = "image_manager_disk_cache"
            }
        }
    }

    /**
     * As with the Boolean constructor above, the flag is not stored.
     */
    constructor(primary: Any?, secondary: Any?, flag: Boolean, type: Int) {
        this.type = type
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Builds the type-14 attribute reader: the raw attributes go into secondary, and when the
     * lookup of "style" yields a value it is parsed into primary so getAttribute can consult it
     * first; otherwise primary stays null.
     */
    constructor(attributes: Attributes) {
        type = 14
        primary = null
        secondary = attributes
        val style = com.bumptech.glide.f.getAttributeValue("style", attributes)
        if (style != null) {
            primary = com.bumptech.glide.StyleAttribute(style)
        }
    }

    /**
     * Acts only when element 0 of the primary array is non-null, so an empty result leaves every
     * view and widget untouched.
     */
    override fun onResult(text: String?) {
        when (type) {
            // Applies the data, then refreshes the WeatherWidgetView; a ParseException from
            // refresh is caught and dropped, so onResult still returns normally.
            23 -> {
                val purchases = (primary as Array<WeatherIcons?>)[0]
                if (purchases != null) {
                    val cacheGlideStringProvider = secondary as WeatherWidgetView
                    WeatherWidgetView.applyWeatherData(
                        purchases,
                        cacheGlideStringProvider.context
                    )
                    try {
                        cacheGlideStringProvider.refresh(false)
                    } catch (e: ParseException) {
                    }
                }
            }

            // Unlike the other branches, this one does not call applyWeatherData; it only asks the
            // card to load the weather itself.
            24 -> {
                val purchases = (primary as Array<WeatherIcons?>)[0]
                if (purchases != null) {
                    try {
                        (secondary as WeatherCardView).loadWeather()
                    } catch (e: ParseException) {
                    }
                }
            }

            // Applies the data, then updates the home-screen widget identified by the callback's
            // widgetId.
            27 -> {
                val purchases = (primary as Array<WeatherIcons?>)[0]
                if (purchases != null) {
                    val cacheGlideStringProvider = secondary as WeatherRequestCallback
                    WeatherWidgetView.applyWeatherData(
                        purchases,
                        cacheGlideStringProvider.context
                    )
                    WidgetRegistry.updateWidget(
                        cacheGlideStringProvider.widgetId,
                        cacheGlideStringProvider.context
                    )
                }
            }

            else -> {
                // Same steps as type 27, for every type not matched above.
                val purchases = (primary as Array<WeatherIcons?>)[0]
                if (purchases != null) {
                    val cacheGlideStringProvider = secondary as WeatherRequestCallback
                    WeatherWidgetView.applyWeatherData(
                        purchases,
                        cacheGlideStringProvider.context
                    )
                    WidgetRegistry.updateWidget(
                        cacheGlideStringProvider.widgetId,
                        cacheGlideStringProvider.context
                    )
                }
            }
        }
    }

    /**
     * Delegates to the Bitmap encoder in secondary, so drawables and plain bitmaps are cached with
     * the same strategy.
     */
    override fun getEncodeStrategy(photoPanel: PhotoPanel): EncodeStrategy {
        return (this.secondary as FileEncoder<Bitmap>).getEncodeStrategy(photoPanel)
    }

    /**
     * Unwraps the BitmapDrawable, rewraps its bitmap with the pool from primary as a Bitmap
     * resource, and lets the encoder in secondary write it to file; its success flag is returned
     * unchanged.
     */
    override fun encode(resource: Resource<BitmapDrawable>, file: File, photoPanel: PhotoPanel): Boolean {
        val sizedResource = resource as SizedResource<*>
        val drawable: BitmapDrawable = sizedResource.get() as BitmapDrawable
        return (this.secondary as FileEncoder<Bitmap>).encode(
            PooledBitmap(drawable.bitmap, this.primary as BitmapCache),
            file,
            photoPanel
        )
    }

    /**
     * Cross-fades the ImageView held in the handler's listener from whatever it currently shows to
     * the newly decoded bitmap.
     */
    override fun onBitmapDecoded(bitmap: Bitmap) {
        val currentFade = arrayOfNulls<Drawable>(2)
        val framePlayer = secondary as LongPressTouchHandler
        val currentDrawable = (framePlayer.listener as ImageView).drawable
        if (currentDrawable is TransitionDrawable) {
            // keep only the newest layer of the running transition
            currentFade[0] = currentDrawable.findDrawableByLayerId(currentDrawable.getId(1))
        } else {
            currentFade[0] = currentDrawable
        }
        // Built with the Resources from primary, which may be null.
        currentFade[1] = BitmapDrawable(this.primary as Resources?, bitmap)

        // Layer 0 is the old image and layer 1 the new one; cross-fade makes the old layer fade
        // out while the new fades in, instead of drawing the new one over the old.
        val td = TransitionDrawable(currentFade)
        td.isCrossFadeEnabled = true
        (framePlayer.listener as ImageView).setImageDrawable(td)
        // The duration in milliseconds comes from the handler's touchSlop value.
        td.startTransition(framePlayer.touchSlop)
    }

    /**
     * Marks the section as setting a wallpaper, resolves the selected wallpaper's asset and
     * decodes its dimensions; SetWallpaperAtSizeCallback then receives the setter from primary,
     * the destination and a type-10 TaskHolder that refers back to this handler.
     */
    override fun loadWallpaper(destination: Int) {
        val annotation = secondary as CustomizationSection
        annotation.settingWallpaper = true
        // The section must be attached to an activity; a null activity throws NullPointerException
        // here.
        val activity: FragmentActivity = annotation.activity!!
        val info = annotation.wallpaperState.wallpaper
        val taskHolder = TaskHolder(this, 10)
        val module: WallpaperSetter = this.primary as WallpaperSetter
        val asset = info.resolveWallpaper(activity.applicationContext)
        asset.decodeDimensions(activity, SetWallpaperAtSizeCallback(module, activity, info, asset, destination, taskHolder))
    }

    /**
     * A value declared in the parsed style wins over a plain attribute of the same name; the raw
     * attributes in secondary are consulted only when there is no style or it lacks the name.
     */
    fun getAttribute(name: String): String? {
        val styleParser: com.bumptech.glide.StyleAttribute? = this.primary as com.bumptech.glide.StyleAttribute?
        val attributeInMap: String? =
            if (styleParser != null) styleParser.declarations.get(name) as String? else null
        return attributeInMap ?: com.bumptech.glide.f.getAttributeValue(
            name,
            this.secondary as Attributes?
        )
    }

    /**
     * Returns null both for a missing attribute and for a non-numeric one, e.g. "1.5" gives 1.5f
     * while "wide" gives null.
     */
    fun getFloat(name: String): Float? {
        val value = getAttribute(name) ?: return null
        try {
            return value.toFloat()
        } catch (e: NumberFormatException) {
            return null
        }
    }

    /**
     * Accepts only "#"-prefixed hex, e.g. "#ff0000" gives 16711680 (0x00FF0000); an eight-digit
     * value above 7fffffff, such as "#ffffffff", overflows toInt, is caught and yields null, as do
     * values without "#".
     */
    fun getColor(name: String): Int? {
        val value = getAttribute(name)
        if (value != null && value.startsWith("#")) {
            try {
                return value.substring(1).toInt(16)
            } catch (e: NumberFormatException) {
            }
        }
        return null
    }

    /**
     * Clearing the flag lets later code see that the billing service is no longer connected.
     */
    override fun onBillingServiceDisconnected() {
        (secondary as RoundCornerManager).connected = false
    }

    /**
     * Response code 0 is BillingResponseCode.OK; only then is the manager marked connected and the
     * pending runnable in primary run.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val i = billingResult.responseCode
        val runnable = primary as Runnable?
        val appCompatActivity = secondary as RoundCornerManager
        if (i == 0) {
            appCompatActivity.connected = true
            runnable?.run()
        }
        if (runnable is PurchaseLauncher) {
            val activity = appCompatActivity.layoutParams as Activity?
            if (activity != null) {
                val intent = Intent("com.t.launcher.cool.SEND_PURCHASE_FAIL_INTENT")
                // setPackage limits delivery to receivers inside that single package.
                intent.setPackage("com.t.launcher.cool")
                activity.sendBroadcast(intent)
            }
        } else {
            if (appCompatActivity.showFailureToast) {
                val activity2 = appCompatActivity.layoutParams as Activity?
                if (activity2 != null) {
                    // Maps the response code to its BillingResponseCode name for the toast, e.g. 3
                    // appends BILLING_UNAVAILABLE to the check_fail text; unlisted codes,
                    // including 0, append "unknown error".
                    val errStr = when (i) {
                        -2 -> "FEATURE_NOT_SUPPORTED"
                        2 -> "SERVICE_UNAVAILABLE"
                        3 -> "BILLING_UNAVAILABLE"
                        4 -> "ITEM_UNAVAILABLE"
                        5 -> "DEVELOPER_ERROR"
                        7 -> "ITEM_ALREADY_OWNED"
                        8 -> "ITEM_NOT_OWNED"
                        else -> "unknown error"
                    }
                    com.bumptech.glide.e_2.K(
                        activity2,
                        1,
                        activity2.resources.getString(R.string.check_fail) + errStr
                    ).show()
                }
            }
            // Cleared on every pass through this branch, so at most one such toast appears until
            // something sets the flag again.
            appCompatActivity.showFailureToast = false
        }
    }

    /**
     * Uses only the first product in the list; an empty list or a launch result other than 0 (OK)
     * falls through to the purchase-fail broadcast at the end.
     */
    override fun onProductDetailsResponse(billingResult: BillingResult, list: List<ProductDetails>) {
        val responseCode = billingResult.responseCode
        val empty = list.isEmpty()
        val launcher = secondary as PurchaseLauncher
        if (!empty) {
            val details = list[0]
            val paramsList = ArrayList<Any?>()
            val paramsBuilder = ParamsBuilder(3)
            paramsBuilder.setProductDetails(details)
            // Subscription products receive the offer token of the first offer when the check
            // below passes; other product types go without one.
            if (TextUtils.equals("subs", details.productType)) {
                val offers = details.subscriptionOfferDetails
                if (com.bumptech.glide.f.H(offers)) {
                    paramsBuilder.setOfferToken(offers!![0].offerToken)
                }
            }
            paramsList.add(paramsBuilder.buildParams())
            // primary must hold the FlowParamsBuilder the caller prepared; its product list is
            // replaced with the single entry built above.
            val flowBuilder = primary as FlowParamsBuilder
            flowBuilder.setProductDetailsParamsList(paramsList)
            val manager = launcher.billing
            // The billing manager's handle must be a BillingClient and its layoutParams an
            // Activity, or the casts throw.
            if ((manager.handle as BillingClient)
                    .launchBillingFlow(manager.layoutParams as Activity, flowBuilder.build()).responseCode == 0
            ) {
                return
            }
        }
        val intent = Intent("com.t.launcher.cool.SEND_PURCHASE_FAIL_INTENT").setPackage("com.t.launcher.cool")
        (launcher.billing.layoutParams as Activity).sendBroadcast(intent)
    }

    /**
     * selItem indexes BorderSectionView.borderNames, so an out-of-range index throws; the chosen
     * name is written into the config held in primary, and that same object is then set as the new
     * value of the view model's config data.
     */
    fun onItemSelected(selItem: Int) {
        val list = BorderSectionView.borderNames
        val currentSelectedItem = list[selItem] as String
        val scopeHolder = primary as EditWidgetConfig
        scopeHolder.borderStyle = currentSelectedItem
        val editModel = (secondary as SectionBinder).viewModel!!
        editModel.configLiveData().setValue(scopeHolder)
    }

    override fun onVisibilityChanged(visible: Boolean) {}

    /**
     * Builds 12 colours from one HueSource and one ChromaSource result, with the third argument
     * stepping 99, 95, 90, 80, 70, 60, 49.6, 40, 30, 20, 10, 0; the first two entries cap chroma
     * at 40, e.g. a chroma of 60 gives 40 for entries 0 and 1 and 60 for the rest.
     */
    fun getTonalPalette(color: HslColor): ArrayList<Int> {
        val tone = (this.primary as HueSource).resolve(color)
        val chroma = (this.secondary as ChromaSource).resolve(color).toFloat()
        val tones = IntArray(12)
        val toneValue = tone.toFloat()
        tones[0] = ColorUtils2.toArgb(toneValue, kotlin.math.min(40f, chroma), 99f)
        tones[1] = ColorUtils2.toArgb(toneValue, kotlin.math.min(40f, chroma), 95f)
        for (i in 2..11) {
            tones[i] = ColorUtils2.toArgb(
                toneValue, chroma,
                if (i == 6) 49.6f else (100 - (i - 1) * 10).toFloat()
            )
        }
        // Copies the array in order, so index 0 stays the 99 entry and index 11 the 0 entry.
        val result = ArrayList<Int>(12)
        for (i in 0..11) {
            result.add(tones[i])
        }
        return result
    }

    companion object {
        /**
         * Only an AnimatedImageDrawable is accepted and wrapped as a TypedResource of kind 3;
         * ImageDecoder returns other drawable types for non-animated input, and those raise
         * IOException.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimatedWebp(source: ImageDecoder.Source, width: Int, height: Int, photoPanel: PhotoPanel): TypedResource {
            var decodeDrawable = ImageDecoder.decodeDrawable(source,
                SizeDecodeListener(width, height, photoPanel))
            if (decodeDrawable is AnimatedImageDrawable) {
                return TypedResource(decodeDrawable, 3)
            }
            throw IOException("Received unexpected drawable type for animated webp, failing: $decodeDrawable")
        }

        // Temporary redirects are only cacheable with explicit freshness information.
        @JvmStatic
        fun isCacheable(response: HttpResponse, request: HttpRequest): Boolean {
            // 302 and 307 are cacheable only with an Expires header, a max-age (-1 means absent)
            // or a public or private directive; the other listed codes pass on to the no-store
            // checks, and any unlisted code is rejected. E.g. a 307 carrying only no-cache returns
            // false, while a 404 continues.
            val code = response.code
            if (code == 302 || code == 307) {
                if (response.header("Expires") == null && response.cacheControl.maxAgeSeconds == -1
                    && !response.cacheControl.isPublic && !response.cacheControl.isPrivate
                ) {
                    return false
                }
            } else if (code != 200 && code != 410 && code != 414 && code != 501
                && code != 203 && code != 204 && code != 308
                && code != 404 && code != 405 && code != 300 && code != 301
            ) {
                return false
            }
            // no-store on either the response or the request rules out caching, even for an
            // otherwise cacheable status.
            if (response.cacheControl.noStore) {
                return false
            }
            val directives: CacheDirectives = request.cacheControl
            return !directives.noStore
        }
    }

}
