/*
 * Shows and backs a dialog for editing the title and icon of an ItemInfo, AppInfo or FolderInfo
 * item. showEditDialog inflates the edit layout and chooses the title and icon to show from the
 * item, its cached, resource or package icon and any earlier edit. It then builds and shows a
 * Material alert dialog whose buttons and dismiss handling go to listeners that receive this
 * editor. setIcon records a newly picked icon in editedIcon and iconChanged, which a later
 * showEditDialog reads back. restoreDefaultIcon resets the stored icon type in the database and,
 * for ItemInfo items, deletes the stored and cached icons.
 */
package com.welrovan;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.midelor.colorpicker.DialogActionListener;
import com.t.launcher.cool.R;

import app.click.ActionClickListener;
import app.icon.IconStore;
import app.jalraro.util.EffectUtils;
import app.theme.ActionDismissListener;

public final class EditInfoDialog {

    /**
     * Set by each showEditDialog call to the dialog it last built and showed.
     */
    public AlertDialog dialog;

    /**
     * Used by restoreDefaultIcon to drop the item's package icons; showEditDialog reads the
     * LauncherAppState cache instead.
     */
    public IconCache iconCache;

    /**
     * Inflates the edit layout on every showEditDialog call, so it must be set before that call.
     */
    public LayoutInflater inflater;

    /**
     * Supplies resources, the package manager, the database context and the dialog theme, so it
     * must be set before either method runs.
     */
    public Launcher launcher;

    /**
     * Icon that showEditDialog finds in the icon cache, in an icon resource or in the app's
     * package; when non-null it is shown in place of both the edited icon and the default icon.
     */
    public Bitmap customIcon;

    /**
     * Last icon passed to setIcon; it is also the fallback bitmap for folders and the target size
     * when a resource icon is scaled.
     */
    public Bitmap editedIcon;

    /** The icon as it was when reshaping began; each reshape starts again from it. */
    public Bitmap resolvedIcon;

    public boolean updated;

    /**
     * Title put back into the field instead of the item's title, but only when iconChanged is set
     * and editedIcon is still a live bitmap.
     */
    public String editedTitle;

    /**
     * A value of 3 hides the checkbox in showEditDialog.
     */
    public int editType;

    /**
     * Text that the title field held when the dialog was shown.
     */
    public String originalTitle;

    /**
     * Set by setIcon; together with a live editedIcon and a non-null editedTitle it makes
     * showEditDialog restore the earlier edit.
     */
    public boolean iconChanged;

    /**
     * Initial state given to the dialog's checkbox.
     */
    public boolean checked;

    public boolean confirmed;

    public boolean dismissed;

    public String labelText;

    /**
     * Item being edited; showEditDialog assigns it, and setIcon and restoreDefaultIcon read it.
     */
    public ItemInfo2 itemInfo;

    public View contentView;

    /**
     * Assigned by showEditDialog; setIcon writes to it, so setIcon needs that call to have run
     * first.
     */
    public ImageView iconView;

    /** An icon was picked or reshaped in the icon menu. */
    public boolean iconSet;

    /** Crop choices of the picked picture: circle sets iconReset, no crop sets titleReset. */
    public boolean iconReset;

    public boolean titleReset;

    /**
     * Writes iconType 0 for the item to the database when it is an ItemInfo or a FolderInfo. For
     * an ItemInfo it also deletes the icon file stored under the item's package and class, and the
     * cached icons of its package; other item types get no database change. In every case a
     * BackgroundTask is posted to run 200 ms later on the calling thread's looper, which must
     * exist for the Handler to be created.
     */
    public static void restoreDefaultIcon(EditInfoDialog editor) {
        ContentValues contentValues = new ContentValues();
        ItemInfo2 item = editor.itemInfo;
        boolean isShortcut = item instanceof ItemInfo;
        Integer defaultIconType = 0;
        Launcher launcher = editor.launcher;
        if (isShortcut) {
            ComponentName componentName = ((ItemInfo) item).intent.getComponent();

            contentValues.put("iconType", defaultIconType);
            LauncherModel.updateItemInDb(launcher, contentValues, editor.itemInfo);
            // Both names stay empty when the intent has no component, and the two delete calls
            // then receive empty strings.
            String packageName = "";
            String className = packageName;

            if (componentName != null) {
                packageName = componentName.getPackageName();
                className = componentName.getClassName();
            }

            IconStore.getInstance(launcher).deleteFile(packageName, className);
            editor.iconCache.deletePackageIcons(packageName, editor.itemInfo.user);
        } else if (item instanceof FolderInfo) {
            contentValues.put("iconType", defaultIconType);
            LauncherModel.updateItemInDb(launcher, contentValues, editor.itemInfo);
        }

        new Handler().postDelayed(new BackgroundTask(0), 200);
    }

