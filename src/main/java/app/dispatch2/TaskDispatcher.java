/*
 * Runs one of several unrelated jobs, picked by kind, with owner, arg and extra cast to whatever
 * that kind expects. The generic constructor takes any kind, while the others fix kind to 12, 6 or
 * 8 and fill the fields in that kind's layout. Several kinds bind into a Launcher only after
 * checking that the callbacks they were built for are still the model's current ones. Kind 11
 * fills static PhotoRecord lists, and the default branch copies a view into a CaptureResult
 * bitmap. A kind with the wrong field types fails with a ClassCastException in run().
 */
package app.dispatch2;

import android.animation.AnimatorSet;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.Toast;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.collection.dalnorio.widgets.FloatingWindowService;
import com.welrovan.AppInfo;
import com.welrovan.AppWidgetInfo;
import com.welrovan.CellLayout;
import com.welrovan.LauncherAppWidgetHostView;
import com.welrovan.EditModePagedView;
import com.welrovan.IconCache;
import com.welrovan.ItemInfo;
import com.welrovan.ItemInfo2;
import com.welrovan.Launcher;
import com.welrovan.DelayedReceiverTask;
import com.welrovan.LauncherAppWidgetInfo;
import com.welrovan.LauncherHolder;
import com.welrovan.LauncherItemRef;
import com.welrovan.LauncherModel;
import com.welrovan.ModelTask;
import com.welrovan.Workspace;
import com.t.launcher.cool.R;

import app.launcher.controller.AnimatorHolder;
import app.launcher.controller.PhotoRecord;
import app.media.picker.PhotoPickerHelper;
import app.sidebar.SidebarSettings;
import app.launcher.util.LongSparseMap;
import app.widget4.SideHandle;

import java.io.IOException;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;

/**
 * A Runnable whose work is selected by {@code kind}; the three object fields carry its arguments.
 */
public final class TaskDispatcher implements Runnable {
    public Object arg;
    public Object extra;
    public final int kind;
    /**
     * The object the selected job mostly acts on, for example a tile, model task, icon cache,
     * service or latch, depending on kind.
     */
    public Object owner;

    public TaskDispatcher(Object owner, Object arg, int type, Object extra) {
        this.kind = type;
        this.owner = owner;
        this.arg = arg;
        this.extra = extra;
    }

    /**
     * Kind 12 falls through to the default branch: the view is drawn into the holder's bitmap,
     * then markDone() is called on tertiary.
     */
    public TaskDispatcher(View primary, capture.CaptureResult secondary, com.bumptech.glide.manager.MainThreadLatch tertiary) {
        this.kind = 12;
        this.arg = primary;
        this.extra = secondary;
        this.owner = tertiary;
    }

    /**
     * Kind 6: the workspace is the owner, the host view is arg and the cell layout is extra. run()
     * adds a resize frame for that view in that layout.
     */
    public TaskDispatcher(Workspace workspace, ItemInfo2 item, LauncherAppWidgetHostView dragItem, CellLayout cellLayout) {
        this.kind = 6;
        this.owner = workspace;
        this.arg = dragItem;
        this.extra = cellLayout;
    }

