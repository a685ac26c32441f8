/*
 * Groups unrelated helpers into one class whose behaviour depends on the integer type. The two
 * untyped slots value and extra hold whatever that role needs: a Context with ProviderUris or a
 * package-name array, a picker filter with its state, color converters, cached Points or
 * DisplayMetrics, a group list with its map, or a Task. Each method casts the slots back, so a
 * method only works on an instance built by the matching constructor. Other methods read theme
 * colors, fonts, icon masks and icons from another package or from the system, count value
 * frequencies, convert colors to Lab and compare them, and resolve a launcher state on the main
 * thread.
 */
package app.wallpaper4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorSpace;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.collection.ArrayMap;
import androidx.core.graphics.ColorUtils;

import app.colorscheme.ProviderUris;
import app.launcher.Task;
import app.launcher.util.LauncherExecutors;
import app.media.picker.ImagePickerCallback;
import app.wallpaper.SystemIcons;
import app.wallpaper2.ItemListener;
import app.wallpaper2.ResolveTask;
import app.wallpaper2.WallpaperItem;

import binding.TypeBinding;
import com.android.customization.model.stroke.IconStrokeOption;
import com.da.config.activity.AppRecommendActivity;
import com.google.gson.Gson;
import com.midelor.photoframe.CropPhotoActivity;
import com.welrovan.GroupsDatabaseHelper;
import com.welrovan.LauncherAppState;
import com.t.launcher.cool.R;
import com.welrovan.graphics.IconLoader;

import counting.CountEntry;
import counting.CountList;
import counting.CountListener;
import counting.CountSum;
import dispatch.PrefsCommitTask;
import filecache.FileCache;
import frame.photo.FrameClickListener;
import imaging.ImageCallback;
import com.bumptech.glide.util.MultiClassKey;
import loading.LoadResult;
import photocrop.AppConstants;
import app.image.ImageSource;
import store.ItemStore;
import theme.IconLabel;
import theme.ThemeParams;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

public final class ResourceLoader implements ItemListener, ImageCallback, CountListener, ImagePickerCallback {
    /**
     * Filled lazily by getSharedInstance with a type 9 instance whose slots start out null.
     */
    public static ResourceLoader fallbackInstance;
    public static ResourceLoader instance;
    public final int type;
    /**
     * Meaning depends on type and constructor; see the constructors and the casts in each method.
     */
    public Object value;
    public Object extra;

    public ResourceLoader(int type) {
        this.type = type;
        // Type 13 pairs an AtomicReference with an ArrayMap used by cacheHandlers. Type 14 pairs a
        // group list with a group-to-list map for getListFor and findAssignable. Other types get
        // color converters only when e_2.isAtLeastOreo() holds; otherwise value stays null.
        switch (type) {
            case 13:
                this.value = new AtomicReference();
                this.extra = new ArrayMap();
                break;
            case 14:
                this.value = new ArrayList();
                this.extra = new HashMap();
                break;
            default:
                this.extra = null;
                if (com.bumptech.glide.e_2.isAtLeastOreo()) {
                    this.value = ColorSpace.connect(ColorSpace.get(ColorSpace.Named.SRGB), ColorSpace.get(ColorSpace.Named.CIE_LAB));
                    this.extra = ColorSpace.connect(ColorSpace.get(ColorSpace.Named.CIE_LAB), ColorSpace.get(ColorSpace.Named.SRGB));
                } else {
                    this.value = null;
                }
                break;
        }
    }

    /**
     * Leaves value and extra null, which getScreenSize and getDisplayMetrics rely on to create
     * their cached objects on first use.
     */
    public ResourceLoader(int type, boolean flag) {
        this.type = type;
    }

    /**
     * The arguments are stored crosswise: the second argument goes into extra and the third into
     * value, so callers must pass them in that order.
     */
    public ResourceLoader(int type, Object value, Object extra) {
        this.type = type;
        this.extra = value;
        this.value = extra;
    }

    /**
     * getDataStore later hands this Task to IconLoader.getObject when it is given an IconLoader
     * context.
     */
    public ResourceLoader(Task task) {
        this.type = 6;
        this.value = task;
    }

