/*
 * Routes eleven unrelated callback interfaces to one target object, chosen by the interface method
 * that runs or, where one interface serves several targets, by the integer kind given at
 * construction. Each method casts target to the type it expects, so a kind and target that don't
 * match fail with a ClassCastException. Activity results start image crops, photo-frame screens, a
 * theme download or settings crop requests. Package changes reload a wallpaper list or a picker
 * section, and size, bitmap, color and inset callbacks pass data on to preview fragments and
 * activities. The instance holds only its two final fields; any other state it changes lives in
 * the target or in static fields of the target classes.
 */
package app.tasks;

import android.app.Fragment;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewpager.widget.ViewPager;

import com.android.customization.model.mode.DarkModeSectionController;
import com.android.customization.picker.WallpaperPreviewer;
import com.android.wallpaper.util.WallpaperColorWrap;
import com.android.wallpaper.widget.BottomActionBar;
import com.android.wallpaper.widget.LockScreenPreviewer;
import com.android.wallpaper.widget.PreviewPager;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.welrovan.editlib.EditInfoActivity;
import com.welrovan.lib.theme.WallpaperCropperActivity;
import com.welrovan.lib.theme.WallpaperTabActivity;
import com.welrovan.lib.theme.view.DownLoadButton;
import com.welrovan.theme.store.ThemePreviewActivity;
import com.midelor.photoframe.NewCropPhotoActivity;
import com.midelor.photoframe.SelectRahmenActivity;
import com.welrovan.Launcher;
import com.t.launcher.cool.R;
import com.t.launcher.setting.fragment.DesktopPreFragment;
import com.t.launcher.setting.fragment.FolderPreFragment;
import com.t.launcher.setting.pref.SettingsActivity;
import com.t.prime.PrimeCloseAdActivity;
import com.weather.widget.LiuDigtalClock;
import com.dalnorio.lib.calendar.CalendarWidget4x2View;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import app.actionbar.AppComponentRegistry;
import app.actionbar.BottomAction;
import app.colorscheme.ContentCallback;
import app.colorscheme.LockPreviewListener;
import app.colorscheme.PreviewSurfaceListener;
import app.colorscheme.WallpaperPickerSection;
import photoframe.AppConstants;
import app.icon.IconStore;
import app.image.BitmapCallback;
import app.image.SizeCallback;
import app.media.picker.PhotoPickerHelper;
import app.sidebar2.BackgroundTask;
import app.wallpaper4.PreviewFragment;
import app.wallpaper4.PreviewLoadCallback;
import app.wallpaper4.PreviewRunnable;
import app.wallpaper4.PreviewStarter;
import app.wallpaper4.PreviewTouchListener;
import download.DownloadTask;
import image.ImageCallback;
import wallpaper.holder.WallpaperFetchReceiver;
import wallpaper.holder.WallpaperListFragment;

public final class DelegatingCallback implements ActivityResultCallback, LockPreviewListener, AppComponentRegistry, ImageCallback, BitmapCallback, ContentCallback, SizeCallback, com.android.wallpaper.module.PackageStatusListener, PreviewSurfaceListener, ViewPager.PageTransformer, OnApplyWindowInsetsListener {
    /**
     * Picks the branch in onPackageChanged (24 or other), onResult (14 or other) and
     * onActivityResult (0, 4, 13, 15, 16, 19 or other); the remaining methods ignore it.
     */
    public final int kind;
    /**
     * Receives every delegated call; its runtime type must match the cast made by whichever method
     * and kind are in use.
     */
    public final Object target;

    public DelegatingCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The target must be a LockScreenPreviewer; the call goes straight to its hide().
     */
    @Override // app.colorscheme.LockPreviewListener
    public void hideLockScreenPreview() {
        ExecutorService executorService = LockScreenPreviewer.executor;
        ((LockScreenPreviewer) this.target).hide();
    }

