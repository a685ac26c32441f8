/*
 * Shows a floating list of actions next to an anchor rectangle, with a triangle arrow pointing at
 * the anchor. Callers construct it, add rows with addItem, and then call show, which measures the
 * content, places it above or below the anchor, inserts the arrow and plays a scale-and-fade
 * entrance. A row click, a back key release or a touch outside the content runs the shrink
 * animation, whose listener dismisses the window. It also reports to the listener: the row's id
 * for a click, and action code 100 otherwise. The above flag that show sets decides the pivot for
 * both animations.
 */
package com.welrovan.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.welrovan.LauncherConfig;
import com.t.launcher.cool.R;

public final class QuickActionPopup implements View.OnClickListener, View.OnKeyListener, View.OnTouchListener {

    /**
     * Anchor bounds, compared directly with the screen size when placing the popup.
     */
    public final Rect anchorRect;
    public final Context context;
    /**
     * Caller object passed back unchanged with every listener callback.
     */
    public final Object tag;
    public final View anchor;

    public final ViewGroup contentView;
    /**
     * Optional filter applied to each row icon; it must be set before addItem to take effect.
     */
    public ColorFilter colorFilter;
    public final int screenWidth;
    public final int screenHeight;

    public final LayoutInflater inflater;
    public final LinearLayout tracks;
    public final PopupWindow popupWindow;

    /**
     * Set by show. It is true when the popup sits above the anchor, which puts the arrow at the
     * bottom and the animation pivot on the bottom edge.
     */
    public boolean above;
    public final OnActionSelectedListener listener;
    /**
     * Minimum gaps between the arrow and the content's left and right edges, loaded from dimens in
     * the constructor.
     */
    public int arrowPaddingLeft = 0;
    public int arrowPaddingRight = 0;

