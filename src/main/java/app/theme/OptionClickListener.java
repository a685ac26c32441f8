/*
 * Applies the choice from a settings dialog according to kind. Kind 0 downloads a file behind a
 * progress dialog, kinds 1 to 3 turn a seek bar's progress into a size or scale preference and
 * update the matching summary, and any other kind stores the app icon scale. The three Object
 * fields change roles by kind, so each branch casts them to the types it needs, and the
 * constructor used must match the kind.
 */
package app.theme;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.t.launcher.cool.R;
import com.t.launcher.setting.fragment.DockPreFragment;
import com.t.launcher.setting.fragment.FolderPreFragment;
import com.t.launcher.setting.fragment.SettingPreFragment;

import java.io.File;
import java.net.URL;

import download.DownloadTask;

public final class OptionClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object owner;
    public final Object host;
    public final Object extra;

    /**
     * Used for the fragment-based kinds: the fragment becomes owner, the activity host and the
     * seek bar extra. Kinds 1 and 2 read the fields in these roles.
     */
    public OptionClickListener(SettingPreFragment fragment, Activity activity, SeekBar seekBar, int kind) {
        this.kind = kind;
        this.owner = fragment;
        this.host = activity;
        this.extra = seekBar;
    }

    /**
     * Generic form. For kind 0, owner must be the URL string, host an Activity or null, and extra
     * the target directory path.
     */
    public OptionClickListener(Object host, Object owner, Comparable extra, int kind) {
        this.kind = kind;
        this.host = host;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {switch (kind){
        case 0:
            String url = (String) owner;
            Activity activity = (Activity) host;
            final DownloadTask downloadTask = new DownloadTask();
            downloadTask.state = 0;
            // With no activity, the download task runs without a progress dialog.
            if (activity != null) {
                final MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(activity, R.style.LibTheme_MD_Dialog);
                LayoutInflater inflater = LayoutInflater.from(activity);
                ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.download_progress_layout, null, false);
                downloadTask.dialogView = viewGroup;
                downloadTask.progressBar = viewGroup.findViewById(R.id.progress);
                downloadTask.percentView = viewGroup.findViewById(R.id.progress_percent);
                TextView numberView = viewGroup.findViewById(R.id.progress_number);
                alertDialogBuilder.setView(viewGroup);
                Drawable backgroundDrawable = alertDialogBuilder.getBackground();
                if (backgroundDrawable instanceof MaterialShapeDrawable) {
                    MaterialShapeDrawable shapeDrawable = (MaterialShapeDrawable) backgroundDrawable;
                    shapeDrawable.setCornerSize(activity.getResources().getDimension(R.dimen.round_corner_20));
                }
                AlertDialog dialog = alertDialogBuilder.create();
                downloadTask.dialog = dialog;
                downloadTask.context = activity;
            } else {
                downloadTask.dialog = null;
            }
            String directory = (String) extra;
            // mkdir creates only the last directory level, so the parent directory must already
            // exist.
            if (!new File(directory).exists()) {
                File dir = new File(directory);
                dir.mkdir();
            }

            try {
                downloadTask.url = new URL(url);
                // The local file takes the last segment of the URL path; for example, a URL path
                // of /files/pack.zip saves as pack.zip inside the directory.
                downloadTask.targetFile = new File(directory, new File(downloadTask.url.getPath()).getName());

                String file = downloadTask.url.getFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // THREAD_POOL_EXECUTOR lets this download run in parallel with other AsyncTasks
            // instead of queuing on the default serial executor.
            downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

            dialogInterface.dismiss();
            break;
        case 1:
            int i = DockPreFragment.DEFAULT_VALUE;
            DockPreFragment dockFragment = (DockPreFragment) this.owner;
            dockFragment.getClass();
            SeekBar dockSeekBar = (SeekBar) this.extra;
            // Progress is offset by 50 and divided by 100, so progress 70 stores 1.2. The summary
            // reads "120%" because the int sum is formed before "%" is appended.
            float dockIconSize = (float) ((dockSeekBar.getProgress() + 50) / 100.0);
            PreferenceManager.getDefaultSharedPreferences((Activity) this.host).edit().putFloat("pref_dock_icon_size", dockIconSize).commit();
            dockFragment.iconSizePreference.setSummary(dockSeekBar.getProgress() + 50 + "%");
            dialogInterface.dismiss();
            break;
        case 2:
            i = FolderPreFragment.DEFAULT_VALUE;
            FolderPreFragment folderFragment = (FolderPreFragment) this.owner;
            folderFragment.getClass();
            SeekBar textSizeSeekBar = (SeekBar) this.extra;
            // No offset here: progress 85 stores 0.85 and shows "85%".
            float textSize = (float) (textSizeSeekBar.getProgress() / 100.0);
            PreferenceManager.getDefaultSharedPreferences((Activity) this.host).edit().putFloat("pref_folder_text_size", textSize).commit();
            folderFragment.textSizePref.setSummary(textSizeSeekBar.getProgress() + "%");
            dialogInterface.dismiss();
            break;
        case 3:
            i = FolderPreFragment.DEFAULT_VALUE;
            // Kind 3 uses the generic constructor: owner is the seek bar, host the Activity and
            // extra the Preference to update. It uses the same +50 mapping as kind 1.
            SeekBar iconScaleSeekBar = (SeekBar) this.owner;
            float iconScale = (float) ((iconScaleSeekBar.getProgress() + 50) / 100.0);
            PreferenceManager.getDefaultSharedPreferences((Activity) this.host).edit().putFloat("pref_folder_icon_scale", iconScale).commit();
            String summary = iconScaleSeekBar.getProgress() + 50 + "%";
            ((Preference) this.extra).setSummary(summary);
            dialogInterface.dismiss();
            break;
        // Default branch: host is SharedPreferences, owner the seek bar and extra the preference.
        // Progress is halved with integer division, offset by 60 and divided by 100. For example,
        // progress 81 gives 40, then 100, so 1.0 is stored and "100%" shown. This branch does not
        // call dismiss().
        default:
            // Save the data to persisted store
            ((SharedPreferences) this.host).edit().putFloat("pref_color_app_icon_scale", (float) ((((SeekBar) this.owner).getProgress() / 2 + 60) / 100.0)).commit();
            ((Preference) this.extra).setSummary(((SeekBar) this.owner).getProgress() / 2 + 60 + "%");
            break;
    }}

}
