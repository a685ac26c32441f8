/*
 * Loads the .mp4 files in GardeLia under the app's external files directory off the main thread
 * and turns each one into a preview entry with a cover bitmap. doInBackground calls
 * loadVideoFiles, then, for each file, looks for a saved cover among AppUtils.loadVideoWallpapers
 * by matching names, and otherwise grabs a frame with MediaMetadataRetriever and stores it through
 * AppUtils.saveVideoCover. The caller must set activity and handler before execute().
 * onPostExecute reads the videos list filled in the background and sends the handler an empty
 * message whose code depends on mode and on whether that list is empty.
 */
package app.gardelia.download;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import app.util.AppUtils;
import com.t.launcher.cool.R;

import java.io.File;
import java.util.ArrayList;

import media.model.IconHolder;
import media.model.MediaModel;
import media.model.PreviewHolder;

public final class VideoListLoadTask extends AsyncTask<Void, Void, Integer> {
    /**
     * Only onPostExecute acts on mode; the loading in doInBackground is the same for every value.
     */
    public final int mode;

    /**
     * Needed by doInBackground for the files directory and cover helpers, and by onPostExecute as
     * the Toast context.
     */
    public Activity activity;
    public ArrayList<PreviewHolder> videos;
    public Handler handler;
    public ArrayList<MediaModel> items;

