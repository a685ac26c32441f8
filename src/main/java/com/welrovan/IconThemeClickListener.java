/*
 * Handles picks from an icon-editing dialog for the EditInfoDialog it wraps. Choices 0 and 1
 * redraw the current icon bitmap scaled and combined with a round mask, then mark the icon as set.
 * Choice 2 gathers installed theme and icon-pack apps into a new dialog. Choices 3, 4 and 5 set
 * reset flags and open the image picker, and choice 6 restores the default icon. The dialog's
 * resolvedIcon field keeps the first bitmap seen, so repeated effects start from that bitmap and
 * do not stack on one another.
 */
package com.welrovan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.t.launcher.cool.R;

import app.ui.TaggedDispatcher;
import app.iconpack.IconInfo;
import app.jalraro.util.EffectUtils;
import app.tasks.IconPackAdapter;
import app.tasks.ThemeLoader;

import java.util.ArrayList;
import java.util.List;

public final class IconThemeClickListener implements DialogInterface.OnClickListener {
    public final EditInfoDialog dialogHolder;

    public IconThemeClickListener(EditInfoDialog dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which){
        EditInfoDialog editInfo = dialogHolder;
        int i = 0;
        switch (which) {
            case 0:
                // Only bitmap drawables can be reshaped. Other drawables leave the dialog open and
                // the icon unchanged.
                if (!(editInfo.iconView.getDrawable() instanceof BitmapDrawable)) {
                    return;
                }

                Bitmap resolvedIcon = ((BitmapDrawable) editInfo.iconView.getDrawable()).getBitmap();
                Bitmap resolved;
                // The first tap stores the current bitmap as the base. Later taps reuse it, so
                // pressing this choice twice gives the same result, not a double scale.
                if (editInfo.resolvedIcon == null) {
                    editInfo.resolvedIcon = resolvedIcon;
                    resolved = resolvedIcon;
                } else {
                    resolved = editInfo.resolvedIcon;
                }
                Rect bounds = new Rect(0, 0, resolved.getWidth(), resolved.getHeight());
                float[] metrics = FeatureFlags.computeHsv(resolved);
                float scale = metrics[1];
                // The scale comes from the second value of computeHsv. When the first value is
                // below 0.9, a fixed 1.1 (110%) is used instead.
                if (metrics[0] < 0.9f) {
                    scale = 1.1f;
                }

                BitmapDrawable bitmapDrawable = new BitmapDrawable(resolved);
                bitmapDrawable.setBounds(bounds);
                Bitmap bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas();
                canvas.setBitmap(bitmap);
                canvas.save();
                // Scales around the bitmap's center, worked out with integer division. A 192 px
                // icon pivots at (96, 96).
                canvas.scale(scale, scale, (float) (bounds.width() / 2), (float) (bounds.height() / 2));
                bitmapDrawable.draw(canvas);
                canvas.restore();
                // The mask is loaded again on each tap and stored in the static
                // Launcher.roundMask, so other code reading that field sees the last mask drawn
                // here.
                Drawable maskDrawable = editInfo.launcher.getResources().getDrawable(R.drawable.theme_round_mask);
                Launcher.roundMask = (BitmapDrawable) maskDrawable;
                if (maskDrawable != null) {
                    Launcher.roundMask.setBounds(bounds);
                    // With DST_IN, the icon keeps its pixels only where the mask is opaque, so the
                    // parts outside the round shape turn transparent.
                    Launcher.roundMask.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    Launcher.roundMask.draw(canvas);
                }
                editInfo.iconView.setImageBitmap(bitmap);
                break;
            case 1:
                if (!(editInfo.iconView.getDrawable() instanceof BitmapDrawable)) {
                    return;
                }
                Bitmap resolvedIcon2 = ((BitmapDrawable) editInfo.iconView.getDrawable()).getBitmap();
                Bitmap resolved2;
                if (editInfo.resolvedIcon == null) {
                    editInfo.resolvedIcon = resolvedIcon2;
                    resolved2 = resolvedIcon2;
                } else {
                    resolved2 = editInfo.resolvedIcon;
                }
                Rect rect = new Rect(0, 0, resolved2.getWidth(), resolved2.getHeight());
                BitmapDrawable bitmapDrawable2 = new BitmapDrawable(resolved2);
                bitmapDrawable2.setBounds(rect);
                Bitmap createBitmap2 = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
                Canvas canvas2 = new Canvas();
                canvas2.setBitmap(createBitmap2);
                canvas2.save();
                // Shrinks the icon to 70% around its center, which leaves a clear margin for the
                // mask.
                canvas2.scale(0.7f, 0.7f, (float) (rect.width() / 2), (float) (rect.height() / 2));
                bitmapDrawable2.draw(canvas2);
                canvas2.restore();
                Drawable mask = editInfo.launcher.getResources().getDrawable(R.drawable.theme_round_mask);
                Launcher.roundMask = (BitmapDrawable) mask;
                if (mask != null) {
                    Launcher.roundMask.setBounds(rect);
                    // With DST_OVER, the mask is drawn behind the shrunken icon and fills the
                    // margin around it.
                    Launcher.roundMask.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                    Launcher.roundMask.draw(canvas2);
                }
                editInfo.iconView.setImageBitmap(createBitmap2);
                break;
            case 2:
                ThemeLoader themeDialog = new ThemeLoader(5, (byte) 0);
                // Setting mode to 1 makes the installed-pack branch below run, not the theme-store
                // entry.
                themeDialog.mode = 1;
                Launcher launcher = editInfo.launcher;
                TaggedDispatcher dispatcher = new TaggedDispatcher(this, 23);
                Context applicationContext = LauncherApplication.instance;
                themeDialog.context = applicationContext;
                // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
                themeDialog.inflater = (LayoutInflater) applicationContext.getSystemService("layout_inflater");
                PackageManager packageManager = ((LauncherApplication) themeDialog.context).getPackageManager();
                ArrayList icons = new ArrayList(5);
                Resources resources = ((LauncherApplication) themeDialog.context).getResources();

                if (themeDialog.mode == 0) {
                    icons.add(new IconInfo(resources.getDrawable(R.drawable.ic_more_theme), ((LauncherApplication) themeDialog.context).getString(R.string.theme_store), "more"));
                } else if (themeDialog.mode == 1) {
                    // Queries several theme and icon-pack intents in turn. The first list is added
                    // as is. Each later match is added only if containsIcon finds no equal entry
                    // already in the list.
                    List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0);
                    int size = resolveInfoList.size();
                    ResolveInfo resolveInfo;
                    while (i < size) {
                        resolveInfo = resolveInfoList.get(i);
                        IconInfo iconInfo = new IconInfo(resolveInfo.loadIcon(packageManager), resolveInfo.loadLabel(packageManager).toString(), resolveInfo.activityInfo.packageName);
                        i++;
                        icons.add(iconInfo);
                    }
                    List<ResolveInfo> queryIntentActivities2 = packageManager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0);
                    int i2 = 0;
                    while (i2 < queryIntentActivities2.size()) {
                        resolveInfo = queryIntentActivities2.get(i2);
                        IconInfo iconInfo2 = new IconInfo(resolveInfo.loadIcon(packageManager), resolveInfo.loadLabel(packageManager).toString(), resolveInfo.activityInfo.packageName);
                        if (ThemeLoader.containsIcon(icons, iconInfo2))
                        {
                            i2++;
                        } else {
                            icons.add(iconInfo2);
                            i2++;
                        }
                    }
                    List<ResolveInfo> queryIntentActivities3 = packageManager.queryIntentActivities(new Intent("com.t.launcher.themes"), 0);
                    i2 = 0;

                    while (i2 < queryIntentActivities3.size()) {
                        resolveInfo = queryIntentActivities3.get(i2);
                        IconInfo iconInfo3 = new IconInfo(resolveInfo.loadIcon(packageManager), resolveInfo.loadLabel(packageManager).toString(), resolveInfo.activityInfo.packageName);
                        if (ThemeLoader.containsIcon(icons, iconInfo3))
                        {
                            i2++;
                        } else {
                            icons.add(iconInfo3);
                            i2++;
                        }
                    }
                    // This query and the last one use the MAIN action with a category, not a
                    // custom action string.
                    Intent intent = new Intent("android.intent.action.MAIN");
                    intent.addCategory("com.fede.launcher.THEME_ICONPACK");
                    List<ResolveInfo> queryIntentActivities4 = packageManager.queryIntentActivities(intent, 0);
                    i2 = 0;

                    while (i2 < queryIntentActivities4.size()) {
                        resolveInfo = queryIntentActivities4.get(i2);
                        IconInfo iconInfo4 = new IconInfo(resolveInfo.loadIcon(packageManager), resolveInfo.loadLabel(packageManager).toString(), resolveInfo.activityInfo.packageName);
                        if (ThemeLoader.containsIcon(icons, iconInfo4))
                        {
                            i2++;
                        } else {
                            icons.add(iconInfo4);
                            i2++;
                        }
                    }
                    Intent intent2 = new Intent("android.intent.action.MAIN");
                    intent2.addCategory("com.anddoes.launcher.THEME");
                    List<ResolveInfo> queryIntentActivities5 = packageManager.queryIntentActivities(intent2, 0);
                    i2 = 0;

                    while (i2 < queryIntentActivities5.size()) {
                        resolveInfo = queryIntentActivities5.get(i2);
                        IconInfo iconInfo5 = new IconInfo(resolveInfo.loadIcon(packageManager), resolveInfo.loadLabel(packageManager).toString(), resolveInfo.activityInfo.packageName);
                        if (ThemeLoader.containsIcon(icons, iconInfo5))
                        {
                            i2++;
                        } else {
                            icons.add(iconInfo5);
                            i2++;
                        }
                    }
                }
                IconPackAdapter iconsAdapter = new IconPackAdapter(themeDialog, (LauncherApplication) themeDialog.context, icons, 2);
                int theme = EffectUtils.getMaterialDialogTheme(launcher);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(launcher, theme);
                builder.setTitle(R.string.pref_icon_theme_title);
                // With no packs found, the dialog shows a tip message in place of the list.
                if (icons.isEmpty()) {
                    builder.setMessage(R.string.no_icon_pack_tip);
                } else {
                    // PrefClickListener gets the loader, launcher, dispatcher and list, and
                    // handles the user's choice of pack.
                    builder.setAdapter(iconsAdapter, new PrefClickListener(themeDialog, launcher, dispatcher, icons));
                }
                builder.show();
                // Returns without marking the icon as set. The pack dialog handles the rest.
                return;
            case 3:
                // Falls through: choice 3 sets iconReset, so the next line sets titleReset to
                // false, and then the picker opens.
                editInfo.iconReset = true;
            case 5:
                // Choice 5 enters here, so titleReset becomes the opposite of whatever iconReset
                // already held.
                editInfo.titleReset = !editInfo.iconReset;
            case 4:
                ActivityResultLauncher userLauncher = editInfo.launcher.pickMediaLauncher;
                // If no picker launcher is registered, the dialog is still dismissed and no image
                // is requested.
                if(userLauncher != null) {
                    userLauncher.launch(
                            new PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                                .build()
                    );
                }
                dialog.dismiss();
                return;
            case 6:
                // Returns without dismissing the dialog, unlike the cases above.
                EditInfoDialog.restoreDefaultIcon(editInfo);
                return;
            default:
                return;
        }
        // Only choices 0 and 1 reach this point.
        editInfo.iconSet = true;
        dialog.dismiss();
    }
}
