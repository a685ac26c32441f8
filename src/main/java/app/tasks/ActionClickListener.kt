/*
 * Handles a click on one list item, and the screen it acts on is chosen by mode. Mode 2 moves the
 * selection in a grid-size or smiley-icon adapter, mode 1 opens the image picker or the wallpaper
 * cropper, mode 0 drives the icon editor, mode 3 moves the selection in a quote adapter, and any
 * other mode works on drawer sorting. Each listener holds one item's position, and target is cast
 * to the type its mode expects, so a mode paired with the wrong target throws ClassCastException.
 * In the icon editor, holder.selected keeps the chosen mask, with -1 meaning none, and an adapter
 * row is holder.offset plus that index. Picking a mask rebuilds the preview from a stored bitmap,
 * may reshape it, measures how it fills the frame to choose a scale, and then clips it with the
 * mask image.
 */
package app.tasks

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import app.data.store.SortingAdapter
import app.iconpack.IconInfo
import app.iconpack.IconPackPickCallback
import app.iconshape.AdaptiveIconShape
import app.iconshape.IconShapeDetector
import app.iconshape.IconShapeInfo
import app.iconshape.IconShapeRenderer
import util.DimenUtils
import app.theme.PhotoAdapterHolder
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.shape.MaterialShapeDrawable
import com.welrovan.editlib.EditInfoActivity
import com.welrovan.lib.theme.WallpaperCropperActivity
import com.welrovan.lib.theme.WallpaperTabActivity
import com.app.draggablegridviewpager.DraggableGridViewPagerTestActivity
import com.welrovan.FeatureFlags
import com.t.launcher.cool.R
import com.t.launcher.setting.pref.DrawerSortingActivity
import com.welrovan.widget.QuoteEditAdapter
import com.welrovan.widget.SmileIconAdapter
import com.t.prime.PrimeActivity
import com.welrovan.GridSizeAdapter
import launcher.prefs.LauncherPrefs
import java.io.File

/**
 * position is the clicked item's index in the list the target shows, mode selects the branch in
 * onClick, and target is the adapter or holder that the branch casts and changes.
 */
