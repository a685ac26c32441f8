/*
 * Builds the rounded-corner settings screen from default-preference keys and hands each control to
 * a helper that writes its change back. A receiver for the app's own enable-corner action lives
 * from onCreate to onDestroy, and the corner picker is a dialog built on demand.
 */
package rounded.corners.roundcorner;

import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.customization.model.color.CheckedChangeListener;
import com.collection.widgetbox.customview.MultiActionClickListener;
import com.t.launcher.cool.R;

import app.corner.RoundCornerManager;
import app.receivers.DispatchReceiver;
import colorgradient.SeekBarListener;
import corners.CornerState;
import util.DimenUtils;

/**
 * Rounded screen corners: a switch that shows them over every app (CheckedChangeListener kind 4
 * asks for the overlay permission first), their radius (SeekBarListener mode 6), which of the four
 * corners are rounded (a dialog, MultiActionClickListener type 4) and whether they come back after
 * a restart. The switch follows "pref_enable_corner" when another screen changes it.
 */
public class MainActivity extends AppCompatActivity {
    public CompoundButton cornerSwitch;
    public CompoundButton cornerToggle;
    public RoundCornerManager roundCornerManager;
    DispatchReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_round_corner);
        roundCornerManager = new RoundCornerManager(this);
        cornerSwitch = findViewById(R.id.corner_switch);
        cornerSwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_enable_corner", false));
        cornerSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 4));
        cornerToggle = findViewById(R.id.corner_toggle);
        cornerToggle.setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_corner_on_boot", false));
        // Each change is saved at once, after the shared DimenUtils.userToggled flag is set.
        cornerToggle.setOnCheckedChangeListener((button, checked) -> {
            DimenUtils.userToggled = true;
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("pref_corner_on_boot", checked).apply();
        });
        TextView radiusText = findViewById(R.id.corner_radius_text);
        SeekBar radius = findViewById(R.id.corner_radius);
        // The radius defaults to 20 when never saved, the same default RoundCornerView draws with.
        // The bar runs 0 to 100, so a saved 20 sits a fifth of the way and the label reads 20.
        int saved = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_corner_radius", 20);
        radius.setMax(100);
        radius.setProgress(saved);
        radiusText.setText("" + saved);
        radius.setOnSeekBarChangeListener(new SeekBarListener(this, radiusText));
        findViewById(R.id.corner_select).setOnClickListener(v -> chooseCorners());
        // With RECEIVER_NOT_EXPORTED, only broadcasts from within the app are delivered; onDestroy
        // unregisters it.
        receiver = new DispatchReceiver(this, 2);
        ContextCompat.registerReceiver(this, receiver, new IntentFilter(getPackageName() + ".action_enable_corner"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /** The four corners to round, each a check box; OK saves them and redraws the corners. */
    void chooseCorners() {
        // The check boxes only change this state's cornerFlags in memory. Saving is left to the OK
        // view's listener, and Cancel does nothing with the state.
        CornerState state = new CornerState(this);
        LinearLayout boxes = new LinearLayout(this);
        boxes.setOrientation(LinearLayout.VERTICAL);
        String[] names = getResources().getStringArray(R.array.corner_names);
        // One box per flag; corner_names needs at least as many entries as cornerFlags, or
        // names[i] throws.
        for (int i = 0; i < state.cornerFlags.length; i++) {
            // The lambda captures index because i itself changes each pass.
            int index = i;
            CheckBox box = new CheckBox(this);
            box.setText(names[i]);
            box.setChecked(state.cornerFlags[i]);
            box.setOnCheckedChangeListener((b, checked) -> state.cornerFlags[index] = checked);
            boxes.addView(box);
        }
        AlertDialog dialog = new AlertDialog.Builder(this).setView(boxes).setNegativeButton(android.R.string.cancel, null).create();
        // OK is an inflated view added inside the dialog's own layout rather than a dialog button.
        // Its listener is handed both the state and the dialog.
        View ok = getLayoutInflater().inflate(R.layout.corner_select_ok, boxes, false);
        boxes.addView(ok);
        ok.setOnClickListener(new MultiActionClickListener(this, state, 4, dialog));
        dialog.show();
    }
}