    /**
     * Scales to exactly width wide by height tall, ignoring aspect ratio. Scaling 96x96 to 48x64
     * uses 0.5 and 0.667. Null in gives null out.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        int bitmapHeight = bitmap.getHeight();
        int bitmapWidth = bitmap.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(((float) width) / ((float) bitmapWidth), ((float) height) / ((float) bitmapHeight));
        return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
    }

    /**
     * Ignores a null icon and any item other than ItemInfo, AppInfo or FolderInfo; otherwise it
     * shows the icon, keeps it as editedIcon and sets iconChanged.
     */
    public final void setIcon(Bitmap icon) {
        if (icon != null) {
            ItemInfo2 item = this.itemInfo;
            if (item instanceof ItemInfo || item instanceof AppInfo || item instanceof FolderInfo) {
                this.iconView.setImageBitmap(icon);
                this.iconChanged = true;
                this.editedIcon = icon;
            }
        }
    }

    /**
     * Builds the edit view for item and shows it in a new dialog; the bitmap argument is used only
     * for folders.
     */
    public final void showEditDialog(Bitmap bitmap, ItemInfo2 item) {
        // A folder without a given icon falls back to the last edited one
        if (item instanceof FolderInfo && bitmap == null) {
            if (this.editedIcon == null || this.editedIcon.isRecycled()) {
                // With no usable icon the dialog is not shown, and itemInfo keeps its previous
                // value.
                return;
            }
            bitmap = this.editedIcon;
        }

        this.itemInfo = item;
        ViewGroup viewGroup = (ViewGroup) this.inflater.inflate(R.layout.edit_info_view, null);
        EditText editText = viewGroup.findViewById(R.id.info_edit_text);
        CheckBox checkBox = viewGroup.findViewById(R.id.checkbox);

        // The checkbox is hidden (setVisibility 8 is View.GONE) in four cases: editType 3;
        // folders, whose bitmap is never null here after the fallback above; ItemInfo items whose
        // intent has no component; and items of itemType 1 whose intent has a component.
        if (this.editType == 3 || ((item instanceof FolderInfo) && bitmap != null) || (((item instanceof ItemInfo) && ((ItemInfo) item).intent.getComponent() == null) || (this.itemInfo.itemType == 1 && item.getIntent().getComponent() != null))) {
            checkBox.setVisibility(8);
        }

        checkBox.setChecked(this.checked);
        checkBox.setOnCheckedChangeListener(new com.android.customization.model.color.CheckedChangeListener(this, 2));
        this.iconView = viewGroup.findViewById(R.id.info_icon);
        this.iconView.setOnClickListener(new ActionClickListener(8, this, editText));

        if (item instanceof ItemInfo) {

            ItemInfo shortcut = (ItemInfo) item;
            ComponentName componentName = new ComponentName(shortcut.getPackageName(), shortcut.getClassName());
            IconCache iconCache = LauncherAppState.getInstance(this.launcher).iconCache;
            // The cache looked up here is the LauncherAppState one, not this.iconCache.
            this.customIcon = iconCache.getIconBitmap(componentName, true);
            if (this.customIcon == null) {

                // When there is no cached custom icon, look for an icon resource name saved under
                // this item's id.
                String iconResourceName = LauncherModel.getIconResource(this.launcher, item.id);

                if (!TextUtils.isEmpty(iconResourceName)) {
                    // With a null type and a null package, getIdentifier needs a fully qualified
                    // name; a name that does not resolve gives id 0.
                    Drawable drawableForResource = LauncherAppState.getInstance(this.launcher).iconCache.getDrawableForResource(this.launcher.getResources(), this.launcher.getResources().getIdentifier(iconResourceName, null, null));
                    if (drawableForResource != null && (drawableForResource instanceof BitmapDrawable)) {
                        this.customIcon = ((BitmapDrawable) drawableForResource).getBitmap();
                        int width;
                        int height;
                        // The resource bitmap is scaled to the edited icon's size if there is one,
                        // otherwise to the item's current icon; a 144x144 resource against a 96x96
                        // icon is scaled by 2/3 on each side.
                        if (this.editedIcon != null) {
                            width = this.editedIcon.getWidth();
                            height = this.editedIcon.getHeight();

                        } else {
                            width = shortcut.getIcon(iconCache).getWidth();

                            height = shortcut.getIcon(iconCache).getHeight();
                        }

                        this.customIcon = scaleBitmap(this.customIcon, width, height);
                    }
                }
            }
            // The earlier edit's title comes back only when an icon was set, editedIcon is still
            // live and a title was saved; otherwise the item's own title is shown. In both cases a
            // non-null customIcon is shown in preference to the other icon.
            if (!this.iconChanged || this.editedIcon == null || this.editedIcon.isRecycled() || this.editedTitle == null) {
                editText.setText(shortcut.title);

                if (this.customIcon == null) {
                    this.iconView.setImageBitmap(shortcut.getIcon(iconCache));

                } else {
                    this.iconView.setImageBitmap(this.customIcon);

                }
            } else {
                editText.setText(this.editedTitle);

                if (this.customIcon == null) {
                    this.iconView.setImageBitmap(this.editedIcon);

                } else {
                    this.iconView.setImageBitmap(this.customIcon);

                }
            }

        } else if (item instanceof AppInfo) {

            AppInfo appInfo = (AppInfo) item;
            PackageManager packageManager = this.launcher.getPackageManager();
            PackageInfo packageInfo = null;
            // Cleared first so that an icon from a previous call never carries over to this app.
            this.customIcon = null;

            try {
                packageInfo = packageManager.getPackageInfo(appInfo.componentName.getPackageName(), 0);

            } catch (PackageManager.NameNotFoundException e) {
                // A missing package is only logged; customIcon stays null and the app's own
                // iconBitmap is shown.
                e.printStackTrace();
            }
            if (packageInfo != null) {
                this.customIcon = LauncherConfig.createIconBitmap(packageInfo.applicationInfo.loadIcon(packageManager), this.launcher);

            }
            if (!this.iconChanged || this.editedIcon == null || this.editedIcon.isRecycled() || this.editedTitle == null) {
                editText.setText(appInfo.title);
                if (this.customIcon == null) {
                    this.iconView.setImageBitmap(appInfo.iconBitmap);

                } else {
                    this.iconView.setImageBitmap(this.customIcon);

                }
            } else {
                editText.setText(this.editedTitle);

                if (this.customIcon == null) {
                    this.iconView.setImageBitmap(this.editedIcon);

                } else {
                    this.iconView.setImageBitmap(this.customIcon);

                }
            }

        } else if (item instanceof FolderInfo) {

            FolderInfo folderInfo = (FolderInfo) item;
            // A recycled bitmap is skipped, and the icon view stays as it was inflated.
            if (bitmap != null && !bitmap.isRecycled()) {
                this.iconView.setImageBitmap(bitmap);

            }
            editText.setText(folderInfo.title);

        }
        MaterialAlertDialogBuilder alertBuilder = new MaterialAlertDialogBuilder(this.launcher, EffectUtils.getMaterialDialogTheme(this.launcher));
        // Cancelling with back or by touching outside is allowed, and every way of closing the
        // dialog reaches the dismiss listener.
        alertBuilder.setTitle(R.string.quickmenu_edit_dialog_title).setPositiveButton(R.string.confirm, new DialogActionListener(1, this, editText)).setNegativeButton(R.string.cancel, new app.theme.ActionClickListener(this, 1)).setView(viewGroup).setOnDismissListener(new ActionDismissListener(this, 1)).setCancelable(true);
        this.dialog = alertBuilder.create();
        // Read after the setText calls above, so it holds the title actually shown at open,
        // whether that is the edited one or the original.
        this.originalTitle = editText.getText().toString();
        this.dialog.show();
    }
}
