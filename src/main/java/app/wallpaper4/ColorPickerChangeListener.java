package app.wallpaper4;

import android.widget.SeekBar;


import app.click.ActionClickListener;

/**
 * Takes the colour chosen in the picker dialog: it becomes the holder's colour, and the seek-bar
 * listener (if any) hears it as a change made by the user.
 */
public final class ColorPickerChangeListener implements android.preference.Preference.OnPreferenceChangeListener {
    public final ActionClickListener source;
    public final SeekBar.OnSeekBarChangeListener listener;

    public ColorPickerChangeListener(ActionClickListener source, SeekBar.OnSeekBarChangeListener listener) {
        this.source = source;
        this.listener = listener;
    }

    @Override
    public boolean onPreferenceChange(android.preference.Preference preference, Object newValue) {
        int color = (Integer) newValue;
        ((ColorPickerHolder) source.data).color = color;
        if (listener != null) {
            listener.onProgressChanged(null, color, true);
        }
        return true;
    }
}
