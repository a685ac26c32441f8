package com.welrovan.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import com.t.launcher.cool.R;
import com.welrovan.LauncherConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.iconshape.AdaptiveIconShape;
import app.iconshape.ColorInfo;
import app.iconshape.DensityHelper;
import app.iconshape.IconShapeRenderer;
import colors.ColorHolder;
import palette.ColorPalette;
import scheme.ColorScheme;

/**
 * Draws the icon looks the settings ask for: the chosen icon shape, the colour theme, the themed
 * (tinted) icon and the shadowed icon effect. Helpers are pooled: take one with getInstance and
 * give it back with release.
 */
public final class GraphicsHelper {
    private static final ArrayList<GraphicsHelper> pool = new ArrayList<>();

    public final Context context;
    /** Brings icons to the launcher's icon size and draws them in a shape. */
    public final DensityHelper normalizer;

    private GraphicsHelper(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        int iconSize = (int) (this.context.getResources().getInteger(R.integer.config_icon_size)
                * this.context.getResources().getDisplayMetrics().density);
        this.normalizer = new DensityHelper(this.context, iconSize);
    }

    public static GraphicsHelper getInstance(Context context) {
        synchronized (pool) {
            if (!pool.isEmpty()) {
                return pool.remove(pool.size() - 1);
            }
        }
        return new GraphicsHelper(context);
    }

    public void release() {
        synchronized (pool) {
            if (!pool.contains(this)) {
                pool.add(this);
            }
        }
    }

    private Bitmap toIcon(Drawable drawable) {
        return LauncherConfig.resizeIconBitmap(context, LauncherConfig.toBitmap(drawable, context));
    }

    /** The icon in the chosen shape over its own background colour (white for packages drawn on white). */
    public Bitmap applyIconShape(String packageName, Drawable drawable) {
        Bitmap icon = toIcon(drawable);
        ColorInfo[] info = new ColorInfo[1];
        DensityHelper.computeIconInfo(icon, info);
        ColorHolder background = new ColorHolder();
        background.color = packageName != null && DensityHelper.specialPackages.contains(packageName)
                ? Color.WHITE : info[0].backgroundColor;
        AdaptiveIconShape shape = com.bumptech.glide.d_2.loadIconShape(context);
        IconShapeRenderer.setShape(shape);
        Bitmap shaped = normalizer.applyIconShape(DensityHelper.extendBitmap(icon), shape, background);
        return shaped == null ? icon : shaped;
    }

    /** The icon and its shape drawn side by side is the guide's preview: this is the shaped one. */
    public Bitmap createIconBitmap(String packageName, Drawable drawable) {
        return applyIconShape(packageName, drawable);
    }

    /**
     * The colour theme: the icon's outline in the theme's accent colour, in the chosen shape
     * filled with the theme's background colour.
     */
    public Bitmap applyColorTheme(String packageName, Drawable drawable) {
        ColorPalette palette = currentPalette();
        Bitmap silhouette = tinted(toIcon(drawable), palette.accent1.get(6));
        AdaptiveIconShape shape = com.bumptech.glide.d_2.loadIconShape(context);
        if (shape == AdaptiveIconShape.NONE) {
            shape = AdaptiveIconShape.SQUIRCLE;
        }
        Bitmap shaped = IconShapeRenderer.drawInShape(silhouette.getWidth(), silhouette.getHeight(),
                palette.neutral1.get(10), silhouette, shape, 0.7f);
        return shaped == null ? silhouette : shaped;
    }

    /** The themed icon: its outline in the colour theme's accent colour. */
    public Bitmap applyTint(String packageName, Drawable drawable) {
        return tinted(toIcon(drawable), currentPalette().accent1.get(6));
    }

    /** The icon effect: the icon with a soft shadow under it, a little smaller to leave it room. */
    public Bitmap applyEffect(Drawable drawable, boolean sized) {
        Bitmap icon = sized && drawable instanceof android.graphics.drawable.BitmapDrawable
                ? ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap() : toIcon(drawable);
        int w = icon.getWidth(), h = icon.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        float radius = Math.max(1f, w / 24f);
        Paint shadow = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadow.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
        shadow.setColorFilter(new PorterDuffColorFilter(0x60000000, PorterDuff.Mode.SRC_IN));
        canvas.save();
        canvas.scale(0.9f, 0.9f, w / 2f, h / 2f);
        canvas.drawBitmap(icon.extractAlpha(), 0, radius / 2f, shadow);
        canvas.drawBitmap(icon, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        canvas.restore();
        return out;
    }

    /**
     * The icon with its transparent margin taken away and brought back to the icon size, so icons
     * of a theme look the same size. A calendar icon keeps its margin (its date is drawn in it).
     */
    public Bitmap normalizeIcon(Drawable drawable, boolean isCalendar) {
        Bitmap icon = toIcon(drawable);
        return isCalendar ? icon : DensityHelper.extendBitmap(icon);
    }

    private static Bitmap tinted(Bitmap icon, int color) {
        Bitmap out = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(out).drawBitmap(icon, 0, 0, paint);
        return out;
    }

    /**
     * The palette of the colour theme saved by the colour picker ("theme_customization_overlay_packages":
     * its first system_palette colour), or of the first preset colour when none is saved.
     */
    private ColorPalette currentPalette() {
        int seed = ColorPalette.COLORS[5];
        String saved = LauncherConfig.getPrefs(context).getString("theme_customization_overlay_packages", "{}");
        try {
            JSONObject first = saved.trim().startsWith("[") ? new JSONArray(saved).optJSONObject(0) : new JSONObject(saved);
            String hex = first == null ? "" : first.optString("android.theme.customization.system_palette");
            if (!hex.isEmpty()) {
                seed = Color.parseColor(hex.startsWith("#") ? hex : "#" + hex);
            }
        } catch (Exception e) {
            // an unreadable setting keeps the preset colour
        }
        return new ColorPalette(seed, false, ColorScheme.TONAL_SPOT);
    }
}
