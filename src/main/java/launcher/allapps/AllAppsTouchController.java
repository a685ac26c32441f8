/*
 * Turns a vertical swipe into progress on the all-apps transition controller. onTouchEvent records
 * the down point and filters velocity through updateVelocity. Once the vertical move reaches
 * touchSlop, is at least the horizontal move and matches an allowed direction bit, it calls
 * setState(2), which through startDrag cancels any running animatorSet and marks the controller as
 * dragging. In state 2 each move becomes a clamped progress value. On up or cancel, setState(3)
 * shows the workspace or all apps, chosen by fling velocity or, for a slow release, by position.
 * The controller, touchSlop and directions must be set before events arrive.
 */
package launcher.allapps;

import android.animation.AnimatorSet;
import android.view.MotionEvent;
import android.view.View;

import com.welrovan.AnimatorHelper;
import com.welrovan.AppsCustomizePagedView;
import com.welrovan.AppsCustomizeTabHost;
import com.welrovan.Launcher;
import com.welrovan.PageIndicator;
import com.t.launcher.allapps.AllAppsTransitionController;

public final class AllAppsTouchController
{
    public float deltaX;
    public float deltaY;
    public float downX;
    public float downY;
    /**
     * deltaY from the previous event; a move with the same deltaY skips the controller update.
     */
    public float lastDeltaY;
    public long lastEventTime;
    public float lastY;
    public boolean canFling;
    public AllAppsTransitionController controller;
    /**
     * Subtracted from deltaY so progress starts from where the drag began rather than from the
     * down point; see setState.
     */
    public float startOffset;
    public float touchSlop;
    /**
     * Bit 2 allows downward drags (deltaY > 0) and bit 1 allows upward drags (deltaY < 0).
     */
    public int directions;
    public int state;
    /**
     * Filtered speed in pixels per millisecond, because event times are in milliseconds.
     */
    public float velocity;

    public AllAppsTouchController()
    {
    }

    /**
     * Blends the new sample dy/elapsed into velocity with a weight that grows with elapsed time.
     * For example, elapsed 16 ms gives weight 16/(15.915494+16) ≈ 0.50, so the new sample counts
     * about half. When velocity is below 0.001 in magnitude, the sample replaces it outright; the
     * reset to 0 on ACTION_DOWN relies on this. An elapsed time of 0 or less gives a sample of 0.
     */
    public final float updateVelocity(long eventTime, float dy)
    {
        long previousTime = lastEventTime;
        lastEventTime = eventTime;
        float elapsed = (float)(eventTime - previousTime);
        float sample = 0.0F;
        if(elapsed > 0.0F)
            sample = dy / elapsed;
        if(Math.abs(velocity) < 0.001F)
        {
            velocity = sample;
        } else
        {
            // low-pass filter weighted by the time since the previous event
            float weight = elapsed / (15.915494F + elapsed);
            velocity = weight * sample + (1.0F - weight) * velocity;
        }
        return velocity;
    }

    /**
     * Both the live drag (2) and the release phase (3) count as dragging.
     */
    public final boolean isDragging()
    {
        return state == 2 || state == 3;
    }

    public final void onTouchEvent(MotionEvent motionevent)
    {
        int action = motionevent.getAction();
        switch(action)
        {
        case MotionEvent.ACTION_DOWN:
            downX = motionevent.getX();
            downY = motionevent.getY();
            lastDeltaY = 0.0F;
            deltaY = 0.0F;
            velocity = 0.0F;
            // A touch that lands while a release is settling resumes the drag when canFling is
            // set, and setState then uses a startOffset of 0.
            if(state == 3 && canFling)
                setState(2);
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if(state == 2)
                setState(3);
            break;

        case MotionEvent.ACTION_MOVE:
            deltaX = motionevent.getX() - downX;
            deltaY = motionevent.getY() - downY;
            float f = motionevent.getY() - lastY;
            updateVelocity(motionevent.getEventTime(), f);
            // Enters state 2 only when |deltaY| ≥ touchSlop and |deltaY| ≥ max(|deltaX|, 1). For
            // example, with slop 10, deltaX 5 and deltaY 12, the drag starts; with deltaX 15 it
            // does not.
            if(state != 2 && !(Math.abs(deltaY) < touchSlop))
            {
                float absDeltaY = Math.abs(deltaY);
                if(!(Math.max(Math.abs(deltaX), 1.0F) > absDeltaY))
                {
                    int allowed = directions;
                    if((allowed & 2) > 0 && deltaY > 0.0F || (allowed & 1) > 0 && deltaY < 0.0F)
                        setState(2);
                }
            }
            if(state == 2)
            {
                f = deltaY;
                if(f - lastDeltaY != 0.0F)
                {
                    AllAppsTransitionController alltransitionscontroller = controller;
                    float displacement = f - startOffset;
                    float currentVelocity = velocity;
                    if(alltransitionscontroller.appsTabHost != null)
                    {
                        alltransitionscontroller.velocity = currentVelocity;
                        // Progress is (pendingOffset + displacement) clamped to [0, maxDistance],
                        // divided by maxDistance. For example, pendingOffset 200, deltaY 60 and
                        // startOffset 10 give 250, which is 0.25 of a maxDistance of 1000.
                        float shift = Math.min(Math.max(0.0F, alltransitionscontroller.pendingOffset + displacement), alltransitionscontroller.maxDistance);
                        PageIndicator pageindicator = alltransitionscontroller.launcher.workspace.pageIndicator;
                        if(pageindicator != null)
                            pageindicator.refresh();
                        alltransitionscontroller.setProgress(shift / alltransitionscontroller.maxDistance);
                    }
                }
            }
            break;

        default:
            break;
        }
        // Updated after every event, including DOWN, so the first MOVE measures dy from the down
        // point.
        lastDeltaY = deltaY;
        lastY = motionevent.getY();
    }