    /**
     * Inflates one row whose text view carries the id as its tag, so onClick can report it. dw is
     * the icon resource and asg the label string resource.
     */
    public final void addItem(int id, int dw, int asg) {
        Context context = this.context;
        try {
            ViewGroup itemView = (ViewGroup) inflater.inflate(R.layout.quickactionitem, tracks, false);
            TextView tv = itemView.findViewById(R.id.deep_shortcut);
            tv.setTag(id);
            tv.setFocusable(true);

            Drawable vd = null;
            // The icon is tried as a vector first, then through ResourcesCompat as any drawable
            // type.
            try {
                vd = VectorDrawableCompat.create(context.getResources(), dw, null);
            } catch (Exception e) {
                try {
                    vd = ResourcesCompat.getDrawable(context.getResources(), dw, null);
                } catch (Exception e2) {
                    vd = null;
                }
            }

            if (vd != null) {
                // On Lollipop and later the icon is inset on all sides by quick_item_icon_padding.
                if (LauncherConfig.atLeastLollipop) {
                    int iconPadding = (int) context.getResources().getDimension(R.dimen.quick_item_icon_padding);
                    vd = new InsetDrawable(vd, iconPadding, iconPadding, iconPadding, iconPadding);
                }
                if (colorFilter != null) {
                    vd.setColorFilter(colorFilter);
                } else {
                    vd.setColorFilter(null);
                }
            }
            // The background and the icon are stacked in a LayerDrawable and set on the icon view.
            Drawable bd = ResourcesCompat.getDrawable(context.getResources(), R.drawable.quick_item_background, null);
            Drawable[] ds = new Drawable[2];
            ds[0] = bd;
            ds[1] = vd;
            LayerDrawable ld = new LayerDrawable(ds);

            tv.setText(asg);
            tv.setOnClickListener(this);
            itemView.findViewById(R.id.deep_shortcut_icon).setBackgroundDrawable(ld);
            tracks.addView(itemView);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the popup with the shrink animation and reports action code 100 with the tag. Back
     * presses and outside touches take this path.
     */
    public final void dismiss(boolean animate) {
        hideWithAnimation();
        if (listener != null) {
            listener.onItemSelected(anchor, 100, tag);
        }
    }

    public final void hideWithAnimation() {
        // Does nothing when the window is not showing. Otherwise it shrinks and fades the content
        // to zero over 150 ms around the arrow-side pivot, and the mode 0 listener dismisses the
        // window at the end.
        if (!popupWindow.isShowing()) return;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(contentView, View.SCALE_X,
                        contentView.getScaleX(), 0),
                ObjectAnimator.ofFloat(contentView, View.SCALE_Y,
                        contentView.getScaleY(), 0),
                ObjectAnimator.ofFloat(contentView, View.ALPHA, contentView.getAlpha(), 0));
        animatorSet.setDuration(150).setInterpolator(new AccelerateInterpolator());
        contentView.setPivotX(contentView.getWidth() >> 1);
        contentView.setPivotY(above ? contentView.getHeight() : 0.0f);
        animatorSet.addListener(new QuickActionAnimatorListener(this, 0));
        animatorSet.start();
    }

    public final void show() {
        PopupWindow popupWindow = this.popupWindow;
        // Calling show again while the popup is visible is ignored.
        if (popupWindow.isShowing()) {
            return;
        }
        ViewGroup vg = contentView;
        if (vg == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        ViewGroup popupContent = contentView;
        popupContent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Measuring with unspecified specs gives the content's natural size, which drives all
        // placement below. The arrow view is added only after this measure.
        popupContent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        popupContent.setFocusableInTouchMode(true);
        popupContent.setFocusable(true);
        popupContent.requestFocus();
        final int measuredHeight = popupContent.getMeasuredHeight();
        final int measuredWidth = popupContent.getMeasuredWidth();
        Rect anchorRect = this.anchorRect;
        final int anchorCenterX = anchorRect.centerX();
        // Centres the popup on the anchor, then clamps it into the screen. With screen width 1080,
        // content width 600 and anchor centre 1000, dx starts at 700, overflows the right edge and
        // becomes 1080 - 600 = 480.
        int dx = anchorCenterX - (measuredWidth / 2);
        if (measuredWidth > screenWidth) {
            dx = 0;
        }
        if (anchorCenterX + (measuredWidth / 2) > screenWidth) {
            dx = screenWidth - measuredWidth;
        }
        dx = Math.max(dx, 0);
        boolean above;
        int y;
        // An anchor taller than 80% of the screen is overlapped by a popup centred on it.
        // Otherwise the popup goes above when the space above the anchor exceeds the popup's
        // height, and below it when it does not.
        if (((float) anchorRect.height() / screenHeight) > 0.8f) {
            y = anchorRect.centerY() - (measuredHeight / 2);
            above = false;
        } else if (anchorRect.top > measuredHeight) {
            y = anchorRect.top - measuredHeight;
            above = true;
        } else {
            y = anchorRect.bottom;
            above = false;
        }
        // Arrow centre relative to the popup's left edge: 1000 - 480 = 520 in the example above.
        final int arrowCenterX = anchorCenterX - dx;
        Context context = this.context;
        View arrowView = new View(context);
        int dsa = context.getResources().getDimensionPixelSize(R.dimen.deep_shortcuts_arrow_width);
        int da = context.getResources().getDimensionPixelSize(R.dimen.deep_shortcuts_arrow_height);
        context.getResources().getDimensionPixelSize(R.dimen.deep_shortcuts_arrow_vertical_offset);
        int ds = context.getResources().getDimensionPixelSize(R.dimen.deep_shortcuts_spacing);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dsa, da);
        // Rows are spaced by deep_shortcuts_spacing. When the popup is above, the last row gets no
        // margin so the arrow follows it directly.
        for (int i = 0; i < tracks.getChildCount(); i++) {
            if (!above || i != tracks.getChildCount() - 1) {
                ((LinearLayout.LayoutParams) tracks.getChildAt(i).getLayoutParams()).bottomMargin = ds;
            }
        }
        // The arrow points up when the popup is below the anchor and down when it is above. Its
        // shape is dsa by dsa and painted with -1, which is opaque white.
        ArrowPathShape arrowShape = ArrowPathShape.createArrow(dsa, dsa, (above ^ true));
        ShapeDrawable sd = new ShapeDrawable(arrowShape);
        sd.getPaint().setColor(-1);
        arrowView.setBackgroundDrawable(sd);
        // Keeps the arrow under the anchor but inside the edge paddings. With centre 520 and dsa
        // 40, tl is 500. If a right padding of 20 gives tr 580, a centre of 590 would give 570 and
        // be pulled back to 540.
        int tl = Math.max(arrowPaddingLeft, arrowCenterX - (dsa / 2));
        final int tr = measuredWidth - arrowPaddingRight;
        if (tl + dsa > tr) {
            tl = tr - dsa;
        }
        layoutParams.leftMargin = tl;
        layoutParams.width = dsa;
        layoutParams.height = da;
        // When the popup is below, the arrow becomes the first child, at the top of the content;
        // when it is above, the arrow is inserted at index 1.
        popupContent.addView(arrowView, above ? 1 : 0, layoutParams);
        this.above = above;
        popupWindow.setAnimationStyle(above ? R.style.QuickActionAboveAnimation : R.style.QuickActionBelowAnimation);
        // The final animation style is 0, meaning no window animation, which leaves the entrance
        // to the AnimatorSet below.
        popupWindow.setAnimationStyle(0);
        // Gravity 0 applies dx and y as offsets from the top left.
        popupWindow.showAtLocation(anchor, 0, dx, y);
        AnimatorSet animatorSet = new AnimatorSet();
        // Scale starts at 0 so nothing shows during the 30 ms start delay. The content then grows
        // from half size to full while fading in, pivoting on the arrow side.
        popupContent.setScaleX(0.0f);
        popupContent.setScaleY(0.0f);
        animatorSet.playTogether(ObjectAnimator.ofFloat(popupContent, View.SCALE_X,
                0.5f, 1),
                ObjectAnimator.ofFloat(popupContent, View.SCALE_Y,
                        0.5f, 1),
                ObjectAnimator.ofFloat(popupContent, View.ALPHA, 0, 1));
        animatorSet.setDuration(150).setStartDelay(30);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        // Layout mode 2 holds only during the animation; the mode 1 listener returns it to clip
        // bounds on end or cancel.
        popupContent.setLayoutMode(2);
        animatorSet.addListener(new QuickActionAnimatorListener(this, 1));
        popupContent.setPivotX(measuredWidth >> 1);
        popupContent.setPivotY(above ? measuredHeight : 0.0f);
        animatorSet.start();
        // Routes touches on the popup window to onTouch, which handles outside touches.
        popupWindow.setTouchInterceptor(this);
        popupWindow.setOnDismissListener(new PopupDismissListener());
    }

    /**
     * Every click starts the hide animation. Only Integer tags, which addItem sets, are reported,
     * together with the anchor and this popup's tag.
     */
    @Override
    public final void onClick(View v) {
        hideWithAnimation();
        Object tag = v.getTag();
        if (tag == null) return;
        if (tag instanceof Integer) {
            int t = (Integer) tag;
            if (listener != null) {
                listener.onItemSelected(anchor, t, this.tag);
            }
        }
    }

    /**
     * Screen size is read once here from the default display, and show uses it for clamping. The
     * inflated quickaction layout is the content, and its tracks child receives the rows.
     */
    public QuickActionPopup(Context context, Object tag, Rect rect, View anchor, OnActionSelectedListener listener) {
        this.listener = listener;
        this.anchorRect = rect;
        this.context = context;
        this.tag = tag;
        this.anchor = anchor;

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        inflater = LayoutInflater.from(context);
        ViewGroup vg = (ViewGroup)
                inflater.inflate(R.layout.quickaction, null);
        vg.setOnKeyListener(this);
        vg.setOnTouchListener(this);
        PopupWindow popupWindow = new PopupWindow(vg);
        this.popupWindow = popupWindow;
        tracks = (LinearLayout) vg.findViewById(R.id.tracks);
        contentView = vg;

        Resources resources = context.getResources();
        this.arrowPaddingLeft =
                resources.getDimensionPixelOffset(R.dimen.qa_arrow_padding_left);
        this.arrowPaddingRight =
                resources.getDimensionPixelOffset(R.dimen.qa_arrow_padding_right);
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts on the release of the back key (code 4). The press (action 0) is left unhandled,
        // and other keys pass through.
        if (event.getAction() == 0) {
            return false;
        }
        if (keyCode != 4) {
            return false;
        }
        if (popupWindow.isShowing()) {
            dismiss(false);
        }
        return true;
    }

    /**
     * Reused rectangle so that touches do not allocate a new one each time.
     */
    public final Rect hitRect = new Rect();

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // On a press or release outside the content's hit rectangle while the popup is showing,
        // the popup is dismissed and the event consumed. All other touches pass on.
        if (event.getAction() == 1 || event.getAction() == 0) {
            final int x = (int) event.getX();
            final int y = (int) event.getY();
            contentView.getHitRect(hitRect);
            if (popupWindow.isShowing()) {
                if (!hitRect.contains(x, y)) {
                    dismiss(false);
                    return true;
                }
            }
        }

        return false;
    }
}
