/*
 * Handles long clicks for several unrelated targets chosen by kind, each casting target to the
 * type that kind needs. Kind 0 treats target as a Launcher and posts a delayed receiver task after
 * the launcher's long-press timeout. Kind 1 shows a confirmation dialog about closing the search
 * bar, whose positive button goes to a DialogActionListener. Any other kind passes a folder icon's
 * long click to the Launcher when that is the hosting activity.
 */
package com.welrovan;

import android.view.View;

import dialogs.DialogActionListener;
import app.jalraro.util.EffectUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.t.launcher.cool.R;

public final class LongClickHandler implements View.OnLongClickListener {
  public final int kind;
  public final Object target;
  /**
   * Created once and reused, so removing it before posting again cancels any run still pending and
   * restarts the timeout.
   */
  private Runnable longPressEvent;

  @Override
  public final boolean onLongClick(final View v) {
    switch (kind) {
      default :
        FolderIconAdapter folderIconAdapter = ((FolderIconAdapter)target);
        FolderExpandLayout folderExpandLayout = folderIconAdapter.layout;
        ActivityHost activity = folderExpandLayout.activityContext;
        if(activity instanceof Launcher){
          ((Launcher) activity).onLongClick(folderExpandLayout.folderIcon);
        }
        break;
      
      case 0 : 
        if (longPressEvent == null) {
          longPressEvent = new DelayedReceiverTask(this, 5);
        }
        Runnable mLongPressEvent = longPressEvent;
        Launcher launcher = (Launcher)target;
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(mLongPressEvent);
        launcher.getWindow().getDecorView().getHandler().postDelayed(mLongPressEvent, Launcher.longPressTimeout);
        return true;
      case 1 :
        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(((Launcher)target), EffectUtils.getMaterialDialogTheme(((Launcher)target)));
        dialog.setTitle(R.string.search_bar_close_notice_title);
        dialog.setMessage(R.string.search_bar_close_notice_message);
        dialog.setPositiveButton(R.string.search_bar_close_notice_remove, new DialogActionListener(this, 5));
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.create().show();
        break;
        
    }
    
    // Only kind 0 returns true; the dialog and folder cases report the long click as not consumed.
    return false;
  }

  public LongClickHandler(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }
}