    @Override // app.actionbar.AppComponentRegistry
    public void applyEditVisibility(boolean hide) {
        PreviewFragment previewFragment = (PreviewFragment) this.target;
        LockScreenPreviewer lockScreenPreviewer = previewFragment.lockScreenPreviewer;
        // getClass() throws a NullPointerException here when the fragment has no lock screen
        // previewer, before the container is touched.
        lockScreenPreviewer.getClass();
        // 4 is View.INVISIBLE, so the container keeps its layout space while hidden; 0 is
        // View.VISIBLE. When shown, the EDIT button sends event type 8, TYPE_VIEW_FOCUSED, for
        // accessibility.
        lockScreenPreviewer.container.setVisibility(hide ? 4 : 0);
        if (!hide) {
            ((View) previewFragment.bottomActionBar.buttons.get(BottomAction.EDIT)).sendAccessibilityEvent(8);
        }
    }

    /**
     * The target must be a ColorObserver; the colors are passed to it unchanged.
     */
    @Override // app.colorscheme.ContentCallback
    public void onColorSelected(WallpaperColorWrap colors) {
        ((com.android.customization.model.color.ColorObserver) this.target).onChanged(colors);
    }

    @Override // com.android.wallpaper.module.PackageStatusListener
    public void onPackageChanged(int status, String packageName) {
        // Kind 24 drives a wallpaper list fragment, and every other kind drives a wallpaper picker
        // section.
        switch (this.kind) {
            case 24:
                WallpaperListFragment wallpaperListFragment = (WallpaperListFragment) this.target;
                // Status 3 reloads only when the source contains the given package. Any
                // other status always reloads.
                if (status == 3 && !wallpaperListFragment.wallpaperSource.containsPackage(packageName)) {
                    return;
                }
                // The list and the finished flag are reset before the fetch starts, so the
                // receiver fills an empty list; the loading indicator is shown only if the
                // fragment has one.
                wallpaperListFragment.wallpapers.clear();
                wallpaperListFragment.loadFinished = false;
                ContentLoadingProgressBar contentLoadingProgressBar = wallpaperListFragment.loadingIndicator;
                if (contentLoadingProgressBar != null) {
                    contentLoadingProgressBar.show();
                }
                // getActivity() must be non-null here, or this line throws before any fetch
                // starts.
                wallpaperListFragment.wallpaperSource.fetchWallpapers(wallpaperListFragment.getActivity().getApplicationContext(), new WallpaperFetchReceiver(wallpaperListFragment), true);
                return;
            default:
                WallpaperPickerSection section = (WallpaperPickerSection) this.target;
                // In the default branch, status 3 does nothing. Other statuses reload only while the
                // section is not stopped and its content view exists.
                if (status != 3) {
                    if (!section.stopped && section.contentView != null) {
                        section.reload(false);
                    }
                } else {
                    section.getClass();
                }
                return;
        }
    }

    /**
     * A null context returns without any change. Otherwise a disabled toggle only shows a short
     * toast, and an enabled one schedules the color extraction task on the main looper.
     */
    public void toggleDarkMode(Context context, boolean isEnabled) {
        DarkModeSectionController darkModeSectionController = (DarkModeSectionController) this.target;
        if (context == null) {
            ExecutorService executorService = DarkModeSectionController.backgroundExecutor;
            darkModeSectionController.getClass();
            return;
        }
        // The section view must already hold the toggle; if findViewById returned null,
        // isEnabled() would throw.
        Switch modeSwitch = (Switch) darkModeSectionController.sectionView.findViewById(R.id.dark_mode_toggle);
        if (!modeSwitch.isEnabled()) {
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(darkModeSectionController.context, darkModeSectionController.context.getString(R.string.mode_disabled_msg), 0).show();
            return;
        }
        UiModeManager systemService = context.getSystemService(UiModeManager.class);
        // The delay is the platform's config_shortAnimTime in milliseconds; the task receives the
        // section, context, switch and requested state.
        new Handler(Looper.getMainLooper()).postDelayed(new com.android.customization.model.color.ColorExtractionTask(darkModeSectionController, context, modeSwitch, isEnabled), context.getResources().getInteger(android.R.integer.config_shortAnimTime));
    }

