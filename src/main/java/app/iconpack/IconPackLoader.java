/*
 * Loads an icon pack's icon mapping and decoration drawables into shared instance state that the
 * getters read afterwards. loadIconPack is the entry point: it picks the package whose resources
 * to read and an appfilter resource name, swaps context to that package's context, then fills the
 * maps through loadAppFilter (an XML resource via parseAppFilter, else a DOM parse of an asset or
 * raw appfilter) or through loadDrawableList. The color theme instead builds tinted back plates in
 * code and returns early. getMappedDrawable, findCalendarIcon and hasIconFor only return results
 * once context, packageName and the maps have been set by a load.
 */
package app.iconpack;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.welrovan.IconCache;
import com.welrovan.DialogViewInflater;
import com.t.launcher.theme.ColorThemeConfigActivity;
import app.media.picker.PhotoPickerHelper;
import launcher.prefs.LauncherPrefs;
import app.util.AppUtils;
import effects.GlowEffect;
import effects.StripeEffect;
import effects.WarpEffect;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class IconPackLoader {
    public static float tempScaleX;
    public static float tempScaleY;
    public static Rect[] tempRects = new Rect[]{new Rect(), new Rect()};
    public static BitmapDrawable sharedMask;
    /**
     * Configured once in the static initializer with antialiasing, bitmap filtering and dithering,
     * and shared by every instance.
     */
    public static final Paint sharedPaint;
    public Context context;
    /**
     * Key direction follows reverseMapping: component string to drawable name when true, drawable
     * name to component string when false.
     */
    public HashMap componentDrawables;
    /**
     * Ordered drawable names from the pack's drawable XML, with each category stored inline as
     * "<>" plus its title so it sits before its own items.
     */
    public ArrayList drawableNames;
    public HashMap categoryMap;
    /**
     * Maps a calendar component string to the drawable name prefix used to build a day-of-month
     * drawable name.
     */
    public HashMap calendarPrefixes;
    /**
     * Name last passed to loadIconPack; an equal name on the next call skips the whole reload.
     */
    public String currentIconPack;
    /**
     * Package whose resources are searched by getIdentifier; either the requested pack or the
     * launcher's own package for built-in styles.
     */
    public String packageName;
    public Drawable iconMask;
    /**
     * Starts at 1.0; replaced by an appfilter "scale" value or by the color theme preference.
     */
    public float iconScale;
    public ArrayList iconUpons;
    /**
     * Filled only while still null, so a list set by an earlier load is kept on later loads unless
     * the color theme branch replaces it.
     */
    public ArrayList iconBacks;
    public HashMap tagMap;
    /**
     * Chooses both the key direction of componentDrawables and whether loadIconPack tries
     * loadDrawableList before the appfilter.
     */
    public final boolean reverseMapping;
    public final Object lock;
    /**
     * Theme file name passed to IconCache.loadThemeIcon when a pack resource lookup returns id 0.
     */
    public String launcherName;
    /**
     * Assigned only in the fallback branch of loadIconPack, so once true it stays true for later
     * loads on this instance.
     */
    public boolean useLauncherIcons;
    /**
     * Set only by the color theme branch; stays null when the filter preference is not 1, 2 or 3.
     */
    public AppUtils colorEffect;
    public Random random;
    /**
     * Set at the end of loadIconPack; the color theme branch returns before reaching it, so that
     * path leaves this unchanged.
     */
    public boolean loaded;
    public final DocumentBuilder xmlBuilder;

    static {
        sharedMask = null;
        sharedPaint = new Paint();
        sharedPaint.setAntiAlias(true);
        sharedPaint.setFilterBitmap(true);
        sharedPaint.setDither(true);
    }

    public IconPackLoader(boolean reverseMapping) {
        this.iconScale = 1.0F;
        this.lock = new Object();
        DocumentBuilder documentBuilder = null;
        try {
            documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        } catch (ParserConfigurationException e) {

        }
        // The field is final, so it is assigned here exactly once; it holds null when the factory
        // throws ParserConfigurationException.
        this.xmlBuilder = documentBuilder;
        this.reverseMapping = reverseMapping;
    }

    /**
     * Resources.getDrawable throws NotFoundException for an unknown id, including the 0 that
     * getIdentifier returns for a missing name, so callers can pass a lookup result straight in
     * and get null back.
     */
    public static Drawable loadDrawable(Resources res, int resId) {
        try {
            return res.getDrawable(resId);
        } catch (Resources.NotFoundException nfe) {
            return null;
        }

    }

    /**
     * Draws src into bounds on a new ARGB_8888 canvas of src's size and, unless drawBackground is
     * set, erases wherever the mask is opaque, stretching the mask over the full size (a 100x100
     * mask on a 192x192 src covers all 192x192 pixels).
     */
    public static Bitmap maskBitmap(Bitmap src, Bitmap mask, Rect bounds, boolean drawBackground) {
        // Returns the same src object, not a copy, when there is nothing to mask with.
        if (mask == null || mask.isRecycled()) {
            return src;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(result);
        c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        Paint p = new Paint();
        int mw = mask.getWidth();
        int mh = mask.getHeight();
        c.drawBitmap(src, new Rect(0, 0, width, height), bounds, p);
        if (!drawBackground) {
            Rect maskRect = new Rect(0, 0, mw, mh);
            result.setHasAlpha(true);
            // DST_OUT keeps destination pixels only where the mask is transparent, so opaque mask
            // areas become holes in the result.
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            c.drawBitmap(mask, maskRect, new Rect(0, 0, width, height), p);
        }
        return result;
    }

    /**
     * Builds the drawable name for today from the component's calendar prefix and returns it only
     * if that drawable exists in packageName, otherwise null.
     */
    public final String findCalendarIcon(String info) {
        if (this.calendarPrefixes != null) {
            String prefix = (String) this.calendarPrefixes.get(info);
            if (prefix != null) {
                StringBuilder sb = PhotoPickerHelper.newBuilderFrom(prefix);
                try {
                    Calendar t = Calendar.getInstance();
                    // Appends the day of the month, so a prefix "cal_" on the 7th gives "cal_7";
                    // if reading the date fails, day 31 is used.
                    sb.append(t.get(Calendar.DATE));
                } catch (Exception e) {
                    sb.append(31);
                }
                String calendar_id = sb.toString();
                // getIdentifier returns 0 for a missing name, so a positive id means the day
                // drawable really exists in the pack.
                if (this.context.getResources().getIdentifier(calendar_id, "drawable", packageName) > 0) {
                    return calendar_id;
                }
            }
        }
        return null;
    }

    /**
     * Returns null both before any load and for an unknown key; what the key must be depends on
     * reverseMapping.
     */
    public final String getMappedDrawable(String s) {
        if (componentDrawables == null) {
            return null;
        }
        if (componentDrawables.containsKey(s)) {
            return (String) componentDrawables.get(s);
        }

        return null;
    }

    /**
     * Resets both maps, then tries the named XML resource through parseAppFilter; only when that
     * throws does it parse appfilter.xml from the pack's assets, or else its raw appfilter
     * resource, with the DOM builder.
     */
    public final void loadAppFilter(String customAppfilter) throws IOException, SAXException {
        Drawable dw;
        if (componentDrawables == null)
            componentDrawables = new HashMap(20);
        else
            componentDrawables.clear();

        if (calendarPrefixes == null)
            calendarPrefixes = new HashMap(20);
        else
            calendarPrefixes.clear();

        // parseAppFilter catches parser and IO errors itself, so the fallback below runs only for
        // other exceptions, such as the resource lookup failing for an unknown name.
        try {
            parseAppFilter(customAppfilter);
            return;
        } catch (Exception e) {
            //failed to load custom appfilter, use default one
        }
        Context context = this.context;
        InputStream in = null;
        try {
            in = context.getAssets().open("appfilter.xml");
        } catch (Exception e) {
            // fall back to the appfilter in res/raw
            try {
                int appfilterId = this.context.getResources().getIdentifier("appfilter", "raw", packageName);
                in = context.getResources().openRawResource(appfilterId);
            } catch (Exception e1) {
            }
        }
        if (in == null) {
            throw new IOException("appfilter not found");
        }
        // Reads from context, which loadIconPack has already switched to the pack's package
        // context before calling this method.
        final Element root = this.xmlBuilder.parse(in).getDocumentElement();
        NodeList iconBackList;
        NodeList iconUponList;
        NodeList iconMaskList;
        NodeList scaleList;
        NodeList calendarList;
        NodeList itemList = root.getElementsByTagName("item");
        for (int i = 0; i < itemList.getLength(); i++) {
            Element rItem = (Element) itemList.item(i);
            String component = rItem.getAttribute("component");
            String drawable = rItem.getAttribute("drawable");
            if (reverseMapping) {
                componentDrawables.put(component, drawable);
            } else {
                componentDrawables.put(drawable, component);
            }
        }
        calendarList = root.getElementsByTagName("calendar");
        if (calendarList.getLength() > 0) {
            Element rItem = (Element) calendarList.item(0);
            final String component = rItem.getAttribute("component");
            final String prefix = rItem.getAttribute("prefix");
            calendarPrefixes.put(component, prefix);
            // Registers the 31 possible day names prefix1 to prefix31; with reverseMapping every
            // put hits the same component key, so that key ends up holding prefix31.
            for (int i = 0; i < 31; i++) {
                if (reverseMapping) {
                    componentDrawables.put(component, prefix + (i + 1));
                } else {
                    componentDrawables.put(prefix + (i + 1), component);
                }
            }
        }
        iconBackList = root.getElementsByTagName("iconback");
        // Each attribute of the first iconback element names one drawable (for example img1,
        // img2); names that don't resolve are dropped by loadDrawable returning null.
        if (iconBackList.getLength() > 0 && this.iconBacks == null) {
            this.iconBacks = new ArrayList(4);
            PackageManager pm = this.context.getPackageManager();
            Resources sourceResources = null;
            try {
                sourceResources = pm.getResourcesForApplication(packageName);
            } catch (PackageManager.NameNotFoundException nnfe) {
            }
            Element rISB = (Element) iconBackList.item(0);
            NamedNodeMap nmA = rISB.getAttributes();
            for (int j = 0; j < nmA.getLength(); j++) {
                int dwId = sourceResources.getIdentifier(rISB.getAttribute(nmA.item(j).getNodeName()), "drawable", packageName);
                dw = loadDrawable(sourceResources, dwId);
                if (dw != null)
                    this.iconBacks.add(dw);
            }
        }
        iconUponList = root.getElementsByTagName("iconupon");
        if (iconUponList.getLength() > 0 && this.iconUpons == null) {
            this.iconUpons = new ArrayList(4);
            PackageManager pm = this.context.getPackageManager();
            Resources sourceResources = null;
            try {
                sourceResources = pm.getResourcesForApplication(packageName);
            } catch (PackageManager.NameNotFoundException nnfe) {
            }
            Element rISB = (Element) iconUponList.item(0);
            NamedNodeMap nmA = rISB.getAttributes();
            for (int j = 0; j < nmA.getLength(); j++) {
                int dwId = sourceResources.getIdentifier(rISB.getAttribute(nmA.item(j).getNodeName()), "drawable", packageName);
                dw = loadDrawable(sourceResources, dwId);
                if (dw != null)
                    this.iconUpons.add(dw);
            }
        }
        iconMaskList = root.getElementsByTagName("iconmask");
        if (iconMaskList.getLength() > 0 && this.iconMask == null) {
            PackageManager pm = this.context.getPackageManager();
            Resources sourceResources = null;
            try {
                sourceResources = pm.getResourcesForApplication(packageName);
            } catch (PackageManager.NameNotFoundException nnfe) {
            }
            Element rISB = (Element) iconMaskList.item(0);
            NamedNodeMap nmA = rISB.getAttributes();
            // Only the first attribute of the first iconmask element is used as the mask name.
            int dwId = sourceResources.getIdentifier(rISB.getAttribute(nmA.item(0).getNodeName()), "drawable", packageName);
            this.iconMask = loadDrawable(sourceResources, dwId);
        }
        scaleList = root.getElementsByTagName("scale");
        // getElementsByTagName returns an empty list rather than null, so without a scale element
        // item(0) is null, the resulting exception is swallowed and iconScale keeps its value.
        if (scaleList != null) {
            try {
                Element rISB = (Element) scaleList.item(0);
                NamedNodeMap nmA = rISB.getAttributes();
                this.iconScale = Float.parseFloat(rISB.getAttribute(nmA.item(0).getNodeName()));
            } catch (Exception e) {
            }
        }
    }

    /**
     * True only when the component's toString form is exactly a key stored from a calendar
     * element.
     */
    public final boolean hasIconFor(ComponentName componentName) {
        return this.calendarPrefixes != null && this.calendarPrefixes.get(componentName.toString()) != null;
    }

    /**
     * Streams the named XML resource with a pull parser and fills the same state as loadAppFilter;
     * componentDrawables and calendarPrefixes must already exist, which loadAppFilter ensures
     * before calling.
     */
    public final void parseAppFilter(String customAppfilter) {
        Drawable icon;
        Resources resources = this.context.getResources();
        // When the name is unknown the id is 0 and getXml throws before the try, so the exception
        // reaches loadAppFilter and triggers its fallback.
        int xmlId = resources.getIdentifier(customAppfilter, "xml", packageName);
        XmlResourceParser parser = this.context.getResources().getXml(xmlId);

        try {
            parser.next();
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // A failure inside one element is swallowed here, skipping only that element; the
                // next call below still advances the parser.
                try {
                    String name = parser.getName();
                    if (eventType == XmlPullParser.START_DOCUMENT) {
                    } else if (eventType == XmlPullParser.START_TAG && name != null) {
                        if (name.equals("item")) {
                            String component = parser.getAttributeValue(null, "component");
                            String drawable = parser.getAttributeValue(null, "drawable");
                            if (reverseMapping) {
                                componentDrawables.put(component, drawable);
                            } else {
                                componentDrawables.put(drawable, component);
                            }
                        } else if (name.equals("iconback")) {
                            // Each attribute value is a drawable name; an unresolved name (id 0)
                            // is fetched from the launcher theme when useLauncherIcons is set,
                            // otherwise it yields null and is skipped.
                            if (iconBacks == null) {
                                int attributeCount = parser.getAttributeCount();
                                iconBacks = new ArrayList(attributeCount);
                                for (int j = 0; j < attributeCount; j++) {
                                    String drawable = parser.getAttributeValue(j);
                                    int id = resources.getIdentifier(drawable, "drawable", packageName);
                                    if (id == 0 && useLauncherIcons) {
                                        icon = IconCache.loadThemeIcon(drawable, launcherName);
                                    } else {
                                        icon = loadDrawable(resources, id);
                                    }
                                    if (icon != null) {
                                        iconBacks.add(icon);
                                    }
                                }
                            }
                        } else if (name.equals("iconupon")) {
                            if (iconUpons == null) {
                                int attributeCount = parser.getAttributeCount();
                                iconUpons = new ArrayList(attributeCount);
                                for (int j = 0; j < attributeCount; j++) {
                                    String drawable = parser.getAttributeValue(j);
                                    int id = resources.getIdentifier(drawable, "drawable", packageName);
                                    if (id == 0 && useLauncherIcons) {
                                        icon = IconCache.loadThemeIcon(drawable, launcherName);
                                    } else {
                                        icon = loadDrawable(resources, id);
                                    }
                                    if (icon != null) {
                                        iconUpons.add(icon);
                                    }
                                }
                            }
                        } else if (name.equals("iconmask")) {
                            if (iconMask == null) {
                                // Takes the first attribute's value as the mask name, whatever
                                // that attribute is called.
                                String drawable = parser.getAttributeValue(0);
                                Drawable dw;
                                int maskId = resources.getIdentifier(drawable, "drawable", packageName);
                                if (maskId == 0 && useLauncherIcons) {
                                    dw = IconCache.loadThemeIcon(drawable, launcherName);
                                } else {
                                    dw = loadDrawable(resources, maskId);
                                }
                                iconMask = dw;
                            }
                        } else if (name.equals("scale")) {
                            String mScale = parser.getAttributeValue(0);
                            try {
                                // A value that is not a number leaves iconScale unchanged.
                                iconScale = Float.parseFloat(mScale);
                            } catch (Exception e) {
                            }
                        } else if (name.equals("calendar")) {
                            final String component = parser.getAttributeValue(null, "component");
                            final String prefix = parser.getAttributeValue(null, "prefix");
                            calendarPrefixes.put(component, prefix);
                            // Same 31 day names as loadAppFilter, counted 1 to 31 directly instead
                            // of i + 1.
                            for (int i = 1; i <= 31; i++) {
                                if (reverseMapping) {
                                    componentDrawables.put(component, prefix + i);
                                } else {
                                    componentDrawables.put(prefix + i, component);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }
    }

    /**
     * Appends drawable names from the pack's "drawable" XML resource into drawableNames in
     * document order; the list must already exist, and loadIconPack creates or clears it first.
     */
    public final void loadDrawableList() {
        int xmlId = context.getResources().getIdentifier("drawable", "xml", packageName);
        XmlResourceParser parser = context.getResources().getXml(xmlId);
        try {
            parser.next();
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                try {
                    String name = parser.getName();
                    if (eventType == XmlPullParser.START_DOCUMENT) {

                    } else if (eventType == XmlPullParser.START_TAG && name != null) {
                        if (name.equals("item")) {
                            String drawable = parser.getAttributeValue(null, "drawable");
                            drawableNames.add(drawable);
                        } else if (name.equals("category")) {
                            String title = parser.getAttributeValue(null, "title");
                            // A category titled "Social" becomes "<>Social", marking a section
                            // break among the plain drawable names.
                            drawableNames.add("<>" + title);
                        }
                    }
                    eventType = parser.next();
                } catch (Exception e) {
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }

    }

    /**
     * Chooses packageName and an appfilter resource name for the requested pack, builds the color
     * theme in code if asked, and otherwise switches context to the pack's context and loads its
     * mapping.
     */
    public final void loadIconPack(final Context ctx, String targetPackageName) throws IOException, SAXException {
        // Skips reloading when the same pack is requested again; TextUtils.equals treats two nulls
        // as equal.
        if (TextUtils.equals(currentIconPack, targetPackageName)) {
            return;
        }

        currentIconPack = targetPackageName;
        launcherName = LauncherPrefs.getThemeFileName(ctx);

        String appfilterId = "appfilter";
        // androidL, and any name that neither passes the isPackageInstalled check nor is one of the listed
        // built-ins, takes the else branch. That branch uses the launcher's own
        // appfilter_android_l.
        if (!targetPackageName.equalsIgnoreCase("com.t.launcher.androidL") &&
                (com.bumptech.glide.d_2.isPackageInstalled(ctx, targetPackageName) ||
                targetPackageName.equals("com.t.launcher.androidS10") ||
                targetPackageName.equals("com.t.launcher.rounded.squre") ||
                targetPackageName.equals("com.t.launcher.squre") ||
                targetPackageName.equals("native") ||
                targetPackageName.equals("com.t.launcher.androidS8") ||
                targetPackageName.equals("com.t.launcher.androidS8.unity") ||
                targetPackageName.equals("com.t.launcher.androidN_1") ||
                TextUtils.equals(targetPackageName, "com.welrovan.theme.wallpaper_adapter")
                || targetPackageName.equalsIgnoreCase("com.t.launcher.colortheme"))) {
            // Built-in style names read from the launcher's own package, each with its own
            // appfilter resource name.
            if (targetPackageName.equalsIgnoreCase("com.t.launcher.squre")) {
                packageName = ctx.getPackageName();
                appfilterId = "appfilter_android_square";
            } else if (targetPackageName.equalsIgnoreCase("com.t.launcher.rounded.squre")) {
                packageName = ctx.getPackageName();
                appfilterId = "appfilter_android_rs";
            } else if (targetPackageName.equalsIgnoreCase("com.t.launcher.androidS10")) {
                packageName = ctx.getPackageName();
                appfilterId = "appfilter_android_s10";
            } else if (targetPackageName.equalsIgnoreCase("com.t.launcher.androidN_1")) {
                packageName = ctx.getPackageName();
                appfilterId = "appfilter_android_n_1";
            } else if (targetPackageName.equalsIgnoreCase("com.t.launcher.androidS8") ||
                    targetPackageName.equalsIgnoreCase("com.t.launcher.androidS8.unity")) {
                packageName = ctx.getPackageName();
                appfilterId = "appfilter_android_s8";
            } else if (TextUtils.equals(targetPackageName, "com.welrovan.theme.wallpaper_adapter")) {
                packageName = ctx.getPackageName();
                appfilterId = "appfilter_android_wallpaper_adapter";
            } else if (targetPackageName.equalsIgnoreCase("com.t.launcher.colortheme")) {
                // Builds back plates, mask, upon layer and scale from preferences instead of
                // reading an appfilter, and returns before the context switch and loaders below.
                packageName = ctx.getPackageName();
                this.context = ctx;
                AppUtils colorEffect = null;
                Resources resources = this.context.getResources();
                SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);
                // Defaults to 0.85 when the user has not set a scale.
                iconScale = mPrefs.getFloat("pref_color_app_icon_scale", 0.85F);
                iconBacks = new ArrayList(10);
                iconUpons = new ArrayList(10);

                int colorFilter = DialogViewInflater.getIntPreference(this.context, "pref_color_theme_filter", "0");
                // Filter preference 1, 2 or 3 picks an effect; any other value leaves colorEffect
                // null.
                switch (colorFilter) {
                    case 1:
                        colorEffect = new StripeEffect();
                        break;
                    case 2:
                        colorEffect = new GlowEffect();
                        break;
                    case 3:
                        WarpEffect warpEffect = new WarpEffect();
                        colorEffect = warpEffect;
                        warpEffect.red = 0;
                        warpEffect.green = 0;
                        warpEffect.blue = 0;
                        break;
                    default:
                        break;
                }

                this.colorEffect = colorEffect;

                // set mask
                String mask = mPrefs.getString("pref_color_theme_mask", "none");
                // The mask preference holds a drawable name looked up in the launcher's own
                // package; "none" leaves iconMask as it was.
                if (!TextUtils.equals(mask, "none")) {
                    int maskId = resources.getIdentifier(mask, "drawable", packageName);
                    iconMask = context.getResources().getDrawable(maskId);
                }

                // set color
                int color = mPrefs.getInt("pref_color_theme_color", -1);
                boolean random = mPrefs.getBoolean("pref_color_theme_color_random", false);
                if (random) {
                    color = ColorThemeConfigActivity.PRESET_COLORS[0];
                }

                String below = mPrefs.getString("pref_color_theme_below", "none");
                if (!TextUtils.equals(below, "none")) {
                    int belowId = resources.getIdentifier(below, "drawable", packageName);
                    // Makes ten back plates from the same drawable, each cut by the mask and
                    // tinted with the current color; a drawable that is not a BitmapDrawable adds
                    // none.
                    for (int i = 0; i < 10; i++) {
                        Drawable belowDrawable = resources.getDrawable(belowId);
                        if (belowDrawable != null && belowDrawable instanceof BitmapDrawable) {
                            Bitmap bm1 = ((BitmapDrawable) belowDrawable).getBitmap();
                            int width = bm1.getWidth();
                            int height = bm1.getHeight();
                            Rect bounds = new Rect(0, 0, width, height);
                            try {
                                if (this.iconMask != null) {
                                    // The mask is cast to BitmapDrawable inside the try, so a mask
                                    // of another type only prints the exception and the plate
                                    // stays unmasked.
                                    bm1 = IconPackLoader.maskBitmap(bm1, ((BitmapDrawable) this.iconMask).getBitmap(), bounds, false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            Canvas c = new Canvas(result);
                            c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                            Paint p = new Paint();
                            // MULTIPLY darkens the plate by the tint while keeping its shading and
                            // alpha.
                            p.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
                            c.drawBitmap(bm1, bounds, bounds, p);

                            iconBacks.add(new BitmapDrawable(resources, result));

                            if (random) {
                                // Random mode steps through preset colors 0 to 9, so the last
                                // plate (i = 9) wraps back to index 0.
                                color = ColorThemeConfigActivity.PRESET_COLORS[i + 1 < 10 ? i + 1 : 0];
                            } else {
                                // Each plate's alpha is 95% of the previous one, truncated: 255,
                                // 242, 229, 217 and so on.
                                color = Color.argb((int) (Color.alpha(color) * .95), Color.red(color),
                                        Color.green(color), Color.blue(color));
                            }
                        }
                    }
                }

                String upon = mPrefs.getString("pref_color_theme_upon", "none");
                if (!TextUtils.equals(upon, "none")) {
                    int uponId = resources.getIdentifier(upon, "drawable", packageName);
                    // Only one upon drawable is added, unlike the ten back plates.
                    iconUpons.add(resources.getDrawable(uponId));
                }

                return;
            } else {
                // An installed third-party pack: its own package supplies the resources and the
                // default appfilter name.
                packageName = targetPackageName;
            }
        } else {
            packageName = ctx.getPackageName();
            // Lets parseAppFilter load drawables missing from the launcher package from the
            // current launcher theme instead.
            useLauncherIcons = true;
            appfilterId = "appfilter_android_l";
        }
        Context myContext = this.context;
        try {
            // The launcher's own package uses ctx directly; any other package gets a package
            // context so getIdentifier and getXml see that pack's resources.
            myContext = TextUtils.equals("com.t.launcher.cool",
                    packageName)
                    ? ctx
                    : ctx.createPackageContext(packageName, 2);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // If createPackageContext failed and no earlier context exists, ctx is used so later
        // resource lookups have a context.
        if (myContext == null) {
            myContext = ctx;
        }
        this.context = myContext;
        // Reverse mapping always uses the appfilter; otherwise the drawable list is tried first
        // and the appfilter is parsed only when that list comes back empty.
        if (this.reverseMapping) {
            loadAppFilter(appfilterId);
        } else {
            if (drawableNames == null)
                drawableNames = new ArrayList();
            else
                drawableNames.clear();

            try {
                loadDrawableList();
            } catch (Exception e) {
            }
            if (drawableNames == null || drawableNames.size() == 0)
                loadAppFilter(appfilterId);
        }
        loaded = true;
    }
}
