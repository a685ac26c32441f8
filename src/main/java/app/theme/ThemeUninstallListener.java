package app.theme;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.TextUtils;

import app.jalraro.util.EffectUtils;
import app.media.picker.PhotoPickerHelper;
import model.ThemeInfo;
import constants.ThemeConstants;
import com.welrovan.lib.theme.ThemeInstalledView;

import java.io.File;
import java.util.ArrayList;

public final class ThemeUninstallListener implements DialogInterface.OnClickListener {
    public final ThemeInstalledView view;
    public final String packageName;
    public final int position;

    public ThemeUninstallListener(ThemeInstalledView themeInstalledView, String str, int i2) {
        this.view = themeInstalledView;
        this.packageName = str;
        this.position = i2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i2) {
        ThemeInstalledView themeInstalledView = this.view;
        String str = themeInstalledView.currentPackage;
        String str2 = this.packageName;
        // Uninstalling the applied theme first applies the theme at position 1.
        if (TextUtils.equals(str, str2)) {
            themeInstalledView.applyTheme(1);
        }
        int i4 = this.position;
        Context context = themeInstalledView.context;
        // An installed package with a launch intent is removed through the system uninstall
        // screen. If that screen fails to start, the error is ignored and nothing else happens.
        if (context.getPackageManager().getLaunchIntentForPackage(str2) != null) {
            Canvas canvas = ThemeConstants.canvas;
            try {
                context.startActivity(new Intent("android.intent.action.DELETE", Uri.parse("package:" + str2)));
            } catch (Exception unused) {
            }
            return;
        }
        ArrayList arrayList = themeInstalledView.themes;
        String str3 = ((ThemeInfo) arrayList.get(i4)).packageName;
        // File-based themes use the package name after its first 19 characters as the file name. A
        // length over 22 leaves at least 4 characters; for example, a 25-character name leaves 6.
        // Both the bare file and its ".zip" copy under the theme's path are deleted.
        if (str3.length() > 22) {
            String strSubstring = str3.substring(19);
            File file = new File(PhotoPickerHelper.appendStringsToBuilder(new StringBuilder(), ((ThemeInfo) arrayList.get(i4)).themePath, strSubstring));
            File file2 = new File(androidx.fragment.app.AppHelpers.appendTexts(new StringBuilder(), ((ThemeInfo) arrayList.get(i4)).themePath, strSubstring, ".zip"));
            if (file.exists() || file2.exists()) {
                EffectUtils.deleteQuietly(file.getPath());
                EffectUtils.deleteQuietly(file2.getPath());
                themeInstalledView.reloadThemes();
                // After deletion, an app-only broadcast announces the removal.
                Intent intent2 = new Intent();
                intent2.setAction("action_uninstalled_theme");
                intent2.setPackage(context.getPackageName());
                context.sendBroadcast(intent2);
            }
        }
    }
}