    public ResourceLoader(ImageSource imageSource, LoadResult loadResult) {
        this.type = 4;
        this.value = imageSource;
        this.extra = loadResult;
    }

    public ResourceLoader(Context context, int mode) {
        this.type = mode;
        switch (this.type) {
            // Type 10 keeps the package names that loadPackageIconMask turns into icon labels when
            // asked for them.
            case 10:
                this.value = context;
                this.extra = context.getResources().getStringArray(R.array.icon_shape_preview_packages);
                break;
            case 15:
                int groupsDbVersion = GroupsDatabaseHelper.version;
                File dbPath = new File(context.getCacheDir(), "saved_wallpaper_images.db");
                File newPath = context.getDatabasePath("saved_wallpaper_images.db");
                // An older copy in the cache directory is moved to the database path before the
                // helper is opened, so the helper opens the moved file. renameTo reports failure
                // only through its ignored return value, in which case the helper opens whatever
                // is already at the database path.
                if (dbPath.exists()) {
                    dbPath.renameTo(newPath);
                }
                GroupsDatabaseHelper databaseHelper = new GroupsDatabaseHelper(context, context.getDatabasePath("saved_wallpaper_images.db").getPath(), null, 1, 3);
                this.value = databaseHelper;
                this.extra = context;
                break;
            default:
                new ArrayList();
                // The default role pairs a Context in value with ProviderUris in extra, which the
                // package-resource loaders below rely on when they cast value to Context.
                this.extra = new ProviderUris(context);
                this.value = context;
                break;
        }
    }

    @Override
    public void onItemAdded(WallpaperItem wallpaperItem) {
        // Only type 2 reacts; value holds the filter string and extra the PickerState, and items
        // that are unavailable or fail the match are dropped without notice.
        if (this.type == 2) {
            if (wallpaperItem.isAvailable() && wallpaperItem.matches((String) value)) {
                ((PickerState) extra).addItem(wallpaperItem, false);
            }
        }
    }

    private void bindItems(List list) {
        return;
    }

    private void updateItems(List list) {
        return;
    }

    private void releaseItem(WallpaperItem wallpaperItem) {
        return;
    }

    private void reset() {
        return;
    }

    @Override
    public List getItems() {
        // unmodifiableList returns a read-only view, so later changes to the store's list show
        // through it while callers still cannot change it.
        return Collections.unmodifiableList(((ItemStore) this.extra).items);
    }

    public static void applySystemAccent(ThemeParams params) {
        // Looks up the accent by name at runtime; if the platform lacks that name, getIdentifier
        // returns 0 and getColor throws Resources.NotFoundException to the caller.
        Resources system = Resources.getSystem();
        params.accentColor = system.getColor(system.getIdentifier("accent_device_default_light", "color", "android"), null);
        system.getColor(system.getIdentifier("accent_device_default_dark", "color", "android"), null);
    }

    public static void applySystemFonts(ThemeParams params) {
        Resources system = Resources.getSystem();
        String headline = system.getString(system.getIdentifier("config_headlineFontFamily", "string", "android"));
        String body = system.getString(system.getIdentifier("config_bodyFontFamily", "string", "android"));
        params.headlineFont = Typeface.create(headline, Typeface.NORMAL);
        params.bodyFont = Typeface.create(body, Typeface.NORMAL);
    }

    public static void applySystemIconMask(ThemeParams params) {
        Resources system = Resources.getSystem();
        params.iconMask = system.getString(system.getIdentifier("config_icon_mask", "string", "android"));
        // getDimensionPixelOffset truncates the dimension to a whole pixel count.
        params.cornerRadius = system.getDimensionPixelOffset(system.getIdentifier("config_bottomDialogCornerRadius", "dimen", "android"));
    }

    public static ResourceLoader getSharedInstance() {
        // Created on first call and reused afterwards; getScreenSize and getDisplayMetrics cache
        // their results in this shared instance.
        if (fallbackInstance == null) {
            fallbackInstance = new ResourceLoader(9, false);
        }
        return fallbackInstance;
    }

