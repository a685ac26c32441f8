/*
 * Downloads one emoji GIF on a background thread and shows its progress in the cell's views.
 * onPreExecute reveals the progress area, doInBackground streams bytes into a side file and
 * publishes percentages, onProgressUpdate records them, and onPostExecute hides the progress area.
 * All view fields must be set before execute.
 */
package emoji.task;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one emoji GIF from url into file, showing its progress on the cell's progress bar;
 * when it is in, the cell shows the play mark instead of the download mark. A failed download
 * leaves no partial file behind.
 */
public class EmojiGifDownloadTask extends AsyncTask<Void, Integer, Boolean> {
    public int progress;
    public URL url;
    public File file;
    public ProgressBar progressBar;
    public ImageView playView;
    public ImageView downloadView;
    public RelativeLayout progressBackground;

    @Override
    protected void onPreExecute() {
        progressBackground.setVisibility(View.VISIBLE);
        progressBar.setMax(100);
        // Starts the bar at the progress field's current value, which is zero unless it was set
        // before execute.
        progressBar.setProgress(progress);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // Bytes go to a ".part" file first, so the target name exists only after the stream has
        // been copied completely.
        File part = new File(file.getPath() + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // The content length is -1 when the server doesn't send it. In that case no progress
            // is published and the bar stays put.
            int length = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (length > 0) {
                        // The product is a long, so it can't overflow for large files. For
                        // example, 50,000 of 200,000 bytes publishes 25.
                        publishProgress((int) (done * 100 / length));
                    }
                }
            }
            // Returns false if the rename fails.
            return part.renameTo(file);
        } catch (Exception e) {
            // Any failure, including a bad URL or a network error, removes the partial file and
            // reports false.
            part.delete();
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        progress = values[0];
        progressBar.setProgress(progress);
    }

    @Override
    protected void onPostExecute(Boolean done) {
        // The progress area hides either way. On failure the download mark stays visible, so the
        // user can retry.
        progressBackground.setVisibility(View.GONE);
        if (done) {
            playView.setVisibility(View.VISIBLE);
            downloadView.setVisibility(View.INVISIBLE);
        }
    }
}
