/*
 * Runs a video picker. onCreate reads the limit, empties the shared static list, wires the views
 * and either loads videos or asks for storage access. Loading runs on the background executor and
 * reports through VideoSelectionListener. Each folder choice builds a fresh grid adapter that
 * inherits the picks made so far. The handler's messages keep the strip of picked videos in step
 * with selectedVideos, and confirmSelection turns that list into the activity result.
 */
package com.gallery.imageselector;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.VideoGridAdapter;
import app.common.BackgroundExecutor;
import app.folder.MediaFolder;
import app.gallery.MediaLoadTask;
import app.gallery.ui.VideoPreviewAdapter;
import app.gallery.ui.VideoSelectionListener;
import app.gallery.ui.VideoSelectorClickListener;
import app.gallery.ui.VideoSelectorAnimatorListener;
import app.gallery.ui.VideoSelectorDialogListener;
import app.gallery.ui.VideoSelectorRunnable;
import app.gallery.ui.VideoSelectorScrollListener;
import com.gallery.imageselector.entry.Image;
import com.t.launcher.cool.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Picks videos from the device, folder by folder. Started with "max_select_count" (default 1);
 * returns the picked paths as "select_result" and their content uris as "select_result_uri".
 */
public class VideoSelectorActivity extends AppCompatActivity {
    /**
     * The videos picked in this selector, kept across its instances in the same order as
     * selectedVideos.
     */
    public static ArrayList<Image> sSelectedVideos = new ArrayList<Image>();

    /**
     * Upper bound on picks, handed to each new VideoGridAdapter and shown in the count text.
     */
    public int maxCount;
    /**
     * Its order is the order of the returned paths; the handler reads its size to show or hide the
     * strip.
     */
    public final ArrayList<Image> selectedVideos = new ArrayList<Image>();
    public ArrayList folders;
    /**
     * The current folder's videos; null until the first selectFolder, which handleScroll checks
     * for.
     */
    public ArrayList images;
    public boolean folderInitialized;
    /**
     * True while the folder list is on screen; hideFolder does nothing when it is false.
     */
    public boolean folderShown;
    public boolean folderListShown;
    /**
     * Whether tipView is currently at full alpha, so handleScroll sets alpha only once per burst
     * of scrolling.
     */
    public boolean tipShowing;
    public boolean openedSettings;

    public TextView folderName;
    public TextView selectCountText;
    public TextView tipView;
    public View noticeLayout;
    public View previewLayout;
    public View folderMask;
    public View folderListView;
    public RecyclerView folderList;
    public RecyclerView videoGrid;
    public RecyclerView previewRecyclerView;
    public GridLayoutManager gridLayoutManager;
    public VideoGridAdapter videoAdapter;
    public VideoPreviewAdapter previewAdapter;
    /**
     * A single shared instance, so removeCallbacks in handleScroll can cancel the hide posted by
     * the previous scroll event.
     */
    public final VideoSelectorRunnable hideTip = new VideoSelectorRunnable(this, 1);

    /**
     * Message 0 hides the strip of picked videos (none is left); message 1 shows it and scrolls to
     * the newest.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 only hides the strip when the list is empty; otherwise it leaves it
            // visible.
            if (msg.what == 0) {
                previewLayout.setVisibility(selectedVideos.isEmpty() ? View.GONE : View.VISIBLE);
            } else if (msg.what == 1 && !selectedVideos.isEmpty()) {
                previewLayout.setVisibility(View.VISIBLE);
                previewRecyclerView.scrollToPosition(selectedVideos.size() - 1);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the image selector's layout, so both pickers share the same view ids.
        setContentView(R.layout.activity_image_selector);
        maxCount = getIntent().getIntExtra("max_select_count", 1);
        // The static list outlives instances, so it is emptied here before this picker starts.
        sSelectedVideos.clear();

        folderName = findViewById(R.id.selector_folder_name);
        selectCountText = findViewById(R.id.selector_count);
        // The layout's date field serves as the floating date tip.
        tipView = findViewById(R.id.selector_time);
        noticeLayout = findViewById(R.id.selector_confirm_layout);
        previewLayout = findViewById(R.id.selector_preview_layout);
        folderMask = findViewById(R.id.selector_folder_mask);
        folderListView = findViewById(R.id.selector_folder_list);
        folderList = (RecyclerView) folderListView;
        videoGrid = findViewById(R.id.selector_grid);
        previewRecyclerView = findViewById(R.id.selector_preview);

        gridLayoutManager = new GridLayoutManager(this, 3);
        videoGrid.setLayoutManager(gridLayoutManager);
        videoGrid.addOnScrollListener(new VideoSelectorScrollListener(this));
        previewRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Posting defers this work until after onCreate returns, when folderListView is attached.
        folderListView.post(new VideoSelectorRunnable(this, 0));
        previewAdapter = new VideoPreviewAdapter(this);
        previewRecyclerView.setAdapter(previewAdapter);
        findViewById(R.id.selector_back).setOnClickListener(new VideoSelectorClickListener(this, 2));
        findViewById(R.id.selector_confirm).setOnClickListener(new VideoSelectorClickListener(this, 6));
        folderName.setOnClickListener(new VideoSelectorClickListener(this, 4));
        folderMask.setOnClickListener(new VideoSelectorClickListener(this, 5));
        findViewById(R.id.selector_confirm_no).setOnClickListener(new VideoSelectorClickListener(this, 0));
        findViewById(R.id.selector_confirm_yes).setOnClickListener(new VideoSelectorClickListener(this, 1));
        // A count of 0 also disables the confirm button until something is picked.
        updateSelectedCount(0);

        if (hasMediaPermission()) {
            loadVideos();
        } else {
            // The dialog can't be dismissed by back or an outside tap, so the user must choose
            // settings or cancel.
            new AlertDialog.Builder(this)
                    .setMessage(R.string.selector_permission)
                    .setPositiveButton(R.string.selector_settings, new VideoSelectorDialogListener(this, 0))
                    .setNegativeButton(android.R.string.cancel, new VideoSelectorDialogListener(this, 1))
                    .setCancelable(false)
                    .show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag before loading stops a second load on a later resume.
        if (openedSettings && hasMediaPermission()) {
            openedSettings = false;
            loadVideos();
        }
    }

    /**
     * Lists the device's videos by folder on the background thread.
     */
    public void loadVideos() {
        // Mode 0 here; the image selector passes 1 to the same task.
        BackgroundExecutor.execute(new MediaLoadTask(this, new VideoSelectionListener(this), 0));
    }

