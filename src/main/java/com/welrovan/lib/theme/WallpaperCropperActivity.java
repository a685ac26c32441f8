/*
 * Prepares an image for use as wallpaper and offers static helpers that cache wallpaper files
 * under FileUtils.rootPath. onCreate styles a transparent toolbar and decodes the intent's data
 * URI into originalBitmap, downsampling when o_2.totalMemoryKb is small. When a WallpaperItem
 * arrives as "wallpaper_data", its source instead loads through Glide into a CropTarget while
 * setLoading blocks the scroll-type buttons. The decoded bitmap's width-to-height ratio picks the
 * initial radio button and crop aspect. saveBitmapFiles writes a full-size file and a thumb file
 * for a WallpaperItem, while cacheWallpaper copies a URI's bytes into the root folder and also
 * writes a thumbnail.
 */
package com.welrovan.lib.theme;

import android.app.ActionBar;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.gallery.ui.ActivityCallback;
import app.theme.CropClickListener;
import app.theme.CropTarget;
import app.theme.RadioCheckListener;

import com.android.wallpaper.module.o_2;
import com.bumptech.glide.e_2;
import com.welrovan.lib.theme.cropwindow.CropOverlayView;
import com.welrovan.lib.theme.view.CropImageView;
import com.t.launcher.cool.R;
import com.umeng.analytics.MobclickAgent;

import model.WallpaperItem;

import util.DimenUtils;


