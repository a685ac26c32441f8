/*
 * Routes progress changes from the setting activity's four seek bars, told apart by view id, into
 * the activity. The icon and view size bars update a percent label and a scale, then reapply that
 * scale. The column and row bars set counts.
 */
package app.freestyle;

import android.widget.SeekBar;
import android.widget.TextView;

import com.midelor.freestyle.FreeStyleSettingActivity;
import com.t.launcher.cool.R;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final FreeStyleSettingActivity activity;

    public SeekBarListener(FreeStyleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int seekBarId = seekBar.getId();

        if (seekBarId == R.id.icon_size) {
            // Progress is offset by 80, so progress 0 gives 0.8 and progress 40 gives 1.2. The
            // float cast avoids integer division.
            activity.iconScale = (float) (80 + progress) / 100;
            activity.iconSizeText.setText((80 + progress) + "%");
            activity.applyIconScale();
        } else if (seekBarId == R.id.view_size) {
            TextView sizeText = activity.viewSizeText;
            String label = (80 + progress) + "%";
            sizeText.setText(label);
            activity.viewScale = (float) (80 + progress) / 100;
            activity.applyViewScale();
        } else if (seekBarId == R.id.column_size) {
            // Counts start at 2, so progress 0 means two columns and progress 3 means five.
            int columnCount = progress + 2;
            activity.setColumnCount(columnCount);
        } else if (seekBarId == R.id.row_size) {
            int rowCount = progress + 2;
            activity.setRowCount(rowCount);
        }
    }

    /**
     * No action is taken at touch start or stop, because each change is applied as the progress
     * moves.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }

}