    public boolean hasMediaPermission() {
        // API 33 and up ask for the video-only media permission; older versions ask for storage
        // read access.
        String permission = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_VIDEO"
                : "android.permission.READ_EXTERNAL_STORAGE";
        // 0 is PackageManager.PERMISSION_GRANTED.
        return checkSelfPermission(permission) == 0;
    }

    /**
     * Shows count of maxCount on the strip; confirming needs at least one.
     */
    public void updateSelectedCount(int count) {
        selectCountText.setText(getString(R.string.image_select_text_video, count, maxCount));
        findViewById(R.id.selector_confirm).setEnabled(count > 0);
    }

    /**
     * Shows the videos of folder; VideoSelectionListener.onFolderSelected then closes the folder
     * list.
     */
    public void setFolder(MediaFolder folder) {
        selectFolder(folder);
    }

    public void selectFolder(MediaFolder folder) {
        // A folder without a list gets an empty one, so the adapter and handleScroll never see
        // null.
        images = folder.images == null ? new ArrayList() : folder.images;
        folderName.setText(folder.name);
        folderInitialized = true;
        VideoGridAdapter adapter = new VideoGridAdapter(this, images, maxCount);
        // Copying the old adapter's picks keeps selections when switching folders; the first
        // folder has nothing to copy.
        if (videoAdapter != null) {
            adapter.selectedImages.addAll(videoAdapter.selectedImages);
        }
        videoAdapter = adapter;
        videoAdapter.selectListener = new VideoSelectionListener(this);
        videoGrid.setAdapter(videoAdapter);
        // A new folder always starts at the top of the grid.
        videoGrid.scrollToPosition(0);
    }

    /**
     * Slides the folder list down and out, then hides it.
     */
    public void hideFolder() {
        if (!folderShown) {
            return;
        }
        // The mask goes at once; the list slides down by its own height over 300 ms.
        folderMask.setVisibility(View.GONE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(folderListView, "translationY", 0.0f, folderListView.getHeight());
        animator.setDuration(300L);
        animator.addListener(new VideoSelectorAnimatorListener(this, 1));
        animator.start();
        // Cleared before the animation ends, so a second call during the slide returns early.
        folderShown = false;
    }

    /**
     * Returns the picked videos and closes.
     */
    public void confirmSelection() {
        ArrayList<String> paths = new ArrayList<String>();
        ArrayList<Uri> uris = new ArrayList<Uri>();
        for (Image video : selectedVideos) {
            // Null entries are skipped, so paths and uris stay the same length but may be shorter
            // than selectedVideos.
            if (video != null) {
                paths.add(video.path);
                uris.add(video.uri);
            }
        }
        Intent result = new Intent();
        result.putStringArrayListExtra("select_result", paths);
        result.putParcelableArrayListExtra("select_result_uri", uris);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Shows the date of the first video in view at the top of the grid, and fades it out 1.5 s
     * after scrolling stops.
     */
    public static void handleScroll(VideoSelectorActivity activity) {
        ArrayList images = activity.images;
        int position = activity.gridLayoutManager.findFirstVisibleItemPosition();
        // position is -1 when no item is visible, for example in an empty folder.
        if (images == null || position < 0 || position >= images.size()) {
            return;
        }
        // time is in seconds; Date needs milliseconds, so 60 becomes 60000.
        long seconds = ((Image) images.get(position)).time;
        activity.tipView.setText(new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(seconds * 1000L)));
        if (!activity.tipShowing) {
            activity.tipView.setAlpha(1.0f);
            activity.tipShowing = true;
        }
        // Cancelling and reposting on every scroll event moves the hide 1.5 s past the latest
        // event.
        activity.handler.removeCallbacks(activity.hideTip);
        activity.handler.postDelayed(activity.hideTip, 1500L);
    }
}
