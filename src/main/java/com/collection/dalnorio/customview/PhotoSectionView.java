/*
 * Lets the user pick or clear a photo for a widget section. Two image buttons route clicks to
 * PhotoSectionClickListener, with 0 to pick and 1 to delete. setPhotoUri shows either the loaded
 * photo with a delete button, or a placeholder. A PhotoUpdateReceiver is registered in the
 * constructor and again on attach, guarded by a flag, and is unregistered on detach.
 */
package com.collection.dalnorio.customview;

import com.collection.widgetbox.customview.PhotoUpdateReceiver;
import com.collection.widgetbox.customview.PhotoSectionClickListener;

import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import photoframe.AppConstants;
import app.util2.MultiTypeHandler;
import app.launcher.controller.BitmapUtils;

import com.t.launcher.cool.R;

public class PhotoSectionView extends SectionView {

    public final LinearLayout photoLayout;
    // The type of the widget whose photo this section picks (PhotoSectionProvider: a "Frame" type picks frame photos).
    public String photoUri;
    public final ImageView selectPhotoView;
    public final Context context;
    public final ImageView deletePhotoView;
    private final PhotoUpdateReceiver photoUpdateReceiver;
    /**
     * Tracks registration so that the constructor and onAttachedToWindow never register twice, and
     * onDetachedFromWindow unregisters only what was registered.
     */
    private boolean photoReceiverRegistered;

    public PhotoSectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.edititem_photo, this, true);
        photoLayout = findViewById(R.id.linearLayout1);
        selectPhotoView = findViewById(R.id.iv_select_photo);
        deletePhotoView = findViewById(R.id.iv_delete);
        selectPhotoView.setOnClickListener(new PhotoSectionClickListener(this,0));
        deletePhotoView.setOnClickListener(new PhotoSectionClickListener(this, 1));

        photoUpdateReceiver = new PhotoUpdateReceiver(this);
        int constantsFlag = AppConstants.flag;
        registerPhotoReceiver();
    }

    private void registerPhotoReceiver() {
        if (photoReceiverRegistered) {
            return;
        }
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        ContextCompat.registerReceiver(context, photoUpdateReceiver, new IntentFilter("com.xmodel.rahmen.ACTION_SHOW_RAHMEN_UPDATE_EVENT"), ContextCompat.RECEIVER_NOT_EXPORTED);
        photoReceiverRegistered = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerPhotoReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the flag lets a later reattach register the receiver again.
        if (photoReceiverRegistered) {
            context.unregisterReceiver(photoUpdateReceiver);
            photoReceiverRegistered = false;
        }
        super.onDetachedFromWindow();
    }

    /**
     * A non-empty string is parsed as a content Uri and decoded through MediaStore. If decoding
     * throws, the error is printed and null is passed on to roundCorners. A null or empty string
     * hides the delete button and restores the placeholder icon.
     */
    public final void setPhotoUri(String photoUri) {
        Bitmap bitmap = null; // 获取你想要设置的bitmap
        if (!TextUtils.isEmpty(photoUri)&&!photoUri.equals(null)) {
            Uri uri = Uri.parse(photoUri);
            ContentResolver contentResolver = context.getContentResolver();
            try {
                bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Corners are rounded using the dp_20 dimension before the image is shown.
            selectPhotoView.setImageBitmap(BitmapUtils.roundCorners(R.dimen.dp_20,context,bitmap));
            deletePhotoView.setVisibility(VISIBLE);
        } else {
            // 隐藏与 "photoUri" 为 null 时相关的任何元素（例如删除按钮）
            deletePhotoView.setVisibility(GONE);
            selectPhotoView.setImageResource(R.mipmap.selected_photo_ic);
        }
    }

    public MultiTypeHandler photoListener;
}