class ActionClickListener(val position: Int, val mode: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            2 -> {
                // Edit mode's grid sizes (GridSizeAdapter) select a row the same way.
                if (target is GridSizeAdapter) {
                    // The old index is read before it is overwritten, so both the old row and the
                    // new row can be redrawn; if the same row is clicked again, that row is simply
                    // notified twice.
                    val lastGrid = target.selectedPosition
                    target.selectedPosition = position
                    target.notifyItemChanged(lastGrid)
                    target.notifyItemChanged(position)
                    return
                }
                // Any mode-2 target that is not a GridSizeAdapter is taken to be a
                // SmileIconAdapter, and it gets the same swap-and-notify steps as the grid branch.
                val adapter = target as SmileIconAdapter
                val lastSelected = adapter.selectedPosition
                adapter.selectedPosition = position
                adapter.notifyItemChanged(lastSelected)
                adapter.notifyItemChanged(adapter.selectedPosition)
            }
            1 -> {
                val adapter = target as PhotoAdapterHolder
                val photoView = adapter.localView
                // Item 0 is the "pick from gallery" tile, so wallpaper entries start at item 1,
                // and position - 1 maps a click to its index in wallpaperFiles.
                if (position == 0) {
                    // The picker is launched only when the view's context is a
                    // WallpaperTabActivity and its pickMediaLauncher is non-null; otherwise the
                    // click does nothing.
                    if (photoView.context is WallpaperTabActivity) {
                        (photoView.context as WallpaperTabActivity).pickMediaLauncher?.launch(
                            PickVisualMediaRequest.Builder()
                                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                                .build()
                        )
                    }
                } else {
                    val wallpaper = photoView.wallpaperFiles[position - 1] as String
                    val intent = Intent(photoView.activity, WallpaperCropperActivity::class.java)
                    // The stored path points to a thumbnail, and the full image is found by
                    // removing "thumb/" and swapping the extension, so "/w/thumb/a.png" becomes
                    // "/w/a.jpg".
                    intent.data = Uri.fromFile(File(wallpaper.replace("thumb/", "").replace(".png", ".jpg")))
                    // Request code 1 is the value the calling activity receives in its result
                    // callback for the crop.
                    photoView.activity.startActivityForResult(intent, 1)
                }
            }
            0 -> {
                val holder = target as EditHolder
                val infoActivity = holder.activity as EditInfoActivity
                // isReset is cleared on every editor click and set again only by item 0, so it
                // shows whether the last action was a reset.
                infoActivity.isReset = false
                // offset is added to every selected index before notifying, because editor items
                // begin offset rows into the activity's adapter.
                val dx = holder.offset
                if (position == 0) {
                    infoActivity.isReset = true
                    // A reset also unchecks resetCheckBox, so the checkbox and the restored icon
                    // stay in agreement.
                    if (infoActivity.resetCheckBox.isChecked()) {
                        infoActivity.resetCheckBox.setChecked(false)
                    }
                    try {
                        // Restoring makes originBitmap the currentBitmap as well, so a mask picked
                        // after a reset is applied to the original icon and not to an earlier
                        // edit.
                        val originBitmap = infoActivity.originBitmap
                        if (originBitmap != null) {
                            infoActivity.iconView.setImageBitmap(originBitmap)
                            infoActivity.currentBitmap = originBitmap
                            if (infoActivity.componentName != null) {
                                val packageManager = infoActivity.packageManager
                                // The title is reset to the app's own label, and the cursor is
                                // moved to its end; if the package is gone, the
                                // NameNotFoundException below is printed and the title is left as
                                // it was.
                                val packageInfo = packageManager.getPackageInfo(infoActivity.componentName!!.packageName, 0)
                                infoActivity.titleEdit.setText(packageInfo.applicationInfo.loadLabel(packageManager))
                                infoActivity.titleEdit.setSelection(packageInfo.applicationInfo.loadLabel(packageManager).length)
                            }
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                    }
                    // With no mask selected there is no row to redraw; otherwise the selection is
                    // cleared and the old mask row is refreshed without its highlight.
                    if (holder.selected < 0) return
                    val lastSelected = holder.selected
                    holder.selected = -1
                    infoActivity.adapter.notifyItemChanged(dx + lastSelected)
                } else if (position == 1) {
                    // A new loader is set to mode 1 just below, so the query branch further down
                    // runs and the list is filled from the installed packages.
                    val themeLoader = ThemeLoader(0, 0.toByte())
                    themeLoader.mode = 1
                    val pickCallback = IconPackPickCallback(infoActivity, 1)
                    themeLoader.context = infoActivity
                    themeLoader.inflater = infoActivity.getSystemService("layout_inflater") as LayoutInflater
                    val packageManager = (themeLoader.context as Context).packageManager
                    // 5 is only the starting capacity of the list; it grows to hold every pack
                    // found.
                    val list = ArrayList<IconInfo>(5)
                    (themeLoader.context as Context).resources
                    val packMode = themeLoader.mode
                    // Five queries run in a fixed order, and each match becomes an IconInfo with
                    // its icon, label and package name.
                    if (packMode != 0 && packMode == 1) {
                        val goThemes = packageManager.queryIntentActivities(Intent("com.gau.go.launcherex.theme"), 0)
                        val goThemeCount = goThemes.size
                        for (i in 0 until goThemeCount) {
                            val info = goThemes[i]
                            // Results of the first query are added without a check, so the list
                            // can start with them even when they repeat.
                            list.add(
                                IconInfo(
                                    info.loadIcon(packageManager),
                                    info.loadLabel(packageManager).toString(), info.activityInfo.packageName
                                )
                            )
                        }
                        val adwThemes = packageManager.queryIntentActivities(Intent("org.adw.launcher.THEMES"), 0)
                        for (i in 0 until adwThemes.size) {
                            val info = adwThemes[i]
                            val pack = IconInfo(
                                info.loadIcon(packageManager),
                                info.loadLabel(packageManager).toString(), info.activityInfo.packageName
                            )
                            // From the second query on, a pack is added only when
                            // ThemeLoader.containsIcon finds no match already in the list, so a
                            // pack that answers several intents appears once, in the position of
                            // its first query.
                            if (!ThemeLoader.containsIcon(list, pack)) {
                                list.add(pack)
                            }
                        }
                        val oplusThemes = packageManager.queryIntentActivities(Intent("com.oplus.launcher.themes"), 0)
                        for (i in 0 until oplusThemes.size) {
                            val info = oplusThemes[i]
                            val pack = IconInfo(
                                info.loadIcon(packageManager),
                                info.loadLabel(packageManager).toString(), info.activityInfo.packageName
                            )
                            if (!ThemeLoader.containsIcon(list, pack)) {
                                list.add(pack)
                            }
                        }
                        // The last two queries match a MAIN action plus a category, not an action
                        // alone as the earlier three do.
                        val fedeIntent = Intent("android.intent.action.MAIN")
                        fedeIntent.addCategory("com.fede.launcher.THEME_ICONPACK")
                        val fedeThemes = packageManager.queryIntentActivities(fedeIntent, 0)
                        for (i in 0 until fedeThemes.size) {
                            val info = fedeThemes[i]
                            val pack = IconInfo(
                                info.loadIcon(packageManager),
                                info.loadLabel(packageManager).toString(), info.activityInfo.packageName
                            )
                            if (!ThemeLoader.containsIcon(list, pack)) {
                                list.add(pack)
                            }
                        }
                        val anddoesIntent = Intent("android.intent.action.MAIN")
                        anddoesIntent.addCategory("com.anddoes.launcher.THEME")
                        val anddoesThemes = packageManager.queryIntentActivities(anddoesIntent, 0)
                        for (i in 0 until anddoesThemes.size) {
                            val info = anddoesThemes[i]
                            val pack = IconInfo(
                                info.loadIcon(packageManager),
                                info.loadLabel(packageManager).toString(), info.activityInfo.packageName
                            )
                            if (!ThemeLoader.containsIcon(list, pack)) {
                                list.add(pack)
                            }
                        }
                    }
                    // The same list object is passed to the adapter here and to the item-click
                    // listener below, so a row index in the dialog picks the matching IconInfo.
                    val iconPackAdapter = IconPackAdapter(themeLoader, themeLoader.context as Context, list, 0)
                    val builder = MaterialAlertDialogBuilder(infoActivity, R.style.Theme_MaterialComponents_Light_Dialog_Alert)
                    builder.setTitle(R.string.pref_icon_theme_title)
                    // When f.isNullOrEmpty(list) is true, the dialog shows a fixed message and no
                    // adapter, so there are no rows to click.
                    if (com.bumptech.glide.f.isNullOrEmpty(list)) {
                        builder.setMessage("You don't have any icon pack now")
                    } else {
                        builder.setAdapter(iconPackAdapter, null)
                    }
                    val background = builder.background
                    // The corner size is set only when the builder's background is a
                    // MaterialShapeDrawable, so other backgrounds keep their own corners.
                    if (background is MaterialShapeDrawable) {
                        background.setCornerSize(
                            (themeLoader.context as Context).resources.getDimension(R.dimen.material_dialog_corner)
                        )
                    }
                    val dialog = builder.create()
                    // The click listener is attached only when the created dialog exposes a list
                    // view; it receives the dialog, the pick callback and the list.
                    val listView: AdapterView<*>? = dialog.listView
                    if (listView != null) {
                        listView.onItemClickListener = IconPackItemClickListener(dialog, pickCallback, list)
                    }
                    dialog.show()
                    // Opening the pack chooser also clears the mask selection, the same way a
                    // reset does.
                    if (holder.selected < 0) return
                    val lastSelected2 = holder.selected
                    holder.selected = -1
                    infoActivity.adapter.notifyItemChanged(dx + lastSelected2)
                } else if (position != 2) {
                    // -1 is the value cornerColor keeps unless the four corner samples below match
                    // closely.
                    var cornerColor = -1
                    // Positions 0 to 2 are the fixed actions; anything outside 3 until items.size
                    // leaves the icon untouched.
                    if (position < 3 || position >= (holder.items as ArrayList<*>).size) {
                        return
                    }
                    // iconBitmap is rebuilt from previewBitmap or currentBitmap on every mask
                    // click, so masks never stack on top of an earlier masked result.
                    if (infoActivity.isTemplateIcon) {
                        infoActivity.iconBitmap = infoActivity.previewBitmap
                    } else {
                        infoActivity.iconBitmap = infoActivity.currentBitmap
                    }
                    val lastSelected3 = holder.selected
                    holder.selected = position
                    // Rows are redrawn only when the selection really moves; clicking the selected
                    // mask again skips the notify but still reapplies the mask.
                    if (infoActivity.adapter != null && lastSelected3 != position) {
                        infoActivity.adapter.notifyItemChanged(lastSelected3 + dx)
                        infoActivity.adapter.notifyItemChanged(holder.selected + dx)
                    }
                    // items holds drawable resource ids, and the mask at this position is decoded
                    // as a bitmap whose alpha later clips the icon.
                    val decodeResource = BitmapFactory.decodeResource(
                        infoActivity.resources,
                        (holder.items as ArrayList<*>)[position] as Int
                    )
                    if (DimenUtils.enabled) {
                        val source = infoActivity.iconBitmap
                        val shapeInfos = arrayOfNulls<IconShapeInfo>(1)
                        IconShapeDetector.detect(source, shapeInfos)
                        // The detector fills shapeInfos[0], and the !! means it must set that
                        // slot; scale is then forced to 1 before any render.
                        val shapeInfo = shapeInfos[0]!!
                        shapeInfo.scale = 1.0f
                        val currentShape = AdaptiveIconShape.current
                        // The centre pixel tests whether the icon is solid in the middle; an alpha
                        // below 249 counts as a see-through centre.
                        val transparentCenter =
                            Color.alpha(source.getPixel(source.width / 2, source.height / 2)) < 249
                        val circular = currentShape.isCircular()
                        val detectedShape = shapeInfo.shape
                        // The icon stays as it is when its detected shape already matches the
                        // current shape (circle for a circular shape, square for a non-circular
                        // one with a solid centre), when its centre is see-through, or when no
                        // shape is detected; in every other case it is redrawn in the current
                        // shape.
                        val reshaped: Bitmap? =
                            if (circular && IconShapeRenderer.isSameShape(detectedShape, AdaptiveIconShape.CIRCLE)
                                || !circular && !transparentCenter && IconShapeRenderer.isSameShape(detectedShape, AdaptiveIconShape.SQUARE)
                                || transparentCenter
                                || IconShapeRenderer.isSameShape(detectedShape, AdaptiveIconShape.NONE)
                            ) {
                                null
                            } else {
                                IconShapeRenderer.render(currentShape, source, shapeInfo)
                            }
                        if (reshaped != null) {
                            infoActivity.iconBitmap = reshaped
                        }
                    }
                    // Measures how the icon fills its centre lines and diagonal to choose the scale under the mask
                    val icon = infoActivity.iconBitmap
                    val iconFrameWrapRatio = FloatArray(4)
                    if (icon != null && !icon.isRecycled) {
                        val height = icon.height
                        val width = icon.width
                        var topInset = 0.0
                        var diagonalInset = 0.0
                        var horizontalCount = 0
                        var verticalCount = 0
                        var topEdgeFound = false
                        var diagonalEdgeFound = false
                        // One pass over min(width, height) steps samples three lines: the middle
                        // row, the middle column and the main diagonal from the top-left corner.
                        for (step in 0 until Math.min(width, height)) {
                            val rowPixel = icon.getPixel(step, height / 2)
                            // A pixel counts as filled when it is not fully transparent black and
                            // its alpha is at least 200; a 100-pixel row with 80 such pixels gives
                            // a count of 80.
                            if (rowPixel != 0 && Color.alpha(rowPixel) >= 200) {
                                horizontalCount++
                            }
                            val halfWidth = width / 2
                            val columnPixel = icon.getPixel(halfWidth, step)
                            if (columnPixel != 0 && Color.alpha(columnPixel) >= 200) {
                                verticalCount++
                            }
                            // topInset counts the run of fully transparent pixels at the top of
                            // the middle column, and it stops at the first pixel that is not
                            // transparent or at half the width.
                            if (step < halfWidth) {
                                if (!topEdgeFound && Color.alpha(columnPixel) == 0) {
                                    topInset += 1.0
                                } else {
                                    topEdgeFound = true
                                }
                            }
                            val diagonalPixel = icon.getPixel(step, step)
                            if (diagonalPixel != 0) {
                                Color.alpha(diagonalPixel)
                            }
                            if (step < halfWidth) {
                                if (!diagonalEdgeFound && Color.alpha(diagonalPixel) == 0) {
                                    // Dividing by cos(π/4) multiplies by √2, which turns a
                                    // diagonal step into distance from the corner; if steps 0 to
                                    // 19 are transparent, diagonalInset ends at 19 × 1.414 ≈
                                    // 26.87.
                                    diagonalInset = step / Math.cos(0.7853981633974483)
                                } else {
                                    // Corner colours are sampled only once, on the first step
                                    // where the diagonal reaches a non-transparent pixel.
                                    if (!diagonalEdgeFound) {
                                        // Keep the corner colour when all four corners nearly match
                                        val sampleOffset = if (step + 4 >= width) 0 else 4
                                        val near = step + sampleOffset
                                        // Any exception from getPixel is printed and cornerColor
                                        // keeps its last value.
                                        try {
                                            val topLeft = icon.getPixel(near, near)
                                            val farX = width - step - sampleOffset
                                            val topRight = icon.getPixel(farX, near)
                                            val farY = height - step - sampleOffset
                                            val bottomLeft = icon.getPixel(near, farY)
                                            val bottomRight = icon.getPixel(farX, farY)
                                            val maxRed = Math.max(
                                                Math.max(Color.red(topLeft), Color.red(bottomLeft)),
                                                Math.max(Color.red(topRight), Color.red(bottomRight))
                                            )
                                            val minRed = Math.min(
                                                Math.min(Color.red(topLeft), Color.red(bottomLeft)),
                                                Math.min(Color.red(topRight), Color.red(bottomRight))
                                            )
                                            val maxBlue = Math.max(
                                                Math.max(Color.blue(topLeft), Color.blue(bottomLeft)),
                                                Math.max(Color.blue(topRight), Color.blue(bottomRight))
                                            )
                                            val minBlue = Math.min(
                                                Math.min(Color.blue(topLeft), Color.blue(bottomLeft)),
                                                Math.min(Color.blue(topRight), Color.blue(bottomRight))
                                            )
                                            val maxGreen = Math.max(
                                                Math.max(Color.green(topLeft), Color.green(bottomLeft)),
                                                Math.max(Color.green(topRight), Color.green(bottomRight))
                                            )
                                            val minGreen = Math.min(
                                                Math.min(Color.green(topLeft), Color.green(bottomLeft)),
                                                Math.min(Color.green(topRight), Color.green(bottomRight))
                                            )
                                            // A corner colour is kept only when each channel's
                                            // range over the four corners is at most 5; for
                                            // example, reds of 200, 203, 201 and 204 span 4, so
                                            // that channel passes.
                                            if (Math.abs(maxRed - minRed) <= 5
                                                && Math.abs(maxBlue - minBlue) <= 5
                                                && Math.abs(maxGreen - minGreen) <= 5
                                            ) {
                                                cornerColor = topLeft
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                    diagonalEdgeFound = true
                                }
                            }
                        }
                        // For a 100-pixel width, the diagonal span is 100 × √2 ≈ 141.42, so its
                        // half is 70.71.
                        val diagonalWidth = width / Math.cos(0.7853981633974483)
                        // This compares how far the content reaches from the centre going up and
                        // going along the diagonal; with topInset 10 and diagonalInset 26.87, 50 -
                        // 10 = 40 and 70.71 - 26.87 truncates to 43, a gap of 3, below 4, so slot
                        // 2 becomes 1.
                        if (Math.abs((width / 2 - topInset).toInt() - (diagonalWidth / 2.0 - diagonalInset).toInt()) < 4) {
                            iconFrameWrapRatio[2] = 1.0f
                        } else {
                            iconFrameWrapRatio[2] = -1.0f
                        }
                        val horizontalFill = horizontalCount * 1.0f / width
                        val heightF = height.toFloat()
                        val verticalFill = verticalCount * 1.0f / heightF
                        // Slot 0 is set to 1 only when the row fill and column fill differ by less
                        // than 0.01 and both exceed 0.45; 80 of 100 pixels on each line gives 0.8
                        // and 0.8, which passes.
                        if (Math.abs(horizontalFill - verticalFill) < 0.01f && Math.min(horizontalFill, verticalFill) > 0.45f) {
                            iconFrameWrapRatio[0] = 1.0f
                        } else {
                            iconFrameWrapRatio[0] = -1.0f
                        }
                        // Slot 1 is 1.05 divided by the smaller fill, measured against the height;
                        // with 80 of 100 it is 1.05 / 0.8 = 1.3125, and when slot 2 is 1 it grows
                        // to 1.70625. It is used only when slot 0 is positive, which needs both
                        // counts above zero.
                        iconFrameWrapRatio[1] = 1.05f / (Math.min(verticalCount, horizontalCount) * 1.0f / heightF)
                        val baseRatio = iconFrameWrapRatio[1]
                        if (iconFrameWrapRatio[2] == 1.0f) {
                            iconFrameWrapRatio[1] = baseRatio * 1.3f
                        }
                        // Slot 3 keeps the corner colour, or -1, as a float.
                        iconFrameWrapRatio[3] = cornerColor.toFloat()
                    }
                    // When the icon is null, recycled or failed the fill test, slot 0 is 0 or -1,
                    // and the fixed scale 1.2 is used instead of the measured one.
                    val f = if (iconFrameWrapRatio[0] > 0.0f) iconFrameWrapRatio[1] else 1.2f
                    // Both the icon and the mask are drawn into this same rect, so the mask is
                    // stretched to the icon bitmap's size.
                    val rect = Rect(0, 0, infoActivity.iconBitmap.width, infoActivity.iconBitmap.height)
                    val bitmapDrawable = BitmapDrawable(infoActivity.iconBitmap)
                    bitmapDrawable.bounds = rect
                    val scaledBitmap = Bitmap.createBitmap(
                        infoActivity.iconBitmap.width, infoActivity.iconBitmap.height,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(scaledBitmap)
                    canvas.save()
                    // Scaling around the centre enlarges the icon by f evenly on all sides, so its
                    // middle stays in place while the edges are pushed outside the bitmap.
                    canvas.scale(f, f, (rect.width() / 2).toFloat(), (rect.height() / 2).toFloat())
                    bitmapDrawable.draw(canvas)
                    canvas.restore()
                    val bitmapDrawable2 = BitmapDrawable(infoActivity.resources, decodeResource)
                    bitmapDrawable2.bounds = rect
                    // DST_IN keeps the scaled icon's pixels only where the mask is opaque, and it
                    // scales them by the mask's alpha, so the mask's outline becomes the icon's
                    // outline.
                    bitmapDrawable2.paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_IN))
                    bitmapDrawable2.draw(canvas)
                    // Only iconView shows the masked result; iconBitmap and currentBitmap still
                    // hold the unmasked source for the next mask click.
                    val drawableToBitmap: Bitmap? = DimenUtils.drawableToBitmap(BitmapDrawable(scaledBitmap), infoActivity)
                    infoActivity.iconView.setImageBitmap(drawableToBitmap)
                } else {
                    // Position 2 opens the system image picker, limited to images, and clears any
                    // mask selection the same way positions 0 and 1 do.
                    infoActivity.pickMediaLauncher
                        .launch(
                            PickVisualMediaRequest.Builder()
                                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly).build()
                        )
                    if (holder.selected >= 0) {
                        val lastSelected4 = holder.selected
                        holder.selected = -1
                        infoActivity.adapter.notifyItemChanged(dx + lastSelected4)
                    }
                }
            }
            3 -> {
                val adapter2 = target as QuoteEditAdapter
                val lastSelected5 = adapter2.selectedIndex
                adapter2.selectedIndex = position
                // Unchecking the adapter's radioButton, when it has one, turns off the old choice
                // before the two rows are redrawn.
                adapter2.radioButton?.setChecked(false)
                adapter2.notifyItemChanged(lastSelected5)
                adapter2.notifyItemChanged(adapter2.selectedIndex)
            }
            else -> {
                // Every mode not matched above falls through to here, so its target must be a
                // SortingAdapter whose activity is a DrawerSortingActivity.
                val activity: DrawerSortingActivity = (target as SortingAdapter).activity as DrawerSortingActivity
                if (position == 3) {
                    // When d_2.T(activity) is false and FeatureFlags.allFeaturesUnlocked is false,
                    // the click opens PrimeActivity; otherwise it starts the grid activity with
                    // request code 301.
                    if (!com.bumptech.glide.d_2.T(activity) && !FeatureFlags.allFeaturesUnlocked) {
                        PrimeActivity.launch(activity)
                    } else {
                        activity.startActivityForResult(Intent(activity, DraggableGridViewPagerTestActivity::class.java), 301)
                    }
                } else {
                    // Any other position indexes sortOrder, saves that value through
                    // LauncherPrefs, and then closes the activity, so sortOrder must have an entry
                    // for each shown position except 3.
                    LauncherPrefs.setSecondaryAppsSort(activity.sortOrder[position], activity)
                    activity.finish()
                }
            }
        }
    }
}
