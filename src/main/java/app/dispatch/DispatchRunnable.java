/*
 * Runs one of many small, unrelated tasks, picked by an integer kind fixed at construction. run()
 * casts the stored target to the type that kind expects and works on that object: redrawing or
 * animating views, filling photo and folder lists, applying a cropped wallpaper, copying theme
 * wallpapers to files, syncing a color setting, laying out a letter ruler, or scheduling clock
 * ticks. Kinds 14, 21 and 24 schedule further frames or ticks: kind 21 reposts this same instance,
 * and kinds 14 and 24 post runnables held by their views. Kinds 7, 8 and 12 block the calling
 * thread on loading, file copying or a sleep loop, while most other kinds change views directly. A
 * target whose type does not match its kind makes run() fail with a ClassCastException.
 */
package app.dispatch;

import app.widget.RollPhotoView;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.gallery.ui.ImageSelectionListener;
import app.gallery.ui.VideoSelectionListener;

import app.theme.CropClickListener;

import com.android.billingclient.api.b0_2;
import com.android.billingclient.api.c0_2;
import com.android.billingclient.api.e0_2;
import com.android.billingclient.api.h;
import com.android.wallpaper.module.o_2;
import com.bumptech.glide.e_2;
import com.bumptech.glide.f;
import com.bumptech.glide.manager.CheckLongPressHelper;
import com.collection.dalnorio.customview.MyGridView;
import com.facebook.ads.MediaView;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.VideoSelectorActivity;
import com.welrovan.lib.theme.ThemeTabActivity;
import com.welrovan.lib.theme.WallpaperCropperActivity;
import com.welrovan.lib.theme.WallpaperLocalView;
import com.midelor.launcherguide.GuideSetDefaultActivity;
import com.midelor.launcherguide.GuideSetDefaultView;
import com.material.widget.Switch;
import com.t.kkwidget.TextClockView;
import com.t.kkwidget.RocketClearWidget;
import com.t.kkwidget.SearchWidgetView;
import com.welrovan.AnimatedCell;
import com.welrovan.AppsCustomizePagedView;
import com.welrovan.AppsCustomizeTabHost;
import com.welrovan.AppsGridPage;
import com.welrovan.BubbleTextView;
import com.welrovan.CellLayout;
import com.welrovan.Cling;
import com.welrovan.AnimatedItemView;
import com.welrovan.DigitalClock;
import com.welrovan.DragOverlayView;
import com.welrovan.EditModeTabHost;
import com.welrovan.FolderIcon;
import com.welrovan.PreviewLayout;
import com.t.launcher.cool.R;
import com.welrovan.widget.RulerView;
import com.example.search.view.RippleView;
import com.umeng.analytics.MobclickAgent;

import adapter.SelectableAdapter;
import app.folder.MediaFolder;
import guide.anim.GuideAnimatorListener;
import app.launcher.LauncherHelper;
import app.launcher.controller.BitmapUtils;
import app.media.picker.PhotoPickerHelper;
import launcher.prefs.LauncherPrefs;
import app.blur.LauncherState;
import app.data.store.TaskHolder;
import model.ThemeInfo;
import app.ui.TaggedDispatcher;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.TreeSet;

