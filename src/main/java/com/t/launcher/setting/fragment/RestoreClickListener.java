/*
 * Handles a dialog click, with the mode set by which constructor is used. With a MorePreFragment
 * owner it remembers the chosen list item and asks for restore confirmation; the Yes button passes
 * this listener on to ActionClickListener with code 11. With a ValueSourceFragment owner it hands
 * the index fixed at construction to the target fragment, or to the hosting activity when no
 * target is set.
 */
package com.t.launcher.setting.fragment;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.t.launcher.cool.R;

import app.jalraro.util.EffectUtils;
import app.theme.ActionClickListener;
import app.wallpaper4.ValueHost;
import app.wallpaper4.ValueReceiver;
import app.wallpaper4.ValueSourceFragment;

public final class RestoreClickListener implements DialogInterface.OnClickListener {
  public final Object owner;
  /**
   * Not final, because mode 0 overwrites it with the clicked item before confirming.
   */
  public int which;
  public final int mode;

  public RestoreClickListener(MorePreFragment owner) {
    mode = 0;
    this.owner = owner;
  }

  public RestoreClickListener(ValueSourceFragment owner, int which) {
    mode = 1;
    this.owner = owner;
    this.which = which;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) { switch (mode){
    case 0:
      this.which = which;
      Activity activity = ((MorePreFragment) owner).getActivity();
      // A detached fragment has no activity, and in that case the click is dropped without showing
      // a dialog.
      if (activity != null) {
        new MaterialAlertDialogBuilder(activity, EffectUtils.getMaterialDialogTheme(activity))
                .setTitle(R.string.pref_more_restore_title)
                .setMessage(R.string.pref_more_restore_item_context)
                .setPositiveButton(R.string.yes, new ActionClickListener(this, 11))
                .setNegativeButton(R.string.no, null).show();
      }
      break;
    default:
      Fragment valueSourceFragment = (ValueSourceFragment) owner;
      Object targetFragment = valueSourceFragment.getTargetFragment();
      FragmentActivity fragmentActivity = valueSourceFragment.getActivity();
      // The target fragment receives the value if set, otherwise the hosting activity
      ValueHost valueHost = (ValueHost) (targetFragment == null ? fragmentActivity : targetFragment);
      if (valueHost != null) {
        ValueReceiver receiver = (ValueReceiver) valueHost;
        // The stored index, not the clicked one, is written to the receiver's state, and the same
        // value is passed to onValueChanged.
        receiver.onValueChanged(receiver.state.which = this.which);
      }
      break;
  }
  }
}
