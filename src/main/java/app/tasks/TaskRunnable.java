package app.tasks;

/**
 * One runnable for many small jobs posted to the UI thread or the background executor: kind picks
 * the job and what first and second hold. The kinds come with the classes that post them.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 8:
            case 9:
                // Applying a downloaded theme from the installed tab (8, ThemeInstalledView) or
                // the online tab's "ready" dialog (9, ThemeOnlineView): the theme's wallpaper file
                // is set, as ApplyWallpaperTask does for the preview.
                setThemeWallpaper(((android.view.View) first).getContext(), (String) second);
                break;
            case 12:
                savePickedPhotos((java.util.List) first, (android.content.Context) second);
                break;
            case 14: {
                // IconCache's constructor: the theme's icon pack is loaded into the loader just made,
                // and the palettes that themed icons are coloured from are read
                com.welrovan.IconCache cache = (com.welrovan.IconCache) first;
                try {
                    cache.iconPackLoader.loadIconPack((android.content.Context) second, cache.themePackage);
                } catch (Exception e) {
                    // no pack: the apps' own icons are used
                }
                cache.loadCustomizationOverlays();
                break;
            }
            case 20:
                // The flip widget's settings sheet: the widget list is loaded off the UI thread
                com.t.launcher.widget.flip.FlipWidgetConfigBottomSheet.loadWidgetModel(
                        (com.t.launcher.widget.flip.FlipWidgetConfigBottomSheet) first, (com.welrovan.LauncherModel) second);
                break;
            case 21:
                // The widget chooser: the list fetched from the server is shown
                ((com.collection.dalnorio.SelectWidgetActivity) first).showWidgets((java.util.ArrayList) second);
                break;
            default:
                break;
        }
    }

    /** Kinds 8 and 9: the picture at path, fitted to the screen, becomes the wallpaper. */
    static void setThemeWallpaper(android.content.Context context, String path) {
        android.graphics.Bitmap bitmap;
        try {
            bitmap = android.graphics.BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            bitmap = null;
        }
        if (bitmap == null) {
            return;
        }
        android.graphics.PointF screen = utils.WallpaperUtils.getScreenSize(
                (android.view.WindowManager) context.getSystemService(android.content.Context.WINDOW_SERVICE));
        new app.widget2.TaskRunner(android.app.WallpaperManager.getInstance(context.getApplicationContext()), screen, 8,
                utils.WallpaperUtils.scaleToScreen(bitmap, screen)).run();
        utils.WallpaperUtils.applyWallpaperSize(context, screen);
    }

    /**
     * Kind 12 (PhotoPickListener): the photos picked for the roll photo widget, at most ten, are
     * copied into the app's files, saved as the selection and announced as the editor announces a
     * gallery selection ("roll_photos_changed").
     */
    static void savePickedPhotos(java.util.List uris, android.content.Context context) {
        java.io.File dir = new java.io.File(context.getFilesDir(), "roll_photos");
        dir.mkdirs();
        java.util.ArrayList<String> paths = new java.util.ArrayList<>();
        long stamp = System.currentTimeMillis();
        for (Object uri : uris) {
            if (paths.size() == 10) {
                break;
            }
            java.io.File file = new java.io.File(dir, stamp + "_" + paths.size() + ".jpg");
            try (java.io.InputStream in = context.getContentResolver().openInputStream((android.net.Uri) uri);
                 java.io.OutputStream out = new java.io.FileOutputStream(file)) {
                if (in == null) {
                    continue;
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (java.io.IOException | SecurityException e) {
                file.delete();
                continue;
            }
            paths.add(file.getAbsolutePath());
        }
        if (paths.isEmpty()) {
            return;
        }
        app.launcher.controller.PuzzleUtils.saveSelectedPictures(context, paths);
        android.content.Intent intent = new android.content.Intent("roll_photos_changed");
        intent.putStringArrayListExtra("roll_photos_past_year",
                app.launcher.controller.PuzzleUtils.getPastYearTodayPhotos(context));
        intent.putStringArrayListExtra("roll_photos_selected", paths);
        intent.putExtra("isSelectPhotos", true);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
