/*
 * Adapts one object to many listener, callback and image interfaces, keeping each role's
 * collaborators in three untyped slots (source, holder, target) that every method casts back to
 * the types it expects. The constructor chosen decides what the slots hold: the context
 * constructor prepares launcher-app callbacks, icon-shadow settings or a content observer; the
 * date constructor builds a category filter; the stream constructor wraps an InputStream for
 * repeated header and decode reads; the generic constructors take the slots as given. An interface
 * method called on an instance built for another role can throw ClassCastException.
 */
package app.launcher.controller;

import app.launcher.SeekBarChangeListener;
import app.wallpaper.LoadCallback;
import app.wallpaper.ListCallback;
import app.wallpaper4.ColorListener;
import app.image.BitmapCallback;
import app.image.SizedImageSource;
import app.image.SizeCallback;
import app.colorscheme.ProviderUris;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import app.util.AppUtils;

import calendar.DateIndexer;
import calendar.model.DateCategory;

import com.android.customization.model.color.ColorExtractionTask;
import com.android.customization.model.color.ColorSectionController;
import com.android.customization.model.color.ContentChangeObserver;
import com.android.customization.model.grid.GridOption;
import com.android.customization.model.shadow.IconShadowOption;
import com.android.wallpaper.module.ActivityConsumer;
import com.android.wallpaper.module.FileUtils;
import com.android.wallpaper.module.LauncherPackageCallback;
import com.android.wallpaper.module.NumberPickerDialogListener;
import com.android.wallpaper.module.SelectionListener;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.data.InputStreamRewinder;
import com.example.search.SearchActivity;
import com.google.gson.Gson;
import com.welrovan.CellLayout;
import com.welrovan.ImageSource;
import com.welrovan.Launcher;
import com.welrovan.Workspace;
import com.t.launcher.cool.R;
import com.t.launcher.locker.ActionDispatcher;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.ImageHeaderParserUtils;


import java.io.IOException;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import filter.OptionPredicate;
import com.bumptech.glide.load.Options;
import picker.GridSectionPresenter;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import bitmap.ImageProvider;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import decoder.ResultCallback;
import app.search.model.RecentAppItem;
import app.search.adapter.RecentAppsAdapterHolder;
import com.bumptech.glide.request.ResourceCallback;
import theme.ThemeDataManager;
import prefs.Preferences;
import grid.ColorSchemeSelector;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import ui.quickaction.ShortcutListener;
import util.DimenUtils;