    public void loadPackageIcons(ThemeParams params, String packageName) throws PackageManager.NameNotFoundException {
        // With a package name, missing resources or an uninstalled package throw to the caller;
        // the empty-name path goes through addPackageDrawables, which swallows those errors.
        if (!TextUtils.isEmpty(packageName)) {
            String[] iconNames = SystemIcons.iconNames;
            params.setSource(null, packageName);
            // Reads exactly the first 8 names, so SystemIcons.iconNames must hold at least 8
            // entries; value must be a Context.
            for (int i = 0; i < 8; i++) {
                String name = iconNames[i];
                Resources res = ((Context) value).getPackageManager().getResourcesForApplication(packageName);
                Drawable drawable = res.getDrawable(res.getIdentifier(name, "drawable", packageName), null);
                params.drawables.add(drawable);
            }
        } else {
            addPackageDrawables(params, "android", SystemIcons.iconNames);
        }
    }

    /**
     * Stops at the first name that fails to resolve, keeping the drawables already added. The id
     * is looked up in the package's resources while the drawable is read from
     * Resources.getSystem(); loadPackageIcons calls this only with the android package.
     */
    public void addPackageDrawables(ThemeParams params, String packageName, String... iconNames) {
        try {
            for (String name : iconNames) {
                Resources res = ((Context) value).getPackageManager().getResourcesForApplication(packageName);
                Drawable drawable = Resources.getSystem().getDrawable(res.getIdentifier(name, "drawable", packageName), null);
                params.drawables.add(drawable);
            }
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException ignored) {
        }
    }

    public void loadPackageColors(ThemeParams params, String packageName) throws PackageManager.NameNotFoundException {
        if (!TextUtils.isEmpty(packageName)) {
            params.setSource(null, packageName);
            Context context = (Context) value;
            Resources res = context.getPackageManager().getResourcesForApplication(packageName);
            // Only the light accent is stored in params; an empty package name falls back to the
            // system accent instead.
            params.accentColor = res.getColor(res.getIdentifier("accent_device_default_light", "color", packageName), null);
            res = context.getPackageManager().getResourcesForApplication(packageName);
            res.getColor(res.getIdentifier("accent_device_default_dark", "color", packageName), null);
            return;
        }
        applySystemAccent(params);
    }

    public void loadPackageFonts(ThemeParams params, String packageName) throws PackageManager.NameNotFoundException {
        if (!TextUtils.isEmpty(packageName)) {
            params.setSource(null, packageName);
            Context context = (Context) value;
            Resources res = context.getPackageManager().getResourcesForApplication(packageName);
            // Body font is read before the headline here, the reverse of applySystemFonts; each
            // result goes to its own field, so the order has no effect.
            params.bodyFont = Typeface.create(res.getString(res.getIdentifier("config_bodyFontFamily", "string", packageName)), Typeface.NORMAL);
            res = context.getPackageManager().getResourcesForApplication(packageName);
            params.headlineFont = Typeface.create(res.getString(res.getIdentifier("config_headlineFontFamily", "string", packageName)), Typeface.NORMAL);
            return;
        }
        applySystemFonts(params);
    }

