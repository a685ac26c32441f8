/*
 * Handles a choice in the action list shown for an installed theme. The chosen label is compared,
 * ignoring case, with the localized apply and uninstall strings: apply passes the position to
 * applyTheme, and uninstall opens a confirmation dialog whose OK button runs a
 * ThemeUninstallListener for the theme. A label matching neither does nothing.
 */
package app.theme;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.lib.theme.ThemeInstalledView;
import com.t.launcher.cool.R;

public final class ThemeActionClickListener implements DialogInterface.OnClickListener {
    public final ThemeInstalledView themeView;
    public final String[] names;
    public final int position;
    public final String themeName;

    public ThemeActionClickListener(ThemeInstalledView themeView, String[] names, int position, String themeName) {
        this.themeView = themeView;
        this.names = names;
        this.position = position;
        this.themeName = themeName;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int i3 = ThemeInstalledView.sInitToken;
        ThemeInstalledView themeInstalledView = this.themeView;
        themeInstalledView.getClass();
        String[] names = this.names;
        // which indexes names, so this must be the same array, in the same order, that the dialog
        // listed.
        String label = names[which];
        Context context = themeInstalledView.context;
        if (label.equalsIgnoreCase(context.getString(R.string.theme_apply))) {
            themeInstalledView.applyTheme(this.position);
            return;
        }
        if (names[which].equalsIgnoreCase(context.getString(R.string.theme_uninstall))) {
            MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(context, R.style.LibTheme_MD_Dialog);
            // Cancel has no listener, so it only dismisses the dialog.
            materialAlertDialogBuilder.setMessage(R.string.theme_uninstall_confirm_msg).setPositiveButton(android.R.string.ok, new ThemeUninstallListener(themeInstalledView, this.themeName, this.position)).setNegativeButton(android.R.string.cancel, null);
            Drawable background = materialAlertDialogBuilder.getBackground();
            // Corners are rounded only when the builder's background is a MaterialShapeDrawable;
            // otherwise the default shape is kept.
            if (background instanceof MaterialShapeDrawable) {
                ((MaterialShapeDrawable) background).setCornerSize(themeInstalledView.getResources().getDimension(R.dimen.round_corner_20));
            }
            materialAlertDialogBuilder.show();
        }
    }
}
