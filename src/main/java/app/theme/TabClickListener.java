/*
 * Switches the theme tab screen on click: kind 0 selects tab 0 and every other kind selects tab 1.
 * The kind is fixed when the listener is created.
 */
package app.theme;

import android.view.View;

import com.welrovan.lib.theme.ThemeTabActivity;

public final class TabClickListener implements View.OnClickListener {

    public final int kind;
    public final ThemeTabActivity activity;

    public TabClickListener(ThemeTabActivity themeTabActivity, int i) {
        this.kind = i;
        this.activity = themeTabActivity;
    }

    @Override
    public final void onClick(View v) {switch (kind){
        case 0:
            activity.selectTab(0);

            break;
        default:
            activity.selectTab(1);
            break;}
    }
}
