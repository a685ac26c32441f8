/*
 * Binds installed or online theme entries to list rows showing the name, a prime badge, an applied
 * mark and a preview image. The preview comes, in order, from a cached bitmap, a downsampled
 * preview drawable read from the theme package's own resources, the package's app icon on a
 * colored backdrop, or, when the package is not installed, the preview URL loaded by Glide.
 * Bitmaps live in bitmapCache by package, icon-based ones are also listed in loadedPackages, and
 * backdrop colors are handed out in turn and pinned to row positions.
 */
package app.theme;

import android.content.Context;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.preview.PreviewDrawable;
import model.ThemeInfo;
import com.welrovan.lib.theme.ThemeTabActivity;
import com.t.launcher.cool.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ThemeListAdapter extends BaseAdapter {
    /**
     * Fallback drawable names tried in this order when the theme names no preview itself.
     */
    public static final String[] PREVIEW_NAMES = {"theme_preview1", "theme_preview", "preview", "preview1", "themepreview"};
    public final Context context;
    public final LayoutInflater inflater;
    public final PackageManager mPM;
    /**
     * Maps a row position to its backdrop color string, so a rebound row keeps its color; keys are
     * positions, not packages.
     */
    public final HashMap positionColors = new HashMap();
    /**
     * Package name to a one-element Bitmap array; an entry with a null slot is rebuilt on the next
     * bind.
     */
    public final HashMap bitmapCache = new HashMap();
    /**
     * Packages whose cached bitmap is their app icon, drawn centered on a colored backdrop rather
     * than stretched.
     */
    public final ArrayList loadedPackages = new ArrayList();
    public final List themes;

    /**
     * Four backdrop colors used in turn; colorIndex cycles 0 to 3 and back.
     */
    public final String[] colors = {"#74cdff", "#eaf48d", "#fec44b", "#eaa3ff"};
    /**
     * Read only when a row is inflated, so recycled rows keep the layout they were built with.
     */
    public boolean online = false;
    public int colorIndex = 0;
    /**
     * Scratch holder for the color just picked or looked up for the current row.
     */
    public String color = null;

    public ThemeListAdapter(Context context, ArrayList list) {
        this.context = context;
        int defaultTab = ThemeTabActivity.DEFAULT_TAB;
        this.themes = list;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.mPM = context.getPackageManager();
    }

    // Uses the drawable named by the "theme_preview1" string, else the first known preview name that exists.
    public int findPreviewDrawable(String packageName) {
        Context context = this.context;
        // If the theme package cannot be opened, this app's own context is searched instead.
        try {
            context = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
        }
        Resources resources = context.getResources();
        int namedDrawableId = 0;
        int previewId = 0;
        // The theme's "theme_preview1" string, if present and naming an existing drawable, wins
        // over every fallback name.
        int nameStringId = resources.getIdentifier("theme_preview1", "string", context.getPackageName());
        if (nameStringId > 0 && (namedDrawableId = resources.getIdentifier(resources.getString(nameStringId), "drawable", context.getPackageName())) > 0) {
            previewId = namedDrawableId;
        }
        if (previewId != 0) {
            return previewId;
        }
        int index = 0;
        // Tries all five names in order and returns 0 when none exists, since getIdentifier gives
        // 0 for an unknown name.
        while (true) {
            int nextIndex = index + 1;
            int drawableId = context.getResources().getIdentifier(PREVIEW_NAMES[index], "drawable", context.getPackageName());
            if (drawableId > 0) {
                return drawableId;
            }
            if (nextIndex >= 5) {
                return drawableId;
            }
            index = nextIndex;
        }
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        List list = this.themes;
        // A null list counts as empty.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        return (ThemeInfo) this.themes.get(position);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View view, ViewGroup viewGroup) {
        // Only a fresh row is inflated; a recycled view is reused with whatever layout it has.
        if (view == null) {
            view = this.inflater.inflate(this.online ? R.layout.theme_list_themeonline_item : R.layout.theme_list_item, viewGroup, false);
            int i3 = ThemeTabActivity.DEFAULT_TAB;
        }
        ThemeInfo themeInfo = (ThemeInfo) this.themes.get(position);
        TextView textView = (TextView) view.findViewById(R.id.theme_name);
        ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
        ImageView applyIcon = (ImageView) view.findViewById(R.id.apply_icon);
        Context context = this.context;
        // Image, background and scale are reset on every bind, because recycled rows still carry
        // the previous theme's look.
        imageView.setImageDrawable(new PreviewDrawable(context));
        imageView.setBackgroundDrawable(null);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        String packageName = themeInfo.packageName;
        Bitmap[] bitmapArr = (Bitmap[]) this.bitmapCache.get(packageName);
        Bitmap bitmap;
        loadPreview:
        {
            Context packageContext;
            // A filled cache slot skips opening the package; packageContext stays null but is not
            // read on that path.
            if (bitmapArr != null && bitmapArr[0] != null) {
                packageContext = null;
            } else {
                try {
                    packageContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
                } catch (PackageManager.NameNotFoundException e) {
                    packageContext = context;
                }
                if (packageContext == null) {
                    bitmap = null;
                    break loadPreview;
                }
                // A fresh holder is cached before decoding, so even a failed decode leaves an
                // entry whose empty slot sends the next bind back through decoding.
                bitmapArr = new Bitmap[1];
                this.bitmapCache.put(packageName, bitmapArr);
            }
            if (bitmapArr[0] == null) {
                Resources resources = packageContext.getResources();
                int previewId = findPreviewDrawable(packageName);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode reads only the size. With no preview found the decode yields
                // null, so bitmap stays null and the row uses the icon branch.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(resources, previewId, options);
                int outHeight = options.outHeight;
                int outWidth = options.outWidth;
                float scale;
                if (outHeight <= 640 && outWidth <= 360) {
                    scale = 1.0f;
                } else {
                    // For a 1440x2560 preview the halves are 720x1280; scale climbs 1, 1.1, 1.21
                    // up to about 1.95 and stops at about 2.14, when 1280/2.14 = 597 is no longer
                    // above 640. The loop ends as soon as either half fits.
                    int halfHeight = outHeight / 2;
                    int halfWidth = outWidth / 2;
                    // grow the sample factor by 10% while the half-size image is still larger than 360x640
                    for (scale = 1.0f; halfHeight / scale > 640 && halfWidth / scale > 360; scale = (float) (scale * 1.1)) {
                    }
                }
                // The cast truncates, so 2.14 becomes 2; the decoder also rounds a sample size
                // down to a power of two.
                options.inSampleSize = (int) scale;
                options.inJustDecodeBounds = false;
                bitmapArr[0] = BitmapFactory.decodeResource(resources, previewId, options);
            }
            bitmap = bitmapArr[0];
        }
        ArrayList loadedPackages = this.loadedPackages;
        HashMap positionColors = this.positionColors;
        String[] colors = this.colors;
        if (bitmap != null) {
            // A cached icon bitmap is centered on a colored backdrop; a real preview keeps FIT_XY
            // with no backdrop.
            if (loadedPackages.contains(themeInfo.packageName)) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // The first time a position is seen it takes the next color in turn: positions
                // first shown as 0, 1, 2, 3, 4 get colors 0, 1, 2, 3, 0.
                if (positionColors.get(position) == null) {
                    this.color = colors[this.colorIndex];
                    positionColors.put(position, this.color);
                    int index = this.colorIndex;
                    if (index < 3) {
                        this.colorIndex = index + 1;
                    } else {
                        this.colorIndex = 0;
                    }
                } else {
                    this.color = (String) positionColors.get(position);
                }
                PreviewDrawable previewDrawable = new PreviewDrawable(context);
                previewDrawable.paint.setColor(Color.parseColor(this.color));
                previewDrawable.icon = null;
                imageView.setBackgroundDrawable(previewDrawable);
            }
            imageView.setImageBitmap(bitmap);
        } else {
            PackageManager packageManager = this.mPM;
            if (packageManager != null) {
                try {
                    // getPackageInfo throws NameNotFoundException for an uninstalled package,
                    // which routes the row to its preview URL instead.
                    PackageItemInfo applicationInfo = packageManager.getPackageInfo(themeInfo.packageName, 0).applicationInfo;
                    if (applicationInfo != null) {
                        Drawable drawableLoadIcon = applicationInfo.loadIcon(packageManager);
                        if (drawableLoadIcon != null) {
                            if (positionColors.get(position) == null) {
                                String str = colors[this.colorIndex];
                                this.color = str;
                                positionColors.put(position, str);
                                int index = this.colorIndex;
                                if (index < 3) {
                                    this.colorIndex = index + 1;
                                } else {
                                    this.colorIndex = 0;
                                }
                            } else {
                                this.color = (String) positionColors.get(position);
                            }
                            PreviewDrawable previewDrawable2 = new PreviewDrawable(context);
                            previewDrawable2.paint.setColor(Color.parseColor(this.color));
                            previewDrawable2.icon = null;
                            imageView.setBackgroundDrawable(previewDrawable2);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            imageView.setImageDrawable(drawableLoadIcon);
                            // Only bitmap icons are cached and marked in loadedPackages, so the
                            // next bind takes the bitmap branch; other icon types are reloaded on
                            // each bind.
                            if (drawableLoadIcon instanceof BitmapDrawable) {
                                this.bitmapCache.put(themeInfo.packageName, new Bitmap[]{((BitmapDrawable) drawableLoadIcon).getBitmap()});
                                loadedPackages.add(themeInfo.packageName);
                            }
                        } else {
                            imageView.setImageDrawable(new PreviewDrawable(context));
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // With an empty URL the placeholder set at the start of this bind stays.
                    if (!TextUtils.isEmpty(themeInfo.previewUrl)) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load(themeInfo.previewUrl).placeholder(new PreviewDrawable(context))).into(imageView);
                    }
                }
            } else {
                imageView.setImageDrawable(new PreviewDrawable(context));
            }
        }
        textView.setText(themeInfo.name);
        view.setTag(themeInfo.packageName);
        ImageView primeIcon = (ImageView) view.findViewById(R.id.prime_icon);
        // prime_icon may be absent from the row layout, hence the null check; the apply icon has
        // no such check and must exist in both layouts.
        if (primeIcon != null) {
            primeIcon.setVisibility(themeInfo.isPrime ? View.VISIBLE : View.GONE);
        }
        if (themeInfo.isApplied) {
            applyIcon.setImageResource(R.drawable.theme_apply_icon);
            applyIcon.setVisibility(View.VISIBLE);
        } else {
            applyIcon.setVisibility(View.GONE);
        }
        return view;
    }
}