import storage.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class WallpaperCropperActivity extends AppCompatActivity {
    public static final int      DEFAULT_INT      = 0;
    public              Bitmap   originalBitmap   = null;
    public              Bitmap   pendingBitmap    = null;
    public WallpaperItem          wallpaperData;

    /**
     * Field initializers run before onCreate, so these listeners exist by the time the radio group
     * and set button are wired to them.
     */
    public final RadioCheckListener checkedListener = new RadioCheckListener(this, 1);
    public CropImageView cropImageView;

    public final CropClickListener setClickListener = new CropClickListener(this, 1);

    public RadioGroup cropperTypeGroup;
    public ActivityCallback           cropListener;
    public RadioButton                staticScrollTypeButton;
    public RadioButton                scrollTypeButton;
    public RadioButton                staticTypeButton;
    public View                       loadingView;
    public Uri                        sourceUri;
    public WallpaperManager           wallpaperManager;

    public static void saveBitmapFiles(Bitmap bitmap, WallpaperItem item) throws IOException {
        // Two folders are used: "thumb/" under FileUtils.rootPath for thumbnails and rootPath
        // itself for full-size files, each created when missing.
        File mThumbDir = new File((new StringBuilder(String.valueOf(FileUtils.rootPath))).append("thumb/").toString());

        if (!mThumbDir.exists())
            mThumbDir.mkdirs();

        File mDirFullSize = new File(FileUtils.rootPath);

        if (!mDirFullSize.exists())
            mDirFullSize.mkdir();

        // Both names come from item.fileName; only the extension and the folder differ.
        String fullPath = (new StringBuilder()).append(item.fileName).append(".jpg").toString();
        String thumbPath = (new StringBuilder()).append(item.fileName).append(".png").toString();

        File fullFile = new File(mDirFullSize, fullPath);
        File thumbFile = new File(mThumbDir, thumbPath);

        FileOutputStream outStream = null;
        FileOutputStream thumbOut = null;

        try {
            // Both streams are opened before any compression, so if opening the thumb file fails
            // the finally block still closes the full-size stream.
            outStream = new FileOutputStream(fullFile);
            thumbOut = new FileOutputStream(thumbFile);
            boolean written = bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100,
                    outStream);
            // The &= operator does not short-circuit, so the second compress always runs; the
            // result is false if either call fails, and that becomes an IOException.
            written &= bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100,
                    thumbOut);
            if (!written)
                throw new IOException("Bitmap compress failed");
        } catch (IOException e) {
            // IOExceptions are rethrown as they are, so only the broader catch below swallows
            // failures.
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when compress fails. An IOException from opening, compressing, flushing
            // or closing reaches the caller; other failures are printed and swallowed.
            if (thumbOut != null) {
                thumbOut.flush();
                thumbOut.close();
            }
            if (outStream != null) {
                outStream.flush();
                outStream.close();
            }
        }
    }

    public static void cacheWallpaper(WallpaperCropperActivity activity, Uri uri) {
        if (uri == null)
            return;
        String name = "";
        // Only the display name column is queried. If the cursor is null or empty, name stays the
        // empty string.
        String[] projection = {
                "_display_name"
        };

        final Cursor cursor = activity.getContentResolver().query(uri, projection, null, null,
                null);

        if ((cursor != null) && cursor.moveToFirst())
            name = cursor.getString(0);
        if (cursor != null)
            cursor.close();

        // getName drops any directory parts of the display name, so "a/b.jpg" becomes "b.jpg" and
        // the file lands directly in rootPath.
        if (name != null)
            name = new File(name).getName();

        File config = new File((new StringBuilder(String.valueOf(FileUtils.rootPath)))
                .append(name).toString());

        // Already cached
        if (config.exists())
            return;

        try {
            ParcelFileDescriptor parcelFileDescriptor = activity
                    .getContentResolver().openFileDescriptor(uri, "r");

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(),
                    null, options);

            // The thumbnail target is 180x150 dp converted with the system density. At density 3
            // that is 540x450 px, and a 4000x3000 image gives max(3000/450, 4000/540) = max(6, 7)
            // = 7. BitmapFactory rounds 7 down to the power of two 4; an image smaller than the
            // target yields 0, which decodes at full size.
            int reqThumbnailWidth = (int)(Resources.getSystem().getDisplayMetrics().density *
                    180);
            int reqThumbnailHeight = (int)(Resources.getSystem().getDisplayMetrics().density *
                    150);

            int inSampleSize = Math.max(
                    options.outHeight / reqThumbnailHeight,
                    options.outWidth / reqThumbnailWidth);

            options.inSampleSize = inSampleSize;

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;

            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(),
                    null, options);
            parcelFileDescriptor.close();
            // The thumbnail keeps the display name minus its last extension plus ".png". A name
            // without a dot makes substring throw, and the empty catch below then skips the
            // thumbnail.
            String s = name.substring(0, name.lastIndexOf("."));
            FileUtils.saveBitmap(bitmap, s + ".png");
        } catch (Exception localException) {

        }


        String scheme = uri.getScheme();
        InputStream inputStream = null;
        HttpURLConnection connection = null;

        // The scheme picks the source: content URIs open through the resolver, file URIs through
        // assets or the file system, and "http" through a connection with a 6000 ms connect
        // timeout. Any other scheme or any failure leaves inputStream null.
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            try {
                ContentResolver resolver = activity.getContentResolver();
                inputStream = resolver.openInputStream(uri);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            List pathSegments = uri.getPathSegments();
            if ((pathSegments != null) && (pathSegments.size() > 1)
                    && ("android_asset".equals(pathSegments.get(0)))) {
                AssetManager assetManager = activity.getAssets();
                StringBuilder assetPath = new StringBuilder();

                for (int i = 1; i < pathSegments.size(); i++) {

                    if (i > 1)
                        assetPath.append("/");


                    assetPath.append(pathSegments.get(i));
                }
                try {
                    inputStream = assetManager.open(assetPath.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    inputStream = new FileInputStream(new File(uri.getPath()));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else if ("http".equals(scheme)) {
            try {
                URL url = new URL(uri.toString());
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.setConnectTimeout(6000);
                connection.connect();
                inputStream = connection.getInputStream();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        // The stream and connection travel as a pair so every exit path below can close the stream
        // and disconnect.
        Pair streams = new Pair<>(inputStream, connection);

        inputStream = (InputStream) ((Pair) streams).first;

        File file = new File(FileUtils.rootPath + name);
        // The second existence check returns early after releasing the source, so an existing
        // cached file is never overwritten.
        if (file.exists()) {
            e_2.closeInput(inputStream);

            HttpURLConnection httpURLConnection = (HttpURLConnection) ((Pair) streams).second;
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            return;
        }
        OutputStream fileoutputstream = null;
        try {
            FileOutputStream fout = new FileOutputStream(file);
            fileoutputstream = fout;
            int count;
            //实现文件写入操作
            byte data[] = new byte[2048];
            // Copies 2048 bytes at a time until read returns -1. A null inputStream throws here,
            // and the catch then deletes the partly written file.
            while ((count = inputStream.read(data)) > 0) {
                fout.write(data, 0, count);
            }
            fout.flush();
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        } finally {
            e_2.closeOutput(fileoutputstream);
            e_2.closeInput(inputStream);
            // The connection is disconnected whether or not the copy succeeded.
            HttpURLConnection httpURLConnection = (HttpURLConnection) ((Pair) streams).second;
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.play_wallpaper_cropper_activity);
        Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        // Status and navigation bars are made translucent and the toolbar transparent, so the
        // image shows behind them.
        DimenUtils.setStatusBarTranslucent(getWindow());
        DimenUtils.setNavBarTranslucent(getWindow());
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        Drawable navigationIcon = toolbar.getNavigationIcon();

        // The navigation icon and title are tinted with the theme's colorOnSurface, falling back
        // to transparent when the attribute is missing.
        TypedArray array = obtainStyledAttributes(new int[] {
                R.attr.colorOnSurface
        });

        int color = array.getColor(0, Color.TRANSPARENT);
        array.recycle();
        if (navigationIcon != null) {
            navigationIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }

        toolbar.setTitleTextColor(color);

        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new CropClickListener(this, 0));
        toolbar.setTitle((CharSequence)"Edit wallpaper");
        this.staticTypeButton = (RadioButton)this.findViewById(R.id.static_type);
        // An empty StateListDrawable replaces the radio circle, so each button shows only its own
        // background and text.
        this.staticTypeButton.setButtonDrawable(new StateListDrawable());
        this.staticScrollTypeButton = (RadioButton)this.findViewById(R.id.static_scroll_type);
        this.staticScrollTypeButton.setButtonDrawable(new StateListDrawable());
        this.scrollTypeButton = (RadioButton)this.findViewById(R.id.scroll_type);
        this.scrollTypeButton.setButtonDrawable(new StateListDrawable());
        this.wallpaperManager = WallpaperManager.getInstance(this);
        this.cropImageView = (CropImageView)this.findViewById(R.id.CropImageView);
        this.cropListener = new ActivityCallback(this, 2);
        this.sourceUri = this.getIntent().getData();
        this.wallpaperData = (WallpaperItem)this.getIntent().getSerializableExtra("wallpaper_data");
        if(sourceUri != null) {
            try {
                ParcelFileDescriptor mFileDescriptor = getContentResolver().openFileDescriptor(sourceUri, "r");

                BitmapFactory.Options options = new BitmapFactory.Options();
                // Downsampling applies only while o_2.totalMemoryKb is below 1000000; otherwise the
                // image decodes at full size.
                if(o_2.totalMemoryKb < 1000000L){
                    options.inJustDecodeBounds =true;
                    BitmapFactory.decodeFileDescriptor(mFileDescriptor.getFileDescriptor(), null, options);

                    // Calculate inSampleSize, only shrinking images larger than the target size
                    int reqWidth = o_2.screenWidth;
                    // For example, with a required width of 1000 and o_2.screenHeight of 2000, a
                    // 4000x3000 image gives max(4, 1) = 4. An image within both bounds keeps a sample
                    // size of 1.
                    options.inSampleSize = options.outWidth <= reqWidth && options.outHeight <= o_2.screenHeight ? 1
                            : Math.max(options.outWidth / reqWidth, options.outHeight / o_2.screenHeight);

                    // Decode bitmap with inSampleSize set
                    options.inJustDecodeBounds = false;
                }
                originalBitmap = BitmapFactory.decodeFileDescriptor(mFileDescriptor.getFileDescriptor(), null, options);
                mFileDescriptor.close();
                cropImageView.setImageBitmap(originalBitmap);
            } catch (Exception e) {
                finish();
            }


            // A null bitmap here means the decode failed; the toast reports it, and the view is
            // still given the null bitmap below.
            if (this.originalBitmap == null) {
                Toast.makeText(this.getApplicationContext(), R.string.error_can_t_load_photo, Toast.LENGTH_SHORT).show();
            }


            cropImageView.setImageBitmap(originalBitmap);
        }

        this.cropperTypeGroup = (RadioGroup)this.findViewById(R.id.croppertype);
        this.cropperTypeGroup.setOnCheckedChangeListener(this.checkedListener);
        this.loadingView = this.findViewById(R.id.watting);
        if (this.wallpaperData != null) {
            CropTarget target = new CropTarget(this, this.cropImageView);
            // Integer.MIN_VALUE is Glide's original-size value, so the image loads at full
            // resolution into the CropTarget.
            com.bumptech.glide.RequestBuilder request = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this)
                    .load(this.wallpaperData.source)
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE);
            request.into(target);
            // Loading shows the spinner and disables the buttons unless pendingBitmap is already
            // set.
            this.setLoading(true);
        }

        CropOverlayView overlay = this.cropImageView.overlay;
        // pendingLayout is set first; the mode is applied and the overlay redrawn only when the
        // overlay already has bounds.
        overlay.pendingLayout = true;
        if (overlay.hasBounds) {
            overlay.applyMode(overlay.initialMode);
            overlay.invalidate();
        }

        if (this.originalBitmap != null) {
            // 0.667 is about 2:3. A 1080x1920 image (0.5625) selects static-scroll with 1.1 times
            // o_2.screenWidth as the width. A 3000x2000 image (1.5) selects scroll with 2 times
            // o_2.screenWidth. When no bitmap was decoded from the URI, no button is checked here.
            if ((float)this.originalBitmap.getWidth() / (float)this.originalBitmap.getHeight() < 0.667F) {
                this.staticScrollTypeButton.setChecked(true);
                this.cropImageView.setAspectRatio((int) (o_2.screenWidth * 1.1), o_2.screenHeight);
            } else {
                this.scrollTypeButton.setChecked(true);
                this.cropImageView.setAspectRatio(o_2.screenWidth * 2, o_2.screenHeight);
            }
        }

        overlay = this.cropImageView.overlay;
        // Mode 0 is forced after the aspect ratio is set, and applied right away when bounds
        // exist.
        overlay.mode = 0;
        if (overlay.hasBounds) {
            overlay.applyMode(overlay.initialMode);
            overlay.invalidate();
        }

        this.findViewById(R.id.wallpaperset).setOnClickListener(this.setClickListener);
        return;
    }

    public final void setLoading(boolean loading) {
        // Only the loading state with no pendingBitmap blocks input. A loading call made after
        // pendingBitmap is set takes the else branch, enabling the buttons and hiding the spinner.
        if (loading && this.pendingBitmap == null) {
            this.cropperTypeGroup.setEnabled(false);
            this.staticTypeButton.setEnabled(false);
            this.staticScrollTypeButton.setEnabled(false);
            this.scrollTypeButton.setEnabled(false);
            this.loadingView.setVisibility(View.VISIBLE);
        } else {
            this.cropperTypeGroup.setEnabled(true);
            this.staticTypeButton.setEnabled(true);
            this.staticScrollTypeButton.setEnabled(true);
            this.scrollTypeButton.setEnabled(true);
            this.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // This branch runs only when a framework action bar exists; the support toolbar set in
        // onCreate is configured separately.
        if (this.getActionBar() != null) {
            ActionBar actionBar = this.getActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home button acts like back, and the item still goes to the default handling
            // afterwards.
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // MobclickAgent is told about each pause and resume of this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
