/*
 * Shows a themed background and a list of rounded photo bitmaps in a FrameLayout. refreshPhotos
 * copies the shared BitmapUtils.cache into photos, the same cache that RollPhotoWidgetUpdater
 * fills, or starts a worker thread when that cache is empty. loadBitmaps turns file paths into
 * cropped, rounded bitmaps and looks up media store URIs through a static path-to-URI map shared
 * by every instance. Receivers for two broadcast actions are registered on attach and removed on
 * detach, so those two callbacks must stay paired.
 */
package app.widget;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.t.launcher.cool.R;

import app.dispatch.DispatchRunnable;
import photo.PhotoBitmaps;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class RollPhotoView extends FrameLayout {
    public int theme;
    public ImageView backgroundView;
    public Handler handler;
    public int width;
    public int height;
    public ArrayList photos;
    public ArrayList defaultPhotos;
    public ArrayList extraPhotos;
    public Boolean enabled;
    public PhotoAdapter photoSource;
    public DispatchReceiver photoReceiver;
    public boolean attached;
    public Context context;
    /**
     * Shared by all instances and never cleared here. Only successful media store lookups are
     * stored, so a path whose lookup returned null is queried again on the next call.
     */
    public static final HashMap uriCache = new HashMap();

    public RollPhotoView(Context context) {
        super(context);
    }

    /**
     * Reuses bitmaps the widget updater already decoded. photos is cleared before the copy rather
     * than appended to, so repeated calls do not grow it.
     */
    public final void refreshPhotos() {
        if (BitmapUtils.cache.size() > 0) {
            photos.clear();
            photos.addAll(BitmapUtils.cache);
        } else new Thread(new DispatchRunnable(this, 1)).start();
    }

    /**
     * Theme values 1 to 9 pick background2 to background10, and any other value, including 0 or
     * -1, falls back to background1. For example, theme 3 shows background4. This reads
     * this.context, so that field must be set first.
     */
    public final void applyTheme(int i) {
        Context context = this.context;
        ImageView imageView = backgroundView;
        imageView.setImageBitmap(switch (i) {
            case 1 -> PhotoBitmaps.loadRounded(context, R.drawable.background2, R.dimen.dp_20);
            case 2 -> PhotoBitmaps.loadRounded(context, R.drawable.background3, R.dimen.dp_20);
            case 3 -> PhotoBitmaps.loadRounded(context, R.drawable.background4, R.dimen.dp_20);
            case 4 -> PhotoBitmaps.loadRounded(context, R.drawable.background5, R.dimen.dp_20);
            case 5 -> PhotoBitmaps.loadRounded(context, R.drawable.background6, R.dimen.dp_20);
            case 6 -> PhotoBitmaps.loadRounded(context, R.drawable.background7, R.dimen.dp_20);
            case 7 -> PhotoBitmaps.loadRounded(context, R.drawable.background8, R.dimen.dp_20);
            case 8 -> PhotoBitmaps.loadRounded(context, R.drawable.background9, R.dimen.dp_20);
            case 9 -> PhotoBitmaps.loadRounded(context, R.drawable.background10, R.dimen.dp_20);
            default -> PhotoBitmaps.loadRounded(context, R.drawable.background1, R.dimen.dp_20);
        });
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // One receiver object serves both actions, so the single unregisterReceiver call in
        // onDetachedFromWindow removes both filters.
        photoReceiver = new DispatchReceiver(this, 0);
        ContextCompat.registerReceiver(this.context, photoReceiver, new IntentFilter("roll_photos_changed"), 4);
        ContextCompat.registerReceiver(this.context, photoReceiver, new IntentFilter("switch_change"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Relies on onAttachedToWindow having run first, because unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        context.unregisterReceiver(photoReceiver);
    }
    /**
     * Returns one bitmap for each path that exists and decodes. Missing files and failed decodes
     * are skipped, so the result can be shorter than the input. Each bitmap is cropped with
     * width/3 as the target (a width of 1080 gives 360) and then rounded.
     */
    public static ArrayList loadBitmaps(RollPhotoView rollPhotoView, ArrayList arrayList) {
        ArrayList bitmaps = new ArrayList();
        for (Object value : arrayList) {
            final String string = (String) value;
            File file = new File(string);
            if (!file.exists()) continue;
            final String path = file.getPath();
            Bitmap bitmap = null;
            final int currentApiVersion = Build.VERSION.SDK_INT;
            final Context context = rollPhotoView.context;
            // Only API 29 decodes through the media store URI; other levels read the file directly
            if (currentApiVersion == Build.VERSION_CODES.Q) {
                Uri imageUri = (Uri) uriCache.get(path);
                if (imageUri == null) {
                    imageUri = BitmapUtils.queryMediaUri(context, path);
                    if (imageUri != null) {
                        uriCache.put(path, imageUri);
                    }
                }
                if (imageUri != null) {
                    try {
                        bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.getContentResolver(), imageUri), new HeaderDecodedListener(0));
                    } catch (Exception e) {
                        bitmap = null;
                    }
                }
            }
            final int i = rollPhotoView.width;
            if (bitmap == null) {
                bitmap = BitmapUtils.decodeSampledBitmap(i, rollPhotoView.height, string);
            }
            if (bitmap != null) {
                bitmaps.add(PhotoBitmaps.roundCorners(R.dimen.dp_15, context, PhotoBitmaps.cropToRatio(bitmap, 0.5891089f, (float)i/3)));
            }
        }
        return bitmaps;
    }}
