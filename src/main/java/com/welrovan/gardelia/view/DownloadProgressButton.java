/*
 * Draws a pill-shaped button that shows either a label or a download percentage. setProgress
 * clamps and stores the value, then redraws. onDraw paints the background, and in state 1 it adds
 * a clipped progress fill and shows the percentage in place of currentText. onSaveInstanceState
 * and onRestoreInstanceState carry progress, state and text through SavedState, so the button
 * looks the same after a restart.
 */
package com.welrovan.gardelia.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * The download and apply button of a video wallpaper. State 0 shows currentText; state 1 shows the
 * download progress as a filled part of the button and its percentage.
 */
public class DownloadProgressButton extends View {

    public int state;
    public float progress;
    public float targetProgress;
    public CharSequence currentText = "";
    public boolean toEnable = true;
    /** Animators of the button's waiting dots; VideoDownloadTask ends them when a download starts. */
    public ArrayList<ValueAnimator> animators;
    public final float[] primaryAnimValues = new float[3];
    public final float[] secondaryAnimValues = new float[3];

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public DownloadProgressButton(Context context) {
        this(context, null);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text size is 16 density-independent pixels turned into pixels, for example 32 px at
        // density 2.
        float density = context.getResources().getDisplayMetrics().density;
        backgroundPaint.setColor(Color.rgb(0x3F, 0x51, 0xB5));
        progressPaint.setColor(Color.rgb(0x8B, 0xC3, 0x4A));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Moves the shown progress to a percentage from 0 to 100. */
    public void setProgress(int value) {
        // Clamped to 0..100: 130 becomes 100 and -5 becomes 0.
        targetProgress = Math.max(0, Math.min(100, value));
        // progress jumps straight to the target, with no animation in between.
        progress = targetProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A corner radius of half the height rounds both ends into semicircles.
        float radius = getHeight() / 2f;
        bounds.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(bounds, radius, radius, backgroundPaint);
        CharSequence text = currentText;
        if (state == 1) {
            canvas.save();
            // Only the left progress-percent share of the width is painted: at width 200 and
            // progress 40, the fill covers 0 to 80 px. save and restore remove the clip before the
            // text is drawn.
            canvas.clipRect(0, 0, getWidth() * progress / 100f, getHeight());
            canvas.drawRoundRect(bounds, radius, radius, progressPaint);
            canvas.restore();
            // The fraction is cut off, so 42.7 shows as 42%.
            text = ((int) progress) + "%";
        }
        if (text != null) {
            // Moves the baseline so the text's ascent-to-descent box is centred vertically; ascent
            // is negative.
            float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text.toString(), getWidth() / 2f, y, textPaint);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        // Saved as an int, so a restored progress loses its fraction.
        savedState.progress = (int) progress;
        savedState.state = state;
        savedState.text = currentText == null ? null : currentText.toString();
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
        // Any other state object goes to View unchanged.
        if (!(parcelable instanceof SavedState)) {
            super.onRestoreInstanceState(parcelable);
            return;
        }
        SavedState savedState = (SavedState) parcelable;
        super.onRestoreInstanceState(savedState.getSuperState());
        state = savedState.state;
        progress = savedState.progress;
        targetProgress = savedState.progress;
        currentText = savedState.text;
        invalidate();
    }

    /** The button's progress, state and text across a restart; read back by SavedStateCreator. */
    public static class SavedState extends View.BaseSavedState {
        public int progress;
        public int state;
        public String text;

        public SavedState(Parcel source) {
            super(source);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The fields follow the superclass data, and whatever reads this parcel must read an
            // int, an int, then a string in this order.
            super.writeToParcel(dest, flags);
            dest.writeInt(progress);
            dest.writeInt(state);
            dest.writeString(text);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
    }
}
