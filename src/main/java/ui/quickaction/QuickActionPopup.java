/*
 * Shows a popup of shortcut rows anchored to an on-screen rectangle, with a small triangle
 * pointing at that rectangle. The constructor inflates the content and reads the screen size and
 * arrow paddings. addItem then appends one row per shortcut, and show measures the rows, places
 * the window and inserts the arrow, so items must be added before show. A row tap, the back key
 * and a touch released outside the content all go through dismiss, which posts a delayed runnable.
 * A row tap also passes its id to the ShortcutListener.
 */
package ui.quickaction;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.t.launcher.cool.R;
import com.welrovan.widget.ArrowPathShape;

import app.sidebar2.TaskRunnable;

/**
 * 快捷功能弹窗
 */
public final class QuickActionPopup implements View.OnClickListener, View.OnKeyListener, View.OnTouchListener {

  public final ShortcutListener listener;
  public final Context context;
  public final View anchorView;
  public final LayoutInflater inflater;
  /**
   * These are read once from the default display in the constructor, and show clamps the popup to
   * them.
   */
  public final int screenWidth;
  public final int screenHeight;

  public final Rect anchorRect;
  public final Rect hitRect = new Rect();

  public final PopupWindow popupWindow;
  public final ViewGroup contentView;
  public final LinearLayout trackLayout;
  /**
   * These pixel bounds keep the arrow away from the popup's left and right edges in show.
   */
  public int arrowPaddingLeft = 0;
  public int arrowPaddingRight = 0;


  public QuickActionPopup(Context ctx, Rect rect, View view, ShortcutListener listener) {
    this.listener = listener;
    this.anchorRect = rect;
    this.context = ctx;
    this.anchorView = view;
    WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
    screenWidth = wm.getDefaultDisplay().getWidth();
    screenHeight = wm.getDefaultDisplay().getHeight();
    inflater = LayoutInflater.from(ctx);
    contentView = (ViewGroup) inflater.inflate(R.layout.quick_action, null);
    contentView.setOnKeyListener(this);
    contentView.setOnTouchListener(this);
    popupWindow = new PopupWindow(contentView);
    trackLayout = contentView.findViewById(R.id.tracks);
    Resources r = ctx.getResources();
    ViewCompat.setElevation(trackLayout, r.getDimension(R.dimen.deep_shortcuts_spacing));
    arrowPaddingLeft = r.getDimensionPixelOffset(R.dimen.arrow_padding_left);
    arrowPaddingRight = r.getDimensionPixelOffset(R.dimen.arrow_padding_right);
  }

  /**
   * 添加快捷功能项目
   *
   * @param shortcutId  快捷功能ID
   * @param iconId      icon 图标
   * @param actionStrId 标题对应的string id
   */
  public final void addItem(int shortcutId, int iconId, int actionStrId) {
    // The row is inflated against the track only to get its layout params, and is then added with
    // addView. The shortcut id goes into the text view's tag, which onClick reads back. An id of
    // 102 hides that row's divider. An OutOfMemoryError before addView leaves the row out and is
    // only printed.
    ViewGroup track = trackLayout;
    try {
      ViewGroup item = (ViewGroup) inflater.inflate(R.layout.quick_action_item, track, false);
      TextView cbtn = item.findViewById(R.id.deep_shortcut);
      cbtn.setTag(shortcutId);
      cbtn.setFocusable(true);
      Drawable drawable = context.getResources().getDrawable(iconId);
      cbtn.setText(actionStrId);
      cbtn.setOnClickListener(this);
      View divider = item.findViewById(R.id.deep_shortcut_icon);
      divider.setBackgroundDrawable(drawable);
      track.addView(item);
      if (shortcutId == 102) {
        item.findViewById(R.id.deep_shortcut_divide).setVisibility(View.GONE);
      }
    } catch (OutOfMemoryError e) {
      e.printStackTrace();
    }
  }

