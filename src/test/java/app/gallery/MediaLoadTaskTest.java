/*
 * Runs MediaLoadTask synchronously against fake MediaStore providers registered under the "media"
 * authority and checks the folder list it hands its callback. FakeMediaStore answers image and
 * video queries with fixed rows, oldest first. The newest-first order in the results therefore
 * comes from the task itself. StoreWithPathlessVideo adds a video row with a null path. In load,
 * kind 1 asks for pictures and kind 0 for videos.
 */
package app.gallery;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import app.folder.MediaFolder;
import com.gallery.imageselector.entry.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The pickers' media come from MediaStore, newest first, as an "all" folder and one folder per
 * directory; videos with an unknown extension are left out.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaLoadTaskTest {

    /** MediaStore as the device would answer: rows oldest first, as the query's sort asks. */
    public static class FakeMediaStore extends ContentProvider {
        /** Where the media lie; the pickers' test points it at files it makes. */
        public static String root = "/sdcard";

        /**
         * Returning true lets the provider be set up and answer queries.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Columns follow the caller's projection, so each row's values must line up with the
            // order the task asks for; video rows carry one more value than image rows.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Video and image queries are told apart only by the URI path.
            if (uri.getPath().contains("video")) {
                cursor.addRow(new Object[]{root + "/Movies/trip.mp4", "trip", 10L, 1L, 5000L});
                // notes.txt comes back as a video row but has an extension that is not a video's,
                // so the task must leave it out.
                cursor.addRow(new Object[]{root + "/Movies/notes.txt", "notes", 20L, 2L, 0L});
            } else {
                // Two DCIM pictures and one in Pictures give two directory folders plus the "all"
                // folder.
                cursor.addRow(new Object[]{root + "/DCIM/a.jpg", "a.jpg", 10L, 1L});
                cursor.addRow(new Object[]{root + "/Pictures/b.png", "b.png", 20L, 2L});
                cursor.addRow(new Object[]{root + "/DCIM/c.jpg", "c.jpg", 30L, 3L});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The same store with one more video row that MediaStore gives without a file path. */
    public static class StoreWithPathlessVideo extends FakeMediaStore {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Reuses the parent's rows, so the null-path row is the only difference between the
            // two stores.
            MatrixCursor cursor = (MatrixCursor) super.query(uri, projection, selection, args, sort);
            if (uri.getPath().contains("video")) {
                cursor.addRow(new Object[]{null, "pending", 30L, 3L, 0L});
            }
            return cursor;
        }
    }

    private static ArrayList load(int kind) {
        // The one-element array lets the lambda store the list; run() executes on this thread, so
        // the value is set by the time load returns.
        ArrayList[] result = new ArrayList[1];
        new MediaLoadTask(RuntimeEnvironment.getApplication(), list -> result[0] = list, kind).run();
        return result[0];
    }

    @Test
    public void groupsPicturesNewestFirstByFolder() {
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");

        ArrayList folders = load(1);
        assertEquals(3, folders.size());
        MediaFolder all = (MediaFolder) folders.get(0);
        assertEquals("All pictures", all.name);
        // c.jpg, the last row the store gives, comes first in the "all" folder.
        assertEquals("/sdcard/DCIM/c.jpg", ((Image) all.images.get(0)).path);
        assertEquals(3, all.images.size());
        MediaFolder dcim = (MediaFolder) folders.get(1);
        assertEquals("DCIM", dcim.name);
        // a.jpg and c.jpg, the two rows under DCIM.
        assertEquals(2, dcim.images.size());
        assertEquals("Pictures", ((MediaFolder) folders.get(2)).name);

        // notes.txt is dropped, leaving trip.mp4 as the only video.
        ArrayList videos = load(0);
        MediaFolder allVideos = (MediaFolder) videos.get(0);
        assertEquals(1, allVideos.images.size());
        Image trip = (Image) allVideos.images.get(0);
        // The id is taken from the row's last value, 5000, while the content URI ends in the row's
        // earlier value, 1, under the external video collection.
        assertEquals(5000L, trip.id);
        assertEquals("content://media/external/video/media/1", trip.uri.toString());
    }

    @Test
    public void aVideoWithoutAPathLeavesTheOthersListed() {
        Robolectric.setupContentProvider(StoreWithPathlessVideo.class, "media");

        ArrayList videos = load(0);
        MediaFolder allVideos = (MediaFolder) videos.get(0);
        // The null-path row is skipped without stopping trip.mp4 from being listed.
        assertEquals(1, allVideos.images.size());
        assertEquals("/sdcard/Movies/trip.mp4", ((Image) allVideos.images.get(0)).path);
    }
}
