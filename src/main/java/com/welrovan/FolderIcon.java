/*
 * Folder icon view for the launcher workspace: each static inflate method builds the view from a
 * layout, sizes its preview from the device profile and icon-scale prefs, and binds a matching
 * Folder to the same FolderInfo. It registers itself as that FolderInfo's listener so content and
 * title changes come back through the override callbacks. Drawing delegates to a cached
 * AnimatedCell preview style picked from prefs, or to up to four preview ImageViews. The icon also
 * accepts drops, animates them in, and can switch to an expanded in-place grid placed on the
 * workspace. Most instance methods assume mFolderInfo, mFolder and mLauncher were already set by
 * one of the inflate methods.
 */
package com.welrovan;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.t.launcher.cool.R;
import com.t.launcher.folder.FolderExpandBgBean;
import com.welrovan.graphics.BitmapTrimmer;

import launcher.prefs.LauncherPrefs;
import app.service.PrefsStore;
import app.dispatch.DispatchRunnable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Preview padding and offset are written by applyPreviewPadding and applyPreviewOffset from the
 * icon shape pref; mFolder, mFolderInfo and mLauncher are wired by the inflate methods and read by
 * nearly every instance method.
 */
public class FolderIcon extends FrameLayout implements ItemListener {
    public int mPreviewPadding = 5;
    public int mPreviewOffset = 0;
    public FolderInfo mFolderInfo;
    public ActivityHost mLauncher;
    public Folder mFolder;
    public BubbleTextView mFolderName;
    public FolderExpandLayout mExpandLayout;
    public AnimatedCell mPreviewStyle;
    /**
     * Built by each inflate method right after the Folder is bound.
     */
    public FolderRingAnimator mDropTarget = null;
    /**
     * Static, so one value is shared by every folder icon; onSaveInstanceState sets it back to
     * true.
     */
    public static boolean sRestoreFlag = true;
    /**
     * Holds items whose drop animation is still running; animateAddItem appends to it.
     */
    public final ArrayList mAnimatingViews = new ArrayList<>();
    /**
     * When false, onTouchEvent plays the release animation on touch up or cancel.
     */
    public boolean mAnimationEnabled = true;
    public final com.bumptech.glide.manager.CheckLongPressHelper mLongPressHelper = new com.bumptech.glide.manager.CheckLongPressHelper(this);
    public PreviewLayout mPreviewMetrics = new PreviewLayout(this);
    public ImageView mPreviewBackground;
    /**
     * Created lazily and then reused, so removeCallbacks in onTouchEvent can find the copy posted
     * by an earlier touch.
     */
    private DispatchRunnable mAnimUpRunnable;

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds a workspace folder icon bound to a Launcher. The preview background is made square:
     * its width is folderIconSizePx times the container's icon scale, e.g. 120 px at scale 0.9
     * gives 108, and the height copies that.
     */
    public static FolderIcon inflateFolderIcon(Launcher launcher, ViewGroup group, FolderInfo folderInfo) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(R.layout.folder_icon, group, false);
        icon.setClipToPadding(false);
        icon.mFolderName = (BubbleTextView) icon.findViewById(R.id.folder_icon_name);
        icon.mFolderName.setText(folderInfo.title);
        icon.mPreviewBackground = (ImageView) icon.findViewById(R.id.preview_background);
        DeviceProfile activateDeviceProfile = (DeviceProfile) LauncherAppState.getInstance(launcher).dispatcher.target;
        MarginLayoutParams layoutParams = (MarginLayoutParams) icon.mPreviewBackground.getLayoutParams();
        // The scale applies only while the launcher has icon scaling turned on; otherwise the
        // preview and the name stay at 1.
        float iconScaleAdjustment = launcher.iconScaleEnabled ? getPreviewScale((int) folderInfo.container, launcher) : 1;
        layoutParams.width = (int) (((float) activateDeviceProfile.folderIconSizePx) * iconScaleAdjustment);
        layoutParams.height = layoutParams.width;
        icon.setTag(folderInfo);
        icon.setOnClickListener(launcher);
        icon.mFolderInfo = folderInfo;
        icon.mLauncher = launcher;
        try {
            // Any failure while formatting the accessibility text is swallowed, so the icon simply
            // keeps no content description.
            icon.setContentDescription(String.format(launcher.getString(R.string.folder_name_format), new Object[]{folderInfo.title}));
        } catch (Exception ex) {
                /* ignore the unknown format exception */
        }
        // Passing true shows the fixed edit-mode drawable unless the folder has a custom icon, and
        // keeps this call away from getPreviewDrawable, which would need mFolder before it is
        // assigned further down.
        icon.updatePreviewBackground(folderInfo, true);
        Folder fromXml = Folder.createFolder(launcher, LayoutInflater.from(launcher));
        // -1 means no color was chosen, so the Folder keeps its own default fill.
        int prefFolderBackgroundColor = PreferenceManager.getDefaultSharedPreferences(launcher).getInt("pref_folder_background_color", -1);
        if (prefFolderBackgroundColor != -1) {
            fromXml.updateFillColor(prefFolderBackgroundColor);
        }
        fromXml.dropManager = launcher.dragController;
        fromXml.folderIcon = icon;
        fromXml.bind(folderInfo);
        icon.mFolder = fromXml;
        icon.mFolderName.applyIconScale(iconScaleAdjustment);
        icon.mDropTarget = new FolderRingAnimator(launcher, icon);
        // Registers this icon as the FolderInfo's listener, which is how the onItemAdded,
        // onItemRemoved and onMessage overrides are reached.
        folderInfo.addListener(icon);
        return icon;
    }

    /**
     * Variant using the super-folder layout: no preview background is looked up or sized here, so
     * mPreviewBackground stays null and the contents are shown through the preview ImageViews
     * filled by updatePreviewImages at the end.
     */
    public static FolderIcon inflateSuperFolderIcon(Launcher launcher, ViewGroup group, FolderInfo fi) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(R.layout.super_folder_icon, group, false);
        icon.setClipToPadding(false);
        icon.mFolderName = (BubbleTextView) icon.findViewById(R.id.folder_icon_name);
        icon.setTag(fi);
        icon.mFolderInfo = fi;
        icon.mLauncher = launcher;
        try {
            icon.setContentDescription(String.format(launcher.getString(R.string.folder_name_format), fi.title));
        } catch (Exception e) {}
        Folder fromXml = Folder.createFolder(launcher, LayoutInflater.from(launcher));
        int prefFolderBackgroundColor = PreferenceManager.getDefaultSharedPreferences(launcher).getInt("pref_folder_background_color", -1);
        if (prefFolderBackgroundColor != -1) {
            fromXml.updateFillColor(prefFolderBackgroundColor);
        }
        fromXml.dropManager = launcher.dragController;
        fromXml.folderIcon = icon;
        fromXml.bind(fi);
        icon.mFolder = fromXml;
        icon.mDropTarget = new FolderRingAnimator(launcher, icon);
        fi.addListener(icon);
        // Has to run after the Folder is bound, because the preview images are copied from the
        // Folder's item views.
        updatePreviewImages(launcher, icon);
        return icon;
    }

    /**
     * Converts the icon shape pref into a preview offset in two steps: first the shape name to an
     * index, then the index to a value. Example: "square" gives index 9, and with iconSize 100 the
     * offset is (int)(100 × about 0.21 / 2) = 10. Any name not listed, or a null mPreviewMetrics,
     * leaves mPreviewOffset unchanged (0 at first).
     */
    public static void applyPreviewOffset(Context context, FolderIcon folderIcon) {
        if (folderIcon.mPreviewMetrics != null) {
            String iconShape = LauncherPrefs.getIconShape(context);
            int c = -1;
            switch (iconShape) {
                case "teardrop":
                    c = 0;
                    break;
                case "octagon":
                    c = 1;
                    break;
                case "circle":
                    c = 2;
                    break;
                case "shape1":
                    c = 3;
                    break;
                case "shape3":
                    c = 4;
                    break;
                case "shape5":
                    c = 5;
                    break;
                case "shape6":
                    c = 6;
                    break;
                case "shape7":
                    c = 7;
                    break;
                case "shape8":
                    c = 8;
                    break;
                case "square":
                    c = 9;
                    break;
                case "squircle":
                    c = 10;
                    break;
                case "hive":
                    c = 11;
                    break;
                case "heart":
                    c = 12;
                    break;
                case "square_small_corner":
                    c = 13;
                    break;
                case "round_square":
                    c = 14;
                    break;
                case "ios_roundsq":
                    c = 15;
                    break;
                case "shape11":
                    c = 16;
                    break;
                case "shape12":
                    c = 17;
                    break;
                case "shape13":
                    c = 18;
                    break;
                default:
                    break;
            }
            // Fixed offsets are in pixels; only the square group (9) and the squircle group (10,
            // 13, 14) scale with iconSize, using factors of about 0.21 and 0.09.
            switch (c) {
                case 0:
                case 3:
                case 5:
                case 7:
                case 12:
                case 18:
                    folderIcon.mPreviewOffset = 3;
                    return;
                case 1:
                case 6:
                case 8:
                case 11:
                case 16:
                case 17:
                    folderIcon.mPreviewOffset = -3;
                    return;
                case 2:
                case 4:
                    folderIcon.mPreviewOffset = 8;
                    return;
                case 9:
                    folderIcon.mPreviewOffset = (int) ((folderIcon.mPreviewMetrics.iconSize * 0.20999998f) / 2.0f);
                    return;
                case 10:
                case 13:
                case 14:
                    // Example: iconSize 100 gives (int)(8.9999974 / 2) = 4.
                    folderIcon.mPreviewOffset = (int) ((folderIcon.mPreviewMetrics.iconSize * 0.089999974f) / 2.0f);
                    return;
                case 15:
                    folderIcon.mPreviewOffset = 18;
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Only containers -200 and -100 read a scale pref, the drawer scale and the desktop scale
     * respectively; every other container returns 1.0, so the preview and label are not scaled.
     */
    public static float getPreviewScale(int containerType, Context context) {
        float scale = 1.0f;
        switch (containerType) {
            case -200:
                scale = 1.0f * LauncherPrefs.getDrawerIconScale(context);
                break;
            case -100:
                scale = 1.0f * LauncherPrefs.getDesktopIconScale(context);
                break;
        }
        return scale;
    }

    public static float getPreviewScaleFor(Context context, FolderInfo fi) {
        return getPreviewScale((int) fi.container, context);
    }

    /**
     * Sets mPreviewPadding from the icon shape pref, in pixels. Fixed cases return right away;
     * "square" and the squircle group compute a padding from iconSize, and any unlisted shape
     * leaves the current value untouched. The shape string is read even when mPreviewMetrics is
     * null, but nothing is written in that case.
     */
    public static void applyPreviewPadding(Context context, FolderIcon folderIcon) {
        String iconShape = LauncherPrefs.getIconShape(context);
        if (folderIcon.mPreviewMetrics != null) {
            int padding;
            switch (iconShape) {
                case "circle":
                    folderIcon.mPreviewPadding = 8;
                    return;
                case "shape4":
                case "shape5":
                case "shape6":
                case "shape9":
                    // These shapes get a negative padding of -1, which lets the preview draw
                    // slightly past the background edge.
                    folderIcon.mPreviewPadding = -1;
                    return;
                case "square":
                    padding = (int) ((folderIcon.mPreviewMetrics.iconSize * 0.20999998f) / 2.0f);
                    break;
                case "squircle":
                case "square_small_corner":
                case "round_square":
                    // Here the product is cast to int before halving, so iconSize 100 gives
                    // (int)8.9999974 = 8, then 8 / 2 = 4.
                    padding = (int) (folderIcon.mPreviewMetrics.iconSize * 0.089999974f) / 2;
                    break;
                case "hive":
                case "shape12":
                case "shape13":
                case "shape15":
                    folderIcon.mPreviewPadding = 12;
                    return;
                case "ios_roundsq":
                    padding = 18;
                    break;
                case "shape11":
                    padding = 25;
                    break;
                default:
                    return;
            }
            folderIcon.mPreviewPadding = padding;
        }
    }

    /**
     * General factory for any ActivityHost and any layout id. Launcher-only features, namely the
     * icon scale and the click listener, apply only when the host is a Launcher. The per-folder
     * flags are loaded before binding, and mFolder is set before updatePreviewBackground, because
     * with false that method may read mFolder's item views through getPreviewDrawable.
     */
    public static FolderIcon inflateFolderIconWithLayout(int layoutId, ActivityHost helper, ViewGroup group, FolderInfo folderInfo) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from((Context) helper).inflate(layoutId, group, false);
        icon.setClipToPadding(false);
        icon.mFolderName = (BubbleTextView) icon.findViewById(R.id.folder_icon_name);
        icon.mFolderName.setText(folderInfo.title);
        icon.mPreviewBackground = (ImageView) icon.findViewById(R.id.preview_background);
        DeviceProfile activateDeviceProfile = (DeviceProfile) LauncherAppState.getInstance((Context) helper).dispatcher.target;
        MarginLayoutParams layoutParams = (MarginLayoutParams) icon.mPreviewBackground.getLayoutParams();
        float iconScaleAdjustment = helper instanceof Launcher ? ((Launcher) helper).iconScaleEnabled ? getPreviewScale((int) folderInfo.container, (Context) helper) : 1 : 1;
        layoutParams.width = (int) (((float) activateDeviceProfile.folderIconSizePx) * iconScaleAdjustment);
        layoutParams.height = layoutParams.width;
        // usePreviewStyle decides which branch getPreviewDrawable and getPreviewStyle take, so it
        // must be loaded before the preview is built below.
        folderInfo.usePreviewStyle = FolderInfo.loadUsePreviewStyle((Context) helper, folderInfo.id);
        folderInfo.optionFlag = FolderInfo.loadOptionFlag((Context) helper, folderInfo.id);
        icon.setTag(folderInfo);
        if (helper instanceof Launcher) {
            icon.setOnClickListener((Launcher) helper);
        }
        icon.mFolderInfo = folderInfo;
        icon.mLauncher = helper;
        try {
            icon.setContentDescription(String.format(((Context) helper).getString(R.string.folder_name_format), new Object[]{folderInfo.title}));
        } catch (Exception ex) {
                /* ignore the unknown format exception */
        }
        Folder fromXml = Folder.createFolder((Context) helper, LayoutInflater.from((Context) helper));
        // The Folder keeps the generic host here, and its drag controller comes from the host
        // instead of a Launcher field.
        fromXml.host = helper;
        int prefFolderBackgroundColor = PreferenceManager.getDefaultSharedPreferences((Context) helper).getInt("pref_folder_background_color", -1);
        if (prefFolderBackgroundColor != -1) {
            fromXml.updateFillColor(prefFolderBackgroundColor);
        }
        fromXml.dropManager = helper.getDragController();
        fromXml.folderIcon = icon;
        icon.mFolder = fromXml;
        fromXml.bind(folderInfo);
        icon.updatePreviewBackground(folderInfo, false);
        icon.mDropTarget = new FolderRingAnimator((Context) helper, icon);
        folderInfo.addListener(icon);
        icon.mFolderName.applyIconScale(iconScaleAdjustment);
        // Layer type 1 is View.LAYER_TYPE_SOFTWARE.
        icon.setLayerType(1, null);
        // Expansion comes last because expandFolder reads mFolderInfo and the margins of
        // mPreviewBackground that were set above.
        if (folderInfo.expanded) {
            icon.expandFolder();
        }
        return icon;
    }

    /**
     * An AppInfo dragged from the app list is wrapped in a new ItemInfo so the folder stores its
     * own item. A drag that started from this folder is flagged as canceled so its own source
     * handling does not also run. The current content size is passed as the rank, so the item is
     * placed after everything already inside.
     */
    public final void onDrop(DragState dragRunnable) {
        ItemInfo item;
        Object dragInfo = dragRunnable.tag;
        if (!(dragInfo instanceof AppInfo)) {
            item = (ItemInfo) dragInfo;
        } else {
            item = new ItemInfo((AppInfo) dragInfo);
        }
        if (mFolder.isDragStarted) {
            mFolder.isDragCanceled = true;
        }
        animateAddItem(item, dragRunnable.itemInfo, null, 1.0f, mFolderInfo.contents.size(), dragRunnable.dragController);
    }

    @Override
    public final void onItemAdded(ItemInfo item) {
        invalidate();
        requestLayout();
    }

    @Override
    public final void onItemRemoved(ItemInfo item) {
        invalidate();
        requestLayout();
    }

    /**
     * Called with the new folder title; updates both the visible label and the accessibility
     * description.
     */
    @Override
    public final void onMessage(String title) {
        mFolderName.setText(title.toString());
        try {
            setContentDescription(String.format(getContext().getString(R.string.folder_name_format), new Object[]{title}));
        } catch (Exception e) {
        }
    }

    /**
     * The name view fills the full measured height unless the expand layout is attached to this
     * icon in mode 0; in that case the name gets half. Example: a height of 200 gives a label 100
     * high. 1073741824 is MeasureSpec.EXACTLY, so the label is forced to that height.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.mFolderName != null) {
            MarginLayoutParams layoutParams = (MarginLayoutParams) this.mFolderName.getLayoutParams();
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            if (mExpandLayout == null || mExpandLayout.getParent() != this || mExpandLayout.mode != 0) {
                layoutParams.height = heightSize;
                mFolderName.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSize, 1073741824));
                return;
            }
            layoutParams.height = heightSize / 2;
            mFolderName.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(layoutParams.height, 1073741824));
        }
    }

    /**
     * For itemType 2 the preview is drawn by the preview style, but while the expanded layout is
     * attached only the style's drawable is refreshed from the first item's icon. For other types
     * with items, the preview ImageViews are refreshed on every draw when the host is a Launcher.
     */
    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        FolderInfo folderInfo = this.mFolderInfo;
        if (folderInfo.itemType == 2) {
            if (mExpandLayout != null && mExpandLayout.getParent() == this) {
                if (mPreviewStyle != null && folderInfo.contents.size() > 0) {
                    mPreviewStyle.setPreviewDrawable(new BitmapDrawable(((ItemInfo) folderInfo.contents.get(0)).icon));
                }
                return;
            }
            getPreviewStyle().drawPreview(canvas);
        } else if (mFolder != null && mFolder.getItemCount() != 0) {
            ActivityHost activityHost = this.mLauncher;
            if (activityHost instanceof Launcher) {
                updatePreviewImages((Launcher) activityHost, this);
            }
        }
    }

    /**
     * Swaps the collapsed preview for an expanded grid. The expand layout is inflated once and
     * reused. It takes a per-folder background color (0 means none), an optional background saved
     * as JSON, and a three-column grid in mode 0 or a four-column grid otherwise. addView rejects
     * a child that already has a parent, so this must only run while the layout is detached.
     */
    public final void expandFolder() {
        if (this.mExpandLayout == null) {
            this.mExpandLayout = (FolderExpandLayout) LayoutInflater.from(getContext())
                    .inflate(R.layout.folder_expand_layout, this, false);
        }
        FolderExpandLayout expandLayout = this.mExpandLayout;
        expandLayout.folderIcon = this;
        FolderInfo folderInfo = this.mFolderInfo;
        expandLayout.folderInfo = folderInfo;
        expandLayout.mode = folderInfo.expandMode;
        Context context = (Context) expandLayout.activityContext;
        int folderId = (int) folderInfo.id;
        // The key includes the folder id, so each folder keeps its own color; a stored non-zero
        // color tints the card and hides the background image view, where 4 is View.INVISIBLE.
        int bgColor = PreferenceManager.getDefaultSharedPreferences(context).getInt("folder_expand_bg_color_" + folderId, 0);
        if (bgColor != 0) {
            ((CardView) expandLayout.binding.expandFolderCardView).setCardBackgroundColor(bgColor);
            ((ImageView) expandLayout.binding.expandFolderBg).setVisibility(4);
        }
        ItemInfo2 info = expandLayout.folderInfo;
        String bgJson = PrefsStore.getInstance(context).getString("folder_expand_pref", "folder_bg_" + info.id, "");
        try {
            // An empty string means nothing was saved; a JSON string that fails to parse is
            // ignored, and the default background stays.
            if (!TextUtils.isEmpty(bgJson)) {
                Type type = new ExpandBgTypeToken().getType();
                expandLayout.bindBackground((FolderExpandBgBean) new Gson().fromJson(bgJson, type));
            }
        } catch (Exception e) {}
        RecyclerView recyclerView;
        GridLayoutManager manager;
        if (expandLayout.mode == 0) {
            recyclerView = expandLayout.recyclerView;
            // Orientation 1 is GridLayoutManager.VERTICAL; the third argument is the span count.
            manager = new GridLayoutManager(expandLayout.getContext(), 3, 1, false);
        } else {
            recyclerView = expandLayout.recyclerView;
            manager = new GridLayoutManager(expandLayout.getContext(), 4, 1, false);
        }
        recyclerView.setLayoutManager(manager);
        expandLayout.recyclerView.setAdapter(new FolderIconAdapter(expandLayout, expandLayout.folderInfo.contents));
        expandLayout.recyclerView.setOnLongClickListener(new ExpandLongClickListener(expandLayout, this));
        addView(this.mExpandLayout);
        // The collapsed preview is hidden but keeps its space, and its top margin is copied so the
        // expanded grid starts at the same height.
        this.mPreviewBackground.setVisibility(4);
        ((MarginLayoutParams) this.mExpandLayout.getLayoutParams()).topMargin = ((MarginLayoutParams) this.mPreviewBackground.getLayoutParams()).topMargin;
        requestLayout();
    }

    /**
     * Pairs the folder's item views, in order, with up to four preview ImageViews found in the
     * layout. Each filled preview gets the item's top compound drawable (index 1 is top), its tag,
     * and click and touch listeners; previews beyond the item count are cleared. Example: 2 items
     * and 4 previews fill two and reset two. Items beyond the number of previews are not shown.
     */
    public static void updatePreviewImages(Launcher launcher, FolderIcon folderIcon) {
        List<ImageView> previews = new ArrayList<>();
        ImageView image1 = folderIcon.findViewById(R.id.preview_image_1);
        ImageView image2 = folderIcon.findViewById(R.id.preview_image_2);
        ImageView image3 = folderIcon.findViewById(R.id.preview_image_3);
        ImageView image4 = folderIcon.findViewById(R.id.preview_image_4);
        List<TextView> icons = folderIcon.mFolder.collectItemViews();
        if (image1 != null) {
            previews.add(image1);
        }
        if (image2 != null) {
            previews.add(image2);
        }
        if (image3 != null) {
            previews.add(image3);
        }
        if (image4 != null) {
            previews.add(image4);
        }
        int numConnected = Math.min(icons.size(), previews.size());
        int index = 0;
        for (TextView textView : icons) {
            if (index >= numConnected) {
                break;
            }
            ImageView imageView = previews.get(index);
            imageView.setImageDrawable(textView.getCompoundDrawables()[1]);
            imageView.setTag(textView.getTag());
            imageView.setOnClickListener(launcher);
            imageView.setOnTouchListener(new PreviewTouchListener(launcher, 0));
            index++;
        }
        if (index < previews.size()) {
            for (int i = index; i < previews.size(); i++) {
                ImageView preview = previews.get(i);
                preview.setImageDrawable(null);
                preview.setTag(null);
                preview.setOnClickListener(null);
                preview.setOnTouchListener(null);
            }
        }
    }

    /**
     * Picks the preview background. With usePreviewStyle, a pref string (default "1") selects one
     * of several drawables, and null is returned first when the style reports no background
     * resource. Without it, the top icon of the first item view is used, so the folder must then
     * hold at least one item. A BitmapDrawable result is rewrapped in a new drawable over the same
     * bitmap, so a later color filter does not change the source drawable.
     */
    public final Drawable getPreviewDrawable(Context rm) {
        Drawable res = null;
        if (this.mFolderInfo.usePreviewStyle) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(rm);
            int prefBgIndex = Integer.parseInt(prefs.getString("pref_key_folder_preview_background", "1"));
            int styleBackground = getPreviewStyle().getBackgroundResource();
            if (styleBackground <= 0) {
                return null;
            }
            switch (prefBgIndex) {
                case 1:
                    res = getResources().getDrawable(getPreviewStyle().getBackgroundResource());
                    break;
                case 2:
                    res = getResources().getDrawable(R.drawable.portal_square_inner_holo);
                    break;
                case 3:
                    res = getResources().getDrawable(R.drawable.portal_disc_inner_holo);
                    break;
                case 4:
                    res = getResources().getDrawable(R.drawable.portal_ring_inner_holo_dark);
                    break;
                // Index 5 loads temp.png sized to the ring drawable's intrinsic size, trying a
                // second directory when the first load returns null; if both fail, res stays null
                // and no background is set.
                case 5: {
                    // User-supplied background image, sized like the default ring
                    Drawable ring = getResources().getDrawable(R.drawable.portal_ring_inner_holo_dark);
                    int width = ring.getIntrinsicWidth();
                    int height = ring.getIntrinsicHeight();
                    Bitmap bitmap = com.bumptech.glide.f.loadScaledBitmap(width, height,
                            com.bumptech.glide.f.getExternalStoragePath() + "/temp.png");
                    if (bitmap == null) {
                        bitmap = com.bumptech.glide.f.loadScaledBitmap(width, height,
                                com.bumptech.glide.f.getPicturesPath() + "/temp.png");
                    }
                    if (bitmap != null) {
                        res = new BitmapDrawable(bitmap);
                    }
                    break;
                }
                case 6:
                    res = getResources().getDrawable(R.drawable.portal_touchwiz_style_default);
                    break;
                case 7:
                    res = getResources().getDrawable(R.drawable.portal_ring_pixel);
                    break;
                case 8:
                    res = getResources().getDrawable(R.drawable.portal_square_inner_emui);
                    break;
                default:
                    break;
            }
        } else {
            // get(0) throws on an empty folder, so this branch expects at least one item view.
            res = ((TextView) this.mFolder.collectItemViews().get(0)).getCompoundDrawables()[1];
        }
        if (res == null || !(res instanceof BitmapDrawable)) {
            return res;
        }
        return new BitmapDrawable(((BitmapDrawable) res).getBitmap());
    }

    /**
     * Turns the folder into its expanded form at span 3×1 (mode 1) or 2×2 (any other mode). It
     * first looks for the nearest free area on the current drop layout around the icon's position.
     * Otherwise it scans pages from the current one onward, and after that creates a new screen.
     * Placement on the current layout is applied at once; a place found by the scan or on a new
     * screen is applied later by a posted runnable.
     */
    public final void placeOnWorkspace(int itemType) {
        this.mFolderInfo.expanded = true;
        this.mFolderInfo.expandMode = itemType;
        Workspace workspace = this.mLauncher.getWorkspace();
        if (workspace == null) {
            return;
        }
        int spanX;
        int spanY;
        if (itemType == 1) {
            spanX = 3;
            spanY = 1;
        } else {
            spanY = 2;
            spanX = 2;
        }
        CellLayout cellLayout = workspace.getCurrentDropLayout();
        int pageIndex = -1;
        int[] resultSpan = new int[]{-1, -1};
        int[] pos = new int[2];
        // Gets the icon's position within the drag layer so findNearestArea searches around where
        // the icon sits now.
        LauncherConfig.getLocationInAncestor(this, mLauncher.getDragLayer(), pos, false);
        cellLayout.findNearestArea(pos[0], pos[1], spanX, spanY, this, true, resultSpan);
        long screenId = this.mFolderInfo.screenId;
        CellLayout targetLayout;
        // True only when both coordinates are negative, meaning no area was found.
        if (!(resultSpan[0] >= 0 || resultSpan[1] >= 0)) {
            // No room here: try the following pages, then a new screen
            targetLayout = cellLayout;
            for (int nextScreenIndex = workspace.currentPage; nextScreenIndex < workspace.getChildCount(); nextScreenIndex++) {
                CellLayout pageLayout = (CellLayout) workspace.getChildAt(nextScreenIndex);
                if (pageLayout.findCellForSpan(spanX, spanY, resultSpan)) {
                    targetLayout = pageLayout;
                    screenId = workspace.getIdForScreen(pageLayout);
                    pageIndex = workspace.getPageIndexForScreenId(screenId);
                    break;
                }
            }
            if (resultSpan[0] < 0 && resultSpan[1] < 0) {
                // The new screen id is one more than the largest known id; it is added to the
                // model's screen list and written back as the new maximum, so the next new screen
                // will not reuse it.
                screenId = LauncherAppState.launcherProvider.databaseHelper.maxScreenId + 1L;
                workspace.insertNewWorkspaceScreen(workspace.getChildCount(), screenId);
                LauncherAppState appState = (LauncherAppState) LauncherAppState.loader.extra;
                if (appState != null) {
                    ((ArrayList) appState.model.dataCache.workspaceScreens).add(Long.valueOf(screenId));
                }
                LauncherAppState.launcherProvider.databaseHelper.maxScreenId = screenId;
                targetLayout = workspace.getScreenWithId(screenId);
                pageIndex = workspace.getPageIndexForScreenId(screenId);
                targetLayout.findCellForSpan(spanX, spanY, resultSpan);
                workspace.requestLayout();
            }
        } else {
            targetLayout = cellLayout;
        }
        if (resultSpan[0] >= 0 && resultSpan[1] >= 0) {
            this.mFolderInfo.spanX = spanX;
            this.mFolderInfo.spanY = spanY;
            this.mFolderInfo.cellX = resultSpan[0];
            this.mFolderInfo.cellY = resultSpan[1];
            int x = resultSpan[0];
            int y = resultSpan[1];
            CellLayout.LayoutParams layoutParams = (CellLayout.LayoutParams) getLayoutParams();
            layoutParams.spanX = this.mFolderInfo.spanX;
            layoutParams.spanY = this.mFolderInfo.spanY;
            layoutParams.cellX = x;
            layoutParams.cellY = y;
            int[] position = resultSpan;
            // pageIndex is set only on the fallback path, so any result from the scan or a new
            // screen goes through FolderIconRunnable. The runnable is posted with the original
            // cellLayout.
            if (pageIndex >= 0) {
                this.mFolderInfo.screenId = screenId;
                workspace.postDelayed(new FolderIconRunnable(this, workspace, this.mFolderInfo, cellLayout, position), 0L);
                return;
            }
            // Frees the icon's old cells before claiming the new span, so the old 1×1 cell does
            // not stay marked as occupied.
            targetLayout.markCellsAsUnoccupiedForView(this);
            targetLayout.markCellsForView(x, y, spanX, spanY, targetLayout.occupied, true);
            expandFolder();
            requestLayout();
            animateIn();
            // Writes the new cell and span to the database after the view is updated.
            LauncherModel.saveItemCells(getContext(), this.mFolderInfo);
        }
    }

    /**
     * Refresh after the folder's contents change. The preview ImageViews are rebuilt for itemType
     * -2, a drawer-style preview reloads its items, and the expanded grid re-sorts a fresh copy of
     * its items, leaving the adapter's source list in its order.
     */
    @Override
    public final void onRefresh() {
        if (this.mFolderInfo.itemType == -2 && (this.mLauncher instanceof Launcher)) {
            updatePreviewImages((Launcher) this.mLauncher, this);
        }
        AnimatedCell previewStyle = getPreviewStyle();
        if (previewStyle instanceof FolderPreviewDrawer) {
            ((FolderPreviewDrawer) previewStyle).updateItems(true);
        }
        if (mExpandLayout != null) {
            RecyclerView recyclerView = this.mExpandLayout.recyclerView;
            if (recyclerView != null) {
                FolderIconAdapter expandAdapter = (FolderIconAdapter) recyclerView.getAdapter();
                if (expandAdapter != null) {
                    expandAdapter.sortedItems = new ArrayList(expandAdapter.items);
                    Collections.sort(expandAdapter.sortedItems, new PositionComparator(3, 0));
                    expandAdapter.notifyDataSetChanged();
                }
            }
        }
        invalidate();
        requestLayout();
    }

    /**
     * Returns the cached preview style, building a new one when none exists, or when
     * usePreviewStyle is on and the cached style no longer matches the pref. Because the pref is
     * read on every call, and dispatchDraw calls this, a changed style shows on the next draw.
     * With usePreviewStyle off, an existing cached style is kept as it is. Unknown style numbers
     * fall back to the same class as style 0.
     */
    public final AnimatedCell getPreviewStyle() {
        int previewStyle = LauncherPrefs.getFolderPreviewStyle(getContext());
        if (!(this.mPreviewStyle != null && (this.mPreviewStyle.getStyle() == previewStyle || !this.mFolderInfo.usePreviewStyle))) {
            if (mFolderInfo.usePreviewStyle) {
                switch (previewStyle) {
                    case 0:
                        mPreviewStyle = new FolderPreviewDrawer2(this);
                        break;
                    case 1: {
                        FolderPreviewRenderer renderer = new FolderPreviewRenderer(this);
                        renderer.animating = false;
                        renderer.currentParams = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
                        renderer.animParams = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
                        renderer.cachedSize = -1;
                        renderer.scale = 1.0f;
                        renderer.targetScale = 1.0f;
                        mPreviewStyle = renderer;
                        break;
                    }
                    case 2: {
                        FolderPreview preview = new FolderPreview(this);
                        preview.animating = false;
                        preview.currentParams = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
                        preview.animParams = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
                        preview.cachedSize = -1;
                        mPreviewStyle = preview;
                        break;
                    }
                    case 3: {
                        CellHolderC holder = new CellHolderC(this);
                        holder.animating = false;
                        holder.currentParams = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
                        holder.animParams = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
                        holder.cachedSize = -1;
                        mPreviewStyle = holder;
                        break;
                    }
                    case 4: {
                        FolderPreviewGrid grid = new FolderPreviewGrid(this);
                        new Rect();
                        grid.animating = false;
                        grid.currentParams = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
                        grid.animParams = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
                        grid.cachedSize = -1;
                        mPreviewStyle = grid;
                        break;
                    }
                    case 5: {
                        FolderPreviewStack stack = new FolderPreviewStack(this);
                        stack.animating = false;
                        stack.currentParams = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
                        stack.animParams = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
                        stack.cachedSize = -1;
                        mPreviewStyle = stack;
                        break;
                    }
                    case 6: {
                        FolderPreviewDrawer drawer = new FolderPreviewDrawer(this);
                        drawer.tempRect = new Rect();
                        drawer.tempPoint = new float[2];
                        drawer.items = new ArrayList<>();
                        drawer.paint = new Paint();
                        drawer.params = new PreviewItem(0.0f, 0.0f, 0.0f, 255);
                        mPreviewStyle = drawer;
                        break;
                    }
                    default:
                        mPreviewStyle = new FolderPreviewDrawer2(this);
                        break;
                }
            } else {
                CellHolderF holder = new CellHolderF(this);
                holder.animating = false;
                holder.currentParams = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
                holder.animParams = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
                holder.cachedSize = -1;
                mPreviewStyle = holder;
            }
            // Unless the config keeps the current layer type, a FolderPreviewDrawer gets a
            // software layer (1) and every other style gets none (0).
            if (!LauncherConfig.sKeepLayerType) {
                if (mPreviewStyle instanceof FolderPreviewDrawer) {
                    setLayerType(1, null);
                } else {
                    setLayerType(0, null);
                }
            }
        }
        if (mPreviewStyle != null) {
            return mPreviewStyle;
        }
        throw new RuntimeException("FolderPreviewStyleProvider is null");
    }

    /**
     * Action 0 (down) starts the long-press check; 1 (up) and 3 (cancel) stop it. When
     * mAnimationEnabled is false, up or cancel also plays the release animation with fill-after
     * and reposts the cached runnable 100 ms later. Any earlier post is removed first, so quick
     * taps leave only one pending. This path casts the context to Activity.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        int action = event.getAction();
        if (action != 0) {
            if (action == 1 || action == 3) {
                if (!mAnimationEnabled) {
                    Animation animUp = AnimationUtils.loadAnimation(getContext(), R.anim.menu_customize_icon_up);
                    animUp.setFillAfter(true);
                    if (mAnimUpRunnable == null) {
                        mAnimUpRunnable = new DispatchRunnable(this, 27);
                    }
                    DispatchRunnable animRun = mAnimUpRunnable;
                    startAnimation(animUp);
                    ((Activity) getContext()).getWindow().getDecorView().getHandler().removeCallbacks(animRun);
                    ((Activity) getContext()).getWindow().getDecorView().getHandler().postDelayed(animRun, 100L);
                }
                mLongPressHelper.cancelLongPress();
            }
        } else {
            mLongPressHelper.postCheckForLongPress();
        }
        return result;
    }

    @Override
    public final void cancelLongPress() {
        super.cancelLongPress();
        mLongPressHelper.cancelLongPress();
    }

    /**
     * Starts fully transparent at zero scale so the pop-in animator grows the icon from nothing.
     */
    public final void animateIn() {
        setAlpha(0.0f);
        setScaleX(0);
        setScaleY(0);
        Launcher.createPopInAnimator(0, this).start();
    }

    /**
     * Resetting cellX and cellY to -1 leaves the position inside the folder to the folder itself.
     * With a drag view, the drop is animated from the drag view's rect into this icon's rect; when
     * no target rect is given, the scale comes from getViewRect. The item is then added, but its
     * view in the folder stays invisible and a runnable posted 400 ms later handles it. Without a
     * drag view the item is added at once; if the drag layer is missing, nothing is added.
     */
    public final void animateAddItem(ItemInfo item, AnimatedItemView dragView, Rect icon, float scale, int rank, Runnable onComplete) {
        item.cellX = -1;
        item.cellY = -1;
        if (dragView != null) {
            DragLayer dragLayer = mLauncher.getDragLayer();
            if (dragLayer != null) {
                Rect from = new Rect();
                dragLayer.getViewRect(dragView, from);
                if (icon == null) {
                    icon = new Rect();
                    scale = dragLayer.getViewRect(this, icon);
                }
                getPreviewStyle().animateDrop(dragLayer, dragView, from, icon, scale, rank, onComplete);
                addItemToFolder(item);
                this.mAnimatingViews.add(item);
                View v = mFolder.findViewForItem(item);
                if (v != null) {
                    v.setVisibility(4);
                }
                postDelayed(new app.dispatch2.DispatchRunnable(this, item, false, 15), 400L);
                return;
            }
            return;
        }
        addItemToFolder(item);
    }

    /**
     * Adding to the FolderInfo rather than the Folder lets the FolderInfo notify its listeners,
     * including this icon.
     */
    public final void addItemToFolder(ItemInfo itemInfo) {
        this.mFolderInfo.add(itemInfo);
    }

    /**
     * Accepts only item types 0, 1 and 6 that occupy a 1×1 span, and only while the folder has
     * room, the item is not this folder itself, the folder is unlocked, and its itemType is not
     * -4. When one of these checks fails, the case falls through to return false, like every other
     * type.
     */
    public final boolean acceptDrop(ItemInfo2 itemInfo) {
        switch (itemInfo.itemType) {
            case 0:
            case 1:
            case 6:
                if (itemInfo.spanX == 1 && itemInfo.spanY == 1) {
                    Folder topFolder = mFolder;
                    if (topFolder.getItemCount() < topFolder.maxItems && itemInfo != mFolderInfo && !mFolderInfo.locked && mFolderInfo.itemType != -4) {
                        return true;
                    }
                }
            case 2:
            case 3:
            case 4:
                return false;
            case 5:
                return false;
            default:
                return false;
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        sRestoreFlag = true;
        return super.onSaveInstanceState();
    }

    /**
     * A positive top padding is moved onto the preview background and the expand layout as a top
     * margin and onto the name view as padding. The frame itself always gets top padding 0, so the
     * content is not pushed down twice. Example: setPadding(4, 12, 4, 0) gives top margins of 12,
     * name padding (4, 12, 4, 0), and frame padding (4, 0, 4, 0).
     */
    @Override
    public final void setPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        if (!(paddingTop <= 0 || mFolderName == null || mPreviewBackground == null)) {
            ((MarginLayoutParams) mPreviewBackground.getLayoutParams()).topMargin = paddingTop;
            if (mExpandLayout != null) {
                ((MarginLayoutParams) mExpandLayout.getLayoutParams()).topMargin = paddingTop;
            }
            mFolderName.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
        super.setPadding(paddingLeft, 0, paddingRight, paddingBottom);
    }

    /**
     * Folders with itemType -2 always hide their name, whatever value is passed.
     */
    public final void updateNameVisibility(boolean visible) {
        if (!visible || this.mFolderInfo.itemType == -2) {
            this.mFolderName.setVisibility(View.INVISIBLE);
        } else {
            this.mFolderName.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the background in this order: custom icon, then the fixed drawable when isLocked is
     * true, then getPreviewDrawable. Padding starts at 10 and changes only on the last path, when
     * usePreviewStyle is set and the background view exists. Pref 5 or 6 uses half the view width
     * times (1 − iconScale); for example, width 120 with scale 0.75 gives 60 × 0.25 = 15. Pref 8
     * does the same and adds 4 when the extra-padding flag is set.
     */
    public final void updatePreviewBackground(FolderInfo folderInfo, boolean isLocked) {
        int previewPadding = 10;
        Drawable background;
        if (folderInfo.hasCustomIcon) {
            background = new BitmapDrawable(folderInfo.customIcon);
        } else if (isLocked) {
            background = getResources().getDrawable(R.drawable.edit_mode_private_folder_preview);
        } else {
            background = getPreviewDrawable(getContext());
            Context activity = getContext();
            if (mFolderInfo.usePreviewStyle) {
                View previewBackground = this.mPreviewBackground;
                if (previewBackground != null) {
                    int i = ((MarginLayoutParams) previewBackground.getLayoutParams()).width;
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                    switch (Integer.parseInt(prefs.getString("pref_key_folder_preview_background", "1"))) {
                        case 0:
                            previewPadding = 0;
                            break;
                        case 1:
                            previewPadding = 0;
                            break;
                        case 2:
                            previewPadding = 0;
                            break;
                        case 3:
                            previewPadding = 0;
                            break;
                        case 4:
                            previewPadding = 0;
                            break;
                        case 5:
                        case 6:
                            // i / 2 is integer division, so an odd width such as 121 counts as 60.
                            previewPadding = (int) (((float) (i / 2)) * (1.0f - BitmapTrimmer.iconScale));
                            break;
                        case 8:
                            previewPadding = (int) (((float) (i / 2)) * (1.0f - BitmapTrimmer.iconScale));
                            if (LauncherConfig.sExtraPreviewPadding) {
                                previewPadding += 4;
                            }
                            break;
                        default:
                            previewPadding = 5;
                            break;
                    }
                }
            }
            // The tint is applied only on the computed path, and only for a non-zero tintColor, so
            // custom and locked backgrounds are never tinted.
            if (background != null) {
                int folderBg = mFolderInfo.tintColor;
                if (folderBg != 0) {
                    background.setColorFilter(folderBg, PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
        // The null check matters for icons inflated from the super-folder layout, which never set
        // mPreviewBackground; any exception while applying the drawable is ignored.
        try {
            if (mPreviewBackground != null) {
                mPreviewBackground.setPadding(previewPadding, previewPadding, previewPadding, previewPadding);
                mPreviewBackground.setImageDrawable(background);
            }
        } catch (Exception ex) {
        }
    }
}
