/*
 * Handler.Callback with three behaviours selected by mode. In mode 2 each step posts the next
 * message to the service's own handler with a delay, so one message sent from outside keeps an
 * animation running. In mode 1 the shared state is static in EffectUtils: the reflected finisher
 * collection, and the PT_ME flag that allows the reflection at all. Mode 1 then ignores the
 * wrapped callback's result and returns false, while mode 0 returns true.
 */
package app.widget;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import com.collection.dalnorio.widgets.FloatingWindowService;

import app.jalraro.util.EffectUtils;
import app.task.FinisherTask;
import app.task.TaskExecutor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * mode 0 refreshes a RollPhotoView's adapter. Mode 1 drains the QueuedWork finishers and then
 * forwards the message to target. Mode 2 animates the FloatingWindowService decorations.
 */
public final class MessageHandler implements Handler.Callback {

    /**
     * Not final, unlike mode. In mode 1 it is the wrapped callback and may be null, in which case
     * nothing is forwarded.
     */
    public Object target;
    public final int mode;

    /**
     * Mode 1 with no target: until target is assigned it only drains the finishers.
     */
    public MessageHandler() {
        this.mode = 1;
    }

    public MessageHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (mode) {
            case 0:
                // The adapter's list is refilled in place with the same photo objects, so it stays
                // the same list instance; notifyDataSetChanged then rebinds every visible row.
                RollPhotoView rollPhotoView = (RollPhotoView) target;
                PhotoAdapter photoAdapter = rollPhotoView.photoSource;
                ArrayList photos = rollPhotoView.photos;
                ArrayList items = photoAdapter.items;
                items.clear();
                items.addAll(photos);
                photoAdapter.notifyDataSetChanged();
                return true;
            case 1:
                int what = message.what;
                // Only these what codes trigger the drain; any other message goes straight to the
                // wrapped callback.
                if (what == 115 || what == 116 || what == 137 || what == 159 || what == 101 || what == 102 || what == 103 || what == 104) {
                    // The reflected collection is cached in EffectUtils.effectCollection, so the
                    // lookup repeats only while that is null. A failure clears PT_ME, which stops
                    // further attempts.
                    if (EffectUtils.effectCollection == null) {
                        if (EffectUtils.PT_ME) {
                            // Look up the pending work finishers of android.app.QueuedWork once
                            try {
                                // The field's name and type differ by API level: from API 26 it is
                                // a LinkedList named sFinishers, and before that a
                                // ConcurrentLinkedQueue named sPendingWorkFinishers. The field is
                                // static, so get ignores its argument.
                                if (Build.VERSION.SDK_INT >= 26) {
                                    Class<?> cls = Class.forName("android.app.QueuedWork");
                                    Field declaredField = cls.getDeclaredField("sFinishers");
                                    declaredField.setAccessible(true);
                                    EffectUtils.effectCollection = (LinkedList) declaredField.get(cls);
                                } else {
                                    Class<?> cls = Class.forName("android.app.QueuedWork");
                                    Field declaredField = cls.getDeclaredField("sPendingWorkFinishers");
                                    declaredField.setAccessible(true);
                                    EffectUtils.effectCollection = (ConcurrentLinkedQueue) declaredField.get(cls);
                                }
                            } catch (Exception e) {
                                EffectUtils.PT_ME = false;
                            }
                        }
                    }
                    Collection collection = EffectUtils.effectCollection;
                    if (collection != null && collection.size() > 0) {
                        try {
                            // The copy is taken before clear, so the finishers removed from the
                            // shared collection are still handed to FinisherTask. An exception
                            // while copying or clearing is only printed, and the message is still
                            // forwarded.
                            ArrayList finishers = new ArrayList(EffectUtils.effectCollection);
                            int size = EffectUtils.effectCollection.size();
                            EffectUtils.effectCollection.clear();
                            if (finishers.size() > 0) {
                                TaskExecutor.execute(new FinisherTask(finishers, 0));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                Handler.Callback callback = (Handler.Callback) this.target;
                // The message is forwarded whatever the drain did. The outer method then returns
                // false, so the Handler goes on to its own handleMessage.
                if (callback == null) break;
                else
                    callback.handleMessage(message);
                break;
            case 2:
                // Each what code drives one decoration: 1 the top one, 2 and 3 the two bottom
                // ones. Any other code returns without posting, which ends the loop.
                int action = message.what;
                FloatingWindowService floatingWindowService = (FloatingWindowService) this.target;
                if (action == 1) {
                    RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) floatingWindowService.topDecoration.getLayoutParams();
                    // shown works as the direction. While true, the top decoration moves right 2
                    // px per tick until x reaches 500 minus its width minus its right margin, then
                    // turns with scaleX 1. While false, it moves left until x reaches its left
                    // margin, then turns mirrored with scaleX -1.
                    if (floatingWindowService.shown) {
                        if (floatingWindowService.topDecoration.getX() >= (500 - (floatingWindowService.topDecoration.getWidth())) - topParams.rightMargin) {
                            floatingWindowService.shown = false;
                            floatingWindowService.topDecoration.setScaleX(1.0f);
                        } else {
                            floatingWindowService.topTranslationX += 2.0f;
                            floatingWindowService.topDecoration.setTranslationX(floatingWindowService.topTranslationX);
                        }
                    } else if (floatingWindowService.topDecoration.getX() <= topParams.leftMargin) {
                        floatingWindowService.shown = true;
                        floatingWindowService.topDecoration.setScaleX(-1.0f);
                    } else {
                        floatingWindowService.topTranslationX -= 2.0f;
                        floatingWindowService.topDecoration.setTranslationX(floatingWindowService.topTranslationX);
                    }
                    Message nextMessage = new Message();
                    nextMessage.what = 1;
                    floatingWindowService.handler.sendMessageDelayed(nextMessage, 100L);
                    return false;
                }
                if (action == 2) {
                    long delay = 100L;
                    RelativeLayout.LayoutParams firstBottomParams = (RelativeLayout.LayoutParams) floatingWindowService.bottomDecoration1.getLayoutParams();
                    // Bottom decoration 1 moves right 4 px per tick. Its translationY grows 4 px
                    // per tick until x passes 250 minus half its width, then shrinks back to 0. At
                    // the right bound it snaps to its start and waits 2000 ms. touchDownX and
                    // touchStartY hold the offsets for both bottom loops.
                    if (floatingWindowService.bottomDecoration1.getX() >= (500 - (floatingWindowService.bottomDecoration1.getWidth())) - firstBottomParams.rightMargin) {
                        floatingWindowService.bottomDecoration1.setTranslationX(0.0f);
                        floatingWindowService.bottomDecoration1.setTranslationY(0.0f);
                        floatingWindowService.touchStartY = 0.0f;
                        floatingWindowService.touchDownX = 0.0f;
                        // Pause longer before starting over
                        delay = 2000L;
                    } else {
                        floatingWindowService.touchDownX += 4.0f;
                        if (floatingWindowService.bottomDecoration1.getX() >= (250.0f - (floatingWindowService.bottomDecoration1.getWidth() / 2.0f))) {
                            float currentY = floatingWindowService.touchStartY;
                            // Clamp at 0: a value below 4, e.g. 2, becomes 0 rather than -2.
                            if (currentY >= 4.0f) {
                                floatingWindowService.touchStartY = currentY - 4.0f;
                            } else {
                                floatingWindowService.touchStartY = 0.0f;
                            }
                        } else {
                            floatingWindowService.touchStartY += 4.0f;
                        }
                        floatingWindowService.bottomDecoration1.setTranslationX(floatingWindowService.touchDownX);
                        floatingWindowService.bottomDecoration1.setTranslationY(floatingWindowService.touchStartY);
                    }
                    Message nextMessage = new Message();
                    nextMessage.what = 2;
                    floatingWindowService.handler.sendMessageDelayed(nextMessage, delay);
                    return false;
                }
                if (action != 3) {
                    return false;
                }
                long delay = 100L;
                RelativeLayout.LayoutParams secondBottomParams = (RelativeLayout.LayoutParams) floatingWindowService.bottomDecoration2.getLayoutParams();
                // Bottom decoration 2 mirrors what 2. It moves left 4 px per tick, and its
                // translationY grows until x drops to 250 minus half its width, then shrinks to 0.
                // At its left margin it resets and waits 2000 ms.
                if (floatingWindowService.bottomDecoration2.getX() <= secondBottomParams.leftMargin) {
                    floatingWindowService.bottomDecoration2.setTranslationX(0.0f);
                    floatingWindowService.bottomDecoration2.setTranslationY(0.0f);
                    floatingWindowService.touchStartY = 0.0f;
                    floatingWindowService.touchDownX = 0.0f;
                    // Pause longer before starting over
                    delay = 2000L;
                } else {
                    floatingWindowService.touchDownX -= 4.0f;
                    if (floatingWindowService.bottomDecoration2.getX() <= (250.0f - (floatingWindowService.bottomDecoration2.getWidth() / 2.0f))) {
                        float currentY = floatingWindowService.touchStartY;
                        if (currentY >= 4.0f) {
                            floatingWindowService.touchStartY = currentY - 4.0f;
                        } else {
                            floatingWindowService.touchStartY = 0.0f;
                        }
                    } else {
                        floatingWindowService.touchStartY += 4.0f;
                    }
                    floatingWindowService.bottomDecoration2.setTranslationX(floatingWindowService.touchDownX);
                    floatingWindowService.bottomDecoration2.setTranslationY(floatingWindowService.touchStartY);
                }
                Message nextMessage = new Message();
                nextMessage.what = 3;
                floatingWindowService.handler.sendMessageDelayed(nextMessage, delay);
                return false;
        }
        return false;
    }
}
