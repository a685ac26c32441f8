/*
 * Holds a launchable item's title, icon, owning user, intent and component. Title, intent and
 * component are fixed, while icon, user and the pending flag can be changed later. A static list
 * and a static icon view model are shared by all instances.
 */
package app.pinyin;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.UserHandle;

import util.DimenUtils;
import app.viewmodel.IconViewModel;

import java.util.ArrayList;

public final class ShortcutInfo2 {
    public final String title;
    public Bitmap icon;
    public UserHandle user;
    public final Intent intent;
    public final ComponentName componentName;
    public boolean pending;
    public static IconViewModel iconCache;

    public static final ArrayList<ShortcutInfo2> allInfos = new ArrayList<>();

    public ShortcutInfo2(String title, Bitmap icon, UserHandle user, Intent intent, ComponentName componentName) {
        this.title = title;
        this.icon = icon;
        this.user = user;
        this.intent = intent;
        this.componentName = componentName;
        // With no user given, the calling process's user handle is used, but only when
        // DimenUtils.supportsUserHandle is set; otherwise user stays null.
        if (user == null && DimenUtils.supportsUserHandle) {
            this.user = android.os.Process.myUserHandle();
        }
    }
}
