/*
 * Shows a photo widget inside a frame, by adapting the widget-editing callbacks onto one
 * PhotoFrameView that holds all of the shared state. onValueChanged stores either a downloadable
 * FrameWidgetBean or a layout index, and looks up the frame and mask drawable ids for that index.
 * onItemSelected stores the config that receives cache paths. onPackageChanged then reads that
 * state: it starts a download for a bean, or lays out photo slots and composes slot photos onto
 * frame art according to layoutType and the selected index. onValueChanged therefore has to run
 * before onPackageChanged, which reads selectedIndex, frameImageRes and maskImageRes.
 * onClassChanged swaps the rounded border preview, but only for the Frame15 and Frame16 keys.
 */
package frame.photo

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import widgetbase.WidgetConfigBase
import app.media.picker.PhotoPickerHelper
import app.dispatch3.EditWidgetConfig
import app.widget7.WidgetListener
import com.bumptech.glide.d_2
import com.lib.request.Request
import com.t.launcher.cool.R
import com.dalnorio.lib.base.bean.WidgetCfgBean
import com.dalnorio.lib.framewidget.AddImageView
import com.dalnorio.lib.framewidget.FrameWidgetBean
import util.DimenUtils
import app.launcher.controller.BitmapUtils
import java.io.File

/**
 * Wraps one PhotoFrameView and forwards the widget-editing callbacks to it. Only the package,
 * class, item and value callbacks change anything.
 */
class FramePhotoView(context: Context, val frameKey: String) : FrameLayout(context), WidgetListener {
    /**
     * The only child view. Every callback reads and writes its state through this reference, so
     * that state persists between calls.
     */
    val contentView: PhotoFrameView


    init {
        // frameKey must be "Frame" followed by an integer. For example "Frame15" becomes 15, while
        // any other text makes toInt throw NumberFormatException during construction.
        val frameIndex = frameKey.replace("Frame", "").toInt()
        contentView = PhotoFrameView(context, frameIndex)

        println("测试10："+frameKey)
        addView(contentView)
    }

    /**
     * Title, subtitle, icon, url, refresh and size changes are accepted but have no effect on this
     * view.
     */
    override fun onTitleChanged(title: String?) {

    }

    override fun onSubtitleChanged(subtitle: String?) {

    }

    override fun onIconChanged(icon: String?) {

    }

    override fun onUrlChanged(url: String?) {

    }

    override fun onRefresh() {

    }

    override fun onWidthChanged(width: Int) {

    }

    override fun onHeightChanged(height: Int) {

    }

    /**
     * Renders the widget for photoPath. This is either a photo path or URI, or the marker
     * "photo_path_def", which asks for default art. A downloadable bean takes priority over
     * everything else. Otherwise layoutType and the selected index choose among slot layouts and
     * single-photo layouts.
     */
    override fun onPackageChanged(photoPath: String?) {
        val frame = this.contentView
        val borderViewIds = frame.borderLayoutIds
        // These casts require the frame's lists to be ArrayList instances at runtime, or a
        // ClassCastException is thrown. The local names are aliases, so every add and clear below
        // changes the frame's own lists.
        val borderViewList = frame.frameListA as ArrayList<Bitmap?>
        val imageViewList = frame.frameViewsA as ArrayList<ImageView>
        val imageViewList12_15 = frame.frameViewsB as ArrayList<ImageView>
        val bitmapListCache = frame.frameListB as ArrayList<Bitmap?>
        val bitmapListCache12_15 = frame.frameListC as ArrayList<Bitmap?>
        val slotParamsList = frame.frameListD
        val photoView = frame.photoView
        val appContext = frame.context
        // Only the layout 17 branches read this store, to fetch the slot index saved under their
        // own key.
        val sharedPrefs = appContext.getSharedPreferences("myPrefs", Context.MODE_PRIVATE)

        val bean = frame.frameWidgetBean

        // A bean set by onValueChanged replaces local rendering entirely. The photo view stops
        // taking clicks, the resource is downloaded, and FrameDownloadCallback takes over once the
        // download finishes.
        if (bean != null) {
            photoView.isClickable = false
            val downloadUrl = bean.download_url
            // Takes the last path segment without its extension, so "a/b/frame_3.zip" gives
            // "frame_3". The URL needs a "." after its last "/", or substring throws
            // StringIndexOutOfBoundsException.
            val resourceId = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.lastIndexOf("."))
            val targetFile = File(
                File(appContext.getExternalFilesDir(null), "res").getAbsolutePath() + "/frame_widget/" + resourceId
            )
            // Downloads into res/frame_widget/<resourceId> under the app's external files
            // directory. The method then returns, and nothing else in this call touches the views.
            Request.downloadResource(
                frame.context,
                downloadUrl,
                targetFile,
                FrameDownloadCallback(frame)
            )
            return
        }

