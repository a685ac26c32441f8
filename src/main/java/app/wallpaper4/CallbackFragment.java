/*
 * Builds an OK-only alert from string resource ids found in its arguments, leaving out the title
 * or message when its id is absent.
 */
package app.wallpaper4;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.dialog.DialogActionListener;

/**
 * A message dialog ("title" and "message" arguments) whose button reports back to its target
 * fragment, a FragmentCallback.
 */
public class CallbackFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments an empty Bundle is used, so each getInt below returns 0 and the dialog
        // shows only its OK button.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setPositiveButton(android.R.string.ok, new DialogActionListener(this, 7));
        // 0 means no resource id was given, so the title stays unset.
        if (args.getInt("title") != 0) {
            builder.setTitle(args.getInt("title"));
        }
        if (args.getInt("message") != 0) {
            builder.setMessage(args.getInt("message"));
        }
        return builder.create();
    }
}
