/*
 * Draws the owner's AnimationTimes as a bar chart that fills the view. Each sample becomes a bar
 * whose height is its share of totalTime. The sample's offset is drawn over the lower part of that
 * bar in a second paint, and a full-height highlight bar marks the position given by count.
 * Nothing is drawn while the owner's animationTimes is null.
 */
package com.welrovan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public final class ChartView extends View {
    public final ChartHost owner;
    public final Paint barPaint = new Paint();
    public final Paint secondaryPaint;
    public final Paint highlightPaint;

    public ChartView(ChartHost scene, Context context) {
        super(context, null);
        this.owner = scene;
        barPaint.setColor(-6697984);
        secondaryPaint = new Paint();
        secondaryPaint.setColor(-6750208);
        highlightPaint = new Paint();
        this.highlightPaint.setColor(-1);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        ChartHost host = this.owner;
        AnimationTimes dailyStressData = host.animationTimes;
        if (dailyStressData != null) {
            int samplesLength = dailyStressData.samples.length;
            // Bars share the width evenly but are at least 1 px wide: 600 samples across 300 px
            // give xScale 0.5 and barWidth 1, so neighbouring bars overlap.
            float xScale = ((float) width) / ((float) samplesLength);
            float barWidth = Math.max(1.0f, xScale);
            // With a height of 200 and totalTime 40, yScale is 5, so a sample of 8 reaches 40 px
            // up from the bottom and count 150 at xScale 0.5 puts the highlight at x 75.
            float yScale = ((float) height) / dailyStressData.totalTime;
            int i = 0;
            while (i < samplesLength) {
                float stress = dailyStressData.samples[i];
                float offset = (float) dailyStressData.offsets[i];
                float left = ((float) i) * xScale;
                float top = ((float) height) - (stress * yScale);
                float right = left + barWidth;
                float bottom = (float) height;
                canvas.drawRect(left, top, right, bottom, this.barPaint);
                canvas.drawRect(left, bottom - (offset * yScale), right, bottom, this.secondaryPaint);
                i++;
            }
            float currentPos = ((float) dailyStressData.count) * xScale;
            canvas.drawRect(currentPos, 0.0f, currentPos + barWidth, (float) height, this.highlightPaint);
        }
    }
}
