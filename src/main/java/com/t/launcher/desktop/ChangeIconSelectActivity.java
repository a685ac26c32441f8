/*
 * Shows the icons of one installed icon pack so the user can pick one. onCreate loads the pack's
 * Resources on the main thread and closes the screen if the package is unknown. A background
 * thread then parses the pack's XML through readIconNames, and showIcons, on the UI thread, copies
 * the result into iconNames and installs the list adapter. iconNames is changed only on the UI
 * thread, and only after parsing is done.
 */
package com.t.launcher.desktop;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.t.launcher.cool.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import app.dialog.ClickDispatcher;
import app.tasks.MixedListAdapter;

/**
 * The home screen's icon picker: every icon of one installed icon pack ("package_name" extra),
 * under the pack's own categories, for the app being edited ("app_name", the title). Tapping an
 * icon returns it to the launcher (request 16; ClickDispatcher kind 0): the "icon" bitmap and the pack's "package_name".
 */
public class ChangeIconSelectActivity extends Activity {
    public String packageName;
    /**
     * Resources of the pack's application, used both to look up its XML files by name and to parse
     * them.
     */
    public Resources packResources;
    /** The pack's drawable names in its order; "<>" + title starts a category. */
    public final ArrayList iconNames = new ArrayList();
    public final ClickDispatcher clickListener = new ClickDispatcher(this, 0);
    public MixedListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_icon_select);
        packageName = getIntent().getStringExtra("package_name");
        String appName = getIntent().getStringExtra("app_name");
        if (!TextUtils.isEmpty(appName)) {
            setTitle(appName);
        }
        try {
            // getResourcesForApplication takes a package name, so a missing extra is passed as an
            // empty string rather than null.
            packResources = getPackageManager().getResourcesForApplication(packageName == null ? "" : packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // No such pack: nothing to choose from.
            finish();
            return;
        }
        // Parsing runs on a plain background thread. Only the finished list crosses back through
        // runOnUiThread, because views may only be changed on the main thread.
        new Thread(() -> {
            ArrayList names = readIconNames();
            runOnUiThread(() -> showIcons(names));
        }).start();
    }

    /**
     * The pack's icon list: res/xml/drawable (category titles and items), else the drawables its
     * appfilter themes apps with.
     */
    ArrayList readIconNames() {
        ArrayList names = new ArrayList();
        // getIdentifier returns 0 when the pack has no drawable XML, which skips straight to the
        // appfilter fallback.
        int id = packResources.getIdentifier("drawable", "xml", packageName);
        if (id != 0) {
            try (XmlResourceParser parser = packResources.getXml(id)) {
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) {
                        continue;
                    }
                    // Tags that are neither a titled category nor an item with a drawable
                    // attribute, such as the root element, add nothing.
                    if ("category".equals(parser.getName()) && parser.getAttributeValue(null, "title") != null) {
                        names.add("<>" + parser.getAttributeValue(null, "title"));
                    } else if ("item".equals(parser.getName()) && parser.getAttributeValue(null, "drawable") != null) {
                        names.add(parser.getAttributeValue(null, "drawable"));
                    }
                }
            } catch (Exception e) {
                // A parse error drops what was read so far, so the fallback below runs instead of
                // showing half a list.
                names.clear();
            }
        }
        // Also reached when the drawable XML exists but yields no entries.
        if (names.isEmpty()) {
            id = packResources.getIdentifier("appfilter", "xml", packageName);
            if (id != 0) {
                // Several appfilter items can name the same drawable. The set keeps each name
                // once, in the order first seen, and this list gets no category markers.
                LinkedHashSet<String> drawables = new LinkedHashSet<>();
                try (XmlResourceParser parser = packResources.getXml(id)) {
                    for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                        if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())
                                && parser.getAttributeValue(null, "drawable") != null) {
                            drawables.add(parser.getAttributeValue(null, "drawable"));
                        }
                    }
                } catch (Exception e) {
                    // On a parse error none of the appfilter names are kept, so the result can be
                    // empty.
                    drawables.clear();
                }
                names.addAll(drawables);
            }
        }
        return names;
    }

    void showIcons(ArrayList names) {
        // The user may have left while the thread was parsing; a finishing activity gets no
        // adapter.
        if (isFinishing()) {
            return;
        }
        iconNames.clear();
        iconNames.addAll(names);
        findViewById(R.id.loading).setVisibility(View.GONE);
        adapter = new MixedListAdapter(this, this);
        ((ListView) findViewById(R.id.icon_list)).setAdapter(adapter);
    }
}
