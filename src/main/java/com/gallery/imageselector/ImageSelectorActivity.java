package com.gallery.imageselector;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.BackgroundExecutor;
import app.folder.MediaFolder;
import app.gallery.MediaLoadTask;
import app.gallery.adapter.ImageSelectionHandler;
import app.gallery.ui.ClickActionListener;
import app.gallery.ui.ImagePreviewAdapter;
import app.gallery.ui.ImageSelectionListener;
import app.gallery.ui.DialogClickListener;
import app.gallery.ui.FadeAnimatorListener;
import app.gallery.ui.ImageScrollListener;
import app.gallery.ui.RunnableAction;
import com.gallery.imageselector.entry.Image;
import com.t.launcher.cool.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Picks pictures from the device, folder by folder. Started with "max_select_count" (default 9),
 * "is_exact" (exactly that many must be picked), "can_edit" (picked pictures may be cropped to
 * "crop_width" by "crop_height"); returns the picked paths as "select_result" (a cropped picture
 * gives its crop) and their content uris as "select_result_uri".
 */
public class ImageSelectorActivity extends AppCompatActivity {
    /**
     * The pictures picked in this selector, kept across its instances in the same order as
     * selectedImages.
     */
    public static ArrayList globalSelectedImages = new ArrayList();

    public int maxCount;
    public boolean exactCount;
    public boolean canEdit;
    public int cropWidth;
    public int cropHeight;
    public int cropPosition;
    public final ArrayList selectedImages = new ArrayList();
    /**
     * One CropBitmapItem per picked picture, at the same index as selectedImages.
     */
    public final ArrayList cropItems = new ArrayList();
    public ArrayList folders;
    public ArrayList images;
    public boolean folderReady;
    public boolean folderOpen;
    public boolean folderListShown;
    public boolean labelShown;
    public boolean openedSettings;
    /**
     * The picture waiting in the confirm panel, and the count it would make.
     */
    public Image pendingImage;
    public int pendingSelectCount;
    /**
     * The confirm panel's picture of pendingImage, and its decoded bitmap.
     */
    public ImageView previewView;
    public Bitmap previewBitmap;

    public TextView folderName;
    public TextView selectCountText;
    public TextView floatingLabel;
    public View confirmLayout;
    public View previewLayout;
    public View folderMask;
    public View folderListView;
    public RecyclerView folderList;
    public RecyclerView imageGrid;
    public RecyclerView previewRecyclerView;
    public GridLayoutManager gridLayoutManager;
    public ImageSelectionHandler imageAdapter;
    public ImagePreviewAdapter previewAdapter;
    public final RunnableAction hideLabel = new RunnableAction(this, 1);

    /**
     * Message 0 hides the strip of picked pictures (none is left); message 1 shows it and scrolls to
     * the newest.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                previewLayout.setVisibility(selectedImages.isEmpty() ? View.GONE : View.VISIBLE);
            } else if (msg.what == 1 && !selectedImages.isEmpty()) {
                previewLayout.setVisibility(View.VISIBLE);
                previewRecyclerView.scrollToPosition(selectedImages.size() - 1);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);
        Intent intent = getIntent();
        maxCount = intent.getIntExtra("max_select_count", 9);
        exactCount = intent.getBooleanExtra("is_exact", false);
        canEdit = intent.getBooleanExtra("can_edit", false);
        cropWidth = intent.getIntExtra("crop_width", 0);
        cropHeight = intent.getIntExtra("crop_height", 0);
        globalSelectedImages.clear();

        folderName = findViewById(R.id.selector_folder_name);
        selectCountText = findViewById(R.id.selector_count);
        floatingLabel = findViewById(R.id.selector_time);
        confirmLayout = findViewById(R.id.selector_confirm_layout);
        previewLayout = findViewById(R.id.selector_preview_layout);
        folderMask = findViewById(R.id.selector_folder_mask);
        folderListView = findViewById(R.id.selector_folder_list);
        folderList = (RecyclerView) folderListView;
        imageGrid = findViewById(R.id.selector_grid);
        previewRecyclerView = findViewById(R.id.selector_preview);
        previewView = findViewById(R.id.selector_confirm_image);

        gridLayoutManager = new GridLayoutManager(this, 3);
        imageGrid.setLayoutManager(gridLayoutManager);
        imageGrid.addOnScrollListener(new ImageScrollListener(this));
        previewRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        folderListView.post(new RunnableAction(this, 0));
        previewAdapter = new ImagePreviewAdapter(this);
        previewRecyclerView.setAdapter(previewAdapter);
        findViewById(R.id.selector_back).setOnClickListener(new ClickActionListener(this, 2));
        findViewById(R.id.selector_confirm).setOnClickListener(new ClickActionListener(this, 6));
        folderName.setOnClickListener(new ClickActionListener(this, 4));
        folderMask.setOnClickListener(new ClickActionListener(this, 5));
        findViewById(R.id.selector_confirm_no).setOnClickListener(new ClickActionListener(this, 0));
        findViewById(R.id.selector_confirm_yes).setOnClickListener(new ClickActionListener(this, 1));
        updateSelectCount(0);

        if (hasMediaPermission()) {
            loadImages();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.selector_permission)
                    .setPositiveButton(R.string.selector_settings, new DialogClickListener(this, 0))
                    .setNegativeButton(android.R.string.cancel, new DialogClickListener(this, 1))
                    .setCancelable(false)
                    .show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the app's settings with access given: list the pictures now.
        if (openedSettings && hasMediaPermission()) {
            openedSettings = false;
            loadImages();
        }
    }

    /**
     * Lists the device's pictures by folder on the background thread.
     */
    public void loadImages() {
        BackgroundExecutor.execute(new MediaLoadTask(this, new ImageSelectionListener(this), 1));
    }

