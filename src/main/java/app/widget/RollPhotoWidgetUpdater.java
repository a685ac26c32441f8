/*
 * Builds and pushes the RemoteViews for one roll-photo home screen widget, doing all of the work
 * inside the constructor. Per-widget preferences choose the background and decide whether to
 * decode fresh photos or reuse the shared BitmapUtils.cache. On a refresh it decodes the first
 * path list, tops it up from the second list, fills ten image slots, stores the result in the
 * cache and resets the refresh flag. It then attaches a click intent and calls updateAppWidget, so
 * every view change must be made before that last call.
 */
package app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import com.t.launcher.cool.R;

import imaging.RoundedBitmaps;
import photo.PhotoBitmaps;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public final class RollPhotoWidgetUpdater {
    public final RemoteViews views;
    public int screenHeight;
    public int screenWidth;
    public final Context context;
    public ArrayList bitmaps = new ArrayList();
    /**
     * Belongs to one instance, unlike RollPhotoView's static map, so it only saves repeat lookups
     * within one constructor run, such as a path that appears in both lists.
     */
    public final HashMap uriCache = new HashMap();
    /**
     * Cap on how many bitmaps one refresh keeps. The literal 10 in the constructor and the ten
     * image slots must agree with it.
     */
    public final int maxPhotos = 10;

    /**
     * Uses the same decode chain as RollPhotoView.loadBitmaps, but sizes from the screen and crops
     * with a different ratio. screenWidth and screenHeight must be set before calling; otherwise
     * both are 0 and the crop target becomes 0.
     */
    public final ArrayList loadBitmaps(ArrayList arrayList) {
        ArrayList bitmaps = new ArrayList();
        for (final Object value : arrayList) {
            final String string = (String) value;
            File file = new File(string);
            if (!file.exists()) continue;
            final String path = file.getPath();
            Bitmap bitmap = null;
            final int currentApiVersion = Build.VERSION.SDK_INT;
            final Context context = this.context;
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
                        bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.getContentResolver(), imageUri), new HeaderDecodedListener(1));
                    } catch (Exception e) {
                        bitmap = null;
                    }
                }
            }
            final int i = this.screenWidth;
            if (bitmap == null) {
                bitmap = BitmapUtils.decodeSampledBitmap(i, screenHeight, string);
            }
            if (bitmap != null) {
                bitmaps.add(PhotoBitmaps.roundCorners(R.dimen.dp_15, context, PhotoBitmaps.cropToRatio(bitmap, 0.5765766f, (float)i/3)));
            }
        }
        return bitmaps;
    }

    /**
     * i is the app widget id: it names the preferences file, goes into the click action and
     * extras, and selects the widget to update. arrayList holds the primary photo paths, and
     * arrayList2 holds extra paths that are read only when selected_enable is true.
     */
    public RollPhotoWidgetUpdater(Context context, AppWidgetManager appWidgetManager, int i, ArrayList arrayList, ArrayList arrayList2) {
        this.context = context;
        views = new RemoteViews(context.getPackageName(), R.layout.roll_photos_widget_layout);
        final String append = "widget_data_" + i;
        SharedPreferences sharedPreferences = context.getSharedPreferences(append, Context.MODE_PRIVATE);
        // -1 is returned when no theme was saved, and it falls through to background1.
        int theme = sharedPreferences.getInt("theme", -1);
        int dimen = R.dimen.dp_15;
        views.setImageViewBitmap(R.id.background, switch (theme) {
            case 1 -> RoundedBitmaps.fromDrawable(context, R.drawable.background2, context, dimen);
            case 2 -> RoundedBitmaps.fromDrawable(context, R.drawable.background3, context, dimen);
            case 3 -> RoundedBitmaps.fromDrawable(context, R.drawable.background4, context, dimen);
            case 4 -> RoundedBitmaps.fromDrawable(context, R.drawable.background5, context, dimen);
            case 5 -> RoundedBitmaps.fromDrawable(context, R.drawable.background6, context, dimen);
            case 6 -> RoundedBitmaps.fromDrawable(context, R.drawable.background7, context, dimen);
            case 7 -> RoundedBitmaps.fromDrawable(context, R.drawable.background8, context, dimen);
            case 8 -> RoundedBitmaps.fromDrawable(context, R.drawable.background9, context, dimen);
            case 9 -> RoundedBitmaps.fromDrawable(context, R.drawable.background10, context, dimen);
            default -> RoundedBitmaps.fromDrawable(context, R.drawable.background1, context, dimen);
        });
        // When date_change is true, everything is decoded again. When it is false, whatever the
        // last refresh left in the shared cache is reused.
        if (sharedPreferences.getBoolean("date_change", false)) {
            // The cache is cleared before loading so that it holds only this refresh's result,
            // which is added back further down.
            BitmapUtils.cache.clear();
            Resources systemResources = Resources.getSystem();
            screenHeight = systemResources.getDisplayMetrics().heightPixels;
            screenWidth = systemResources.getDisplayMetrics().widthPixels;
            ArrayList bitmaps1 = loadBitmaps(arrayList);
            // remaining is how many slots the extra list may fill. With 3 primary bitmaps it is 7.
            // With 12 it is -2, so only the first 10 are copied and the extra list is skipped.
            // With none it stays 10.
            int remaining = 10;
            if (bitmaps1.size() > 0) {
                remaining = 10 - bitmaps1.size();
                if (remaining >= 0) {
                    // Shares the loaded list itself, so extras added below go into that same list.
                    bitmaps = bitmaps1;
                } else {
                    for (int index = 0; index < this.maxPhotos; index++) {
                        bitmaps.add(bitmaps1.get(index));
                    }
                }
            }
            // Exactly 10 primary bitmaps gives 0, which also skips the extra list.
            if (remaining > 0 && sharedPreferences.getBoolean("selected_enable", false)) {
                ArrayList bitmaps2 = loadBitmaps(arrayList2);
                if (bitmaps2.size() > 0) {
                    // Stops at the smaller of remaining and the extra list's size; for example,
                    // remaining 7 with 4 extras adds all 4.
                    for (int index = 0; index < remaining && index <= bitmaps2.size() - 1; index++) {
                        this.bitmaps.add(bitmaps2.get(index));
                    }
                }
            }
            if (bitmaps.size() > 0) {
                views.setImageViewBitmap(R.id.image1, (Bitmap) bitmaps.get(0));
                // The modulo repeats photos when there are fewer than ten: with 3 bitmaps the ten
                // slots show indices 0,1,2,0,1,2,0,1,2,0.
                views.setImageViewBitmap(R.id.image2, (Bitmap)bitmaps.get(1 % bitmaps.size()));
                views.setImageViewBitmap(R.id.image3, (Bitmap)bitmaps.get(2 % bitmaps.size()));
                views.setImageViewBitmap(R.id.image4, (Bitmap)bitmaps.get(3 % bitmaps.size()));
                views.setImageViewBitmap(R.id.image5, (Bitmap)bitmaps.get(4 % bitmaps.size()));
                views.setImageViewBitmap(R.id.image6, (Bitmap)bitmaps.get(5 % bitmaps.size()));
                views.setImageViewBitmap(R.id.image7, (Bitmap)bitmaps.get(6 % bitmaps.size()));
                views.setImageViewBitmap(R.id.image8, (Bitmap)bitmaps.get(7 % bitmaps.size()));
                views.setImageViewBitmap(R.id.image9, (Bitmap)bitmaps.get(8 % bitmaps.size()));
                views.setImageViewBitmap(R.id.image10, (Bitmap)bitmaps.get(9 % bitmaps.size()));
                // The else branch below and RollPhotoView.refreshPhotos read this back.
                BitmapUtils.cache.addAll(bitmaps);
            } else {
                // With no usable photos, four bundled images cycle across the ten slots instead,
                // and nothing is added to the cache.
                Bitmap photo1 = RoundedBitmaps.fromDrawable(context, R.drawable.default_photo_1, context, dimen);
                Bitmap photo2 = RoundedBitmaps.fromDrawable(context, R.drawable.default_photo_2, context, dimen);
                Bitmap photo3 = RoundedBitmaps.fromDrawable(context, R.drawable.default_photo_3, context, dimen);
                Bitmap photo4 = RoundedBitmaps.fromDrawable(context, R.drawable.default_photo_4, context, dimen);
                views.setImageViewBitmap(R.id.image1, photo1);
                views.setImageViewBitmap(R.id.image2, photo2);
                views.setImageViewBitmap(R.id.image3, photo3);
                views.setImageViewBitmap(R.id.image4, photo4);
                views.setImageViewBitmap(R.id.image5, photo1);
                views.setImageViewBitmap(R.id.image6, photo2);
                views.setImageViewBitmap(R.id.image7, photo3);
                views.setImageViewBitmap(R.id.image8, photo4);
                views.setImageViewBitmap(R.id.image9, photo1);
                views.setImageViewBitmap(R.id.image10, photo2);
            }
            // Clearing the flag sends later updates down the cache path until date_change is set
            // true again. update_time records when this refresh ran.
            final SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putBoolean("date_change", false);
            edit.putLong("update_time", Calendar.getInstance().getTimeInMillis());
            edit.apply();
        } else {
            // If the cache is empty, none of the image slots are set in this update.
            ArrayList bitmaps = BitmapUtils.cache;
            if (bitmaps.size() > 0) {
                this.bitmaps.addAll(bitmaps);
                views.setImageViewBitmap(R.id.image1, (Bitmap) this.bitmaps.get(0));
                views.setImageViewBitmap(R.id.image2, (Bitmap)this.bitmaps.get(1 % this.bitmaps.size()));
                views.setImageViewBitmap(R.id.image3, (Bitmap)this.bitmaps.get(2 % this.bitmaps.size()));
                views.setImageViewBitmap(R.id.image4, (Bitmap)this.bitmaps.get(3 % this.bitmaps.size()));
                views.setImageViewBitmap(R.id.image5, (Bitmap)this.bitmaps.get(4 % this.bitmaps.size()));
                views.setImageViewBitmap(R.id.image6, (Bitmap)this.bitmaps.get(5 % this.bitmaps.size()));
                views.setImageViewBitmap(R.id.image7, (Bitmap)this.bitmaps.get(6 % this.bitmaps.size()));
                views.setImageViewBitmap(R.id.image8, (Bitmap)this.bitmaps.get(7 % this.bitmaps.size()));
                views.setImageViewBitmap(R.id.image9, (Bitmap)this.bitmaps.get(8 % this.bitmaps.size()));
                views.setImageViewBitmap(R.id.image10, (Bitmap)this.bitmaps.get(9 % this.bitmaps.size()));
            }
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), "com.collection.dalnorio.edit.EditActivity"));
        // The action includes the widget id because PendingIntent matching ignores extras. Since
        // every widget uses request code 0, a shared action would let FLAG_UPDATE_CURRENT
        // overwrite one widget's extras with another's.
        intent.setAction("Update_action_" + i);
        intent.putExtra("need_update_widget_id", i);
        intent.putExtra("widget_name", "RollPhoto");
        intent.putExtra("widget_size", "4x3");
        intent.putExtra("CATEGORY", "RollPhoto");
        views.setOnClickPendingIntent(R.id.roll_photo_widget, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // Must come last, since RemoteViews changes reach the home screen only through this call.
        appWidgetManager.updateAppWidget(i, this.views);
    }
}
