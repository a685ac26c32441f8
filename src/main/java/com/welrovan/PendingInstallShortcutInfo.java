package com.welrovan;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.URISyntaxException;

import shortcuts.ShortcutInfoCompat;

/**
 * A shortcut waiting to be put on the home screen: from an INSTALL_SHORTCUT broadcast (its intent,
 * name and icon) or from an app's pin request (a deep shortcut). It is kept in the preferences as
 * JSON until the launcher adds it.
 */
public final class PendingInstallShortcutInfo {
    public final Intent launchIntent;
    public final String label;
    public final Bitmap icon;
    public final Intent.ShortcutIconResource iconResource;
    public final ShortcutInfoCompat shortcutInfo;
    public final Context context;

    public PendingInstallShortcutInfo(Intent data, Context context) {
        this.context = context;
        this.launchIntent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        this.label = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        Object bitmap = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        this.icon = bitmap instanceof Bitmap ? (Bitmap) bitmap : null;
        Object resource = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        this.iconResource = resource instanceof Intent.ShortcutIconResource ? (Intent.ShortcutIconResource) resource : null;
        this.shortcutInfo = null;
    }

    public PendingInstallShortcutInfo(ShortcutInfoCompat shortcutInfo, Context context) {
        this.context = context;
        this.shortcutInfo = shortcutInfo;
        this.launchIntent = shortcutInfo.makeIntent();
        CharSequence shortLabel = shortcutInfo.info.getShortLabel();
        this.label = shortLabel == null ? "" : shortLabel.toString();
        this.icon = shortcutIcon(shortcutInfo, context);
        this.iconResource = null;
    }

    /**
     * The icon the app gave its pinned shortcut, drawn by LauncherApps as the pin confirmation's
     * preview (WidgetCell) draws it; kept with the shortcut so it shows again after a restart.
     * Null when there is none.
     */
    private static Bitmap shortcutIcon(ShortcutInfoCompat shortcutInfo, Context context) {
        try {
            Drawable drawable = context.getSystemService(LauncherApps.class).getShortcutIconDrawable(shortcutInfo.info,
                    context.getResources().getDisplayMetrics().densityDpi);
            return drawable == null ? null : LauncherConfig.createIconBitmap(drawable, context);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private PendingInstallShortcutInfo(Intent launchIntent, String label, Bitmap icon, Intent.ShortcutIconResource iconResource, Context context) {
        this.context = context;
        this.launchIntent = launchIntent;
        this.label = label;
        this.icon = icon;
        this.iconResource = iconResource;
        this.shortcutInfo = null;
    }

    /** The JSON the install queue keeps. */
    public String encode() {
        try {
            JSONObject json = new JSONObject();
            json.put("intent", launchIntent.toUri(0));
            json.put("name", label);
            if (icon != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                icon.compress(Bitmap.CompressFormat.PNG, 100, out);
                json.put("icon", Base64.encodeToString(out.toByteArray(), Base64.DEFAULT));
            }
            if (iconResource != null) {
                json.put("iconResource", iconResource.resourceName);
                json.put("iconResourcePackage", iconResource.packageName);
            }
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /** A queued entry back, or null when it cannot be read. */
    public static PendingInstallShortcutInfo decode(String encoded, Context context) {
        try {
            JSONObject json = new JSONObject(encoded);
            Intent intent = Intent.parseUri(json.getString("intent"), 0);
            Bitmap icon = null;
            if (json.has("icon")) {
                byte[] bytes = Base64.decode(json.getString("icon"), Base64.DEFAULT);
                icon = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
            Intent.ShortcutIconResource resource = null;
            if (json.has("iconResource")) {
                resource = new Intent.ShortcutIconResource();
                resource.resourceName = json.getString("iconResource");
                resource.packageName = json.getString("iconResourcePackage");
            }
            return new PendingInstallShortcutInfo(intent, json.optString("name"), icon, resource, context);
        } catch (JSONException | URISyntaxException e) {
            return null;
        }
    }

    /** The home screen item it makes: a shortcut with its title, intent and icon. */
    public ItemInfo getShortcutInfo() {
        ItemInfo info = new ItemInfo();
        info.itemType = shortcutInfo != null ? 6 : 1;
        info.title = label;
        info.intent = launchIntent;
        info.icon = icon;
        info.iconResource = iconResource;
        info.customIcon = icon != null;
        return info;
    }
}
