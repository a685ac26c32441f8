package handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.List;

import app.data.FontLoader;
import app.data.LauncherState;

/**
 * Runs a font scan on the font loader's looper. Message 0 carries a LauncherState with the
 * context and the handler that gets the progress: each progress message has arg1 1 (tag = what is
 * being scanned), 2 (count = fonts found so far) or 3 (done; visible = something was found) and a
 * LauncherState as obj. Found fonts (.ttf/.otf files on the storage's Fonts folder and in the
 * fonts/ assets of installed apps) are kept under pref_theme_scanned_fonts, one
 * "name;style;type;package;path" value a line, the form FontLoader reads. Clearing the loader's
 * enabled flag stops the scan.
 */
public final class FontHandler extends Handler {
    public final FontLoader loader;

    public FontHandler(FontLoader loader, Looper looper) {
        super(looper);
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 0 || !(msg.obj instanceof LauncherState)) {
            return;
        }
        LauncherState request = (LauncherState) msg.obj;
        Context context = request.context;
        LinkedHashSet<String> found = new LinkedHashSet<>();
        File dir = new File(Environment.getExternalStorageDirectory(), "Fonts");
        report(request, 1, dir.getPath(), found.size());
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (isFont(file.getName())) {
                    found.add(fontName(file.getName()) + ";NORMAL;sdcard;null;" + file.getPath());
                }
            }
        }
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> apps = pm.getInstalledApplications(0);
        for (ApplicationInfo app : apps) {
            if (!loader.enabled) {
                break;
            }
            report(request, 1, app.packageName, found.size());
            try {
                AssetManager assets = pm.getResourcesForApplication(app).getAssets();
                String[] names = assets.list("fonts");
                if (names != null) {
                    for (String name : names) {
                        if (isFont(name)) {
                            found.add(fontName(name) + ";NORMAL;" + app.packageName + ";"
                                    + app.packageName + ";fonts/" + name);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            report(request, 2, app.packageName, found.size());
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString("pref_theme_scanned_fonts", String.join("\n", found)).apply();
        LauncherState done = new LauncherState();
        done.count = found.size();
        done.visible = !found.isEmpty();
        send(request, 3, done);
        loader.enabled = false;
    }

    private static boolean isFont(String name) {
        String lower = name.toLowerCase();
        return lower.endsWith(".ttf") || lower.endsWith(".otf");
    }

    private static String fontName(String fileName) {
        return fileName.substring(0, fileName.lastIndexOf('.'));
    }

    private static void report(LauncherState request, int what, String tag, int count) {
        LauncherState state = new LauncherState();
        state.tag = tag;
        state.count = count;
        send(request, what, state);
    }

    private static void send(LauncherState request, int what, LauncherState state) {
        if (request.handler != null) {
            Message message = request.handler.obtainMessage();
            message.arg1 = what;
            message.obj = state;
            request.handler.sendMessage(message);
        }
    }
}
