/*
 * Runs when the uninstall confirmation is accepted. If the theme is the current one, applyTheme is
 * called with 1 first. A package with a launch intent is handed to the system uninstall screen;
 * otherwise the theme's files under its themePath are deleted, the view reloads its themes and an
 * "action_uninstalled_theme" broadcast limited to this app's package is sent.
 */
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

    public ThemeUninstallListener(ThemeInstalledView themeInstalledView, String packageName, int position) {
        this.view = themeInstalledView;
        this.packageName = packageName;
        this.position = position;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        ThemeInstalledView themeInstalledView = this.view;
        String currentPackage = themeInstalledView.currentPackage;
        String packageName = this.packageName;
        if (TextUtils.equals(currentPackage, packageName)) {
            themeInstalledView.applyTheme(1);
        }
        int position = this.position;
        Context context = themeInstalledView.context;
        // Start failures are swallowed, and this path returns without reloading the list or
        // broadcasting.
        if (context.getPackageManager().getLaunchIntentForPackage(packageName) != null) {
            Canvas canvas = ThemeConstants.canvas;
            try {
                context.startActivity(new Intent("android.intent.action.DELETE", Uri.parse("package:" + packageName)));
            } catch (Exception unused) {
            }
            return;
        }
        // The file theme is looked up by position in themes, so position must still point at the
        // same entry.
        ArrayList arrayList = themeInstalledView.themes;
        String themePackage = ((ThemeInfo) arrayList.get(position)).packageName;
        // The file name is the package name after its first 19 characters, and names of 22
        // characters or fewer delete nothing; a 30-character name gives an 11-character file name.
        if (themePackage.length() > 22) {
            String fileName = themePackage.substring(19);
            File file = new File(PhotoPickerHelper.appendStringsToBuilder(new StringBuilder(), ((ThemeInfo) arrayList.get(position)).themePath, fileName));
            File zipFile = new File(androidx.fragment.app.AppHelpers.appendTexts(new StringBuilder(), ((ThemeInfo) arrayList.get(position)).themePath, fileName, ".zip"));
            // Both the bare file and its .zip twin are deleted when either exists; with neither
            // present nothing is reloaded or broadcast.
            if (file.exists() || zipFile.exists()) {
                EffectUtils.deleteQuietly(file.getPath());
                EffectUtils.deleteQuietly(zipFile.getPath());
                themeInstalledView.reloadThemes();
                Intent intent = new Intent();
                intent.setAction("action_uninstalled_theme");
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            }
        }
    }
}
