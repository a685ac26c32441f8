package download;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.wallpaper.module.WallpaperApplyOrUnzipTask;
import com.t.launcher.cool.R;
import com.welrovan.lib.theme.view.DownLoadButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads a theme from its address into targetFile, showing the percentage in the dialog (when
 * there is one). A theme zip is then unzipped beside it into a folder of its name, which tells
 * the theme screens; any other file is announced as downloaded at once. A failed download tells
 * the user. percentView may be the theme preview's DownLoadButton, whose bar shows the progress.
 * state: 0 running, 1 done, 2 failed.
 */
public class DownloadTask extends AsyncTask<Void, Integer, Boolean> {
    public int state;
    public ViewGroup dialogView;
    public ProgressBar progressBar;
    public TextView percentView;
    public AlertDialog dialog;
    public Context context;
    public URL url;
    public File targetFile;

    @Override
    protected void onPreExecute() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        if (url == null || targetFile == null) {
            return false;
        }
        File partial = new File(targetFile.getPath() + ".part");
        try {
            URLConnection connection = url.openConnection();
            long total = connection.getContentLengthLong();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (isCancelled()) {
                        return false;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        publishProgress((int) (done * 100 / total));
                    }
                }
            }
            return partial.renameTo(targetFile);
        } catch (IOException e) {
            partial.delete();
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (progressBar != null) {
            progressBar.setProgress(values[0]);
        }
        if (percentView instanceof DownLoadButton) {
            ((DownLoadButton) percentView).setProgress(values[0]);
        } else if (percentView != null) {
            percentView.setText(values[0] + "%");
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        state = ok ? 1 : 2;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (context == null) {
            return;
        }
        if (!ok) {
            Toast.makeText(context, R.string.error, Toast.LENGTH_LONG).show();
            return;
        }
        String path = targetFile.getPath();
        if (path.endsWith(".zip")) {
            new WallpaperApplyOrUnzipTask(context, path, path.substring(0, path.length() - 4)).execute();
        } else {
            context.sendBroadcast(new Intent("action_theme_download").setPackage(context.getPackageName()));
        }
    }
}
