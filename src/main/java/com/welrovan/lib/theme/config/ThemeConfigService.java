package com.welrovan.lib.theme.config;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Fetches the theme store's list of online themes from the content server and keeps it in the
 * app's files ("theme_config.json"), with its version under "extra_theme_version"; the theme
 * screens read it with {@link #getConfigJson()}. A fetch is skipped when the kept version is the
 * one asked about, unless forced.
 */
public class ThemeConfigService extends Service {
    public static final String ACTION_GET_THEME_CONFIG = "com.nu.launcher.ACTION_GET_THEME_CONFIG";
    public static final String EXTRA_THEME_VERSION = "extra_theme_version";
    public static final String EXTRA_FORCE = "extra_force";
    public static final String CONFIG_URL = "https://api.example/theme/config.json";
    public static final String CONFIG_FILE = "theme_config.json";
    /** The version a fresh install has. */
    public static int defaultVersion = 0;

    public static File configFile;

    /** Asks the service for the config; force fetches even when the version kept is current. */
    public static void startService(Context context, boolean force) {
        remember(context);
        Intent intent = new Intent(context, ThemeConfigService.class);
        intent.setAction(ACTION_GET_THEME_CONFIG);
        intent.putExtra(EXTRA_THEME_VERSION,
                PreferenceManager.getDefaultSharedPreferences(context).getInt(EXTRA_THEME_VERSION, defaultVersion));
        intent.putExtra(EXTRA_FORCE, force);
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }

    /** The kept config JSON, or null when none was fetched yet. */
    public static String getConfigJson() {
        File file = configFile;
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    private static void remember(Context context) {
        if (configFile == null) {
            configFile = new File(context.getApplicationContext().getFilesDir(), CONFIG_FILE);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        remember(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || !ACTION_GET_THEME_CONFIG.equals(intent.getAction())) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        int knownVersion = intent.getIntExtra(EXTRA_THEME_VERSION, defaultVersion);
        boolean force = intent.getBooleanExtra(EXTRA_FORCE, false);
        new Thread(() -> {
            fetch(knownVersion, force);
            stopSelf(startId);
        }, "ThemeConfigService").start();
        return START_NOT_STICKY;
    }

    /** Downloads the config and keeps it when it is newer than knownVersion (or forced, or none is kept). */
    public boolean fetch(int knownVersion, boolean force) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(CONFIG_URL).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            String json;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                json = out.toString("UTF-8");
            }
            int version = new JSONObject(json).optInt("version", defaultVersion);
            if (!force && version <= knownVersion && configFile.exists()) {
                return false;
            }
            synchronized (ThemeConfigService.class) {
                File tmp = new File(configFile.getPath() + ".tmp");
                try (OutputStream out = new FileOutputStream(tmp)) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
                if (!tmp.renameTo(configFile)) {
                    throw new IOException("Theme config not saved");
                }
                PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(EXTRA_THEME_VERSION, version).apply();
            }
            return true;
        } catch (Exception e) {
            Log.w("ThemeConfigService", "Theme config not fetched", e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
