/*
 * Turns a finger path into an ordered list of cells and draws it. onTouchEvent sends each point to
 * detectAndAddHit, which finds a dot with cellAt and records it through addCell in both pattern
 * and selected, starting the dot's grow animation. onDraw paints from pattern, selected and each
 * dot's radius, so any change must keep pattern and selected in step and call invalidate.
 * clearPattern resets them; setPattern fills them without touch input.
 */
package com.t.launcher.locker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import app.dispatch2.DispatchRunnable;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3 x 3 pattern pad. A finger drawn across the dots selects cells; when it lifts, the
 * listener gets the cells in order. Display modes: 1 correct (drawn in the accent colour), 2
 * animate (replays the pattern set by setPattern), 3 wrong (drawn red).
 */
public class LockPatternView extends View {
    public static final int MODE_CORRECT = 1;
    public static final int MODE_ANIMATE = 2;
    public static final int MODE_WRONG = 3;

    public PatternListener patternListener;
    /**
     * Hides the line and the lit dots unless the mode is wrong, and skips the grow animation on
     * each hit.
     */
    public boolean inStealthMode;
    public boolean hapticFeedbackEnabled = true;
    public boolean inputEnabled = true;
    public int displayMode = MODE_CORRECT;
    /**
     * These sizes are diameters, and radii are half: an idle dot has a 6 dp radius and a hit one
     * grows to 12 dp.
     */
    public final float mDotSize;
    public final float mDotSizeActivated;
    /**
     * Cells in the order drawn: at most nine, since selected stops a cell being added twice.
     */
    public final ArrayList<AppearancePreFragment> pattern = new ArrayList<>(9);
    /**
     * Membership by row and column, kept in step with pattern, so duplicate checks need no list
     * scan.
     */
    public final boolean[][] selected = new boolean[3][3];
    /**
     * Each dot's current radius and running animator; onDraw reads the radius and release cancels
     * the animator.
     */
    public final DotState[][] dotStates = new DotState[3][3];
    /**
     * True from finger down to finger up; only then does the line run on to the finger.
     */
    public boolean patternInProgress;
    /**
     * -1 means no finger is on the pad.
     */
    public float touchX = -1;
    public float touchY = -1;
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mDotSize = 12 * density;
        mDotSizeActivated = 24 * density;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                DotState state = new DotState();
                state.radius = mDotSize / 2;
                dotStates[row][column] = state;
            }
        }
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(6 * density);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    /**
     * The cell whose dot area (the inner 70% of its square) holds the point, or null.
     */
    private AppearancePreFragment cellAt(float x, float y) {
        float w = cellWidth();
        float h = cellHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        // The cast truncates toward zero, so a point just left of or above the grid lands in
        // column or row 0. The distance test below then rejects it, because the point is more than
        // half a cell from that centre.
        int column = (int) ((x - getPaddingLeft()) / w);
        int row = (int) ((y - getPaddingTop()) / h);
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            return null;
        }
        // Example: with 300 px cells a hit must be within 105 px of the dot centre on both axes,
        // which leaves gaps where a finger can pass between dots.
        if (Math.abs(x - centerX(column)) > w * 0.35f || Math.abs(y - centerY(row)) > h * 0.35f) {
            return null;
        }
        return AppearancePreFragment.of(row, column);
    }

    private void addCell(AppearancePreFragment cell) {
        selected[cell.row][cell.column] = true;
        pattern.add(cell);
        if (!inStealthMode) {
            DotState state = dotStates[cell.row][cell.column];
            // The dot grows from idle to activated size over 96 ms; the runnable runs when that
            // finishes.
            startSizeAnimation(mDotSize, mDotSizeActivated, 96L, state, new DispatchRunnable(26, state, this));
        }
    }

    /**
     * Adds the cell under the point, and any cell the straight line from the last cell jumps over.
     */
    private void detectAndAddHit(float x, float y) {
        AppearancePreFragment cell = cellAt(x, y);
        // Already-selected cells are ignored, so crossing a dot again does not repeat it.
        if (cell == null || selected[cell.row][cell.column]) {
            return;
        }
        if (!pattern.isEmpty()) {
            AppearancePreFragment last = pattern.get(pattern.size() - 1);
            int dRow = cell.row - last.row;
            int dColumn = cell.column - last.column;
            // A jump over a middle cell has no step of exactly 1 on either axis. (0,0) to (0,2)
            // gives steps 0 and 2, so the middle is (0,1); (0,0) to (2,2) gives (1,1). A move like
            // (0,0) to (2,1) adds nothing extra.
            if (Math.abs(dRow) != 1 && Math.abs(dColumn) != 1) {
                int row = last.row + Integer.signum(dRow) * (Math.abs(dRow) == 2 ? 1 : 0);
                int column = last.column + Integer.signum(dColumn) * (Math.abs(dColumn) == 2 ? 1 : 0);
                if (!selected[row][column]) {
                    // The middle cell goes in before the target, so the order follows the finger.
                    addCell(AppearancePreFragment.of(row, column));
                }
            }
        }
        addCell(cell);
        if (hapticFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch always starts a fresh pattern in correct mode.
                clearPattern();
                patternInProgress = true;
                displayMode = MODE_CORRECT;
                if (patternListener != null) {
                    patternListener.onPatternStart();
                }
                detectAndAddHit(event.getX(), event.getY());
                touchX = event.getX();
                touchY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Points batched between frames are replayed in order, so a fast swipe still hits
                // every dot it crosses.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    detectAndAddHit(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                detectAndAddHit(event.getX(), event.getY());
                touchX = event.getX();
                touchY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                patternInProgress = false;
                touchX = -1;
                touchY = -1;
                // The pattern stays on screen. The listener gets a copy, so later clearing of this
                // view's list does not change what it received.
                if (!pattern.isEmpty() && patternListener != null) {
                    patternListener.onPatternDetected(new ArrayList<>(pattern));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                patternInProgress = false;
                // A cancelled touch throws the pattern away and only reports that it was cleared.
                clearPattern();
                if (patternListener != null) {
                    patternListener.onPatternCleared();
                }
                return true;
            // Any other action value is not handled and returns false.
            default:
                return false;
        }
    }

    /**
     * Animates a dot's radius from one size to another; endRunnable (may be null) runs after.
     */
    public void startSizeAnimation(float from, float to, long duration, DotState state, Runnable endRunnable) {
        // Sizes are diameters and the animated value is a radius, hence the halving.
        ValueAnimator animator = ValueAnimator.ofFloat(from / 2, to / 2);
        animator.addUpdateListener(animation -> {
            state.radius = (Float) animation.getAnimatedValue();
            invalidate();
        });
        if (endRunnable != null) {
            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    endRunnable.run();
                }
            });
        }
        animator.setDuration(duration);
        // Kept so that release can cancel it.
        state.animator = animator;
        animator.start();
    }

    public void clearPattern() {
        pattern.clear();
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                selected[row][column] = false;
                dotStates[row][column].radius = mDotSize / 2;
            }
        }
        displayMode = MODE_CORRECT;
        invalidate();
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
        invalidate();
    }

    /**
     * Shows the given cells in the given display mode.
     */
    public void setPattern(int mode, List<AppearancePreFragment> cells) {
        // Unlike touch input, no dot grows and no listener is called; the cells show at idle size.
        clearPattern();
        for (AppearancePreFragment cell : cells) {
            selected[cell.row][cell.column] = true;
            pattern.add(cell);
        }
        setDisplayMode(mode);
    }

    /**
     * Stops the running dot animations and drops the listener.
     */
    public void release() {
        for (DotState[] row : dotStates) {
            for (DotState state : row) {
                if (state.animator != null) {
                    state.animator.cancel();
                    state.animator = null;
                }
            }
        }
        patternListener = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = displayMode == MODE_WRONG ? Color.RED : 0xFF354AD9;
        // In stealth mode the path and the lit dots appear only for a wrong pattern.
        boolean showPath = !inStealthMode || displayMode == MODE_WRONG;
        if (showPath && !pattern.isEmpty()) {
            path.rewind();
            for (int i = 0; i < pattern.size(); i++) {
                AppearancePreFragment cell = pattern.get(i);
                if (i == 0) {
                    path.moveTo(centerX(cell.column), centerY(cell.row));
                } else {
                    path.lineTo(centerX(cell.column), centerY(cell.row));
                }
            }
            if (patternInProgress && touchX >= 0) {
                path.lineTo(touchX, touchY);
            }
            pathPaint.setColor(color);
            // setColor also replaces the alpha, so the half-transparent alpha must be set after
            // it.
            pathPaint.setAlpha(128);
            canvas.drawPath(path, pathPaint);
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean on = selected[row][column] && showPath;
                dotPaint.setColor(on ? color : Color.GRAY);
                canvas.drawCircle(centerX(column), centerY(row), dotStates[row][column].radius, dotPaint);
            }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        StringBuilder cells = new StringBuilder();
        for (AppearancePreFragment cell : pattern) {
            // Cells are stored as digits 1 to 9, row by row: (1,2) becomes 6.
            cells.append(cell.row * 3 + cell.column + 1);
        }
        state.pattern = cells.toString();
        state.displayMode = displayMode;
        state.inputEnabled = inputEnabled;
        state.inStealthMode = inStealthMode;
        state.hapticFeedbackEnabled = hapticFeedbackEnabled;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcelable) {
        // The cast expects the state this view saved.
        SavedState state = (SavedState) parcelable;
        super.onRestoreInstanceState(state.getSuperState());
        ArrayList<AppearancePreFragment> cells = new ArrayList<>();
        for (char c : state.pattern.toCharArray()) {
            // Reverses the encoding: '6' gives index 5, which is row 1, column 2.
            int index = c - '1';
            cells.add(AppearancePreFragment.of(index / 3, index % 3));
        }
        // setPattern also sets the mode; the flags are restored after it.
        setPattern(state.displayMode, cells);
        inputEnabled = state.inputEnabled;
        inStealthMode = state.inStealthMode;
        hapticFeedbackEnabled = state.hapticFeedbackEnabled;
    }

    /**
     * The drawn pattern (as patternToString writes it) and the view's flags.
     */
    public static class SavedState extends BaseSavedState {
        /**
         * Empty by default, so a restore with no cells yields an empty pattern.
         */
        public String pattern = "";
        public int displayMode = MODE_CORRECT;
        public boolean inputEnabled;
        public boolean inStealthMode;
        public boolean hapticFeedbackEnabled;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Fields must be read in the order writeToParcel writes them.
         */
        public SavedState(Parcel in) {
            super(in);
            pattern = in.readString();
            displayMode = in.readInt();
            inputEnabled = in.readInt() != 0;
            inStealthMode = in.readInt() != 0;
            hapticFeedbackEnabled = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(pattern);
            dest.writeInt(displayMode);
            dest.writeInt(inputEnabled ? 1 : 0);
            dest.writeInt(inStealthMode ? 1 : 0);
            dest.writeInt(hapticFeedbackEnabled ? 1 : 0);
        }

        /**
         * Parcelable needs this static CREATOR to rebuild the state from a Parcel.
         */
        public static final Creator<SavedState> CREATOR = new SavedStateCreator();
    }
}
