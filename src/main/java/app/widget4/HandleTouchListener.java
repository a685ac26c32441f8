/*
 * Touch listener for the sidebar handle, with kind choosing one of two roles. Any kind other than
 * 0 handles ACTION_DOWN, either waking a handle that auto-hide switched or recording where the
 * gesture starts. Kind 0 follows the gesture: before a drag, a sideways swipe opens the overlay;
 * during a drag, the finger's Y picks a zone whose scroll view is faded in and its X picks a
 * column; lifting or cancelling rebuilds the handle window. The two roles share state only through
 * SideHandle fields.
 */
package app.widget4;

import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import app.dispatch2.DispatchRunnable;
import app.dispatch2.TaskDispatcher;
import app.sidebar.SidebarSettings;

import com.welrovan.DelayedReceiverTask;

public final class HandleTouchListener implements View.OnTouchListener {
    public final int kind;
    public final SideHandle owner;

    public HandleTouchListener(SideHandle owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 0: {
                SideHandle side = owner;
                // visible is cleared when the sidebar opens, so the handle then ignores the
                // gesture.
                if (!side.visible) {
                    return false;
                }
                int action = event.getAction();
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                switch (action) {
                    // Any pending collapse is dropped; the window is only rebuilt when a drag had
                    // started.
                    case MotionEvent.ACTION_UP:
                        side.handler.removeCallbacks(side.collapseRunnable);
                        if (side.moved) {
                            SideHandle.reattach(side);
                        }
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        if (!side.moved) {
                            float dy = Math.abs(side.touchOrigin[1] - rawY);
                            float dx = Math.abs(side.touchOrigin[0] - rawX);
                            // A horizontal move of more than 50 px from the down point, before the
                            // drag starts, opens the sidebar; the handle ignores further touches.
                            if (dx > 50) {
                                side.visible = false;
                                side.handler.removeCallbacks(side.collapseRunnable);
                                side.context.sendBroadcast(new Intent("com.t.launcher.toucher.ACTION_SHOW_OVERLAY").setPackage("com.t.launcher.cool"));
                            }
                        } else {
                            int touchY = (int) rawY;
                            SidebarSettings settings = side.settings;
                            // Tracking is limited to a rectangle inset 10 or 20 px from the screen
                            // edges, except on the handle's own side. On a 1080 x 1920 screen it
                            // is (0, 10, 1060, 1900) for location 1 and (10, 10, 1080, 1900)
                            // otherwise.
                            int loc = settings.dragHandleLocation;
                            int leftInset = loc == 1 ? 0 : 10;
                            int topInset = 10;
                            int rightInset = loc == 1
                                    ? settings.getScreenWidth() - 20
                                    : settings.getScreenWidth();
                            int bottomInset = settings.getScreenHeight() - 20;
                            Rect sampleRect = new Rect(leftInset, topInset, rightInset, bottomInset);
                            if (sampleRect.contains((int) rawX, touchY)) {
                                settings = side.settings;
                                if (settings.dragHandleLocation == 0) {
                                    settings.getScreenWidth();
                                }
                                // Determine zone from Y
                                int[] bounds = side.zoneBounds;
                                // The nested tests reduce to three cases: Y below zoneBounds[1]
                                // gives -2, Y from zoneBounds[1] up to zoneBounds[2] gives 1, and
                                // Y from zoneBounds[2] on gives 2. With bounds {100, 200, 300,
                                // 400}, Y values 150, 250 and 350 give -2, 1 and 2.
                                int zone = 1;
                                if (touchY >= bounds[0]) {
                                    if (touchY >= bounds[1]) {
                                        if (touchY < bounds[1] || touchY >= bounds[2]) {
                                            if (touchY >= bounds[2] && touchY < bounds[3] || touchY >= bounds[3]) {
                                                zone = 2;
                                            } else {
                                                zone = -2;
                                            }
                                        }
                                    } else {
                                        zone = -2;
                                    }
                                } else {
                                    zone = -2;
                                }
                                int oldZone = side.zone;
                                // Only a zone change swaps the shown scroll view. The old one, if
                                // its zone maps to one, fades out over 200 ms. The new one is made
                                // visible starting at scale 0 when it replaces a tab, or at alpha
                                // 0 otherwise, and its reveal is left to a posted TaskDispatcher.
                                // touchStart's X is reset so column tracking restarts here.
                                if (zone != oldZone) {
                                    side.zone = zone;
                                    side.touchZone = SideHandle.zoneOf(side, (int) rawX);
                                    int oldIdx = SideHandle.scrollIndex(oldZone);
                                    HorizontalScrollView oldTab = oldIdx != -1 ? side.scrollViews[oldIdx] : null;
                                    if (oldTab != null) {
                                        oldTab.animate().alpha(0.0f).setDuration(200)
                                                .withEndAction(new DelayedReceiverTask(oldTab, 26));
                                    }
                                    HorizontalScrollView newTab = side.scrollViews[SideHandle.scrollIndex(side.zone)];
                                    newTab.setVisibility(View.VISIBLE);
                                    if (oldTab != null) {
                                        newTab.setScaleY(0);
                                    } else {
                                        newTab.setAlpha(0);
                                    }
                                    side.handler.post(new TaskDispatcher(side, newTab, 7, oldTab));
                                    side.touchStart[0] = rawX;
                                }
                                // The column is re-read only after the finger has moved slop
                                // pixels from touchStart. The first column is adopted directly,
                                // and a later change also resets touchStart. zoneOf divides X by
                                // handleSizeSmall, so with size 60 and location 1, X 130 is column
                                // 2.
                                float dx = Math.abs(side.touchStart[0] - rawX);
                                float slop = side.slop;
                                if (!(dx < slop)) {
                                    int curTouchZone = side.touchZone;
                                    int newTouchZone = SideHandle.zoneOf(side, (int) rawX);
                                    if (curTouchZone == -1) {
                                        side.touchZone = newTouchZone;
                                    } else if (side.touchZone != newTouchZone) {
                                        side.touchZone = newTouchZone;
                                        side.touchStart[0] = rawX;
                                    }
                                }
                            } else {
                                // Leaving the rectangle hides the current tab, with a 200 ms fade
                                // when scrollIndex finds its view or by hiding all three scroll
                                // views otherwise. zone is then set to -2, so this runs once per
                                // exit; zones -2 and 2 are skipped.
                                int currentZone = side.zone;
                                if (!(currentZone == -2 || currentZone == 2)) {
                                    int oldIdx = SideHandle.scrollIndex(currentZone);
                                    HorizontalScrollView oldTab = oldIdx != -1 ? side.scrollViews[oldIdx] : null;
                                    if (oldTab != null) {
                                        oldTab.animate().alpha(0.0f).setDuration(200)
                                                .withEndAction(new DispatchRunnable(side, oldTab, false, 29));
                                    } else {
                                        side.scrollViews[0].setVisibility(View.GONE);
                                        side.scrollViews[1].setVisibility(View.GONE);
                                        side.scrollViews[2].setVisibility(View.GONE);
                                    }
                                    side.zone = -2;
                                }
                            }
                        }
                        return false;
                    // Unlike ACTION_UP, a cancel rebuilds the handle window even when no drag had
                    // started.
                    case MotionEvent.ACTION_CANCEL:
                        side.handler.removeCallbacks(side.collapseRunnable);
                        SideHandle.reattach(side);
                        return false;
                    default:
                        return false;
                }
            }
            default: {
                boolean consumed = false;
                int action = event.getAction();
                SideHandle side = owner;
                // Only an ACTION_DOWN on a visible handle matters. If auto-hide has switched the
                // handle to its alternate image, the touch brings back the full image, schedules
                // hideRunnable 3 s later and is consumed. Otherwise moved is cleared and the down
                // point is stored in both touchStart and touchOrigin.
                if (side.visible && action == MotionEvent.ACTION_DOWN) {
                    if (side.hidePending && side.settings.autoHideHandle) {
                        side.updateDrawable(true);
                        side.handler.postDelayed(side.hideRunnable, 3000L);
                        consumed = true;
                    } else {
                        side.moved = false;
                        side.touchStart[0] = event.getRawX();
                        side.touchStart[1] = event.getRawY();
                        side.touchOrigin[0] = event.getRawX();
                        side.touchOrigin[1] = event.getRawY();
                    }
                }
                return consumed;
            }
        }
    }
}
