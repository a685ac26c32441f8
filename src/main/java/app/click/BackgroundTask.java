package app.click;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.android.wallpaper.module.FileUtils;
import com.bumptech.glide.BitmapLoader;
import com.bumptech.glide.e_2;
import com.bumptech.glide.f;
import com.lib.jalraro.PictureEffectSettingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.image.BitmapCallback;
import com.lib.request.Request;
import okhttp3.ResponseBody;
import prefs.Preferences;
import retrofit2.Response;

/**
 * Work run off the UI thread; kind picks it and the four values carry what it needs.
 * Kind 0 reads a picture effect's stored pictures back (the screen, the stored paths, the lists to
 * fill and the progress dialog to close). Kind 4 fits a decoded bitmap to its view's size and kind
 * 5 crops one to a rect, both handing the result to a BitmapCallback on the main thread. Kind 6
 * writes a downloaded body to its file and tells the waiting callbacks. Kind 7 works out the hash
 * codes of the home and lock wallpapers that the wallpaper preferences lack, then finishes the job
 * (MissingHashCodeGeneratorJobService).
 */
public final class BackgroundTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int kind;

    public BackgroundTask(Object first, Object second, Object third, Object fourth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                loadStoredPictures();
                return;
            case 4: {
                Bitmap bitmap = (Bitmap) third;
                Point size = (Point) second;
                Bitmap result = bitmap;
                if (bitmap != null && size != null && size.x > 0 && size.y > 0) {
                    // Fits inside the view, keeping the bitmap's shape; never scales up.
                    float scale = Math.min(1.0F, Math.min(size.x / (float) bitmap.getWidth(), size.y / (float) bitmap.getHeight()));
                    if (scale < 1.0F) {
                        result = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                    }
                }
                BitmapLoader.postResult((BitmapCallback) fourth, result);
                return;
            }
            case 5: {
                Bitmap bitmap = (Bitmap) third;
                Rect rect = (Rect) fourth;
                Bitmap result = bitmap;
                if (bitmap != null && rect != null) {
                    Rect bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    if (bounds.intersect(rect) && !bounds.isEmpty()) {
                        result = Bitmap.createBitmap(bitmap, bounds.left, bounds.top, bounds.width(), bounds.height());
                    }
                }
                BitmapLoader.postResult((BitmapCallback) second, result);
                return;
            }
            case 6:
                saveDownload();
                return;
            case 7:
                storeMissingHashCodes();
                ((JobService) first).jobFinished((JobParameters) fourth, false);
                return;
            default:
        }
    }

    /**
     * Decodes the stored pictures in order into the screen's lists (a picture that can't be read
     * is skipped), then closes the progress dialog on the UI thread.
     */
    private void loadStoredPictures() {
        PictureEffectSettingActivity activity = (PictureEffectSettingActivity) first;
        String[] paths = (String[]) second;
        ArrayList pictures = (ArrayList) third;
        Dialog progress = (Dialog) fourth;
        ArrayList thumbnails = new ArrayList();
        ArrayList formats = new ArrayList();
        if (paths != null) {
            for (String path : paths) {
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    continue;
                }
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap == null) {
                    continue;
                }
                pictures.add(bitmap);
                formats.add(path.endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG);
                // picture_disc stores its processed pictures and keeps no thumbnails.
                if (!TextUtils.equals(activity.effectName, "picture_disc")) {
                    thumbnails.add(f.cropCenterSquare(bitmap, activity.effectSizePx));
                }
            }
        }
        activity.runOnUiThread(() -> {
            ((List) activity.pictureList).clear();
            ((List) activity.pictureList).addAll(formats);
            ((List) activity.thumbnails).clear();
            ((List) activity.thumbnails).addAll(thumbnails);
            if (progress.isShowing()) {
                progress.dismiss();
            }
        });
    }

    /** Writes the response body to the target file; the callbacks learn whether it worked. */
    private void saveDownload() {
        File target = (File) first;
        Response response = (Response) second;
        List waiting = (List) third;
        Request.DownloadCallback callback = (Request.DownloadCallback) fourth;
        boolean saved = false;
        File temp = new File(target.getPath() + ".part");
        try (ResponseBody body = (ResponseBody) response.body();
             InputStream in = body.byteStream();
             OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.close();
            saved = temp.renameTo(target);
        } catch (Exception e) {
            temp.delete();
        }
        // A failed save releases the key on the main thread, where Request keeps it, so a later
        // request for it downloads again.
        if (!saved) {
            new Handler(Looper.getMainLooper()).post(() -> Request.downloadCallbacks.values().remove(waiting));
        }
        // The first caller is in the waiting list too; callback stands for it when it is not yet.
        ArrayList everyone = new ArrayList(waiting);
        if (!everyone.contains(callback)) {
            everyone.add(callback);
        }
        for (Object listener : everyone) {
            if (saved) {
                ((Request.DownloadCallback) listener).onSuccess();
            } else {
                ((Request.DownloadCallback) listener).onFailure();
            }
        }
    }

    /** Stores the hash codes of the current home and lock wallpapers where none is stored yet. */
    private void storeMissingHashCodes() {
        Context context = (Context) second;
        WallpaperManager manager = (WallpaperManager) third;
        Preferences preferences = FileUtils.getInstance().getPreferences(context);
        SharedPreferences prefs = (SharedPreferences) preferences.sharedPrefs;
        if (prefs.getLong("home_wallpaper_hash_code", 0) == 0) {
            Drawable drawable;
            try {
                drawable = manager.getDrawable();
            } catch (Exception e) {
                drawable = manager.getBuiltInDrawable();
            }
            if (drawable instanceof BitmapDrawable) {
                prefs.edit().putLong("home_wallpaper_hash_code", e_2.wallpaperHash(((BitmapDrawable) drawable).getBitmap())).apply();
            }
        }
        if (prefs.getLong("lock_wallpaper_hash_code", 0) == 0) {
            // No lock file means the lock screen shows the home wallpaper: nothing to store.
            try (ParcelFileDescriptor file = manager.getWallpaperFile(WallpaperManager.FLAG_LOCK)) {
                if (file != null) {
                    Bitmap bitmap = BitmapFactory.decodeFileDescriptor(file.getFileDescriptor());
                    if (bitmap != null) {
                        prefs.edit().putLong("lock_wallpaper_hash_code", e_2.wallpaperHash(bitmap)).apply();
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }
}