  /** Schedules the dismissal after 50 ms. */
  public final void dismiss() {
    // When the popup is not showing, nothing is posted, so a late key or touch adds no work.
    if (!popupWindow.isShowing()) {
      return;
    }
    ViewGroup v = contentView;
    Runnable r = new TaskRunnable(this, 10);
    v.postDelayed(r, 50);
  }


  /** Shows the popup next to the anchor rect, with an arrow pointing at it. */
  public final void show() {
    PopupWindow pw = popupWindow;
    // A popup already showing is left as it is.
    if (pw.isShowing()) {
      return;
    }

    ViewGroup view = contentView;
    if (view == null) {
      throw new IllegalStateException("setContentView was not called with a view to display.");
    }

    pw.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    boolean focusable = true;
    pw.setTouchable(true);
    pw.setFocusable(focusable);
    boolean outsideTouchable = true;
    pw.setOutsideTouchable(outsideTouchable);
    view.setLayoutParams(
        new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    // UNSPECIFIED specs let the content take its natural size, which the positioning below relies
    // on.
    view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    view.setFocusableInTouchMode(true);
    view.setFocusable(focusable);
    view.requestFocus();
    int height = contentView.getMeasuredHeight();
    int width = view.getMeasuredWidth();
    //箭头位置
    int arrowPos = 0;
    Rect anchorRect = this.anchorRect;
    int centerX = anchorRect.centerX();
    // The popup is centred on the anchor and then clamped to the screen. For example, with
    // screenWidth 1080, width 400 and centerX 1000, xPos starts at 800, but 1000 + 200 > 1080
    // moves it to 680, which puts arrowXPos at 320.
    int xPos = centerX - width / 2;
    int screenWidth = this.screenWidth;
    if (width > screenWidth) {
      xPos = 0;
    }
    if (centerX + width / 2 > screenWidth) {
      xPos = screenWidth - width;
    }
    if (xPos < 0) {
      xPos = 0;
    }
    //判断是否应该向上显示
    int top = anchorRect.top;
    int yPos = 0;
    float ratio = (anchorRect.height() / (float) screenHeight);
    // An anchor taller than 80% of the screen gets the popup centred on it. Otherwise the popup
    // goes above the anchor when its top leaves room for the full height, and below its bottom if
    // not. For example, with anchor top 300 and popup height 250, yPos is 50 and arrowPos is 1.
    boolean inflate = ratio > 0.8F;
    //判断是否是全面屏，如果是，则紧贴Cell的中心显示DeepShortcuts
    if (inflate) {
      arrowPos = 0;
      yPos = anchorRect.centerY() - height / 2;
    } else if (top > height) {
      arrowPos = 1;
      yPos = top - height;
    } else {
      yPos = anchorRect.bottom;
    }
    //箭头的水平位置
    int arrowXPos = centerX - xPos;
    Context ctx = context;
    View arrow = new View(ctx);
    Resources resources = ctx.getResources();
    int arrowWidth = resources.getDimensionPixelSize(R.dimen.deep_shortcuts_arrow_width);
    int arrowHeight = resources.getDimensionPixelSize(R.dimen.deep_shortcuts_arrow_height);
    resources.getDimensionPixelSize(R.dimen.deep_shortcuts_arrow_vertical_offset);
    int paramsWidth = arrowWidth;
    int paramsHeight = arrowHeight;

    LinearLayout.LayoutParams arrowLayoutParams = new LinearLayout.LayoutParams(paramsWidth, paramsHeight);
    int layoutChildNum = trackLayout.getChildCount();
    // Clears the bottom margin of every row, except that the last row keeps its margin when
    // arrowPos is 1.
    for (int i = 0; i < layoutChildNum; i++) {
      if (arrowPos == 0 || i != layoutChildNum - 1) {
        var temp = (LinearLayout.LayoutParams) trackLayout.getChildAt(i).getLayoutParams();
        temp.bottomMargin = 0;
      }
    }

    float dx = arrowWidth;
    float dy = dx;
    // Above the anchor the path points down; otherwise it points up. The triangle is arrowWidth on
    // both sides, whatever arrowHeight is.
    boolean showArrowOnTop = arrowPos != 0 ? true : false;
    int strokeWidth = ArrowPathShape.DEFAULT_MODE;
    Path path = new Path();
    if (showArrowOnTop) {
      path.moveTo(0f, 0f);
      path.lineTo(dx / 2f, dy);
      path.lineTo(dx, 0f);
    } else {
      path.moveTo(0f, dy);
      path.lineTo(dx, dy);
      path.lineTo(dx / 2f, 0f);
    }
    path.close();
    ArrowPathShape arrowPathShape = new ArrowPathShape(path, dx, dy, 1);
    arrowPathShape.path = path;
    ShapeDrawable arrowDrawable = new ShapeDrawable(arrowPathShape);
    var color = -13421773;
    arrowDrawable.getPaint().setColor(color);

    arrow.setBackgroundDrawable(arrowDrawable);
    // The arrow is centred on arrowXPos and then kept between arrowPaddingLeft and width minus
    // arrowPaddingRight. The right bound is applied last, so it wins if the two conflict. For
    // example, with arrowWidth 40, width 400 and paddings of 20, an arrowXPos of 390 gives 370,
    // which is capped to 340.
    int spacePos = arrowXPos - arrowWidth / 2;
    spacePos = Math.max(arrowPaddingLeft, spacePos);

    int paddingRight = arrowPaddingRight;
    paddingRight = width - paddingRight;

    spacePos = spacePos + arrowWidth > paddingRight ?
        (paddingRight - arrowWidth) : spacePos;

    arrowLayoutParams.leftMargin = spacePos;
    arrowLayoutParams.width = arrowWidth;
    arrowLayoutParams.height = arrowHeight;
    int arrowViewIndex = arrowPos;
    // arrowPos doubles as the child index: 0 inserts the arrow first, and 1 inserts it after the
    // first child.
    view.addView(arrow, arrowViewIndex, arrowLayoutParams);

    int iconId;
    if (arrowPos != 0) {
      iconId = R.style.QuickActionAboveAnimation;
    } else {
      iconId = R.style.QuickActionBelowAnimation;
    }
    pw.setAnimationStyle(iconId);
    pw.showAtLocation(anchorView, 0, xPos, yPos);
  }

  @Override
  public final void onClick(View view) {
    // Dismissal is only scheduled, so the listener runs while the popup is still showing. A null
    // listener simply drops the id.
    dismiss();
    Object tag = view.getTag();
    if (tag != null && tag instanceof Integer) {
      int id = (Integer) tag;
      ShortcutListener listener = this.listener;
      if (listener != null) {
        listener.onShortcutSelected(id);
      }
    }
  }

  @Override
  public final boolean onKey(View view, int keyCode, KeyEvent evt) {
    // Key-down is ignored, so back acts on release. Back is consumed even when the popup is
    // already hidden.
    if (evt.getAction() == KeyEvent.ACTION_DOWN) {
      return false;
    }
    boolean matchKey = keyCode == KeyEvent.KEYCODE_BACK;
    if (matchKey) {
      PopupWindow pw = popupWindow;
      if (pw.isShowing()) {
        dismiss();
      }
      return true;
    }
    return false;
  }


  @Override
  public final boolean onTouch(View v, MotionEvent evt) {
    // Only a release outside the content's hit rectangle closes the popup and is consumed; every
    // other event returns false.
    if (evt.getAction() == MotionEvent.ACTION_UP) {
      int x = (int) evt.getX();
      int y = (int) evt.getY();

      View view = contentView;
      Rect rect = hitRect;
      view.getHitRect(rect);

      PopupWindow pw = popupWindow;
      if (pw.isShowing() && !rect.contains(x, y)) {
        dismiss();
        return true;
      }
    }
    return false;
  }

}
