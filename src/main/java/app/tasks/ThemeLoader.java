package app.tasks;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;

import java.util.List;

import app.iconpack.IconInfo;
import app.media.picker.ImagePickerCallback;

/**
 * State of the icon pack chooser (kind and mode: 0 lists the packs and the theme store entry, 1
 * the packs only; the context and inflater of its rows). The same name also serves as a picked
 * image's receiver for a photo frame slot and as a background job of the colour options; those
 * kinds are handled by the screens that make them.
 */
public final class ThemeLoader implements Runnable, ImagePickerCallback {
    public final int kind;
    public int mode;
    public Object context;
    public LayoutInflater inflater;
    public Object target;
    public Object owner;
    public int slot;

    public ThemeLoader(int kind, byte unused) {
        this.kind = kind;
    }

    public ThemeLoader(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public ThemeLoader(Object target, Object owner, int slot) {
        this.kind = -1;
        this.target = target;
        this.owner = owner;
        this.slot = slot;
    }

    /** Whether a pack of the same package is already listed (a pack answering several themes' actions shows once). */
    public static boolean containsIcon(List list, IconInfo info) {
        for (Object item : list) {
            if (TextUtils.equals(((IconInfo) item).resourceName, info.resourceName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void run() {
    }

    @Override
    public void onUriPicked(Uri uri) {
    }

    @Override
    public void onUrisPicked(List list) {
    }
}
