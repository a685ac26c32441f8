/*
 * Builds a themed bitmap for every loaded theme entry that has an icon, using the icon pack the
 * preview activity supplies. load walks ThemePreviewActivity.loadedThemes and stores each result
 * in the item's themedIcon, while resolveIcon picks the drawable. It first tries a per-component
 * icon named by the pack. Failing that, it composes the icon onto a pack background chosen by the
 * icon's color, or else cuts or reshapes it with the pack's masks. The mask path caches an
 * inverted mask and its bounds in ThemeIconPack's shared fields, built by the first call that
 * finds those bounds empty.
 */
package app.holder

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.SparseArray
import appicon.AppIconItem
import com.welrovan.theme.store.ThemePreviewActivity
import com.welrovan.IntComparator
import iconpack.BoundsFinder
import iconpack.IconUtils
import iconpack.ThemeIconPack
import java.util.Collections

/**
 * Holds the preview activity, which supplies the icon pack, theme data, package manager and
 * resources used for every icon.
 */
class ThemeIconLoader(private val activity: ThemePreviewActivity) {

    /**
     * Items without an icon are skipped and keep their current themedIcon. The drawable from
     * resolveIcon, which may be the pack default, is turned into a bitmap with the activity as
     * context.
     */
    fun load() {
        for (item in ThemePreviewActivity.loadedThemes) {
            val icon = item.icon
            if (icon != null) {
                val drawable: Drawable? = resolveIcon(item, icon)
                item.themedIcon = IconUtils.toBitmap(drawable, activity)
            }
        }
    }

