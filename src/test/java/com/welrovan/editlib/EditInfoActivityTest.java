/*
 * These Robolectric tests drive the icon editor from start to finish. The first test installs an
 * icon pack whose APK is built on the fly and has the launcher open the editor on a shortcut that
 * is shown on its workspace. It then renames the shortcut, picks the pack's icon through the pack
 * list dialog and the pack's icon screen, and checks three things: the broadcast sent on OK, the
 * shortcut as the launcher shows it, and the icon after a launcher restart. The second test picks
 * a picture and answers the crop step with only a URI. Activities built separately do not pass
 * results to each other, so the tests hand each result back with receiveResult. Native graphics
 * mode makes the centre-pixel colour checks meaningful.
 */
package com.welrovan.editlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.t.launcher.cool.R;
import com.welrovan.BubbleTextView;
import com.welrovan.ItemInfo;
import com.welrovan.Launcher;
import com.welrovan.LauncherModelTest;
import com.welrovan.editlib.view.IconSingleListItemView;
import com.t.launcher.theme.IconThemeApplyActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Icon editing (job 18): the editor opened on a home screen icon changes its title and, through
 * the icon pack list and the pack's icon screen, its icon; OK hands both to the launcher, which
 * shows them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditInfoActivityTest {

    /**
     * The editor starts with a red icon and the pack's icon is green, so a green centre pixel
     * later shows that the pack's icon replaced the old one.
     */
    @Test
    public void renamesAnAppAndGivesItAnIconFromAPack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An installed icon pack (its APK as IconThemeApplyActivityTest builds it: one green icon).
        PackageInfo packInfo = new PackageInfo();
        packInfo.packageName = "com.example.roundpack";
        packInfo.applicationInfo = new ApplicationInfo();
        packInfo.applicationInfo.packageName = "com.example.roundpack";
        // Both source paths point at the built APK, so the package context created below reads the
        // pack's resources from that file.
        packInfo.applicationInfo.sourceDir = packInfo.applicationInfo.publicSourceDir =
                IconThemeApplyActivityTest.buildIconPack("com.example.roundpack").getPath();
        shadowOf(app.getPackageManager()).installPackage(packInfo);
        // Stores the pack's resources under its package name in the shadow's resources map, so
        // later lookups for that package find them.
        ShadowPackageManager.resources.put("com.example.roundpack",
                app.createPackageContext("com.example.roundpack", 0).getResources());
        ResolveInfo pack = new ResolveInfo();
        pack.nonLocalizedLabel = "Round Pack";
        pack.activityInfo = new ActivityInfo();
        pack.activityInfo.packageName = "com.example.roundpack";
        pack.activityInfo.name = "com.example.roundpack.Main";
        pack.activityInfo.applicationInfo = packInfo.applicationInfo;
        // Registering the resolve info for the "org.adw.launcher.THEMES" action makes the pack
        // appear in queries for that action. nonLocalizedLabel gives it a label without any string
        // resource.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), pack);

        // The launcher opens the editor on a shortcut shown on its home screen.
        Launcher launcher = LauncherModelTest.startLauncher();
        // Takes the first workspace item that is an ItemInfo and has an icon view on the workspace
        // for its intent. The test needs at least one such item.
        ItemInfo shortcut = null;
        for (Object item : (ArrayList) launcher.model.dataCache.workspaceItems) {
            if (shortcut == null && item instanceof ItemInfo
                    && !launcher.workspace.iconViewsFor(((ItemInfo) item).intent).isEmpty()) {
                shortcut = (ItemInfo) item;
            }
        }
        // Clears activities the launcher started earlier, so the next getNextStartedActivity
        // returns the editor's intent.
        shadowOf(app).clearNextStartedActivities();
        EditInfoActivity.startEditor(launcher, shortcut.id, String.valueOf(shortcut.title), solid(Color.RED),
                solid(Color.RED), shortcut.intent.getComponent(), true, false);
        Intent open = shadowOf(app).getNextStartedActivity();
        // setup runs create, start and resume. visible attaches the window, so views are laid out
        // and can take clicks.
        EditInfoActivity editor = Robolectric.buildActivity(EditInfoActivity.class, open).setup().visible().get();
        // Runs work the editor posted during startup before the test reads or changes its views.
        ShadowLooper.idleMainLooper();
        editor.titleEdit.setText("Post");

        // The second template opens the list of icon packs; the pack's icon screen opens on a tap.
        editor.templateList.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The latest dialog is the pack list. Position 0 is the only pack registered above.
        ListView packs = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        packs.performItemClick(null, 0, 0);
        // Picking a pack starts its icon screen, which the intent's icon_pack_package extra names.
        Intent iconScreen = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.roundpack", iconScreen.getStringExtra("icon_pack_package"));

        // The pack's icon screen shows the pack's icon; a tap picks it.
        ChangeIconSelectActivity icons = Robolectric.buildActivity(ChangeIconSelectActivity.class, iconScreen).setup().visible().get();
        // Polls up to 400 times at 50 ms (20 s) until the first row's first icon exists and is
        // enabled. The ImageView sits under the row's iconContainer, inside its first child group.
        ImageView packIcon = null;
        for (int i = 0; i < 400 && (packIcon == null || !packIcon.isEnabled()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            ListView list = icons.findViewById(R.id.icon_list);
            packIcon = list.getChildCount() == 0 ? null
                    : (ImageView) ((ViewGroup) ((IconSingleListItemView) list.getChildAt(0)).iconContainer.getChildAt(0)).getChildAt(0);
        }
        packIcon.performClick();
        // Hands the icon screen's result code and intent to the editor, as if its
        // startActivityForResult call had returned.
        shadowOf(editor).receiveResult(iconScreen, shadowOf(icons).getResultCode(), shadowOf(icons).getResultIntent());

        editor.findViewById(R.id.edit_ok).performClick();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast is taken because the launcher may have sent others earlier.
        Intent edited = sent.get(sent.size() - 1);
        assertEquals("_editinfo_action", edited.getAction());
        assertEquals("Post", edited.getStringExtra("icon_title"));
        assertTrue(editor.isFinishing());
        // The launcher shows the edit on its shortcut.
        ShadowLooper.idleMainLooper();
        // After the idle, the launcher has handled the edit broadcast and relabelled its view for
        // the shortcut's intent.
        BubbleTextView shown = (BubbleTextView) launcher.workspace.iconViewsFor(shortcut.intent).get(0);
        assertEquals("Post", shown.getText().toString());
        // Reads the same ItemInfo object found before editing, so the green pixel shows the
        // launcher updated that object's icon.
        assertEquals(Color.GREEN, shortcut.icon.getPixel(shortcut.icon.getWidth() / 2, shortcut.icon.getHeight() / 2));
        // The launcher started again keeps the pack's icon.
        launcher = LauncherModelTest.startLauncher();
        // The view's tag comes from the restarted launcher's model, so a green icon there shows
        // the edit was stored and loaded back.
        shown = (BubbleTextView) launcher.workspace.iconViewsFor(shortcut.intent).get(0);
        Bitmap kept = ((ItemInfo) shown.getTag()).icon;
        assertEquals(Color.GREEN, kept.getPixel(kept.getWidth() / 2, kept.getHeight() / 2));
    }

    /** A picture picked for the icon, whose crop comes back as an address without extras, becomes the icon. */
    @Test
    public void aPickedPictureWhoseCropComesBackAsAnAddressBecomesTheIcon() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Launcher launcher = LauncherModelTest.startLauncher();
        ItemInfo shortcut = null;
        for (Object item : (ArrayList) launcher.model.dataCache.workspaceItems) {
            if (shortcut == null && item instanceof ItemInfo
                    && !launcher.workspace.iconViewsFor(((ItemInfo) item).intent).isEmpty()) {
                shortcut = (ItemInfo) item;
            }
        }
        shadowOf(app).clearNextStartedActivities();
        EditInfoActivity.startEditor(launcher, shortcut.id, String.valueOf(shortcut.title), solid(Color.RED),
                solid(Color.RED), shortcut.intent.getComponent(), true, false);
        EditInfoActivity editor = Robolectric.buildActivity(EditInfoActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().visible().get();
        ShadowLooper.idleMainLooper();

        // The third template picks a picture; the picked picture goes to a crop app.
        tap(editor.templateList.findViewHolderForAdapterPosition(2).itemView);
        // The third template starts a picker for a result. The returned record's intent is that
        // picker request.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        // Writes a blue PNG into the cache dir as the picked picture and returns it as a file URI.
        File picture = new File(app.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            solid(Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // On the picker's result, the editor starts a crop request with the
        // com.android.camera.action.CROP action.
        Intent crop = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop app gives back only the address of its result.
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The crop result carried only a data URI and no bitmap extra, so a blue centre shows the
        // editor loaded the icon from that URI.
        Bitmap shown = ((BitmapDrawable) editor.iconView.getDrawable()).getBitmap();
        assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    /** A finger down and up on the middle of view, as the window gets it. */
    private static void tap(View view) {
        // getLocationInWindow gives the view's top-left in window coordinates, and half the width
        // and height are added to reach its centre.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // Down and up go through the root view, so they take the same hit-testing path as real
        // touches. Both events use the same timestamp and meta state 0.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        // A click produced by ACTION_UP is posted to the main looper, so idling runs it before the
        // caller checks the result.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The bitmap is 48x48 ARGB_8888 and filled with one colour, so any pixel, the centre included,
     * has that colour.
     */
    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
