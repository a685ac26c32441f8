/*
 * Dispatches touches by kind to one of several unrelated targets, each casting target to its own
 * type. The kinds manage an activity's auto-scroll, forward touches to another view, enable every
 * settings entry, close a sidebar, feed a gesture detector, sync pressed states and step a looping
 * picker. Kinds 5 and 6 always consume the event, kind 2 returns its detector's result and kind 3
 * consumes only a handled down; the others return false.
 */
package com.welrovan;

import android.content.Intent;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.collection.widgetbox.view.LoopPickerView;
import com.example.feedback_client.MainActivity;
import com.t.prime.PrimeActivity;
import com.t.sidebar.ui.HorizontalListView;
import app.settings.model.ConfigEntry;
import app.widget4.SidebarWindow;

public final class TouchDelegateListener implements View.OnTouchListener {
  public final int kind;
  public final Object target;

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    switch (kind) {
      // Down or move removes the pending auto-scroll task when pagerView exists; up or cancel
      // schedules it again.
      default: // PrimeActivity
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
          case MotionEvent.ACTION_MOVE:
            PrimeActivity primeActivity = (PrimeActivity) target;
            primeActivity.autoScrolling = true;
            if (primeActivity.pagerView != null) {
              primeActivity.handler.removeCallbacks(primeActivity.autoScrollTask);
              primeActivity.autoScrolling = false;
            }
            break;

          case MotionEvent.ACTION_UP:
          case MotionEvent.ACTION_CANCEL:
            primeActivity = (PrimeActivity) target;
            primeActivity.autoScrolling = false;
            primeActivity.scheduleAutoScroll();
            break;
        }
        break;
      // v handles the event at its original coordinates first, because setLocation then changes
      // that same event; for example, a 200 by 100 target receives it at (100, 50).
      case 5 : // forwards the event to the center of the target view
        v.onTouchEvent(event);
        event.setLocation(((View) target).getWidth() / 2, ((View) target).getHeight() / 2);
        ((View) target).onTouchEvent(event);
        return true;
      // Runs on every action, enabling every entry each time, then refreshes the adapter once.
      case 4 :
        MainActivity activity = (MainActivity) target;
        for (int i = 0;i<activity.items.size(); i++){
          ConfigEntry config = (ConfigEntry) activity.items.get(i);
          config.enabled = true;
        }
        activity.adapter.notifyDataSetChanged();
        break;
      case 3:
        // Only a down event is consumed, and only while the sidebar is shown: a tap outside the
        // panel (the panel consumes its own touches) closes it through SwitchService's receiver.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          SidebarWindow w = (SidebarWindow)target;
          if (w.shown) {
            w.context.sendBroadcast(new Intent("com.t.launcher.toucher.ACTION_TOGGLE_OVERLAY").setPackage("com.t.launcher.cool"));
            return true;
          }
        }
        break;
      // Consumes only what the detector reports as handled.
      case 2:
        return ((HorizontalListView) target).gestureDetector.onTouchEvent(event);
      // Refreshes the drawable state only when the view's pressed state differs from the stored
      // flag, so repeated moves cost nothing.
      case 1:
        HolographicLinearLayout layout = (HolographicLinearLayout) target;
        if (layout.isPressed() != layout.pressed) {
          layout.pressed = layout.isPressed();
          layout.refreshDrawableState();
        }
        break;
      case 0:
        HolographicImageView imageView = (HolographicImageView) target;
        if (imageView.isPressed() != imageView.pressed) {
          imageView.pressed = imageView.isPressed();
          imageView.refreshDrawableState();
        }
        break;
      // Example: a font height of 40 plus an mItemHeight of 20 gives a row of 60. A move of 95
      // rounds to 2 rows, lowering selectedIndex by 2, so index 1 of 10 items wraps to 9. Dragging
      // down lowers the index. Each move is rounded on its own because prevY is reset every time,
      // so a move under half a row steps nothing.
      case 6 :{
        final int action = event.getAction();
        switch (action){
          case MotionEvent.ACTION_DOWN:{   //还没有进行移动的状态
            ((LoopPickerView) target).prevY = event.getY();
            break;
          }
          case MotionEvent.ACTION_MOVE:{     //移动状态
                float currentY = event.getY();
                float deltaY = currentY - ((LoopPickerView) target).prevY;//计算移动的距离
                ((LoopPickerView) target).prevY = event.getY();//保存上次移动的位置
                Paint.FontMetricsInt fontMetricsInt = ((LoopPickerView) target).textPaint.getFontMetricsInt();//计算高度和距离
                int dy = fontMetricsInt.bottom - fontMetricsInt.top + ((LoopPickerView) target).mItemHeight;
                ((LoopPickerView) target).getHeight();
                int sy = Math.round(deltaY / dy) * dy;//计算移动几行
                int mSteps = ((LoopPickerView) target).selectedIndex - sy / dy;//计算移动后焦点位置的索引
                if (mSteps < 0) {   //保证不会移走出数据
                    mSteps += ((LoopPickerView) target).items.size();
                } else if (mSteps >= ((LoopPickerView) target).items.size()) {
                    mSteps -= ((LoopPickerView) target).items.size();
                }
                ((LoopPickerView) target).selectedIndex = mSteps;
                ((LoopPickerView) target).invalidate();
                break;
            }
        }
        // Returns true on down too, so the picker goes on receiving the rest of the gesture.
        return true;
      }
    }
    return false;
  }

  /**
   * Takes the target first and the kind second.
   */
  public TouchDelegateListener(Object object, int kind) {
    this.kind = kind;
    this.target = object;
  }
}
