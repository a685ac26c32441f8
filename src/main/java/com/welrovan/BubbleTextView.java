/*
 * Launcher icon view: a TextView that shows an item's icon as a compound drawable, either above
 * the label or at its start, and binds it from app, shortcut or section records. The apply*
 * methods build a drawable from the record's bitmap, set the text and tag, then call
 * startIconLoad, which posts an icon-cache load when the record still needsIcon. accept, the
 * IconBindable callback, rebinds only if the view still carries that same record, and it clears
 * pendingTask. Touch and focus changes build an outlined snapshot in pressBitmap and report it to
 * the parent CellLayout through updatePressedParent. draw adds a two-pass label shadow, and the
 * all-apps variant looks up its themed normal and pressed icons once, then keeps them in fields.
 */
package com.welrovan;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.d_2;
import com.bumptech.glide.manager.CheckLongPressHelper;
import com.t.launcher.cool.R;
import com.welrovan.graphics.BitmapTrimmer;
import com.welrovan.graphics.GraphicsHelper;
import launcher.prefs.LauncherPrefs;
import app.click.TaggedHolder;
import app.launcher.util.FileUtils;
import model.AppInfoItem;

public class BubbleTextView extends TextView
        implements IconBindable {
    public static int defaultColor = -16535553;
    /**
     * When true, onFinishInflate turns the label shadow on even if Launcher.showLabelsFlag is
     * false.
     */
    public static boolean forceLabels;
    /** The label colour of the icon theme in use (white until a theme sets one). */
    public static int themeLabelColor = -1;
    /**
     * Last alpha forwarded by onSetAlpha. It starts at -1, outside the 0..255 range, so the first
     * call always differs and is passed on.
     */
    public int alpha;
    /**
     * Unpressed icon of the all-apps button. drawableStateChanged looks it up on first use and
     * reuses it afterwards; the pressed lookup also falls back to it.
     */
    public Drawable allAppsDrawable;
    /**
     * The background as it was at construction. draw paints it under the shadowed text, it gets
     * this view as its callback while attached, and drawableStateChanged keeps its state in step
     * with press and focus.
     */
    public final Drawable background;
    public final CheckLongPressHelper pressHelper;
    public Drawable icon;
    public int iconSize;
    /**
     * Pair for a posted icon load: first is the Runnable and second its Handler. startIconLoad
     * removes it before posting another, so at most one load is tracked per view.
     */
    public TaggedHolder pendingTask;
    public boolean initialized;
    public boolean isAllApps;

    /**
     * Set by setFrame whenever the frame moves or resizes. draw reads it to resize the background
     * once and then resets it.
     */
    public boolean boundsChanged;
    /**
     * Single OutlineHelper shared by every instance; the constructor creates it on first use.
     */
    public final OutlineHelper outlineHelper;
    /**
     * Rectangle reused by createSnapshot as its clip, so a snapshot needs no new Rect.
     */
    public final Rect drawingRect;
    public final int focusColor;
    public final int[] location;
    /**
     * Whether the view was pressed at the last ACTION_DOWN. drawableStateChanged skips its parent
     * update while this is already true.
     */
    public boolean pressedState;
    public final Resources resources;
    public boolean shadowEnabled;
    public final int shadowColor;
    /**
     * Canvas reused for every snapshot. createSnapshot binds a new bitmap to it and unbinds it
     * afterwards.
     */
    public final Canvas tempCanvas;
    /**
     * From attribute index 5 of the styled attributes. When true, the icon goes at the start of
     * the label; otherwise it goes above.
     */
    public final boolean useStartIcon;
    public Drawable pressedAllAppsDrawable;
    /**
     * Outlined snapshot of the icon area. While it is non-null, updatePressedParent makes this
     * view the CellLayout's pressedIcon.
     */
    public Bitmap pressBitmap;
    public final int outlineColor;
    /**
     * Last colour given to setTextColor. setTextVisible(true) restores it after the label has been
     * made transparent.
     */
    public int textColor;
    /**
     * Holds the last argument of setTextVisible, so it is true while the label is painted in
     * textColor.
     */
    public boolean labelHidden;
    /**
     * When true, the non-pressed branch of drawableStateChanged keeps the current pressBitmap
     * instead of dropping it.
     */
    public boolean pendingClear;
    /** The on-screen shake (DispatchRunnable kind 21) ran since the icon came on screen. */
    public boolean shakeStarted;
    public final int hoverColor;

    public BubbleTextView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    /**
     * Rebinds only when the loaded record is the very object in the tag (identity check), so a
     * load for a record this view no longer shows is ignored. AppInfo uses icon style 2 and is
     * sized by getIconInset(2) times iconSize; for example, an inset of 0.8 with iconSize 100
     * gives 80-pixel square bounds.
     */
    @Override
    public final void accept(ItemInfo2 itemInfo22) {
        if (getTag() == itemInfo22) {
            pendingTask = null;
            if (itemInfo22 instanceof AppInfo) {
                AppInfo appInfo = (AppInfo) itemInfo22;
                Bitmap bitmap = appInfo.iconBitmap;
                FastBitmapDrawable drawable = LauncherConfig.createIconDrawable(2, getContext(), bitmap);
                setIconDrawable(drawable, (int) (LauncherConfig.getIconInset(2, getContext()) * LauncherConfig.iconSize));
                setText(appInfo.title);
                // super.setTag bypasses this class's setTag, so no ItemInfoChecker is posted for
                // the rebind.
                super.setTag(appInfo);
                // Posts another load if the rebound record still needsIcon, and otherwise just
                // clears any pending one.
                startIconLoad();
            } else if (itemInfo22 instanceof ItemInfo) {
                applyShortcutInfo((ItemInfo) itemInfo22,
                        LauncherAppState.getInstance(getContext()).iconCache);
            } else if (itemInfo22 instanceof AppInfoItem) {
                applySectionInfo((AppInfoItem) itemInfo22);
            }
        }
    }

    /**
     * Puts the icon above the label and spaces it by half the difference between cell height and
     * text size. For example, 120 and 40 give a padding of 40 pixels.
     */
    public final void applyAppInfo(AppInfo appInfo) {
        final Bitmap bitmap = appInfo.iconBitmap;
        final DeviceProfile deviceProfile = (DeviceProfile) LauncherAppState.getInstance(getContext()).dispatcher.target;
        Drawable fastBitmapDrawable = LauncherConfig.createIconDrawable(5, getContext(), bitmap);
        setCompoundDrawables(null, fastBitmapDrawable, null, null);
        setCompoundDrawablePadding((int) ((deviceProfile.allAppsCellHeightPx - deviceProfile.allAppsIconTextSizePx) / 2f));
        setText(appInfo.title);
        // Goes through the overriding setTag, so the record is also queued for checking on the
        // loader thread.
        setTag(appInfo);
        startIconLoad();
    }

    public final void applySectionInfo(AppInfoItem sectionInfo) {
        Bitmap bitmap = sectionInfo.bitmap;
        FastBitmapDrawable drawable = new FastBitmapDrawable(bitmap);
        drawable.setFilterBitmap(true);
        drawable.setBounds(0, 0, LauncherConfig.iconSize, LauncherConfig.iconHeight);

        // setIconDrawable applies a square size from the widget_section_icon_size dimension and
        // places the icon according to useStartIcon.
        setIconDrawable(drawable, (int) (getResources().getDimension(R.dimen.widget_section_icon_size)));
        setText(sectionInfo.title);
        setTextColor(getResources().getColor(R.color.widgets_view_section_text_color));
        // With no description, the view keeps whatever content description it already had.
        if (sectionInfo.description != null) {
            setContentDescription(sectionInfo.description);
        }
        super.setTag(sectionInfo);

        startIconLoad();
    }

    /**
     * Picks icon style 3 for container -101, 1 for container -100 and 4 for any other container.
     * For a multi-cell item in container -100, it then edits the drawable's bounds and padding to
     * fit the span. It sets the tag before applyLayoutPadding because that method reads the tag's
     * spans.
     */
    public final void applyShortcutInfo(ItemInfo info, IconCache iconCache) {
        final Bitmap bitmap = info.getIcon(iconCache);
        final DeviceProfile deviceProfile = (DeviceProfile) LauncherAppState.getInstance(getContext()).dispatcher.target;
        FastBitmapDrawable itemDrawable;
        if (info.container == -101L) {
            itemDrawable = LauncherConfig.createIconDrawable(3, getContext(), bitmap);
        } else if (info.container == -100L) {
            itemDrawable = LauncherConfig.createIconDrawable(1, getContext(), bitmap);
        } else {
            itemDrawable = LauncherConfig.createIconDrawable(4, getContext(), bitmap);
        }

        // Widget-like desktop items spanning several cells get their icon stretched over the span
        if (info.container == -100L && (info.spanX > 1 || info.spanY > 1)) {
            // Drawable.getBounds returns the drawable's own rectangle, so every edit to rect below
            // resizes the icon directly.
            Rect rect = itemDrawable.getBounds();
            // Starts from the profile's padding; when hosted by a Launcher with a workspace, uses
            // that workspace's padding plus its pagePadding instead.
            Rect cellPadding = deviceProfile.getWorkspacePadding(1);
            if (getContext() instanceof Launcher) {
                Workspace workspace = ((Launcher) getContext()).workspace;
                if (workspace != null) {
                    cellPadding.left = workspace.getPaddingLeft() + workspace.pagePadding.left;
                    cellPadding.top = workspace.getPaddingTop() + workspace.pagePadding.top;
                    cellPadding.right = workspace.getPaddingRight() + workspace.pagePadding.right;
                    cellPadding.bottom = workspace.getPaddingBottom() + workspace.pagePadding.bottom;
                }
            }
            // Truncated quotient of the usable size by the desired cell size. For example, (1080 -
            // 40 - 40) / 250 gives 4, and that value is then added to the icon's extent.
            int cellWidth = (int) ((deviceProfile.availableWidthPx - cellPadding.left - cellPadding.right)
                    / deviceProfile.desiredWorkspaceCellWidthPx);
            int cellHeight = (int) ((deviceProfile.availableHeightPx - cellPadding.top - cellPadding.bottom)
                    / deviceProfile.desiredWorkspaceCellHeightPx);

            // Width of the bounds before they are edited; the trim margins below are measured from
            // it.
            int elementBoundW = rect.width();
            Rect padding = itemDrawable.paddingRect;
            // 2x1 span: the target box is the current width plus cellWidth by the current height.
            // The bitmap's width-to-height ratio decides whether it fits by height or by width.
            if (info.spanX == 2 && info.spanY == 1) {
                int cellWidthPadding = rect.width() + cellWidth;
                int cellHeightPadding = rect.height();

                float aspectRatio = (float) bitmap.getWidth() / bitmap.getHeight();
                // Bitmap narrower than the box: fit to box height from the origin. For example, a
                // 100x100 bitmap in a 204x200 box has ratio 1 < 1.02, so the bounds become
                // 0,0,200,200.
                if (!(aspectRatio >= (float) cellWidthPadding / cellHeightPadding)) {
                    int scaledWidth = (int) ((float) cellHeightPadding / bitmap.getHeight() * bitmap.getWidth());
                    rect.left = 0;
                    rect.right = scaledWidth;
                    rect.top = 0;
                    rect.bottom = cellHeightPadding;

                    // Trim padding applies only when trimScale is above 0.5 and not exactly 1. For
                    // example, trimScale 0.8 with a 200-pixel original width gives a margin of 20,
                    // and the horizontal offset is 20 times the aspect ratio.
                    float trimScale = BitmapTrimmer.trimScale;
                    if (trimScale > 0.5f && trimScale != 1.0f) {
                        int margin = (int) ((1.0f - trimScale) * elementBoundW / 2f);
                        int offsetH = (int) (margin * aspectRatio);
                        padding.set(offsetH, margin, offsetH, margin);
                    }
                } else {
                    // Bitmap at least as wide as the box: fit to box width and align to the box
                    // bottom, leaving left unchanged. For example, a 200x100 bitmap in a 204x200
                    // box gives a height of 102, top 98, bottom 200 and right 204.
                    int scaledHeight = (int) ((float) cellWidthPadding / bitmap.getWidth() * bitmap.getHeight());
                    rect.top = cellHeightPadding - scaledHeight;
                    rect.bottom = rect.top + scaledHeight;
                    rect.right = cellWidthPadding;

                    float trimScale = BitmapTrimmer.trimScale;
                    if (trimScale > 0.5f && trimScale != 1.0f) {
                        // Margin includes an extra 0.05 of scale. For example, trimScale 0.8,
                        // width 200 and ratio 2 give margin 25 and offset 12.5; the cast makes the
                        // top padding 12*2 - 25 = -1.
                        int margin = (int) ((1.0f - trimScale + 0.05f) * elementBoundW / 2f);
                        float offsetH = margin / aspectRatio;
                        padding.set(margin, (int) offsetH * 2 - margin, margin, margin);
                    }
                }
            } else if (info.spanX == 1 && info.spanY == 2) {
                int cellWidthPadding = rect.width();
                int cellHeightPadding = rect.height() + cellHeight;

                float aspectRatio = (float) bitmap.getWidth() / bitmap.getHeight();
                if (!(aspectRatio >= (float) cellWidthPadding / cellHeightPadding)) {
                    int scaledWidth = (int) ((float) cellHeightPadding / bitmap.getHeight() * bitmap.getWidth());
                    rect.left = 0;
                    rect.right = scaledWidth;
                    rect.top = 0;
                    rect.bottom = cellHeightPadding;

                    float trimScale = BitmapTrimmer.trimScale;
                    if (trimScale > 0.5f && trimScale != 1.0f) {
                        // Symmetric trim: margin on the left and right, and margin divided by the
                        // aspect ratio on the top and bottom.
                        int margin = (int) ((1.0f - trimScale + 0.05f) * elementBoundW / 2f);
                        int offsetH = (int) (margin / aspectRatio);
                        padding.set(margin, offsetH, margin, offsetH);
                    }
                } else {
                    int scaledHeight = (int) ((float) cellWidthPadding / bitmap.getWidth() * bitmap.getHeight());
                    rect.top = cellHeightPadding - scaledHeight;
                    rect.bottom = rect.top + scaledHeight;
                    rect.right = cellWidthPadding;

                    float trimScale = BitmapTrimmer.trimScale;
                    if (trimScale > 0.5f && trimScale != 1.0f) {
                        int margin = (int) ((1.0f - trimScale + 0.05f) * elementBoundW / 2f);
                        float offsetH = margin / aspectRatio;
                        padding.set(margin, (int) offsetH * 2 - margin, margin, margin);
                    }
                }
            } else {
                // Any other span: a square whose side is the smaller of the widened and heightened
                // extents, aligned to the bottom of the heightened box. For example, a 200x200
                // rect with 4 and 5 gives side 204, top 1, bottom 205 and right 204.
                int cellWidthPadding = Math.min(rect.width() + cellWidth, rect.height() + cellHeight);
                int cellHeightPadding = rect.height() + cellHeight;

                if (cellWidthPadding < cellHeightPadding) {
                    rect.top = cellHeightPadding - cellWidthPadding;
                    rect.bottom = rect.top + cellWidthPadding;
                } else {
                    rect.bottom = cellWidthPadding;
                }
                rect.right = cellWidthPadding;

                float trimScale = BitmapTrimmer.trimScale;
                if (trimScale > 0.5f && trimScale != 1.0f) {
                    int margin = (int) ((1.0f - trimScale) * elementBoundW / 2f);
                    padding.set(margin, margin, margin, margin);
                }
            }
        }
        setCompoundDrawables(null, itemDrawable, null, null);
        // Reads the top drawable back into icon so that setIconScale later resizes this same
        // drawable.
        icon = getCompoundDrawables()[1];
        setTag(info);
        applyLayoutPadding(deviceProfile);
        setText(info.title);
        startIconLoad();
    }

    /**
     * The caller's style index idx selects both the drawable and its inset, so one record can be
     * drawn at different sizes.
     */
    public final void applyShortcutInfoWithSize(ItemInfo info, IconCache iconCache, int idx) {
        final Bitmap bitmap = info.getIcon(iconCache);
        final DeviceProfile deviceProfile = (DeviceProfile) LauncherAppState.getInstance(getContext()).dispatcher.target;
        FastBitmapDrawable itemDrawable = LauncherConfig.createIconDrawable(idx, getContext(), bitmap);
        setIconDrawable(itemDrawable, (int) (LauncherConfig.getIconInset(idx, getContext()) * LauncherConfig.iconSize));
        applyLayoutPadding(deviceProfile);
        setText(info.title);
        setTag(info);
        startIconLoad();
    }

    /**
     * Renders the view into a bitmap enlarged by the outline helper's shadowPadding, clipped to
     * the icon area above the label, then has the outline drawn around it. If an ARGB_8888 bitmap
     * throws an Exception, it retries with RGB_565; an Error such as OutOfMemoryError leaves the
     * bitmap null.
     */
    public final Bitmap createSnapshot(Canvas output, int paressed, int unpressed) {
        int additionSize = outlineHelper.shadowPadding;
        Bitmap bitmap = null;
        int paddingTop = 0;

        try {
            try {
                bitmap = Bitmap.createBitmap(getWidth() + additionSize, getHeight() + additionSize, Bitmap.Config.ARGB_8888);
            } catch (Exception e) {
                bitmap = Bitmap.createBitmap(getWidth() + additionSize, getHeight() + additionSize, Bitmap.Config.RGB_565);
            }
        } catch (Error e2) {
        }

        output.setBitmap(bitmap);
        Rect clip = drawingRect;
        getDrawingRect(clip);

        try {
            paddingTop = getExtendedPaddingTop();
        } catch (Exception e3) {
        }

        // Clip bottom is the extended top padding minus 3 plus the first line's top. For example,
        // a padding of 80 with the line at 0 keeps rows 0 to 77, which is the icon only.
        clip.bottom = (paddingTop - 3) + getLayout().getLineTop(0);
        output.save();
        // Scales about the centre of the enlarged bitmap and shifts by half the extra size. For
        // example, a padding of 12 leaves 6 pixels on every side for the outline.
        output.scale(getScaleX(), getScaleY(), (float) ((getWidth() + additionSize) / 2), (float) ((getHeight() + additionSize) / 2));
        output.translate((float) (-getScrollX() + additionSize / 2), (float) (-getScrollY() + additionSize / 2));
        output.clipRect(clip);
        draw(output);
        output.restore();
        try {
            // If drawing the outline fails, the plain snapshot is still returned.
            outlineHelper.drawOutline(bitmap, output, unpressed, paressed, 2);
        } catch (Error | Exception e4) {
        }
        // Unbinds the bitmap so the shared canvas does not keep the last snapshot referenced.
        output.setBitmap(null);
        return bitmap;
    }

    @Override
    public final void cancelLongPress() {
        super.cancelLongPress();
        // Also drops the helper's posted long-press check, so a cancelled press cannot fire a
        // long-press later.
        pressHelper.cancelLongPress();
    }

    /**
     * Applies the two-pass label shadow only while shadows are enabled and the paint colour is -1,
     * which is opaque white as an ARGB int; any other colour draws once with no extra work. The
     * background is drawn first, offset by the scroll position.
     */
    @Override
    public final void draw(Canvas canvas) {
        if (shadowEnabled && getPaint().getColor() == -1) {
            Drawable bg = background;
            if (bg != null) {
                int scrollX = getScrollX();
                int scrollY = getScrollY();
                if (boundsChanged) {
                    // Resizes the background to the view only after setFrame reported a change.
                    bg.setBounds(0, 0, getRight() - getLeft(), getBottom() - getTop());
                    boundsChanged = false;
                }
                // With no scroll offset, the background is drawn without translating the canvas.
                if ((scrollX | scrollY) == 0) {
                    bg.draw(canvas);
                } else {
                    canvas.translate((float) scrollX, (float) scrollY);
                    bg.draw(canvas);
                    canvas.translate((float) (-scrollX), (float) (-scrollY));
                }
            }
            // A transparent label, as set by setTextVisible(false), is drawn without any shadow so
            // it leaves no visible trace.
            if (getCurrentTextColor() == getResources().getColor(android.R.color.transparent)) {
                getPaint().clearShadowLayer();
                super.draw(canvas);
                return;
            }
            // First pass draws the whole view with a wide, offset shadow. The second pass redraws
            // only below the extended top padding, which is the label area, with a tight centred
            // shadow.
            getPaint().setShadowLayer(4f, 0f, 2f, -587202560);
            super.draw(canvas);
            // save and restore keep the label clip from affecting later drawing on this canvas.
            canvas.save();
            int paddingTop;
            try {
                paddingTop = getExtendedPaddingTop();
            } catch (Exception e2) {
                paddingTop = 0;
            }
            canvas.clipRect((float) getScrollX(), (float) (getScrollY() + paddingTop), (float) (getScrollX() + getWidth()), (float) (getScrollY() + getHeight()), Region.Op.INTERSECT);
            getPaint().setShadowLayer(1.75f, 0f, 0f, -872415232);
            super.draw(canvas);
            canvas.restore();
            return;
        }
        super.draw(canvas);
    }

    @Override
    public final void drawableStateChanged() {
        Drawable drawable;
        // While pressed, the parent is told about the snapshot only on the first state change
        // after a non-pressed ACTION_DOWN. The all-apps button also swaps in its pressed icon,
        // which is computed once and cached in pressedAllAppsDrawable.
        if (isPressed()) {
            if (!pressedState) {
                updatePressedParent();
            }
            if (isAllApps) {
                if (pressedAllAppsDrawable == null) {
                    String tintedPkg = LauncherPrefs.getThemePackageNameOrDefault(getContext());
                    String tintedPath = LauncherPrefs.getThemeFileName(getContext());
                    // A theme folder may provide its own "all apps" icon
                    if (d_2.isPackageInstalled(getContext(), tintedPkg) || TextUtils.isEmpty(tintedPath)) {
                        drawable = null;
                    } else {
                        // Looks for allapps_pressed.png in the theme directory first and then
                        // under external storage, handing any found drawable to
                        // LauncherConfig.cacheDrawable with key 3.
                        final String allappBg = LauncherPrefs.themeDirectory + tintedPath + "/allapps_pressed.png";
                        if (FileUtils.fileExists(allappBg)) {
                            drawable = new BitmapDrawable(allappBg);
                            LauncherConfig.cacheDrawable(getContext(), 3, drawable);
                        } else {
                            final String allappCustomBg = LauncherApplication.getExternalStoragePath() + tintedPath + "/allapps_pressed.png";
                            if (FileUtils.fileExists(allappCustomBg)) {
                                drawable = new BitmapDrawable(allappCustomBg);
                                LauncherConfig.cacheDrawable(getContext(), 3, drawable);
                            } else {
                                // With no pressed file, the unpressed icon is used; on a first
                                // press that icon may still be null, which leads to the built-in
                                // choice below.
                                drawable = allAppsDrawable;
                            }
                        }
                    }

                    // Picks a built-in resource by theme package name. The plain and the androidL
                    // choices are tinted through GraphicsHelper when useThemedIcons is set.
                    if (drawable == null) {
                        if (TextUtils.equals(tintedPkg, "com.t.launcher.androidN_1")) {
                            drawable = getContext().getResources().getDrawable(R.drawable.round_allapps);
                        } else if (TextUtils.equals(tintedPkg, "com.t.launcher.androidL")) {
                            drawable = getContext().getResources().getDrawable(R.drawable.ic_allapps_pressed);
                            if (LauncherConfig.useThemedIcons) {
                                drawable = new BitmapDrawable(GraphicsHelper.getInstance(getContext()).applyTint("", drawable));
                            }
                        } else if (TextUtils.equals(tintedPkg, "com.t.launcher.androidS8")
                                || TextUtils.equals(tintedPkg, "com.t.launcher.androidS8.unity")) {
                            drawable = getContext().getResources().getDrawable(R.drawable.s8_theme_ic_allapps);
                        } else {
                            drawable = getContext().getResources().getDrawable(R.drawable.ic_allapps_pressed);
                            if (LauncherConfig.useThemedIcons) {
                                drawable = new BitmapDrawable(GraphicsHelper.getInstance(getContext()).applyTint("", drawable));
                            }
                        }
                        LauncherConfig.cacheDrawable(getContext(), 3, drawable);
                    }
                    pressedAllAppsDrawable = drawable;
                }
                drawable = pressedAllAppsDrawable;
                setCompoundDrawables(null, drawable, null, null);
            }
        } else {
            // shouldClear records whether there was no snapshot before this change. For example,
            // on release with pendingClear false and no focus, the snapshot is dropped,
            // shouldReset becomes true, and the parent clears its pressedIcon.
            boolean shouldClear = this.pressBitmap == null;
            if (!pendingClear) {
                pressBitmap = null;
            }
            if (isFocused()) {
                // createSnapshot reads the text layout, so a focused view with no layout yet just
                // has no snapshot.
                if (getLayout() == null) {
                    pressBitmap = null;
                } else {
                    // Focus highlight uses the hover and focus colours and is reported to the
                    // parent immediately.
                    pressBitmap = createSnapshot(tempCanvas, hoverColor, focusColor);
                }
                pendingClear = false;
                updatePressedParent();
            }
            boolean shouldReset = pressBitmap == null;
            if (!shouldClear && shouldReset) {
                updatePressedParent();
            }
            // Unpressed all-apps icon follows the same lookup with allapps.png. A missing file
            // goes straight to the built-in choice, and the result is cached in allAppsDrawable.
            if (isAllApps) {
                String tintedPath;
                if (allAppsDrawable == null) {
                    String tintedPkg = LauncherPrefs.getThemePackageNameOrDefault(getContext());
                    tintedPath = LauncherPrefs.getThemeFileName(getContext());

                    if (d_2.isPackageInstalled(getContext(), tintedPkg) || TextUtils.isEmpty(tintedPath)) {
                        drawable = null;
                    } else {
                        final String allappBg = LauncherPrefs.themeDirectory + tintedPath + "/allapps.png";
                        if (FileUtils.fileExists(allappBg)) {
                            drawable = new BitmapDrawable(allappBg);
                            LauncherConfig.cacheDrawable(getContext(), 3, drawable);
                        } else {
                            final String allappCustomBg = LauncherApplication.getExternalStoragePath() + tintedPath + "/allapps.png";
                            if (FileUtils.fileExists(allappCustomBg)) {
                                drawable = new BitmapDrawable(allappCustomBg);
                                LauncherConfig.cacheDrawable(getContext(), 3, drawable);
                            } else {
                                drawable = null;
                            }
                        }
                    }

                    if (drawable == null) {
                        if (TextUtils.equals(tintedPkg, "com.t.launcher.androidN_1")) {
                            drawable = getContext().getResources().getDrawable(R.drawable.round_allapps);
                        } else if (TextUtils.equals(tintedPkg, "com.t.launcher.androidL")) {
                            drawable = getContext().getResources().getDrawable(R.drawable.ic_allapps_pressed);
                            if (LauncherConfig.useThemedIcons) {
                                drawable = new BitmapDrawable(GraphicsHelper.getInstance(getContext()).applyTint("", drawable));
                            }
                        } else if (TextUtils.equals(tintedPkg, "com.t.launcher.androidS8")
                                || TextUtils.equals(tintedPkg, "com.t.launcher.androidS8.unity")) {
                            drawable = getContext().getResources().getDrawable(R.drawable.s8_theme_ic_allapps);
                        } else {
                            drawable = getContext().getResources().getDrawable(R.drawable.ic_allapps_pressed);
                            if (LauncherConfig.useThemedIcons) {
                                drawable = new BitmapDrawable(GraphicsHelper.getInstance(getContext()).applyTint("", drawable));
                            }
                        }
                        LauncherConfig.cacheDrawable(getContext(), 3, drawable);
                    }
                    allAppsDrawable = drawable;
                }
                drawable = allAppsDrawable;
                setCompoundDrawables(null, drawable, null, null);
            }
        }
        Drawable drawable2 = background;
        // Keeps a stateful background, such as a selector, in step with press and focus.
        if (drawable2 != null && drawable2.isStateful()) {
            drawable2.setState(getDrawableState());
        }
        super.drawableStateChanged();
    }

    /**
     * Acts only when the parent is a ShortcutAndWidgetContainer whose own parent is a CellLayout.
     * It sets that layout's pressedIcon to this view when a snapshot exists, or to null otherwise,
     * and redraws both the old and the new pressed icon.
     */
    public final void updatePressedParent() {
        if (getParent() != null && getParent() instanceof ShortcutAndWidgetContainer) {
            View parentView = (ShortcutAndWidgetContainer) getParent();
            if (parentView != null) {
                CellLayout cellLayout = (CellLayout) parentView.getParent();
                BubbleTextView pressed = pressBitmap != null ? this : null;
                // Swap the cell layout's pressed icon and redraw both the old and the new one
                BubbleTextView previous = cellLayout.pressedIcon;
                cellLayout.pressedIcon = pressed;
                if (previous != null) {
                    cellLayout.invalidateIcon(previous);
                }
                BubbleTextView current = cellLayout.pressedIcon;
                if (current != null) {
                    cellLayout.invalidateIcon(current);
                }
            }
        }
    }

    /**
     * Label spacing is zero when the profile hides text. For records spanning 2 in either
     * direction, it starts from the top drawable's bounds.top, which applyShortcutInfo may have
     * pushed down. For example, top 98 with cell height 120 and text size 40 gives 98 + (int)(80 /
     * 2.1) = 136.
     */
    public final void applyLayoutPadding(DeviceProfile deviceProfile) {
        int drawablePadding = 0;
        if (!deviceProfile.iconHideText) {
            // The cast requires the tag to be an ItemInfo2 or null.
            ItemInfo2 itemInfo2 = (ItemInfo2) getTag();
            if (itemInfo2 != null && (itemInfo2.spanX == 2 || itemInfo2.spanY == 2)
                    && getCompoundDrawables()[1] != null) {
                drawablePadding = getCompoundDrawables()[1].getBounds().top;
            }
            drawablePadding += (int) ((deviceProfile.allAppsCellHeightPx - deviceProfile.allAppsIconTextSizePx) / 2.1f);
        }
        setCompoundDrawablePadding(drawablePadding);
    }

    /**
     * A size of -1 keeps the drawable's existing bounds; any other size makes them a square of
     * that side. setCompoundDrawables uses those bounds as they are, which is why they are set
     * before placement.
     */
    public final void setIconDrawable(Drawable drawable, int iconSize) {
        icon = drawable;
        if (iconSize != -1) {
            drawable.setBounds(0, 0, iconSize, iconSize);
        }
        if (useStartIcon) {
            // Under RTL, the start position is the right side, hence the relative variant.
            if (LauncherConfig.isRtl) {
                setCompoundDrawablesRelative(this.icon, null, null, null);
            } else {
                setCompoundDrawables(this.icon, null, null, null);
            }
        } else {
            setCompoundDrawables(null, icon, null, null);
        }
    }

    /**
     * Reserves the icon slot with a transparent placeholder of iconSize times the scale; for
     * example, 100 times 0.5 gives a 50-pixel square. It then recomputes label spacing when the
     * app state is available.
     */
    public final void applyIconScale(float iconScale) {
        setIconDrawable(new ColorDrawable(0), (int) (LauncherConfig.iconSize * iconScale));
        LauncherAppState appState = LauncherAppState.getInstance(getContext());
        if (appState != null) {
            applyLayoutPadding((DeviceProfile) appState.dispatcher.target);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (background != null) {
            // Lets the background's invalidations reach this view while attached; detaching clears
            // the callback so the background no longer holds the view.
            background.setCallback(this);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (background != null) {
            background.setCallback(null);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        final DeviceProfile deviceProfile = (DeviceProfile) LauncherAppState.getInstance(getContext()).dispatcher.target;
        // A label text size of 0, or the hide-label preference, hides the label and turns the
        // shadow off; its colour is kept for setTextVisible(true) (the dock's labels show then).
        textColor = LauncherPrefs.getIconLabelColor(getContext());
        if (deviceProfile.labelTextSize != 0.0f) {
            if (PreferenceManager.getDefaultSharedPreferences(getContext())
                    .getBoolean("pref_desktop_hide_icon_label", false)) {
                setTextVisible(false);
                setShadowEnabled(false);
            } else {
                // Label size is given in scaled pixels, so it follows the user's font scale.
                setTextSize(TypedValue.COMPLEX_UNIT_SP, deviceProfile.labelTextSize);
                setTextColor(LauncherPrefs.getIconLabelColor(getContext()));
                setShadowEnabled(forceLabels || Launcher.showLabelsFlag);
                if (deviceProfile.typeface != null) {
                    setTypeface(deviceProfile.typeface, deviceProfile.typefaceStyle);
                }
            }
        } else {
            setTextVisible(false);
            setShadowEnabled(false);
        }
        // Base icon size read later by setIconScale, which multiplies it by screen density.
        iconSize = deviceProfile.allAppsIconSizePx;
    }

    @Override
    public final boolean onSetAlpha(int alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            super.onSetAlpha(alpha);
        }
        return true;
    }

    /**
     * Clears the paint's shadow, including the one set in the constructor, so a disabled view
     * draws without any. An enabled view has it re-applied on every draw pass.
     */
    public final void setShadowEnabled(boolean enabled) {
        shadowEnabled = enabled;
        getPaint().clearShadowLayer();
        invalidate();
    }

    @Override
    public final void setTag(Object tag) {
        if (tag != null) {
            ItemInfo2 info = (ItemInfo2) tag;
            // Keep the caller's stack trace so the item can be checked on the worker thread
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            LauncherModel.runOnLoaderThread(new ItemInfoChecker(info.id, info, stackTrace));
        }
        super.setTag(tag);
    }

    @Override
    public final void setTextColor(int color) {
        // Remembers the colour so that hiding and re-showing the label restores it.
        textColor = color;
        super.setTextColor(color);
    }

    public final void setTextVisible(boolean flag) {
        // Changes only the painted colour and not textColor, so setTextVisible(true) brings back
        // the last colour set.
        super.setTextColor(flag ? textColor : resources.getColor(android.R.color.transparent));
        labelHidden = flag;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        int action = event.getAction();
        if (action != 0) {
            if (action == 1 || action == 3) {
                if (!isPressed()) {
                    pressBitmap = null;
                }
                pressHelper.cancelLongPress();
            }
        } else {
            if (pressBitmap == null) {
                pressBitmap = createSnapshot(tempCanvas, outlineColor, shadowColor);
            }
            if (isPressed()) {
                pressedState = true;
                updatePressedParent();
            } else {
                pressedState = false;
            }
            pressHelper.postCheckForLongPress();
        }
        return result;
    }

    @Override
    public final boolean setFrame(int left, int top, int right, int bottom) {
        if (getLeft() != left || getRight() != right || getTop() != top || getBottom() != bottom) {
            boundsChanged = true;
        }
        return super.setFrame(left, top, right, bottom);
    }

    @Override
    public final boolean verifyDrawable(Drawable who) {
        // Counts the stored background as this view's own drawable, so its scheduled redraws are
        // accepted.
        return who == background || super.verifyDrawable(who);
    }

    public final void setIconScale(float scale) {
        // Side length is iconSize times density times scale. For example, 48 at density 2.0 and
        // scale 1.0 gives a 96-pixel square; before onFinishInflate, iconSize is 0. Nothing
        // happens without an icon.
        int size = (int) (iconSize * getResources().getDisplayMetrics().density * scale);
        if (icon != null) {
            icon.setBounds(0, 0, size, size);
            if (useStartIcon) {
                if (LauncherConfig.isRtl) {
                    setCompoundDrawablesRelative(this.icon, null, null, null);
                } else {
                    setCompoundDrawables(this.icon, null, null, null);
                }
            } else {
                setCompoundDrawables(null, icon, null, null);
            }
        }
    }

    public final void startIconLoad() {
        // Removes any earlier posted load from its Handler first, so a stale result cannot arrive
        // after the view is rebound.
        if (pendingTask != null) {
            ((Handler) pendingTask.second).removeCallbacks((Runnable) pendingTask.first);
            pendingTask = null;
        }
        // Posts a load only for AppInfo, ItemInfo or AppInfoItem tags whose needsIcon is set, and
        // keeps the returned pair for later cancellation.
        if (getTag() instanceof AppInfo) {
            AppInfo itemInfo2 = (AppInfo) getTag();
            if (itemInfo2.needsIcon) {
                pendingTask = LauncherAppState.getInstance(getContext()).iconCache.postIconLoad(this, itemInfo2);
                return;
            }
            return;
        }
        if (getTag() instanceof ItemInfo) {
            ItemInfo itemInfo = (ItemInfo) getTag();
            if (itemInfo.needsIcon) {
                pendingTask = LauncherAppState.getInstance(getContext()).iconCache.postIconLoad(this, itemInfo);
                return;
            }
            return;
        }
        if (getTag() instanceof AppInfoItem) {
            AppInfoItem itemInfo = (AppInfoItem) getTag();
            if (itemInfo.needsIcon) {
                pendingTask = LauncherAppState.getInstance(getContext()).iconCache.postIconLoad(this, itemInfo);
            }
        }
    }

    /**
     * Reads useStartIcon, captures the background, and shares one OutlineHelper. It uses the
     * outline colour for the focus, shadow and hover colours, and sets the same wide shadow that
     * the first draw pass uses.
     */
    public BubbleTextView(Context context, AttributeSet attr, int defaultStyle) {
        super(context, attr, defaultStyle);
        alpha = -1;
        tempCanvas = new Canvas();
        drawingRect = new Rect();
        shadowEnabled = true;
        resources = getResources();
        location = new int[2];
        initialized = false;

        final TypedArray typedArray = context.obtainStyledAttributes(attr, R$styleable.BUBBLE_TEXT_VIEW_ATTRS, defaultStyle, 0);
        useStartIcon = typedArray.getBoolean(5, false);
        // Recycles the attribute array right after the one value is read, as TypedArray requires.
        typedArray.recycle();
        pressHelper = new CheckLongPressHelper(this);
        background = getBackground();
        Context viewContext = getContext();
        if (OutlineHelper.instance == null) {
            OutlineHelper.instance = new OutlineHelper(viewContext);
        }
        outlineHelper = OutlineHelper.instance;
        outlineColor = getContext().getResources().getColor(R.color.outline_color);
        focusColor = shadowColor = outlineColor;
        hoverColor = shadowColor;
        setShadowLayer(4f, 0f, 2f, -587202560);
    }
}
