package com.t.launcher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.t.launcher.cool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Icon themes (job 15): an icon-theme package asks the launcher to apply it; the launcher asks the
 * user, and on confirm keeps the theme's package and name.
 */
@RunWith(RobolectricTestRunner.class)
public class IconThemeApplyActivityTest {

    @Test
    public void confirmedIconThemeIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        Intent ask = new Intent(app, IconThemeApplyActivity.class)
                .putExtra("com.t.launcher.theme.EXTRA_PKG", "com.example.roundicons")
                .putExtra("com.t.launcher.theme.EXTRA_NAME", "Round Icons");
        IconThemeApplyActivity screen = Robolectric.buildActivity(IconThemeApplyActivity.class, ask).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.icon_theme_apply_dialog_msg, "Round Icons"),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("com.example.roundicons", PreferenceManager.getDefaultSharedPreferences(app)
                .getString("pref_theme_package_name", null));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
