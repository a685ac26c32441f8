package com.bumptech.glide;

import android.content.ComponentName;
import android.content.Intent;
import com.t.launcher.locker.UnlockPatternActivity;
import com.t.launcher.setting.pref.SettingsActivity;
import com.welrovan.HideAppsShowActivity;
import com.welrovan.Launcher;
import com.welrovan.Workspace;
import com.welrovan.DialogViewInflater;
import launcher.prefs.LauncherPrefs;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;

import com.umeng.analytics.MobclickAgent;

/**
 * More of the app's own helpers under this name (not a Glide class): empty checks, the shared
 * picture folders and their bitmap files, number parsing, usage events.
 */
public final class f {
    private f() {
    }

    /**
     * Groups media (newest first) into folders for a media selector: first one folder with all of
     * it, then one per directory, in the order the directories first appear. Empty media gives no
     * folder.
     */
    public static java.util.ArrayList groupIntoFolders(android.content.Context context, java.util.ArrayList media, boolean videos) {
        java.util.ArrayList folders = new java.util.ArrayList();
        if (media == null || media.isEmpty()) {
            return folders;
        }
        app.folder.MediaFolder all = new app.folder.MediaFolder();
        all.name = context.getString(videos ? com.t.launcher.cool.R.string.selector_all_videos
                : com.t.launcher.cool.R.string.selector_all_images);
        all.images = new java.util.ArrayList(media);
        folders.add(all);
        java.util.LinkedHashMap<String, app.folder.MediaFolder> byDirectory = new java.util.LinkedHashMap<String, app.folder.MediaFolder>();
        for (Object item : media) {
            File directory = new File(((com.gallery.imageselector.entry.Image) item).path).getParentFile();
            String name = directory == null ? "" : directory.getName();
            app.folder.MediaFolder folder = byDirectory.get(name);
            if (folder == null) {
                folder = new app.folder.MediaFolder();
                folder.name = name;
                folder.images = new java.util.ArrayList();
                byDirectory.put(name, folder);
            }
            folder.images.add(item);
        }
        folders.addAll(byDirectory.values());
        return folders;
    }

    /** The trimmed value of the attribute with this local name, or null when there is none. */
    public static String getAttributeValue(String name, org.xml.sax.Attributes attributes) {
        for (int i = 0; i < attributes.getLength(); i++) {
            if (name.equals(attributes.getLocalName(i))) {
                return attributes.getValue(i).trim();
            }
        }
        return null;
    }

    /** Whether the collection is null or empty. */
    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** Whether the map is null or empty. */
    public static boolean isNullOrEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /** Whether the collection holds something. */
    public static boolean H(Collection<?> collection) {
        return !isNullOrEmpty(collection);
    }

