/*
 * Loads an icon pack's icons off the main thread and lets the user pick one. onCreate reads the
 * pack and the app from the intent, gets the pack's Resources and starts a thread. On that thread
 * loadRows parses the appfilter, fills iconPack.drawableMap and groups resource ids into rows,
 * which go back to the UI thread through ListUpdateTask. onClick turns a tapped ImageView's bitmap
 * into PNG bytes and ends the activity with that result.
 */
package com.welrovan.editlib;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.t.launcher.cool.R;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

import app.tasks.ListUpdateTask;
import app.tasks.MixedListAdapter;

/**
 * Lists the icons of an installed icon pack ("icon_pack_package" extra) to pick one for an app
 * ("component" extra): the pack's own icon for that app first, then all its icons in rows. The
 * pack's icons are read from its appfilter XML (res/xml/appfilter or assets/appfilter.xml).
 * Tapping an icon returns it (the PNG bytes under "package_icon", as EditInfoActivity reads
 * them, "icon_name" and "icon_pack_package").
 */
public class ChangeIconSelectActivity extends Activity implements View.OnClickListener {
    /**
     * Row width used by loadRows: 9 icons give rows of 4, 4 and 1, after the "image" row if there
     * is one.
     */
    static final int ICONS_PER_ROW = 4;

    public String packageName;
    public Resources packResources;
    public ComponentName selectedComponent;
    public final IconPackInfo iconPack = new IconPackInfo();
    public MixedListAdapter adapter;
    public View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_icon_select);
        loadingView = findViewById(R.id.loading);
        packageName = getIntent().getStringExtra("icon_pack_package");
        String component = getIntent().getStringExtra("component");
        selectedComponent = component == null ? null : ComponentName.unflattenFromString(component);
        adapter = new MixedListAdapter(this, (android.content.Context) this);
        ((ListView) findViewById(R.id.icon_list)).setAdapter(adapter);
        try {
            // A missing extra is looked up as an empty name rather than null. A pack that cannot
            // be found leaves packResources null, and loadRows then returns no rows.
            packResources = getPackageManager().getResourcesForApplication(packageName == null ? "" : packageName);
        } catch (PackageManager.NameNotFoundException e) {
            packResources = null;
        }
        // Parsing runs on a worker thread. runOnUiThread hands ListUpdateTask the rows, and
        // whether any were found, to run on the UI thread.
        new Thread(() -> {
            ArrayList rows = loadRows();
            runOnUiThread(new ListUpdateTask(this, rows, !rows.isEmpty()));
        }).start();
    }

    /**
     * Reads the pack's appfilter and groups its icons' resource ids in rows, as decimal strings
     * (IconLoadTask reads each key as an id); the app's own icon in the pack, if any, comes first
     * as the "image" row.
     */
    ArrayList loadRows() {
        ArrayList<ArrayList<String>> rows = new ArrayList<>();
        if (packResources == null) {
            return rows;
        }
        LinkedHashSet<String> names = new LinkedHashSet<>();
        // Replaced on every load and created before the try, so the containsKey check below never
        // sees null even when parsing fails.
        iconPack.drawableMap = new HashMap<>();
        try {
            XmlPullParser parser;
            // getIdentifier returns 0 when the pack has no res/xml/appfilter; the assets copy is
            // parsed instead.
            int id = packResources.getIdentifier("appfilter", "xml", packageName);
            InputStream stream = null;
            if (id != 0) {
                parser = packResources.getXml(id);
            } else {
                stream = packResources.getAssets().open("appfilter.xml");
                parser = android.util.Xml.newPullParser();
                parser.setInput(stream, "UTF-8");
            }
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    String comp = parser.getAttributeValue(null, "component");
                    String drawable = parser.getAttributeValue(null, "drawable");
                    // Items with no drawable attribute, or naming a drawable the pack lacks, are
                    // skipped whole, so their component is not mapped either.
                    if (drawable == null || packResources.getIdentifier(drawable, "drawable", packageName) == 0) {
                        continue;
                    }
                    // Ids are kept as decimal strings. The LinkedHashSet drops a drawable shared
                    // by several items and keeps the order in which each was first seen.
                    names.add(String.valueOf(packResources.getIdentifier(drawable, "drawable", packageName)));
                    if (comp != null && comp.startsWith("ComponentInfo{") && comp.endsWith("}")) {
                        // Strips the 14-character "ComponentInfo{" prefix and the closing brace:
                        // "ComponentInfo{com.a/com.a.Main}" becomes "com.a/com.a.Main".
                        ComponentName cn = ComponentName.unflattenFromString(comp.substring(14, comp.length() - 1));
                        if (cn != null) {
                            // Keyed by ComponentName.toString(), the same form that
                            // selectedComponent.toString() has below, so the two compare directly.
                            iconPack.drawableMap.put(cn.toString(), drawable);
                        }
                    }
                }
            }
            if (parser instanceof XmlResourceParser) {
                ((XmlResourceParser) parser).close();
            }
            if (stream != null) {
                stream.close();
            }
        } catch (Exception e) {
            // A read or parse error drops all icon names. Entries already put in drawableMap stay,
            // so the "image" row can still appear on its own.
            names.clear();
        }
        ArrayList<String> row = new ArrayList<>();
        // The marker "image" stands alone in the first row when the pack themes the selected app.
        if (selectedComponent != null && iconPack.drawableMap.containsKey(selectedComponent.toString())) {
            row.add("image");
            rows.add(row);
            row = new ArrayList<>();
        }
        for (String name : names) {
            row.add(name);
            if (row.size() == ICONS_PER_ROW) {
                rows.add(row);
                row = new ArrayList<>();
            }
        }
        // Keeps the last, partly filled row.
        if (!row.isEmpty()) {
            rows.add(row);
        }
        return rows;
    }

    @Override
    public void onClick(View view) {
        // Taps on anything but an ImageView, or on images not backed by a bitmap, are ignored.
        if (!(view instanceof ImageView)) {
            return;
        }
        Drawable drawable = ((ImageView) view).getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 does not change the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Intent result = new Intent()
                .putExtra("package_icon", png.toByteArray())
                .putExtra("icon_pack_package", packageName);
        // The icon name is sent only when the view's tag holds a String.
        if (view.getTag() instanceof String) {
            result.putExtra("icon_name", (String) view.getTag());
        }
        setResult(RESULT_OK, result);
        finish();
    }

    /** The pack's drawable name for each app it themes, by component. */
    public static final class IconPackInfo {
        public HashMap<String, String> drawableMap;
    }
}
