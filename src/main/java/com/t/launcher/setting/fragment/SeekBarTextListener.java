/*
 * Keeps a text label in step with a seek bar, formatting the progress as a percentage according to
 * a mode fixed at construction. Modes 0, 3, 5, 7 and 9 add a 50 offset, and mode 6 rescales a 0 to
 * 255 value. The remaining modes pass the raw progress to PhotoPickerHelper.concatIntString with a
 * percent sign. Only progress changes update the label; touch start and stop change nothing in any
 * mode.
 */
package com.t.launcher.setting.fragment;

import android.widget.SeekBar;
import android.widget.TextView;

import app.media.picker.PhotoPickerHelper;

public final class SeekBarTextListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView textView;
    public final int mode;

    public SeekBarTextListener(TextView textView, int mode) {
        this.mode = mode;
        this.textView = textView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0:
                // Uses the same 50 offset as IconScaleConfirmListener, so progress 30 shows "80%".
                textView.setText((progress + 50) + "%");
                break;
            case 1:
                textView.setText(PhotoPickerHelper.concatIntString(progress,"%"));
                break;
            case 2:
                textView.setText(PhotoPickerHelper.concatIntString(progress,"%"));

                break;
            case 3:
                textView.setText((progress + 50) + "%");
                break;
            case 4:
                textView.setText(PhotoPickerHelper.concatIntString(progress,"%"));
                break;
            case 5:
                textView.setText((progress + 50) + "%");
                break;
            case 6:
                // Alpha value 0-255 shown as percent
                textView.setText((progress * 100 / 255) + "%");
                break;
            case 7:
                textView.setText((progress + 50) + "%");
                break;
            case 8:
                textView.setText(PhotoPickerHelper.concatIntString(progress, "%"));
                break;
            case 9:
                textView.setText((progress + 50) + "%");
                break;
            default:
                // Any mode beyond 9 falls back to the raw-progress format.
                textView.setText(PhotoPickerHelper.concatIntString(progress,"%"));
        }
    }
    private void ignoreStartTouchMode0(SeekBar seekBar){}
    private void ignoreStartTouchMode1(SeekBar seekBar){
    }
    private void ignoreStartTouchMode2(SeekBar seekBar){}
    private void ignoreStartTouchMode3(SeekBar seekBar){}
    private void ignoreStartTouchMode4(SeekBar seekBar){}
    private void ignoreStartTouchMode5(SeekBar seekBar){
    }
    private void ignoreStartTouchMode6(SeekBar seekBar){
    }
    private void ignoreStartTouchMode7(SeekBar seekBar){
    }
    private void ignoreStartTouchMode8(SeekBar seekBar){
    }
    private void ignoreStartTouchMode9(SeekBar seekBar){
    }
    private void ignoreStartTouchDefault(SeekBar seekBar){}
    private void ignoreStopTouchMode0(SeekBar seekBar){}
    private void ignoreStopTouchMode1(SeekBar seekBar){}
    private void ignoreStopTouchMode2(SeekBar seekBar){
    }
    private void ignoreStopTouchMode3(SeekBar seekBar){}
    private void ignoreStopTouchMode4(SeekBar seekBar){}
    private void ignoreStopTouchMode5(SeekBar seekBar){
    }
    private void ignoreStopTouchMode6(SeekBar seekBar){}
    private void ignoreStopTouchMode7(SeekBar seekBar){
    }
    private void ignoreStopTouchMode8(SeekBar seekBar){}
    private void ignoreStopTouchMode9(SeekBar seekBar){}
    private void ignoreStopTouchDefault(SeekBar seekBar){
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // No case acts on touch start, so starting to drag leaves the label and state unchanged.
        switch (mode){
            case 0:
                break;
            case 1:
                break;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode){
            case 0:
                break;
            case 1:
                break;
        }
    }
}
