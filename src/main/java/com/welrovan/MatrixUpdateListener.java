/*
 * Animates a preview item's translation and scale, each frame interpolating from a fixed start
 * state toward (endX, endY) and scale 1, and then invalidates the holder's view. kind chooses
 * which holder class view is cast to and which PreviewItem field is written. Every branch computes
 * the same three values. The animator has to produce Float values and view has to be of the class
 * its kind expects, or the casts throw ClassCastException.
 */
package com.welrovan;

import android.animation.ValueAnimator;

import common.MathUtils;

public final class MatrixUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final AnimatedCell view;
    public final float endX;
    public final PreviewItem startMatrix;
    public final float endY;

    public MatrixUpdateListener(AnimatedCell holder, float endX, PreviewItem startState, float endY, int mode) {
        // Kind mapping: 0 writes FolderPreviewRenderer.previewItem, 1 FolderPreview.targetPreview,
        // 2 CellHolderC.animItem, 3 FolderPreviewGrid.animItem, 4 FolderPreviewStack.animItem and
        // 5 CellHolderF.animItem; any other value writes FolderPreviewDrawer2.targetState.
        this.kind = mode;

        this.view = holder;
        this.endX = endX;
        // The start state is read on every frame, so any change to it during the animation affects
        // the frames that follow.
        this.startMatrix = startState;
        this.endY = endY;
    }

    // Moves the holder's preview item between the start state and (endX, endY, scale 1) and redraws.
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.kind) {
            case 0: {
                // The animated value is read as a Float, so this listener needs an animator such
                // as ValueAnimator.ofFloat.
                float v = (Float) animation.getAnimatedValue();
                FolderPreviewRenderer holder = (FolderPreviewRenderer) view;
                PreviewItem state = holder.previewItem;
                PreviewItem start = startMatrix;
                state.transX = MathUtils.subMulAdd(start.transX, endX, v, endX);
                state.transY = MathUtils.subMulAdd(start.transY, endY, v, endY);
                state.scale = MathUtils.subMulAdd(start.scale, 1.0f, v, 1.0f);
                // Invalidation happens only after all three fields are set, so the next draw sees
                // a consistent position and scale.
                holder.view.invalidate();
                return;
            }
            case 1: {
                float v = (Float) animation.getAnimatedValue();
                FolderPreview holder = (FolderPreview) view;
                PreviewItem state = holder.targetPreview;
                PreviewItem start = startMatrix;
                state.transX = MathUtils.subMulAdd(start.transX, endX, v, endX);
                state.transY = MathUtils.subMulAdd(start.transY, endY, v, endY);
                state.scale = MathUtils.subMulAdd(start.scale, 1.0f, v, 1.0f);
                holder.view.invalidate();
                return;
            }
            case 2: {
                float v = (Float) animation.getAnimatedValue();
                CellHolderC holder = (CellHolderC) view;
                PreviewItem state = holder.animItem;
                PreviewItem start = startMatrix;
                state.transX = MathUtils.subMulAdd(start.transX, endX, v, endX);
                state.transY = MathUtils.subMulAdd(start.transY, endY, v, endY);
                state.scale = MathUtils.subMulAdd(start.scale, 1.0f, v, 1.0f);
                holder.view.invalidate();
                return;
            }
            case 3: {
                float v = (Float) animation.getAnimatedValue();
                FolderPreviewGrid holder = (FolderPreviewGrid) view;
                PreviewItem state = holder.animItem;
                PreviewItem start = startMatrix;
                state.transX = MathUtils.subMulAdd(start.transX, endX, v, endX);
                state.transY = MathUtils.subMulAdd(start.transY, endY, v, endY);
                state.scale = MathUtils.subMulAdd(start.scale, 1.0f, v, 1.0f);
                holder.view.invalidate();
                return;
            }
            case 4: {
                float v = (Float) animation.getAnimatedValue();
                FolderPreviewStack holder = (FolderPreviewStack) view;
                PreviewItem state = holder.animItem;
                PreviewItem start = startMatrix;
                state.transX = MathUtils.subMulAdd(start.transX, endX, v, endX);
                state.transY = MathUtils.subMulAdd(start.transY, endY, v, endY);
                state.scale = MathUtils.subMulAdd(start.scale, 1.0f, v, 1.0f);
                holder.view.invalidate();
                return;
            }
            case 5: {
                float v = (Float) animation.getAnimatedValue();
                CellHolderF holder = (CellHolderF) view;
                PreviewItem state = holder.animItem;
                PreviewItem start = startMatrix;
                state.transX = MathUtils.subMulAdd(start.transX, endX, v, endX);
                state.transY = MathUtils.subMulAdd(start.transY, endY, v, endY);
                state.scale = MathUtils.subMulAdd(start.scale, 1.0f, v, 1.0f);
                holder.view.invalidate();
                return;
            }
            default: {
                float v = (Float) animation.getAnimatedValue();
                FolderPreviewDrawer2 holder = (FolderPreviewDrawer2) view;
                PreviewItem state = holder.targetState;
                PreviewItem start = startMatrix;
                state.transX = MathUtils.subMulAdd(start.transX, endX, v, endX);
                state.transY = MathUtils.subMulAdd(start.transY, endY, v, endY);
                state.scale = MathUtils.subMulAdd(start.scale, 1.0f, v, 1.0f);
                holder.view.invalidate();
                return;
            }
        }
    }
}
