package app.gardelia.download;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import app.media.picker.PhotoPickerHelper;
import com.welrovan.gardelia.VideoPreviewActivity;
import com.welrovan.gardelia.view.DownloadProgressButton;
import com.t.launcher.cool.R;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * Downloads a thumbnail, then a video, into GardeLia/ under the app's external files
 * directory. The result is 1 when the video was written, 0 when it already existed, -1 on a failed
 * video download, and null when the activity is gone or the task is cancelled.
 */
public final class VideoDownloadTask extends AsyncTask<String, Integer, Integer> {
    public WeakReference<VideoPreviewActivity> activityRef;
    public VideoPreviewActivity context;
    public String videoUrl;
    public String thumbUrl;
    public String fileName;
    public DownloadProgressButton progressButton;

    @Override
    public final Integer doInBackground(String... strings) {

        Activity activity = this.activityRef.get();
        if (activity == null || activity.isFinishing() || isCancelled()) {
            return null;
        }
        // The trailing slash lets relative names such as GardeLia/<fileName>.mp4 be appended
        // directly.
        String downloadPath = context.getExternalFilesDir(null).getPath() + "/";
        String videoName = PhotoPickerHelper.appendStringsToBuilder(new StringBuilder("GardeLia")
                .append(File.separator), fileName, ".mp4");
        String thumbName = androidx.fragment.app.AppHelpers.concat("GardeLia", File.separator, fileName, ".jpg");
        File dir = new File(PhotoPickerHelper.joinThree(downloadPath, "GardeLia", File.separator));
        // mkdir creates only the last level, so this relies on the external files directory above
        // already existing. The folder must exist before createNewFile is called below.
        if (!dir.exists()) {
            dir.mkdir();
        }

        //save thumbnail first
        File thumbFile = new File(PhotoPickerHelper.concatTwo(downloadPath, thumbName));
        // A thumbnail failure is only logged, so the video download still runs without it.
        if (!thumbFile.exists()) {
            InputStream is = null;
            OutputStream os = null;
            try {
                URL url = new URL(thumbUrl);
                URLConnection connection = url.openConnection();
                connection.connect();


/* Define InputStreams to read from the URL */
                is = new BufferedInputStream(url.openStream(), 8192);

                thumbFile.createNewFile();

/* Define OutputStreams to write to the file */
                os = new FileOutputStream(thumbFile);

/* Read bytes to the Buffer until there is nothing more to read(-1) */
                byte[] data = new byte[1024];
                int count;
                while ((count = is.read(data)) != -1) {
                    os.write(data, 0, count);
                }
                os.flush();

/* Close Streams */
                os.close();
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
                closeQuietly(os);
                thumbFile.delete();
            } finally {
                closeQuietly(os);
                closeQuietly(is);
            }
        }
        //save video then
        File videoFile = new File(PhotoPickerHelper.concatTwo(downloadPath, videoName));

        // An existing video file counts as done and returns 0 without re-downloading, even if the
        // thumbnail was just fetched.
        if (!videoFile.exists()) {

            InputStream is = null;
            OutputStream os = null;
            try {
                URL url = new URL(videoUrl);
                URLConnection connection = url.openConnection();
                connection.connect();
/* this return the fileSize which we will require later while updating the progressbar */
                int fileLength = connection.getContentLength();

/* Define InputStreams to read from the URL */
                is = new BufferedInputStream(url.openStream(), 8192);

                videoFile.createNewFile();

/* Define OutputStreams to write to the file */
                os = new FileOutputStream(videoFile);

/* Read bytes to the Buffer until there is nothing more to read(-1) */
                byte[] data = new byte[1024];

                // total is a long, so total * 100 is computed in long. For a 30 MB file, 31457280
                // * 100 exceeds the int range. Example: 512000 of 1024000 bytes publishes 50.
                long total = 0;
                int count;
                while ((count = is.read(data)) != -1) {

                    total += count;
/* calculate percent downloaded and publish progress */

                    if (fileLength > 0) {
                        publishProgress((int) ((total * 100) / fileLength));
                    }
                    os.write(data, 0, count);
                }
                os.flush();

/* Close Streams */
                os.close();
                is.close();
                //notify MediaStore
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(videoFile));
                context.sendBroadcast(intent);
                // 1 is returned only after the whole stream was written and the media scanner was
                // told about the file.
                return 1;

            } catch (Exception e) {
                e.printStackTrace();
                closeQuietly(os);
                videoFile.delete();
                return -1;
            } finally {
                closeQuietly(os);
                closeQuietly(is);
            }
        }
        return 0;
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public final void onPostExecute(Integer downloadResult) {
        Activity activity = this.activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        switch (downloadResult){
            case -1:
                Toast.makeText(context, R.string.error,Toast.LENGTH_LONG).show();
                break;
            case 0:
                Toast.makeText(context, R.string.download_existed, Toast.LENGTH_LONG).show();
                break;
            case 1:
                Toast.makeText(context, R.string.download_success,Toast.LENGTH_LONG).show();
                // setPackage limits this broadcast to receivers in this app's own package.
                Intent broadcast = new Intent("download_video");
                broadcast.setPackage(context.getPackageName());
                context.sendBroadcast(broadcast);
                break;
        }

        super.onPostExecute(downloadResult);
    }

    @Override
    public final void onProgressUpdate(Integer... values) {
        if (isCancelled()) {
            return;
        }
        // doInBackground only ever publishes a single value, so the else branch is the one that
        // moves the button.
        if (values.length > 1){
            int isIndeter = values[1];
            if (isIndeter == -1){
                return;
            }
        }else {
            int progress = values[0];
            progressButton.setProgress(progress);
        }
        super.onProgressUpdate(values);
    }

    @Override
    public final void onPreExecute() {
        // Puts the button into state 1 once and ends any started animators before progress is
        // reset to 0.
        if (progressButton.state != 1) {
            progressButton.state = 1;
            progressButton.invalidate();
            // end any running animations of the button
            ArrayList animators = progressButton.animators;
            if (animators != null) {
                for (ValueAnimator animator : (ArrayList<ValueAnimator>) animators) {
                    if (animator != null && animator.isStarted()) {
                        animator.end();
                    }
                }
            }
        }
        progressButton.setProgress(0);
        super.onPreExecute();
    }
}
