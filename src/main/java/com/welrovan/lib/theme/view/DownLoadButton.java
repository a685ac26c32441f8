package com.welrovan.lib.theme.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A theme's download button: its text over a bar filled to the download's progress (0 to 100).
 * A tap is handed to the listener (with this button) that starts the download.
 */
public class DownLoadButton extends AppCompatTextView {
    public ActivityResultCallback<Object> listener;
    public int progress;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DownLoadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(0x5533B5E5);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        setText(this.progress + "%");
        invalidate();
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (listener != null) {
            listener.onActivityResult(this);
            return true;
        }
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress > 0) {
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), barPaint);
        }
        super.onDraw(canvas);
    }
}
