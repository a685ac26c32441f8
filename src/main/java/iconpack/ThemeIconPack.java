/*
 * Loads an icon pack's appfilter once, in the constructor, and serves its layers: componentIcons
 * maps normalized component strings to drawable names, and backs and masks are picked per package
 * by hash or per icon by hue. The static composeIcon stacks the back, the masked icon and the cut
 * mask into one square bitmap. A parsing error ends loading quietly, keeping whatever was read
 * before it; nothing re-reads the XML after construction.
 */
package iconpack;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * An installed icon pack, read from its appfilter XML: the drawable of each app it themes
 * (componentIcons), and for the others the backs (iconback, plus colour backs named
 * iconback_*_type_var_shape), masks (iconmask), the cut mask (iconupon) and the scale the app's
 * own icon is drawn at. composeIcon puts an app's icon on a back through the mask.
 */
public final class ThemeIconPack {
    public static Rect maskBounds = new Rect();
    public static BitmapDrawable maskDrawable;

    public final Context context;
    public final String packageName;
    public final Resources resources;
    /**
     * Keys are ComponentName.toString() of the unflattened component, e.g.
     * ComponentInfo{com.a/com.a.Main}; values are the pack's drawable names, not loaded drawables.
     */
    public final HashMap<String, String> componentIcons = new HashMap<>();
    public final ArrayList<Drawable> backs = new ArrayList<>();
    public final ArrayList<Drawable> masks = new ArrayList<>();
    /**
     * Not final because load sets it to null when the pack has no colour backs; callers must check
     * for null, not for empty.
     */
    public HashMap<String, Drawable> colorBacks = new HashMap<>();
    public final SparseArray<Drawable> hueBacks = new SparseArray<>();
    public final ArrayList<Integer> hueKeys = new ArrayList<>();
    public Drawable colorBack;
    public Drawable cutMask;
    public PlatformIcon platformIcon;
    public float scale = 1f;
    public float scaleFactor = 1f;

    public ThemeIconPack(Context context, String packageName) throws PackageManager.NameNotFoundException {
        this.context = context;
        this.packageName = packageName;
        this.resources = context.getPackageManager().getResourcesForApplication(packageName);
        load();
    }

