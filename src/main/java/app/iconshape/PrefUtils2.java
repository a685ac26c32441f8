package app.iconshape;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import java.util.HashMap;

/** Small helpers for preferences, widget views and rounded backgrounds. */
public final class PrefUtils2 {

    /** Saves a string in the app's default preferences. */
    public static void putString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static void putStringPref(Context context, String key, String value) {
        putString(context, key, value);
    }

    /** Starts the pending intent when the view is tapped; returns a new intent for the action. */
    public static Intent bindClickIntent(RemoteViews views, int viewId, PendingIntent pendingIntent, String action) {
        views.setOnClickPendingIntent(viewId, pendingIntent);
        return new Intent(action);
    }

    public static Intent bindClickAndCreateIntent(RemoteViews views, int viewId, PendingIntent pendingIntent, String action) {
        return bindClickIntent(views, viewId, pendingIntent, action);
    }

    /** The drawable's bitmap with its corners rounded by the radius dimension. */
    public static Bitmap decodeBackground(Context context, int drawableRes, Context dimenContext, int radiusRes) {
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), drawableRes);
        if (source == null) {
            return null;
        }
        float radius = dimenContext.getResources().getDimension(radiusRes);
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return output;
    }

    public static Bitmap decodeBitmap(Context context, int drawableRes, Context dimenContext, int radiusRes) {
        return decodeBackground(context, drawableRes, dimenContext, radiusRes);
    }

    /** Scales an item view, gives it the width and height and makes it clickable. */
    public static void setupItemView(View view, float scale, int width, int height, View.OnClickListener listener) {
        view.setScaleX(scale);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
        view.setOnClickListener(listener);
    }

    /** A map of one event parameter. */
    public static HashMap<String, String> newParamMap(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /** Shows a page indicator. */
    public static void setupIndicator(View indicator) {
        indicator.setVisibility(View.VISIBLE);
    }
}
