/*
 * Holds three fields that the crop handle subclasses read, and their meaning depends on the
 * constructor used. The first form keeps a context, a package name and its Resources; the second
 * keeps a context and a list; the third keeps two edges plus a TaggedHolder pairing them. layout
 * and the subclasses' resize assume the edge form, while getResourceString assumes the Resources
 * form.
 */
package app.layout.anchor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import config.ConfigHolder;
import crop.Edge;
import app.click.TaggedHolder;
import app.media.picker.PhotoPickerHelper;
import app.wallpaper.SystemPackages;

/**
 * Base of the crop-rect handles. Built from two {@link Edge}s it keeps them in a
 * {@link TaggedHolder}; the other constructors hold a package's resources or a list.
 */
public abstract class HandleBase {

    /**
     * Holds the first edge when the handle is built from edges, which is why DualEdgeHandle
     * compares it with Edge constants.
     */
    public final Object context;
    public final Serializable packageName;
    public Object state;

    public HandleBase(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
        Resources resources = null;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                if (info != null) {
                    resources = pm.getResourcesForApplication(info);
                }
            } catch (PackageManager.NameNotFoundException e) {
                String name = (String) this.packageName;
                StringBuilder sb = new StringBuilder();
                sb.append("Stub APK for ").append(name).append(" not found.");
            }
        }
        // Stays null when the name is empty or the package is not found, so getResourceString
        // works only after a successful lookup.
        state = resources;
    }

    public String getResourceString(String paramName1, String paramName2) {
        String name = PhotoPickerHelper.concatTwo(paramName1, paramName2);
        Resources res = (Resources) state;
        // Looks up the concatenated name among the package's string resources.
        int id = res.getIdentifier(name, "string", (String) packageName);
        return res.getString(id);
    }

    /**
     * Default layout: moves both held edges to {@code (x, y)} with an aspect of 1.
     */
    public void layout(float x, float y, Rect foreground, float bleed) {
        TaggedHolder s = (TaggedHolder) state;
        Edge first = (Edge) s.first;
        Edge second = (Edge) s.second;
        if (first != null) {
            // Edge.resize takes bleed before aspect, the reverse of this class's resize signature.
            // The null checks let single-edge handles, which hold one null, use this method.
            first.resize(foreground, x, y, bleed, 1.0f);
        }
        if (second != null) {
            second.resize(foreground, x, y, bleed, 1.0f);
        }
    }

    public HandleBase(Context context, ConfigHolder iconSpec, String... packageNames) {
        this.context = context;
        // This form leaves state null, so layout and getResourceString cannot be used on such an
        // instance.
        this.packageName = new ArrayList();
        for (String pkg : packageNames) {
            ArrayList list = (ArrayList) this.packageName;
            android.os.Process.myPid();
            SystemPackages.getOverlayablePackages((Context) this.context);
            list.addAll(new ArrayList());
        }
    }

    public HandleBase(Edge first, Edge second) {
        this.context = first;
        this.packageName = second;
        // Both edges are also kept in the holder, whose order DualEdgeHandle.resize may swap.
        TaggedHolder holder = new TaggedHolder(21);
        holder.first = first;
        holder.second = second;
        this.state = holder;
    }

    /** Subclasses that need it override this. */
    public void reset() {
    }

    public abstract void resize(Rect foreground, float x, float y, float aspect, float bleed);
}
