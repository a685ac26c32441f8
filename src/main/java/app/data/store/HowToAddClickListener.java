package app.data.store;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

/**
 * A preference row's click listener whose kind picks what it does. Kind 1: the colour theme's
 * "random colour" check box; its colour row (target) is enabled only while random is off.
 */
public final class HowToAddClickListener implements Preference.OnPreferenceClickListener {
    public final Object target;
    public final int kind;

    public HowToAddClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (kind) {
            case 1:
                ((Preference) target).setEnabled(!((CheckBoxPreference) preference).isChecked());
                return true;
            default:
                return false;
        }
    }
}
