/*
 * Shows a dialog with two options for one item, app info and then uninstall, and opens the
 * matching system screen for the item's package. show builds the list from launcher's strings, so
 * launcher must be set before it is called, and itemInfo supplies the title and the package.
 * Closing the dialog in any way sets dismissed and runs listener if one is set.
 */
package com.welrovan;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.t.launcher.cool.R;

import util.DimenUtils;

/**
 * The options of one home screen item (from its quick menu): its app's details or uninstalling
 * it. selection is the option last picked; dismissed turns true when the dialog closes.
 */
public final class ItemOptionsDialog {
    public int selection;
    public int offset;
    public AlertDialog alertDialog;
    public View contentView;
    public ArrayAdapter<String> adapter;
    public Runnable listener;
    public boolean dismissed;
    public Launcher launcher;
    public ItemInfo2 itemInfo;

    public final void show() {
        String[] options = {launcher.getString(R.string.app_info), launcher.getString(R.string.uninstall)};
        adapter = new ArrayAdapter<>(launcher, android.R.layout.simple_list_item_1, options);
        CharSequence title = itemInfo == null ? null : itemInfo.title;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(launcher).setTitle(title)
                .setAdapter(adapter, (dialog, which) -> {
                    // selection is set before the package check, so it records the pick even when
                    // no screen can be opened.
                    selection = which;
                    String pkg = packageName();
                    if (pkg == null) {
                        return;
                    }
                    // which is the row index: 0 opens the app details settings and any other row
                    // sends the delete request, both with a package: URI.
                    Intent intent = which == 0
                            ? new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", pkg, null))
                            : new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", pkg, null));
                    DimenUtils.startActivitySafely(launcher, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                });
        builder.setOnDismissListener(dialog -> {
            dismissed = true;
            if (listener != null) {
                listener.run();
            }
        });
        alertDialog = builder.show();
    }

    private String packageName() {
        Intent intent = itemInfo == null ? null : itemInfo.getIntent();
        if (intent == null) {
            return null;
        }
        ComponentName component = intent.getComponent();
        // An explicit component's package comes first; otherwise the intent's own package is used,
        // and that may be null.
        return component == null ? intent.getPackage() : component.getPackageName();
    }
}