/**
 * Runs one of several small tasks on the given target, chosen by kind.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects which branch of run() executes. Kinds 0 to 10 and 12 to 28 have their own branches;
     * any other value, 11 included, falls to the default branch, which treats the target as an
     * AnimatedCell.
     */
    public final int kind;
    /**
     * The object each branch works on. Its runtime type must match what the branch for kind casts
     * it to.
     */
    public final Object target;

    /**
     * Takes the target first and the kind second. Both are final, so a posted instance repeats the
     * same task each time it runs, as kind 21 does when it reposts itself.
     */
    public DispatchRunnable(Object task, int kind) {
        this.kind = kind;
        this.target = task;
    }

    /**
     * Polls the target grid every 100 ms until selectedPosition rises above -1, reading the target
     * again after each sleep. An interrupt is printed and the wait goes on, so the calling thread
     * stays blocked until a position is set, and only then takes the grid's lock.
     */
    private final void awaitGridReady() {
        MyGridView myGrid = (MyGridView) this.target;
        while (myGrid.selectedPosition <= -1) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                myGrid = (MyGridView) this.target;
            }
        }
        synchronized (myGrid) {
            MyGridView currentGrid = (MyGridView) this.target;
            currentGrid.getClass();
            int position = currentGrid.selectedPosition;
            // Always throws once a position has been selected.
            throw null;
        }
    }

    @Override
    public final void run() {
        // Each case ends in a return, so exactly one task runs per call and no case falls through
        // into the next.
        Bitmap photo;
        GuideSetDefaultView guideSetDefaultView;
        switch (this.kind) {
            case 0:
                ((RippleView) this.target).invalidate();
                return;
            // Fills photos up to the count held in theme. Extra photos come first, then default
            // photos, then four bundled drawables if the list is still empty. The result is copied
            // into the shared cache and the view's handler is signalled.
            case 1:
                ((RollPhotoView) this.target).photos.clear();
                RollPhotoView rollPhotoView = (RollPhotoView) this.target;
                int notEnoughNum = rollPhotoView.theme;
                // notEnoughNum counts the photos still wanted and goes negative when extras
                // outnumber theme. isFinished records that extras alone covered the count.
                boolean isFinished = false;
                if (rollPhotoView.attached) {
                    ArrayList extraBitmaps = RollPhotoView.loadBitmaps(rollPhotoView, rollPhotoView.extraPhotos);
                    if (extraBitmaps.size() > 0) {
                        notEnoughNum -= extraBitmaps.size();
                        // With theme 4 and six extras, notEnoughNum becomes -2 and only the first
                        // four extras are added. With three extras it becomes 1, the extras list
                        // itself replaces the cleared photos list, and one default can still be
                        // appended below.
                        if (notEnoughNum < 0) {
                            int i = 0;
                            while (true) {
                                if (i >= ((RollPhotoView) this.target).theme) {
                                    isFinished = true;
                                    break;
                                }
                                ((RollPhotoView) this.target).photos.add((Bitmap) extraBitmaps.get(i));
                                i++;
                            }
                        } else {
                            ((RollPhotoView) this.target).photos = extraBitmaps;
                        }
                    }
                }
                // Defaults are added only when the view is enabled, extras did not already fill
                // the count, and slots remain. With exactly theme extras, notEnoughNum is 0 and
                // this is skipped. When the view is not attached, all theme slots are open to
                // defaults.
                if (((RollPhotoView) this.target).enabled && !isFinished && notEnoughNum > 0) {
                    ArrayList defaultBitmaps = RollPhotoView.loadBitmaps(rollPhotoView, rollPhotoView.defaultPhotos);
                    if (defaultBitmaps.size() > 0) {
                        // Stops at the smaller of the open slots and the number of defaults
                        // loaded, so a short default list never reads past its end.
                        for (int index = 0; index < notEnoughNum && index <= defaultBitmaps.size() - 1; index++) {
                            ((RollPhotoView) this.target).photos.add((Bitmap) defaultBitmaps.get(index));
                        }
                    }
                }
                // Only a still-empty list falls back to the four bundled images. Each is cropped
                // with the same ratio and a width of width / 3.0f, then rounded with dp_15.
                if (((RollPhotoView) this.target).photos.size() == 0) {
                    Context context = ((RollPhotoView) this.target).context;
                    ((RollPhotoView) this.target).photos.add(BitmapUtils.roundCorners(R.dimen.dp_15, context, BitmapUtils.cropToRatio(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_photo_1), 0.5891089f, ((RollPhotoView) this.target).width / 3.0f)));
                    context = ((RollPhotoView) this.target).context;
                    ((RollPhotoView) this.target).photos.add(BitmapUtils.roundCorners(R.dimen.dp_15, context, BitmapUtils.cropToRatio(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_photo_2), 0.5891089f, ((RollPhotoView) this.target).width / 3.0f)));
                    context = ((RollPhotoView) this.target).context;
                    ((RollPhotoView) this.target).photos.add(BitmapUtils.roundCorners(R.dimen.dp_15, context, BitmapUtils.cropToRatio(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_photo_3), 0.5891089f, ((RollPhotoView) this.target).width / 3.0f)));
                    context = ((RollPhotoView) this.target).context;
                    ((RollPhotoView) this.target).photos.add(BitmapUtils.roundCorners(R.dimen.dp_15, context, BitmapUtils.cropToRatio(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_photo_4), 0.5891089f, ((RollPhotoView) this.target).width / 3.0f)));
                }
                // The shared cache is cleared and refilled inside its lock, so other code that
                // synchronizes on the same list sees either the old or the new photos. Message 0
                // is sent only after the cache holds the new set.
                ArrayList cache = app.widget.BitmapUtils.cache;
                synchronized (cache) {
                    cache.clear();
                    cache.addAll(((RollPhotoView) this.target).photos);
                }
                ((RollPhotoView) this.target).handler.sendEmptyMessage(0);
                return;
            case 2:
                // Shows the guide container, starts both activity animators, and, when the guide
                // view exists and has repeats left, plays its animation once more.
                GuideSetDefaultActivity guideSetDefaultActivity = (GuideSetDefaultActivity) this.target;
                guideSetDefaultActivity.guideContainer.setAlpha(1.0f);
                guideSetDefaultActivity.introAnimator.start();
                guideSetDefaultActivity.guideAnimator.start();
                GuideSetDefaultView guideView = guideSetDefaultActivity.guideView;
                // remainingRepeats is decremented even when animatorSet is null, so each run uses
                // up one repeat either way.
                if (guideView != null && guideView.remainingRepeats != 0) {
                    AnimatorSet guideAnimatorSet = guideView.animatorSet;
                    if (guideAnimatorSet != null) {
                        guideAnimatorSet.start();
                    }
                    guideView.remainingRepeats--;
                }
                return;
            case 3:
                // Same repeat step as kind 2, reached through the listener's target. At 0 repeats
                // nothing starts and the count stays at 0.
                GuideAnimatorListener guideAnimatorListener = (GuideAnimatorListener) this.target;
                guideSetDefaultView = (GuideSetDefaultView) guideAnimatorListener.target;
                if (guideSetDefaultView.remainingRepeats != 0) {
                    AnimatorSet animatorSet = guideSetDefaultView.animatorSet;
                    if (animatorSet != null) {
                        animatorSet.start();
                    }
                    guideSetDefaultView.remainingRepeats--;
                    return;
                }
                return;
            case 4:
                // When the activity has folders, sets up the folder list with a SelectableAdapter
                // that takes false as its third argument and a new ImageSelectionListener, then
                // selects the first folder.
                ImageSelectionListener imageSelectionListener = (ImageSelectionListener) this.target;
                ArrayList imageFolders = imageSelectionListener.activity.folders;
                // A null or empty folder list leaves the screen unchanged, and this check is what
                // makes the get(0) below safe to reach.
                if (imageFolders != null && !imageFolders.isEmpty()) {
                    ImageSelectorActivity imageSelectorActivity = imageSelectionListener.activity;
                    ArrayList currentImageFolders = imageSelectorActivity.folders;
                    // folderListShown is set before the layout manager and adapter are attached.
                    if (currentImageFolders != null && !currentImageFolders.isEmpty()) {
                        imageSelectorActivity.folderListShown = true;
                        imageSelectorActivity.folderList.setLayoutManager(new LinearLayoutManager(imageSelectorActivity));
                        SelectableAdapter selectableAdapter = new SelectableAdapter(imageSelectorActivity, imageSelectorActivity.folders, false);
                        selectableAdapter.listener = new ImageSelectionListener(imageSelectorActivity);
                        imageSelectorActivity.folderList.setAdapter(selectableAdapter);
                    }
                    imageSelectorActivity.selectFolder((MediaFolder) imageSelectorActivity.folders.get(0));
                    return;
                }
                return;
            case 5:
                // Mirrors kind 4 for the video selector, passing true as the adapter's third
                // argument and using a VideoSelectionListener.
                VideoSelectionListener videoSelectionListener = (VideoSelectionListener) this.target;
                ArrayList videoFolders = videoSelectionListener.activity.folders;
                if (videoFolders != null && !videoFolders.isEmpty()) {
                    VideoSelectorActivity videoSelectorActivity = videoSelectionListener.activity;
                    ArrayList currentVideoFolders = videoSelectorActivity.folders;
                    if (currentVideoFolders != null && !currentVideoFolders.isEmpty()) {
                        videoSelectorActivity.folderListShown = true;
                        videoSelectorActivity.folderList.setLayoutManager(new LinearLayoutManager(videoSelectorActivity));
                        SelectableAdapter videoAdapter = new SelectableAdapter(videoSelectorActivity, videoSelectorActivity.folders, true);
                        videoAdapter.listener = new VideoSelectionListener(videoSelectorActivity);
                        videoSelectorActivity.folderList.setAdapter(videoAdapter);
                    }
                    videoSelectorActivity.selectFolder((MediaFolder) videoSelectorActivity.folders.get(0));
                    return;
                }
                return;
            case 6:
                // Finishes the activity, lets the analytics agent handle the kill, then kills the
                // current process. onKillProcess is called first because it must run while the
                // process is still alive.
                ThemeTabActivity themeTabActivity = (ThemeTabActivity) this.target;
                themeTabActivity.finish();
                MobclickAgent.onKillProcess(themeTabActivity);
                android.os.Process.killProcess(android.os.Process.myPid());
                return;
            case 7:
                // Scales and applies the cropped wallpaper, then finishes with a result. If a step
                // fails, the activity's cropListener gets message 1001 instead, and the activity
                // is not finished here.
                CropClickListener cropClickListener = (CropClickListener) this.target;
                try {
                    WallpaperCropperActivity sourceActivity = cropClickListener.activity;
                    WallpaperCropperActivity cropperActivity = cropClickListener.activity;
                    photo = sourceActivity.cropImageView.getCroppedBitmap();
                    cropperActivity.getClass();
                    if (photo != null) {
                        // Scales the crop so its height becomes o_2.screenHeight while keeping the
                        // aspect ratio. For example, a 1080x2400 crop with o_2.screenHeight at 1200 gives
                        // scale 2 and a 540x1200 bitmap. A null crop is passed on unscaled.
                        float scale = photo.getHeight() * 1.0f / o_2.screenHeight;
                        photo = Bitmap.createScaledBitmap(photo, (int) (photo.getWidth() / scale), (int) (photo.getHeight() / scale), false);
                    }
                    // sourceBitmap is set before the thread built from launcherState and kind 17
                    // starts, so the new bitmap is already on launcherState when that thread runs.
                    LauncherState launcherState = LauncherState.getInstance(cropperActivity);
                    launcherState.sourceBitmap = photo;
                    new Thread(new app.sidebar2.BackgroundTask(launcherState, 17)).start();
                    // setBitmap can throw IOException, which is caught below. The size hint,
                    // caching and saving that follow run only if it succeeds.
                    cropperActivity.wallpaperManager.setBitmap(photo);
                    int checkedRadioButtonId = cropperActivity.cropperTypeGroup.getCheckedRadioButtonId();
                    // The suggested width depends on the selected type: o_2.screenWidth for
                    // static_type, 1.1 times that for static_scroll_type, and 2 times that for any other
                    // choice. With o_2.screenWidth at 1080 that is 1080, 1188 or 2160.
                    if (checkedRadioButtonId == R.id.static_type) {
                        cropperActivity.wallpaperManager.suggestDesiredDimensions(o_2.screenWidth, o_2.screenHeight);
                    } else if (checkedRadioButtonId != R.id.static_scroll_type) {
                        cropperActivity.wallpaperManager.suggestDesiredDimensions(o_2.screenWidth * 2, o_2.screenHeight);
                    } else {
                        cropperActivity.wallpaperManager.suggestDesiredDimensions((int) (o_2.screenWidth * 1.1f), o_2.screenHeight);
                    }
                    // The source is cached only when the activity has a sourceUri.
                    Uri uri = cropperActivity.sourceUri;
                    if (uri != null) {
                        WallpaperCropperActivity.cacheWallpaper(cropperActivity, uri);
                    }
                    // Glide's submit().get() blocks until each load finishes. The first bitmap is
                    // fetched and discarded; only the source bitmap goes to saveBitmapFiles along
                    // with wallpaperData.
                    if (cropperActivity.wallpaperData != null) {
                        ((BitmapDrawable) com.bumptech.glide.Glide.with(cropperActivity).load(cropperActivity.wallpaperData.image).submit().get()).getBitmap();
                        WallpaperCropperActivity.saveBitmapFiles(((BitmapDrawable) com.bumptech.glide.Glide.with(cropperActivity).load(cropperActivity.wallpaperData.source).submit().get()).getBitmap(), cropperActivity.wallpaperData);
                    }
                    // Result code -1 is Activity.RESULT_OK, with "order" set to "finish" in the
                    // returned intent.
                    Intent intent = new Intent();
                    intent.putExtra("order", "finish");
                    cropperActivity.setResult(-1, intent);
                    cropperActivity.finish();
                } catch (IOException e) {
                    e.printStackTrace();
                    Handler failHandler = cropClickListener.activity.cropListener;
                    if (failHandler != null) {
                        failHandler.sendEmptyMessage(1001);
                    }
                } catch (Exception e) {
                    Handler handler = cropClickListener.activity.cropListener;
                    if (handler != null) {
                        handler.sendEmptyMessage(1001);
                    }
                }
                // Runs after a success and after a caught failure alike.
                Context applicationContext = cropClickListener.activity.getApplicationContext();
                f.reportEvent(applicationContext, "KKPlay", "cropWallpaper");
                return;
            case 8:
                // Rebuilds localItems from the theme apps found on the device. Then, for each
                // item, copies the wallpaper drawable that the theme names into the item's
                // cachePath.
                WallpaperLocalView wallpaperLocalView = (WallpaperLocalView) this.target;
                ArrayList items = wallpaperLocalView.localItems;
                // Reuses the existing list when present, so earlier entries are dropped before any
                // query runs.
                if (items != null) {
                    items.clear();
                } else {
                    wallpaperLocalView.localItems = new ArrayList<>();
                }
                // Runs five queries: three by action, two by the MAIN action plus a category. An
                // Exception or OutOfMemoryError skips the remaining queries but keeps the entries
                // already added, and the copy loop still runs over them.
                try {
                    PackageManager packageManager = wallpaperLocalView.activity.getPackageManager();
                    wallpaperLocalView.addAppEntries(packageManager, packageManager.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0));
                    wallpaperLocalView.addAppEntries(packageManager, packageManager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0));
                    wallpaperLocalView.addAppEntries(packageManager, packageManager.queryIntentActivities(new Intent("com.kk.launcher.themes"), 0));
                    Intent iconPackIntent = new Intent("android.intent.action.MAIN");
                    iconPackIntent.addCategory("com.fede.launcher.THEME_ICONPACK");
                    wallpaperLocalView.addAppEntries(packageManager, packageManager.queryIntentActivities(iconPackIntent, 0));
                    Intent themeCategoryIntent = new Intent("android.intent.action.MAIN");
                    themeCategoryIntent.addCategory("com.anddoes.launcher.THEME");
                    wallpaperLocalView.addAppEntries(packageManager, packageManager.queryIntentActivities(themeCategoryIntent, 0));
                } catch (Exception ignored) {
                } catch (OutOfMemoryError ignored) {
                }
                Iterator it = wallpaperLocalView.localItems.iterator();
                while (it.hasNext()) {
                    ThemeInfo themeInfo = (ThemeInfo) it.next();
                    InputStream openRawResource = null;
                    BufferedOutputStream bufferedOutputStream = null;
                    FileOutputStream fileOutputStream = null;
                    try {
                        try {
                            // A package whose context cannot be created throws here and is caught
                            // below, which skips only that item.
                            Resources themeResources = wallpaperLocalView.activity.createPackageContext(themeInfo.packageName, 2).getResources();
                            // Takes two lookups: the string resource theme_wallpaper holds a
                            // drawable name, which is then resolved in the same package. An id of
                            // 0 or less at either step skips the item.
                            int identifier = themeResources.getIdentifier("theme_wallpaper", "string", themeInfo.packageName);
                            if (identifier <= 0) {
                                // Both continue statements come before any stream is opened, so
                                // the close calls they skip have nothing to close.
                                continue;
                            }
                            int drawableId = themeResources.getIdentifier(themeResources.getString(identifier), "drawable", themeInfo.packageName);
                            if (drawableId <= 0) {
                                continue;
                            }
                            // Copies the theme's wallpaper drawable into the item's file, byte by byte.
                            openRawResource = themeResources.openRawResource(drawableId);
                            fileOutputStream = new FileOutputStream(new File(themeInfo.cachePath));
                            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                            // Writes one byte per read while available() reports 1024 or more,
                            // then drains the rest until read returns -1. available() is only an
                            // estimate, so the second loop is the one that reads to the end of the
                            // stream.
                            while (openRawResource.available() >= 1024) {
                                bufferedOutputStream.write(openRawResource.read());
                            }
                            int read;
                            while ((read = openRawResource.read()) != -1) {
                                bufferedOutputStream.write(read);
                            }
                        } catch (Exception e) {
                            // A failing item is printed, then its streams are closed below and the
                            // loop moves on to the next item.
                            e.printStackTrace();
                        }
                    } catch (Throwable th) {
                        // On a Throwable that is not an Exception, the streams still go to e_2.closeInput
                        // and e_2.closeOutput before it is rethrown. The normal path below does the same for
                        // every item.
                        e_2.closeInput(openRawResource);
                        e_2.closeOutput(bufferedOutputStream);
                        e_2.closeOutput(fileOutputStream);
                        throw th;
                    }
                    // These closes run for every item that reaches this point, whether its copy
                    // succeeded or failed: the input first, then the buffered stream, then the
                    // file stream.
                    e_2.closeInput(openRawResource);
                    e_2.closeOutput(bufferedOutputStream);
                    e_2.closeOutput(fileOutputStream);
                }
                return;
            case 9:
                b0_2 billingRunnable = (b0_2) this.target;
                billingRunnable.d.a = 0;
                billingRunnable.d.g = null;
                // The same value from e0_2.m is passed to d.n wrapped by c0_2.a(24, 6, ...), and
                // then passed directly to a.
                h result = e0_2.m;
                billingRunnable.d.n(c0_2.a(24, 6, result));
                billingRunnable.a(result);
                return;
            case 10:
                // Copies the stored color configuration into its preview entry. The first column
                // of the first row from the color_cfg query is written as string_value to
                // color_cfg_preview.
                com.android.customization.model.color.BitmapLoader colorModel = (com.android.customization.model.color.BitmapLoader) this.target;
                TaskHolder taskHolder = (TaskHolder) LauncherHelper.getInstance(colorModel.context).secondary;
                // Without the TaskHolder held in LauncherHelper's secondary field, no provider URI
                // can be built and the task ends.
                if (taskHolder == null) {
                    return;
                }
                Cursor query = colorModel.contentResolver.query(taskHolder.buildProviderUri("color_cfg"), null, null, null, null);
                if (query != null) {
                    // An empty cursor or an empty string writes nothing, but the cursor is still
                    // closed. A null cursor needs no close.
                    if (query.getCount() > 0 && query.moveToFirst()) {
                        String string = query.getString(0);
                        if (!TextUtils.isEmpty(string)) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("string_value", string);
                            colorModel.contentResolver.update(taskHolder.buildProviderUri("color_cfg_preview"), contentValues, null, null);
                        }
                    }
                    query.close();
                    return;
                }
                return;
            case 12:
                // Blocks the calling thread until the grid has a selection.
                awaitGridReady();
                return;
            case 13:
                // Rebuilds the media view: removes its child views, drops the old component API,
                // creates a new MediaViewApi from the dynamic loader for the constructor's
                // context, attaches it, and initializes it with the same constructor params.
                MediaView mediaView = (MediaView) this.target;
                mediaView.removeAllViews();
                mediaView.mAdComponentViewApi = null;
                mediaView.mMediaViewApi = DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.getContext()).createMediaViewApi();
                mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi);
                mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView);
                return;
            case 14:
                int switchDefault = Switch.SLIDE_DURATION;
                Switch switchView = (Switch) this.target;
                switchView.getClass();
                // Progress is the elapsed time over slideDuration, capped at 1. For example, 50 ms
                // elapsed with slideDuration at 200 gives 0.25.
                float min = Math.min(1.0f, ((float) (SystemClock.uptimeMillis() - switchView.slideStartTime)) / switchView.slideDuration);
                // The interpolator turns linear progress into eased progress. When unchecked, the
                // thumb moves from startPosition toward 0; with startPosition 1 and interpolation
                // 0.25 it is at 0.75. When checked, PhotoPickerHelper.subMulAdd gets 1.0f,
                // interpolation, startPosition and interpolation.
                float interpolation = switchView.interpolator.getInterpolation(min);
                switchView.thumbPosition = switchView.checked ? PhotoPickerHelper.subMulAdd(1.0f, interpolation, switchView.startPosition, interpolation) : (1.0f - interpolation) * switchView.startPosition;
                // At full progress stopAnimation is called before the animating check below.
                if (min == 1.0f) {
                    switchView.stopAnimation();
                }
                // While animating, the next frame is posted 16 ms ahead. Without a handler, the
                // view is detached, so stopAnimation() is called instead and nothing is reposted.
                if (switchView.animating) {
                    if (switchView.getHandler() != null) {
                        switchView.getHandler().postAtTime(switchView.frameRunnable, SystemClock.uptimeMillis() + 16);
                    } else {
                        switchView.stopAnimation();
                    }
                }
                // Invalidates on every frame, the last one included, so the final thumbPosition is
                // drawn.
                switchView.invalidate();
                return;
            case 15:
                ((RocketClearWidget) this.target).saveCleanupState();
                return;
            case 16:
                ((SearchWidgetView) this.target).updateDateText();
                return;
            case 17:
                // Calendar fields 12, 11 and 10 are MINUTE, HOUR_OF_DAY and HOUR.
                Calendar instance = Calendar.getInstance();
                int minute = instance.get(12);
                int hour;
                if (android.text.format.DateFormat.is24HourFormat(((TextClockView) this.target).getContext())) {
                    hour = Calendar.getInstance().get(11);
                } else {
                    int twelveHour = Calendar.getInstance().get(10);
                    // In 12-hour mode, HOUR is 0 at noon and at midnight, and is shown as 12. At
                    // 9:05 pm it gives hour 9: the tens image is cleared, the ones digit shows 9,
                    // and the minutes show 0 and 5. At 13:47 in 24-hour mode the four images are
                    // 1, 3, 4 and 7.
                    if (twelveHour == 0) {
                        twelveHour = 12;
                    }
                    hour = twelveHour;
                }
                if (hour >= 10) {
                    ((TextClockView) this.target).hourTens.setImageResource(TextClockView.DIGIT_DRAWABLES[hour / 10]);
                } else {
                    ((TextClockView) this.target).hourTens.setImageDrawable(null);
                }
                ((TextClockView) this.target).hourDigit.setImageResource(TextClockView.DIGIT_DRAWABLES[hour % 10]);
                ((TextClockView) this.target).minuteTens.setImageResource(TextClockView.DIGIT_DRAWABLES[minute / 10]);
                ((TextClockView) this.target).minuteDigit.setImageResource(TextClockView.DIGIT_DRAWABLES[minute % 10]);
                // The locale's language picks the date pattern. Chinese gets month, day and full
                // weekday in Locale.CHINA; any other language gets a short weekday, a two-digit
                // day and a short month in English.
                String language = ((TextClockView) this.target).getResources().getConfiguration().locale.getLanguage().toLowerCase();
                if (!(language.equals("zh") || language.equals("zh_CN"))) {
                    ((TextClockView) this.target).digitalDate.setText(new SimpleDateFormat("E, dd MMM", Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                    return;
                }
                ((TextClockView) this.target).digitalDate.setText(new SimpleDateFormat("M月dd日 EEEE", Locale.CHINA).format(new Date(System.currentTimeMillis())));
                return;
            case 18:
                ((DragOverlayView) this.target).animateToCell(true);
                return;
            case 19:
                AppsGridPage gridPage = (AppsGridPage) this.target;
                // Setting both row and column to -1 clears them together.
                gridPage.selectedColumn = -1;
                gridPage.selectedRow = -1;
                return;
            case 20:
                // Builds the index letters from the keys of the drawer's "APPS" section map and
                // lays them out on the tab host's ruler. A null or empty map changes nothing.
                TaggedDispatcher taggedDispatcher = (TaggedDispatcher) this.target;
                AppsCustomizeTabHost tabHost = ((AppsCustomizePagedView) taggedDispatcher.target).getTabHost();
                HashMap<String, Integer> hashMap = (HashMap) ((AppsCustomizePagedView) taggedDispatcher.target).sectionIndexMap.get("APPS");
                if (hashMap != null && !hashMap.isEmpty()) {
                    // TreeSet sorts the keys in natural String order. Keys made only of letters go
                    // after all other keys, so "B", "#" and "A" give "#AB".
                    TreeSet treeSet = new TreeSet(hashMap.keySet());
                    treeSet.comparator();
                    StringBuilder otherKeys = new StringBuilder();
                    StringBuilder letterKeys = new StringBuilder();
                    Iterator keys = treeSet.iterator();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        if (key.matches("[a-zA-Z]+")) {
                            letterKeys.append(key);
                        } else {
                            otherKeys.append(key);
                        }
                    }
                    otherKeys.append((CharSequence) letterKeys);
                    // The ruler changes only when a tab host exists. Without one, the built string
                    // is discarded.
                    if (tabHost != null) {
                        RulerView rulerView = tabHost.pageIndicator;
                        rulerView.letters = new String(otherKeys);
                        rulerView.textPaint.setAlpha(88);
                        rulerView.activeIndex = -1;
                        rulerView.startIndex = rulerView.endIndex = -1;
                        StringBuilder lettersWithRecent = new StringBuilder();
                        Context context = rulerView.getContext();
                        int[] prefDefaults = LauncherPrefs.defaultGridSize;
                        // A leading "1" stands for the recent apps entry when it is enabled.
                        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_drawer_enable_app_recent_history", true)) {
                            lettersWithRecent.append("1");
                        }
                        lettersWithRecent.append(rulerView.letters);
                        rulerView.letters = new String(lettersWithRecent);
                        // With 400 px of height inside the padding, four letters and fontSize 40,
                        // totalLength is 160. The spare 240 becomes a letterGap of 60, and
                        // totalLength is raised to 400. Letters that fill or exceed the height get
                        // no gap and keep their natural length.
                        rulerView.contentHeight = rulerView.getHeight() - rulerView.getPaddingTop() - rulerView.getPaddingBottom();
                        rulerView.totalLength = rulerView.letters.length() * rulerView.fontSize;
                        if (rulerView.totalLength < rulerView.contentHeight && rulerView.letters.length() > 0) {
                            rulerView.letterGap = (rulerView.contentHeight - rulerView.totalLength) / rulerView.letters.length();
                            rulerView.totalLength = rulerView.contentHeight;
                        } else {
                            rulerView.letterGap = 0.0f;
                        }
                        // effectRange spans five letters and four gaps; with the numbers above it
                        // is 200 + 240 = 440.
                        float letterBlock = rulerView.fontSize * 5.0f;
                        rulerView.effectRange = rulerView.letterGap * 4.0f + letterBlock;
                        rulerView.invalidate();
                    }
                    return;
                }
                return;
            case 21:
                // Plays a squash-and-stretch animation on the icon once each time it is found on
                // screen, checking every 5 seconds.
                BubbleTextView bubbleTextView = (BubbleTextView) this.target;
                bubbleTextView.getLocationInWindow(bubbleTextView.location);
                int screenWidth = bubbleTextView.getResources().getDisplayMetrics().widthPixels;
                int screenHeight = bubbleTextView.getResources().getDisplayMetrics().heightPixels;
                int[] location = bubbleTextView.location;
                int x = location[0];
                // Off screen, shakeStarted is reset so the next on-screen check animates again.
                // While the icon stays on screen, the flag stops later checks from replaying the
                // animation.
                if (x < 0 || x > screenWidth || location[1] < 0 || location[1] > screenHeight) {
                    bubbleTextView.shakeStarted = false;
                } else if (!bubbleTextView.shakeStarted) {
                    bubbleTextView.shakeStarted = true;
                    bubbleTextView.getClass();
                    AnimatorSet shakeSet = new AnimatorSet();
                    shakeSet.setDuration(1000L);
                    shakeSet.setInterpolator(new AccelerateDecelerateInterpolator());
                    // scaleX and scaleY run together over 1000 ms with opposite keyframes, so the
                    // icon widens while it shortens, then the reverse, and ends at 1.0 on both
                    // axes.
                    shakeSet.playTogether(ObjectAnimator.ofFloat(bubbleTextView, "scaleX", 1.0f, 1.25f, 0.75f, 1.15f, 1.0f), ObjectAnimator.ofFloat(bubbleTextView, "scaleY", 1.0f, 0.75f, 1.25f, 0.85f, 1.0f));
                    shakeSet.start();
                }
                // This same runnable is posted again on every run, whichever branch above was
                // taken, so the check repeats every 5000 ms.
                bubbleTextView.postDelayed(this, 5000);
                return;
            case 22:
                CheckLongPressHelper longClickCheck = (CheckLongPressHelper) this.target;
                // Does nothing if the view is detached or unfocused, or if hasPerformedLongPress is set.
                if (((View) longClickCheck.view).getParent() == null || !((View) longClickCheck.view).hasWindowFocus() || longClickCheck.hasPerformedLongPress) {
                    return;
                }
                try {
                    // Setting hasPerformedLongPress after a consumed long click keeps the long click
                    // from firing again on later runs.
                    if (((View) longClickCheck.view).performLongClick()) {
                        ((View) longClickCheck.view).setPressed(false);
                        longClickCheck.hasPerformedLongPress = true;
                    }
                    return;
                } catch (ClassCastException e) {
                    // A ClassCastException during the long click also sets hasPerformedLongPress, so
                    // it is not retried.
                    longClickCheck.hasPerformedLongPress = true;
                    return;
                }
            case 23:
                Cling cling = (Cling) this.target;
                // Focusable is set first because requestFocus does not give focus to a view that
                // is not focusable.
                cling.setFocusable(true);
                cling.requestFocus();
                return;
            case 24:
                DigitalClock digitalClock = (DigitalClock) this.target;
                // A detached clock is neither updated nor rescheduled.
                if (!digitalClock.detached) {
                    digitalClock.calendar.setTimeInMillis(System.currentTimeMillis());
                    digitalClock.setText(DateFormat.format(digitalClock.format, digitalClock.calendar));
                    digitalClock.invalidate();
                    if (!digitalClock.skipNextTick) {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // Schedules the ticker at the next whole minute of uptime. At 125,300 ms,
                        // integer division gives 120,000, so the tick is set for 180,000. When
                        // skipNextTick is set, this one reschedule is skipped and the flag
                        // cleared, so no further tick is posted from here.
                        digitalClock.handler.postAtTime(digitalClock.ticker, ((uptimeMillis / 60000) * 60000) + 60000);
                        return;
                    }
                    digitalClock.skipNextTick = false;
                    return;
                }
                return;
            case 25:
                ((AnimatedItemView) this.target).animator.start();
                return;
            case 26:
                EditModeTabHost editModeTabHost = (EditModeTabHost) this.target;
                editModeTabHost.tabWidget.requestLayout();
                editModeTabHost.tabContainer.setAlpha(1.0f);
                return;
            case 27:
                ((FolderIcon) this.target).mAnimationEnabled = true;
                return;
            case 28:
                // Removes the preview from its cell layout's previewLayouts list when it is there,
                // clears the link, and releases the preview. A preview with no cell layout is only
                // released.
                PreviewLayout previewLayout = (PreviewLayout) this.target;
                CellLayout cellLayout = previewLayout.cellLayout;
                if (cellLayout != null) {
                    ArrayList previewLayouts = cellLayout.previewLayouts;
                    if (previewLayouts.contains(previewLayout)) {
                        previewLayouts.remove(previewLayout);
                    }
                }
                previewLayout.cellLayout = null;
                previewLayout.release();
                return;
            default:
                ((AnimatedCell) this.target).view.clearAnimation();
                return;
        }
    }
}
