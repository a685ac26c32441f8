/*
 * Forwards seek bar progress to the JalraRo setting activity and its breath light renderer, with
 * the mode choosing the target. Mode 0 sets an integer breath width, and any other mode sets a
 * breath length equal to progress divided by 100.
 */
package app.click;

import android.widget.SeekBar;

import com.lib.jalraro.JalraRoSettingActivity;

public final class EffectSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final int mode;
    public final JalraRoSettingActivity settingActivity;

    // 0 = breathWidth, 1 = breathLength
    public EffectSeekBarListener(JalraRoSettingActivity activity, int mode) {
        this.mode = mode;
        this.settingActivity = activity;
    }

    private void handleStart(SeekBar seekBar) {

    }

    private void handleStop(SeekBar seekBar) {

    }

    private void handleProgress(SeekBar seekBar) {

    }

    private void handleTouch(SeekBar seekBar) {

    }


    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.mode) {
            case 0:
                // Values of 10 or below are ignored, so the last value above 10 stays in effect.
                if (progress > 10) {
                    JalraRoSettingActivity activity = this.settingActivity;
                    activity.breathWidth = (int) progress;
                    activity.surfaceView.getBreathLightRenderer().breathWidth = activity.breathWidth;
                }
                break;
            default:
                if (progress > 10) {
                    JalraRoSettingActivity activity = this.settingActivity;
                    // The activity keeps the raw value while the renderer gets it clamped to [0.1,
                    // 1], so progress 150 stores 1.5 and renders 1.0.
                    activity.breathLength = (float) (progress) / 100.0F;
                    activity.surfaceView.getBreathLightRenderer().breathLength = Math.max(0.1F, Math.min(1.0F, activity.breathLength));
                }
                break;
        }

    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
        int value = this.mode;


    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        int value = this.mode;


    }
}
