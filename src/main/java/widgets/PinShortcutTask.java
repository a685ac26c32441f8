package widgets;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ShortcutInfo;
import android.os.Process;
import android.os.UserHandle;

import com.welrovan.Launcher;
import com.welrovan.LauncherAppWidgetProviderInfo;

import app.launcher.LauncherHelper;
import launcher.apps.UserHandleWrapper;

/**
 * One entry of the widget list: a widget provider (an installed app widget or one of the
 * launcher's own widgets) or a pinned shortcut request, with its label, owner and span (width x
 * height in cells) that the list orders by.
 */
public final class PinShortcutTask {
    public final ComponentName componentName;
    public final UserHandle user;
    public final String label;
    public final int width;
    public final int height;
    /** The provider, null for a pinned shortcut. */
    public final LauncherAppWidgetProviderInfo widgetInfo;
    /** The shortcut, null for a widget. */
    public final ShortcutInfo shortcutInfo;
    /** An app's shortcut-making activity (ACTION_CREATE_SHORTCUT) listed instead, or null. */
    public ActivityInfo activityInfo;

    public PinShortcutTask(LauncherAppWidgetProviderInfo info, Context context) {
        widgetInfo = info;
        shortcutInfo = null;
        componentName = info.provider;
        // The launcher's own widgets have no provider's app to take the user from.
        user = info.providerInfo != null ? info.getProfile() : Process.myUserHandle();
        label = info.custom ? info.customWidget.getLabel() : info.loadLabel(context.getPackageManager());
        if (info.custom) {
            width = info.customWidget.getSpanX();
            height = info.customWidget.getSpanY();
        } else {
            int[] span = Launcher.getSpanForWidget(context, info.provider, info.minWidth, info.minHeight);
            width = span[0];
            height = span[1];
        }
    }

    /** A pinned shortcut request: host is its component, primary its user, secondary the shortcut. */
    public PinShortcutTask(LauncherHelper request) {
        widgetInfo = null;
        shortcutInfo = (ShortcutInfo) request.secondary;
        componentName = (ComponentName) request.host;
        user = ((UserHandleWrapper) request.primary).userHandle;
        CharSequence shortLabel = shortcutInfo.getShortLabel();
        label = shortLabel == null ? "" : shortLabel.toString();
        width = 1;
        height = 1;
    }
}
