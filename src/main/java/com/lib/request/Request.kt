/*
 * Static helpers for preview images taken from downloaded zip packages, for building OkHttp and
 * Retrofit clients, for fetching node JSON with a local cache, and for downloading resources. The
 * preview path works like this: loadPreview turns the zip URL into a folder name. If a matching
 * image is already on disk, it shows it through showLocalPreview. If not, it deletes older
 * versions of that folder, records the view in previewViewRefs and starts a PreviewDownloadTask,
 * but only for the first view waiting on that URL. fetchData first hands cached JSON to
 * onLocalData, then enqueues a request whose answer goes through handleResponse, which parses it,
 * calls onNetData and saves the body and version. downloadResource keeps one network call per key
 * in downloadCallbacks and queues later callbacks on that call.
 */
package com.lib.request

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import app.click.BackgroundTask
import app.dispatch3.TaskRunnable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lib.request.interceptor.DecryptInterceptor
import com.lib.request.interceptor.NetInterceptor
import com.lib.request.interceptor.NoNetInterceptor
import com.lib.request.interceptor.UnzipInterceptor
import com.lib.request.services.NodeService
import com.lib.request.util.ThreadPoolUtils
import com.t.launcher.cool.R
import contentserver.ContentHosts
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition
import com.caverock.androidsvg.RenderOptions
import com.caverock.androidsvg.SVG
import okhttp3.Cache
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.json.JSONObject
import preview.PreviewDownloadTask
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.io.FileInputStream
import java.io.FilenameFilter
import java.lang.ref.WeakReference
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * Declares no instance members; everything is reached through the companion object and the nested
 * interfaces.
 */
class Request {

