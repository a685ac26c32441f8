/*
 * Drives a shortcut pin request through the running launcher from start to finish. A dynamic proxy
 * stands in for the system side of the request and records whether accept was called. The proxy is
 * wrapped in a PinItemRequest through its non-public constructor and handed to AddItemActivity in
 * the confirm intent. After the add button is clicked, the test checks the acceptance, the
 * activity closing and the single database row, then starts a second launcher and checks the
 * icon's pixels.
 */
package com.t.launcher.dragndrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.IPinItemRequest;
import android.content.pm.LauncherApps;
import android.content.pm.LauncherApps.PinItemRequest;
import android.content.pm.ShortcutInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.welrovan.BubbleTextView;
import com.welrovan.EditModeTest;
import com.welrovan.Favorites;
import com.welrovan.ItemInfo;
import com.welrovan.Launcher;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * An app asks to pin a shortcut (CONFIRM_PIN_SHORTCUT): the confirmation's add button accepts the
 * request and the running launcher puts the shortcut on a page and in its database, with the icon
 * it came with, which it keeps when the launcher starts again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddItemActivityTest {

    @Test
    public void addingAPinnedShortcutAcceptsItAndPutsItOnThePages() throws Exception {
        Launcher launcher = EditModeTest.start();
        // A solid red 48-by-48 bitmap, so a pixel sampled later from the stored icon is red only
        // if the launcher kept the icon it was given rather than a substitute.
        Bitmap red = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ShortcutInfo shortcut = new ShortcutInfo.Builder(launcher, "pinned").setShortLabel("Pinned")
                .setIcon(Icon.createWithBitmap(red))
                .setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/pin"))).build();
        // A one-element array because the proxy's lambda cannot assign to a captured local; the
        // accept call flips it to true.
        boolean[] accepted = {false};
        IPinItemRequest inner = (IPinItemRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IPinItemRequest.class}, (proxy, method, args) -> {
                    // Only these three calls get answers; every other method of the interface gets
                    // null back from the proxy.
                    switch (method.getName()) {
                        case "getShortcutInfo":
                            return shortcut;
                        case "accept":
                            accepted[0] = true;
                            return true;
                        case "isValid":
                            return true;
                        default:
                            return null;
                    }
                });
        // The constructor is not public, so it is called reflectively with the proxy and the
        // shortcut request type.
        PinItemRequest request = ReflectionHelpers.callConstructor(PinItemRequest.class,
                ClassParameter.from(IPinItemRequest.class, inner),
                ClassParameter.from(int.class, PinItemRequest.REQUEST_TYPE_SHORTCUT));
        Intent intent = new Intent(LauncherApps.ACTION_CONFIRM_PIN_SHORTCUT).setClass(launcher, AddItemActivity.class)
                .putExtra(LauncherApps.EXTRA_PIN_ITEM_REQUEST, request);
        AddItemActivity activity = Robolectric.buildActivity(AddItemActivity.class, intent).setup().get();

        // The add button is found by its visible text, the action_add_to_workspace string,
        // anywhere under the activity's decor view.
        View add = EditModeTest.find(activity.getWindow().getDecorView(), v -> v instanceof Button
                && launcher.getString(com.t.launcher.cool.R.string.action_add_to_workspace).equals(((Button) v).getText().toString()));
        add.performClick();
        EditModeTest.settle();

        assertTrue(accepted[0]);
        assertTrue(activity.isFinishing());
        try (Cursor c = launcher.getContentResolver().query(Favorites.CONTENT_URI, null, "title=?",
                new String[]{"Pinned"}, null)) {
            // Exactly one favorites row titled "Pinned": zero would mean the add did not reach the
            // database, and two would mean it was added twice.
            assertEquals(1, c.getCount());
        }
        // Started again, the launcher shows the shortcut with the icon it came with.
        Launcher again = EditModeTest.start();
        View shown = EditModeTest.find(again.workspace, v -> v instanceof BubbleTextView
                && "Pinned".equals(((BubbleTextView) v).getText().toString()));
        Bitmap icon = ((ItemInfo) shown.getTag()).icon;
        // Samples the icon's centre, for example (24, 24) for a 48-pixel icon; red there shows the
        // stored icon came from the request's bitmap.
        assertEquals(Color.RED, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
    }
}
