/*
 * Holds final references to two Buttons, stored exactly as passed to the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

    public abstract class DialogButtonsBinding extends ViewDataBinding {
  public final Button mdDialogButton;

  public final Button alertDialogButton;

  public DialogButtonsBinding(Object _bindingComponent, View _root,
      Button mdDialogButton, Button alertDialogButton) {
    // Zero observable local fields are registered with ViewDataBinding.
    super(_bindingComponent, _root, 0);
    this.mdDialogButton = mdDialogButton;
    this.alertDialogButton = alertDialogButton;
  }
}
