/*
 * One Runnable whose kind field picks which unrelated job it runs, using four untyped fields that
 * each case casts to the types it needs. The jobs are: starting a launcher state animation,
 * dismissing a cling, rewriting the saved workspace screen order, deleting a folder, applying
 * batched item updates, querying billing products, and filling in missing wallpaper hash codes for
 * a job service. The callback objects created in the billing cases receive this task itself.
 * Callers must pair each kind with objects of the matching types, or run fails with a
 * ClassCastException.
 */
package com.welrovan;

import android.animation.AnimatorSet;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.app.job.JobParameters;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;

import com.android.wallpaper.backup.MissingHashCodeGeneratorJobService;
import com.t.launcher.locker.ActionDispatcher;
import com.android.billingclient.api.v;
import wallpaper.WallpaperManagerCompat;
import prefs.Preferences;
import app.corner.RoundCornerManager;
import app.billing.PurchaseUpdateListener;
import app.data.store.TaskHolder;
import colorscheme.ErrorLogger;
import app.launcher.util.LongSparseMap;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class BackgroundTask2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object source;
    public final Object argument;
    public final Object extra;

    /**
     * General constructor; the fields take the parameters in the same order (target, source,
     * argument, extra), and i becomes kind.
     */
    public BackgroundTask2(Object target, Object source, Object argument, Object extra, int i) {
        this.kind = i;
        this.target = target;
        this.source = source;
        this.argument = argument;
        this.extra = extra;
    }

    /**
     * Unlike the general constructor, the parameters are rotated here: view goes to source,
     * videoHandleView to argument, preViewImg to extra and preViewVideo to target. The boolean z
     * is never read.
     */
    public BackgroundTask2(Object view, Object videoHandleView, Object preViewImg, Object preViewVideo, int i, boolean z) {
        this.kind = i;
        this.source = view;
        this.argument = videoHandleView;
        this.extra = preViewImg;
        this.target = preViewVideo;
    }

    /**
     * Fixes kind 6 with "inapp" as the SKU type, so the null check in case 6 cannot fire for tasks
     * built here. Case 6 never reads extra; the listener stays reachable through this task, which
     * is handed to the query callback.
     */
    public BackgroundTask2(RoundCornerManager manager, ArrayList skuList, v listener) {
        this.kind = 6;
        this.target = manager;
        this.source = skuList;
        this.argument = "inapp";
        this.extra = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                Launcher launcher = (Launcher) this.target;
                // The set is started only if the launcher still holds it as its current state
                // animation; if another animation has replaced it since this task was posted,
                // nothing happens.
                if (launcher.stateAnimation == this.source) {
                    launcher.dispatchTransitionStart((View) this.argument, true, false);
                    View view = (View) this.extra;
                    launcher.dispatchTransitionStart(view, true, false);
                    // The extra view gets focus before the animation starts.
                    view.requestFocus();
                    ((AnimatorSet) this.source).start();
                    return;
                }
                return;
            }
            case 1: {
                Cling cling = (Cling) this.source;
                // The pending state and the dismissing flag are cleared before the dismiss thread
                // starts, so the thread sees the cling as already settled.
                cling.pendingState = null;
                cling.dismissing = false;
                new ClingDismissThread(this).start();
                // extra is an optional follow-up; a null value is allowed and simply skipped.
                Runnable runnable = (Runnable) this.extra;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            }
            // Replaces the whole stored screen order: every row at the URI is deleted, then each
            // id is inserted with screenRank equal to its list index. For example, ids [5, 9, 2]
            // become ranks 0, 1 and 2.
            case 2: {
                ((ContentResolver) this.source).delete((Uri) this.argument, null, null);
                int size = ((ArrayList) this.extra).size();
                ContentValues[] contentValuesArr = new ContentValues[size];
                for (int i = 0; i < size; i++) {
                    ContentValues contentValues = new ContentValues();
                    ((Long) ((ArrayList) this.extra).get(i)).longValue();
                    contentValues.put("_id", (Long) ((ArrayList) this.extra).get(i));
                    contentValues.put("screenRank", Integer.valueOf(i));
                    contentValuesArr[i] = contentValues;
                }
                ((ContentResolver) this.source).bulkInsert((Uri) this.argument, contentValuesArr);
                // The cached screen list is cleared and refilled inside one sLock block, so code
                // that also takes sLock never sees it half-updated.
                synchronized (LauncherModel.sLock) {
                    ((ArrayList) ((LauncherModel) this.target).dataCache.workspaceScreens).clear();
                    ((ArrayList) ((LauncherModel) this.target).dataCache.workspaceScreens).addAll((ArrayList) this.extra);
                }
                return;
            }
            case 3:
                deleteItem();
                return;
            case 4: {
                // source (the items) and argument (their ContentValues) are parallel lists: values
                // i are applied to item i, so argument must hold at least as many entries as
                // source.
                ArrayList operations = new ArrayList();
                ArrayList items = (ArrayList) this.source;
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    ItemInfo2 item = (ItemInfo2) items.get(i);
                    long itemId = item.id;
                    operations.add(ContentProviderOperation.newUpdate(Favorites.getContentUri(itemId)).withValues((ContentValues) ((ArrayList) this.argument).get(i)).build());
                    // The in-memory array is updated inside the loop, before the database batch
                    // below runs.
                    LauncherModel.updateItemInArray(itemId, item, (StackTraceElement[]) this.extra);
                }
                try {
                    ((ContentResolver) this.target).applyBatch("com.t.launcher.settings", operations);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            // source holds in-app product ids and extra holds subscription ids. Each non-empty
            // list becomes one product query, with each entry typed "inapp" or "subs". The results
            // go to a PurchaseUpdateListener tagged 0 for in-app and 1 for subscriptions.
            case 5: {
                if (!((List) this.source).isEmpty()) {
                    ArrayList products = new ArrayList();
                    for (int i = 0; i < ((List) this.source).size(); i++) {
                        com.android.billingclient.api.s_2 product = new com.android.billingclient.api.s_2(0);
                        product.c = "inapp";
                        product.b = (String) ((List) this.source).get(i);
                        products.add(product.a());
                    }
                    com.android.billingclient.api.r_2 paramsBuilder = new com.android.billingclient.api.r_2();
                    paramsBuilder.a(products);
                    ((com.android.billingclient.api.c_2) ((RoundCornerManager) this.target).handle).e(new com.android.billingclient.api.r_2(paramsBuilder), new PurchaseUpdateListener(this, 0));
                }
                // The subscription query is sent only when the client's check for "subscriptions"
                // returns a result whose a field is 0; otherwise subscription ids are ignored.
                if (!((List) this.extra).isEmpty() && ((com.android.billingclient.api.c_2) ((RoundCornerManager) this.target).handle).b("subscriptions").a == 0) {
                    ArrayList products = new ArrayList();
                    for (int i = 0; i < ((List) this.extra).size(); i++) {
                        com.android.billingclient.api.s_2 product = new com.android.billingclient.api.s_2(0);
                        product.c = "subs";
                        product.b = (String) ((List) this.extra).get(i);
                        products.add(product.a());
                    }
                    com.android.billingclient.api.r_2 paramsBuilder = new com.android.billingclient.api.r_2();
                    paramsBuilder.a(products);
                    ((com.android.billingclient.api.c_2) ((RoundCornerManager) this.target).handle).e(new com.android.billingclient.api.r_2(paramsBuilder), new PurchaseUpdateListener(this, 1));
                    return;
                }
                return;
            }
            case 6: {
                // The SKU list is copied, so later changes to the caller's list do not affect the
                // query.
                ArrayList skus = new ArrayList((List) this.source);
                com.android.billingclient.api.c_2 client = (com.android.billingclient.api.c_2) ((RoundCornerManager) this.target).handle;
                String skuType = (String) this.argument;
                if (skuType == null) {
                    throw new IllegalArgumentException("SKU type must be set");
                }
                params.ParamsBuilder query = new params.ParamsBuilder(4);
                query.skuType = skuType;
                query.skuList = skus;
                client.g(query, new ActionDispatcher(this, 10));
                return;
            }
            // Fills in missing wallpaper hash codes, where a stored value of 0 means no hash has
            // been saved yet. The home hash is computed only when no live wallpaper is set; the
            // lock hash is computed only when it is still 0. Every return path in this case ends
            // the job with jobFinished(..., false).
            case 7: {
                com.android.wallpaper.module.WallpaperInjector injector = com.android.wallpaper.module.o_2.getInjector();
                Context context = (Context) this.source;
                WallpaperManagerCompat compat = injector.getWallpaperManagerCompat(context);
                Preferences holder = injector.i(context);
                WallpaperManager wallpaperManager = (WallpaperManager) this.argument;
                WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
                JobParameters jobParameters = (JobParameters) this.extra;
                MissingHashCodeGeneratorJobService missingHashCodeGeneratorJobService = (MissingHashCodeGeneratorJobService) this.target;
                if (wallpaperInfo == null && ((SharedPreferences) holder.sharedPrefs).getLong("home_wallpaper_hash_code", 0L) == 0) {
                    // The loaded wallpaper is forgotten first, so the drawable read next reflects
                    // the current wallpaper.
                    wallpaperManager.forgetLoadedWallpaper();
                    WallpaperManager systemWallpaperManager = compat.wallpaperManager;
                    Drawable drawable;
                    try {
                        drawable = systemWallpaperManager.getDrawable();
                    } catch (Exception e) {
                        // Fall back to the built-in wallpaper when the current one can't be read
                        drawable = systemWallpaperManager.getBuiltInDrawable();
                    }
                    // With no drawable there is nothing to hash; the error is logged and the job
                    // ends without setting either hash.
                    if (drawable == null) {
                        ErrorLogger.logError(context, "MissingHashCodeGenerato", "WallpaperManager#getDrawable returned null and there's no live wallpaper set");
                        missingHashCodeGeneratorJobService.jobFinished(jobParameters, false);
                        return;
                    }
                    long hash = com.bumptech.glide.e_2.wallpaperHash(((BitmapDrawable) drawable).getBitmap());
                    ((SharedPreferences) holder.sharedPrefs).edit().putLong("home_wallpaper_hash_code", hash).apply();
                }
                // A lock hash that is already stored ends the job here, whether or not the home
                // hash was just written.
                if (((SharedPreferences) holder.sharedPrefs).getLong("lock_wallpaper_hash_code", 0L) != 0) {
                    missingHashCodeGeneratorJobService.jobFinished(jobParameters, false);
                    return;
                }
                ParcelFileDescriptor wallpaperFile = compat.getWallpaperFile(2);
                // Without a separate lock wallpaper file, the lock hash is copied from the home
                // hash, which can itself still be 0.
                if (wallpaperFile != null) {
                    FileInputStream fileInputStream = null;
                    Bitmap bitmap = null;
                    try {
                        fileInputStream = new FileInputStream(wallpaperFile.getFileDescriptor());
                        bitmap = BitmapFactory.decodeStream(fileInputStream);
                        // The descriptor is closed right after decoding. An IOException is logged,
                        // and a bitmap that was already decoded is still hashed below.
                        wallpaperFile.close();
                    } catch (IOException e) {
                        Log.e("MissingHashCodeGenerato", "IO exception when closing the file descriptor.", e);
                    } finally {
                        // The stream is closed in finally, so this happens even when decoding or
                        // closing the descriptor throws.
                        if (fileInputStream != null) {
                            try {
                                fileInputStream.close();
                            } catch (IOException e) {
                                Log.e("MissingHashCodeGenerato", "IO exception when closing input stream for lock screen wallpaper.", e);
                            }
                        }
                    }
                    // If decoding gave no bitmap, no lock hash is stored, so a later run of the
                    // job will try again.
                    if (bitmap != null) {
                        long hash = com.bumptech.glide.e_2.wallpaperHash(bitmap);
                        ((SharedPreferences) holder.sharedPrefs).edit().putLong("lock_wallpaper_hash_code", hash).apply();
                    }
                } else {
                    long j = ((SharedPreferences) holder.sharedPrefs).getLong("home_wallpaper_hash_code", 0L);
                    ((SharedPreferences) holder.sharedPrefs).edit().putLong("lock_wallpaper_hash_code", j).apply();
                }
                missingHashCodeGeneratorJobService.jobFinished(jobParameters, false);
                return;
            }
            // Runs the same steps as kind 5, with the same callback tags.
            case 8: {
                if (!((List) this.source).isEmpty()) {
                    ArrayList products = new ArrayList();
                    for (int i = 0; i < ((List) this.source).size(); i++) {
                        com.android.billingclient.api.s_2 product = new com.android.billingclient.api.s_2(0);
                        product.c = "inapp";
                        product.b = (String) ((List) this.source).get(i);
                        products.add(product.a());
                    }
                    com.android.billingclient.api.r_2 paramsBuilder = new com.android.billingclient.api.r_2();
                    paramsBuilder.a(products);
                    ((com.android.billingclient.api.c_2) ((RoundCornerManager) this.target).handle).e(new com.android.billingclient.api.r_2(paramsBuilder), new PurchaseUpdateListener(this, 0));
                }
                if (!((List) this.extra).isEmpty() && ((com.android.billingclient.api.c_2) ((RoundCornerManager) this.target).handle).b("subscriptions").a == 0) {
                    ArrayList products = new ArrayList();
                    for (int i = 0; i < ((List) this.extra).size(); i++) {
                        com.android.billingclient.api.s_2 product = new com.android.billingclient.api.s_2(0);
                        product.c = "subs";
                        product.b = (String) ((List) this.extra).get(i);
                        products.add(product.a());
                    }
                    com.android.billingclient.api.r_2 paramsBuilder = new com.android.billingclient.api.r_2();
                    paramsBuilder.a(products);
                    ((com.android.billingclient.api.c_2) ((RoundCornerManager) this.target).handle).e(new com.android.billingclient.api.r_2(paramsBuilder), new PurchaseUpdateListener(this, 1));
                    return;
                }
                return;
            }
            // Reached by kind 9 and any other value not listed above. It runs the same query as
            // kind 6, but the results go to a TaskHolder tagged 6 instead of an ActionDispatcher.
            default: {
                ArrayList skus = new ArrayList((List) this.source);
                com.android.billingclient.api.c_2 client = (com.android.billingclient.api.c_2) ((RoundCornerManager) this.target).handle;
                String skuType = (String) this.argument;
                if (skuType == null) {
                    throw new IllegalArgumentException("SKU type must be set");
                }
                params.ParamsBuilder query = new params.ParamsBuilder(4);
                query.skuType = skuType;
                query.skuList = skus;
                client.g(query, new TaskHolder(this, 6));
                return;
            }
        }
    }

    /**
     * Deletes a folder from the database, the dock and the folder data, then removes it from the
     * model caches. After that it deletes every row whose container is the folder id and removes
     * those children from the caches. The database delete of the children runs between the two
     * sLock sections, outside the lock.
     */
    private void deleteItem() {
        ((ContentResolver) this.source).delete(Favorites.getContentUri(((FolderInfo) this.argument).id), null, null);
        LauncherModel.removeDockItem((Context) this.extra, ((FolderInfo) this.argument).id);
        LauncherModel.removeFolderData((Context) this.extra, (FolderInfo) this.argument);
        synchronized (LauncherModel.sLock) {
            ((LongSparseMap) ((LauncherModel) this.target).dataCache.itemsIdMap).remove(((FolderInfo) this.argument).id);
            ((LongSparseMap) ((LauncherModel) this.target).dataCache.folders).remove(((FolderInfo) this.argument).id);
            LauncherModel.shortcutMap.remove((FolderInfo) this.argument);
            ((ArrayList) ((LauncherModel) this.target).dataCache.workspaceItems).remove((FolderInfo) this.argument);
        }
        ((ContentResolver) this.source).delete(Favorites.CONTENT_URI, "container=" + ((FolderInfo) this.argument).id, null);
        synchronized (LauncherModel.sLock) {
            // The contents are read from the folder object, not from the database, so children
            // that exist only in memory are removed from the caches too.
            for (ItemInfo2 itemInfo2 : (ArrayList<ItemInfo2>) ((FolderInfo) this.argument).contents) {
                ((LongSparseMap) ((LauncherModel) this.target).dataCache.itemsIdMap).remove(itemInfo2.id);
                LauncherModel.shortcutMap.remove(itemInfo2);
            }
        }
    }

}
