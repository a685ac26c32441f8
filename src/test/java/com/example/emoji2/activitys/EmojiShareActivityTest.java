/*
 * Opens the share activity with the ShowGifName extra in two cases. In the first, a GIF file is
 * written into the .EmojiGif folder of the app's external files. The activity must then stay open,
 * and its share button must start a chooser wrapping an image/gif send intent whose stream is a
 * content URI ending in the file's name. In the second, the name has no file, and the activity
 * must finish during setup.
 */
package com.example.emoji2.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.t.launcher.cool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** A downloaded emoji GIF opens for sharing (ActionClickListener kind 1); a missing one closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class EmojiShareActivityTest {

    /**
     * Builds the launch intent, passing the name exactly as given, upper-case extension included.
     */
    private static Intent open(String name) {
        return new Intent(RuntimeEnvironment.getApplication(), EmojiShareActivity.class).putExtra("ShowGifName", name);
    }

    @Test
    public void downloadedGifIsSharedThroughTheFileProvider() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File folder = new File(app.getExternalFilesDir(null), ".EmojiGif");
        folder.mkdirs();
        // Stored in lower case: the emoji list counts NAME.gif as downloaded too.
        try (FileOutputStream out = new FileOutputStream(new File(folder, "smile.gif"))) {
            // Only the GIF header bytes are written, since the test needs the file to exist rather
            // than to be a full image.
            out.write("GIF89a".getBytes());
        }
        // The activity asks for smile.GIF while the file is smile.gif, so the lookup must match
        // the lower-case name.
        EmojiShareActivity activity = Robolectric.buildActivity(EmojiShareActivity.class, open("smile.GIF")).setup().get();
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.emoji_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/gif", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content scheme means the file is handed out through a provider rather than as a file
        // URI.
        assertEquals("content", stream.getScheme());
        assertTrue(stream.toString().endsWith("smile.gif"));
    }

    @Test
    public void missingGifClosesTheScreen() {
        EmojiShareActivity activity = Robolectric.buildActivity(EmojiShareActivity.class, open("absent.GIF")).setup().get();
        // The activity is already finishing right after setup, so the file check happens while it
        // starts.
        assertTrue(activity.isFinishing());
    }
}
