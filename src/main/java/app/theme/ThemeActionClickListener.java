package app.theme;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.lib.theme.ThemeInstalledView;
import com.t.launcher.cool.R;

/**
 * Handles a pick from the theme action list. names holds the labels shown, and position identifies
 * the theme in the view's list.
 */
public final class ThemeActionClickListener implements DialogInterface.OnClickListener {
    public final ThemeInstalledView themeView;
    public final String[] names;
    public final int position;
    public final String themeName;

    public ThemeActionClickListener(ThemeInstalledView themeInstalledView, String[] strArr, int i2, String str) {
        this.themeView = themeInstalledView;
        this.names = strArr;
        this.position = i2;
        this.themeName = str;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i2) {
        int i3 = ThemeInstalledView.sInitToken;
        ThemeInstalledView themeInstalledView = this.themeView;
        themeInstalledView.getClass();
        String[] strArr = this.names;
        String str = strArr[i2];
        Context context = themeInstalledView.context;
        // Labels are matched case-insensitively against localized strings, so names must be built
        // from the same string resources. Any other label does nothing.
        if (str.equalsIgnoreCase(context.getString(R.string.theme_apply))) {
            themeInstalledView.applyTheme(this.position);
            return;
        }
        if (strArr[i2].equalsIgnoreCase(context.getString(R.string.theme_uninstall))) {
            MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(context, R.style.LibTheme_MD_Dialog);
            // Uninstall asks for confirmation: only OK runs ThemeUninstallListener, and cancel
            // just closes the dialog.
            materialAlertDialogBuilder.setMessage(R.string.theme_uninstall_confirm_msg).setPositiveButton(android.R.string.ok, new ThemeUninstallListener(themeInstalledView, this.themeName, this.position)).setNegativeButton(android.R.string.cancel, null);
            Drawable background = materialAlertDialogBuilder.getBackground();
            // Corners are rounded only when the builder's background is a MaterialShapeDrawable.
            if (background instanceof MaterialShapeDrawable) {
                ((MaterialShapeDrawable) background).setCornerSize(themeInstalledView.getResources().getDimension(R.dimen.round_corner_20));
            }
            materialAlertDialogBuilder.show();
        }
    }
}
