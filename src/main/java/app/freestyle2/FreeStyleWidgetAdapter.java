/*
 * Supplies the slot views of a freestyle widget, where each slot index gets either an app icon
 * view or an add placeholder. Slot positions come from the Point2F list given to the first
 * constructor or from the FreeStyleItemBean given to the second. When the bean is present, it also
 * supplies the background, icon back, mask and add images as files beside its background path.
 * getItem finds the app assigned to a slot in appList, matches it to a ShortcutInfo2 by component,
 * and composes its icon over a back image through a mask. The back image, mask, measured mask
 * bounds and offsets are cached in fields by the first icon that builds them, so later icons reuse
 * that size and shape; mode, set to 1 by switchToShowMode, picks the item layout and size.
 */
package app.freestyle2;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midelor.freestyle.bean.FreeStyleItemBean;
import com.midelor.freestyle.util.FreeStyleAppInfo;
import com.t.launcher.cool.R;

import app.media.picker.PhotoPickerHelper;
import app.pinyin.ShortcutInfo2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FreeStyleWidgetAdapter extends BaseItemAdapter implements GridAdapter {
    /**
     * Static canvas shared by every instance; since setBitmap rebinds it, drawing on it is done
     * inside a block synchronized on the canvas itself.
     */
    public static final Canvas sharedCanvas = new Canvas();
    /**
     * Slot count reported by getItemCount; each constructor overwrites the default of 13 with the
     * size of its position list.
     */
    public int itemCount;
    /**
     * offsetX and offsetY hold the fractional shift of the measured mask region's center from the
     * bitmap center; for example, a center at 60 in a 100 px wide mask gives 0.1.
     */
    public float offsetX;
    public float offsetY;
    /**
     * Point2F slot positions read by getCirclePoint when no itemBean is set.
     */
    public ArrayList items;
    /**
     * Drawable resource used by hideView; 0 means none, which lets the bean background or
     * invisibility apply.
     */
    public int backgroundRes;
    /**
     * Returned by getMaxItems; stays -1 when the bean constructor is used.
     */
    public int focusIndex;
    public boolean showLabels;
    /**
     * A zero width marks the bounds as not yet measured, which triggers measurement from the mask
     * on the next composed icon.
     */
    public Rect iconBounds;

    /**
     * List-based setup: itemCount becomes items.size() and itemBean stays null, so positions are
     * read from items.
     */
    public FreeStyleWidgetAdapter(Context context, ArrayList items, int backgroundRes, int focusIndex) {
        super(context);
        this.itemCount = 13;
        this.focusIndex = -1;
        this.itemBean = null;
        this.maskLoaded = false;
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        this.iconBounds = new Rect();
        
        this.items = items;
        this.itemCount = items.size();
        this.backgroundRes = backgroundRes;
        this.focusIndex = focusIndex;
    }

    /**
     * When non-null, the bean takes precedence for positions, the background and the icon image
     * files.
     */
    public FreeStyleItemBean itemBean = null;
    /**
     * Set after the first attempt to read the mask and back files, so the files are not read again
     * even when they were missing.
     */
    public boolean maskLoaded;
    /**
     * Bean-based setup: itemCount becomes the number of bean positions and backgroundRes stays 0,
     * so hideView uses the bean background.
     */
    public FreeStyleWidgetAdapter(Context context, FreeStyleItemBean itemBean) {
        super(context);
        this.itemCount = 13;
        this.focusIndex = -1;
        this.itemBean = null;
        this.maskLoaded = false;
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        this.iconBounds = new Rect();

        itemCount = itemBean.getPositions().size();
        this.itemBean = itemBean;
    }
    /**
     * shapeBack and shapeMask are cached images scaled to the first composed icon's size; the mask
     * is drawn with DST_OUT, so its opaque pixels erase.
     */
    public Bitmap shapeBack;
    public Bitmap shapeMask;

    @Override
    public final void setItems(List items) {
        // Stores the FreeStyleAppInfo list that getItem searches by position.
        this.appList = items;
    }

    @Override
    public final int getCellCount() {
        return this.cellCount;
    }

    @Override
    public final void hideView(ImageView view) {
        // A resource background wins first, then the bean's background file, and otherwise the
        // view is hidden; if the bean file does not exist, visibility is left unchanged.
        if (this.backgroundRes != 0) {
            view.setImageResource(this.backgroundRes);
        } else if(itemBean != null && !TextUtils.isEmpty(itemBean.getBgPath())){
            FreeStyleItemBean itemBean = this.itemBean;
            // This icon_url value selects the bundled freestyle_v drawable instead of decoding the
            // file.
            if(TextUtils.equals(itemBean.getIcon_url(), "freestyle_default_v")){
                view.setImageResource(R.drawable.freestyle_v);
                view.setVisibility(View.VISIBLE);
            } else {
                File file = new File(itemBean.getBgPath());
                if (file.exists()) {
                    view.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                    view.setVisibility(View.VISIBLE);
                }
            }
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    public final int getMaxItems() {
        // Returns focusIndex unchanged, which is -1 with the bean constructor.
        return this.focusIndex;
    }

    @Override
    public final Point2F getCirclePoint(int position) {
        // Bean positions are PointF, so a new Point2F is built for each call; otherwise the stored
        // Point2F element itself is returned.
        if(itemBean != null){
            PointF point = (PointF) itemBean.getPositions().get(position);
            Point2F point2F = new Point2F();
            point2F.x = point.x;
            point2F.y = point.y;
            return point2F;
        }

        return (Point2F) this.items.get(position);
    }

    @Override
    public final void switchToShowMode() {
        // Mode 1 makes getItem use the show-model layout and the app_icon_size dimension.
        this.mode = 1;
    }

    @Override
    public final View getItem(int i) {
        // The item width is one eighth of widgetSize in mode 0 and app_icon_size in mode 1; any
        // other mode leaves it at 0.
        int size = 0;
        switch(this.mode) {
        case 0:
            size = this.widgetSize / 8;
            break;
        case 1:
            Resources resources = this.context.getResources();
            size = resources.getDimensionPixelSize(R.dimen.app_icon_size);
            break;
        }
        
        // The first FreeStyleAppInfo whose position equals the slot index is used; a slot with no
        // match falls through to the add placeholder below.
        Iterator it = this.appList.iterator();
        while (it.hasNext()) {
            FreeStyleAppInfo appInfo = (FreeStyleAppInfo) it.next();
            if (appInfo.position == i) {
                ComponentName component = appInfo.componentName;
                // Linear search for the shortcut with the same component; if none matches, no view
                // is returned for this slot at all.
                Iterator shortcutIterator = this.shortcuts.iterator();
                ShortcutInfo2 shortcutInfo2;
                while (true) {
                    if (!shortcutIterator.hasNext()) {
                        shortcutInfo2 = null;
                        break;
                    }
                    shortcutInfo2 = (ShortcutInfo2) shortcutIterator.next();
                    if (shortcutInfo2.componentName.equals(component)) {
                        break;
                    }
                }
                if (shortcutInfo2 == null) {
                    return null;
                }
                View viewItem = null;
                switch(this.mode) {
                case 0:
                    viewItem = View.inflate(this.context, R.layout.freestyle_widget_shapetemplate_app_item_editmodle, null);
                    break;
                case 1:
                    viewItem = View.inflate(this.context, R.layout.freestyle_widget_shapetemplate_app_item_showmodel, null);
                    break;
                }
                ImageView icon = (ImageView) viewItem.findViewById(R.id.icon);
                TextView title = (TextView) viewItem.findViewById(R.id.title);
                Context context = this.context;

                // Starts as the shortcut's raw icon and is replaced by the composed bitmap, or by
                // null when no back image is usable.
                Bitmap iconBackBitmap = shortcutInfo2.icon;
                if(itemBean != null && iconBackBitmap != null){
                    // Only done once per adapter: it reads <name>_iconmask.png and
                    // <name>_iconback.png from the directory of the bean's background path, and
                    // each is scaled to this icon's size.
                    if(shapeMask == null && !maskLoaded){
                        File file = new File(itemBean.getBgPath());
                        File iconMaskFile = new File(file.getParentFile(), itemBean.getName() + "_iconmask.png");
                        if(iconMaskFile.exists()){
                            shapeMask = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(iconMaskFile.getAbsolutePath()), iconBackBitmap.getWidth(), iconBackBitmap.getHeight(), false);
                            // Paints white on the shared canvas and erases it with the mask,
                            // giving an image that stays opaque only where the mask is
                            // transparent; flags 5 are ANTI_ALIAS_FLAG plus DITHER_FLAG.
                            synchronized(FreeStyleWidgetAdapter.sharedCanvas) {
                                Bitmap bitmap = Bitmap.createBitmap(iconBackBitmap.getWidth(), iconBackBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                                (FreeStyleWidgetAdapter.sharedCanvas).setBitmap(bitmap);
                                Paint paint = new Paint(5);
                                (FreeStyleWidgetAdapter.sharedCanvas).drawColor(Color.WHITE);
                                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                                (FreeStyleWidgetAdapter.sharedCanvas).drawBitmap(shapeMask, 0.0f, 0.0f, paint);
                                new BitmapDrawable(bitmap);
                            }

                        }
                        File shapeBack = new File(file.getParentFile(), new StringBuilder().append(itemBean.getName()).append("_iconback.png").toString());
                        if (shapeBack.exists()) {
                            this.shapeBack = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(shapeBack.getAbsolutePath()), iconBackBitmap.getWidth(), iconBackBitmap.getHeight(), false);
                        }
                        maskLoaded = true;
                    }
                }
                // Fallbacks when no file was found: a fully transparent back and the bundled
                // freestyle_shape_q_mask, both at icon size.
                if (this.shapeBack == null && iconBackBitmap != null) {
                    this.shapeBack = Bitmap.createBitmap(iconBackBitmap.getWidth(), iconBackBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                }
                if (this.shapeMask == null && iconBackBitmap != null) {
                    this.shapeMask = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.freestyle_shape_q_mask), iconBackBitmap.getWidth(), iconBackBitmap.getHeight(), false);
                }
                Bitmap back = shapeBack;
                Bitmap mask = shapeMask;
                // A missing or recycled back image, or a recycled icon, yields a null icon in the
                // view.
                if (back != null && !back.isRecycled()) {
                    if (iconBackBitmap == null || iconBackBitmap.isRecycled()) {
                        iconBackBitmap = null;
                    } else {
                        int width = iconBackBitmap.getWidth();
                        int height = iconBackBitmap.getHeight();
                        Bitmap.Config config = Bitmap.Config.ARGB_8888;
                        Bitmap result = Bitmap.createBitmap(width, height, config);
                        // First measurement: the mask is inverted as above, and the first Rect
                        // from BitmapBoundsFinder.measureBounds for that image is taken and grown
                        // by 1 px on each side.
                        if (iconBounds.width() == 0 && mask != null) {
                            Bitmap maskShape = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), config);
                            Canvas maskCanvas = new Canvas(maskShape);
                            maskCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                            maskCanvas.drawColor(Color.WHITE);
                            Paint paint = new Paint();
                            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                            maskCanvas.drawBitmap(mask, 0.0f, 0.0f, paint);
                            iconBounds = BitmapBoundsFinder.getInstance(context).measureBounds(maskShape)[0];
                            iconBounds.top--;
                            iconBounds.left--;
                            iconBounds.right++;
                            iconBounds.bottom++;

                            // For example, mask height 100 with bounds top 20 and height 50 gives
                            // (25 + 20) / 100 - 0.5 = -0.05.
                            offsetY = ((iconBounds.height() >> 1) + iconBounds.top) * 1.0f / mask.getHeight() - 0.5f;
                            offsetX = ((iconBounds.width() >> 1) + iconBounds.left) * 1.0f / mask.getWidth() - 0.5f;
                        }
                        float iconScale;
                        int skipMask;
                        // Without bounds or a mask, the icon is drawn at 0.8 through the mask.
                        // Otherwise the scale is the larger of two ratios, each being the fraction
                        // of the mask the bounds cover divided by the fraction of the icon its own
                        // measured bounds cover, with the icon side capped at instance.size. For
                        // example, width 80/100 against 90/100 gives about 0.889.
                        if (iconBounds.width() == 0 || mask == null) {
                            iconScale = 0.8f;
                            skipMask = 0;
                        } else {
                            BitmapBoundsFinder instance = BitmapBoundsFinder.getInstance(context);
                            Rect[] rects = instance.measureBounds(iconBackBitmap);
                            float widthRatio = ((iconBounds.width() * 1.0f) / mask.getWidth()) / ((rects[0].width() * 1.0f) / Math.min(instance.size, iconBackBitmap.getWidth()));
                            iconScale = Math.max(widthRatio, ((iconBounds.height() * 1.0f) / mask.getHeight()) / ((rects[0].height() * 1.0f) / Math.min(instance.size, iconBackBitmap.getHeight())));
                            // Slot 0 flags a square-like icon, slot 1 is an inverse fill ratio,
                            // slot 2 flags a round outline and slot 3 is the corner color; only
                            // slot 0 decides the outcome below, and it stays 0 for a recycled
                            // icon.
                            float[] shapeInfo = new float[4];
                            // probe the middle row, middle column and diagonal to guess the icon's own shape
                            if (!iconBackBitmap.isRecycled()) {
                                int iconHeight = iconBackBitmap.getHeight();
                                int iconWidth = iconBackBitmap.getWidth();
                                double topInset = 0.0d;
                                double diagonalInset = 0.0d;
                                int rowCount = 0;
                                int columnCount = 0;
                                int topFound = 0;
                                int diagonalFound = 0;
                                int cornerColor = -1;
                                // Walks pos up to the smaller side, counting pixels with alpha of
                                // at least 200 on the middle row and middle column. In the upper
                                // half it also counts the transparent pixels at the top of the
                                // column and notes the first non-transparent diagonal pixel.
                                for (int pos = 0; pos < iconWidth && pos < iconHeight; pos++) {
                                    int rowPixel = iconBackBitmap.getPixel(pos, iconHeight / 2);
                                    if (rowPixel != 0 && Color.alpha(rowPixel) >= 200) {
                                        rowCount++;
                                    }
                                    int centerX = iconWidth / 2;
                                    int columnPixel = iconBackBitmap.getPixel(centerX, pos);
                                    if (columnPixel != 0 && Color.alpha(columnPixel) >= 200) {
                                        columnCount++;
                                    }
                                    if (pos < centerX) {
                                        if (topFound == 0 && Color.alpha(columnPixel) == 0) {
                                            topInset += 1.0d;
                                        } else {
                                            topFound = 1;
                                        }
                                    }
                                    int diagonalPixel = iconBackBitmap.getPixel(pos, pos);
                                    if (diagonalPixel != 0) {
                                        Color.alpha(diagonalPixel);
                                    }
                                    if (pos < centerX) {
                                        if (diagonalFound == 0 && Color.alpha(diagonalPixel) == 0) {
                                            // Distance from the corner to (pos, pos) along the
                                            // diagonal, which is pos times the square root of 2
                                            // because the angle is pi/4.
                                            diagonalInset = pos / Math.cos(0.7853981633974483);
                                        } else {
                                            if (diagonalFound == 0) {
                                                // the four corners share one color when the icon has a plain background
                                                int step = pos + 4 > iconWidth ? 0 : 4;
                                                int near = pos + step;
                                                int topLeft = iconBackBitmap.getPixel(near, near);
                                                int farX = iconWidth - pos - step;
                                                int topRight = iconBackBitmap.getPixel(farX, near);
                                                int farY = iconHeight - pos - step;
                                                int bottomLeft = iconBackBitmap.getPixel(near, farY);
                                                int bottomRight = iconBackBitmap.getPixel(farX, farY);
                                                int maxRed = Math.max(Math.max(Color.red(topLeft), Color.red(bottomLeft)), Math.max(Color.red(topRight), Color.red(bottomRight)));
                                                int minRed = Math.min(Math.min(Color.red(topLeft), Color.red(bottomLeft)), Math.min(Color.red(topRight), Color.red(bottomRight)));
                                                int maxBlue = Math.max(Math.max(Color.blue(topLeft), Color.blue(bottomLeft)), Math.max(Color.blue(topRight), Color.blue(bottomRight)));
                                                int minBlue = Math.min(Math.min(Color.blue(topLeft), Color.blue(bottomLeft)), Math.min(Color.blue(topRight), Color.blue(bottomRight)));
                                                int maxGreen = Math.max(Math.max(Color.green(topLeft), Color.green(bottomLeft)), Math.max(Color.green(topRight), Color.green(bottomRight)));
                                                int minGreen = Math.min(Math.min(Color.green(topLeft), Color.green(bottomLeft)), Math.min(Color.green(topRight), Color.green(bottomRight)));
                                                if (Math.abs(maxRed - minRed) <= 5 && Math.abs(maxBlue - minBlue) <= 5 && Math.abs(maxGreen - minGreen) <= 5) {
                                                    cornerColor = topLeft;
                                                }
                                            }
                                            diagonalFound = 1;
                                        }
                                    }
                                }
                                // Compares the center-to-edge distance up the middle column with
                                // the one along the diagonal. For a 100 px circle both are about
                                // 50, so the round flag is 1, while a full square gives 50 against
                                // about 70.7, so the flag is -1.
                                double diagonal = iconWidth / Math.cos(0.7853981633974483);
                                if (Math.abs((int) (iconWidth / 2 - topInset) - (int) (diagonal / 2.0d - diagonalInset)) < 4) {
                                    shapeInfo[2] = 1.0f;
                                } else {
                                    shapeInfo[2] = -1.0f;
                                }
                                float rowRatio = (rowCount * 1.0f) / iconWidth;
                                float heightF = iconHeight;
                                float columnRatio = (columnCount * 1.0f) / heightF;
                                // The icon counts as square-like when the row and column fill
                                // ratios agree within 0.01 and both exceed 0.45; for example, 90
                                // of 100 on each gives 0.9 and 0.9.
                                if (Math.abs(rowRatio - columnRatio) < 0.01f && Math.min(rowRatio, columnRatio) > 0.45f) {
                                    shapeInfo[0] = 1.0f;
                                } else {
                                    shapeInfo[0] = -1.0f;
                                }
                                shapeInfo[1] = 1.0f / ((Math.min(columnCount, rowCount) * 1.0f) / heightF);
                                if (shapeInfo[2] == 1.0f) {
                                    shapeInfo[1] = shapeInfo[1] * 1.3f;
                                }
                                shapeInfo[3] = cornerColor;
                            }
                            // Icons that are not square-like are shrunk by a further 0.8, and the
                            // mask is not cut into them.
                            if (shapeInfo[0] != 1.0f) {
                                iconScale *= 0.8f;
                                skipMask = 1;
                            } else {
                                skipMask = 0;
                            }
                        }
                        Canvas canvas = new Canvas(result);
                        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                        Paint paint2 = new Paint();
                        int backWidth = back.getWidth();
                        int backHeight = back.getHeight();
                        int scaledWidth = (int) Math.ceil(iconBackBitmap.getWidth() * iconScale);
                        int scaledHeight = (int) Math.ceil(iconBackBitmap.getHeight() * iconScale);
                        Rect backSrc = new Rect(0, 0, backWidth, backHeight);
                        Rect backDst = new Rect(0, 0, width, height);
                        // The edge is 0 because the width is multiplied by 0.0, so iconDst covers
                        // the whole icon area.
                        int edge = (int) ((iconBackBitmap.getWidth() * 0.0f) / 2.0f);
                        Rect iconDst = new Rect(edge, edge, iconBackBitmap.getWidth() - edge, iconBackBitmap.getHeight() - edge);
                        int reducedWidth = (int) (iconBackBitmap.getWidth() * 0.8f);
                        int reducedHeight = (int) (iconBackBitmap.getHeight() * 0.8f);
                        // A centered box at 80 % of the icon; for width 100 it runs from 10 to 90.
                        Rect reducedDst = new Rect((width - reducedWidth) / 2, (height - reducedHeight) / 2, (reducedWidth + width) / 2, (reducedHeight + height) / 2);
                        int shiftY;
                        int shiftX;
                        if (mask != null) {
                            // Offsets apply only with a mask and are rounded up; offsetY -0.05 at
                            // height 100 gives ceil(-5.0) = -5.
                            shiftY = (int) Math.ceil(height * offsetY);
                            shiftX = (int) Math.ceil(width * offsetX);
                        } else {
                            shiftY = 0;
                            shiftX = 0;
                        }
                        // A box of the scaled size whose right and bottom edges are centered plus
                        // the shift; its left and top come from PhotoPickerHelper.subDivAddInt
                        // called with the same size, scaled size, 2 and shift.
                        Rect maskedDst = new Rect(PhotoPickerHelper.subDivAddInt(width, scaledWidth, 2, shiftX), PhotoPickerHelper.subDivAddInt(height, scaledHeight, 2, shiftY), (scaledWidth + width) / 2 + shiftX, (scaledHeight + height) / 2 + shiftY);

                        // The back image is stretched to fill the whole result before the icon is
                        // drawn over it.
                        canvas.drawBitmap(back, backSrc, backDst, paint2);
                        paint2.setColorFilter(null);

                        Bitmap maskedIcon;
                        // The icon is drawn scaled into maskedDst, and then, unless skipMask is
                        // set, the mask stretched to the icon size erases the area outside the
                        // shape.
                        if (mask != null && !mask.isRecycled()) {
                            int iconWidth = iconBackBitmap.getWidth();
                            int iconHeight = iconBackBitmap.getHeight();
                            maskedIcon = Bitmap.createBitmap(iconWidth, iconHeight, Bitmap.Config.ARGB_8888);
                            Canvas maskedCanvas = new Canvas(maskedIcon);
                            maskedCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                            Paint maskPaint = new Paint();
                            int maskWidth = mask.getWidth();
                            int maskHeight = mask.getHeight();
                            maskedCanvas.drawBitmap(iconBackBitmap, new Rect(0, 0, iconWidth, iconHeight), maskedDst, maskPaint);
                            if (skipMask == 0) {
                                Rect maskSrc = new Rect(0, 0, maskWidth, maskHeight);
                                maskedIcon.setHasAlpha(true);
                                maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                                maskedCanvas.drawBitmap(mask, maskSrc, new Rect(0, 0, iconWidth, iconHeight), maskPaint);
                            }
                        } else {
                            maskedIcon = iconBackBitmap;
                        }
                        // A masked icon fills the whole area, while an unmasked one, whether the
                        // mask was skipped or missing, is drawn into the centered 80 % box.
                        if (mask != null && skipMask == 0) {
                            canvas.drawBitmap(maskedIcon, null, iconDst, paint2);
                        } else {
                            canvas.drawBitmap(maskedIcon, iconDst, reducedDst, paint2);
                        }
                        iconBackBitmap = result;
                    }
                } else {
                    iconBackBitmap = null;
                }
                icon.setImageBitmap(iconBackBitmap);
                viewItem.setOnTouchListener(this.touchListener);
                // With labels off, the title view is removed from layout rather than left empty.
                if (showLabels) {
                    title.setText(shortcutInfo2.title);
                } else {
                    title.setVisibility(View.GONE);
                }
                // The view is tagged with the app's component, and its id is the slot index.
                viewItem.setTag(component);
                viewItem.setScaleY(this.scale);
                viewItem.setScaleX(this.scale);
                // The width is the mode-dependent size, and the height is WRAP_CONTENT (-2).
                viewItem.setLayoutParams(new ViewGroup.LayoutParams(size, -2));
                viewItem.setOnClickListener(this.clickListener);
                viewItem.setId(i);
                return viewItem;
            }
        }
        // No app is assigned to this slot, so an add placeholder is built; with a bean,
        // <name>_iconadd.png is used when present.
        View viewItem = View.inflate(this.context, R.layout.freestyle_widget_additem, null);
        if (itemBean != null) {
            File file = new File(itemBean.getBgPath());
            File file2 = new File(file.getParentFile(), new StringBuilder().append(itemBean.getName()).append("_iconadd.png").toString());
            if (file2.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(file2.getAbsolutePath());
                if (bitmap != null) {
                    ((ImageView)viewItem).setImageBitmap(bitmap);
                }
            } else {
                // Without the add image the square shrinks to 80 %, for example 100 px to 80 px,
                // truncated to an int by the compound assignment.
                size *= 0.8f;
            }
        }
        viewItem.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        viewItem.setOnClickListener(this.clickListener);
        viewItem.setId(i);
        viewItem.setScaleX(this.scale);
        viewItem.setScaleY(this.scale);
        return viewItem;
    }

    @Override
    public final int getItemCount() {
        return this.itemCount;
    }

    @Override
    public final void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }
}