    public VideoListLoadTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final Integer doInBackground(Void... params) {

        // Mode 0 and every other mode run identical loading steps, so a change to one branch must
        // be made in both.
        switch (this.mode){
            case 0:
                videos = new ArrayList<>();
                items = new ArrayList<>();
                Activity activity = this.activity;
                items = loadVideoFiles(activity);
                for (int i = 0; i < items.size(); i++) {
                    MediaModel mediaModel = items.get(i);

                    // A fresh holder is made per file, so holders already added to videos are not
                    // altered when currentItem is reassigned.
                    currentItem = new PreviewHolder();
                    currentItem.name = mediaModel.displayName;
                    currentItem.path = mediaModel.path;


                    //check if exist cover
                    ArrayList<IconHolder> holders = AppUtils
                            .loadVideoWallpapers(activity);
                    Bitmap cover = null;
                    if (holders != null) {
                        for (IconHolder item : holders) {
                            String iconName = item.iconName;
                            // A null icon name ends the scan and drops any cover matched earlier
                            // in it; for example, holders [clip.jpg, null] for clip.mp4 leave
                            // cover null, so a frame is extracted instead.
                            if (iconName == null){
                                cover = null;
                                break;
                            }
                            // Every "jpg" in the name is replaced, so "clip.jpg" becomes
                            // "clip.mp4" and matches that display name; with no break, the last
                            // matching holder wins.
                            iconName = iconName.replace("jpg", "mp4");
                            String videoName = mediaModel.displayName;
                            if (iconName.equals(videoName)) {
                                cover = item.icon;
                            }
                        }
                    }
                    // getFrameAtTime() with no argument asks for a representative frame; a
                    // RuntimeException from an unreadable file leaves cover null.
                    if (cover == null) {
                        //try load
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                            retriever.setDataSource(mediaModel.path);
                            cover = retriever.getFrameAtTime();
                        } catch (RuntimeException ex) {
                            ex.printStackTrace();
                        } finally {
                            try {
                                retriever.release();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        // The extracted frame is saved under the video's display name.
                        if (cover != null) {
                            String name = mediaModel.displayName;
                            AppUtils.saveVideoCover(cover, name, activity);
                        }
                    }
                    // Files with neither a saved nor an extracted cover are left out, so videos
                    // can hold fewer entries than items.
                    if (cover != null) {
                        currentItem.preview = cover;
                        videos.add(currentItem);
                    }

                }
                // Every path that finishes the loop returns 1, so onPostExecute's case 1 decides
                // the message.
                return 1;
        }
        videos = new ArrayList<>();
        items = new ArrayList<>();
        items = loadVideoFiles(activity);
        for (int i = 0; i < items.size(); i++) {
            MediaModel mediaModel = items.get(i);

            currentItem = new PreviewHolder();
            currentItem.name = mediaModel.displayName;
            currentItem.path = mediaModel.path;


            //check if exist cover
            ArrayList<IconHolder> holders = AppUtils
                    .loadVideoWallpapers(activity);
            Bitmap cover = null;
            if (holders != null) {
                for (IconHolder item : holders) {
                    String iconName = item.iconName;
                    if (iconName == null){
                        cover = null;
                        break;
                    }
                    iconName = iconName.replace("jpg", "mp4");
                    String videoName = mediaModel.displayName;
                    if (iconName.equals(videoName)) {
                        cover = item.icon;
                    }
                }
            }
            if (cover == null) {
                //try load
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(mediaModel.path);
                    cover = retriever.getFrameAtTime();
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (cover != null) {
                    String name = mediaModel.displayName;
                    AppUtils.saveVideoCover(cover, name, activity);
                }
            }
            if (cover != null) {
                currentItem.preview = cover;
                videos.add(currentItem);
            }

        }
        return 1;
    }

    /**
     * Lists the .mp4 files, matched case-sensitively by suffix, in GardeLia under the
     * external files directory. The list is empty when that directory is unavailable or missing.
     * Files whose metadata cannot be read are skipped.
     */
    public static ArrayList<MediaModel> loadVideoFiles(Activity activity) {
        ArrayList<MediaModel> medias = new ArrayList<>();
        //try private folder
        File dir = activity.getExternalFilesDir(null);
        if (dir != null) {
            dir = new File(dir, "GardeLia");

            if (dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles();
                // The loop works on the full path, so the ".mp4" test is applied to the end of the
                // path string.
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    String filePath = file.getPath();

                    if (filePath.endsWith(".mp4")){
                        MediaModel mediaModel = null;
                        MediaMetadataRetriever retriever = null;
                        try {
                            retriever = new MediaMetadataRetriever();
                            retriever.setDataSource(filePath);

                            mediaModel = new MediaModel();
                            mediaModel.path = filePath;
                            // extractMetadata returns null when a key is absent; parsing then
                            // throws, and the catch skips the file. The duration is cast from a
                            // long value to int.
                            mediaModel.duration = (int) Long.parseLong(retriever
                                    .extractMetadata(MediaMetadataRetriever
                                            .METADATA_KEY_DURATION));
                            mediaModel.size = file.length();
                            mediaModel.displayName = file.getName();

                            mediaModel.height = Integer.parseInt(retriever
                                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                            mediaModel.width = Integer.parseInt(retriever
                                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));

                        } catch (Exception ex){
                            //unsupported or corrupt video
                            continue;
                        } finally {
                            // The finally block still runs when the catch continues, so the
                            // retriever is released for skipped files too.
                            if (retriever != null) {
                                try {
                                    retriever.release();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Reached only when every metadata field parsed, so mediaModel is never
                        // null here.
                        medias.add(mediaModel);
                    }
                }
            }
        }

        return medias;
    }

    /**
     * Holds the holder being built in doInBackground; after the loop it refers to the last file's
     * holder, added or not.
     */
    public PreviewHolder currentItem;

    @Override
    public final void onPostExecute(Integer result) {
        // Mode 0 sends 887 for an empty list and 888 otherwise; any other mode sends 1000 and 1001
        // for the same two cases.
        switch (this.mode){
            case 0:
                switch (result){
                    case 0:
                        Toast.makeText(activity, R.string.error,Toast.LENGTH_LONG).show();
                        break;
                    case 1:
                        if (videos.size() == 0){
                            handler.sendEmptyMessage(887);
                        }else if (videos != null && videos.size() > 0){
                            handler.sendEmptyMessage(888);
                        }
                        break;
                }

                super.onPostExecute(result);
                return;
        }
        switch (result){
            case 0:
                Toast.makeText(activity, R.string.error,Toast.LENGTH_LONG).show();
                break;
            case 1:
                if (videos.size() == 0){
                    handler.sendEmptyMessage(1000);
                }else if (videos != null && videos.size() > 0){
                    handler.sendEmptyMessage(1001);
                }
                break;
        }

        super.onPostExecute(result);
    }

    @Override
    public final void onProgressUpdate(Void... values) {
        // doInBackground never calls publishProgress, so this only reaches the superclass.
        switch (this.mode){
            case 0:
                break;
        }
        super.onProgressUpdate(values);
    }
}