        // Empties every border container and drops the backgrounds, so views and art from the
        // previous layout do not remain under the new one.
        for (viewId in borderViewIds) {
            val borderView = frame.findViewById<ViewGroup>(viewId)
            borderView.removeAllViews()
            borderView.background = null
        }
        frame.findViewById<View>(R.id.border_photo).background = null
        // The hint is switched off here by default. Only the single-photo branches switch it back
        // on.
        photoView.visibility = View.VISIBLE
        (photoView as? AddImageView)?.shouldDrawHint = false
        // The index from onValueChanged. Together with layoutType it picks the branch: 12 with 0
        // gives four slots, 12 with 2 gives two slots, 12 with 1 gives one framed photo. Layouts
        // 15 and 16 give rounded photos, 17 with 0 to 3 hands off to setupPhotoFrame, and anything
        // else gives one framed photo.
        val degRotation = frame.selectedIndex
        if (frame.layoutType == 12 && degRotation == 0) {
            photoView.isClickable = false
            // Empties the two-slot view list, so only the four-slot views are placed in the
            // container below.
            imageViewList12_15.clear()
            // The four slot views are created once and then reused on later calls. Because of
            // this, they keep the bitmaps shown previously until they are reassigned.
            if (imageViewList.size < 4) {
                repeat(4) {
                    val imageView = AddImageView(appContext).apply {
                        scaleType = ImageView.ScaleType.FIT_XY
                    }
                    imageViewList.add(imageView)
                }
            }

            // Holds the user photo for each slot, and null means that slot has no photo yet. It is
            // filled with four nulls on first use, so index lookups below stay in range.
            if (bitmapListCache.isEmpty()) {
                repeat(4) {
                    bitmapListCache.add(null)
                }
            }

            // Default slot art, decoded only when the list is empty.
            if (borderViewList.isEmpty()) {
                repeat(4) {
                    borderViewList.add(BitmapFactory.decodeResource(frame.resources, PhotoFrameView.frameImages12To15[it]))
                }
            }

            // Slot positions are fractions of the widget size
            val displayMetrics = Resources.getSystem().displayMetrics
            // Converts 150 dp to pixels with the system density, and every slot is a fraction of
            // this value. At density 2.0 this gives 300 px, so slot 0 is 108 by 132 px with a left
            // margin of 21 and a top margin of 24.
            var widthInPx = (150 * displayMetrics.density).toInt()
            frame.slotParams0 = RelativeLayout.LayoutParams(
                (widthInPx * 0.36).toInt(),
                (widthInPx * 0.44).toInt()
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                setMargins((widthInPx * 0.07).toInt(), (widthInPx * 0.08).toInt(), 0, 0)
            }
            // At 300 px, slot 1 is 144 by 90 px, placed 135 px from the left and 33 px from the
            // top.
            frame.slotParams1 = RelativeLayout.LayoutParams(
                (widthInPx * 0.48).toInt(),
                (widthInPx * 0.3).toInt()
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                setMargins(
                    (widthInPx * 0.45).toInt(),
                    (widthInPx * 0.11).toInt(),
                    (widthInPx * 0.08).toInt(),
                    0
                )
            }
            // At 300 px, slot 2 is 114 by 135 px, starting 57 px from the left and 144 px from the
            // top.
            frame.slotParams2 = RelativeLayout.LayoutParams(
                (widthInPx * 0.38).toInt(),
                (widthInPx * 0.45).toInt()
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                setMargins(
                    (0.19 * widthInPx).toInt(),
                    (widthInPx * 0.48).toInt(),
                    0,
                    (widthInPx * 0.07).toInt()
                )
            }
            // At 300 px, slot 3 is 102 by 87 px, starting 177 px from the left and 144 px from the
            // top.
            frame.slotParams3 = RelativeLayout.LayoutParams(
                (widthInPx * 0.34).toInt(),
                (widthInPx * 0.29).toInt()
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                setMargins(
                    (widthInPx * 0.59).toInt(),
                    (widthInPx * 0.48).toInt(),
                    (widthInPx * 0.07).toInt(),
                    (widthInPx * 0.23).toInt()
                )
            }

            // The slot order here also fixes the cache index and the click-listener index for each
            // view, so all three must stay aligned.
            imageViewList[0].layoutParams = frame.slotParams0
            imageViewList[1].layoutParams = frame.slotParams1
            imageViewList[2].layoutParams = frame.slotParams2
            imageViewList[3].layoutParams = frame.slotParams3

            val targetLayout = frame.findViewById<RelativeLayout>(R.id.rl_bg2)

            for (viewId in borderViewIds) {
                val borderView = frame.findViewById<ViewGroup>(viewId)
                borderView.removeAllViews()
            }

            // A view that already has a parent makes addView throw IllegalStateException, so each
            // slot view is detached first. This also covers reuse across repeated calls.
            for (imageView in imageViewList) {
                if (imageView.parent != null) {
                    (imageView.parent as ViewGroup).removeView(imageView)
                }
                targetLayout.addView(imageView)
            }

            // Takes the reset path when the default marker arrives, or when photoPath equals the
            // path this branch cached last time. Any other path is treated as a new photo for the
            // slot in whichImage.
            if (TextUtils.equals(photoPath, "photo_path_def") || TextUtils.equals(photoPath, frame.photoPath)) {
                // When no slot has a cached photo, all four slots get default art. Otherwise
                // cached photos are kept, and only the empty slots fall back to default art.
                // Drawing onto a fresh ARGB_8888 bitmap produces a mutable copy of the decoded
                // resource.
                val hasValidCache = (0 until 4).any { bitmapListCache[it] != null }
                val bitmapsToApply: List<Bitmap> = if (!hasValidCache) {
                    (0 until 4).map { index ->
                        val original = BitmapFactory.decodeResource(frame.resources, PhotoFrameView.frameImages12To15[index])
                        val copy = Bitmap.createBitmap(original.width, original.height, Bitmap.Config.ARGB_8888)
                        Canvas(copy).drawBitmap(original, 0f, 0f, null)
                        copy
                    }
                } else {
                    (0 until 4).map { index ->
                        if (bitmapListCache[index] == null) {
                            val original = BitmapFactory.decodeResource(frame.resources, PhotoFrameView.frameImages12To15[index])
                            val copy = Bitmap.createBitmap(original.width, original.height, Bitmap.Config.ARGB_8888)
                            Canvas(copy).drawBitmap(original, 0f, 0f, null)
                            copy
                        } else {
                            bitmapListCache[index]!!
                        }
                    }
                }

                bitmapsToApply.forEachIndexed { index, bitmap ->
                    imageViewList[index].setImageBitmap(bitmap)
                }

                // frameImageRes holds a drawable resource id here, set by onValueChanged from the
                // frame image table.
                frame.previewBitmap = BitmapFactory.decodeResource(frame.resources, frame.frameImageRes)
                // The frame art, plus two empty bitmaps of the same size, go to composeFrameImage.
                // Its result, bitmapOne, is the frame layer that the slot photos are drawn
                // against.
                val blankComposite = Bitmap.createBitmap(frame.previewBitmap.width, frame.previewBitmap.height, Bitmap.Config.ARGB_8888)
                val finalTemplate = Bitmap.createBitmap(frame.previewBitmap.width, frame.previewBitmap.height, Bitmap.Config.ARGB_8888)
                frame.bitmapOne = frame.composeFrameImage(blankComposite, frame.previewBitmap, finalTemplate)

                // The saved list always holds default art after a reset, whatever photos are
                // cached. "selectedPhotoList" is also the key written by the two-slot branch, so
                // switching layouts overwrites it.
                borderViewList.clear()
                repeat(4) {
                    borderViewList.add(BitmapFactory.decodeResource(frame.resources, PhotoFrameView.frameImages12To15[it]))
                }

                // frameViewsC is cleared first, so each reset saves one URI per slot. The new-photo
                // path only ever reads the last entry.
                frame.frameViewsC.clear()
                for (index in 0..3) {
                    val uri = PhotoFrameView.saveBitmapAsUri(appContext, borderViewList[index])
                    frame.frameViewsC.add(uri.toString())
                }
                frame.savePhotoList("selectedPhotoList", frame.frameViewsC)

                // The first pass draws slot 0 into a new bitmap of the frame's size and keeps it
                // as bitmapThree. The later passes draw slots 1 to 3 into that same bitmap, so all
                // four slots build up in one image.
                val canvasSrcBitmap = frame.bitmapOne
                val photoOverlayBitmap = Bitmap.createBitmap(canvasSrcBitmap.width, canvasSrcBitmap.height, Bitmap.Config.ARGB_8888)
                for (index in 0..3) {
                    frame.whichImage = index
                    if (frame.whichImage == 0) {
                        frame.drawPhotoWithSlot(photoOverlayBitmap, frame.bitmapOne, imageViewList, index)
                        frame.bitmapThree = photoOverlayBitmap
                    } else {
                        frame.drawPhotoWithSlot(frame.bitmapThree, frame.bitmapOne, imageViewList, index)
                    }
                }

                // Returns the slot pointer to slot 0, so the next new photo goes to the first slot
                // unless something changes whichImage first.
                frame.whichImage = 0
                // The combined bitmap is cached once. Its path goes to the selected config and to
                // frame.photoPath, and that field is what the reset test above compares against.
                val cachePath = d_2.saveToCache(appContext, frame.bitmapThree)
                frame.pathCallback?.photoPath = cachePath
                frame.photoPath = cachePath
                // After a reset the preview shows the frame layer, bitmapOne, not the combined
                // slot image that was cached.
                photoView.setImageBitmap(frame.bitmapOne)
            } else {
                // Reloads the persisted list. The photo it points to goes into the slot chosen by
                // whichImage, both on screen and in the slot cache. A null result is still stored,
                // which clears that slot's cache entry.
                frame.frameViewsC = frame.loadPhotoList("selectedPhotoList")
                val lastIndex = PhotoPickerHelper.getFromEnd(frame.frameViewsC, 1) as String?
                val loadedBitmap = PhotoFrameView.loadBitmapFromUri(appContext, lastIndex)
                if (loadedBitmap != null) {
                    imageViewList[frame.whichImage].setImageBitmap(loadedBitmap)
                }
                PhotoFrameView.setBitmapAt(frame.whichImage, loadedBitmap, bitmapListCache)

                // The frame layer is rebuilt from frameImageRes on every call, so a frame picked
                // since the last call is used here.
                frame.previewBitmap = BitmapFactory.decodeResource(frame.resources, frame.frameImageRes)
                val emptyComposite = Bitmap.createBitmap(frame.previewBitmap.width, frame.previewBitmap.height, Bitmap.Config.ARGB_8888)
                val finalBitmap = Bitmap.createBitmap(frame.previewBitmap.width, frame.previewBitmap.height, Bitmap.Config.ARGB_8888)
                val compositeResult = frame.composeFrameImage(emptyComposite, frame.previewBitmap, finalBitmap)
                frame.bitmapOne = compositeResult

                // When a combined bitmap already exists, only the current slot is redrawn into it,
                // and the other slots keep their pixels. Otherwise photoPath is decoded and must
                // not be null, or the !! throws NullPointerException. It is then copied into a
                // mutable bitmap, which becomes the base.
                if (frame.bitmapThree != null && imageViewList.isNotEmpty()) {
                    frame.drawPhotoWithSlot(frame.bitmapThree, frame.bitmapOne, imageViewList, frame.whichImage)
                } else {
                    val sourceBitmap = d_2.loadPhoto(appContext, photoPath)!!
                    val photoBitmap = Bitmap.createBitmap(sourceBitmap.width, sourceBitmap.height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(photoBitmap)
                    canvas.drawBitmap(sourceBitmap, 0f, 0f, null)
                    // Only the mutable copy is used after this point, so the decoded source is
                    // released.
                    sourceBitmap.recycle()
                    frame.drawPhotoWithSlot(photoBitmap, frame.bitmapOne, imageViewList, frame.whichImage)
                    frame.bitmapThree = photoBitmap
                }

                val cachePath = d_2.saveToCache(appContext, frame.bitmapThree)
                frame.pathCallback?.photoPath = cachePath
                frame.photoPath = cachePath
                // Unlike the reset path, this shows the combined slot image.
                photoView.setImageBitmap(frame.bitmapThree)
            }
            // Each slot view reports its index from 0 to 3, with mode 0, when tapped.
            for (index in 0 until 4) {
                imageViewList[index].setOnClickListener(WhichPhotoClickListener(frame, index, 0))
            }
        } else if (frame.layoutType == 12 && degRotation == 2) {
            photoView.isClickable = false
            // Empties the four-slot view list, so those views are not placed in the container
            // again.
            imageViewList.clear()
            if (imageViewList12_15.size < 2) {
                repeat(2) {
                    val imageView = AddImageView(appContext).apply {
                        scaleType = ImageView.ScaleType.FIT_XY
                    }
                    imageViewList12_15.add(imageView)
                }
            }

            // Shares the four-entry photo cache with the four-slot layout, and only entries 0 and
            // 1 are read here.
            if (bitmapListCache.isEmpty()) {
                repeat(4) {
                    bitmapListCache.add(null)
                }
            }

            if (bitmapListCache12_15.isEmpty()) {
                repeat(2) {
                    bitmapListCache12_15.add(BitmapFactory.decodeResource(frame.resources, PhotoFrameView.frameImages18To19[it]))
                }
            }

            val contextRef = frame.context
            val displayMetrics = contextRef.getResources().displayMetrics
            // Here 150 dp is converted with the context's metrics through DimenUtils. At 300 px,
            // both slots are 159 by 111 px. Slot 0 sits at 21 and 30 px, and slot 1 at 114 and 162
            // px.
            var baseDp = DimenUtils.dpToPx(150.0f, displayMetrics)
            frame.slotParams0 = RelativeLayout.LayoutParams(
                (baseDp * 0.53).toInt(),
                (baseDp * 0.37).toInt()
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                setMargins((baseDp * 0.07).toInt(), (baseDp * 0.1).toInt(), 0, 0)
            }
            frame.slotParams1 = RelativeLayout.LayoutParams(
                (baseDp * 0.53).toInt(),
                (baseDp * 0.37).toInt()
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                setMargins(
                    (baseDp * 0.38).toInt(),
                    (baseDp * 0.54).toInt(),
                    (baseDp * 0.09).toInt(),
                    (baseDp * 0.1).toInt()
                )
            }

            imageViewList12_15[0].layoutParams = frame.slotParams0
            imageViewList12_15[1].layoutParams = frame.slotParams1

            val targetLayout = frame.findViewById<ViewGroup>(R.id.rl_bg2)
            for (imageView in imageViewList12_15) {
                if (imageView.parent != null) {
                    (imageView.parent as ViewGroup).removeView(imageView)
                }
                targetLayout.addView(imageView)
            }

            // The reset test compares against framePath, which only this branch writes.
            if (TextUtils.equals(photoPath, "photo_path_def") || frame.framePath == photoPath) {
                val hasCachedImages = (0 until 2).any { bitmapListCache[it] != null }
                val processedList = if (!hasCachedImages) {
                    (0 until 2).map { index ->
                        val original = BitmapFactory.decodeResource(frame.resources, PhotoFrameView.frameImages18To19[index])
                        val copy = Bitmap.createBitmap(original.width, original.height, Bitmap.Config.ARGB_8888)
                        Canvas(copy).drawBitmap(original, 0f, 0f, null)
                        copy
                    }
                } else {
                    (0 until 2).map { index ->
                        if (bitmapListCache[index] == null) {
                            val original = BitmapFactory.decodeResource(frame.resources, PhotoFrameView.frameImages18To19[index])
                            val copy = Bitmap.createBitmap(original.width, original.height, Bitmap.Config.ARGB_8888)
                            Canvas(copy).drawBitmap(original, 0f, 0f, null)
                            copy
                        } else {
                            bitmapListCache[index]!!
                        }
                    }
                }

                // Shows the kept or default art in each of the two slot views.
                processedList.forEachIndexed { index, bmp ->
                    imageViewList12_15[index].setImageBitmap(bmp)
                }

                // The frame layer for this layout is stored in bitmapTwo, so the four-slot
                // bitmapOne is left untouched.
                frame.previewBitmap = BitmapFactory.decodeResource(frame.resources, frame.frameImageRes)
                val finalBitmap = Bitmap.createBitmap(frame.previewBitmap.width, frame.previewBitmap.height, Bitmap.Config.ARGB_8888)
                val emptyComposite = Bitmap.createBitmap(frame.previewBitmap.width, frame.previewBitmap.height, Bitmap.Config.ARGB_8888)
                frame.bitmapTwo = frame.composeFrameImage(emptyComposite, frame.previewBitmap, finalBitmap)

                // Reloads the default art and saves it under "selectedPhotoList", overwriting
                // anything the four-slot branch saved there.
                bitmapListCache12_15.clear()
                repeat(2) {
                    bitmapListCache12_15.add(BitmapFactory.decodeResource(frame.resources, PhotoFrameView.frameImages18To19[it]))
                }

                frame.frameViewsD.clear()
                for (index in 0..1) {
                    val uri = PhotoFrameView.saveBitmapAsUri(appContext, bitmapListCache12_15[index])
                    frame.frameViewsD.add(uri.toString())
                }
                frame.savePhotoList("selectedPhotoList", frame.frameViewsD)

                val canvasSrcBitmap = frame.bitmapTwo
                val photoOverlayBitmap = Bitmap.createBitmap(canvasSrcBitmap.width, canvasSrcBitmap.height, Bitmap.Config.ARGB_8888)
                // Slot 0 is drawn into a new bitmap kept as bitmapFour, and slot 1 is drawn over
                // it.
                for (index in 0..1) {
                    frame.whichImage2 = index
                    if (frame.whichImage2 == 0) {
                        frame.drawPhotoWithSlot(photoOverlayBitmap, frame.bitmapTwo, imageViewList12_15, index)
                        frame.bitmapFour = photoOverlayBitmap
                    } else {
                        frame.drawPhotoWithSlot(frame.bitmapFour, frame.bitmapTwo, imageViewList12_15, index)
                    }
                }

                frame.whichImage2 = 0
                // The cached path is written to framePath, which makes the next call with the same
                // path take the reset branch.
                val cachePath = d_2.saveToCache(appContext, frame.bitmapFour)
                frame.pathCallback?.photoPath = cachePath
                frame.framePath = cachePath
                photoView.setImageBitmap(frame.bitmapTwo)
            } else {
                frame.frameViewsD = frame.loadPhotoList("selectedPhotoList")
                val lastPhotoPath = PhotoPickerHelper.getFromEnd(frame.frameViewsD, 1) as String?
                val loadedBitmap = PhotoFrameView.loadBitmapFromUri(appContext, lastPhotoPath)

                // Slots of this layout report their index with an offset of 5
                if (frame.whichImage2 > 2) {
                    // For example, a tap on the second slot reports 6, and this step turns it into
                    // 1. Values up to 2 are used as they are.
                    frame.whichImage2 -= 5
                }
                if (loadedBitmap != null) {
                    imageViewList12_15[frame.whichImage2].setImageBitmap(loadedBitmap)
                }
                PhotoFrameView.setBitmapAt(frame.whichImage2, loadedBitmap, bitmapListCache12_15)
                // The photo is stored in both caches. The shared cache is the one the reset branch
                // checks when it decides whether to keep photos.
                PhotoFrameView.setBitmapAt(frame.whichImage2, loadedBitmap, bitmapListCache)

                frame.previewBitmap = BitmapFactory.decodeResource(frame.resources, frame.frameImageRes)
                val emptyComposite = Bitmap.createBitmap(frame.previewBitmap.width, frame.previewBitmap.height, Bitmap.Config.ARGB_8888)
                val finalBitmap = Bitmap.createBitmap(frame.previewBitmap.width, frame.previewBitmap.height, Bitmap.Config.ARGB_8888)
                frame.bitmapTwo = frame.composeFrameImage(emptyComposite, frame.previewBitmap, finalBitmap)

                // When bitmapFour exists, only the current slot is redrawn into it. Otherwise
                // photoPath is decoded, must not be null, and its mutable copy becomes the base.
                if (frame.bitmapFour != null && imageViewList12_15.isNotEmpty()) {
                    frame.drawPhotoWithSlot(frame.bitmapFour, frame.bitmapTwo, imageViewList12_15, frame.whichImage2)
                } else {
                    val sourceBitmap = d_2.loadPhoto(appContext, photoPath)!!
                    val photoBitmap = Bitmap.createBitmap(sourceBitmap.width, sourceBitmap.height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(photoBitmap)
                    canvas.drawBitmap(sourceBitmap, 0f, 0f, null)
                    sourceBitmap.recycle()
                    frame.drawPhotoWithSlot(photoBitmap, frame.bitmapTwo, imageViewList12_15, frame.whichImage2)
                    frame.bitmapFour = photoBitmap
                }

                val cachePath = d_2.saveToCache(appContext, frame.bitmapFour)
                frame.pathCallback?.photoPath = cachePath
                frame.framePath = cachePath
                // Shows the combined two-slot image after a new photo.
                photoView.setImageBitmap(frame.bitmapFour)
            }
            for (index in 0 until 2) {
                // Slot views report indexes 5 and 6, with mode 1, which is why the offset is
                // removed above.
                imageViewList12_15[index].setOnClickListener(WhichPhotoClickListener(frame, index + 5, 1))
            }
        } else {
            // The default art table is indexed by layoutType - 1, except in the layout 12
            // single-photo branch, which always uses entry 12.
            val defaultImageResList = PhotoFrameView.defaultFrameImages

            // Layout 12 with index 1 shows one photo in a frame, directly in the photo view.
            if (frame.layoutType == 12 && degRotation == 1) {
                if (bitmapListCache.isEmpty()) {
                    repeat(4) {
                        bitmapListCache.add(null)
                    }
                }

                // Raises the photo view above any slot views left in the layout.
                photoView.bringToFront()

                if (TextUtils.equals(photoPath, "photo_path_def")) {
                    // getOrNull returns null for an empty list and for an empty entry alike. Both
                    // cases fall back to default art.
                    val retrievedBitmap = bitmapListCache.getOrNull(0) ?: run {
                        val resId = defaultImageResList[12]
                        frame.defaultImageRes = resId
                        // defaultImageRes is updated so that later calls know which default art is
                        // shown.
                        BitmapFactory.decodeResource(frame.resources, frame.defaultImageRes)
                    }
                    // The photo is composed with the frame art and the mask art chosen by
                    // onValueChanged.
                    val composedBitmap = frame.composeFrameFromResources(retrievedBitmap, frame.frameImageRes, frame.maskImageRes)
                    photoView.setImageBitmap(composedBitmap)
                } else {
                    // A chosen photo is shown as decoded, with no frame composition.
                    val loadedBitmap = d_2.loadPhoto(appContext, photoPath)
                    photoView.setImageBitmap(loadedBitmap)

                    // The cache stores the photo from WidgetConfigBase.selectedPhotoPath, not the one
                    // decoded from photoPath just above.
                    val selectedBitmap = PhotoFrameView.loadBitmapFromUri(appContext, WidgetConfigBase.selectedPhotoPath)
                    PhotoFrameView.setBitmapAt(0, selectedBitmap, bitmapListCache)
                }

                (photoView as? AddImageView)?.shouldDrawHint = true
                // Taps on the single photo are reported with mode 2.
                photoView.setOnClickListener(FrameClickListener(frame, 2))
            } else if (frame.layoutType == 15) {
                // Layout 15 shows a single rounded photo. Default art is framed and masked, then
                // rounded with dp_20, while a chosen photo is rounded with dp_40 and not framed.
                val processedBitmap: Bitmap
                val roundedCorner: Int

                if (TextUtils.equals(photoPath, "photo_path_def")) {
                    // For layout 15 this reads entry 14 of the default table.
                    frame.defaultImageRes = defaultImageResList[frame.layoutType - 1]
                    val rawBitmap = BitmapFactory.decodeResource(frame.resources, frame.defaultImageRes)
                    processedBitmap = frame.composeFrameFromResources(rawBitmap, frame.frameImageRes, frame.maskImageRes)
                    roundedCorner = R.dimen.dp_20
                } else {
                    processedBitmap = d_2.loadPhoto(appContext, photoPath)
                    roundedCorner = R.dimen.dp_40
                }

                photoView.setImageBitmap(BitmapUtils.roundCorners(roundedCorner, appContext, processedBitmap))
                (photoView as? AddImageView)?.shouldDrawHint = true
            } else if (frame.layoutType == 16) {
                // Layout 16 keeps a reference to the border view. Its default art is only
                // rescaled, with no frame or mask applied. The corner radius is dp_25 for default
                // art and dp_22 for a chosen photo.
                frame.borderPhotoView = frame.findViewById<ImageView>(R.id.border_photo)
                val finalBitmap: Bitmap
                val roundedCorner: Int

                if (TextUtils.equals(photoPath, "photo_path_def")) {
                    frame.defaultImageRes = defaultImageResList[frame.layoutType - 1]
                    val rawBitmap = BitmapFactory.decodeResource(frame.resources, frame.defaultImageRes)
                    finalBitmap = PhotoFrameView.scaleBitmapTwice(rawBitmap)
                    roundedCorner = R.dimen.dp_25
                } else {
                    finalBitmap = d_2.loadPhoto(appContext, photoPath)
                    roundedCorner = R.dimen.dp_22
                }

                photoView.setImageBitmap(BitmapUtils.roundCorners(roundedCorner, appContext, finalBitmap))
                (photoView as? AddImageView)?.shouldDrawHint = true
            } else {
                // Layout 17 has four slot arrangements, chosen by the index. Each one builds its
                // slot params, lists them in slot order, and reads the slot index saved under its
                // own key. It then passes the slot count, params, photo, default art, frame art,
                // saved index and that key to setupPhotoFrame.
                if ((frame.layoutType == 17 && degRotation == 0)) {
                    // Cleared first, so the list holds only the params of this arrangement.
                    slotParamsList.clear()
                    photoView.isClickable = false
                    val contextRef = frame.context
                    val displayMetrics = contextRef.getResources().displayMetrics
                    var baseDp = DimenUtils.dpToPx(150.0f, displayMetrics)
                    val screenDp = DimenUtils.dpToPx(312.0f, displayMetrics)
                    // At density 2.0, baseDp is 300 px and screenDp is 624 px. Each of the three
                    // slots is then 131 by 222 px. Slot 0 has a left margin of 56 and a right
                    // margin of 439, so the slot fills the 624 px width.
                    frame.slotParams0 = RelativeLayout.LayoutParams(
                        (screenDp * 0.21).toInt(),
                        (baseDp * 0.741).toInt()
                    ).apply {
                        addRule(RelativeLayout.ALIGN_PARENT_TOP)
                        addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                        setMargins(
                            (screenDp * 0.0899).toInt(),
                            (baseDp * 0.132).toInt(),
                            (screenDp * 0.704).toInt(),
                            (baseDp * 0.132).toInt()
                        )
                    }
                    frame.slotParams1 = RelativeLayout.LayoutParams(
                        (screenDp * 0.21).toInt(),
                        (baseDp * 0.741).toInt()
                    ).apply {
                        addRule(RelativeLayout.ALIGN_PARENT_TOP)
                        addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                        setMargins(
                            (screenDp * 0.397).toInt(),
                            (baseDp * 0.132).toInt(),
                            (screenDp * 0.397).toInt(),
                            (baseDp * 0.132).toInt()
                        )
                    }
                    frame.slotParams2 = RelativeLayout.LayoutParams(
                        (screenDp * 0.21).toInt(),
                        (baseDp * 0.741).toInt()
                    ).apply {
                        addRule(RelativeLayout.ALIGN_PARENT_TOP)
                        addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                        setMargins(
                            (screenDp * 0.704).toInt(),
                            (baseDp * 0.132).toInt(),
                            (screenDp * 0.0899).toInt(),
                            (baseDp * 0.132).toInt()
                        )
                    }

                    slotParamsList.add(frame.slotParams0)
                    slotParamsList.add(frame.slotParams1)
                    slotParamsList.add(frame.slotParams2)

                    // The key is passed on along with its stored value, so setupPhotoFrame
                    // receives both the saved index and the key it was read from.
                    val whichImg = sharedPrefs.getInt("threeWhichIMG1", 0)
                    val defaultImages = PhotoFrameView.frameImages20To22
                    frame.setupPhotoFrame(
                        frame.context,
                        3,
                        slotParamsList,
                        photoPath,
                        defaultImages,
                        frame.frameImageRes,
                        whichImg,
                        "threeWhichIMG1"
                    )
                } else if (frame.layoutType == 17 && degRotation == 1) {
                    slotParamsList.clear()
                    photoView.isClickable = false
                    val contextRef = frame.context
                    val displayMetrics = contextRef.getResources().displayMetrics
                    var baseDp = DimenUtils.dpToPx(150.0f, displayMetrics)
                    val screenDp = DimenUtils.dpToPx(312.0f, displayMetrics)
                    // At density 2.0, slot 0 is 246 by 235 px and slot 1 is 240 by 229 px. They
                    // sit side by side across the 624 px width.
                    frame.slotParams0 = RelativeLayout.LayoutParams(
                        (screenDp * 0.395).toInt(),
                        (baseDp * 0.785).toInt()
                    ).apply {
                        addRule(RelativeLayout.ALIGN_PARENT_TOP)
                        addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                        setMargins(
                            (screenDp * 0.096).toInt(),
                            (baseDp * 0.0484).toInt(),
                            (screenDp * 0.5088).toInt(),
                            (baseDp * 0.166).toInt(),
                        )
                    }
                    frame.slotParams1 = RelativeLayout.LayoutParams(
                        (screenDp * 0.3859).toInt(),
                        (baseDp * 0.7636).toInt()
                    ).apply {
                        addRule(RelativeLayout.ALIGN_PARENT_TOP)
                        addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        setMargins(
                            (screenDp * 0.5136).toInt(),
                            (baseDp * 0.1438).toInt(),
                            (screenDp * 0.1004).toInt(),
                            (baseDp * 0.0925).toInt()
                        )
                    }

                    slotParamsList.add(frame.slotParams0)
                    slotParamsList.add(frame.slotParams1)

                    // The two-slot arrangements use separate keys, so each arrangement keeps its
                    // own saved index.
                    val whichImg = sharedPrefs.getInt("twoWhichIMG1", 0)
                    val defaultImages = PhotoFrameView.frameImages25To26
                    frame.setupPhotoFrame(
                        frame.context,
                        2,
                        slotParamsList,
                        photoPath,
                        defaultImages,
                        frame.frameImageRes,
                        whichImg,
                        "twoWhichIMG1"
                    )
                } else if (frame.layoutType == 17 && degRotation == 2) {
                    slotParamsList.clear()
                    photoView.isClickable = false
                    val contextRef = frame.context
                    val displayMetrics = contextRef.getResources().displayMetrics
                    var baseDp = DimenUtils.dpToPx(150.0f, displayMetrics)
                    val screenDp = DimenUtils.dpToPx(312.0f, displayMetrics)
                    // At density 2.0, slot 0 is a wide 386 by 201 px, and slot 1 is a narrow 187
                    // by 228 px.
                    frame.slotParams0 = RelativeLayout.LayoutParams(
                        (screenDp * 0.62).toInt(),
                        (baseDp * 0.67).toInt(),
                    ).apply {
                        addRule(RelativeLayout.ALIGN_PARENT_TOP)
                        addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                        setMargins(
                            (screenDp * 0.06).toInt(),
                            (baseDp * 0.164).toInt(),
                            0,
                            0,
                        )
                    }
                    frame.slotParams1 = RelativeLayout.LayoutParams(
                        (screenDp * 0.3).toInt(),
                        (baseDp * 0.76).toInt()
                    ).apply {
                        addRule(RelativeLayout.ALIGN_PARENT_TOP)
                        addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        setMargins(
                            (screenDp * 0.58).toInt(),
                            0,
                            (screenDp * 0.12).toInt(),
                            (baseDp * 0.24).toInt()
                        )
                    }

                    slotParamsList.add(frame.slotParams0)
                    slotParamsList.add(frame.slotParams1)

                    val whichImg = sharedPrefs.getInt("twoWhichIMG2", 0)
                    val defaultImages = PhotoFrameView.frameImages27To28
                    frame.setupPhotoFrame(
                        frame.context,
                        2,
                        slotParamsList,
                        photoPath,
                        defaultImages,
                        frame.frameImageRes,
                        whichImg,
                        "twoWhichIMG2"
                    )
                } else if (frame.layoutType == 17 && degRotation == 3) {
                    slotParamsList.clear()
                    photoView.isClickable = false
                    val contextRef = frame.context
                    val displayMetrics = contextRef.getResources().displayMetrics
                    val baseDp = DimenUtils.dpToPx(150.0f, displayMetrics)
                    val screenDp = DimenUtils.dpToPx(312.0f, displayMetrics)
                    // These square slots are sized from baseDp only. At density 2.0 each is 193
                    // px, spaced by horizontal margins of 54, 216 and 378 px.
                    frame.slotParams0 = RelativeLayout.LayoutParams(
                        (baseDp * 0.645).toInt(),
                        (baseDp * 0.645).toInt()
                    ).apply {
                        addRule(RelativeLayout.ALIGN_PARENT_TOP)
                        addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                        setMargins(
                            (screenDp * 0.087).toInt(),
                            (baseDp * 0.182).toInt(),
                            (screenDp * 0.606).toInt(),
                            (baseDp * 0.182).toInt()
                        )
                    }
                    frame.slotParams1 = RelativeLayout.LayoutParams(
                        (baseDp * 0.645).toInt(),
                        (baseDp * 0.645).toInt()
                    ).apply {
                        addRule(RelativeLayout.ALIGN_PARENT_TOP)
                        addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        setMargins(
                            (screenDp * 0.347).toInt(),
                            (baseDp * 0.182).toInt(),
                            (screenDp * 0.347).toInt(),
                            (baseDp * 0.182).toInt()
                        )
                    }
                    frame.slotParams2 = RelativeLayout.LayoutParams(
                        (baseDp * 0.645).toInt(),
                        (baseDp * 0.645).toInt()
                    ).apply {
                        addRule(RelativeLayout.ALIGN_PARENT_TOP)
                        addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        setMargins(
                            (screenDp * 0.606).toInt(),
                            (baseDp * 0.182).toInt(),
                            (screenDp * 0.087).toInt(),
                            (baseDp * 0.182).toInt()
                        )
                    }

                    slotParamsList.add(frame.slotParams0)
                    slotParamsList.add(frame.slotParams1)
                    slotParamsList.add(frame.slotParams2)

                    val whichImg = sharedPrefs.getInt("threeWhichIMG2", 0)
                    val defaultImages = PhotoFrameView.frameImages29To31
                    frame.setupPhotoFrame(
                        frame.context,
                        3,
                        slotParamsList,
                        photoPath,
                        defaultImages,
                        frame.frameImageRes,
                        whichImg,
                        "threeWhichIMG2"
                    )
                } else {
                    // Any other layout shows one framed photo. Given the default marker, it frames
                    // the photo recorded in WidgetConfigBase.selectedPhotoPath, or default art for
                    // layoutType - 1 when that still holds its "selected_photo_path_def" marker.
                    // Given a real path, it shows that photo unframed.
                    val displayBitmap = if (TextUtils.equals(photoPath, "photo_path_def")) {
                        val rawBitmap = if (WidgetConfigBase.selectedPhotoPath != "selected_photo_path_def") {
                            PhotoFrameView.loadBitmapFromUri(appContext, WidgetConfigBase.selectedPhotoPath)
                        } else {
                            frame.defaultImageRes = defaultImageResList[frame.layoutType - 1]
                            BitmapFactory.decodeResource(frame.resources, frame.defaultImageRes)
                        }
                        frame.composeFrameFromResources(rawBitmap, frame.frameImageRes, frame.maskImageRes)
                    } else {
                        d_2.loadPhoto(appContext, photoPath)
                    }

                    photoView.setImageBitmap(displayBitmap)
                    (photoView as? AddImageView)?.shouldDrawHint = true
                    // Taps are reported with mode 3.
                    photoView.setOnClickListener(FrameClickListener(frame, 3))
                }
            }
        }
    }

    /**
     * The loaded config is ignored.
     */
    override fun onConfigLoaded(cfg: WidgetCfgBean?) {

    }

    /**
     * Only the Frame15 and Frame16 widgets react. "border_none" gives a transparent bitmap the
     * size of icon_none. Any other class name resolves to a drawable named after the class plus a
     * size suffix, so "border_gold" on Frame15 looks up "border_goldsmall".
     */
    override fun onClassChanged(clazz: String?) {
        if (frameKey=="Frame15"||frameKey=="Frame16"){
            val isNone = clazz == "border_none"
            val frame = contentView
            val bitmap: Bitmap
            if (isNone) {
                // The !! throws NullPointerException if icon_none cannot be loaded.
                val drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.icon_none, null)!!
                val srcBitmap = drawable.toBitmap()
                bitmap = Bitmap.createBitmap(srcBitmap.width, srcBitmap.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                // Color 0 is fully transparent, so the preview shows no border, only the size of
                // icon_none.
                canvas.drawColor(0)
            } else {
                val resId = context.resources.getIdentifier(
                    clazz + if (frameKey=="Frame15") "small" else "medium",
                    "drawable", context.packageName
                )
                // getIdentifier returns 0 when no drawable has that name. In that case the method
                // returns and the current preview stays.
                if (resId <= 0) {
                    return
                }
                val drawable = ResourcesCompat.getDrawable(context.resources, resId, null)!!
                bitmap = drawable.toBitmap()
            }
            // Both outcomes end in the same rounded-preview update.
            frame.setRoundedPreview(bitmap)
        }

    }

    override fun onItemSelected(item: EditWidgetConfig?) {
        // The item must be a WidgetConfigBase or null. Any other EditWidgetConfig throws
        // ClassCastException.
        contentView.pathCallback = item as WidgetConfigBase?
    }

    /**
     * A FrameWidgetBean value switches the next onPackageChanged to the download path. Any other
     * value selects a layout index instead. For example, layout 12 with index 2 sets frameImageRes
     * to imageIds[2] and maskImageRes to maskIds[4], and onPackageChanged then builds the two-slot
     * layout.
     */
    override fun onValueChanged(index: Int, value: Any?) {
        val frame = this.contentView
        if (value is FrameWidgetBean) {
            frame.frameWidgetBean = value
        } else {
            // Clearing the bean is needed, since a leftover bean would keep onPackageChanged on
            // the download path.
            frame.frameWidgetBean = null
            frame.selectedIndex = index
            // layoutMode receives the same value as selectedIndex.
            frame.layoutMode = frame.selectedIndex

            val maskIds = frame.maskDrawableIds
            val imageIds = frame.frameDrawableIds

            // index must be valid in both id tables. Layout 12 always uses mask 4. Layouts 14 and
            // 17 leave maskImageRes as it was, and layout 14 always uses the first image.
            if (frame.layoutType == 12) {
                frame.frameImageRes = imageIds[frame.selectedIndex]
                frame.maskImageRes = maskIds[4]
            } else if (frame.layoutType == 14) {
                frame.frameImageRes = imageIds[0]
            } else if (frame.layoutType == 17) {
                frame.frameImageRes = imageIds[frame.selectedIndex]
            } else {
                frame.frameImageRes = imageIds[frame.selectedIndex]
                frame.maskImageRes = maskIds[frame.selectedIndex]
            }
        }

    }
}
