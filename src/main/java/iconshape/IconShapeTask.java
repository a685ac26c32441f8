/*
 * Does the icon work for the icon-shape settings activity, and taskType chooses which job runs.
 * Type 0 fills the activity's appIcons list with one bitmap per entry in the static shortcuts
 * list, in the same order, and then calls onIconsLoaded. Any other type marks the shape as applied
 * and refreshes the renderer's shared mask if the loaded shape has changed. It then rebuilds each
 * shortcut's icon and posts a view update for each index to the UI thread. The apply pass reads
 * appIcons by shortcut index and falls back to defaultIcons wherever appIcons is shorter.
 */
package iconshape;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.d_2;
import com.solririo.iconshape.activity.IconShapeSettingActivity;
import com.welrovan.TaskRunnable;

import util.DimenUtils;

import java.util.List;

import colors.ColorHolder;

import android.graphics.Path;

import app.iconshape.AdaptiveIconShape;
import app.iconshape.DensityHelper;
import app.iconshape.IconShapeRenderer;
import app.pinyin.ShortcutInfo2;

public final class IconShapeTask implements Runnable {
    /**
     * 0 loads the app icons; any other value applies the icon shape to every shortcut.
     */
    public final int taskType;

    public final IconShapeSettingActivity activity;

    public IconShapeTask(IconShapeSettingActivity activity, int taskType) {
        this.taskType = taskType;
        this.activity = activity;
    }

    @Override
    public final void run() {
        IconShapeSettingActivity activity = this.activity;
        switch (taskType) {
            case 0:
                PackageManager pm = activity.getPackageManager();
                // Adds exactly one bitmap per shortcut, so appIcons index i matches shortcut i as
                // long as the list starts empty.
                for (int i = 0; i < IconShapeSettingActivity.shortcuts.size(); i++) {
                    ShortcutInfo2 info = (ShortcutInfo2) IconShapeSettingActivity.shortcuts.get(i);
                    List<ResolveInfo> appInfos = pm.queryIntentActivities(info.intent, 0);
                    // Only the first resolved activity's icon is used when several activities
                    // match the intent.
                    if (appInfos.size() > 0) {
                        Drawable icon = appInfos.get(0).loadIcon(pm);
                        activity.appIcons.add(DimenUtils.drawableToBitmap(icon, activity.getApplicationContext()));
                    } else {
                        // No activity handles the intent, so a copy of the shortcut's own icon
                        // bitmap is added instead.
                        activity.appIcons.add(Bitmap.createBitmap(info.icon));
                    }
                }
                // Called only after every shortcut has an entry, so callers can rely on the list
                // being complete.
                activity.onIconsLoaded();
                return;
            default: {
                activity.shapeApplied = true;
                // Cleared before the shared shape fields are updated and any icon is rebuilt.
                DensityHelper.iconCache.clear();
                Path rendererSource = IconShapeRenderer.shapeState;
                AdaptiveIconShape iconShape = d_2.loadIconShape(activity);
                // Compares references, so the mask is rebuilt only when loadIconShape returns a
                // different shape object from the cached one.
                if (IconShapeRenderer.currentShape != iconShape) {
                    IconShapeRenderer.shapeMask = IconShapeRenderer.createShapeMask(iconShape);
                    IconShapeRenderer.currentShape = iconShape;
                }
                if (IconShapeSettingActivity.shortcuts.size() > 0) {
                    for (int i = 0; i < IconShapeSettingActivity.shortcuts.size(); i++) {
                        ShortcutInfo2 info = (ShortcutInfo2) IconShapeSettingActivity.shortcuts.get(i);
                        Bitmap bagIcon = null;
                        // Prefer the loaded app icon, else fall back to the default one.
                        Bitmap bitmap = activity.appIcons.size() > i ? (Bitmap) activity.appIcons.get(i) : (Bitmap) activity.defaultIcons.get(i);
                        // If useIconShape returns true, the chosen bitmap goes through
                        // applyIconShape with the shape loaded for the application context, and a
                        // new ColorHolder is used for each shortcut.
                        if (d_2.useIconShape(activity.getApplicationContext())) {
                            DensityHelper densityHelper = activity.densityHelper;
                            Context context = activity.getApplicationContext();
                            ColorHolder renderParams = new ColorHolder();
                            bagIcon = densityHelper.applyIconShape(bitmap, d_2.loadIconShape(context), renderParams);
                        } else {
                            // Shaping is off, so the default icon is used even when an app icon
                            // was loaded.
                            bagIcon = (Bitmap) activity.defaultIcons.get(i);
                            // For this one package name, the default icon is still masked, using
                            // the fixed SQUIRCLE shape.
                            if ("com.color.launcher".equals(activity.getPackageName())) {
                                DensityHelper densityHelper2 = activity.densityHelper;
                                activity.getApplicationContext();
                                bagIcon = densityHelper2.applyIconShape(bagIcon, AdaptiveIconShape.SQUIRCLE, new ColorHolder());
                            }
                        }
                        // The shortcut icon is replaced on this worker thread. The view update for
                        // index i is then posted to the UI thread.
                        info.icon = bagIcon;
                        activity.runOnUiThread(new TaskRunnable(this, info, i, 3));
                    }
                }
                return;
            }
        }
    }
}
