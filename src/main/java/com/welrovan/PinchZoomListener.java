/*
 * Turns a pinch on the workspace into a discrete gesture. Scale begin records the starting span
 * and sets the workspace touch state to 6. Scale end sets the touch state back to 0 and chooses a
 * gesture from the net change in span, ignoring what happened in between.
 */
package com.welrovan;

import android.view.ScaleGestureDetector;

public final class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final Workspace workspace;
    public float initialSpan;

    public PinchZoomListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        Workspace ws = this.workspace;
        ws.touchState = 6;
        this.initialSpan = detector.getCurrentSpan();
        return true;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        // Returning true keeps the detector running; intermediate scale events are ignored.
        return true;
    }

    // Spreading by more than 200px triggers gesture 6, pinching by more than 200px gesture 5.
    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        Workspace ws = this.workspace;
        ws.touchState = 0;
        float currentSpan = detector.getCurrentSpan();
        float initialSpan = this.initialSpan;
        float delta = currentSpan - initialSpan;
        int gesture;
        // A span going from 300 to 550 (delta 250) performs gesture 6, and one going from 500 to
        // 350 (150) performs nothing. A change of exactly 200 triggers neither gesture.
        if (delta > 200.0f) {
            gesture = 6;
            ws.performGesture(gesture);
        } else {
            float negDelta = initialSpan - currentSpan;
            if (negDelta > 200.0f) {
                gesture = 5;
                ws.performGesture(gesture);
            }
        }
        super.onScaleEnd(detector);
    }
}