// The meaning of source, holder and target depends on kind.
public final class DispatchHolder
        implements SeekBarChangeListener, LoadCallback, ColorListener, ImageSource,
        ShortcutListener, ResultCallback, SizeCallback, ImageProvider, ListCallback,
        ResourceTranscoder {
    /**
     * Read only by the context constructor and by toString; every other method relies on the
     * caller having used the constructor that matches it.
     */
    public final int kind;
    /**
     * These slots are public and mutable, and cropBitmap replaces target and source with its own
     * Canvas and Paint the first time it runs.
     */
    public Object source;
    public Object holder;
    public Object target;

    /**
     * Kind 3 keeps a HashMap of package callbacks, the application context and the LauncherApps
     * service, which addCallback and removeCallback use; kind 14 keeps a default IconShadowOption,
     * ProviderUris and the given context itself.
     */
    public DispatchHolder(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
                this.holder = new HashMap<>();
                this.target = context.getApplicationContext();
                this.source = context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                break;
            case 14:
                this.source = new IconShadowOption();
                this.holder = new ProviderUris(context);
                this.target = context;
                break;
            default:
                // The observer gets this instance with kind 11, whatever kind was passed here, and
                // holder stays null in this branch; the no-argument Handler binds to the calling
                // thread's looper.
                this.source = new ContentChangeObserver(this, new Handler(), 11);
                this.target = context.getApplicationContext();
                break;
        }
    }

    /**
     * Only kind 6 gets a custom string: with holder 1013, target 10 and source 80 it returns
     * |pressure:1013|rising:null|visibility:10|humidity:80, with rising always the literal null.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 6:
                StringBuilder builder = new StringBuilder();
                builder.append("|pressure:");
                builder.append(holder);
                builder.append("|rising:");
                builder.append("null");
                builder.append("|visibility:");
                builder.append(target);
                builder.append("|humidity:");
                builder.append(source);

                return builder.toString();
            default:
                return super.toString();
        }

    }



    /**
     * Builds a date filter: source holds every DateCategory, holder maps a date to an index into
     * that array, and target holds the categories that isAllowed rejects.
     */
    public DispatchHolder(DateIndexer holder, EnumSet target) {
        kind = 1;
        this.source = DateCategory.values();
        this.holder = holder;
        this.target = target;
    }

    public DispatchHolder(Object source, Object holder, int kind, Object target) {
        this.kind = kind;
        this.source = source;
        this.holder = holder;
        this.target = target;
    }

    /**
     * Fills the same slots as the four-argument constructor in a different order; flag is neither
     * stored nor read.
     */
    public DispatchHolder(Object holder, Object target, Object source, int kind, boolean flag) {
        this.kind = kind;
        this.holder = holder;
        this.target = target;
        this.source = source;
    }

    /**
     * Sets up kind 12 for stream reading: source is the header-parser list, target the ArrayPool,
     * and holder a rewinder that shares that pool; checkNotNull throws before anything is stored
     * if the pool or the list is null, but keySource is not checked.
     */
    public DispatchHolder(InputStream keySource, List list, ArrayPool result) {
        kind = 12;
        Preconditions.checkNotNull(result, "Argument must not be null");
        this.target = result;
        Preconditions.checkNotNull(list, "Argument must not be null");
        this.source = list;
        this.holder = new InputStreamRewinder(keySource, result);
    }

    public static DispatchHolder instance;

    /**
     * Clears the static option shared with ColorSectionController, the same reset that onSuccess
     * does last.
     */
    @Override
    public void onStart() {
        ColorSectionController.currentOption = null;
    }

    /**
     * Passes the index on only when holder is set, so with a null holder the call does nothing.
     */
    @Override
    public void notifyIndex(int index) {
        ColorListener listener = (ColorListener) holder;
        if (listener != null) {
            listener.notifyIndex(index);
        }
    }

    /**
     * The three values taken from value go to the DateIndexer in holder, whose index picks a
     * DateCategory from source; the date is allowed unless target contains that category, and an
     * index outside the array throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public boolean isAllowed(long value) {
        int first = com.bumptech.glide.d_2.yearOf(value);
        int second = com.bumptech.glide.d_2.monthOf(value);
        int third = com.bumptech.glide.d_2.dayOfMonthOf(value);
        int index = ((DateIndexer) holder).indexOf(first, second, third);
        DateCategory category = ((DateCategory[]) source)[index];
        return !((Set) target).contains(category);
    }

    /**
     * On hide, a pending selection in the SelectionListener in source, if present, is handed to an
     * ActivityConsumer with the Activity in target; those slots are cast only on this branch.
     * Either way the event then goes to holder if it is set.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        if (!visible) {
            SelectionListener selection = (SelectionListener) source;
            selection.pendingSelection.ifPresent(new ActivityConsumer(0, selection, (Activity) target));
        }
        ColorListener listener = (ColorListener) holder;
        if (listener != null) {
            listener.onVisibilityChanged(visible);
        }
    }

    /**
     * With a CellLayout in target, snaps only when its page is not already current; with target
     * null it goes to the default page. A layout that is not a child gives -1 from indexOfChild,
     * which is passed straight to snapToPage.
     */
    @Override
    public void scrollToCell() {
        CellLayout cellLayout = (CellLayout) target;
        Launcher launcher = (Launcher) source;
        if (cellLayout != null) {
            Workspace workspace = launcher.workspace;
            int indexOfChild = workspace.indexOfChild(cellLayout);
            if (indexOfChild != workspace.currentPage) {
                workspace.snapToPage(indexOfChild);
            }
        } else {
            launcher.workspace.snapToPage(launcher.workspace.getDefaultPageIndex(true));
        }
    }

    @Override
    public int getOrientation() throws IOException {
        // holder rewinds the shared RecyclableStream: each reader rewinds it to the mark
        // first, so header parsing and decoding work in any order on one stream.
        RecyclableBufferedInputStream stream = (RecyclableBufferedInputStream) ((InputStreamRewinder) holder).rewindAndGet();
        stream.reset();
        ArrayPool result = (ArrayPool) target;

        // Runs the parser list in source against the stream, borrowing buffers from the pool in
        // target.
        return ImageHeaderParserUtils.getOrientation((List) source, stream, result);
    }

    /**
     * Reads from the same rewound stream as the header queries, so it can follow getOrientation or
     * getImageType; decodeStream returns null when the data cannot be decoded, and that null is
     * returned unchanged.
     */
    @Override
    public Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException {
        RecyclableBufferedInputStream stream = (RecyclableBufferedInputStream) ((InputStreamRewinder) holder).rewindAndGet();
        stream.reset();
        return BitmapFactory.decodeStream(stream, null, options);
    }

    /**
     * Shows the name of any option that OptionPredicate accepts, or else the first entry;
     * list.get(0) is evaluated as the orElse argument, so an empty list throws
     * IndexOutOfBoundsException.
     */
    @Override
    public void onLoaded(List list) {
        GridSectionPresenter presenter = (GridSectionPresenter) source;

        GridOption selected = (GridOption) list.stream().filter(new OptionPredicate(presenter, 2)).findAny().orElse((GridOption) list.get(0));
        ((TextView) holder).setText(selected.name);
    }

    /**
     * A null size means the raw dimensions could not be read: the error is logged, the
     * BitmapCallback in holder gets null, and the chain ends. Otherwise the asset is decoded at
     * exactly size.x by size.y, and the result goes to an ActionDispatcher of kind 29 bound to
     * this instance.
     */
    @Override
    public void onSizeReady(Point size) {
        SizedImageSource asset = (SizedImageSource) source;
        if (size == null) {
            Log.e("ContentUriAsset", "There was an error decoding the asset's raw dimensions with content URI: " + asset.uri);

            ((BitmapCallback) holder).onBitmapDecoded(null);
            return;
        }

        asset.decodeBitmap(size.x, size.y, new ActionDispatcher(this, 29));
    }

    /**
     * Any callback already registered for key is unregistered first, so each key keeps at most one
     * live LauncherApps registration; without this the old callback would stay registered with no
     * map entry left to remove it.
     */
    public void addCallback(NumberPickerDialogListener key, String action) {
        LauncherPackageCallback callback = new LauncherPackageCallback((Context) target, action, key);

        removeCallback(key);
        ((HashMap) holder).put(key, callback);
        ((LauncherApps) source).registerCallback(callback);
    }

    /**
     * An unknown key makes remove return null, and then LauncherApps is not touched.
     */
    public void removeCallback(NumberPickerDialogListener key) {
        LauncherPackageCallback callback = (LauncherPackageCallback) ((HashMap) holder).remove(key);

        if (callback != null) {
            ((LauncherApps) source).unregisterCallback(callback);
        }
    }

    /**
     * Bitmap drawables are wrapped in a BitmapResource from the pool in holder and sent to the
     * transcoder in target; GIF drawables go unchanged to the transcoder in source; any other
     * drawable, a null one included, gives null.
     */
    @Override
    public Resource transcode(Resource resource, Options options) {
        Drawable drawable = (Drawable) resource.get();
        if (drawable instanceof BitmapDrawable) {
            return ((ResourceTranscoder) target).transcode(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), (BitmapPool) holder), options);
        } else if (!(drawable instanceof GifDrawable)) {
            return null;
        } else {
            return ((ResourceTranscoder) source).transcode(resource, options);
        }
    }

    /**
     * Announces the change for accessibility and then, only when the section has a callback, posts
     * a ColorExtractionTask with the preference flag and the selectors in holder and target.
     * dataManager.getClass throws NullPointerException if the data manager is null, and the shared
     * option is cleared last.
     */
    @Override
    public void onSuccess() {
        ColorSectionController section = (ColorSectionController) source;
        View view = section.colorSectionView;
        view.announceForAccessibility(view.getContext().getString(R.string.color_changed));

        ThemeDataManager dataManager = section.dataManager;

        section.getClass();

        dataManager.getClass();
        if (section.callback != null) {
            boolean enabled = ((Preferences) FileUtils.getInstance().getPreferences(section.colorSectionView.getContext())).isEnabled();
            section.mainPager.post(new ColorExtractionTask(this, enabled, (ColorSchemeSelector) holder, (ColorSchemeSelector) target));
        }
        ColorSectionController.currentOption = null;
    }

    /**
     * A null throwable skips logging, but the error text and the hidden view still apply.
     */
    @Override
    public void onError(Throwable th) {
        if (th != null) {
            Log.e("GridSectionController", "Error loading grid options", th);
        }
        ((TextView) holder).setText(R.string.something_went_wrong);
        ((View) target).setVisibility(View.GONE);
    }

    /**
     * Any exception while parsing gives a default IconShadowOption instead; a null json reaches
     * Gson, which returns null for it, so the result can still be null.
     */
    public static IconShadowOption parseIconShadowOption(String json) {
        IconShadowOption iconShadowOption;
        try {
            iconShadowOption = new Gson().fromJson(json, IconShadowOption.class);
        } catch (Exception e) {
            iconShadowOption = new IconShadowOption();
        }
        return iconShadowOption;
    }

    @Override
    public void markBufferFull() {
        ((InputStreamRewinder) holder).fixMarkLimits();
    }

    /**
     * Follows the same reset-then-parse steps as getOrientation, so the two can be called in
     * either order on one stream.
     */
    @Override
    public ImageHeaderParser.ImageType getImageType() throws IOException {
        RecyclableBufferedInputStream stream = (RecyclableBufferedInputStream) ((InputStreamRewinder) holder).rewindAndGet();
        stream.reset();
        ArrayPool result = (ArrayPool) target;

        return ImageHeaderParserUtils.getType((List) source, stream, result);
    }

    /**
     * The first call puts a reused Canvas in target and a bitmap-filtering Paint in source,
     * discarding what those slots held. The output is rect reduced by the sample size, with values
     * below 1 treated as 1: a 400 by 300 rect with inSampleSize 4 gives a 100 by 75 bitmap, drawn
     * at scale 0.25. Integer division means a rect narrower than the sample size gives width 0,
     * and createBitmap rejects that.
     */
    @Override
    public Bitmap cropBitmap(Rect rect, BitmapFactory.Options options) {
        if (target == null) {
            target = new Canvas();
            Paint paint = new Paint();
            source = paint;
            paint.setFilterBitmap(true);
        }
        int max = Math.max(options.inSampleSize, 1);
        Bitmap bitmap = Bitmap.createBitmap(rect.width() / max, rect.height() / max, Bitmap.Config.ARGB_8888);
        ((Canvas) target).setBitmap(bitmap);
        ((Canvas) target).save();

        Canvas canvas = (Canvas) target;
        float scale = 1.0F / max;
        canvas.scale(scale, scale);

        Canvas canvas1 = (Canvas) target;
        float left = -rect.left;
        float top = -rect.top;
        Paint paint = (Paint) source;
        // The Bitmap in holder is shifted by minus rect.left and minus rect.top, so the rect's
        // top-left corner lands at the origin before scaling.
        canvas1.drawBitmap((Bitmap) holder, left, top, paint);

        ((Canvas) target).restore();
        ((Canvas) target).setBitmap(null);
        return bitmap;
    }

    /**
     * Reports the size of the full source bitmap in holder, not of any crop.
     */
    @Override
    public int getWidth() {
        return ((Bitmap) holder).getWidth();
    }

    @Override
    public int getHeight() {
        return ((Bitmap) holder).getHeight();
    }

    /**
     * Ids 100 to 103 act on the RecentAppItem in holder. 100 broadcasts a send-to-desktop request
     * and shows a toast; 101 opens the app's settings; 102 starts the uninstall intent; 103
     * broadcasts a positioning request and closes the search screen. Other ids do nothing.
     */
    @Override
    public void onShortcutSelected(int itemId) {
        RecentAppItem recentAppItem = (RecentAppItem) holder;
        String appPackage = recentAppItem.packageName;

        RecentAppsAdapterHolder adapterHolder = (RecentAppsAdapterHolder) source;
        Context context = (Context) target;
        switch (itemId) {
            case 100:
                ComponentName component = recentAppItem.intent.getComponent();
                if (component != null) {
                    String packageName = context.getPackageName();
                    Intent intent = new Intent();
                    intent.setAction(packageName + ".ACTION_SEND_TO_DESKTOP");
                    intent.putExtra("componentName", component.toString()).setPackage(adapterHolder.context.getPackageName());
                    // This second setPackage replaces the one just above, so the broadcast is
                    // limited to the package of context.
                    intent.setPackage(context.getPackageName());
                    context.sendBroadcast(intent);
                    Toast.makeText(adapterHolder.context, R.string.send_to_desktop_success, Toast.LENGTH_SHORT).show();
                    return;
                }
                // An item whose intent names no component is dropped without a message, unlike
                // case 103, which shows a toast.
                return;

            case 101:
                String selectedPackage = appPackage;
                if (selectedPackage != null) {
                    AppUtils.openAppSettings(context, selectedPackage);
                    return;
                }
                return;

            case 102:
                if (appPackage != null) {
                    // The package: URI names the app that the DELETE intent should remove.
                    DimenUtils.startActivitySafely(context, new Intent("android.intent.action.DELETE", Uri.parse("package:" + appPackage)));
                    return;
                }
                return;

            case 103:
                ComponentName targetComponent = recentAppItem.intent.getComponent();

                // Positioning needs both a component and a SearchActivity, because that activity
                // is finished after the broadcast; otherwise a plain Error toast is shown.
                if (targetComponent == null || !(context instanceof SearchActivity)) {
                    Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent positioningIntent = new Intent();
                positioningIntent.setAction(context.getPackageName() + ".ACTION_PISITIONING");
                // Here the ComponentName goes in as a Parcelable, while case 100 sends its string
                // form, so receivers must read each extra by its own type.
                positioningIntent.putExtra("componentName", targetComponent).setPackage(adapterHolder.context.getPackageName());
                positioningIntent.setPackage(context.getPackageName());
                context.sendBroadcast(positioningIntent);
                ((Activity) context).finish();
                break;
        }
    }
}
