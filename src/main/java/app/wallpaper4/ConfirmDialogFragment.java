/*
 * newInstance writes the message resource id into the arguments, and onCreateDialog reads it back
 * under the same "message" key to build an OK/Cancel alert.
 */
package app.wallpaper4;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.theme.ActionClickListener;

/**
 * Asks the user to confirm ("message" argument); OK calls onConfirm of the target fragment, which
 * is a ConfirmListener and ConfirmTarget.
 */
public class ConfirmDialogFragment extends DialogFragment {
    /**
     * The id goes in the argument Bundle so the dialog can rebuild its message when the system
     * recreates the fragment.
     */
    public static ConfirmDialogFragment newInstance(int message) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putInt("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fragment made without newInstance has no arguments; message is then 0 and the dialog
        // shows only its two buttons.
        int message = getArguments() == null ? 0 : getArguments().getInt("message");
        // Cancel has no listener, so the AlertDialog just dismisses itself on that button.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setPositiveButton(android.R.string.ok, new ActionClickListener(this, 20))
                .setNegativeButton(android.R.string.cancel, null);
        if (message != 0) {
            builder.setMessage(message);
        }
        return builder.create();
    }
}
