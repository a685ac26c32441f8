/*
 * A bottom sheet whose three seek bars edit the shadow values kept in its public fields. The
 * caller sets the type, the color and the starting values before the view is made, and the bars
 * start from them. Each move by the user copies all three bars back into the fields and reports
 * them, with the color unchanged, to the listener.
 */
package bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.t.launcher.cool.R;

/**
 * The icon shadow's settings (radius, angle, opacity) for one shadow type; the angle only for the
 * custom shadow (type 5). Every change goes to the listener at once.
 */
public class IconShadowBottomSheet extends BottomSheetDialogFragment implements SeekBar.OnSeekBarChangeListener {
    /**
     * Only type 5 shows the angle bar, but the angle is still read from the hidden bar and
     * reported for every type.
     */
    public int type;
    public int color;
    public int radius;
    public int angle;
    public int opacity;
    public SelectionListener listener;
    private SeekBar radiusBar;
    private SeekBar angleBar;
    private SeekBar opacityBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.icon_shadow_bottom_sheet, container, false);
        radiusBar = view.findViewById(R.id.shadow_radius);
        angleBar = view.findViewById(R.id.shadow_angle);
        opacityBar = view.findViewById(R.id.shadow_opacity);
        // Progress is set before the listeners are attached, and it does not come from the user,
        // so opening the sheet reports nothing.
        radiusBar.setProgress(radius);
        angleBar.setProgress(angle);
        opacityBar.setProgress(opacity);
        int angleVisibility = type == 5 ? View.VISIBLE : View.GONE;
        angleBar.setVisibility(angleVisibility);
        view.findViewById(R.id.shadow_angle_title).setVisibility(angleVisibility);
        radiusBar.setOnSeekBarChangeListener(this);
        angleBar.setOnSeekBarChangeListener(this);
        opacityBar.setOnSeekBarChangeListener(this);
        return view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        // All three bars are read again, not only the one that moved, so the listener always gets
        // one full, current set of values.
        radius = radiusBar.getProgress();
        angle = angleBar.getProgress();
        opacity = opacityBar.getProgress();
        if (listener != null) {
            listener.onShadowChanged(type, color, radius, angle, opacity);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