    @Override // app.image.SizeCallback
    public void onSizeReady(Point surfaceSize) {
        // The target is a PreviewStarter, and all work happens on the fragment it holds.
        PreviewFragment previewLoadCallback = ((PreviewStarter) this.target).fragment;
        // A fragment no longer attached to an activity ignores the size.
        if (previewLoadCallback.getActivity() == null) {
            return;
        }
        // A null size starts no decode; the fragment handles that case itself.
        if (surfaceSize == null) {
            previewLoadCallback.handleMissingSize();
            return;
        }
        // Every bottom action button is enabled once a size is known, so the buttons map must hold
        // a view for every BottomAction value.
        if (previewLoadCallback.bottomActionBar != null) {
            for (BottomAction bottomAction : BottomAction.values()) {
                ((View) previewLoadCallback.bottomActionBar.buttons.get(bottomAction)).setEnabled(true);
            }
        }
        // Stored before the lock so that the check inside reads the new size.
        previewLoadCallback.wallpaperSize = surfaceSize;
        // Serializes this block with other code that locks the same fragment. The decode is set up
        // only while the full image view exists and has not loaded an image yet.
        synchronized (previewLoadCallback) {
            if (previewLoadCallback.wallpaperSize != null && previewLoadCallback.fullImageView != null && !previewLoadCallback.fullImageView.isImageLoaded()) {
                String key = previewLoadCallback.wallpaper.getKey(previewLoadCallback.getContext());
                // A cached image under the wallpaper's key posts PreviewRunnable kind 0 to the
                // main looper at once. The same flag goes to the decode callback.
                boolean hasCachedImage = key != null && previewLoadCallback.imageCache.lookup(key) != null;
                if (hasCachedImage) {
                    new Handler(Looper.getMainLooper()).post(new PreviewRunnable(previewLoadCallback, 0));
                }
                previewLoadCallback.fullImageView.setMinimumScaleType(3);
                previewLoadCallback.fullImageView.setPanLimit(1);
                // The copy fixes the decode dimensions at this moment, so a 1080 by 2340 surface
                // calls decodeBitmap(1080, 2340, ...) even if wallpaperSize is replaced later.
                Point point = new Point(previewLoadCallback.wallpaperSize);
                previewLoadCallback.imageAsset.decodeBitmap(point.x, point.y, new PreviewLoadCallback(previewLoadCallback, hasCachedImage));
                previewLoadCallback.fullImageView.setOnTouchListener(new PreviewTouchListener(previewLoadCallback));
            }
        }
    }

    @Override // app.colorscheme.PreviewSurfaceListener
    public void showPreviewImage() {
        // Nothing happens without a wallpaper or an image view. Otherwise TaskRunnable kind 7 is
        // posted to the decor view and runs later on the UI thread.
        WallpaperPreviewer wallpaperPreviewer = (WallpaperPreviewer) this.target;
        ImageView imageView = wallpaperPreviewer.views.wallpaperImage;
        if (wallpaperPreviewer.wallpaper == null || imageView == null) {
            return;
        }
        wallpaperPreviewer.activity.getWindow().getDecorView().post(new TaskRunnable(7, wallpaperPreviewer, imageView));
    }

    /**
     * The target itself implements BitmapCallback and receives the bitmap unchanged.
     */
    @Override // app.image.BitmapCallback
    public void onBitmapDecoded(Bitmap bitmap) {
        ((BitmapCallback) this.target).onBitmapDecoded(bitmap);
    }

