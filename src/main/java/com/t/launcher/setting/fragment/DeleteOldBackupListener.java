/*
 * Confirms deletion of old backups: clicking an item of an existing dialog opens a second, themed
 * confirmation dialog and then closes the first.
 */
package com.t.launcher.setting.fragment;

import android.content.DialogInterface;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.t.launcher.cool.R;

import app.jalraro.util.EffectUtils;
import app.theme.ActionClickListener;

public final class DeleteOldBackupListener implements DialogInterface.OnClickListener {
  public final MorePreFragment fragment;

  public DeleteOldBackupListener(MorePreFragment fragment){
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
      // The OK button passes this listener to ActionClickListener with code 10. Cancel has no
      // listener, so it only closes the new dialog.
      new MaterialAlertDialogBuilder(fragment.getActivity(), EffectUtils.getMaterialDialogTheme((fragment.getActivity())))
              .setMessage("This will delete all old backup file")
              .setNegativeButton(R.string.cancel, null)
              .setPositiveButton(R.string.ok, new ActionClickListener(this, 10)).show();
      dialog.dismiss();
  }
}