    public boolean hasMediaPermission() {
        String permission = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES"
                : "android.permission.READ_EXTERNAL_STORAGE";
        return checkSelfPermission(permission) == 0;
    }

    /**
     * Shows count of maxCount on the strip; confirming needs at least one.
     */
    public void updateSelectCount(int count) {
        selectCountText.setText(getString(R.string.image_select_text, count, maxCount));
        findViewById(R.id.selector_confirm).setEnabled(count > 0);
    }

    /**
     * Shows the pictures of folder; ImageSelectionListener.onFolderSelected then closes the folder
     * list.
     */
    public void setFolder(MediaFolder folder) {
        selectFolder(folder);
    }

    public void selectFolder(MediaFolder folder) {
        images = folder.images == null ? new ArrayList() : folder.images;
        folderName.setText(folder.name);
        folderReady = true;
        ImageSelectionHandler adapter = new ImageSelectionHandler(this, images, maxCount);
        if (imageAdapter != null) {
            adapter.selectedImages.addAll(imageAdapter.selectedImages);
        }
        imageAdapter = adapter;
        imageAdapter.listener = new ImageSelectionListener(this);
        imageGrid.setAdapter(imageAdapter);
        imageGrid.scrollToPosition(0);
    }

    /**
     * Slides the folder list down and out, then hides it.
     */
    public void closeFolder() {
        if (!folderOpen) {
            return;
        }
        folderMask.setVisibility(View.GONE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(folderListView, "translationY", 0.0f, folderListView.getHeight());
        animator.setDuration(300L);
        animator.addListener(new FadeAnimatorListener(this, 1));
        animator.start();
        folderOpen = false;
    }

    /**
     * Returns the picked pictures and closes.
     */
    public void confirmSelection() {
        ArrayList<String> paths = new ArrayList<String>();
        ArrayList<Uri> uris = new ArrayList<Uri>();
        for (int i = 0; i < selectedImages.size(); i++) {
            Image image = (Image) selectedImages.get(i);
            CropBitmapItem crop = i < cropItems.size() ? (CropBitmapItem) cropItems.get(i) : null;
            paths.add(crop != null && crop.isCropped ? crop.cropPath : image.path);
            uris.add(image.uri);
        }
        Intent result = new Intent();
        result.putStringArrayListExtra("select_result", paths);
        result.putParcelableArrayListExtra("select_result_uri", uris);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Shows the date of the first picture in view at the top of the grid, and fades it out 1.5 s
     * after scrolling stops.
     */
    public static void onImagesScrolled(ImageSelectorActivity activity) {
        ArrayList images = activity.images;
        int position = activity.gridLayoutManager.findFirstVisibleItemPosition();
        if (images == null || position < 0 || position >= images.size()) {
            return;
        }
        long seconds = ((Image) images.get(position)).time;
        activity.floatingLabel.setText(new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(seconds * 1000L)));
        if (!activity.labelShown) {
            activity.floatingLabel.setAlpha(1.0f);
            activity.labelShown = true;
        }
        activity.handler.removeCallbacks(activity.hideLabel);
        activity.handler.postDelayed(activity.hideLabel, 1500L);
    }
}