    public void loadPackageIconMask(ThemeParams params, String packageName, boolean src) throws PackageManager.NameNotFoundException {
        if (!TextUtils.isEmpty(packageName)) {
            params.setSource(null, packageName);
            Resources res = ((Context) value).getPackageManager().getResourcesForApplication(packageName);
            params.iconMask = res.getString(res.getIdentifier("config_icon_mask", "string", packageName));
            res = ((Context) value).getPackageManager().getResourcesForApplication(packageName);
            params.cornerRadius = res.getDimensionPixelOffset(res.getIdentifier("config_bottomDialogCornerRadius", "dimen", packageName));
        } else {
            applySystemIconMask(params);
        }
        // When src is set, extra must be the package-name array from the type 10 constructor.
        if (src) {
            ArrayList<IconLabel> labels = new ArrayList<>();
            String[] packages = (String[]) extra;
            for (String pkg : packages) {
                CharSequence label = null;
                Drawable icon = null;
                try {
                    icon = ((Context) value).getPackageManager().getApplicationIcon(pkg);
                    ApplicationInfo info = ((Context) value).getPackageManager().getApplicationInfo(pkg, 0);
                    label = ((Context) value).getPackageManager().getApplicationLabel(info);
                } catch (PackageManager.NameNotFoundException e) {
                    if (icon != null && !TextUtils.isEmpty(label)) {
                        labels.add(new IconLabel(icon, label));
                    }
                } finally {
                    if (icon != null && !TextUtils.isEmpty(label)) {
                        labels.add(new IconLabel(icon, label));
                    }
                }
            }
            // The existing list is cleared and refilled in place, so anyone holding params.labels
            // sees the new contents.
            ArrayList<IconLabel> existing = params.labels;
            existing.clear();
            existing.addAll(labels);
        }
    }

    @Override
    public void onUriPicked(Uri uri) {
        // Both branches open CropPhotoActivity with a one-element list holding the picked uri, the
        // frame type from value and the layout mode from the FrameClickListener in extra. Type 16
        // also passes which_photo and starts from the owner context cast to Activity. A null uri
        // does nothing.
        switch (this.type) {
            case 16: {
                if (uri != null) {
                    ArrayList<Uri> uris = new ArrayList<>();
                    uris.add(uri);
                    FrameClickListener frameClickListener = (FrameClickListener) this.extra;
                    Intent intent = new Intent(frameClickListener.owner.context, CropPhotoActivity.class);
                    intent.putExtra("type_frame", (String) value);
                    intent.putExtra("theme_frame", frameClickListener.owner.layoutMode);
                    intent.putExtra("which_photo", frameClickListener.owner.whichImage);
                    int flag = AppConstants.flag;
                    intent.putExtra("is_select_images_uri", uris);
                    ((Activity) frameClickListener.owner.context).startActivity(intent);
                    return;
                }
                return;
            }
            default: {
                if (uri != null) {
                    ArrayList<Uri> uris = new ArrayList<>();
                    uris.add(uri);
                    FrameClickListener frameClickListener = (FrameClickListener) this.extra;
                    Intent intent = new Intent(frameClickListener.owner.context, CropPhotoActivity.class);
                    intent.putExtra("type_frame", (String) this.value);
                    intent.putExtra("theme_frame", frameClickListener.owner.layoutMode);
                    int flag = AppConstants.flag;
                    intent.putExtra("is_select_images_uri", uris);
                    frameClickListener.owner.context.startActivity(intent);
                    break;
                }
                break;
            }
        }
    }

    @Override
    public void onUrisPicked(List list) {
    }

    @Override
    public void removeCurrentItem() {
        // Type 2 ignores the request. Otherwise the item in value is removed from the current
        // page, and the adapter is told the index it had before removal; if there is no page or
        // the item is absent, nothing changes.
        switch (this.type) {
            case 2:
                return;
            default:
                ListAppsPage page = ((PickerState) extra).getCurrentPage();
                if (page != null) {
                    ArrayList<WallpaperItem> items = page.items;
                    // indexOf finds only the first equal item, so a duplicate later in the list
                    // stays.
                    int indexOf = items.indexOf((WallpaperItem) value);
                    if (indexOf >= 0) {
                        items.remove(indexOf);
                        page.adapter.notifyItemRemoved(indexOf);
                    }
                }
        }
    }

    @Override
    public void countValues(int size, int[] values) {
        // Builds a frequency map in which each new key starts at 1 and a repeat merges through
        // CountSum. HashMap iteration order is unspecified, so the entries reach CountList in no
        // defined order.
        HashMap counts = new HashMap<>();
        for (int item : values) {
            counts.merge(item, 1, new CountSum());
        }
        this.value = counts;
        ArrayList<CountEntry> entries = new ArrayList<CountEntry>();
        for (Map.Entry entry : (Set<Map.Entry>) counts.entrySet())
            entries.add(new CountEntry(((Integer) entry.getKey()).intValue(), ((Integer) entry.getValue()).intValue()));
        this.extra = new CountList(entries).build();
    }

