/*
 * Applies a seek bar to the clock settings screen's horizontal or vertical clock position. Each
 * change updates the activity's stored value and the live ClockEffect, then rebuilds that effect's
 * matrix.
 */
package jalraro.clock;

import android.widget.SeekBar;

import com.lib.jalraro.bezierclock.ClockSettingActivity;

public final class ClockSeekListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Holds the stored position values and the preview view that provides the ClockEffect.
     */
    public final ClockSettingActivity settings;
    // 0 moves the clock horizontally, any other value vertically
    public final int axis;

    public ClockSeekListener(ClockSettingActivity settings, int axis) {
        this.axis = axis;
        this.settings = settings;
    }

    private void onSeekStart(SeekBar seekBar) {
    }

    private void onSeekStop(SeekBar seekBar) {
    }

    private void onSeekChange(SeekBar seekBar) {
    }

    private void onSeekEnd(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.axis) {
            case 0: {
                ClockSettingActivity settings = this.settings;
                // Progress is divided by 100, so progress 50 places the clock halfway across the
                // free space.
                settings.positionX = (float) progress / 100;
                ClockEffect effect = settings.effectView.findBezierEffect();
                effect.positionX = settings.positionX;
                // Rebuilding the matrix here makes the preview's next draw use the new position.
                effect.updateMatrix();
                return;
            }
            default: {
                ClockSettingActivity settings = this.settings;
                settings.positionY = (float) progress / 100;
                ClockEffect effect = settings.effectView.findBezierEffect();
                effect.positionY = settings.positionY;
                effect.updateMatrix();
                return;
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.axis) {
            case 0:
            default:
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.axis) {
            case 0:
            default:
        }
    }
}
