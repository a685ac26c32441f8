package com.t.launcher.setting.sub;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.BaseAdapter;

import app.data.DrawerKey;
import app.dialog.DialogActionListener;
import app.emoji.tasks.BackgroundTask;
import app.sidebar.MultiListAdapter;

import java.util.ArrayList;

/**
 * Font chooser of the theme settings. Each font is a DrawerKey (subtitle name, detail style,
 * category type "system" / "sdcard" / package, id package, owner path) whose buildKey() is the
 * "name;style;type;package;path" value FontLoader reads from pref_theme_select_font. The list is
 * the system families plus the fonts a scan found (FontHandler stores them under
 * pref_theme_scanned_fonts); the rows are drawn in their own typeface, loaded in the background.
 */
public class FontListPreference extends ListPreference {
    public static final String SCANNED_FONTS = "pref_theme_scanned_fonts";

    public ArrayList<DrawerKey> fonts;
    public ArrayList<FontInfo> typefaces;
    public BaseAdapter adapter;
    public int selectedIndex = -1;
    /**
     * Set when a scan found fonts, so the list is built again before it shows.
     */
    public boolean needRefresh = true;

    public FontListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The system families, then the scanned fonts.
     */
    public void loadFonts() {
        fonts = new ArrayList<>();
        fonts.add(new DrawerKey(null, "system", null, "DEFAULT", "NORMAL"));
        fonts.add(new DrawerKey(null, "system", null, "SANS_SERIF", "NORMAL"));
        fonts.add(new DrawerKey(null, "system", null, "SANS_SERIF", "Light"));
        fonts.add(new DrawerKey(null, "system", null, "SANS_SERIF", "Condensed"));
        fonts.add(new DrawerKey(null, "system", null, "SANS_SERIF", "Thin"));
        fonts.add(new DrawerKey(null, "system", null, "SERIF", "NORMAL"));
        fonts.add(new DrawerKey(null, "system", null, "MONOSPACE", "NORMAL"));
        fonts.add(new DrawerKey(null, "system", null, "SANS_SERIF", "BOLD"));
        fonts.add(new DrawerKey(null, "system", null, "SERIF", "ITALIC"));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        for (String line : prefs.getString(SCANNED_FONTS, "").split("\n")) {
            String[] p = line.split(";");
            if (p.length >= 5) {
                fonts.add(new DrawerKey(p[3], p[2], p[4], p[0], p[1]));
            }
        }
        typefaces = null;
        needRefresh = false;
    }

    @Override
    public void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        if (needRefresh || fonts == null) {
            loadFonts();
        }
        String current = getPersistedString("DEFAULT;NORMAL;system;null;null;");
        selectedIndex = -1;
        for (int i = 0; i < fonts.size(); i++) {
            if (fonts.get(i).buildKey().equals(current)) {
                selectedIndex = i;
            }
        }
        adapter = new MultiListAdapter(this, 4);
        builder.setSingleChoiceItems(adapter, selectedIndex, new DialogActionListener(this, 2));
        builder.setPositiveButton(null, null);
        new BackgroundTask(this, 3).execute();
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult && fonts != null && selectedIndex >= 0 && selectedIndex < fonts.size()) {
            DrawerKey font = fonts.get(selectedIndex);
            String value = font.buildKey();
            if (callChangeListener(value)) {
                persistString(value);
                setSummary(font.toString());
            }
        }
    }
}