    @Override // image.ImageCallback
    public void onResult(String date) {
        Object target = this.target;
        // Kind 14 shows the received string on a digital clock with the unknown-weather icon. Any
        // other kind ignores the string and posts BackgroundTask kind 24 to a calendar widget
        // view.
        switch (this.kind) {
            case 14:
                LiuDigtalClock.showWeather((LiuDigtalClock) target, R.drawable.weather_unknow, date);
                return;
            default:
                CalendarWidget4x2View calendarWidget4x2View = (CalendarWidget4x2View) target;
                int weekStart = CalendarWidget4x2View.sWeekStart;
                calendarWidget4x2View.getClass();
                calendarWidget4x2View.post(new BackgroundTask(calendarWidget4x2View, 24));
                return;
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object result) {
        // The result is a Uri for kinds 0, 4, 13, 15, 16 and the default, and a DownLoadButton for
        // kind 19. A null Uri ends every Uri branch with no action.
        Object target = this.target;
        switch (this.kind) {
            case 0:
                Uri uri = (Uri) result;
                EditInfoActivity editInfoActivity = (EditInfoActivity) target;
                String basePath = EditInfoActivity.sBasePath;
                editInfoActivity.getClass();
                if (uri != null) {
                    uri.toString();
                    // The timestamp pattern has no separator between the day and hour fields, and
                    // it names the icon file so that each pick gets its own name.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-ddHH-mm-ss", Locale.SIMPLIFIED_CHINESE);
                    StringBuilder sb = new StringBuilder();
                    // The base path is resolved once and kept in the static field. The app's
                    // external files dir comes first, with the shared external storage root as
                    // fallback. With no stored context, the field is left as it was.
                    if (TextUtils.isEmpty(EditInfoActivity.sBasePath)) {
                        Context context = EditInfoActivity.context;
                        if (context != null) {
                            File externalFilesDir = context.getExternalFilesDir(null);
                            if (externalFilesDir == null) {
                                externalFilesDir = Environment.getExternalStorageDirectory();
                                if (externalFilesDir != null) {
                                    EditInfoActivity.sBasePath = externalFilesDir.getPath();
                                }
                            } else {
                                EditInfoActivity.sBasePath = externalFilesDir.getPath();
                            }
                        }
                    }
                    String iconDir = sb.append(EditInfoActivity.sBasePath + EditInfoActivity.sSubDir).append("/.changeicon").toString();
                    // The icon file path is the icon directory, then /launcher_, the timestamp and
                    // .png. It is stored on the activity.
                    editInfoActivity.iconFilePath = PhotoPickerHelper.builderOf(iconDir, "/launcher_").append(simpleDateFormat.format(new Date())).append(".png").toString();
                    // The directory is created before the crop is requested; the result of mkdirs
                    // is not checked.
                    File file = new File(iconDir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // Requests a square crop (aspect 1:1) from an external crop activity, scaled
                    // to the app icon size and returned as PNG data. Flag 1 is
                    // FLAG_GRANT_READ_URI_PERMISSION, so that activity can read the picked Uri.
                    Intent cropIntent = new Intent("com.android.camera.action.CROP");
                    cropIntent.setDataAndType(uri, "image/*");
                    cropIntent.putExtra("crop", "true");
                    cropIntent.putExtra("aspectX", 1);
                    cropIntent.putExtra("aspectY", 1);
                    // getDimension returns pixels as a float, and the cast truncates, so 47.9
                    // becomes 47.
                    int dimension = (int) editInfoActivity.getResources().getDimension(R.dimen.app_icon_size);
                    cropIntent.putExtra("outputX", dimension);
                    cropIntent.putExtra("outputY", dimension);
                    cropIntent.putExtra("scale", true);
                    cropIntent.putExtra("outputFormat", "PNG");
                    cropIntent.putExtra("return-data", true);
                    cropIntent.addFlags(1);
                    // The picked Uri is kept on the activity before the crop screen is launched
                    // with request code 16.
                    editInfoActivity.pendingUri = uri;
                    // A failed launch, for example when no activity handles the crop action, is
                    // printed and dropped.
                    try {
                        editInfoActivity.startActivityForResult(cropIntent, 16);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            case 4:
                Uri uri2 = (Uri) result;
                WallpaperTabActivity wallpaperTabActivity = (WallpaperTabActivity) target;
                int currentTab = WallpaperTabActivity.sCurrentTab;
                wallpaperTabActivity.getClass();
                // A picked image opens the in-app wallpaper cropper with request code 1.
                if (uri2 != null) {
                    Intent cropperIntent = new Intent(wallpaperTabActivity, WallpaperCropperActivity.class);
                    cropperIntent.setData(uri2);
                    wallpaperTabActivity.startActivityForResult(cropperIntent, 1);
                    return;
                }
                return;
            case 13:
                Uri uri3 = (Uri) result;
                Launcher launcher = (Launcher) target;
                BitmapDrawable bitmapDrawable = Launcher.sIconDrawable;
                launcher.getClass();
                if (uri3 != null) {
                    uri3.toString();
                    // The launcher applies the picked image itself.
                    launcher.applyPickedImage(uri3);
                    return;
                }
                return;
            case 16:
                Uri uri4 = (Uri) result;
                SelectRahmenActivity selectRahmenActivity = (SelectRahmenActivity) target;
                int frameCount = SelectRahmenActivity.unusedValue;
                selectRahmenActivity.getClass();
                if (uri4 != null) {
                    // The single Uri goes out as a one-element ArrayList under
                    // is_select_images_uri, with the activity's itemCount as widget_id.
                    ArrayList arrayList = new ArrayList<>();
                    arrayList.add(uri4);
                    Intent intent = new Intent(selectRahmenActivity, NewCropPhotoActivity.class);
                    int frameStyle = AppConstants.flag;
                    intent.putExtra("widget_id", selectRahmenActivity.itemCount);
                    intent.putExtra("is_select_images_uri", arrayList);
                    // The crop screen opens only when the store has an entry for itemCount. A
                    // missing entry finishes this activity instead.
                    com.android.wallpaper.module.PhotoFrameEntry frameInfo = new IconStore(selectRahmenActivity).getEntry(selectRahmenActivity.itemCount);
                    Objects.toString(frameInfo);
                    if (frameInfo == null) {
                        selectRahmenActivity.finish();
                        return;
                    }
                    selectRahmenActivity.startActivityForResult(intent, 24906);
                    return;
                }
                return;
            case 15:
                Uri uri5 = (Uri) result;
                NewCropPhotoActivity newCropPhotoActivity = (NewCropPhotoActivity) target;
                int photoLimit = NewCropPhotoActivity.unset;
                newCropPhotoActivity.getClass();
                if (uri5 != null) {
                    ArrayList arrayList2 = new ArrayList<>();
                    arrayList2.add(uri5);
                    // The new Uri is added through the activity's own selection logic, then the
                    // panel is redrawn.
                    newCropPhotoActivity.applyPhotoSelection(newCropPhotoActivity.selectedPaths, arrayList2);
                    newCropPhotoActivity.panelView.refresh();
                    return;
                }
                return;
            case 19: {
                // The theme preview's download button (itself the result): the previewed theme is
                // downloaded into its theme folder as the store's dialog downloads it
                // (OptionClickListener kind 0), with the progress on the button. The unzipped
                // theme's action_theme_download then shows it in the preview.
                ThemePreviewActivity preview = (ThemePreviewActivity) target;
                DownloadTask task = new DownloadTask();
                task.context = preview;
                task.percentView = (DownLoadButton) result;
                // The folder is created before the URL is parsed, so it exists even when parsing
                // fails.
                new File(preview.bean.themePath).mkdirs();
                // A malformed URL is printed and the download never starts.
                try {
                    task.url = new URL(preview.bean.apkUrl);
                    // The file keeps the last segment of the URL path, so a path of
                    // /files/theme.zip saves theme.zip inside themePath.
                    task.targetFile = new File(preview.bean.themePath, new File(task.url.getPath()).getName());
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Runs on the shared thread pool, so several downloads can run at the same time.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return;
            }
            default:
                Uri uri6 = (Uri) result;
                int requestCode = SettingsActivity.DEFAULT_CODE;
                SettingsActivity settingsActivity = (SettingsActivity) target;
                if (uri6 != null) {
                    // Only the fragment tagged SETTINGS_FRAGMENT is checked. Desktop and folder
                    // preference fragments get the same crop request, and any other fragment
                    // ignores the result.
                    Fragment findFragmentByTag = settingsActivity.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
                    if (findFragmentByTag instanceof DesktopPreFragment) {
                        DesktopPreFragment desktopPreFragment = (DesktopPreFragment) findFragmentByTag;
                        Drawable drawable = desktopPreFragment.getResources().getDrawable(R.drawable.portal_ring_inner_holo_dark);
                        // Aspect and output size both come from the ring drawable's intrinsic
                        // size, so a 96 by 96 drawable asks for a 96 by 96 crop.
                        int intrinsicWidth = drawable.getIntrinsicWidth();
                        int intrinsicHeight = drawable.getIntrinsicHeight();
                        Intent cropIntent = new Intent("com.android.camera.action.CROP");
                        cropIntent.setDataAndType(uri6, "image/*");
                        cropIntent.putExtra("crop", "true");
                        cropIntent.putExtra("aspectX", intrinsicWidth);
                        cropIntent.putExtra("aspectY", intrinsicHeight);
                        cropIntent.putExtra("outputX", intrinsicWidth);
                        cropIntent.putExtra("outputY", intrinsicHeight);
                        cropIntent.putExtra("scale", true);
                        cropIntent.putExtra("outputFormat", "PNG");
                        cropIntent.putExtra("return-data", true);
                        cropIntent.addFlags(1);
                        // temp.png is created ahead of the crop if it is missing, with its parent
                        // folders. An IOException is printed and the crop still launches.
                        File tempFile = new File(com.bumptech.glide.f.getExternalStoragePath(), "temp.png");
                        if (!tempFile.exists()) {
                            try {
                                if (!tempFile.getParentFile().exists()) {
                                    tempFile.getParentFile().mkdirs();
                                }
                                tempFile.createNewFile();
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                        }
                        // Launched through the fragment's activity with request code 2, so the
                        // result arrives in that activity's onActivityResult.
                        desktopPreFragment.getActivity().startActivityForResult(cropIntent, 2);
                        return;
                    }
                    // The folder preferences fragment goes through the same crop flow as the
                    // desktop one.
                    if (findFragmentByTag instanceof FolderPreFragment) {
                        FolderPreFragment folderPreFragment = (FolderPreFragment) findFragmentByTag;
                        Drawable drawable = folderPreFragment.getResources().getDrawable(R.drawable.portal_ring_inner_holo_dark);
                        int intrinsicWidth = drawable.getIntrinsicWidth();
                        int intrinsicHeight = drawable.getIntrinsicHeight();
                        Intent cropIntent = new Intent("com.android.camera.action.CROP");
                        cropIntent.setDataAndType(uri6, "image/*");
                        cropIntent.putExtra("crop", "true");
                        cropIntent.putExtra("aspectX", intrinsicWidth);
                        cropIntent.putExtra("aspectY", intrinsicHeight);
                        cropIntent.putExtra("outputX", intrinsicWidth);
                        cropIntent.putExtra("outputY", intrinsicHeight);
                        cropIntent.putExtra("scale", true);
                        cropIntent.putExtra("outputFormat", "PNG");
                        cropIntent.putExtra("return-data", true);
                        cropIntent.addFlags(1);
                        File tempFile = new File(com.bumptech.glide.f.getExternalStoragePath(), "temp.png");
                        if (!tempFile.exists()) {
                            try {
                                if (!tempFile.getParentFile().exists()) {
                                    tempFile.getParentFile().mkdirs();
                                }
                                tempFile.createNewFile();
                            } catch (IOException e3) {
                                e3.printStackTrace();
                            }
                        }
                        folderPreFragment.getActivity().startActivityForResult(cropIntent, 2);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        int showCount = PrimeCloseAdActivity.sShowCount;
        PrimeCloseAdActivity primeCloseAdActivity = (PrimeCloseAdActivity) this.target;
        primeCloseAdActivity.getClass();
        // Clears the view's top and bottom padding and keeps its left and right padding.
        view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), 0);
        // The binding root gets a top padding equal to the stable top inset, so a 63 px inset
        // gives 63 px of padding. The insets are returned unchanged.
        primeCloseAdActivity.binding.getRoot().setPadding(primeCloseAdActivity.binding.getRoot().getPaddingLeft(), windowInsets.getStableInsetTop(), primeCloseAdActivity.binding.getRoot().getPaddingRight(), 0);
        return windowInsets;
    }

    @Override // androidx.viewpager.widget.ViewPager.PageTransformer
    public void transformPage(View view, float position) {
        View pagerView = ((PreviewPager) this.target).viewPager;
        int paddingStart = pagerView.getPaddingStart();
        int leftBound = -view.getWidth();
        int width = pagerView.getWidth();
        int pageWidth = view.getWidth();
        // The page's horizontal offset in pixels: position 0.5 on a 400 px wide page gives 200.
        int offset = (int) (pageWidth * position);
        if (offset > leftBound && offset < width) {
            if (offset <= paddingStart) {
                Math.abs(paddingStart - offset);
                Math.abs(paddingStart - leftBound);
            } else {
                Math.abs(offset - paddingStart);
                Math.abs(width - paddingStart);
            }
        }
    }
}
