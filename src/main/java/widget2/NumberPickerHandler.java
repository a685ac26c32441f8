/*
 * Handles messages for a NumberPickerView in one of two modes, chosen by the constructor used. The
 * handler given a looper (mode 0) settles scrolling. Message 1 polls the scroller every 32 ms
 * while it runs. Once it stops, any leftover offset is snapped to the nearest item, and message 2
 * is sent with the previous and new index so the value change is dispatched. The handler on the
 * current thread's looper (mode 1) treats message 2 the same way and handles message 3 by
 * requesting layout.
 */
package widget2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.collection.widgetbox.view.NumberPickerView;

public final class NumberPickerHandler extends Handler {
    public final int mode;

    public final NumberPickerView picker;

    public NumberPickerHandler(NumberPickerView view) {
        super();
        mode = 1;

        picker = view;
    }

    public NumberPickerHandler(NumberPickerView view, Looper looper) {
        super(looper);
        mode = 0;

        picker = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (mode) {
            case 0: {
                int msgId = msg.what;
                NumberPickerView view = picker;
                // Messages other than 1 and 2 are ignored.
                if (msgId != 1) {
                    if (msgId == 2) {
                        NumberPickerView.dispatchValueChange(view, msg.arg1, msg.arg2, msg.obj);
                    }
                } else {
                    int duration = 0;
                    Handler handler;
                    long delay;
                    Message message;
                    if (!view.scroller.isFinished()) {
                        // Still scrolling: check again shortly.
                        if (view.scrollState == 0) {
                            view.updateScrollState(1);
                        }
                        handler = view.workerHandler;
                        // Re-polls through workerHandler with the same obj, so the loop continues
                        // until the scroller finishes.
                        message = NumberPickerView.createMessage(1, 0, 0, msg.obj);
                        delay = 32L;
                    } else {
                        int newIndex;
                        if (view.scrollOffset != 0) {
                            // Snap to the nearest item.
                            if (view.scrollState == 0) {
                                view.updateScrollState(1);
                            }
                            int offset = view.scrollOffset;
                            int itemHeight = view.itemHeight;
                            int targetScrollY;
                            // An offset past half an item snaps forward to the next item; smaller
                            // offsets snap back. Example: itemHeight 100 and offset -70 give -70 <
                            // -50, so distance is 30, duration is 90 and the scroll lasts 270 ms,
                            // and the target is currentScrollY + 30.
                            if (offset < -itemHeight / 2) {
                                int distance = itemHeight + offset;
                                duration = (int) (distance * 300.0F / itemHeight);
                                view.scroller.startScroll(0, view.currentScrollY, 0, distance, duration * 3);
                                targetScrollY = view.currentScrollY + view.itemHeight + view.scrollOffset;
                            } else {
                                // Example: offset -30 with itemHeight 100 gives a duration of 90,
                                // and the view scrolls by -30 over 270 ms.
                                duration = (int) (-offset * 300.0F / itemHeight);
                                view.scroller.startScroll(0, view.currentScrollY, 0, offset, duration * 3);
                                targetScrollY = view.currentScrollY + view.scrollOffset;
                            }
                            // The index is taken from where the snap will end, not from the
                            // current position.
                            newIndex = view.indexForScrollY(targetScrollY);
                            view.postInvalidate();
                        } else {
                            view.updateScrollState(0);
                            // No offset is left, so the state goes back to 0 and the current
                            // position gives the index.
                            newIndex = view.indexForScrollY(view.currentScrollY);
                        }
                        // arg1 carries the old index and arg2 the new one; dispatchValueChange
                        // reads them in that order.
                        message = NumberPickerView.createMessage(2, view.previousIndex, newIndex, msg.obj);
                        // Sent to uiHandler when notifyOnUiThread is set, otherwise back to
                        // workerHandler, which also handles message 2 in mode 0.
                        handler = view.notifyOnUiThread ? view.uiHandler : view.workerHandler;
                        // Twice the snap duration, for example 180 ms for 90. It is 0 when no snap
                        // was needed.
                        delay = duration * 2;
                    }
                    handler.sendMessageDelayed(message, delay);
                }
                return;
            }
            default: {
                super.handleMessage(msg);
                int msgId = msg.what;
                NumberPickerView view = picker;
                if (msgId != 2) {
                    if (msgId == 3) {
                        // Message 3 asks for a new layout pass, and message 2 dispatches a value
                        // change just as mode 0 does.
                        view.requestLayout();
                    }
                } else {
                    NumberPickerView.dispatchValueChange(view, msg.arg1, msg.arg2, msg.obj);
                }
                return;
            }
        }
    }
}
