/*
 * Queries the device MediaStore on a worker thread and hands the result to a callback, with kind
 * choosing the media: 0 reads videos, any other value reads images. Each branch walks the cursor
 * in ascending date_added order and builds an Image per row. It then reverses the list so the
 * newest item comes first. Finally it passes the list through f.groupIntoFolders and calls
 * onMediaLoaded with the result. Rows that throw while being read are printed and skipped.
 */
package app.gallery;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.bumptech.glide.f;
import com.gallery.imageselector.entry.Image;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public final class MediaLoadTask implements Runnable {
    public final int kind;
    public final Context context;
    public final MediaLoadCallback callback;

    public MediaLoadTask(Context context, MediaLoadCallback callback, int kind) {
        this.kind = kind;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Context context = this.context;
                try {
                    Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    Objects.toString(uri);
                    // Sorting ascending here and reversing the list later leaves the newest item
                    // first. For example, rows added at 100, 200 and 300 are delivered as 300,
                    // 200, 100.
                    Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data", "title", "date_added", "_id", "duration"}, null, null, "date_added");
                    ArrayList videos = new ArrayList();
                    // A null cursor leaves the list empty, and that empty list is still reversed
                    // and delivered.
                    if (cursor != null) {
                        try {
                        while (cursor.moveToNext()) {
                            try {
                            String path = cursor.getString(cursor.getColumnIndex("_data"));
                            // The extension is everything after the last dot. With no dot,
                            // lastIndexOf returns -1, so the whole path is taken: "/a/clip" yields
                            // "/a/clip" and fails the filter below.
                            String extension = path.substring(path.lastIndexOf(".") + 1, path.length());
                            extension.equals("mp4");
                            extension.equals("mkv");
                            extension.equals("avi");
                            extension.equals("dat");
                            extension.equals("asf");
                            extension.equals("mov");
                            extension.equals("flv");
                            extension.equals("f4v");
                            extension.equals("rmvb");
                            extension.equals("ts");
                            extension.equals("vob");
                            extension.equals("webm");
                            extension.equals("wmv");
                            // Only keep files with a known video extension
                            if (extension.equals("mp4") || extension.equals("mkv") || extension.equals("webm") || extension.equals("avi") || extension.equals("dat") || extension.equals("asf") || extension.equals("mov") || extension.equals("flv") || extension.equals("f4v") || extension.equals("rmvb") || extension.equals("ts") || extension.equals("vob") || extension.equals("wmv")) {
                                String title = cursor.getString(cursor.getColumnIndex("title"));
                                long dateAdded = cursor.getLong(cursor.getColumnIndex("date_added"));
                                long duration = cursor.getLong(cursor.getColumnIndex("duration"));
                                long id = cursor.getLong(cursor.getColumnIndex("_id"));
                                // Builds this row's content URI from its _id. For example, id 42
                                // appends "/42" to the video base URI.
                                Uri itemUri = ContentUris.withAppendedId(uri, id);
                                videos.add(new Image(path, dateAdded, title, duration, itemUri));
                            }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                        } finally {
                            // finally closes the cursor even when the loop exits by an exception.
                            cursor.close();
                        }
                    }
                    Collections.reverse(videos);
                    this.callback.onMediaLoaded(f.groupIntoFolders(context, videos, true));
                    return;
                } catch (Exception unused) {
                    return;
                }
            default:
                // This branch has no outer catch, so an exception from the query or the callback
                // propagates out of run.
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Context context2 = this.context;
                Cursor cursor = context2.getContentResolver().query(uri, new String[]{"_data", "_display_name", "date_added", "_id"}, null, null, "date_added");
                ArrayList images = new ArrayList();
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        try {
                            String path = cursor.getString(cursor.getColumnIndex("_data"));
                            String displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                            long dateAdded = cursor.getLong(cursor.getColumnIndex("date_added"));
                            long id = cursor.getLong(cursor.getColumnIndex("_id"));
                            // Images get no extension filter and a fixed fourth argument of 1
                            // where videos pass their duration.
                            images.add(new Image(path, dateAdded, displayName, 1, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)));
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                    cursor.close();
                }
                Collections.reverse(images);
                // Passes false where the video branch passes true.
                this.callback.onMediaLoaded(f.groupIntoFolders(context2, images, false));
                return;
        }
    }
}
