/*
 * Image view that rounds the corners of bitmap drawables. For a bitmap it paints a rounded
 * rectangle into a new bitmap of the same size, masks the source into it with SRC_IN, and
 * stretches the result over the whole view. Other drawables take normal ImageView drawing.
 */
package com.welrovan.gardelia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundImageView extends AppCompatImageView {

    public RoundImageView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }
    public RoundImageView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }
    public final Paint paint = new Paint();
    @Override
    public final void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if(drawable instanceof BitmapDrawable){
            /* Drawable转成Bitmap */
            Bitmap b = ((BitmapDrawable)drawable).getBitmap();
            // A new ARGB_8888 bitmap is allocated on every draw. It starts transparent, so the cut
            // corners stay clear.
            Bitmap roundBitmap = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvasTemp = new Canvas(roundBitmap);

            /* 读取Bitmap大小 */
            Rect bitmapRect = new Rect(0, 0, b.getWidth(), b.getHeight());
            RectF rectF = new RectF(bitmapRect);

            /* 绘制圆角矩形 */
            float radius = 20; // 圆角半径
            paint.setAntiAlias(true);
            canvasTemp.drawRoundRect(rectF, radius, radius, paint);

            /* 用SRC_IN把Bitmap裁成圆角 */
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvasTemp.drawBitmap(b, bitmapRect, bitmapRect, paint);
            /* 显示 */
            Rect srcRect = new Rect(0, 0, roundBitmap.getWidth(), roundBitmap.getHeight());
            // The destination is the full view, ignoring aspect ratio.
            Rect dstRect = new Rect(0, 0, getWidth(), getHeight());
            // Reset clears the xfermode so the final draw composes normally.
            paint.reset();
            paint.setAntiAlias(true);
            canvas.drawBitmap(roundBitmap, srcRect, dstRect, paint);
        }else{
            super.onDraw(canvas);
        }
    }
}
