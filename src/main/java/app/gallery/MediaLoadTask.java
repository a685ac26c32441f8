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

/**
 * Kind 0 loads videos and any other kind loads images; both hand the list to callback on the
 * thread running this task.
 */
public final class MediaLoadTask implements Runnable {
    public final int kind;
    public final Context context;
    public final MediaLoadCallback callback;

    public MediaLoadTask(Context context, MediaLoadCallback callback, int i2) {
        this.kind = i2;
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
                    // Rows come oldest first by date_added; the reverse below makes the list
                    // newest first.
                    Cursor query = context.getContentResolver().query(uri, new String[]{"_data", "title", "date_added", "_id", "duration"}, null, null, "date_added");
                    ArrayList arrayList = new ArrayList();
                    // A null cursor still delivers a list, built from no rows.
                    if (query != null) {
                        try {
                        while (query.moveToNext()) {
                            try {
                            String string = query.getString(query.getColumnIndex("_data"));
                            // The extension is the text after the last dot, compared
                            // case-sensitively: "/a/clip.mp4" gives "mp4" and is kept, while
                            // "/a/clip.MP4" gives "MP4" and is dropped. A path with no dot yields
                            // the whole path.
                            String substring = string.substring(string.lastIndexOf(".") + 1, string.length());
                            substring.equals("mp4");
                            substring.equals("mkv");
                            substring.equals("avi");
                            substring.equals("dat");
                            substring.equals("asf");
                            substring.equals("mov");
                            substring.equals("flv");
                            substring.equals("f4v");
                            substring.equals("rmvb");
                            substring.equals("ts");
                            substring.equals("vob");
                            substring.equals("webm");
                            substring.equals("wmv");
                            // Only keep files with a known video extension
                            if (substring.equals("mp4") || substring.equals("mkv") || substring.equals("webm") || substring.equals("avi") || substring.equals("dat") || substring.equals("asf") || substring.equals("mov") || substring.equals("flv") || substring.equals("f4v") || substring.equals("rmvb") || substring.equals("ts") || substring.equals("vob") || substring.equals("wmv")) {
                                String string2 = query.getString(query.getColumnIndex("title"));
                                long j = query.getLong(query.getColumnIndex("date_added"));
                                long j2 = query.getLong(query.getColumnIndex("duration"));
                                long j3 = query.getLong(query.getColumnIndex("_id"));
                                // The item URI is the video collection URI with _id appended.
                                Uri withAppendedId = ContentUris.withAppendedId(uri, j3);
                                arrayList.add(new Image(string, j, string2, j2, withAppendedId));
                            }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                        } finally {
                            query.close();
                        }
                    }
                    Collections.reverse(arrayList);
                    this.callback.onMediaLoaded(f.b(context, arrayList, true));
                    return;
                } catch (Exception unused) {
                    return;
                }
            default:
                Uri uri2 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Context context2 = this.context;
                // This query runs outside any try, so its exceptions propagate. Only per-row
                // failures are caught, and that row is skipped.
                Cursor query2 = context2.getContentResolver().query(uri2, new String[]{"_data", "_display_name", "date_added", "_id"}, null, null, "date_added");
                ArrayList arrayList2 = new ArrayList();
                if (query2 != null) {
                    while (query2.moveToNext()) {
                        try {
                            String string3 = query2.getString(query2.getColumnIndex("_data"));
                            String string4 = query2.getString(query2.getColumnIndex("_display_name"));
                            long j4 = query2.getLong(query2.getColumnIndex("date_added"));
                            long j5 = query2.getLong(query2.getColumnIndex("_id"));
                            arrayList2.add(new Image(string3, j4, string4, 1, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, j5)));
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                    query2.close();
                }
                Collections.reverse(arrayList2);
                ArrayList b2 = f.b(context2, arrayList2, false);
                this.callback.onMediaLoaded(b2);
                return;
        }
    }
}
