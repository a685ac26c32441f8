/*
 * Runs one of two background jobs, picked by which constructor built it. Mode 0 applies a
 * wallpaper from a bitmap or a stream, then rewrites the home and/or lock metadata kept in the
 * Preferences holder. Mode 1 extracts the entries of a zip file into a target directory. The
 * generic fields are reused in each mode, so a field's type depends on mode, and every callback
 * casts it to match. AsyncTask runs onPreExecute, then doInBackground off the main thread, then
 * onPostExecute or onCancelled. Mode 0 reports through SetWallpaperCallback, while mode 1 drives a
 * ProgressDialog through publishProgress and ends with install broadcasts and a toast.
 */
package com.android.wallpaper.module;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.util.WallpaperColorWrap;
import com.t.launcher.cool.R;
import com.umeng.analytics.MobclickAgent;

import prefs.Preferences;
import extract.ExtractFileOutputStream;
import listener.DialogCancelListener;
import app.databinding.WallpaperSetterContext;
import app.util.AppUtils;
import wallpaper.WallpaperManagerCompat;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public final class WallpaperApplyOrUnzipTask extends AsyncTask<Void, Object, Object> {
    /**
     * Selects which metadata is rewritten after a successful apply: 0 rewrites the home keys, 1
     * the lock keys and 2 both. Mode 1 sets it to 0 and never reads it.
     */
    public int option;
    // 0: apply a wallpaper, 1: extract a theme zip
    public final int mode;
    /**
     * Mode 0 holds the WallpaperInfo whose attributions, action, collection and remote id are
     * stored. Mode 1 holds the string used as the log tag when a parent directory has to be
     * created.
     */
    public final Object wallpaperInfo;
    /**
     * In mode 0 it starts as the bitmap to apply, or null when the task was built from a stream,
     * and it is replaced with the current home bitmap after a home update. In mode 1 it holds the
     * target directory File.
     */
    public Object bitmapOrTargetDir;
    /**
     * Mode 0 holds the source InputStream, which onPostExecute closes. Mode 1 holds the
     * ProgressDialog, which is null when no Context was given, so every use of the dialog checks
     * for null.
     */
    public Object streamOrDialog;
    /**
     * Mode 0 holds the SetWallpaperCallback result callback; mode 1 holds the zip File.
     */
    public final Object callbackOrZipFile;
    /**
     * Mode 0 holds the WallpaperSetterContext. Mode 1 holds the Context used for the dialog, the
     * broadcasts, the toast and the error report.
     */
    public final Object host;

    /**
     * Stream source: bitmapOrTargetDir stays null, so doInBackground takes the stream branch.
     */
    public WallpaperApplyOrUnzipTask(WallpaperSetterContext setterContext, WallpaperInfo wallpaper, InputStream inputStream, int option, SetWallpaperCallback callback) {
        super();
        this.mode = 0;
        this.host = setterContext;
        this.wallpaperInfo = wallpaper;
        this.streamOrDialog = inputStream;
        this.option = option;
        this.callbackOrZipFile = callback;
    }

    /**
     * Bitmap source: streamOrDialog stays null, so onPostExecute has no stream to close.
     */
    public WallpaperApplyOrUnzipTask(WallpaperSetterContext setterContext, WallpaperInfo wallpaper, Bitmap bitmap, int option, SetWallpaperCallback callback) {
        super();
        this.mode = 0;
        this.host = setterContext;
        this.wallpaperInfo = wallpaper;
        this.bitmapOrTargetDir = bitmap;
        this.option = option;
        this.callbackOrZipFile = callback;
    }

    /**
     * A failed mkdirs is only logged. Extraction still runs, and the parent of each file is
     * created again before it is written.
     */
    public WallpaperApplyOrUnzipTask(Context context, String zipPath, String targetPath) {
        super();
        this.mode = 1;
        this.host = context;
        this.wallpaperInfo = "ZipExtractorTaskUtil";
        this.option = 0;
        File zip = new File(zipPath);
        this.callbackOrZipFile = zip;
        File targetDir = new File(targetPath);
        this.bitmapOrTargetDir = targetDir;
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            Log.e("ZipExtractorTaskUtil", "Failed to make directories:" + targetDir.getAbsolutePath());
        }
        this.streamOrDialog = context != null ? new ProgressDialog(context) : null;
    }

    // Static access to the protected publishProgress.
    public static void publishProgressFrom(WallpaperApplyOrUnzipTask task, Object[] values) {
        task.publishProgress(values);
    }

    /**
     * Copies input to output in 8192-byte chunks and returns the number of bytes written. An
     * IOException during the copy is printed and the partial count is returned; the caller detects
     * this by comparing the count with the entry size. Both buffered streams are closed on every
     * path, which also closes the streams they wrap. Example: a 20000-byte entry is read as 8192,
     * 8192 and 3616 bytes, and the method returns 20000.
     */
    public static int copyStream(InputStream input, ExtractFileOutputStream output) {
        int count = 0;
        byte[] buffer = new byte[8192];
        BufferedInputStream bufferedInputStream = new BufferedInputStream(input, 8192);
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(output, 8192);
        try {
            while (true) {
                int read = bufferedInputStream.read(buffer, 0, 8192);
                if (read != -1) {
                    bufferedOutputStream.write(buffer, 0, read);
                    count += read;
                } else {
                    bufferedOutputStream.flush();
                    break;
                }
            }
        } catch (IOException e3) {
            e3.printStackTrace();
        } finally {
            try {
                bufferedOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                bufferedInputStream.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return count;
    }

    /**
     * Sums the uncompressed entry sizes to set the progress maximum. Entries that report -1 (size
     * unknown) are left out, so sizes 100, -1 and 50 give 150.
     */
    public static long totalUncompressedSize(ZipFile zipFile) {
        long total = 0;
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            if (entry.getSize() >= 0) {
                total += entry.getSize();
            }
        }
        return total;
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Void[] params) {
        // Mode 0 applies the wallpaper and returns a Boolean. Any other mode extracts the zip and
        // returns a Long.
        switch (this.mode) {
            case 0:
                // Maps option to the destination passed to the setter: 0 gives 1, 1 gives 2, and
                // any other value, including 2, gives 3.
                int wallpaperDestinationForRequest = 3;
                int option = this.option;
                if (option == 0) {
                    wallpaperDestinationForRequest = 1;
                } else if (option == 1) {
                    wallpaperDestinationForRequest = 2;
                }

                FileUtils.getInstance();

                WallpaperSetterContext context = (WallpaperSetterContext) host;
                Context appContext = (Context) context.appContext;

                WallpaperInfo info = (WallpaperInfo) this.wallpaperInfo;
                // The flag passed to both setters is true only when getBackupPermission returns 1.
                int destination = info.getBackupPermission();
                boolean asLiveWallpaperWhenSetDirectly = destination == 1;

                int wallpaperId = 0;
                Bitmap bitmap = (Bitmap) this.bitmapOrTargetDir;
                WallpaperManagerCompat wrapper = (WallpaperManagerCompat) context.managerCompat;
                // The bitmap takes priority if both sources are present. If neither is present,
                // wallpaperId stays 0 and the task reports failure.
                if (bitmap != null) {
                    wallpaperId = context.setBitmap(bitmap, wallpaperDestinationForRequest, asLiveWallpaperWhenSetDirectly);
                } else {
                    InputStream stream = (InputStream) this.streamOrDialog;
                    if (stream != null) {
                        try {
                            wallpaperId = wrapper.setStream(stream, asLiveWallpaperWhenSetDirectly, wallpaperDestinationForRequest);
                        } catch (IOException e) {
                            // a failed write leaves wallpaperId at 0
                        }
                    } else {
                        Log.e("WallpaperPersister", "Both the wallpaper bitmap and input stream are null so we're unable to set any kind of wallpaper here.");
                    }
                }

                // A positive id is the only success signal. An id of 0 skips every preference
                // update and returns false.
                if (wallpaperId > 0) {
                    // Metadata goes to two stores. sharedPrefs holds the presentation mode,
                    // attribution, action, collection and hash keys. localPrefs holds the
                    // wallpaper ids, the backing file, the base image url, the remote ids and the
                    // rotation timestamps.
                    Preferences holder = (Preferences) context.preferences;
                    if (option == 0) {
                        SharedPreferences prefs = (SharedPreferences) holder.sharedPrefs;
                        int currentPresentationMode = prefs.getInt("wallpaper_presentation_mode", 1);
                        // In presentation mode 2 on API 24+, the current home action url, label,
                        // icon, collection id and attributions are copied to the matching lock
                        // keys, and the system's lock wallpaper id is stored. This runs before the
                        // home block below overwrites the home keys, so the lock metadata keeps
                        // describing the previous home wallpaper.
                        if (currentPresentationMode == 2 && Build.VERSION.SDK_INT >= 24) {
                            holder.setLockAttributions(holder.getHomeAttributions());
                            SharedPreferences s = (SharedPreferences) holder.sharedPrefs;
                            String actionUrl = s.getString("home_wallpaper_action_url", null);
                            s.edit().putString("lock_wallpaper_action_url", actionUrl).apply();
                            SharedPreferences s2 = (SharedPreferences) holder.sharedPrefs;
                            String actionLabelString = s2.getString("home_wallpaper_action_label", null);
                            // Label and icon are stored as resource names and resolved back to ids
                            // against this package. A missing name gives 0 before putResourceName
                            // writes the lock key.
                            int actionLabel = actionLabelString == null ? 0 : ((Context) holder.context).getResources().getIdentifier(actionLabelString, "string", ((Context) holder.context).getPackageName());
                            holder.putResourceName(actionLabel, "lock_wallpaper_action_label");

                            SharedPreferences s3 = (SharedPreferences) holder.sharedPrefs;
                            String actionIconString = s3.getString("home_wallpaper_action_icon", null);
                            int actionIcon = actionIconString == null ? 0 : ((Context) holder.context).getResources().getIdentifier(actionIconString, "drawable", ((Context) holder.context).getPackageName());
                            holder.putResourceName(actionIcon, "lock_wallpaper_action_icon");

                            SharedPreferences s4 = (SharedPreferences) holder.sharedPrefs;
                            String collectionId = s4.getString("home_wallpaper_collection_id", null);
                            s4.edit().putString("lock_wallpaper_collection_id", collectionId).apply();

                            // The lock id is read from the wrapper instead of using wallpaperId,
                            // because option 0 set only destination 1.
                            int lockScreenWallpaperId = wrapper.getWallpaperId(2);
                            SharedPreferences s5 = (SharedPreferences) holder.localPrefs;
                            SharedPreferences.Editor edit3 = s5.edit();
                            edit3.putInt("lock_wallpaper_id", lockScreenWallpaperId).apply();
                        }
                    }
                    if (option == 0 || option == 2) {
                        holder.clearHomeMetadata();
                        if (Build.VERSION.SDK_INT >= 24) {
                            ((SharedPreferences) holder.localPrefs).edit().putInt("home_wallpaper_id", wallpaperId).apply();
                        }
                        ((WallpaperManager) context.wallpaperManager).forgetLoadedWallpaper();
                        // If getDrawable throws any exception, the built-in drawable is used
                        // instead.
                        WallpaperManager manager = wrapper.wallpaperManager;
                        Drawable webDrawable;
                        try {
                            webDrawable = manager.getDrawable();
                        } catch (Exception e) {
                            webDrawable = manager.getBuiltInDrawable();
                        }
                        // The field's contents are replaced with the home bitmap, so after a home
                        // update bitmapOrTargetDir no longer holds the bitmap that was passed in.
                        // This bitmap feeds both the stored hash and the color extraction.
                        this.bitmapOrTargetDir = ((BitmapDrawable) webDrawable).getBitmap();
                        long hashCode = com.bumptech.glide.e_2.wallpaperHash((Bitmap) this.bitmapOrTargetDir);
                        WallpaperColorWrap.extractColors((Bitmap) this.bitmapOrTargetDir);
                        SharedPreferences.Editor editor = ((SharedPreferences) holder.sharedPrefs).edit();
                        editor.putLong("home_wallpaper_hash_code", hashCode).apply();
                        holder.setHomeAttributions(info.getAttributions(appContext));
                        ((SharedPreferences) holder.localPrefs).edit().putString("home_wallpaper_base_image_url", null).apply();
                        String collectionUrl = info.getActionUrl(appContext);
                        SharedPreferences s6 = (SharedPreferences) holder.sharedPrefs;
                        SharedPreferences.Editor editor2 = s6.edit();
                        editor2.putString("home_wallpaper_action_url", collectionUrl).apply();
                        holder.putResourceName(info.getActionLabelRes(), "home_wallpaper_action_label");
                        holder.putResourceName(info.getActionIconRes(), "home_wallpaper_action_icon");
                        String collectionId = info.getCollectionId(appContext);
                        SharedPreferences s = (SharedPreferences) holder.sharedPrefs;
                        SharedPreferences.Editor editor3 = s.edit();
                        editor3.putString("home_wallpaper_collection_id", collectionId).apply();
                        String remoteId = info.getRemoteId();
                        SharedPreferences s2 = (SharedPreferences) holder.localPrefs;
                        SharedPreferences.Editor editor4 = s2.edit();
                        editor4.putString("home_wallpaper_remote_id", remoteId).apply();
                        holder.notifyChanged();
                        if (TextUtils.isEmpty(info.getRemoteId())) {
                            String.valueOf(hashCode);
                        } else {
                            info.getRemoteId();
                        }

                        SharedPreferences s3 = (SharedPreferences) holder.sharedPrefs;
                        // Presentation mode is reset to 1 after every home update. The copy branch
                        // above therefore skips the next home update unless the value is set to 2
                        // again.
                        s3.edit().putInt("wallpaper_presentation_mode", 1).apply();
                    }
                    // Option 2 runs both blocks, home first. The lock block starts by deleting any
                    // backing file and removing every lock key from both stores, so no value from
                    // the previous lock wallpaper survives where the new WallpaperInfo supplies
                    // none.
                    if (option == 1 || option == 2) {
                        SharedPreferences prefs2 = (SharedPreferences) holder.localPrefs;
                        String backingFilePath = prefs2.getString("lock_wallpaper_backing_file", null);
                        if (!TextUtils.isEmpty(backingFilePath)) {
                            new File(backingFilePath).delete();
                        }

                        SharedPreferences s = (SharedPreferences) holder.sharedPrefs;
                        SharedPreferences.Editor lockEditor = s.edit();
                        lockEditor.remove("lock_wallpaper_attribution_line_1").remove("lock_wallpaper_attribution_line_2").remove("lock_wallpaper_attribution_line_3").remove("lock_wallpaper_action_url").remove("lock_wallpaper_action_label").remove("lock_wallpaper_action_icon").remove("lock_wallpaper_collection_id").remove("lock_wallpaper_hash_code").apply();

                        SharedPreferences s2 = (SharedPreferences) holder.localPrefs;
                        // This removal is applied before the put of the new lock id that follows.
                        // Edits to the same preferences take effect in order, so the new id is the
                        // value that remains.
                        s2.edit().remove("lock_wallpaper_id").remove("lock_wallpaper_backing_file").remove("lock_wallpaper_remote_id").apply();

                        ((SharedPreferences) holder.localPrefs).edit().putInt("lock_wallpaper_id", wallpaperId).apply();
                        holder.setLockAttributions(info.getAttributions(appContext));
                        SharedPreferences s4 = (SharedPreferences) holder.sharedPrefs;
                        String actionUrl = info.getActionUrl(appContext);
                        s4.edit().putString("lock_wallpaper_action_url", actionUrl).apply();
                        holder.putResourceName(info.getActionLabelRes(), "lock_wallpaper_action_label");
                        holder.putResourceName(info.getActionIconRes(), "lock_wallpaper_action_icon");
                        SharedPreferences s6 = (SharedPreferences) holder.sharedPrefs;
                        String collectionId = info.getCollectionId(appContext);
                        s6.edit().putString("lock_wallpaper_collection_id", collectionId).apply();
                        SharedPreferences s7 = (SharedPreferences) holder.localPrefs;
                        String remoteId = info.getRemoteId();
                        s7.edit().putString("lock_wallpaper_remote_id", remoteId).apply();
                        holder.notifyChanged();
                        Bitmap lockBitmap = null;
                        // The lock hash comes from the file the system reports for the lock
                        // screen. If there is no file, or decoding returns null, no hash is
                        // written and the key removed above stays absent.
                        ParcelFileDescriptor parcelFileDescriptor = wrapper.getWallpaperFile(2);
                        if (parcelFileDescriptor != null) {
                            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                            InputStream inputStream = null;
                            try {
                                inputStream = new FileInputStream(fileDescriptor);
                                lockBitmap = BitmapFactory.decodeStream(inputStream);
                                // The descriptor is closed inside the try after decoding. An
                                // IOException from the close is logged, but a bitmap that was
                                // already decoded is still hashed.
                                parcelFileDescriptor.close();
                            } catch (IOException e) {
                                Log.e("WallpaperPersister", "IO exception when closing the file descriptor.");
                            } finally {
                                if (inputStream != null) {
                                    try {
                                        inputStream.close();
                                    } catch (IOException e2) {
                                        Log.e("WallpaperPersister", "IO exception when closing the input stream for the lock screen WP.");
                                    }
                                }
                            }
                            if (lockBitmap != null) {
                                long fileHashCode = com.bumptech.glide.e_2.wallpaperHash(lockBitmap);
                                SharedPreferences s8 = (SharedPreferences) holder.sharedPrefs;
                                SharedPreferences.Editor editor5 = s8.edit();
                                editor5.putLong("lock_wallpaper_hash_code", fileHashCode).apply();
                            }
                        }
                    }
                    SharedPreferences s = (SharedPreferences) holder.localPrefs;
                    SharedPreferences.Editor editor6 = s.edit();
                    // Every successful apply, whatever the option, clears the daily rotation
                    // timestamps.
                    editor6.remove("daily_rotation_timestamps").remove("daily_wallpaper_enabled_timestamp").apply();
                    return true;
                } else {
                    return false;
                }

            default:
                long totalSize = 0;
                // A ZipException, IOException or IllegalArgumentException stops extraction at the
                // current entry. Files already written stay on disk.
                File zipFile = (File) this.callbackOrZipFile;
                ZipFile zip = null;
                try {
                    zip = new ZipFile(zipFile);
                    long uncompressedSize = totalUncompressedSize(zip);
                    // Publishing two values makes onProgressUpdate set the dialog maximum. The
                    // long total is narrowed to int, so a total above 2147483647 bytes wraps to a
                    // different value.
                    publishProgress(new Integer[]{0, (int) uncompressedSize});
                    Enumeration<? extends ZipEntry> entries = zip.entries();
                    while (entries.hasMoreElements()) {
                        ZipEntry entry = entries.nextElement();
                        File targetDir = (File) this.bitmapOrTargetDir;

                        String zipEntryName = entry.getName();
                        File destFile = new File(targetDir, zipEntryName);

                        // entries resolving outside the target directory are skipped
                        try {
                            String canonicalPath = destFile.getCanonicalPath();
                            // The separator is appended so that a sibling such as /data/out2/x
                            // does not count as inside /data/out. An entry that resolves to the
                            // target directory itself, such as ".", also fails this check and is
                            // skipped.
                            if (!canonicalPath.startsWith(targetDir.getCanonicalPath() + File.separator)) {
                                // The exception is thrown only to reach the catch just below,
                                // which moves on to the next entry without failing the task.
                                throw new SecurityException("Found Zip Path Traversal Vulnerability with " + canonicalPath);
                            }
                        } catch (SecurityException e) {
                            continue;
                        }

                        // Directory entries are not created themselves. Directories appear only as
                        // the parents of file entries, so an empty directory in the archive is not
                        // reproduced.
                        if (!entry.isDirectory()) {
                            if (!destFile.getParentFile().exists()) {
                                StringBuilder sb = new StringBuilder();
                                sb.append("make=");
                                sb.append(destFile.getParentFile().getAbsolutePath());
                                Log.e((String) this.wallpaperInfo, sb.toString());
                                destFile.getParentFile().mkdirs();
                            }
                            ExtractFileOutputStream outputStream = new ExtractFileOutputStream(this, destFile, 3);
                            // copyStream closes this entry stream, and it also closes the output
                            // stream before the explicit close below.
                            InputStream inputStream = zip.getInputStream(entry);
                            long copied = copyStream(inputStream, outputStream);
                            totalSize += copied;
                            outputStream.close();
                            // An entry with a known size must copy exactly that many bytes. For
                            // example, a 1000-byte entry whose copy stopped at 600 has its partial
                            // file deleted, and the IOException cancels the task, leaving all
                            // later entries unextracted.
                            if (entry.getSize() >= 0 && copied != entry.getSize()) {
                                destFile.delete();
                                throw new IOException("Incomplete extraction of " + zipEntryName);
                            }
                        }
                    }
                } catch (ZipException e5) {
                    // Zip and IO errors print and cancel, so onCancelled runs instead of
                    // onPostExecute and no success is reported.
                    e5.printStackTrace();
                    cancel(true);
                } catch (IOException e3) {
                    e3.printStackTrace();
                    cancel(true);
                } catch (IllegalArgumentException e7) {
                    // Only this error type is reported to the analytics service, together with the
                    // zip path.
                    MobclickAgent.reportError((Context) this.host, "unZip 错误 " + zipFile.getPath());
                    cancel(true);
                } finally {
                    // The archive is closed on every path, including after cancel.
                    if (zip != null) {
                        try {
                            zip.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                // The total counts only the bytes copied. onPostExecute does not read it.
                return Long.valueOf(totalSize);
        }
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object object) {
        switch (this.mode) {
            case 0:
                WallpaperSetterContext context = (WallpaperSetterContext) this.host;
                InputStream stream = (InputStream) this.streamOrDialog;
                SetWallpaperCallback callback = (SetWallpaperCallback) this.callbackOrZipFile;
                // The stream is closed before the result is read. A failed close therefore calls
                // onError with that exception even when the wallpaper was applied, and onSuccess
                // is skipped.
                try {
                    if (stream != null) {
                        stream.close();
                    }
                    boolean didSucceed = ((Boolean) object).booleanValue();
                    if (didSucceed) {
                        callback.onSuccess();
                        PendingWallpaperList pendingList = (PendingWallpaperList) context.pendingWallpapers;
                        ArrayList items = (ArrayList) pendingList.items;
                        for (int i = 0; i < items.size(); i++) {
                            androidx.fragment.app.AppHelpers.t(items.get(i));
                        }
                        return;
                    }
                    // A false result reaches onError with no exception, which tells it apart from
                    // a close failure.
                    callback.onError(null);
                    return;
                } catch (IOException e) {
                    Log.e("WallpaperPersister", "Failed to close input stream " + e);
                    callback.onError(e);
                    return;
                }

            default:
                ProgressDialog dialog = (ProgressDialog) this.streamOrDialog;
                // The dialog may be null when no Context was given, or may already be closed, so
                // it is dismissed only while it is showing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (!isCancelled()) {
                    Context ctx = (Context) this.host;
                    Intent intent = new Intent();
                    // Both broadcasts are limited to this app's own package.
                    intent.setAction("action_installed_theme").setPackage(ctx.getPackageName());
                    ctx.sendBroadcast(intent);
                    Intent downloadIntent = new Intent();
                    downloadIntent.setAction("action_theme_download").setPackage(ctx.getPackageName());
                    ctx.sendBroadcast(downloadIntent);
                    Resources res = ctx.getResources();
                    Toast toast = Toast.makeText(ctx, res.getString(R.string.install_theme_toast), 2000);
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt == 24 || sdkInt == 25) {
                        AppUtils.fixToastHandler(toast);
                    }
                    toast.show();
                }

        }
    }

    @Override // android.os.AsyncTask
    public void onCancelled(Object result) {
        // Only mode 1 owns a dialog, so only mode 1 dismisses one here.
        if (this.mode != 0) {
            ProgressDialog dialog = (ProgressDialog) this.streamOrDialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        super.onCancelled(result);
    }

    @Override // android.os.AsyncTask
    public void onPreExecute() {
        switch (this.mode) {
            case 1:
                // The dialog is set up and shown before doInBackground starts. If showing it
                // fails, the error is printed and extraction still runs without a visible dialog.
                ProgressDialog dialog = (ProgressDialog) this.streamOrDialog;
                if (dialog != null) {
                    dialog.setTitle("Extracting");
                    dialog.setMessage(((File) this.callbackOrZipFile).getName());
                    dialog.setProgressStyle(1);
                    dialog.setOnCancelListener(new DialogCancelListener(this, 1));
                    try {
                        dialog.show();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;

            default:
                super.onPreExecute();

        }
    }

    @Override // android.os.AsyncTask
    public void onProgressUpdate(Object[] values) {
        switch (this.mode) {
            // The cast below requires Integer arrays, as published by doInBackground's two-value
            // size message. Any other array type would fail the cast.
            case 1:
                // two values set the maximum, one value the current progress
                Integer[] progress = (Integer[]) values;
                ProgressDialog dialog = (ProgressDialog) this.streamOrDialog;
                if (dialog != null) {
                    if (progress.length > 1) {
                        dialog.setMax(progress[1]);
                        return;
                    } else {
                        dialog.setProgress(progress[0]);
                        return;
                    }
                }
                return;

            default:
                super.onProgressUpdate(values);
                return;

        }
    }
}
