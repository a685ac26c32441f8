package com.welrovan;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * A shortcut: an app or a shortcut placed on the desktop, the dock or in a folder (itemType 0 for
 * an app, 1 for a shortcut, 6 for a deep shortcut).
 */
public class ItemInfo extends ItemInfo2 {

    public Intent intent;

    public Bitmap icon;

    /** The icon resource that made the icon, kept so the icon can be loaded again. */
    public Intent.ShortcutIconResource iconResource;

    /** The icon was given by the user or by the shortcut, not taken from the app. */
    public boolean customIcon;

    /** The app's icon could not be loaded and the default icon stands in for it. */
    public boolean usingFallbackIcon;

    /** The icon is a low-resolution one and the full icon is still to be loaded. */
    public boolean needsIcon;

    public boolean isNew;

    public int flags;

    /** The kind of icon within its item type (1 and 2 pick other icon sizes for itemType 2). */
    public int subType;

    public CharSequence contentDescription;

    /** The package or host a pinned shortcut belongs to. */
    public String targetName;

    /** Where the item was drawn last, for checks against the model's own copy. */
    public int[] location;

    public ItemInfo() {
        itemType = 1;
    }

    /** A shortcut to an app of the drawer. */
    public ItemInfo(AppInfo app) {
        super(app);
        itemType = 0;
        title = app.title == null ? "" : app.title.toString();
        intent = new Intent(app.intent);
        icon = app.iconBitmap;
        flags = app.flags;
        customIcon = false;
    }

    /** A shortcut to the app component of the current user, titled and drawn as iconCache has it. */
    public ItemInfo(ComponentName component, IconCache iconCache) {
        itemType = 0;
        intent = AppInfo.makeLaunchIntent(component);
        iconCache.applyIconToInfo(this, component, null, launcher.apps.UserHandleWrapper.current(), false);
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    public final String getPackageName() {
        ComponentName component = intent == null ? null : intent.getComponent();
        if (component != null) {
            return component.getPackageName();
        }
        String pkg = intent == null ? null : intent.getPackage();
        return pkg == null ? "" : pkg;
    }

    public final String getClassName() {
        ComponentName component = intent == null ? null : intent.getComponent();
        return component == null ? "" : component.getClassName();
    }

    @Override
    public void addToContentValues(ContentValues values) {
        super.addToContentValues(values);
        values.put("title", title != null ? title.toString() : null);
        values.put("intent", intent != null ? intent.toUri(0) : null);
        if (customIcon) {
            // iconType 1: the bitmap itself is the icon
            values.put("iconType", 1);
            values.put("icon", IconUtils.toBytes(icon));
        } else {
            if (!usingFallbackIcon) {
                values.put("icon", IconUtils.toBytes(icon));
            }
            values.put("iconType", 0);
            if (iconResource != null) {
                values.put("iconPackage", iconResource.packageName);
                values.put("iconResource", iconResource.resourceName);
            }
        }
    }

    @Override
    public String toString() {
        return "ShortcutInfo(title=" + title + " intent=" + intent + " " + super.toString() + ")";
    }

    /** The shortcut's icon, taken from the cache for its component when it has none yet. */
    public Bitmap getIcon(IconCache iconCache) {
        if (icon == null && intent != null && intent.getComponent() != null) {
            icon = iconCache.getIconBitmap(intent.getComponent(), false);
        }
        return icon;
    }
}