    /** The shared storage folder where pictures for other apps are left. */
    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /** The shared pictures folder, the second place such pictures are left. */
    public static String getPicturesPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
    }

    /** Saves the bitmap as a PNG at the path; throws when it could not be written. */
    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        if (!d_2.savePng(bitmap, path)) {
            throw new IOException("Could not save " + path);
        }
    }

    /** The picture at the path scaled to width by height, or null when there is none. */
    public static Bitmap loadScaledBitmap(int width, int height, String path) {
        if (!new File(path).exists()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The number in the text, or -1 when it is not one. */
    public static int parseIntOrMinusOne(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** The value rounded to the nearest whole number. */
    public static int round(float value) {
        return Math.round(value);
    }

    /** Reports a usage event to the analytics. */
    public static void reportEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /** Reports a usage event with one value to the analytics. */
    public static void reportEvent(Context context, String eventId, String value) {
        MobclickAgent.onEvent(context, eventId, Collections.singletonMap(eventId, value));
    }

    /**
     * The switches widget's order of switch names, saved per widget id in "switch_order" as
     * "a,b,c," (CheckedChangeListener writes it); a widget with none saved shows the first four.
     */
    public static java.util.ArrayList<String> getSwitchOrder(int widgetId, Context context) {
        String saved = context.getSharedPreferences("switch_order", 4).getString("" + widgetId, null);
        java.util.ArrayList<String> names = new java.util.ArrayList<>();
        for (String name : (saved != null ? saved : "wifi,bluetooth,data,sync,").split(",")) {
            if (!name.isEmpty()) {
                names.add(name);
            }
        }
        return names;
    }

    /** The search app that handles a global search, or null when the device has none. */
    public static android.content.ComponentName getGlobalSearchActivity(Context context) {
        android.app.SearchManager searchManager =
                (android.app.SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
        return searchManager == null ? null : searchManager.getGlobalSearchActivity();
    }

    /** The app that handles a voice search, or null when the device has none. */
    public static android.content.ComponentName getVoiceSearchActivity(Context context) {
        android.content.Intent intent = new android.content.Intent(android.speech.RecognizerIntent.ACTION_WEB_SEARCH);
        return intent.resolveActivity(context.getPackageManager());
    }

    /** This install's feedback user id: made once, then kept in the preferences. */
    public static String getFeedbackUid(Context context) {
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String uid = prefs.getString("feedback_uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString("feedback_uid", uid).apply();
        }
        return uid;
    }

    /**
     * The feedback chat stored in CHATDATA.txt: a JSON list of messages {type (0 the user's, 1 an
     * answer), title (the text), url (its time as shown), time (millis), enabled (read)}.
     */
    public static java.util.ArrayList<app.settings.model.ConfigEntry> parseChatMessages(String json) {
        java.util.ArrayList<app.settings.model.ConfigEntry> messages = new java.util.ArrayList<>();
        try {
            org.json.JSONArray array = new org.json.JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                org.json.JSONObject item = array.getJSONObject(i);
                app.settings.model.ConfigEntry message = new app.settings.model.ConfigEntry();
                message.type = item.optInt("type", 1);
                message.title = item.optString("title");
                message.timestamp = item.optLong("time");
                message.url = item.optString("url", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm",
                        java.util.Locale.getDefault()).format(new java.util.Date(message.timestamp)));
                message.enabled = item.optBoolean("enabled", message.type == 0);
                messages.add(message);
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return messages;
    }

    /** New answers from the feedback server, in the chat's form; they count as unread. */
    public static java.util.ArrayList<app.settings.model.ConfigEntry> parseNewChatMessages(String json) {
        return parseChatMessages(json);
    }

    /** The chat as stored in CHATDATA.txt (see parseChatMessages). */
    public static org.json.JSONArray toChatJson(java.util.List<app.settings.model.ConfigEntry> messages) {
        org.json.JSONArray array = new org.json.JSONArray();
        for (app.settings.model.ConfigEntry message : messages) {
            org.json.JSONObject item = new org.json.JSONObject();
            try {
                item.put("type", message.type);
                item.put("title", message.title);
                item.put("url", message.url);
                item.put("time", message.timestamp);
                item.put("enabled", message.enabled);
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
            array.put(item);
        }
        return array;
    }

    /**
     * The text at a URL, fetched with GET; the bundle's entries are added as query parameters.
     * Throws on a failed connection or an answer other than 200.
     */
    /** Opens the feedback chat (com.example.feedback_client.MainActivity). */
    public static void openFeedbackChat(Context context) {
        try {
            context.startActivity(new android.content.Intent().setClassName(context, "com.example.feedback_client.MainActivity")
                    .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
        }
    }

    /** Opens the system settings (the settings' and the launcher menu's system settings entry). */
    public static void openSystemSettings(Context context) {
        try {
            context.startActivity(new android.content.Intent(android.provider.Settings.ACTION_SETTINGS)
                    .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
        }
    }

    /** The pinyin converter: f0(text) splits text into pinyin tokens. */
    public static app.pinyin.PinyinConverter getPinyinConverter() {
        return app.pinyin.PinyinConverter.getInstance();
    }

    /**
     * The text colour a widget's saved "font_color" picks: an index into the editor's colour list
     * (FontColorSectionView.colors, the same twenty colours in the same order); -1 for none.
     */
    public static int getFontColor(int index) {
        int[] colors = {-1, -16777216, -103573, -98481, -6335957, -23294, -2838729, -331052, -15104, -15145338,
                -8855665, -12997463, -16718081, -14774273, -12163140, -8625922, -3904018, -553037, -1117194, -5657683};
        return index < 0 || index >= colors.length ? -1 : colors[index];
    }

    public static String httpGet(String url, Bundle params) throws IOException {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (String key : params.keySet()) {
            builder.appendQueryParameter(key, String.valueOf(params.get(key)));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    /** The centred square of a picture scaled to size by size pixels. */
    public static Bitmap cropCenterSquare(Bitmap bitmap, int size) {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        return Bitmap.createScaledBitmap(square, size, size, true);
    }

    /** The picture cut to the disc inside it (transparent outside). */
    public static Bitmap cropToCircle(Bitmap bitmap) {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap disc = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(disc);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(side / 2f, side / 2f, side / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, (side - bitmap.getWidth()) / 2f, (side - bitmap.getHeight()) / 2f, paint);
        return disc;
    }

    /**
     * The largest rectangle of the output's shape inside a picture of the input size: centred,
     * or at the left edge when leftAligned (a wider picture keeps its full height).
     */
    public static RectF getCropRect(int inWidth, int inHeight, int outWidth, int outHeight, boolean leftAligned) {
        RectF crop = new RectF();
        if (inWidth / (float) inHeight > outWidth / (float) outHeight) {
            float width = inHeight * (outWidth / (float) outHeight);
            crop.top = 0;
            crop.bottom = inHeight;
            crop.left = leftAligned ? 0 : (inWidth - width) / 2;
            crop.right = crop.left + width;
        } else {
            float height = inWidth * (outHeight / (float) outWidth);
            crop.left = 0;
            crop.right = inWidth;
            crop.top = (inHeight - height) / 2;
            crop.bottom = crop.top + height;
        }
        return crop;
    }

    /** The screen density, the factor the sidebar's wallpaper rows are sized by. */
    public static float density = android.content.res.Resources.getSystem().getDisplayMetrics().density;

    /** The picture cut to its disc (the round picture shape); the source is recycled when asked. */
    public static Bitmap cropToCircle(Bitmap bitmap, boolean recycle) {
        Bitmap disc = cropToCircle(bitmap);
        if (recycle && disc != bitmap) {
            bitmap.recycle();
        }
        return disc;
    }

    /**
     * A gesture's app label "package;class;title;" split into its fields (title third), or null
     * when it has fewer than three.
     */
    public static String[] splitAppLabel(String label) {
        if (label == null) {
            return null;
        }
        String[] parts = label.split(";");
        return parts.length >= 3 ? parts : null;
    }

    /** An SVG document read from the stream (svg) and drawn at width by height into a Picture (picture). */
    public static SvgPicture renderSvg(InputStream stream, int width, int height) {
        try {
            com.caverock.androidsvg.SVG svg = com.caverock.androidsvg.SVG.getFromInputStream(stream);
            return new SvgPicture(svg, svg.renderToPicture(width, height));
        } catch (com.caverock.androidsvg.SVGParseException e) {
            throw new IllegalArgumentException("Not an SVG document", e);
        }
    }

    /** What renderSvg returns: the document and its picture. */
    public static final class SvgPicture {
        public final Object svg;
        public final Object picture;

        SvgPicture(Object svg, Object picture) {
            this.svg = svg;
            this.picture = picture;
        }
    }

    /**
     * Runs a gesture's action on the launcher. source is the gesture: 3/4 swipe up/down, 5 pinch in,
     * 6 pinch out (PinchZoomListener), 7 the desktop double tap (GestureListener), 10/11 two fingers
     * up/down, 12/13 two fingers rotating ccw/cw: its action is its "pref_guesture_..." setting
     * (LauncherPrefs' defaults; AppChooserActivity keeps an app under the key + "_string" as
     * "package;class;title;", a shortcut's intent URI under the key + "_shortcut_intent").
     * 9 is a dock icon swipe, given action, label and value as GestureDialogHelper saved them.
     * Actions (AppChooserActivity's action ids): 2 the system settings, 3 the launcher settings, 4 the
     * app drawer, 5 the default page, 6 an app (value "package;class;title;"), 7 a shortcut (value: its
     * intent URI), 8 edit mode, 11 search, 12 voice search; 0 nothing, and the notification bar (1, 10),
     * recent apps (9), the menu (13), the cover widget (14) and hidden apps (15) nothing either here.
     */
    public static void runGestureAction(int source, Launcher launcher, int action, String label, String value, Bundle extras) {
        String key = null;
        switch (source) {
            case 3: key = "pref_guesture_swipe_up"; action = LauncherPrefs.getSwipeUpGesture(launcher); break;
            case 4: key = "pref_guesture_swipe_down"; action = LauncherPrefs.getSwipeDownGesture(launcher); break;
            case 5: key = "pref_guesture_pinch_in"; action = LauncherPrefs.getPinchInGesture(launcher); break;
            case 6: key = "pref_guesture_pinch_out"; action = LauncherPrefs.getPinchOutGesture(launcher); break;
            case 7: key = "pref_guesture_desktop_double_tap"; action = DialogViewInflater.getStringAsInt(launcher, key, "0"); break;
            case 10: key = "pref_guesture_two_fingers_up"; action = LauncherPrefs.getTwoFingersUpGesture(launcher); break;
            case 11: key = "pref_guesture_two_fingers_down"; action = LauncherPrefs.getTwoFingersDownGesture(launcher); break;
            case 12: key = "pref_guesture_two_fingers_rotate_ccw"; action = LauncherPrefs.getTwoFingersRotateCcwGesture(launcher); break;
            case 13: key = "pref_guesture_two_fingers_rotate_cw"; action = LauncherPrefs.getTwoFingersRotateCwGesture(launcher); break;
            default:
        }
        if (key != null) {
            value = PreferenceManager.getDefaultSharedPreferences(launcher)
                    .getString(key + (action == 7 ? "_shortcut_intent" : "_string"), null);
        }
        try {
            switch (action) {
                case 1:
                case 10:
                    // The notification panel opens through the status bar service (the manifest
                    // asks EXPAND_STATUS_BAR for it); over the launcher it is closed, so toggling
                    // opens it too.
                    Object statusBar = launcher.getSystemService("statusbar");
                    statusBar.getClass().getMethod("expandNotificationsPanel").invoke(statusBar);
                    return;
                case 2:
                    openSystemSettings(launcher);
                    return;
                case 3:
                    launcher.startActivity(new Intent(launcher, SettingsActivity.class));
                    return;
                case 4:
                    launcher.showAllApps(true, false);
                    return;
                case 5: {
                    Workspace workspace = launcher.getWorkspace();
                    workspace.snapToPage(workspace.getDefaultPageIndex(true));
                    return;
                }
                case 6: {
                    String[] parts = value == null ? new String[0] : value.split(";");
                    if (parts.length >= 2) {
                        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                                .setComponent(new ComponentName(parts[0], parts[1]))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (extras != null) {
                            intent.putExtras(extras);
                        }
                        launcher.startActivitySafely(null, intent, null);
                    }
                    return;
                }
                case 7:
                    if (value != null && !"null_string".equals(value)) {
                        launcher.startActivitySafely(null, Intent.parseUri(value, 0), null);
                    }
                    return;
                case 8:
                    launcher.getWorkspace().setEditing(true);
                    return;
                case 11: {
                    ComponentName search = getGlobalSearchActivity(launcher);
                    if (search != null) {
                        launcher.startActivity(new Intent("android.search.action.GLOBAL_SEARCH").setComponent(search)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    return;
                }
                case 12: {
                    Intent voice = new Intent(android.speech.RecognizerIntent.ACTION_WEB_SEARCH)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (getVoiceSearchActivity(launcher) != null) {
                        launcher.startActivity(voice);
                    }
                    return;
                }
                case 13:
                    launcher.performMenuAction();
                    return;
                case 15: {
                    // As the drawer's hidden-apps setting opens them: the unlock screen first when
                    // a pattern locks them (Launcher.onActivityResult then opens them).
                    String pattern = LauncherPrefs.getChangeUnlockPattern(launcher);
                    if (PreferenceManager.getDefaultSharedPreferences(launcher).getBoolean("pref_common_lock_hidden_app", false)
                            && pattern != null && !pattern.isEmpty()) {
                        UnlockPatternActivity.launch(launcher, null, null, 1101);
                    } else {
                        HideAppsShowActivity.destroyed = true;
                        HideAppsShowActivity.launch(launcher, 1001);
                    }
                    return;
                }
                default:
            }
        } catch (Exception e) {
            // an app or shortcut that is gone: nothing happens
        }
    }
}
