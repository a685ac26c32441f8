package com.welrovan.editlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.t.launcher.cool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * Icon editing (job 18): the editor opened on an app's icon changes its title and, through the
 * icon pack list and the pack's icon screen, its icon; OK hands both to the launcher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditInfoActivityTest {

    @Test
    public void renamesAnAppAndGivesItAnIconFromAPack() {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo pack = new ResolveInfo();
        pack.nonLocalizedLabel = "Round Pack";
        pack.activityInfo = new ActivityInfo();
        pack.activityInfo.packageName = "com.example.roundpack";
        pack.activityInfo.name = "com.example.roundpack.Main";
        pack.activityInfo.applicationInfo = new ApplicationInfo();
        pack.activityInfo.applicationInfo.packageName = "com.example.roundpack";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), pack);

        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Inbox");
        Intent open = new Intent(app, EditInfoActivity.class)
                .putExtra("icon_id", 5L).putExtra("icon_title", "Mail")
                .putExtra("icon_bitmap", solid(Color.RED)).putExtra("origin_bitmap", solid(Color.RED))
                .putExtra("component_name", mail).putExtra("launcher_state", true)
                .putExtra("is_shortcut", false).putExtra("is_regular_color", false);
        EditInfoActivity editor = Robolectric.buildActivity(EditInfoActivity.class, open).setup().visible().get();
        ShadowLooper.idleMainLooper();
        editor.titleEdit.setText("Post");

        // The second template opens the list of icon packs; the pack's icon screen opens on a tap.
        editor.templateList.findViewHolderForAdapterPosition(1).itemView.performClick();
        ListView packs = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        packs.performItemClick(null, 0, 0);
        Intent iconScreen = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.roundpack", iconScreen.getStringExtra("icon_pack_package"));

        ChangeIconSelectActivity icons = Robolectric.buildActivity(ChangeIconSelectActivity.class, iconScreen).setup().get();
        ImageView packIcon = new ImageView(icons);
        packIcon.setImageBitmap(solid(Color.GREEN));
        icons.onClick(packIcon);
        shadowOf(editor).receiveResult(iconScreen, shadowOf(icons).getResultCode(), shadowOf(icons).getResultIntent());

        editor.findViewById(R.id.edit_ok).performClick();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent edited = sent.get(sent.size() - 1);
        assertEquals("_editinfo_action", edited.getAction());
        assertEquals("Post", edited.getStringExtra("icon_title"));
        Bitmap icon = edited.getParcelableExtra("icon_bitmap");
        assertEquals(Color.GREEN, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
        assertTrue(editor.isFinishing());
    }

    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
