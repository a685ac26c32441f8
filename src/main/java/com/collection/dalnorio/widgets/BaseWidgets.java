/*
 * Base app-widget provider holding a shared text-color palette and helpers that load named
 * drawables and round bitmap corners. roundCorners masks a bitmap with a rounded rectangle whose
 * radius comes from a dimension resource, and loadRoundedBitmap feeds a drawable looked up by name
 * into it. When widgets are deleted, it drops each widget's saved name from the default
 * preferences and broadcasts "widget_deleted" within the app's own package.
 */
package com.collection.dalnorio.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;

import com.t.launcher.cool.R;

public class BaseWidgets extends AppWidgetProvider {
    /**
     * Palette indexed by a widget's saved font color. Index 0 is white (-1), which CalendarWidget
     * treats as keeping its layout's own color.
     */
    public final int[] colors = {Color.WHITE, Color.BLACK, 0xFFFE6B6B, 0xFFFE7F4F, 0xFF9F522B, 0xFFFFA502,
            0xFFD4AF37, 0xFFFAF2D4, 0xFFFFC500, 0xFF18E686, 0xFF78DF8F,
            0xFF39CAA9, 0xFF00E6FF, 0xFF1E8FFF, 0xFF4667BC, 0xFF7C60FE,
            0xFFC46DEE, 0xFFF78FB3, 0xFFEEF3F6, 0xFFA9ABAD};

    public static Bitmap roundCorners(int id, Context context, Bitmap sourceBitmap) {
        try {
            Bitmap roundedBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(roundedBitmap);
            Paint paint = new Paint();
            Rect dst = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            RectF rF = new RectF(new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight()));
            // The id names a dimension resource; its pixel size is the corner radius on both axes.
            final float roundPx = context.getResources().getDimensionPixelSize(id);
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(Color.BLACK);
            canvas.drawRoundRect(rF, roundPx, roundPx, paint);
            // A black rounded rectangle is painted first, and the source is then drawn with
            // SRC_IN. This keeps source pixels only where that mask is opaque, leaving the corners
            // transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            Rect src = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            canvas.drawBitmap(sourceBitmap, src, dst, paint);
            return roundedBitmap;
        } catch (Exception e) {
            // Any exception while creating or drawing returns the source bitmap unrounded.
            return sourceBitmap;
        }
    }

    public static Bitmap loadRoundedBitmap(final Context context, String fileName) {
        // getIdentifier returns 0 for an unknown name, and getDrawable then throws. The cast below
        // fails for drawables that are not bitmap-backed.
        int background = context.getResources().getIdentifier(fileName, "drawable", context.getPackageName());
        Drawable bg = context.getResources().getDrawable(background, null);
        Bitmap sourceBitmap = ((BitmapDrawable) bg).getBitmap();
        // Corners are rounded with the dp_20 dimension.
        return roundCorners(R.dimen.dp_20, context, sourceBitmap);
    }

    /** The bitmap of the drawable named fileName in this package (a widget background such as "bg_3"). */
    public static Bitmap getBackgroundBitmap(final Context context, String fileName) {
        return ((BitmapDrawable) loadDrawable(context, fileName)).getBitmap();
    }

    public static Drawable loadDrawable(final Context context, String fileName) {
        int background = context.getResources().getIdentifier(fileName, "drawable", context.getPackageName());
        return context.getResources().getDrawable(background, null);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        for (int appWidgetId : appWidgetIds) {
            // Keys are per widget id: widget 42, for example, loses "widget_name_42". commit
            // writes synchronously, so the removal is done before the broadcast below.
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            String widgetNameKey = "widget_name_" + appWidgetId;
            sharedPreferences.edit().remove(widgetNameKey).commit();
        }
        Intent intent = new Intent("widget_deleted");
        // setPackage limits delivery to receivers in this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