    /**
     * Returns a drawable in three stages, stopping at the first that produces one: a named
     * component icon, a composition on a pack background, or the mask-based cut. componentName and
     * packageName must be non-null, and getIconPack must return a ThemeIconPack.
     */
    private fun resolveIcon(item: AppIconItem, icon: Bitmap): Drawable? {
        val activity = activity
        var iconInfo = activity.getIconPack() as ThemeIconPack
        var drawable: Drawable? = null
        val info = item.componentName!!

        // The component's string form is the key into the pack's componentIcons map. A missing map
        // or key leaves iconName null and goes straight to the composed paths.
        val name: String = info.toString()
        val iconItems = iconInfo.componentIcons
        val iconName: String? = if (iconItems != null && iconItems.containsKey(name)) {
            iconInfo.componentIcons!![name]
        } else {
            null
        }
        val themeName = activity.getThemeData().packageName
        if (iconName != null) {
            iconInfo = activity.getIconPack() as ThemeIconPack
            drawable =
                IconUtils.loadThemeDrawable(iconName, themeName!!) ?: try {
                    val res: Resources = activity.packageManager.getResourcesForApplication(iconInfo.packageName)
                    val id = res.getIdentifier(iconName, "drawable", iconInfo.packageName)
                    if (id > 0) {
                        res.getDrawableForDensity(id, activity.resources.displayMetrics.densityDpi)
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    null
                }
            if (drawable != null) {
                return drawable
            }
        }

        iconInfo = activity.getIconPack() as ThemeIconPack
        // From here on, the raw icon wrapped as a drawable is what is returned when a bitmap copy
        // fails.
        drawable = BitmapDrawable(icon)
        val packageName = item.packageName!!
        val background = iconInfo.getIconBack(packageName) as BitmapDrawable?
        val colorBitmapBox = iconInfo.colorBack as BitmapDrawable?
        val wrapBack = iconInfo.colorBacks
        val maskCopy = iconInfo.cutMask as BitmapDrawable?
        var iconRaw: Bitmap? = maskCopy?.bitmap
        val mask = iconInfo.getMask(packageName) as BitmapDrawable?
        val masksWhitelist = iconInfo.masks
        val iconPlatForm = iconInfo.platformIcon
        // isAndroidL is true only when the pack offers no background of any kind: no per-package
        // back, no color back, no colored backs and no platform back.
        val isAndroidL = background == null && colorBitmapBox == null && wrapBack.isNullOrEmpty() &&
            iconInfo.platformIcon?.back == null

        // The compose path runs when the pack has some background and either has no platform icon
        // or has a platform icon with a back. Otherwise control drops to the mask path below.
        if ((iconPlatForm == null || iconPlatForm.back != null) && !isAndroidL) {
            val mutableIcon: Bitmap?
            try {
                // A mutable ARGB_8888 copy is sampled for color and used for mask selection. If
                // the copy fails, the uncomposed icon is returned.
                mutableIcon = icon.copy(Bitmap.Config.ARGB_8888, true)
            } catch (e: Exception) {
                return drawable
            }
            var background2: Bitmap?
            val hasColorBitmapBox: Boolean
            if (!wrapBack.isNullOrEmpty()) {
                // When the pack has colored backs, a color is sampled from the icon. If that
                // sample equals the one value checked here, a second sampling is used instead.
                var pressBackColor = com.bumptech.glide.d_2.vibrantColor(mutableIcon)
                if (pressBackColor == -15584170) {
                    pressBackColor = com.bumptech.glide.d_2.dominantColor(mutableIcon)
                }
                val backColor = pressBackColor or -16777216
                val hsv = FloatArray(3)
                // hsv holds hue in degrees, then saturation and value from 0 to 1. A value of 0.2
                // picks the black back, and saturation 0.1 with value 0.8 picks the white back.
                Color.colorToHSV(backColor, hsv)
                // Choose a colored back by the icon's brightness, saturation and hue
                var backDrawable: Drawable? =
                    if (hsv[2].toDouble() <= 0.25) {
                        iconInfo.colorBacks!!["iconback_black_type_var_shape"]
                    } else if (hsv[1] < 0.2 && hsv[2].toDouble() > 0.75) {
                        iconInfo.colorBacks!!["iconback_white_type_var_shape"]
                    } else {
                        var best: Drawable? = null
                        val hue = hsv[0].toInt()
                        val backs: SparseArray<Drawable> = iconInfo.hueBacks
                        // The hue table is filled once per pack, mapping six hues to the pack's
                        // colored backs and adding the same keys to hueKeys. A back the pack lacks
                        // is stored as null and skipped by the loop below.
                        if (backs.size() == 0) {
                            backs.put(0, iconInfo.colorBacks!!["iconback_red_type_var_shape"])
                            backs.put(60, iconInfo.colorBacks!!["iconback_yellow_type_var_shape"])
                            backs.put(120, iconInfo.colorBacks!!["iconback_green_type_var_shape"])
                            backs.put(180, iconInfo.colorBacks!!["iconback_cyan_type_var_shape"])
                            backs.put(240, iconInfo.colorBacks!!["iconback_blue_type_var_shape"])
                            backs.put(320, iconInfo.colorBacks!!["iconback_purple_type_var_shape"])
                            iconInfo.hueKeys.add(0)
                            iconInfo.hueKeys.add(60)
                            iconInfo.hueKeys.add(120)
                            iconInfo.hueKeys.add(180)
                            iconInfo.hueKeys.add(240)
                            iconInfo.hueKeys.add(320)
                        }
                        // hueKeys is re-sorted in place with a comparator built from this icon's
                        // hue. The first key with a non-null back is taken, so the comparator's
                        // order decides which back wins.
                        Collections.sort(iconInfo.hueKeys, IntComparator(hue, 1))
                        for (index in iconInfo.hueKeys.indices) {
                            best = backs[iconInfo.hueKeys[index]]
                            if (best != null) {
                                break
                            }
                        }
                        best
                    }
                // If nothing matched, white, then black, then the pack's back for an empty package
                // name are tried in that order.
                if (backDrawable == null) {
                    backDrawable = iconInfo.colorBacks!!["iconback_white_type_var_shape"]
                }
                if (backDrawable == null) {
                    backDrawable = iconInfo.colorBacks!!["iconback_black_type_var_shape"]
                }
                if (backDrawable == null) {
                    backDrawable = iconInfo.getIconBack("")
                }
                background2 = (backDrawable as BitmapDrawable).bitmap
                hasColorBitmapBox = false
            } else if (colorBitmapBox != null) {
                hasColorBitmapBox = true
                background2 = colorBitmapBox.bitmap
            } else if (background == null) {
                background2 = null
                hasColorBitmapBox = false
            } else {
                background2 = background.bitmap
                hasColorBitmapBox = false
            }
            // With a mask list, a mask is chosen for this icon's bitmap. Otherwise the per-package
            // mask is used, which may be null.
            var maskCopy2: Bitmap? = if (masksWhitelist.isNullOrEmpty()) {
                mask?.bitmap
            } else {
                (iconInfo.getMaskFor(mutableIcon!!) as BitmapDrawable).bitmap
            }
            var back2: Bitmap? = background2
            // A platform icon replaces the back, mask and cut mask chosen above, setting null
            // wherever the platform icon lacks one.
            if (iconInfo.platformIcon != null) {
                back2 = iconPlatForm?.back?.let { (it as BitmapDrawable).bitmap }
                maskCopy2 = iconPlatForm?.mask?.let { (it as BitmapDrawable).bitmap }
                iconRaw = iconPlatForm?.cutMask?.let { (it as BitmapDrawable).bitmap }
            }
            val iconCopy: Bitmap?
            try {
                iconCopy = mutableIcon!!.copy(Bitmap.Config.ARGB_8888, true)
            } catch (e: Exception) {
                return drawable
            }
            var customIcon: Bitmap?
            try {
                // composeIcon gets the product of scaleFactor and scale as one argument and scale
                // alone as another. Any exception it throws is caught, and the pack default icon
                // is returned instead.
                customIcon = ThemeIconPack.composeIcon(
                    activity,
                    back2,
                    iconCopy,
                    maskCopy2,
                    iconRaw,
                    iconInfo.scaleFactor * iconInfo.scale,
                    iconInfo.scale,
                    hasColorBitmapBox,
                )
            } catch (e: Exception) {
                customIcon = null
            }
            drawable = if (customIcon != null) BitmapDrawable(
                iconInfo.context.resources,
                customIcon
            ) else ThemeIconPack.defaultIcon()
            return drawable
        }

        // With neither a cut mask nor a platform cut mask there is nothing to cut, so the raw icon
        // is redrawn into a bitmap and returned.
        if (maskCopy == null) {
            val platform = iconInfo.platformIcon
            if (platform == null || platform.cutMask == null) {
                val bitmap = IconUtils.toBitmap(drawable, iconInfo.context)
                return BitmapDrawable(iconInfo.context.resources, bitmap)
            }
        }

        var bitmapSrc: Bitmap?
        try {
            // The mask path works on its own mutable copy, and bitmapSrc is later replaced by the
            // cut or reshaped result.
            bitmapSrc = icon.copy(Bitmap.Config.ARGB_8888, true)
        } catch (e: Exception) {
            return drawable
        }
        // bitmapMask is the cut mask that erases pixels, and localBitmap is an overlay drawn over
        // the result. A platform icon with a cut mask supplies both. Otherwise the overlay is a
        // mask chosen from the list for this icon, or else the per-package mask.
        var bitmapMask: Bitmap? = iconRaw
        val localBitmap: Bitmap?
        if (iconPlatForm != null && iconPlatForm.cutMask != null) {
            localBitmap = iconPlatForm.mask?.let { (it as BitmapDrawable).bitmap }
            bitmapMask = (iconPlatForm.cutMask as BitmapDrawable).bitmap
        } else if (masksWhitelist != null && masksWhitelist.size > 0) {
            localBitmap = (iconInfo.getMaskFor(bitmapSrc!!) as BitmapDrawable).bitmap
        } else if (mask == null) {
            localBitmap = null
        } else {
            localBitmap = mask.bitmap
        }

        // With no overlay, the icon is only shrunk and cut. For a 192-pixel icon at scale 0.9,
        // inset is 19, so the icon is drawn into 19..173 on both axes.
        if (localBitmap == null) {
            val srcWidth = bitmapSrc!!.width
            val srcHeight = bitmapSrc.height
            val inset = ((1.0f - iconInfo.scale) * srcWidth).toInt()
            val rectDst = Rect(inset, inset, srcWidth - inset, srcHeight - inset)
            // A missing or recycled cut mask leaves the icon uncut and unscaled.
            if (bitmapMask != null && !bitmapMask.isRecycled) {
                val bitmapWidth = bitmapSrc.width
                val bitmapHeight = bitmapSrc.height
                val bitmapDst = Bitmap.createBitmap(
                    bitmapWidth, bitmapHeight,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmapDst)
                canvas.drawFilter = PaintFlagsDrawFilter(
                    0, 3
                )
                val paint = Paint()
                val rectMask =
                    Rect(0, 0, bitmapMask.width, bitmapMask.height)
                val rectSrc = Rect(0, 0, bitmapWidth, bitmapHeight)
                // Shrink the icon into rectDst, then cut it with the mask
                canvas.drawBitmap(bitmapSrc, rectSrc, rectDst, paint)
                bitmapDst.setHasAlpha(true)
                // DST_OUT erases the result wherever the mask, stretched over the whole bitmap, is
                // opaque. The source copy is then recycled and replaced by the cut result.
                paint.xfermode = PorterDuffXfermode(
                    PorterDuff.Mode.DST_OUT
                )
                canvas.drawBitmap(
                    bitmapMask,
                    rectMask,
                    rectSrc,
                    paint
                )
                if (!bitmapSrc.isRecycled) {
                    bitmapSrc.recycle()
                }
                bitmapSrc = bitmapDst
            }
        } else if (bitmapSrc != null && bitmapMask != null && !bitmapMask.isRecycled) {
            // shapeInfo slot 0 flags matching row and column coverage with a long diagonal, slot 1
            // holds a scale, slot 2 flags a round shape, and slot 3 holds the corner color. All
            // slots stay 0 if the source is recycled.
            val shapeInfo = FloatArray(4)

            if (!bitmapSrc.isRecycled) {
                val height = bitmapSrc.height
                val width = bitmapSrc.width
                // Transparent pixels above the icon in the middle column
                var topGap = 0.0
                // Distance along the diagonal to the first non-transparent pixel
                var dl = 0.0
                var vCount = 0
                var hCount = 0
                var topFlag = false
                var tlFlag = false
                var cornerColor = -1
                // Scan the middle row, the middle column and the diagonal to measure the icon's shape
                for (i in 0 until width) {
                    if (i >= height) {
                        break
                    }
                    val pixH = bitmapSrc.getPixel(i, height / 2)
                    if (pixH != 0 && Color.alpha(pixH) >= 200) {
                        hCount++
                    }
                    val halfWidth = width / 2
                    val pixV = bitmapSrc.getPixel(halfWidth, i)
                    if (pixV != 0 && Color.alpha(pixV) >= 200) {
                        vCount++
                    }
                    if (i < halfWidth) {
                        if (!topFlag && Color.alpha(pixV) == 0) {
                            topGap += 1.0
                        } else {
                            topFlag = true
                        }
                    }
                    val pixD = bitmapSrc.getPixel(i, i)
                    if (i < halfWidth) {
                        if (!tlFlag && Color.alpha(pixD) == 0) {
                            // dl becomes i times √2, the diagonal distance to the current
                            // transparent pixel.
                            dl = i / Math.cos(Math.PI / 4)
                        } else {
                            // At the first visible diagonal pixel, the four corners 4 pixels
                            // inside the edge are compared. If every channel differs by at most 5,
                            // the top-left sample becomes cornerColor; otherwise cornerColor keeps
                            // its initial value.
                            if (!tlFlag) {
                                // Sample the four corners just inside the icon's edge
                                val near = i + 4
                                val pixTL = bitmapSrc.getPixel(near, near)
                                val farX = width - i - 4
                                val pixTR = bitmapSrc.getPixel(farX, near)
                                val farY = height - i - 4
                                val pixBL = bitmapSrc.getPixel(near, farY)
                                val pixBR = bitmapSrc.getPixel(farX, farY)
                                val maxRed = Math.max(
                                    Math.max(Color.red(pixTL), Color.red(pixBL)),
                                    Math.max(Color.red(pixTR), Color.red(pixBR))
                                )
                                val minRed = Math.min(
                                    Math.min(Color.red(pixTL), Color.red(pixBL)),
                                    Math.min(Color.red(pixTR), Color.red(pixBR))
                                )
                                val maxBlue = Math.max(
                                    Math.max(Color.blue(pixTL), Color.blue(pixBL)),
                                    Math.max(Color.blue(pixTR), Color.blue(pixBR))
                                )
                                val minBlue = Math.min(
                                    Math.min(Color.blue(pixTL), Color.blue(pixBL)),
                                    Math.min(Color.blue(pixTR), Color.blue(pixBR))
                                )
                                val maxGreen = Math.max(
                                    Math.max(Color.green(pixTL), Color.green(pixBL)),
                                    Math.max(Color.green(pixTR), Color.green(pixBR))
                                )
                                val minGreen = Math.min(
                                    Math.min(Color.green(pixTL), Color.green(pixBL)),
                                    Math.min(Color.green(pixTR), Color.green(pixBR))
                                )
                                if (Math.abs(maxRed - minRed) <= 5 &&
                                    Math.abs(maxBlue - minBlue) <= 5 &&
                                    Math.abs(maxGreen - minGreen) <= 5) {
                                    cornerColor = pixTL
                                }
                            }
                            tlFlag = true
                        }
                    }
                }

                // Take a 100-pixel circle of radius 40: topGap is 10, so diagCenter is 40. The
                // last transparent diagonal pixel is 21, so dl is about 29.7 and diagAxis about
                // 70.7 - 29.7 = 41.0. The truncated values differ by 1, so the shape is marked
                // round.
                val diagonal = width / Math.cos(Math.PI / 4)
                val diagCenter = width / 2 - topGap
                val diagAxis = diagonal / 2.0 - dl

                if (Math.abs(diagCenter.toInt() - diagAxis.toInt()) < 4) {
                    shapeInfo[2] = 1.0f
                } else {
                    shapeInfo[2] = -1.0f
                }

                // For a square covering 5..95 of a 100-pixel icon, both ratios are 0.9, diagCenter
                // is 45 and diagAxis about 65. Their ratio of about 1.44 sets slot 0 to 1, while
                // the gap of 20 leaves slot 2 at -1.
                val leftRatio = hCount * 1.0f / width
                val heightF = height.toFloat()
                val topRatio = vCount * 1.0f / heightF
                if (Math.abs(leftRatio - topRatio) < 0.01f
                    && Math.min(leftRatio, topRatio) > 0.45f
                    && diagAxis / diagCenter > 1.2f
                ) {
                    shapeInfo[0] = 1.0f
                } else {
                    shapeInfo[0] = -1.0f
                }
                // scale is 1.05 divided by the smaller coverage. vCount 80 and hCount 90 on height
                // 100 give 1.3125, and a round shape raises this by 1.3 to about 1.706.
                val scale = 1.05f / (Math.min(vCount, hCount) * 1.0f / heightF)
                shapeInfo[1] = scale
                if (shapeInfo[2] == 1.0f) {
                    shapeInfo[1] = scale * 1.3f
                }
                shapeInfo[3] = cornerColor.toFloat()
            }
            // This block runs only while the shared maskBounds is empty. The mask is punched out
            // of a white bitmap, which is stored as ThemeIconPack.maskDrawable. The first bound
            // BoundsFinder finds in it is kept.
            if (ThemeIconPack.maskBounds.width() == 0) {
                val mutableBitmap = Bitmap.createBitmap(
                    bitmapMask.width,
                    bitmapMask.height,
                    Bitmap.Config.ARGB_8888
                )
                val canvas2 = Canvas(mutableBitmap)
                canvas2.drawFilter = PaintFlagsDrawFilter(0, 3)
                canvas2.drawColor(Color.WHITE)
                val localPaint = Paint()
                localPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                canvas2.drawBitmap(bitmapMask, 0.0f, 0.0f, localPaint)
                ThemeIconPack.maskDrawable = BitmapDrawable(activity.getResources(), mutableBitmap)

                val maskRect = BoundsFinder.getInstance(activity).findBounds(mutableBitmap)[0]
                ThemeIconPack.maskBounds = maskRect
                // maskRect is the stored object itself, so the one-pixel margin applies to
                // ThemeIconPack.maskBounds.
                maskRect.top--
                maskRect.left--
                maskRect.right++
                maskRect.bottom++
            }
            val maxRatio: Float
            val minRatio: Float
            // Each ratio compares the share of its bitmap the mask bounds cover with the share the
            // icon's own bounds cover. Mask bounds 80 of 100 against icon bounds 60 of 100 give
            // 1.333. If maskBounds is still empty, both ratios are 1.
            if (ThemeIconPack.maskBounds.width() != 0) {
                val iconBounds = BoundsFinder.getInstance(activity).findBounds(bitmapSrc)
                val widthRatio = (ThemeIconPack.maskBounds.width() * 1.0f / bitmapMask.width
                        / (iconBounds[0].width() * 1.0f / bitmapSrc.width))
                val heightRatio = (ThemeIconPack.maskBounds.height() * 1.0f / bitmapMask.height
                        / (iconBounds[0].height() * 1.0f / bitmapSrc.height))
                maxRatio = Math.max(widthRatio, heightRatio)
                minRatio = Math.min(widthRatio, heightRatio)
            } else {
                maxRatio = 1.0f
                minRatio = 1.0f
            }

            val canvas22 = Canvas()
            canvas22.drawFilter = PaintFlagsDrawFilter(0, 3)
            val rect4 = Rect(0, 0, bitmapSrc.width, bitmapSrc.height)
            // Only a shape with slot 0 set that is not marked round takes this branch. The icon is
            // enlarged by the larger ratio about the center, cut with the mask by DST_OUT, and
            // then covered by the overlay stretched over the full bitmap.
            if (shapeInfo[0] > 0.0f && shapeInfo[2] != 1.0f) {
                val maskD = BitmapDrawable(bitmapSrc)
                maskD.setBounds(rect4)

                bitmapSrc = Bitmap.createBitmap(
                    rect4.width(),
                    rect4.height(),
                    Bitmap.Config.ARGB_8888
                )
                canvas22.setBitmap(bitmapSrc)
                canvas22.save()
                canvas22.scale(maxRatio, maxRatio, (rect4.width() / 2).toFloat(), (rect4.height() / 2).toFloat())
                maskD.draw(canvas22)
                canvas22.restore()
                val cutD = BitmapDrawable(bitmapMask)
                cutD.setBounds(rect4)
                cutD.paint.xfermode = PorterDuffXfermode(
                    PorterDuff.Mode.DST_OUT
                )
                cutD.draw(canvas22)
                canvas22.drawBitmap(
                    localBitmap,
                    Rect(0, 0, localBitmap.width, localBitmap.height),
                    rect4,
                    null
                )
            } else {
                // Every other shape is redrawn on a fresh bitmap in this order: the cached
                // inverted mask tinted with cornerColor goes behind, then the icon at 80% of the
                // smaller ratio around the center, then the overlay.
                val maskD2 = BitmapDrawable(bitmapSrc)
                maskD2.setBounds(rect4)

                bitmapSrc = Bitmap.createBitmap(
                    rect4.width(),
                    rect4.height(),
                    Bitmap.Config.ARGB_8888
                )
                canvas22.setBitmap(bitmapSrc)
                canvas22.save()
                val maskDrawable = ThemeIconPack.maskDrawable
                if (maskDrawable != null) {
                    // Fill the area outside the icon with the sampled corner color
                    maskDrawable.setBounds(rect4)
                    // The color filter and xfermode are set on the shared cached drawable, so they
                    // stay on it for later calls.
                    ThemeIconPack.maskDrawable!!.setColorFilter(shapeInfo[3].toInt(), PorterDuff.Mode.SRC_ATOP)
                    ThemeIconPack.maskDrawable!!.paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
                    ThemeIconPack.maskDrawable!!.draw(canvas22)
                }

                // A minRatio of 1.333 draws the icon at about 1.067 of its size, and a minRatio of
                // 1 shrinks it to 0.8.
                val shrinkScale = minRatio * 0.8f
                canvas22.scale(shrinkScale, shrinkScale, (rect4.width() / 2).toFloat(), (rect4
                        .height() / 2).toFloat())
                maskD2.draw(canvas22)
                canvas22.restore()

                canvas22.drawBitmap(
                    localBitmap,
                    Rect(0, 0, localBitmap.width, localBitmap.height),
                    rect4,
                    null
                )
            }
        }
        // bitmapSrc is null only if the earlier copy returned null, and then the pack default icon
        // is returned.
        if (bitmapSrc != null) {
            return BitmapDrawable(
                iconInfo.context.resources,
                bitmapSrc
            )
        } else {
            return ThemeIconPack.defaultIcon()
        }
    }
}
