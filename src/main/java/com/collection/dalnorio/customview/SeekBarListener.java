/*
 * Routes seek bar events by kind. Kind 0 saves an AdjustView's four bar values, and kinds 1 to 3
 * set the alarm, music and ring stream volumes. Kind 4 applies an alpha to a
 * ColorSelectionDialog's colors when dragging stops, and any other kind writes a percentage into a
 * TextView. holder is cast to the type each kind expects, so a mismatched holder throws
 * ClassCastException on the first event.
 */
package com.collection.dalnorio.customview;

import android.graphics.Color;
import android.widget.SeekBar;
import android.widget.TextView;

import com.t.switchwidget.util.AlarmsSeekBar;
import com.t.switchwidget.util.MediaSeekBar;
import com.t.switchwidget.util.RingtoneSeekBar;

import app.colors.ColorSelectionDialog;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final int kind;
    public final  Object holder;

    public SeekBarListener(Object holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser)
    {
        switch(kind)
        {
            case 0:
                final AdjustView adjustView = (AdjustView)holder;

                // All four bars are read, not only the one that moved, so each save carries the
                // full size and position.
                int w = adjustView.widthSeekBar.getProgress();
                int h = adjustView.heightSeekBar.getProgress();
                int x = adjustView.xSeekBar.getProgress();
                int y = adjustView.ySeekBar.getProgress();

                if(fromUser) //进度条的变化是否由于用户拖动引起
                {
                    // Progress set by code rather than by dragging is not saved back.
                    adjustView.saveAndBroadcast(w, h,x,y);
                }
                break;
            case 1:
                final AlarmsSeekBar alarmsSeekBar = (AlarmsSeekBar)holder;

                // 4 is AudioManager.STREAM_ALARM and flag 0 shows no system volume UI; reading the
                // volume back snaps the bar to the level the stream actually took.
                alarmsSeekBar.audioManager.setStreamVolume(4,progress,0);


                alarmsSeekBar.seekBar.setProgress(  alarmsSeekBar.audioManager.getStreamVolume(4)  );
                break;
            case 2:
                final MediaSeekBar mediaSeekBar = (MediaSeekBar)holder;

                // 3 is AudioManager.STREAM_MUSIC, read back the same way.
                mediaSeekBar.audioManager.setStreamVolume(3,progress,0);


                mediaSeekBar.seekBar.setProgress(  mediaSeekBar.audioManager.getStreamVolume(3)  );

                break;
            case 3:
                final RingtoneSeekBar ringtoneSeekBar = (RingtoneSeekBar)holder;

                // 2 is AudioManager.STREAM_RING, read back the same way.
                ringtoneSeekBar.audioManager.setStreamVolume(2,progress,0);


                ringtoneSeekBar.seekBar.setProgress(  ringtoneSeekBar.audioManager.getStreamVolume(2)  );
                break;
            // Kind 4 acts only in onStopTrackingTouch, so the colors are rebuilt once per drag
            // instead of on every step.
            case 4:
                break;
            default:

                // Maps progress onto a percentage starting at 60, using integer division: progress
                // 0 shows 60%, 80 shows 100%, 81 also shows 100%.
                int progressnum = progress / 2 + 60;
                String value = progressnum + "%";

                final TextView textView = (TextView) holder;
                textView.setText(value);
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
        switch (kind)
        {
            case 0:
            case 1:
            case 2:
            case 3:
                break;
            case 4:
                // Alpha is progress scaled to 0..255 with integer division, so 50 gives 127 and
                // 100 gives 255; red, green and blue are kept, so the alpha is replaced, not
                // compounded across drags.
                int progress = seekBar.getProgress();

                ColorSelectionDialog colorSelectionDialog = (ColorSelectionDialog)holder;
                colorSelectionDialog.percentText.setText( progress + "%");

                if (colorSelectionDialog.colors != null) {
                    final int[] newColors = new int[colorSelectionDialog.colors.length];
                    int i = 0;
                    while (true) {
                        final int[] colors = colorSelectionDialog.colors;
                        if (i >= colors.length) {
                            break;
                        }
                        newColors[i] = Color.argb(progress * 255 / 100, Color.red(colors[i]), Color.green(colorSelectionDialog.colors[i]), Color.blue(colorSelectionDialog.colors[i]));
                        ++i;
                    }
                    // newColors is always a fresh array, so this test passes whenever colors was
                    // non-null, and applyColors runs each time.
                    if (colorSelectionDialog.colors != newColors) {
                        colorSelectionDialog.colors = newColors;
                        colorSelectionDialog.applyColors();
                    }
                }
                break;
            default:
                return;
        }
    }
}
