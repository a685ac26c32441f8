/*
 * Detects long presses from touch events, and also serves as a callback that hands decoded bitmaps
 * to a background task. In the touch role, a down event posts a DelayedTask after the long-press
 * timeout. An up event, a cancel event or a move beyond the view plus the touch slop removes that
 * task. A stylus with its secondary button held runs checkLongPress at once. The untyped fields
 * hold different objects depending on the constructor, so the touch methods fit only the first
 * constructor and onBitmapDecoded only the second.
 */
package app.image

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import app.click.BackgroundTask
import app.device.DimensionUtils
import launcher.allapps.DelayedTask
import app.util2.MultiTypeHandler

class LongPressTouchHandler : BitmapCallback {
    /**
     * Holds the View in the touch role and the Context in the bitmap role.
     */
    val view: Any
    /**
     * Holds the long-click listener in the touch role, or the ImageView whose size the background
     * task uses.
     */
    val listener: Any?
    val touchSlop: Int
    /**
     * Holds the posted DelayedTask while a long press is pending and null otherwise; in the bitmap
     * role it holds the ImageSource instead.
     */
    var pendingRunnable: Any? = null

    constructor(view: View, listener: View.OnLongClickListener?) {
        this.view = view
        this.listener = listener
        // The slop comes from ViewConfiguration and is in pixels already scaled for the display
        // density.
        this.touchSlop = ViewConfiguration.get(view.context).scaledTouchSlop
    }

    constructor(
        bitmapLoader: ImageSource,
        context: Context,
        imageView: ImageView,
        touchSlop: Int
    ) {
        this.pendingRunnable = bitmapLoader
        this.view = context
        this.listener = imageView
        this.touchSlop = touchSlop
    }

    /**
     * Hands the decoded bitmap to a background task sized to the image view. The handler passed to
     * it is built from this callback and the resources. A failed decode (null) leaves the image
     * view as it is.
     */
    override fun onBitmapDecoded(bitmap: Bitmap?) {
        if (bitmap == null) return
        // In this role the view field holds the Context passed to the second constructor.
        val resources: Resources = (view as Context).getResources()
        val handler: MultiTypeHandler = MultiTypeHandler(18, this, resources)
        val bitmapLoader: ImageSource = (pendingRunnable as ImageSource)
        val backgroundTask: BackgroundTask =
            BackgroundTask(bitmapLoader, ImageSource.getViewSize(listener as ImageView), bitmap, handler, 4)
        ImageSource.executor.execute(backgroundTask)
    }

    fun handleTouch(event: MotionEvent) {
        val action: Int = event.getAction()
        val slop: Int = touchSlop
        val view: View = (this.view as View)
        // MotionEvent action codes are 0 for down, 1 for up, 2 for move and 3 for cancel; any
        // other action returns with no effect.
        if (action != 0) {
            // An up event ends the gesture, so the pending task is removed before it can fire.
            if (action == 1) {
                val pendingTask: DelayedTask? = pendingRunnable as DelayedTask?
                if ((pendingTask != null)) {
                    view.removeCallbacks(pendingTask)
                    pendingRunnable = null
                    return
                }
                return
            }
            if (action != 2) {
                if (action == 3) {
                    val pendingTask: DelayedTask? = pendingRunnable as DelayedTask?
                    if ((pendingTask != null)) {
                        view.removeCallbacks(pendingTask)
                        pendingRunnable = null
                        return
                    }
                    return
                }
                return
            }
            val x: Float = event.x
            val y: Float = event.y
            // Example: with a slop of 8 and a width of 100, x stays accepted from -8 up to but not
            // including 108.
            val margin: Float = slop.toFloat()
            // Cancel once the touch leaves the view plus the touch slop
            if (!(x >= -margin) || !(y >= -margin) || !(x < (view.width.toFloat() + margin)) || !(y < (view.height.toFloat() + margin))) {
                val pendingTask: DelayedTask? = pendingRunnable as DelayedTask?
                if ((pendingTask != null)) {
                    view.removeCallbacks(pendingTask)
                    pendingRunnable = null
                    return
                }
                return
            }
            // A move inside the bounds goes on only when a task is pending and the stylus
            // secondary button is held; then the long press runs at once instead of waiting for
            // the timeout.
            val pendingTask: DelayedTask? = pendingRunnable as DelayedTask?
            // Tool type 2 is a stylus, button 2 its secondary button
            if ((pendingTask == null) || !DimensionUtils.stylusButtonSupported || event.getToolType(0) != 2 || !event.isButtonPressed(
                    2
                )
            ) {
                return
            }
        } else {
            // Removing any earlier task first keeps a repeated down from leaving two posts queued.
            val pendingTask3: DelayedTask? = pendingRunnable as DelayedTask?
            if ((pendingTask3 != null)) {
                view.removeCallbacks(pendingTask3)
                pendingRunnable = null
            }
            // After the removal above this is always null, so every down event creates a fresh
            // DelayedTask.
            val pendingTask2: DelayedTask? = pendingRunnable as DelayedTask?
            if ((pendingTask2 == null)) {
                pendingRunnable = DelayedTask(this, 10)
            }
            // The timeout is in milliseconds.
            view.postDelayed(
                pendingRunnable as DelayedTask?,
                ViewConfiguration.getLongPressTimeout().toLong()
            )
            // A stylus down with the secondary button held also falls through to checkLongPress at
            // once, while the delayed post stays queued.
            if (!DimensionUtils.stylusButtonSupported || event.getToolType(0) != 2 || !event.isButtonPressed(2)) {
                return
            }
        }
        checkLongPress()
    }

    /**
     * Acts only while the view is attached and its window has focus. A pressed view with no
     * listener does nothing. Otherwise the listener or performLongClick runs, and a handled result
     * clears the pressed state.
     */
    fun checkLongPress() {
        val view: View = (this.view as View)
        if (view.parent != null && view.hasWindowFocus()) {
            val isPressed: Boolean = view.isPressed
            val longClickListener: View.OnLongClickListener? =
                (listener as View.OnLongClickListener?)
            if (isPressed && longClickListener == null) {
                return
            }
            val handled: Boolean =
                if (longClickListener != null) longClickListener.onLongClick(view) else view.performLongClick()
            if (handled) view.isPressed = false
            // Removing the task here stops a long press that was already triggered by the stylus
            // from firing a second time when the timeout ends.
            val pendingTask: DelayedTask? = pendingRunnable as DelayedTask?
            if ((pendingTask != null)) {
                view.removeCallbacks(pendingTask)
                pendingRunnable = null
            }
        }
    }
}