    private Drawable drawable(String name) {
        // getIdentifier returns 0 for an unknown name, and a null name is treated the same, so a
        // missing layer yields null instead of an exception.
        int id = name == null ? 0 : resources.getIdentifier(name, "drawable", packageName);
        try {
            return id == 0 ? null : resources.getDrawable(id, null);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private void load() {
        InputStream stream = null;
        XmlPullParser parser = null;
        try {
            // A compiled res/xml/appfilter is preferred; only when it is absent is an
            // assets/appfilter.xml parsed as UTF-8.
            int id = resources.getIdentifier("appfilter", "xml", packageName);
            if (id != 0) {
                parser = resources.getXml(id);
            } else {
                stream = resources.getAssets().open("appfilter.xml");
                parser = android.util.Xml.newPullParser();
                parser.setInput(stream, "UTF-8");
            }
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                if ("item".equals(tag)) {
                    String comp = parser.getAttributeValue(null, "component");
                    String name = parser.getAttributeValue(null, "drawable");
                    // Only values shaped ComponentInfo{...} are accepted; substring(14) drops the
                    // 14-character prefix and the closing brace, so ComponentInfo{com.a/.Main}
                    // gives com.a/.Main, which unflattens to com.a/com.a.Main.
                    if (comp != null && comp.startsWith("ComponentInfo{") && comp.endsWith("}") && name != null) {
                        ComponentName cn = ComponentName.unflattenFromString(comp.substring(14, comp.length() - 1));
                        if (cn != null) {
                            componentIcons.put(cn.toString(), name);
                        }
                    }
                } else if ("iconback".equals(tag) || "iconmask".equals(tag) || "iconupon".equals(tag)) {
                    // Every attribute is read as a drawable name whatever its attribute name, so
                    // <iconback img1=... img2=...> adds two backs.
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        String value = parser.getAttributeValue(i);
                        Drawable layer = drawable(value);
                        if (layer == null) {
                            continue;
                        }
                        if ("iconback".equals(tag)) {
                            backs.add(layer);
                            // Backs whose name ends in _type_var_shape are also kept by name in
                            // colorBacks, besides the plain backs list.
                            if (value.endsWith("_type_var_shape")) {
                                colorBacks.put(value, layer);
                            }
                        } else if ("iconmask".equals(tag)) {
                            masks.add(layer);
                        } else {
                            // Only one cut mask is kept; a later iconupon value replaces an
                            // earlier one.
                            cutMask = layer;
                        }
                    }
                } else if ("scale".equals(tag)) {
                    String factor = parser.getAttributeValue(null, "factor");
                    if (factor != null) {
                        // A malformed factor throws NumberFormatException, which the catch below
                        // turns into the end of parsing, with the items read so far kept.
                        scale = Float.parseFloat(factor);
                    }
                }
            }
        } catch (Exception e) {
            // A pack without a readable appfilter themes nothing.
        } finally {
            if (parser instanceof XmlResourceParser) {
                ((XmlResourceParser) parser).close();
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (colorBacks.isEmpty()) {
            colorBacks = null;
        }
    }

    /** The back for an app (the same back for the same package), or null when the pack has none. */
    public Drawable getIconBack(String packageName) {
        if (backs.isEmpty()) {
            return null;
        }
        // String.valueOf turns a null package into "null", so it still gets a back. The same
        // package always gives the same hash and so the same back: with hash 7 and 3 backs the
        // index is 7 % 3 = 1.
        return backs.get(Math.abs(String.valueOf(packageName).hashCode()) % backs.size());
    }

    public Drawable getMask(String packageName) {
        if (masks.isEmpty()) {
            return null;
        }
        return masks.get(Math.abs(String.valueOf(packageName).hashCode()) % masks.size());
    }

    /** The mask chosen by the icon's colour (its average hue), among the pack's masks. */
    public Drawable getMaskFor(Bitmap icon) {
        if (masks.isEmpty()) {
            return null;
        }
        // Scaling to one pixel with filtering averages the icon's colours into a single pixel
        // whose hue picks the mask.
        Bitmap one = Bitmap.createScaledBitmap(icon, 1, 1, true);
        float[] hsv = new float[3];
        Color.colorToHSV(one.getPixel(0, 0), hsv);
        // Hue 0 to 360 is split into equal bands, one per mask: with 4 masks, hue 200 gives
        // (int)(200 / 360 * 4) = 2; greys have hue 0 and take the first mask.
        return masks.get((int) (hsv[0] / 360f * masks.size()) % masks.size());
    }

    /** The launcher's fallback icon when composing fails. */
    public static Drawable defaultIcon() {
        return maskDrawable;
    }

    /**
     * Draws back, then the icon scaled by iconScale and cut by mask (its opaque part removes the
     * icon), then upon over all. Missing layers are skipped.
     */
    public static Bitmap composeIcon(Context context, Bitmap back, Bitmap icon, Bitmap mask, Bitmap upon,
            float iconScale, float scale, boolean colorBox) {
        int size = back != null ? back.getWidth() : icon.getWidth();
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        if (back != null) {
            canvas.drawBitmap(back, null, new Rect(0, 0, size, size), paint);
        }
        // The icon is drawn on its own layer so the DST_OUT mask cuts only the icon and leaves the
        // back untouched.
        Bitmap layer = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas layerCanvas = new Canvas(layer);
        // The inset on each side shrinks the icon by iconScale: size 192 and iconScale 0.8 give
        // (int)(0.2 * 192 / 2) = 19, so the icon fills 19 to 173.
        int inset = (int) ((1f - iconScale) * size / 2f);
        layerCanvas.drawBitmap(icon, null, new Rect(inset, inset, size - inset, size - inset), paint);
        if (mask != null) {
            Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            layerCanvas.drawBitmap(mask, null, new Rect(0, 0, size, size), maskPaint);
        }
        canvas.drawBitmap(layer, 0, 0, paint);
        if (upon != null) {
            canvas.drawBitmap(upon, null, new Rect(0, 0, size, size), paint);
        }
        return result;
    }

    /** Layers a pack gives for the platform's adaptive icons. */
    public static final class PlatformIcon {
        public Drawable back;
        public Drawable mask;
        public Drawable cutMask;
    }
}