    /**
     * The two maps are shared by every caller; loadPreview locks previewViewRefs on itself while
     * it records views.
     */
    companion object {
        // 等待同一压缩包预览图下载完成的视图
        @JvmField
        val previewViewRefs = HashMap<String, ArrayList<WeakReference<View>>>()
        
        // 全局下载回调池，自动实现并发请求去重
        @JvmField
        val downloadCallbacks = HashMap<String, ArrayList<DownloadCallback>>()

        /**
         * 同步获取 SVG 或标准位图文件
         */
        fun decodeLocalBitmap(context: Context, name: String, link: String): Bitmap? {
            // Returns null when none of the candidate extensions exists on disk.
            val file = findLocalFile(context, name, link) ?: return null
            // The check is on the name suffix, so the ".svg" file from findLocalFile takes the
            // vector branch and every other file goes to BitmapFactory.
            return if (file.name.endsWith("svg")) {
                val svg = FileInputStream(file).use { inputStream -> SVG.getFromInputStream(inputStream) }
                // A missing or non-positive document size falls back to 400 pixels per side, so a
                // width-less SVG renders at 400 x 400.
                val width: Number = if (svg.documentWidth > 0) {
                    svg.documentWidth
                } else {
                    400
                }
                val height: Number = if (svg.documentHeight > 0) {
                    svg.documentHeight
                } else {
                    400
                }
                // toInt truncates a fractional size, so a width of 120.7 gives a 120-pixel bitmap.
                val bitmap = Bitmap.createBitmap(width.toInt(), height.toInt(), Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                val options = RenderOptions()
                // Setting the view box to the bitmap's own bounds makes the renderer use those
                // pixel bounds in place of the document's view box.
                options.viewBox(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
                svg.renderToCanvas(canvas, options)
                bitmap
            } else {
                // BitmapFactory returns null for data it cannot decode, so this branch can also
                // yield null.
                FileInputStream(file).use { inputStream -> BitmapFactory.decodeStream(inputStream) }
            }
        }

        /**
         * 获取本地已下载的预览图文件（支持 png, .9.png, jpg, jpeg, svg）
         */
        fun findLocalFile(context: Context, name: String, link: String): File? {
            // The literal text "null" is treated like an empty link.
            if (link.isEmpty() || link == "null") return null
            val resRootDir = context.getExternalFilesDir(null)
            val resDir = File(resRootDir, "res")
            // The part from the last '?' onward is the query; without one, the name runs to the
            // end of the link.
            var lastIndexOf = link.lastIndexOf("?")
            if (lastIndexOf == -1) lastIndexOf = link.length
            
            val start = link.lastIndexOf("/") + 1
            val zipName = link.subSequence(start, lastIndexOf)
            // The pattern is a regex in which the dot matches any character, so every
            // four-character run ending in "zip" is removed; for example, "theme.zip" becomes
            // "theme".
            val zipFolderName = Pattern.compile(".zip").matcher(zipName).replaceAll("")
            
            val finalZipName = if (lastIndexOf < link.length) {
                // Up to seven characters after '?' are appended. For example,
                // "theme.zip?v1234567890" gives the folder "themev123456", and a shorter query is
                // taken whole.
                zipFolderName + link.subSequence(lastIndexOf + 1, if (lastIndexOf + 8 > link.length) link.length else lastIndexOf + 8)
            } else {
                zipFolderName
            }

            // loadPreview builds the same path, so the two derivations must stay in step or
            // lookups and downloads will use different folders.
            val zipFile = File(File(resDir, PrefUtils.resDir), finalZipName)
            // The candidates are tried in the order png, .9.png, jpg, jpeg, svg, and the first one
            // that exists wins.
            var file = File(zipFile, "$name.png")
            if (!file.exists()) file = File(zipFile, "$name.9.png")
            if (!file.exists()) file = File(zipFile, "$name.jpg")
            if (!file.exists()) file = File(zipFile, "$name.jpeg")
            if (!file.exists()) file = File(zipFile, "$name.svg")
            return if (file.exists()) file else null
        }

        fun showLocalPreview(context: Context, targetView: View, file: File, radius: Int, defaultDrawable: Drawable?) {
            Objects.toString(file)
            // Glide picks the decoder for the file itself; the placeholder shows until the load
            // completes.
            val reqBuilder = Glide.with(context).load(file).placeholder(defaultDrawable) as RequestBuilder<Drawable>
            
            // Only a positive radius adds the transforms. The center crop runs before the
            // rounding, so the corners are cut from the already cropped image.
            if (radius > 0) {
                val transform = MultiTransformation(CenterCrop(), RoundedCorners(radius))
                val requestOptions = RequestOptions().transform(transform)
                reqBuilder.apply(requestOptions)
            }
            
            // A ViewTarget lets any View receive the image. The drawable is not applied here but
            // is posted to the view's message queue inside a TaskRunnable.
            val target = object : ViewTarget<View, Drawable>(targetView) {
                override fun onResourceReady(resource: Drawable, animation: Transition<in Drawable>?) {
                    targetView.post(TaskRunnable(10, targetView, resource))
                }

                // Left empty, so when Glide clears the request the view keeps whatever drawable it
                // has.
                override fun onLoadCleared(placeholder: Drawable?) {}
            }
            reqBuilder.into(target)
        }

        fun loadPreview(context: Context, view: ImageView, name: String, zipUrl: String, radius: Int, defaultDrawable: Drawable?) {
            // 1. 前置校验：如果压缩包链接为空或无效，显示占位图
            if (zipUrl.isEmpty() || zipUrl == "null") {
                view.setImageDrawable(defaultDrawable)
                return
            }

            val resRootDir = context.getExternalFilesDir(null)
            val targetedDir = File(resRootDir, "res")
            
            // Same folder-name derivation as findLocalFile: a name after the last '/', with ".zip"
            // removed and up to seven query characters appended.
            var endIndex = zipUrl.lastIndexOf("?")
            if (endIndex == -1) endIndex = zipUrl.length
            
            val start = zipUrl.lastIndexOf("/") + 1
            val zipName = zipUrl.subSequence(start, endIndex)
            val finalZipName = Pattern.compile(".zip").matcher(zipName).replaceAll("")

            val sb = if (endIndex < zipUrl.length) {
                val newName = finalZipName + zipUrl.subSequence(endIndex + 1, if (endIndex + 8 > zipUrl.length) zipUrl.length else endIndex + 8)
                newName
            } else {
                finalZipName
            }

            val zipFolderDir = File(targetedDir, PrefUtils.resDir)
            val sourceFile = File(zipFolderDir, sb)
            var imageFile = File(sourceFile, "$name.png")

            imageFile.path
            if (!imageFile.exists()) imageFile = File(sourceFile, "$name.9.png")
            if (!imageFile.exists()) imageFile = File(sourceFile, "$name.jpg")
            if (!imageFile.exists()) imageFile = File(sourceFile, "$name.jpeg")
            // If none of these exists, imageFile stays on the last candidate, the .svg path, and
            // that path is what gets stored in the view tag below.
            if (!imageFile.exists()) imageFile = File(sourceFile, "$name.svg")
            // If the image exists, load it instantly
            if (imageFile.exists()) {
                // Clearing both tags removes any earlier download registration recorded on this
                // view before the local image is shown.
                view.setTag(R.id.preview_tag_id, null)
                view.setTag(R.id.preview_tag_file_path, null)
                showLocalPreview(context, view, imageFile, radius, defaultDrawable)
                return
            }
            // Otherwise, clear older versions of this zipName and run the async preview download
            val oldFiles = File(targetedDir, PrefUtils.resDir).listFiles(object : FilenameFilter {
                override fun accept(dir: File?, name: String?): Boolean {
                    return if (name != null) name.startsWith(finalZipName + "v") && name != sb else false
                }
            })
            if (oldFiles != null) {
                for (old in oldFiles) {
                    PrefUtils.deleteFile(old)
                }
            }
            // The placeholder stays until the download task finishes.
            view.setImageDrawable(defaultDrawable)

            // 2. 在同步块中登记等待该压缩包的视图；已有下载进行中时只登记视图
            synchronized(previewViewRefs) {
                // A key that is already present means a download for this URL has started, so the
                // view is only tagged and added, and no second task is started.
                if (previewViewRefs.containsKey(zipUrl)) {
                    val weakViews = previewViewRefs[zipUrl]
                    view.setTag(R.id.preview_tag_id, zipUrl)
                    view.setTag(R.id.preview_tag_file_path, imageFile.path)
                    // Views are held weakly, so a view that is discarded while it waits can be
                    // garbage-collected.
                    weakViews!!.add(WeakReference(view))
                    return
                } else {
                    val newWeakRefs = ArrayList<WeakReference<View>>()
                    view.setTag(R.id.preview_tag_id, zipUrl)
                    view.setTag(R.id.preview_tag_file_path, imageFile.path)
                    newWeakRefs.add(WeakReference(view))
                    previewViewRefs[zipUrl] = newWeakRefs
                }
            }

            // 3. 启动后台异步下载预览图
            val task = PreviewDownloadTask(zipUrl, sourceFile, context, radius, defaultDrawable)

            // Only the first requester of a URL gets here; the task receives the target folder,
            // the corner radius and the placeholder.
            ThreadPoolUtils.executor.execute(task)
        }
        
        /**
         * Every call builds a new client with its own Cache object in the same request_cache
         * directory.
         */
        fun createHttpClient(context: Context): OkHttpClient {
            val cacheDir = File(context.cacheDir, "request_cache")
            // The response cache is capped at 10 MiB (10 * 1024 * 1024 bytes).
            val cache = Cache(cacheDir, 10 * 1024 * 1024)
            
            val builder = OkHttpClient()
            val clientBuilder = builder.newBuilder()
            clientBuilder.cache(cache)
            clientBuilder.connectTimeout(30 * 1000L, TimeUnit.MILLISECONDS)
            // Connect and read time out after 30 s, while writes get 300 s.
            clientBuilder.writeTimeout(300 * 1000L, TimeUnit.MILLISECONDS)
            clientBuilder.readTimeout(30 * 1000L, TimeUnit.MILLISECONDS)
            
            val netInterceptor = NetInterceptor()
            netInterceptor.context = context
            // As a network interceptor, it runs only for requests that actually reach the network,
            // not for answers served from the cache.
            clientBuilder.addNetworkInterceptor(netInterceptor)
            
            val noNetInterceptor = NoNetInterceptor()
            noNetInterceptor.context = context
            // Application interceptors run in the order they are added on the way out and in
            // reverse on the way back. A response therefore passes ContentHosts, then
            // DecryptInterceptor, then UnzipInterceptor, and NoNetInterceptor last.
            clientBuilder.interceptors().add(noNetInterceptor)
            
            val unzipInterceptor = UnzipInterceptor()
            // Unlike the other interceptors, this one gets the application context.
            unzipInterceptor.context = context.applicationContext
            clientBuilder.interceptors().add(unzipInterceptor)
            
            clientBuilder.interceptors().add(DecryptInterceptor())
            // The content hosts go to the stand-in server when its setting is on (stubs/contentserver).
            clientBuilder.interceptors().add(ContentHosts.interceptor())
            
            // Construct the final client instance
            return clientBuilder.build()
        }
        
        fun createRetrofit(client: OkHttpClient, baseUrl: String): Retrofit {
            val url = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
            val builder = Retrofit.Builder()
            builder.callFactory(client)
            // Answers reach the callbacks on the main thread, as Retrofit does on Android by itself
            // (elsewhere, such as under Robolectric, on OkHttp's threads).
            val main = android.os.Handler(android.os.Looper.getMainLooper())
            // Every Retrofit callback is posted to the main looper, whatever thread OkHttp
            // finished on.
            builder.callbackExecutor { main.post(it) }
            Objects.requireNonNull(url, "baseUrl == null")
            // toHttpUrl throws IllegalArgumentException for text that is not an http or https URL.
            val parsedUrl = url.toHttpUrl()
            val pathSegs = parsedUrl.pathSegments
            
            if ("" != pathSegs[pathSegs.size - 1]) {
                throw IllegalArgumentException("baseUrl must end in /: " + parsedUrl)
            } else {
                builder.baseUrl(parsedUrl)
                val gson = Gson()
                val gsonConverterFactory = GsonConverterFactory.create(gson)
                builder.addConverterFactory(gsonConverterFactory)
                
                return builder.build()
            }
        }
        
        fun <T> fetchData(context: Context, baseUrl: String, localNode: String, remoteBody: String, callback: Callback<T>, dataType: Type) {
            // Each fetch builds a fresh client and Retrofit instance.
            val client = createHttpClient(context)
            val retrofit = createRetrofit(client, baseUrl)

            var localJsonStr = ""
            // The cached JSON lives at the external files dir, then res, then localNode;
            // handleResponse saves fresh bodies through PrefUtils.saveJson under the same node
            // name.
            val localFile = File(File(context.getExternalFilesDir(null), "res"), localNode)
            if (localFile.exists()) {
                localJsonStr = PrefUtils.readFile(localFile)
            }

            // Each node is a NodeBean whose resources are of dataType.
            val finalType = TypeToken.getParameterized(JsonResult::class.java, TypeToken.getParameterized(NodeBean::class.java, dataType).type).type
            // Mode 0 is MODE_PRIVATE. The key is localNode followed by versionKey, and a missing
            // entry reads as 0.
            val savedVersion = context.getSharedPreferences(PrefUtils.prefsName, 0).getInt(localNode + PrefUtils.versionKey, 0)
            var version = 0
            val service = retrofit.create(NodeService::class.java)

            if (localJsonStr.isNotEmpty()) {
                // A cache that fails to parse is ignored silently, but its saved version is still
                // sent below.
                runCatching {
                    // onLocalData runs synchronously on the caller's thread, before the network
                    // request is enqueued.
                    val localJson = Gson().fromJson<JsonResult<T>>(localJsonStr, finalType)
                    localJson.nodes?.let {
                        callback.onLocalData(it)
                    }
                }
                // 只有本地缓存存在时才带上已保存的版本号
                version = savedVersion
            }

            val call: Call<ResponseBody>
            val requestCallback: retrofit2.Callback<ResponseBody>

            // An empty remoteBody means a plain request to baseUrl through requestUrl. Otherwise
            // requestNodes sends the body and the version, which is 0 when no cache file exists.
            if (remoteBody.isEmpty()) {
                call = service.requestUrl(baseUrl)
                requestCallback = object : retrofit2.Callback<ResponseBody> {
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        callback.onFailure(t)
                    }
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        handleResponse(context, localNode, response, callback, finalType)
                    }
                }
            } else {
                call = service.requestNodes(remoteBody, version.toString())
                requestCallback = object : retrofit2.Callback<ResponseBody> {
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        callback.onFailure(t)
                    }
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        handleResponse(context, localNode, response, callback, finalType)
                    }
                }
            }

