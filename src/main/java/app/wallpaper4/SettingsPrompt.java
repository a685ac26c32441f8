package app.wallpaper4;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.t.launcher.cool.R;

import app.theme.ActionClickListener;

/**
 * Tells that a permission is needed (storage, to read the wallpaper) and offers the app's
 * settings page; the result comes back to fragment's onActivityResult (request 1).
 */
public class SettingsPrompt extends DialogFragment {
    public Fragment fragment;

    public static SettingsPrompt newInstance(Fragment fragment) {
        SettingsPrompt prompt = new SettingsPrompt();
        prompt.fragment = fragment;
        return prompt;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.permission_needed_explanation)
                .setPositiveButton(R.string.permission_needed_explanation_go_to_settings, new ActionClickListener(this, 18))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
