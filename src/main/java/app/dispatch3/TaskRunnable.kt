/*
 * Runs one of many small jobs chosen by an integer code, casting its two untyped arguments to
 * whatever that job needs. Several jobs change threads by posting a new runnable to the main
 * looper. Type 6 opens an image stream and posts type 7 with it, and type 7 then starts the
 * apply-or-unzip task or reports an error. The caller must pair each code with arguments of the
 * matching types, because a wrong pairing only fails with a ClassCastException when the job runs.
 * Any code above 21, or below 0, falls to the final branch.
 */
package app.dispatch3

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.android.customization.model.shadow.IconShadowOption
import com.android.wallpaper.module.BitmapLoadCallback
import com.android.wallpaper.module.WallpaperApplyOrUnzipTask
import com.android.wallpaper.util.WallpaperColorWrap
import com.android.wallpaper.widget.WallpaperInfoView
import com.bumptech.glide.Glide
import com.bumptech.glide.manager.CheckLongPressHelper
import com.collection.dalnorio.edit.EditActivity
import com.collection.dalnorio.widgets.WidgetWrapView
import com.ironsource.kc_2
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.ironsource.sdk.controller.l_2
import com.ironsource.sdk.controller.t_2
import com.ironsource.xb
import com.midelor.freestyle.FreeStyleSelectStyleActivity
import com.midelor.freestyle.FreeStyleSettingActivity
import com.midelor.freestyle.bean.FreeStyleItemBean
import com.t.prime.PrimeActivity
import com.dalnorio.lib.base.bean.WidgetCfgBean
import app.sidebar2.BackgroundTask
import app.image.BitmapCallback
import app.image.SizeCallback
import app.image.ImageSource
import app.image.SizeNotifier
import app.image.SizedImageSource
import app.wallpaper.ListCallback
import app.widget2.TaskRunner
import clock.ClockProvider
import clock.ClockOption
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.util.Util
import picker.ListDeliveryRunnable
import shadow.ShadowOptionSaver
import app.launcher.controller.DispatchHolder
import app.colorscheme.ProviderUris
import app.wallpaper4.PreviewFragment
import app.wallpaper4.PreviewSurfaceBase
import app.wallpaper4.WallpaperInfoListener
import app.tasks.DelegatingCallback
import wallpaper.holder.HolderCallback
import app.widget7.WidgetListener
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.concurrent.CountDownLatch

/**
 * An immutable holder of a job code and two arguments. Nothing is checked when it is constructed.
 */