    /**
     * Only kind is set. run() for kind 8 casts arg to String, replaces a null extra with a new
     * Bundle, and skips the callback when owner is null, so callers assign these public fields
     * before running.
     */
    public TaskDispatcher() {
        this.kind = 8;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                loader.LoadResult loadResult = (loader.LoadResult) this.arg;
                int resultCode = loadResult.status;
                PickerTile uriTile = (UriTile) this.owner;
                WallpaperPickerActivity wallpaperPickerActivity = (WallpaperPickerActivity) this.extra;
                // Status 2 selects the tile and re-enables the set-wallpaper button that
                // UriTile.onTileClicked disabled. Any other status leaves the button disabled.
                if (resultCode == 2) {
                    wallpaperPickerActivity.selectTile(uriTile.tileView);
                    wallpaperPickerActivity.setWallpaperButtonEnabled(true);
                    return;
                }
                ViewGroup parent = (ViewGroup) uriTile.tileView.getParent();
                // A tile that is already detached is left alone, and no failure toast is shown for
                // it.
                if (parent != null) {
                    parent.removeView(uriTile.tileView);
                    Toast.makeText(wallpaperPickerActivity, R.string.image_load_fail, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 1: {
                EditModePagedView editModePagedView = (EditModePagedView) this.owner;
                // A fresh widget id is allocated on every run, even when binding is not attempted
                // or fails, and pendingAction then keeps its earlier value.
                editModePagedView.pendingAppWidgetId = editModePagedView.launcher.appWidgetHost.allocateAppWidgetId();
                Bundle bundle = (Bundle) this.arg;
                if (bundle == null && AppWidgetManager.getInstance(editModePagedView.launcher).bindAppWidgetIdIfAllowed(editModePagedView.pendingAppWidgetId, ((LauncherAppWidgetInfo) this.extra).provider)) {
                    editModePagedView.pendingAction = 1;
                    return;
                }
                return;
            }
            case 2: {
                ItemInfo2 itemInfo2 = (ItemInfo2) this.arg;
                // The types are tested in this order, so an item matching more than one type takes
                // the first matching branch. An item matching none still reaches the follow-up
                // task below.
                if (itemInfo2 instanceof AppInfo) {
                    IconCache iconCache = (IconCache) this.owner;
                    iconCache.applyIcon((AppInfo) itemInfo2, null, false);
                } else if (itemInfo2 instanceof ItemInfo) {
                    ItemInfo itemInfo = (ItemInfo) itemInfo2;
                    IconCache iconCache2 = (IconCache) this.owner;
                    Intent intent = itemInfo.intent;
                    launcher.apps.UserHandleWrapper profile = itemInfo.user;
                    // Locks the icon cache so these reads and writes to the item do not interleave
                    // with other code synchronized on the same cache.
                    synchronized (iconCache2) {
                        ComponentName component = intent.getComponent();
                        if (component == null) {
                            // No target component: fall back to the default icon and an empty title
                            itemInfo.icon = iconCache2.getDefaultIcon(profile);
                            itemInfo.title = "";
                            itemInfo.usingFallbackIcon = true;
                            itemInfo.needsIcon = false;
                        } else {
                            iconCache2.applyIconToInfo(itemInfo, component, iconCache2.appsSource.resolveActivity(intent, profile), profile, true);
                        }
                    }
                } else if (itemInfo2 instanceof model.AppInfoItem) {
                    model.AppInfoItem appInfoItem = (model.AppInfoItem) itemInfo2;
                    IconCache iconCache3 = (IconCache) this.owner;
                    iconCache3.applyPackageIcon(appInfoItem.packageName, appInfoItem.user, appInfoItem);
                }
                ((IconCache) this.owner).getHelper().execute(new DelayedReceiverTask(this, 0));
                return;
            }
            case 3: {
                ModelTask modelTask = (ModelTask) this.owner;
                LauncherModel launcherModel = (LauncherModel) modelTask.model;
                Reference reference = launcherModel.callbacksRef;
                LauncherItemRef callbacks = reference != null ? (LauncherItemRef) reference.get() : null;
                // Bails out when the model no longer holds callbacks or holds different ones than
                // this task was made for, so a replaced Launcher is never bound to.
                if (((LauncherItemRef) modelTask.info) != callbacks || callbacks == null) return;
                ArrayList<ItemInfo2> addedFinal = new ArrayList<ItemInfo2>();
                ArrayList<ItemInfo2> unadded = new ArrayList<>();
                ArrayList<ItemInfo2> added = (ArrayList) this.arg;
                if (!added.isEmpty()) {
                    // Items on the same screen as the last one are bound separately from the rest
                    long lastScreenId = ((ItemInfo2) PhotoPickerHelper.getFromEnd(added, 1)).screenId;
                    for (ItemInfo2 item : added) {
                        if (item.screenId == lastScreenId) {
                            addedFinal.add(item);
                        } else {
                            unadded.add(item);
                        }
                    }
                }
                ((Launcher)
                        (LauncherItemRef) modelTask.info).bindItemsAdded((ArrayList) this.extra, unadded,
                        addedFinal, (ArrayList) modelTask.uri);
                return;
            }
            case 4: {
                LauncherHolder launcherHolder = (LauncherHolder) this.owner;
                LauncherModel launcherModel2 = (LauncherModel) launcherHolder.model;
                Reference reference2 = launcherModel2.callbacksRef;
                LauncherItemRef callbacks2 = reference2 != null ? (LauncherItemRef) reference2.get() : null;
                // The same current-callbacks check as kind 3, except that arg holds the callbacks
                // being compared.
                if (((LauncherItemRef) this.arg) != callbacks2 || callbacks2 == null) return;
                ((Launcher) this.arg).bindItemsUpdated((ArrayList) this.extra);
                return;
            }
            case 5: {
                AnimatorSet animSet = (AnimatorSet) ((AnimatorHolder) this.owner).animatorSet;
                AnimatorSet inSet = (AnimatorSet) this.arg;
                // The set starts only if the holder still refers to this exact AnimatorSet. A set
                // replaced in the meantime is never started, and focus is requested before it
                // starts.
                if (animSet == inSet) {
                    View focusTarget = (View) this.extra;
                    if (focusTarget != null) {
                        focusTarget.requestFocus();
                    }
                    inSet.start();
                    return;
                }
                return;
            }
            case 6: {
                Workspace workspace = (Workspace) this.owner;
                workspace.launcher.dragLayer.addResizeFrame((LauncherAppWidgetHostView) this.arg, (CellLayout) this.extra);
                return;
            }
            case 7: {
                SideHandle sideHandle = (SideHandle) this.owner;
                int zone = SideHandle.scrollIndex(sideHandle.zone);
                SidebarSettings sidebarSettings = sideHandle.settings;
                if (zone == 1 && sideHandle.pending) {
                    int width = sidebarSettings.thumbnailWidth;
                } else {
                    sidebarSettings.getUsableWidth(sideHandle.context);
                }
                // The scroll view is reset to the start before its entrance animation.
                HorizontalScrollView hs = (HorizontalScrollView) this.arg;
                hs.scrollTo(0, 0);
                HorizontalScrollView child = (HorizontalScrollView) this.extra;
                // With a second view present, that view shrinks vertically to zero in 100 ms and
                // then runs DelayedReceiverTask code 27 while the scroll view scales back to 1.
                // Without one, the scroll view fades to full alpha instead.
                if (child != null) {
                    child.animate().scaleY(0.0f).setDuration(100L).withEndAction(new DelayedReceiverTask(this, 27));
                    hs.animate().scaleY(1.0f);
                } else {
                    hs.animate().alpha(1.0f);
                }
                // The property animation queued above has not started yet, so it takes this 200 ms
                // duration.
                hs.animate().setDuration(200L);
                return;
            }
            case 8: {
                String path = null;
                try {
                    // A null extra is replaced with an empty Bundle before the call, so the call
                    // and the later use of extra both get a non-null Bundle.
                    if (((Bundle) this.extra) == null) this.extra = new Bundle();
                    path = com.bumptech.glide.f.httpGet((String) this.arg, (Bundle) this.extra);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ((Bundle) this.extra).toString();
                image.ImageCallback callback = (image.ImageCallback) this.owner;
                if (callback != null) {
                    callback.onResult(path);
                    return;
                }
                return;
            }
            case 9: {
                // getCallbacksIfCurrent yields null when arg is no longer the current callbacks,
                // and in that case nothing is done.
                Launcher launcher = (Launcher) ((app.loader2.LauncherResolver) this.owner).getCallbacksIfCurrent((LauncherItemRef) this.arg);
                if (launcher != null) {
                    LongSparseMap checkedItems = (LongSparseMap) this.extra;
                    // When runWhenResumed returns false, the static pending map is cleared and
                    // then replaced with a copy of checkedItems. Clearing it also empties the old
                    // map for anyone else holding it.
                    if (!launcher.runWhenResumed(new DispatchRunnable(launcher, checkedItems, false, 20), false)) {
                        Launcher.pendingCheckedItems.clear();
                        Launcher.pendingCheckedItems = checkedItems.copy();
                    }
                }
                return;
            }
            case 10: {
                Launcher launcher = (Launcher) ((app.loader2.LauncherResolver) this.owner).getCallbacksIfCurrent((LauncherItemRef) this.arg);
                if (launcher != null) {
                    AppWidgetInfo itemInfo = (AppWidgetInfo) this.extra;
                    launcher.bindAppWidget(itemInfo);
                    return;
                }
                return;
            }
            case 11: {
                PackageManager packageManager = (PackageManager) this.arg;
                try {
                    // Any exception from this point on, including one from bitmap creation, ends
                    // the scan of the remaining packages. Records added so far stay in the static
                    // lists.
                    List<PackageInfo> packages = packageManager.getInstalledPackages(0);
                    for (int i = 0; i < packages.size(); i++) {
                        FloatingWindowService ser = (FloatingWindowService) this.owner;
                        // Only non-system apps that have an icon
                        if ((packages.get(i).applicationInfo.flags & 1) == 0
                                && packages.get(i).applicationInfo.loadIcon(packageManager) != null) {
                            String appLabel = packages.get(i).applicationInfo.loadLabel(packageManager).toString();
                            Drawable icon = packages.get(i).applicationInfo.loadIcon(packageManager);
                            // Bitmap.createBitmap rejects a width or height of zero or less. For
                            // an icon without an intrinsic size, that exception ends the loop
                            // through the catch below.
                            int iconWidth = icon.getIntrinsicWidth();
                            int iconHeight = icon.getIntrinsicHeight();
                            Bitmap bmp = Bitmap.createBitmap(iconWidth, iconHeight,
                                    icon.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                            Canvas iconCanvas = new Canvas(bmp);
                            icon.setBounds(0, 0, iconWidth, iconHeight);
                            icon.draw(iconCanvas);
                            String pkg = packages.get(i).packageName;
                            // The record stores the app label in path and the package name in
                            // name.
                            PhotoRecord photoRecord = new PhotoRecord();
                            photoRecord.path = appLabel;
                            photoRecord.bitmap = bmp;
                            photoRecord.name = pkg;
                            PhotoRecord.pathCache.add(photoRecord);
                            // extra holds package names. Each equal entry adds the record again,
                            // so a repeated name yields duplicate history entries.
                            for (String pkgHistory : (String[]) this.extra) {
                                if (pkg.equals(pkgHistory)) {
                                    PhotoRecord.selectionHistory.add(photoRecord);
                                }
                            }
                        }
                    }
                    FloatingWindowService ser = (FloatingWindowService) this.owner;
                    ser.hasSelectionHistory = PhotoRecord.selectionHistory.size() != 0;
                    // Move the previously selected apps to the front of the list
                    ArrayList selectionHistory = PhotoRecord.selectionHistory;
                    ArrayList<PhotoRecord> pathCache = PhotoRecord.pathCache;
                    // For example, pathCache [A, B, C] with history [C] becomes [A, B] after
                    // removeAll and [C, A, B] after addAll at 0.
                    pathCache.removeAll(selectionHistory);
                    pathCache.addAll(0, selectionHistory);
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            }
            default: {
                com.bumptech.glide.manager.MainThreadLatch unloader = (com.bumptech.glide.manager.MainThreadLatch) this.owner;
                int viewWidth;
                try {
                    View view = (View) this.arg;
                    view.clearFocus();
                    view.setPressed(false);
                    // Drawing-cache settings are saved, and caching is forced on with a
                    // transparent background color, so the capture does not depend on the view's
                    // own cache settings.
                    boolean willNotCache = view.willNotCacheDrawing();
                    view.setWillNotCacheDrawing(false);
                    int color = view.getDrawingCacheBackgroundColor();
                    view.setDrawingCacheBackgroundColor(0);
                    // A cache built with a nonzero background color would include that color, so
                    // it is discarded before rebuilding with color 0.
                    if (color != 0) {
                        view.destroyDrawingCache();
                    }
                    view.buildDrawingCache();
                    Bitmap cache = view.getDrawingCache();
                    Bitmap bitmap = null;
                    if (cache == null) {
                        // No drawing cache: draw the view into a bitmap of its measured size
                        viewWidth = view.getMeasuredWidth();
                        int viewHeight = view.getMeasuredHeight();
                        // For example, a view measured at 0 x 120 gets no bitmap, and the result's
                        // bitmap is set to null.
                        if (viewWidth > 0 && viewHeight > 0) {
                            Bitmap drawn = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(drawn);
                            view.draw(canvas);
                            canvas.setBitmap(null);
                            ((capture.CaptureResult) this.extra).bitmap = drawn;
                        } else {
                            ((capture.CaptureResult) this.extra).bitmap = bitmap;
                        }
                    } else {
                        // The cache is copied because destroyDrawingCache below releases the
                        // original.
                        Bitmap createBitmap = Bitmap.createBitmap(cache);
                        bitmap = createBitmap;
                        ((capture.CaptureResult) this.extra).bitmap = bitmap;
                    }
                    // Restores the caching flag and background color saved earlier.
                    view.destroyDrawingCache();
                    view.setWillNotCacheDrawing(willNotCache);
                    view.setDrawingCacheBackgroundColor(color);
                } catch (Throwable th) {
                    unloader.markDone();
                    throw th;
                }
                unloader.markDone();
                return;
            }
        }
    }
}
