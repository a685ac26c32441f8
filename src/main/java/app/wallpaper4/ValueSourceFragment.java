package app.wallpaper4;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.t.launcher.cool.R;

import com.t.launcher.setting.fragment.RestoreClickListener;

/**
 * The "couldn't set the wallpaper" dialog: shows the message argument, and "try again" sends the
 * destination argument back to the target fragment (or the activity) as a ValueHost.
 */
public class ValueSourceFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        int message = args.getInt("message", R.string.set_wallpaper_error_message);
        int destination = args.getInt("destination", 0);
        return new AlertDialog.Builder(requireActivity())
                .setMessage(message)
                .setPositiveButton(R.string.try_again, new RestoreClickListener(this, destination))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