    /**
     * Cancels any running animatorSet before creating a new one, so two transitions never drive
     * the view at once. pendingOffset captures the current translationY as the base for the
     * displacements that follow. When progress is exactly 1.0 and the paged view is not in
     * pageMode 1, it switches to mode 1 and goes to page 0, because inside that branch mode is
     * never 1.
     */
    public final void startDrag()
    {
        AllAppsTransitionController alltransitionscontroller = controller;
        CaretAnimator caretanimator = alltransitionscontroller.caretController;
        int i = 0;
        caretanimator.expanded = false;
        AnimatorSet animatorset = alltransitionscontroller.animatorSet;
        if(animatorset != null)
        {
            animatorset.cancel();
            alltransitionscontroller.animatorSet = null;
        }
        alltransitionscontroller.animatorSet = AnimatorHelper.createAnimatorSet();
        alltransitionscontroller.pendingOffset = alltransitionscontroller.appsTabHost.getTranslationY();
        if(alltransitionscontroller.progress == 1.0F)
        {
            AppsCustomizePagedView pagedview = alltransitionscontroller.appsTabHost.pagedView;
            int mode = pagedview.pageMode;
            if(mode != 1)
            {
                int current = pagedview.currentPage;
                int page = mode == 1 ? current : i;
                pagedview.pageMode = 1;
                pagedview.setCurrentPage(page, true);
            }
        }
        alltransitionscontroller.setDragging(true);
    }

    public final void setState(int newState)
    {
        if(newState == 2)
        {
            int oldState = state;
            // startOffset is 0 when resuming from 3 with canFling. Otherwise it takes the sign of
            // the drag: +touchSlop when moving down, and -touchSlop when moving up or when deltaY
            // is 0.
            if(oldState == 3 && canFling)
                startOffset = 0.0F;
            else if(deltaY > 0.0F)
                startOffset = touchSlop;
            else
                startOffset = -touchSlop;
            // startDrag runs only when coming from state 1 or 3, so re-entering state 2 does not
            // recreate the animator set.
            if(oldState == 1 || oldState == 3)
                startDrag();
        }
        if(newState == 3)
        {
            AllAppsTransitionController alltransitionscontroller = controller;
            float currentVelocity = velocity;
            // A release counts as a fling above 1 pixel per millisecond. Negative velocity (finger
            // moving up) shows the workspace, and positive velocity shows all apps.
            boolean fling = Math.abs(currentVelocity) > 1.0F;
            View tabHost = alltransitionscontroller.appsTabHost;
            if(tabHost != null)
            {
                Launcher launcher = alltransitionscontroller.launcher;
                if(fling)
                {
                    if(currentVelocity < 0.0F)
                    {
                        // updateDuration receives the remaining distance: translationY when
                        // heading to 0, or maxDistance − translationY when heading to all apps.
                        alltransitionscontroller.updateDuration(currentVelocity, tabHost.getTranslationY());
                        launcher.showWorkspace(true, false);
                    } else
                    {
                        alltransitionscontroller.updateDuration(currentVelocity, Math.abs(alltransitionscontroller.maxDistance - tabHost.getTranslationY()));
                        launcher.showAllApps(null, true);
                    }
                } else
                {
                    float translationY = tabHost.getTranslationY();
                    float maxDistance = alltransitionscontroller.maxDistance;
                    // A slow release at or below half of maxDistance returns to the workspace. For
                    // example, with maxDistance 1000, a translationY of 500 shows the workspace
                    // and 501 shows all apps. Only this path clears
                    // AppsCustomizeTabHost.allAppsVisible.
                    if(!(translationY > maxDistance / 2.0F))
                    {
                        alltransitionscontroller.updateDuration(currentVelocity, Math.abs(alltransitionscontroller.appsTabHost.getTranslationY()));
                        AppsCustomizeTabHost.allAppsVisible = false;
                        launcher.showWorkspace(true, false);
                    } else
                    {
                        alltransitionscontroller.updateDuration(currentVelocity, Math.abs(maxDistance - alltransitionscontroller.appsTabHost.getTranslationY()));
                        launcher.showAllApps(null, true);
                    }
                }
            }
        }
        // Assigned last so that the branches above still see the previous state.
        state = newState;
    }
}