            // The answer arrives later through the main-thread executor set in createRetrofit.
            call.enqueue(requestCallback)
        }

        fun <T> handleResponse(context: Context, localNode: String, response: Response<ResponseBody>, callback: Callback<T>, gsonType: Type) {
            // Retrofit leaves body() null for non-2xx responses, which lands in the else branch.
            val responseBody = response.body()
            val error: Throwable
            if (responseBody != null) {
                // string() reads and closes the stream, so the body can be consumed only once.
                val body = responseBody.string()
                // An empty body or "[]" ends the call with no callback at all, neither data nor
                // failure.
                if (body.isEmpty() || TextUtils.equals("[]", body)) return

                // Only checks that the body formats as JSON; the result is unused
                runCatching { JSONObject(body).toString(2) }
                // A successful block yields no exception, so the function returns. Any throw,
                // whether from parsing, from the callback or from a null version, becomes the
                // error. For example, a null version fails after onNetData has run and the JSON is
                // saved, and onFailure is still called.
                error = runCatching {
                    val jsonResult = Gson().fromJson<JsonResult<T>>(body, gsonType)
                    jsonResult.nodes?.let { callback.onNetData(it) }
                    PrefUtils.saveJson(context, localNode, body)
                    PrefUtils.saveVersion(context, jsonResult.version!!.toInt(), localNode)
                }.exceptionOrNull() ?: return
            } else {
                error = Throwable("response is null")
            }
            callback.onFailure(error)
        }


        fun downloadResource(context: Context, key: String, targetFile: File, callback: DownloadCallback) {
            // An empty key returns without calling the callback.
            if (key.isEmpty()) return
            // A non-empty file already on disk counts as done, and no request is made.
            if (targetFile.exists() && targetFile.length() > 0) {
                callback.onSuccess()
                return
            }

            // Every key is resolved against this fixed base URL.
            val baseUrl = "https://assets.example/"
            val client = createHttpClient(context)
            val retrofit = createRetrofit(client, baseUrl)
            val service = retrofit.create(NodeService::class.java)

            val callbacks = downloadCallbacks
            // Only the first request for a key creates the listener list and enqueues a call;
            // later requests just join that list.
            if (!callbacks.containsKey(key)) {
                val listeners = ArrayList<DownloadCallback>()
                callbacks[key] = listeners
                service.download(key).enqueue(object : retrofit2.Callback<ResponseBody> {
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        // With a null body the key is released and every listener is told of the failure.
                        if (response.body() != null) {
                            // BackgroundTask gets the target file, the response, every queued
                            // listener and the first caller's callback.
                            ThreadPoolUtils.executor.execute(BackgroundTask(targetFile, response, listeners, callback, 6))
                        } else {
                            callbacks.remove(key)
                            for (l in listeners) l.onFailure()
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        // Removing the key lets a later call for the same key start a new
                        // download.
                        callbacks.remove(key)
                        for (l in listeners) l.onFailure()
                    }
                })
            }
            // The first caller is added here too, after the enqueue. If the key has already been
            // removed, the callback is not stored and gets nothing.
            callbacks[key]?.add(callback)
        }
    }

    /**
     * Callback used by fetchData and handleResponse. onLocalData carries cached nodes and
     * onNetData fresh ones. onFailure has an empty default, so implementers may ignore errors.
     */
    interface Callback<T> {
        fun onNetData(entityList: ArrayList<T>)
        fun onLocalData(entityList: ArrayList<T>)
        fun onFailure(error: Throwable) {}
    }

    /**
     * Listener for downloadResource; each queued listener is told of a failed download through
     * onFailure.
     */
    interface DownloadCallback {
        fun onSuccess()
        fun onFailure()
    }
}