class TaskRunnable(
	val type: Int,
	val arg1: Any?,
	val arg2: Any?
) :
	Runnable {
	override fun run() {
		when (type) {
			0 -> (arg1 as EditActivity).setupWidgetList(arg2 as List<WidgetCfgBean>)
			1 -> {
				val controller = arg1 as kc_2
				val script = arg2 as String
				// Prefixes the javascript: scheme. For example, "f()" is loaded as
				// "javascript:f()".
				controller.c.loadUrl("javascript:${script}")
			}
			2 -> {
				val testSuiteView = arg1 as xb
				// The add into c happens only when c exists. The outer add into the activity's
				// container runs either way.
				if (testSuiteView.c != null) {
					testSuiteView.c!!.addView(testSuiteView.d)
				}
				(arg2 as TestSuiteActivity).container.addView(testSuiteView.c)
			}
			3 -> (arg1 as BitmapCallback).onBitmapDecoded(arg2 as Bitmap?)
			4 -> {
				// Types 4 and 5 post the same kind of notifier to the main thread. They differ
				// only in the last argument: 0 here and 1 for type 5.
				val notifier = SizeNotifier(arg2 as SizeCallback, (arg1 as ImageSource).size, 0)
				Handler(Looper.getMainLooper()).post(notifier)
			}
			5 -> {
				val notifier = SizeNotifier(arg2 as SizeCallback, (arg1 as ImageSource).size, 1)
				Handler(Looper.getMainLooper()).post(notifier)
			}
			6 -> {
				val stream: InputStream?
				stream = (arg1 as ImageSource).openStream()
				Handler(Looper.getMainLooper()).post(
					TaskRunnable(
						7,
						arg2 as BitmapLoadCallback,
						stream
					)
				)
			}
			7 -> {
				val callback = arg1 as BitmapLoadCallback
				// A null stream means opening failed. The wrapped callback gets onError(null) and
				// no task is started.
				if (arg2 == null) {
					callback.callback.onError(null)
					return
				}
				val taskRunner = callback.setterContext
				WallpaperApplyOrUnzipTask(
					taskRunner,
					callback.wallpaperInfo,
					arg2 as InputStream,
					callback.destination,
					callback.callback
				).execute()
			}
			8 -> {
				val runnable = arg1 as Runnable
				val latch = arg2 as CountDownLatch
				// The runnable finishes before the BackgroundTask is built with the latch, so that
				// task's work always follows the runnable's.
				runnable.run()
				BackgroundTask(latch, 9).run()
			}
			9 -> {
				// Reads the clock faces from the provider, then clears the image disk cache
				val provider = arg1 as ClockProvider
				val uri = Uri.Builder().scheme("content").authority(provider.providerInfo.authority)
					.appendPath("list_options").build()
				val context = provider.context
				val contentResolver = context.contentResolver
				val options = ArrayList<ClockOption>()
				var result: ArrayList<ClockOption>? = null
				// The result is posted below whether or not this block succeeds. A null cursor
				// yields an empty list, while any exception yields null.
				try {
					contentResolver.query(uri, null, null, null, null).use { cursor ->
						while (cursor != null && cursor.moveToNext()) {
							val id = cursor.getString(cursor.getColumnIndex("id"))
							val title = cursor.getString(cursor.getColumnIndex("title"))
							val thumbnail = cursor.getString(cursor.getColumnIndex("thumbnail"))
							val preview = cursor.getString(cursor.getColumnIndex("preview"))
							val thumbnailUri = Uri.parse(thumbnail)
							val previewUri = Uri.parse(preview)
							val thumbnailOptions = RequestOptions.centerCropTransform()
							val thumbnailAsset = SizedImageSource(context, thumbnailUri, thumbnailOptions)
							val previewOptions = RequestOptions.centerCropTransform()
							val previewAsset = SizedImageSource(context, previewUri, previewOptions)
							options.add(ClockOption(title, id, previewAsset, thumbnailAsset))
						}
						val glide = Glide.get(context)
						// This throw sits inside the try, so running this job on the main thread
						// turns a successful read into a null result.
						if (!Util.isOnBackgroundThread()) {
							throw IllegalArgumentException("You must call this method on a background thread")
						}
						glide.clearDiskCache()
					}
					result = options
				} catch (e: Exception) {
					Log.e("ContentProviderClockProvider", "Failed to query clock face options.", e)
				}
				Handler(Looper.getMainLooper()).post(TaskRunner(
					provider,
					result,
					12,
					arg2 as ListCallback?
				))
			}
			10 -> {
				val view = arg1 as View
				val drawable = arg2 as Drawable
				// An ImageView gets the drawable as its content, and any other view gets it as its
				// background.
				if (view is ImageView) {
					view.setImageDrawable(drawable)
				} else {
					view.setBackgroundDrawable(drawable)
				}
			}
			11 -> {
				val nativeAd = arg1 as LevelPlayNativeAd
				val listener = nativeAd.c
				// Nothing happens when the ad has no listener.
				if (listener != null) {
					listener.onAdLoadFailed(nativeAd, arg2 as IronSourceError?)
				}
			}
			12 -> {
				// Writes the bitmap as JPEG to the file "blur" in the private "image" directory
				val context = arg1 as Context?
				val bitmap = arg2 as Bitmap?
				var fileOutputStream: FileOutputStream? = null
				try {
					var file: File
					val contextWrapper = ContextWrapper(context)
					val directory = contextWrapper.getDir("image", Context.MODE_PRIVATE)
					file = File(directory, "blur")
					fileOutputStream = FileOutputStream(file)
					// Saves at JPEG quality 80 of 100. Any throw here, such as from a null bitmap,
					// is swallowed by the empty catch below. By then the stream may already have
					// created or truncated the file.
					bitmap!!.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream)
					fileOutputStream.close()
				} catch (exception: Throwable) {
				}
				// Closing again here releases the stream even when compression threw before the
				// first close.
				if (fileOutputStream != null) {
					try {
						fileOutputStream.close()
					} catch (e: Exception) {
					}
				}
			}
			// The list is copied into a new ArrayList before it is handed over.
			13 -> (arg1 as HolderCallback).onItemsReady(ArrayList(arg2 as List<*>))
			14 -> {
				val wrapView = arg1 as WidgetWrapView
				val bean = arg2 as WidgetCfgBean
				// The config is delivered only when the wrap view has content, and that content
				// must implement WidgetListener.
				if (wrapView.contentView != null) {
					(wrapView.contentView as WidgetListener).onConfigLoaded(bean)
				}
			}
			15 -> {
				val saver = arg1 as ShadowOptionSaver
				val settings = saver.settings
				val uris =
					settings.holder as ProviderUris
				val shadowOptions: MutableList<IconShadowOption?>?
				if (uris.uri != null) {
					val query =
						(settings.target as Context).contentResolver.query(uris.uriFor("icon_shadow_name"), null, null, null, null)!!
					query.count
					// Only the first column of the first row is read. With zero rows, the source
					// stored earlier is kept and still delivered.
					if (query.count > 0) {
						query.moveToFirst()
						val shadowName = query.getString(0)
						settings.source = DispatchHolder.parseIconShadowOption(shadowName)
					}
					query.close()
					shadowOptions = ArrayList()
					// The delivered list holds exactly one entry, the current source, which may be
					// null.
					shadowOptions.add(settings.source as IconShadowOption?)
				} else {
					shadowOptions = null
				}

				shadowOptions.toString()
				Handler(Looper.getMainLooper()).post(ListDeliveryRunnable(arg2 as ListCallback?, shadowOptions, 1))
			}
			16 -> {
				val holder = arg1 as CheckLongPressHelper
				val fragment = holder.pendingCheck as PreviewFragment
				fragment.applyColor(arg2 as WallpaperColorWrap?)
				// Colors are applied first, and the preview is hidden only if it is already fully
				// transparent.
				if (fragment.previewView.alpha == 0f) {
					fragment.hidePreview()
				}
			}
			17 -> {
				val listener = arg1 as WallpaperInfoListener
				listener.onInfoViewReady(arg2 as WallpaperInfoView?)
			}
			18 -> {
				val surface: PreviewSurfaceBase
				run {
					val callback = arg1 as DelegatingCallback
					surface = callback.target as PreviewSurfaceBase
					// The busy flag is cleared before the null check, so it resets even when no
					// bundle arrives.
					surface.busy.set(false)
				}
				if (arg2 == null) {
					return
				}
				val handler = surface.handler
				// Without a handler, the bundle is ignored and nothing below runs.
				if (handler != null) {
					val bundle = arg2 as Bundle?
					surface.callback = bundle?.getParcelable("callback")
					// A view cached under the surface's key is attached if one exists. A refresh
					// follows only when the surface asks for it.
					val view = PreviewSurfaceBase.viewCache[surface.cacheKey] as View?
					if (view != null) {
						surface.attachView(view)
					}
					if (surface.needsRefresh) {
						surface.refresh()
					}
				}
			}
			19 -> {
				val activity = arg1 as FreeStyleSelectStyleActivity
				val emptyView = activity.emptyView
				// Each null check skips only its own step, so the empty view is still hidden when
				// the adapter is missing.
				if (emptyView != null) {
					emptyView.visibility = View.GONE
				}
				val adapter = activity.adapter
				if (adapter != null) {
					adapter.items.clear()
					adapter.items.addAll(arg2 as ArrayList<FreeStyleItemBean>)
					adapter.notifyDataSetChanged()
				}
			}
			20 -> {
				val activity = arg1 as FreeStyleSettingActivity
				// This requires a non-null adapter. The delivered list replaces the items entirely
				// rather than being appended.
				activity.adapter!!.items.clear()
				activity.adapter!!.items.addAll(
					arg2 as ArrayList<Any>
				)
				activity.adapter!!.notifyDataSetChanged()
			}
			21 -> {
				val controller = arg1 as t_2
				val id = controller.k()
				val message = arg2 as String?
				val request = l_2.b(message, id)
				val encoded = request.a()
				controller.V.a(encoded)
			}
			else -> {
				val activity = arg1 as PrimeActivity
				val price = arg2 as String?
				com.bumptech.glide.e_2.W(activity, price)
				// For example, a price of "4.99" shows "One time paid :4.99", and a null price
				// shows "One time paid :null".
				activity.oneTimePriceView.text = "One time paid :$price"
			}
		}
	}
}
