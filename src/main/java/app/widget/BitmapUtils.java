/*
 * Static helpers for images addressed by file path: one decodes a bitmap downsampled toward a
 * requested size, the other finds the MediaStore content Uri of a file path.
 */
package app.widget;

import android.content.Context;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.util.ArrayList;

public abstract class BitmapUtils {

    public static final ArrayList cache = new ArrayList();

    public static Bitmap decodeSampledBitmap(int reqWidth, int reqHeight, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The sample size is the larger of the rounded height and width ratios, and at least 1.
        // Example: a 4000x3000 image requested at 1000x1000 gives ratios 3 and 4, so inSampleSize
        // is 4.
        int max = Math.max(Math.max((int) ((((double) options.outHeight) / ((double) reqHeight)) + 0.5d), (int) ((((double) options.outWidth) / ((double) reqWidth)) + 0.5d)), 1);
        options.inJustDecodeBounds = false;
        try {
            options.inSampleSize = max;
            // Decode failures, including running out of memory, return null instead of
            // propagating.
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError | Exception e) {
            return null;
        }
    }

    public static Uri queryMediaUri(Context context, String path) {
        Uri uriWithAppendedId;
        // Below API 29 no lookup is made and null is returned. On newer systems the path is
        // matched against the _data column of external images, and the first row's _id is appended
        // to the collection Uri.
        if (Build.VERSION.SDK_INT >= 29) {
            Cursor cursorQuery = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data = ? ", new String[]{path}, null);
            if (cursorQuery != null && cursorQuery.moveToFirst()) {
                uriWithAppendedId = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursorQuery.getLong(0));
                cursorQuery.close();
            } else {
                if (cursorQuery != null) {
                    cursorQuery.close();
                }
                return null;
            }
        } else {
            return null;
        }
        return uriWithAppendedId;
    }
}
