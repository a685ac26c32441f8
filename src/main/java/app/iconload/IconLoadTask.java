/*
 * Loads a row of app icons in the background for one of two list item view types and then shows
 * them in that row's image views. Each constructor records the view type in kind and makes sure
 * the view holds the Resources of the icon package. doInBackground turns each key into a bitmap,
 * first from the view's weak-reference cache and otherwise by reading the key as a drawable
 * resource id, and records each decode result in that cache. onPostExecute pairs every ImageView
 * in imageRefs with the key at the same index and shows or clears its bitmap. The view's cache,
 * lock and resources live on the view, so every task built for that view shares them.
 */
package app.iconload;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;

import com.welrovan.editlib.view.IconSingleListItemView;
import com.t.launcher.cool.R;
import com.welrovan.LauncherConfig;

import util.DimenUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public final class IconLoadTask extends AsyncTask {
    // 0 for the editlib list item view, 1 for the desktop list item view
    public final int kind;
    /**
     * The row being loaded; it is cast back to the concrete item view type that kind selects,
     * whose cache, lock, resources, context and normalizedDpi fields the task reads.
     */
    public final LinearLayout view;
    public final int position;
    /**
     * Weak references to ImageViews, index-aligned with keys: the view at index i receives the
     * bitmap loaded for keys.get(i).
     */
    public final ArrayList imageRefs;
    /**
     * Icon keys as strings; each is parsed as an int resource id in the icon package's Resources.
     */
    public final ArrayList keys;

    /**
     * Builds a task for the editlib item view (kind 0).
     */
    public IconLoadTask(IconSingleListItemView view, int index, ArrayList keys, ArrayList imageRefs, String packageName) {
        super();
        this.kind = 0;
        this.view = view;
        this.position = index;
        this.imageRefs = imageRefs;
        this.keys = keys;
        // The Resources are looked up once and kept on the view for later tasks; if the package is
        // not found the field stays null, and every key that misses the cache then decodes to
        // null.
        if (view.resources == null) {
            PackageManager packageManager = view.context.getPackageManager();
            try {
                view.resources = packageManager.getResourcesForApplication(packageName);
            } catch (PackageManager.NameNotFoundException ex) {
            }
        }
    }

    /**
     * Background work for kind 0: it builds a key-to-bitmap map for all keys, or returns null if
     * keys is null, the task is cancelled before starting, or any key fails to decode.
     */
    private final Object loadBitmaps(Object[] params) {
        String[] keyNames = (String[]) params;
        // Entering and leaving the view's lock makes this thread wait until any other holder of
        // that lock releases it before loading starts.
        synchronized (((IconSingleListItemView) this.view).lock) {
            ((IconSingleListItemView) this.view).getClass();
        }
        ArrayList keyList = this.keys;
        HashMap result = null;
        // Cancellation is checked only here, so a task cancelled mid-loop still finishes decoding,
        // and onPostExecute discards the result.
        if (keyList != null && !isCancelled()) {
            int size = this.keys.size();
            HashMap loaded = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                String key = (String) this.keys.get(i);
                Bitmap bitmap;
                // A cache hit needs a map entry, a referent not yet collected and a bitmap not
                // recycled; a WeakReference to null left by an earlier failure falls through and
                // is decoded again.
                if (((IconSingleListItemView) this.view).cache.get(key) != null
                        && (bitmap = (Bitmap) ((WeakReference) ((IconSingleListItemView) this.view).cache.get(key)).get())
                        != null && !bitmap.isRecycled()) {
                    loaded.put(key, bitmap);
                } else {
                    IconSingleListItemView item = (IconSingleListItemView) this.view;
                    Bitmap decoded;
                    try {
                        // Without package Resources or with a null key the decode is skipped and
                        // counts as a failure.
                        if (item.resources != null && key != null) {
                            item.context.getResources().getDimension(R.dimen.app_icon_size);
                            // A key that is not a number, such as "abc", throws
                            // NumberFormatException and is caught below as a failure; a key of 0
                            // is treated as no icon.
                            int parseInt = Integer.parseInt(key);
                            if (parseInt != 0) {
                                Resources res = item.resources;
                                Drawable drawable = null;
                                try {
                                    // A missing resource leaves drawable null, which is still
                                    // handed to the bitmap conversion.
                                    drawable = ResourcesCompat.getDrawableForDensity(res, parseInt, item.normalizedDpi, null);
                                } catch (Resources.NotFoundException notFound) {
                                }
                                decoded = DimenUtils.drawableToBitmap(drawable, item.context);
                            } else {
                                decoded = null;
                            }
                        } else {
                            decoded = null;
                        }
                    } catch (Exception | Error ex) {
                        decoded = null;
                    }
                    // One failed key stores a null reference for it and returns result, which is
                    // still null, so the whole row stays unchanged even though earlier keys were
                    // already cached.
                    if (decoded == null || decoded.isRecycled()) {
                        ((IconSingleListItemView) this.view).cache.put(key, new WeakReference<>(null));
                        return result;
                    }
                    ((IconSingleListItemView) this.view).cache.put(key, new WeakReference<>(decoded));
                    loaded.put(key, decoded);
                }
            }
            // Reached only when every key produced a bitmap.
            result = loaded;
        }
        return result;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // The constructors set kind only to 0 or 1, so default handles the desktop item view.
        switch (this.kind) {
            case 0:
                return loadBitmaps(params);
            // Same steps as loadBitmaps, but on the desktop item view type and with a different
            // drawable lookup and bitmap conversion.
            default: {
                String[] keyNames = (String[]) params;
                synchronized (((com.t.launcher.desktop.IconSingleListItemView) this.view).lock) {
                    ((com.t.launcher.desktop.IconSingleListItemView) this.view).getClass();
                }
                ArrayList keyList = this.keys;
                HashMap result = null;
                if (keyList != null && !isCancelled()) {
                    int size = this.keys.size();
                    HashMap loaded = new HashMap<>(size);
                    for (int i = 0; i < size; i++) {
                        String key = (String) this.keys.get(i);
                        Bitmap bitmap;
                        if (((com.t.launcher.desktop.IconSingleListItemView) this.view).cache.get(key) != null
                                && (bitmap = (Bitmap) ((WeakReference) ((com.t.launcher.desktop.IconSingleListItemView) this.view).cache.get(key)).get())
                                != null && !bitmap.isRecycled()) {
                            loaded.put(key, bitmap);
                        } else {
                            com.t.launcher.desktop.IconSingleListItemView item = (com.t.launcher.desktop.IconSingleListItemView) this.view;
                            Bitmap decoded;
                            try {
                                if (item.resources != null && key != null) {
                                    item.context.getResources().getDimension(R.dimen.app_icon_size);
                                    int parseInt = Integer.parseInt(key);
                                    if (parseInt != 0) {
                                        Resources res = item.resources;
                                        Drawable drawable = null;
                                        try {
                                            // Uses the Resources method directly rather than
                                            // ResourcesCompat as in the kind 0 path.
                                            drawable = res.getDrawableForDensity(parseInt, item.normalizedDpi);
                                        } catch (Resources.NotFoundException notFound) {
                                        }
                                        // Converts through LauncherConfig instead of DimenUtils;
                                        // any exception it throws is caught below as a failure.
                                        decoded = LauncherConfig.createIconBitmap(drawable, item.context);
                                    } else {
                                        decoded = null;
                                    }
                                } else {
                                    decoded = null;
                                }
                            } catch (Exception | Error ex) {
                                decoded = null;
                            }
                            // As in loadBitmaps, one failure makes the task return null.
                            if (decoded == null || decoded.isRecycled()) {
                                ((com.t.launcher.desktop.IconSingleListItemView) this.view).cache.put(key, new WeakReference<>(null));
                                return result;
                            }
                            ((com.t.launcher.desktop.IconSingleListItemView) this.view).cache.put(key, new WeakReference<>(decoded));
                            loaded.put(key, decoded);
                        }
                    }
                    result = loaded;
                }
                return result;
            }
        }
    }

    /**
     * Runs on the UI thread after doInBackground; both kinds apply the result in the same way.
     */
    @Override
    public final void onPostExecute(Object param) {
        int currentKind = this.kind;
        HashMap result = (HashMap) param;
        switch (currentKind) {
            case 0:
                // A cancelled task changes no views, even if loading finished.
                if (this.isCancelled()) {
                    result = null;
                }
                // A null result, from failure or cancellation, leaves the image views as they
                // were.
                if (result != null) {
                    ArrayList refs = this.imageRefs;
                    if (refs != null) {
                        for (int i = 0; i < refs.size(); i++) {
                            Reference reference = (WeakReference) refs.get(i);
                            // Views that have already been collected are skipped.
                            if (reference != null && reference.get() != null) {
                                ImageView view = (ImageView) reference.get();
                                ArrayList keyList = this.keys;
                                Bitmap bitmap;
                                // When imageRefs is longer than keys, the extra views get no
                                // bitmap and are disabled below.
                                if (i < keyList.size()) {
                               bitmap = (Bitmap) result.get((String) keyList.get(i));
                           } else {
                               bitmap = null;
                           }                                if (view != null && bitmap != null) {
                                view.setImageBitmap(bitmap);
                                view.setEnabled(true);
                            } else {
                                // A view with no bitmap is disabled, loses its click listener and
                                // has its image cleared.
                                view.setEnabled(false);
                                view.setOnClickListener(null);
                                view.setImageBitmap(null);
                            }
                            }
                        }
                    }
                }
                super.onPostExecute(result);
                return;
            // Identical to case 0.
            default:
                if (this.isCancelled()) {
                    result = null;
                }
                if (result != null) {
                    ArrayList refs = this.imageRefs;
                    if (refs != null) {
                        for (int i = 0; i < refs.size(); i++) {
                            Reference reference = (WeakReference) refs.get(i);
                            if (reference != null && reference.get() != null) {
                                ImageView view = (ImageView) reference.get();
                                ArrayList keyList = this.keys;
                                Bitmap bitmap;
                                if (i < keyList.size()) {
                               bitmap = (Bitmap) result.get((String) keyList.get(i));
                           } else {
                               bitmap = null;
                           }                                if (view != null && bitmap != null) {
                                view.setImageBitmap(bitmap);
                                view.setEnabled(true);
                            } else {
                                view.setEnabled(false);
                                view.setOnClickListener(null);
                                view.setImageBitmap(null);
                            }
                            }
                        }
                    }
                }
                super.onPostExecute(result);
                return;
        }
    }

    /**
     * Builds a task for the desktop item view (kind 1); otherwise it does the same as the first
     * constructor.
     */
    public IconLoadTask(com.t.launcher.desktop.IconSingleListItemView view, int index, ArrayList keys, ArrayList imageRefs, String packageName) {
        super();
        this.kind = 1;
        this.view = view;
        this.position = index;
        this.imageRefs = imageRefs;
        this.keys = keys;
        if (view.resources == null) {
            PackageManager packageManager = view.context.getPackageManager();
            try {
                view.resources = packageManager.getResourcesForApplication(packageName);
            } catch (PackageManager.NameNotFoundException ex) {
            }
        }
    }
}