    public Point getScreenSize(Display display) {
        // Orientation 1 is portrait and 2 is landscape; each caches its own Point, in value and
        // extra respectively, and an unknown orientation is logged and shares the portrait slot.
        switch (Resources.getSystem().getConfiguration().orientation) {
            case 1:
                if (this.value == null) {
                    this.value = new Point();
                }
                // The cached Point is refilled from getRealSize on every call and a copy is
                // returned, so callers cannot alter the cache.
                display.getRealSize((Point) this.value);
                return new Point((Point) value);
            case 2:
                if (this.extra == null) {
                    this.extra = new Point();
                }
                display.getRealSize((Point) this.extra);
                return new Point((Point) extra);
            default:
                Log.e("ScreenSizeCalculator", "Unknown device orientation: " + Resources.getSystem().getConfiguration().orientation);
                if (value == null) {
                    value = new Point();
                }
                display.getRealSize((Point) value);
                return new Point((Point) value);
        }
    }

    /**
     * Type 0 expects a PreviewFragment in extra, and any other type a LivePreviewFragment. The
     * content view and the view in value always change together.
     */
    public void makeAccessible() {
        switch (this.type) {
            case 0:
                ((PreviewFragment) extra).contentView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                ((View) value).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                return;
            default:
                ((LivePreviewFragment) extra).contentView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                ((View) value).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    /**
     * NO_HIDE_DESCENDANTS hides both views and all of their children from accessibility services,
     * undoing makeAccessible with the same type rule.
     */
    public void hideFromAccessibility() {
        switch (this.type) {
            case 0:
                ((PreviewFragment) extra).contentView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                ((View) value).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                return;
            default:
                ((LivePreviewFragment) extra).contentView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                ((View) value).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
    }

    public void cacheHandlers(Class firstClass, Class secondClass, Class thirdClass, List list) {
        // Type 13 only. Locking on the map serializes puts from several threads, and a key that
        // equals an existing one replaces its list.
        synchronized (this.extra) {
            ((ArrayMap) extra).put(new MultiClassKey(firstClass, secondClass, thirdClass), list);
        }
    }

    @Override
    public void onRecommendSelected(String appName) {
        // Value must be a Context and extra the AppRecommendActivity. The cache file is resolved
        // from the recommendation id and handed to a PrefsCommitTask that runs on that activity's
        // UI thread.
        AppRecommendActivity activity = (AppRecommendActivity) this.extra;
        String recommendId = activity.recommendInfo.id;
        Context context = (Context) this.value;
        File cacheFile = FileCache.getFile(context, recommendId);
        activity.runOnUiThread(new PrefsCommitTask(this, cacheFile, false, 7));
    }

    public float[] toLab(int color) {
        // On the connector path channels are scaled to 0..1 first, so red 255 becomes 1.0 and 128
        // about 0.502. The fallback passes 0..255 integers to ColorUtils and narrows its doubles
        // to floats, giving a three-element L, a, b array in both cases.
        if (com.bumptech.glide.e_2.isAtLeastOreo()) {
            float red = Color.red(color) / 255f;
            float green = Color.green(color) / 255f;
            return ((ColorSpace.Connector) value).transform(red, green, Color.blue(color) / 255f);
        }
        double[] lab = new double[3];
        ColorUtils.RGBToLAB(Color.red(color), Color.green(color), Color.blue(color), lab);
        float[] floatLab = new float[3];
        for (int i = 0; i < floatLab.length; ++i) {
            floatLab[i] = (float) lab[i];
        }
        return floatLab;
    }

    public DisplayMetrics getDisplayMetrics(Resources resources, Display display) {
        // Unlike getScreenSize, the metrics are filled only when first created, so later calls
        // return the cached object unchanged even if the display changes, and callers get the
        // shared instance rather than a copy.
        switch (resources.getConfiguration().orientation) {
            case 1:
                if (this.value == null) {
                    this.value = new DisplayMetrics();
                    display.getMetrics((DisplayMetrics) this.value);
                }
                return (DisplayMetrics) this.value;
            case 2:
                if (this.extra == null) {
                    this.extra = new DisplayMetrics();
                    display.getMetrics((DisplayMetrics) this.extra);
                }
                return (DisplayMetrics) this.extra;
            default:
                Log.e("DisplayMetricsRetriever", "Unknown device orientation: " + resources.getConfiguration().orientation);
                if (this.value == null) {
                    this.value = new DisplayMetrics();
                    display.getMetrics((DisplayMetrics) this.value);
                }
                return (DisplayMetrics) this.value;
        }
    }

    public Object getDataStore(Context context) {
        // An IconLoader context resolves the object itself using the Task in value, which assumes
        // the type 6 constructor.
        if (context instanceof IconLoader) {
            IconLoader loader = (IconLoader) context;
            return loader.getObject(this, (Task) this.value);
        }
        if (this.extra == null) {
            // On the main thread the state is created once and cached in extra. On other threads
            // the call blocks on the UI executor and returns whatever the ResolveTask yields; this
            // method itself does not store that result, and interruption or task failure surfaces
            // as a RuntimeException.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                this.extra = new LauncherAppState(context.getApplicationContext());
            } else {
                try {
                    return LauncherExecutors.uiExecutor.submit(
                            new ResolveTask(1, context, this)).get();
                } catch (InterruptedException | ExecutionException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return this.extra;
    }

    /**
     * Type 14 only. Records each group once, in first-seen order, which is the order
     * findAssignable walks, and returns the group's live list so callers add bindings to it
     * directly. Shares this instance's lock with findAssignable.
     */
    public synchronized List getListFor(String group) {
        if (!((ArrayList) value).contains(group)) {
            ((ArrayList) value).add(group);
        }
        List list = (List) ((HashMap) this.extra).get(group);
        if (list == null) {
            list = new ArrayList();
            ((HashMap) this.extra).put(group, list);
        }
        return list;
    }

    public synchronized ArrayList findAssignable(Class sourceClass, Class targetClass) {
        ArrayList assignable = new ArrayList();
        ArrayList strings = (ArrayList) this.value;
        for (Object s : strings) {
            List list = (List) ((HashMap) this.extra).get(s);
            if (list == null) {
                continue;
            }
            Iterator it = list.iterator();
            while (it.hasNext()) {
                TypeBinding typeBinding = (TypeBinding) it.next();
                // A binding counts when it accepts the source and produces something usable as the
                // target. For example, with source Integer and target Object, a binding from
                // Number to String qualifies and String is added once even if several groups list
                // it.
                if (typeBinding.fromClass.isAssignableFrom(sourceClass) && targetClass.isAssignableFrom(typeBinding.toClass) && !assignable.contains(typeBinding.toClass)) {
                    assignable.add(typeBinding.toClass);
                }
            }
        }
        return assignable;
    }

    public float getAspectRatio(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = getScreenSize(display);
        // Height over width of the real screen, so 1080 by 2340 in portrait gives about 2.17 and
        // the same screen in landscape about 0.46.
        return ((float) point.y) / ((float) point.x);
    }

    public static IconStrokeOption parseStroke(String json) {
        Gson gson = new Gson();
        try {
            // Any parse exception yields a default option, but Gson returns null rather than
            // throwing for a null or empty string, so callers can still receive null.
            return gson.fromJson(json, IconStrokeOption.class);
        } catch (Exception e) {
            return new IconStrokeOption();
        }
    }

    public static void applyPackageName(ThemeParams params, String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            params.setSource(null, packageName);
        }
    }

    public static float colorDistance(float[] colorA, float[] colorB) {
        double dL = colorA[0] - colorB[0];
        double da = colorA[1] - colorB[1];
        double db = colorA[2] - colorB[2];
        // Squared Euclidean distance in Lab with no square root, enough for ranking. For example,
        // (50, 0, 0) and (53, 4, 0) give 9 + 16 = 25.
        return (float) (db * db + (da * da + dL * dL));
    }
}
