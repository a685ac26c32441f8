/*
 * Runs a multi-page setup guide inside one activity: each page is a data-bound layout, and onClick
 * moves forward by hiding one root view and showing the next (big-folder page, then free-style
 * page, then icon-shape page, then wallpaper page). The icon-shape page resizes its preview views
 * in refreshLayout and posts rendering work to a background HandlerThread; cacheIcon builds each
 * preview there and hands the shaped bitmap back to the UI thread. The static drawCanvas,
 * lastIconBitmap and cacheIndex are shared across calls and instances. onCreate must create
 * iconHandler before refreshLayout can post to it, and onDestroy quits the thread.
 */
package com.t.launcher.guide;

import app.dialog.ClickDispatcher;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import app.databinding.GuideBindingBase;
import app.iconshape.AdaptiveIconShape;
import app.iconshape.DensityHelper;
import app.iconshape.IconShapeRenderer;
import launcher.prefs.LauncherPrefs;

import com.welrovan.Launcher;
import com.welrovan.LauncherAppState;
import com.welrovan.LauncherConfig;
import com.welrovan.graphics.GraphicsHelper;
import com.t.launcher.cool.R;

import tasks.BackgroundExecutor;
import util.DimenUtils;

import guide.BigFolderLayoutBinding;
import guide.FreeStyleLayoutBinding;
import guide.IconShapeLayoutBinding;
import guide.WallpaperLayoutBinding;
import guidebinding.GuideRunnable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class LauncherGuideActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * One canvas shared by every instance; cacheIcon retargets it with setBitmap on each call, so
     * one call's draws must finish before another call reuses it.
     */
    public static final Canvas drawCanvas = new Canvas();

    static {
        // PaintFlagsDrawFilter clears the dither flag and sets bitmap filtering for every draw on
        // this canvas, so scaled icons are smoothed.
        drawCanvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
    }

    /**
     * Holds the icon-shape page, despite its field name.
     */
    public IconShapeLayoutBinding welcomeBinding;

    /**
     * Holds the wallpaper page, whose done button ends the guide.
     */
    public WallpaperLayoutBinding optionsBinding;

    /**
     * Holds the big-folder page, the first step in the onClick chain.
     */
    public BigFolderLayoutBinding firstPageBinding;

    /**
     * Holds the free-style page, shown after the big-folder page.
     */
    public FreeStyleLayoutBinding pageBinding;

    /**
     * The eight preview images of the icon-shape page, all resized to a quarter of the grid width
     * in refreshLayout.
     */
    public final ArrayList<ImageView> previewViews = new ArrayList<>();
    /**
     * The eight shape buttons; onCreate only uses this list to clear their selection before
     * marking the stored shape.
     */
    public final ArrayList<ImageView> shapeViews = new ArrayList<>();

    /**
     * Started at the end of onCreate and quit in onDestroy; iconHandler runs its tasks on this
     * thread's looper.
     */
    public HandlerThread iconThread;

    public Handler iconHandler;

    /**
     * Composite from the previous cacheIcon call; each call writes it to disk before replacing it,
     * so the newest composite is never written until the next call.
     */
    public static Bitmap lastIconBitmap = null;
    /**
     * Numbers the cache files; refreshLayout resets it to 0, so the next save writes test0.png and
     * then the counter becomes 1.
     */
    public static int cacheIndex = 0;

    /**
     * Saves the previous preview bitmap to the cache directory, then draws the icon next to its
     * shaped version and shows the shaped one in the given view.
     */
    public static void cacheIcon(LauncherGuideActivity launcherGuideActivity, final ImageView imageView,
                                 final Drawable drawable) {
        GraphicsHelper graphicsHelper = GraphicsHelper.getInstance(launcherGuideActivity);
        // Casts without a check, so the drawable must be a BitmapDrawable or a ClassCastException
        // is thrown.
        final Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // On the very first call there is no previous composite, so nothing is saved.
        if (null != lastIconBitmap) {
            // Falls back from the external cache dir to external files and then to the internal
            // cache, since the external locations can be null.
            File sd = launcherGuideActivity.getExternalCacheDir();
            if (sd == null) {
                sd = launcherGuideActivity.getExternalFilesDir(null);
            }
            if (sd == null) {
                sd = launcherGuideActivity.getCacheDir();
            }
            String path = sd.getPath() + "/iconCache/" + "test" + cacheIndex + ".png";
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            File file1 = new File(sd.getPath() + "/iconCache");
            // The iconCache directory must exist before createNewFile, which would otherwise throw
            // an IOException.
            file1.mkdirs();
            try {
                file.createNewFile();
                try (FileOutputStream outStream = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    lastIconBitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                }
            } catch (Exception e) {
                // A failed save is only printed; the new composite below is still built.
                e.printStackTrace();
            }
        }
        // Twice the source width holds the original on the left and the shaped icon on the right;
        // a 192x192 icon gives a 384x192 composite.
        lastIconBitmap = Bitmap.createBitmap(2 * bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        cacheIndex++;
        drawCanvas.setBitmap(lastIconBitmap);
        drawCanvas.drawBitmap(bitmap, 0, 0, null);
        Bitmap b = graphicsHelper.createIconBitmap("", drawable);
        // The shaped bitmap starts at its own width, next to the original in the left half.
        drawCanvas.drawBitmap(b, b.getWidth(), 0, null);
        graphicsHelper.release();
        // runOnUiThread posts the view update when called from iconThread and runs it at once on
        // the main thread; only the shaped bitmap is shown, not the composite.
        launcherGuideActivity.runOnUiThread(new ShowIconRunnable(b, imageView));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The single root binding exposes all four page bindings, which are cached in fields for
        // onClick.
        GuideBindingBase guideBindingBase = DataBindingUtil.setContentView(this, R.layout.activity_guide_layout);
        welcomeBinding = guideBindingBase.iconShapeBinding;
        optionsBinding = guideBindingBase.wallpaperBinding;
        pageBinding = guideBindingBase.freeStyleBinding;
        firstPageBinding = guideBindingBase.bigFolderBinding;
        firstPageBinding.nextButton.setOnClickListener(this);
        pageBinding.nextButton.setOnClickListener(this);
        welcomeBinding.nextButton.setOnClickListener(this);
        // The eight shape buttons share one dispatcher instead of this activity, so onClick never
        // handles them.
        ClickDispatcher dispatcher = new ClickDispatcher(this, 21);
        welcomeBinding.shapeCircle.setOnClickListener(dispatcher);
        welcomeBinding.shapeSquare.setOnClickListener(dispatcher);
        welcomeBinding.shapeRoundSquare.setOnClickListener(dispatcher);
        welcomeBinding.shapeFour.setOnClickListener(dispatcher);
        welcomeBinding.shapeSquircle.setOnClickListener(dispatcher);
        welcomeBinding.shapeLemon.setOnClickListener(dispatcher);
        welcomeBinding.shapeTeardrop.setOnClickListener(dispatcher);
        welcomeBinding.shapeIosRoundSquare.setOnClickListener(dispatcher);
        optionsBinding.currentWallpaperOption.setOnClickListener(this);
        optionsBinding.recommendedWallpaperOption.setOnClickListener(this);
        optionsBinding.doneButton.setOnClickListener(this);
        previewViews.add(welcomeBinding.preview1);
        previewViews.add(welcomeBinding.preview2);
        previewViews.add(welcomeBinding.preview3);
        previewViews.add(welcomeBinding.preview4);
        previewViews.add(welcomeBinding.preview5);
        previewViews.add(welcomeBinding.preview6);
        previewViews.add(welcomeBinding.preview7);
        previewViews.add(welcomeBinding.preview8);
        shapeViews.clear();
        shapeViews.add(welcomeBinding.shapeCircle);
        shapeViews.add(welcomeBinding.shapeSquare);
        shapeViews.add(welcomeBinding.shapeRoundSquare);
        shapeViews.add(welcomeBinding.shapeSquircle);
        shapeViews.add(welcomeBinding.shapeFour);
        shapeViews.add(welcomeBinding.shapeLemon);
        shapeViews.add(welcomeBinding.shapeTeardrop);
        shapeViews.add(welcomeBinding.shapeIosRoundSquare);
        // Every button is deselected first so that at most one matches the stored shape; a null or
        // unknown value leaves none selected.
        for (View view : shapeViews) {
            view.setSelected(false);
        }
        String iconShape = LauncherPrefs.getIconShape(this);
        if (TextUtils.equals(iconShape, "circle")) {
            welcomeBinding.shapeCircle.setSelected(true);
        } else if (TextUtils.equals(iconShape, "square")) {
            welcomeBinding.shapeSquare.setSelected(true);
        } else if (TextUtils.equals(iconShape, "ios_roundsq")) {
            welcomeBinding.shapeIosRoundSquare.setSelected(true);
        } else if (TextUtils.equals(iconShape, "squircle")) {
            welcomeBinding.shapeSquircle.setSelected(true);
        } else if (TextUtils.equals(iconShape, "shape4")) {
            welcomeBinding.shapeFour.setSelected(true);
        } else if (TextUtils.equals(iconShape, "teardrop")) {
            welcomeBinding.shapeTeardrop.setSelected(true);
        } else if (TextUtils.equals(iconShape, "lemon")) {
            welcomeBinding.shapeLemon.setSelected(true);
        } else if (TextUtils.equals(iconShape, "round_square")) {
            welcomeBinding.shapeRoundSquare.setSelected(true);
        }
        // The stored shape is written back to the internal preference as read, even when no button
        // matched.
        LauncherPrefs.setInternalIconShape(this, iconShape);
        optionsBinding.recommendedWallpaperOption.setOnClickListener(this);
        optionsBinding.currentWallpaperOption.setOnClickListener(this);
        // The current wallpaper is previewed by default; with the permission check on, only when
        // d_2.canReadImages returns true.
        boolean selectWallpaper = true;
        if (LauncherConfig.requiresPermissionCheck) {
            BitmapDrawable wallpaper = Launcher.cachedWallpaper;
            selectWallpaper = com.bumptech.glide.d_2.canReadImages(this);
        }
        if (selectWallpaper) {
            try {
                WallpaperManager wallPaperManager = WallpaperManager.getInstance(this);
                DisplayMetrics dm = new DisplayMetrics();
                WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(dm);
                Drawable drawable = null;
                // The inner catch keeps a failed wallpaper read, such as a SecurityException, from
                // skipping the rest; the placeholder then stays visible.
                try {
                    drawable = wallPaperManager.getDrawable();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The placeholder is hidden only once a real wallpaper drawable is previewed.
                if (drawable != null) {
                    optionsBinding.currentWallpaperPreview.setImageDrawable(drawable);
                    ((LinearLayout) optionsBinding.wallpaperPlaceholder.layout).setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }
        DimenUtils.setupStatusBar(getWindow());
        DimenUtils.setupNavigationBar(getWindow());
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new callback.ClickCallback(27));
        optionsBinding.currentWallpaperPreview.setOnClickListener(this);
        optionsBinding.recommendedPhoneFrame.setOnClickListener(this);
        // The thread is created last, so iconHandler is null until onCreate finishes and
        // refreshLayout must not run earlier.
        iconThread = new HandlerThread("iconGuide");
        iconThread.start();
        iconHandler = new Handler(iconThread.getLooper());
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posted one second after the window attaches, on the icon-shape page's content layout.
        welcomeBinding.contentLayout.postDelayed(new GuideRunnable(this, 0), 1000);
    }

    /**
     * Divides the grid's measured width by four, so it must run after layout; an 800px grid gives
     * 200px previews, and an unmeasured grid gives 0.
     */
    public final void refreshLayout() {
        // Restarts file numbering for the new round of previews.
        cacheIndex = 0;
        int iconSize = welcomeBinding.previewGrid.getMeasuredWidth() / 4;
        for (int i = 0; i < previewViews.size(); i++) {
            ImageView iv = previewViews.get(i);
            ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
            layoutParams.height = iconSize;
            layoutParams.width = iconSize;
            iv.setLayoutParams(layoutParams);
            iv.invalidate();
        }
        Context context = getApplicationContext();
        IconShapeRenderer.Holder<Canvas> iconSetHolder = IconShapeRenderer.canvasHolder;
        AdaptiveIconShape currentShape = com.bumptech.glide.d_2.loadIconShape(context);
        // The shape state is rebuilt only when a different shape object is loaded, by reference
        // comparison.
        if (IconShapeRenderer.currentShape != currentShape) {
            IconShapeRenderer.shapeState = IconShapeRenderer.createShapeState(currentShape);
            IconShapeRenderer.currentShape = currentShape;
        }
        GraphicsHelper graphicsHelper = GraphicsHelper.getInstance(this);
        if (graphicsHelper.normalizer != null) {
            DensityHelper.shapeCache.clear();
        }
        graphicsHelper.release();
        // Passing null drops every pending task, so only this newest render request stays queued
        // on iconThread.
        iconHandler.removeCallbacksAndMessages(null);
        iconHandler.post(new app.sidebar2.TaskRunnable(this, 5));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // quit discards queued messages; any exception is ignored because the activity is
            // already going away.
            iconThread.quit();
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        // Each next button hides its own page and shows the following one; the buttons are checked
        // by reference.
        if (v == firstPageBinding.nextButton) {
            firstPageBinding.getRoot().setVisibility(View.GONE);
            pageBinding.getRoot().setVisibility(View.VISIBLE);
        } else if (v == pageBinding.nextButton) {
            pageBinding.getRoot().setVisibility(View.GONE);
            welcomeBinding.getRoot().setVisibility(View.VISIBLE);
            // Posting onto the newly visible root lets the runnable run after that page has been
            // laid out.
            welcomeBinding.getRoot().post(new GuideRunnable(this, 1));
        } else if (v == optionsBinding.doneButton) {
            // The recommended wallpaper is set on a background executor while finish() runs at
            // once, so the task gets Resources and this activity passed in.
            if (optionsBinding.recommendedWallpaperCheck.isChecked()) {
                final Resources res = getResources();
                BackgroundExecutor.execute(new androidx.profileinstaller.SetWallpaperTask(res,
                        R.drawable.android_r_recom_wallpaper, this,
                        1));
            }
            finish();
        } else if (v == welcomeBinding.nextButton) {
            LauncherAppState appState = LauncherAppState.getInstance(this);
            // The workspace is loaded before the wallpaper page appears.
            appState.model.loadWorkspace();
            welcomeBinding.getRoot().setVisibility(View.GONE);
            optionsBinding.getRoot().setVisibility(View.VISIBLE);
        } else if (v == optionsBinding.currentWallpaperPreview || v == optionsBinding.currentWallpaperOption
                || v == optionsBinding.currentPhoneFrame) {
            // The current and recommended choices are exclusive: each branch sets both checkboxes,
            // both label colours and both frame backgrounds.
            optionsBinding.currentWallpaperCheck.setChecked(true);
            optionsBinding.recommendedWallpaperCheck.setChecked(false);
            optionsBinding.currentWallpaperLabel.setTextColor(getResources().getColor(R.color.theme_color_primary));
            optionsBinding.recommendedWallpaperLabel.setTextColor(Color.WHITE);
            optionsBinding.recommendedPhoneFrame.setBackgroundResource(R.drawable.guide_phone_model);
            optionsBinding.currentPhoneFrame.setBackgroundResource(R.drawable.guide_phone_model_sel);
        } else if (v == optionsBinding.recommendedWallpaperOption || v == optionsBinding.recommendedPhoneFrame) {
            optionsBinding.currentWallpaperCheck.setChecked(false);
            optionsBinding.recommendedWallpaperCheck.setChecked(true);
            optionsBinding.currentWallpaperLabel.setTextColor(Color.WHITE);
            optionsBinding.recommendedWallpaperLabel.setTextColor(getResources().getColor(R.color.theme_color_primary));
            optionsBinding.currentPhoneFrame.setBackgroundResource(R.drawable.guide_phone_model);
            optionsBinding.recommendedPhoneFrame.setBackgroundResource(R.drawable.guide_phone_model_sel);
        }
    }

    /**
     * Static so that it holds no implicit reference to the activity; it only carries the bitmap
     * and target view to the UI thread.
     */
    private static class ShowIconRunnable implements Runnable {
        private Bitmap bitmap;
        private ImageView imageView;

        public ShowIconRunnable(Bitmap bitmap, ImageView imageView) {
            this.bitmap = bitmap;
            this.imageView = imageView;
        }

        @Override
        public void run() {
            imageView.setImageBitmap(bitmap);
        }
    }
}
