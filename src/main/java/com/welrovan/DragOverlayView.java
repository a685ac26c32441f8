/*
 * Edge-resize frame laid over an item in a CellLayout while the user stretches it. checkHit picks
 * the grabbed edges from the touch point and snapshots the frame's bounds, and startMove records
 * the item's pixel origin; applyDrag then clamps the drag, stretches the frame's DragLayer params
 * and calls moveToCell(false), which turns the drag into whole-cell span changes and asks the
 * CellLayout to make room. refresh commits through moveToCell(true), and animateToCell refits the
 * frame around the item. The static helpers convert a span into the dip sizes passed to
 * AppWidgetHostView.updateAppWidgetSize.
 */
package com.welrovan;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welrovan.gardelia.view.AnimatedUpdateListener;

import app.dispatch.DispatchRunnable;

public class DragOverlayView extends FrameLayout {

	/**
	 * Scratch rect reused by every applyWidgetSize call.
	 */
	public static final Rect TMP_RECT = new Rect();

	/**
	 * Zero or negative: how far the frame runs past the drag layer's bottom, set by animateToCell;
	 * a negative value raises the bottom hit band in checkHit.
	 */
	public int bottomOverflow;

	public DragLayer dragLayer;

	public int startX;

	public int startY;

	public CellLayout cellLayout;

	public Launcher launcher;

	public int leftInset;

	public int rightInset;

	public int topInset;

	public int bottomInset;

	/**
	 * Per-axis resize direction (-1, 0 or 1) handed to createAreaForResize; savedDirection keeps
	 * the last live step's value for the commit pass.
	 */
	public int[] direction;

	public int[] savedDirection;

	/**
	 * How far the frame starts above the drag layer, which lowers the top hit band by the same
	 * amount.
	 */
	public int topOverflow;

	public int[] location;

	public int padding;

	/**
	 * Width in pixels of the touch band along each edge.
	 */
	public int edgeSize;

	public View dragView;

	public ImageView arrowRight;

	public ImageView arrowLeft;

	public ImageView arrowTop;

	public ImageView arrowBottom;

	public boolean hitRight;

	public boolean hitLeft;

	public boolean hitTop;

	public boolean hitBottom;

	/**
	 * Bounds snapshot from checkHit; applyDrag measures the drag against these, so dragDx and
	 * dragDy are offsets from the drag's start.
	 */
	public int measuredWidth;

	public int measuredHeight;

	public int left;

	public int top;

	/**
	 * Cell of the item's origin, advanced by moveToCell each time an edge moves whole cells.
	 */
	public int cellX;

	public int cellY;

	public int minSpanX;

	public int minSpanY;

	public int dragDx;

	public int dragDy;

	public DragOverlayView(Context context) {
		super(context);

	}

	/**
	 * Fills rect with each edge as a count of cells times one metric plus the gaps between them
	 * times another, divided by density; e.g. x 2, padding.left 80, padding.right 10, density 2
	 * gives left (1*10 + 2*80)/2 = 85.
	 */
	public static void computeCellRect(Context context, int x, int y, Rect rect) {
		Rect result;

		if (rect != null) {
			result = rect;
		} else {
			result = new Rect();
		}

		Rect padding, info;
		info = Workspace.getCellLayoutMetrics(0, context);
		padding = Workspace.getCellLayoutMetrics(1, context);

		float density = context.getResources().getDisplayMetrics().density;

		int infoLeft = info.left;
		int infoTop = info.top;
		int infoRight = info.right;
		int infoBottom = info.bottom;

		int gapsX = x - 1;
		int gapsY = y - 1;
		int paddingLeft = padding.left;
		int paddingTop = padding.top;
		int paddingRight = padding.right;
		int paddingBottom = padding.bottom;
		result.set((int) ((gapsX * paddingRight + x * paddingLeft) / density),
				(int) ((infoBottom * gapsY + infoTop * y) / density),
				(int) ((infoRight * gapsX + infoLeft * x) / density),
				(int) ((gapsY * paddingBottom + y * paddingTop) / density));
	}

	/**
	 * Preference mode 1 drops horizontal padding, 2 vertical, 3 all; any other value keeps the
	 * widget's padding, and a non-numeric value makes parseInt throw.
	 */
	public static void applyWidgetSize(int x, int y, AppWidgetHostView widget, Launcher launcher) {
		int paddingMode = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(launcher)
				.getString("pref_desktop_widget_padding", "0"));

		switch (paddingMode) {
		case 1:
			widget.setPadding(0, widget.getPaddingTop(), 0, widget.getPaddingBottom());
			break;

		case 2:
			widget.setPadding(widget.getPaddingLeft(), 0, widget.getPaddingRight(), 0);
			break;

		case 3:
			widget.setPadding(0, 0, 0, 0);
			break;
		}

		Rect r;
		computeCellRect(launcher, x, y, r = TMP_RECT);

		try {
			// Passes left and top as minimum width and height and right and bottom as maximum; any
			// exception from the host view is swallowed.
			widget.updateAppWidgetSize(null, r.left, r.top, r.right, r.bottom);
		} catch (Exception e) {
		}

	}

	/**
	 * E.g. edgeSize 40 and width 400: x 10 sets hitLeft, x 370 sets hitRight, and a corner sets
	 * two flags; arrow alphas change only when some edge is hit.
	 */
	public boolean checkHit(int x, int y) {
		this.hitLeft = x < edgeSize;
		this.hitRight = x > this.getWidth() - edgeSize;
		this.hitTop = y < this.topOverflow + edgeSize;
		this.hitBottom = y > this.getHeight() - edgeSize + this.bottomOverflow;
		boolean hit = this.hitLeft || this.hitRight || this.hitTop || this.hitBottom;

		this.measuredWidth = this.getMeasuredWidth();
		this.measuredHeight = this.getMeasuredHeight();
		this.left = this.getLeft();
		this.top = this.getTop();

		if (hit) {
			this.arrowLeft.setAlpha(this.hitLeft ? 1.0F : 0.0F);
			this.arrowRight.setAlpha(this.hitRight ? 1.0F : 0.0F);
			this.arrowTop.setAlpha(this.hitTop ? 1.0F : 0.0F);
			this.arrowBottom.setAlpha(this.hitBottom ? 1.0F : 0.0F);
		}

		return hit;
	}

	public void refresh() {
		this.moveToCell(true);
		this.requestLayout();
	}

	public void startMove() {
		CellLayout layout;
		// One cell step is cell size plus gap; e.g. cellX 2, cellWidth 100, widthGap 10 gives
		// startX 220.
		int stepX = (layout = this.cellLayout).cellWidth + layout.widthGap;
		int stepY = layout.cellHeight + layout.heightGap;
		startX = this.cellX * stepX;
		startY = this.cellY * stepY;
		dragDx = 0;
		dragDy = 0;

		this.post(new DispatchRunnable(DragOverlayView.this, 18));
	}

	// Resizes the item once the drag has covered more than two thirds of a cell
	public final void moveToCell(boolean commit) {
		CellLayout layout;
		int stepX = (layout = this.cellLayout).cellWidth + layout.widthGap;
		int stepY = layout.cellHeight + layout.heightGap;
		int moveX = this.dragDx + this.startX;
		int moveY = this.dragDy + this.startY;
		// Fraction of a cell the drag has moved; e.g. startX 220, dragDx 80, stepX 110 gives
		// 300/110 - 2 ≈ 0.73, which rounds to a one-cell change, while dragDx 60 gives ≈ 0.55 and
		// no change.
		float deltaX = (float) moveX * 1.0F / (float) stepX - (float) this.cellX;
		float deltaY = (float) moveY * 1.0F / (float) stepY - (float) this.cellY;

		int countX = layout.countX;
		int countY = layout.countY;
		int spanDeltaX = Math.abs(deltaX) > 0.66F ? Math.round(deltaX) : 0;
		int spanDeltaY = Math.abs(deltaY) > 0.66F ? Math.round(deltaY) : 0;

		// A live step with no whole-cell change leaves the layout untouched.
		if (!commit && spanDeltaX == 0 && spanDeltaY == 0) {
			return;
		}

		View item;
		CellLayout.LayoutParams lp;
		int spanX = (lp = (CellLayout.LayoutParams) (item = this.dragView).getLayoutParams()).spanX;
		int spanY = lp.spanY;
		// Temporary coordinates, when in use, let each step build on the last accepted position.
		int itemCellX = lp.useTmpCoords ? lp.tmpCellX : lp.cellX;
		int itemCellY = lp.useTmpCoords ? lp.tmpCellY : lp.cellY;
		int shiftX = 0;
		int shiftY = 0;
		int moveCellsY;
		int moveCellsX;
		// Left edge: the span grows by as many cells as the origin moves left, stopping at column
		// 0 and at minSpanX; e.g. cell 1, span 2, minSpan 1, spanDeltaX -1 gives shiftX -1,
		// spanDeltaX 1, so the item becomes cell 0 with span 3.
		if (this.hitLeft) {
			moveCellsX = Math.max(-itemCellX, spanDeltaX);
			shiftX = Math.min(lp.spanX - this.minSpanX, moveCellsX);
			moveX = Math.min(itemCellX, -spanDeltaX);
			spanDeltaX = Math.max(-(lp.spanX - this.minSpanX), moveX);
			moveCellsX = -spanDeltaX;
		} else if (this.hitRight) {
			moveX = Math.min(countX - (itemCellX + spanX), spanDeltaX);
			moveX = Math.max(-(lp.spanX - this.minSpanX), moveX);
			moveCellsX = moveX;
			spanDeltaX = moveX;
		} else {
			spanDeltaX = 0;
			moveCellsX = 0;
		}

		if (this.hitTop) {
			shiftY = Math.max(-itemCellY, spanDeltaY);
			shiftY = Math.min(lp.spanY - this.minSpanY, shiftY);
			moveX = Math.min(itemCellY, -spanDeltaY);
			spanDeltaY = Math.max(-(lp.spanY - this.minSpanY), moveX);
			moveCellsY = -spanDeltaY;
		} else if (this.hitBottom) {
			moveCellsY = Math.min(countY - (itemCellY + spanY), spanDeltaY);
			spanDeltaY = Math.max(-(lp.spanY - this.minSpanY), moveCellsY);
			moveCellsY = spanDeltaY;
		} else {
			spanDeltaY = 0;
			moveCellsY = 0;
		}

		// Direction is recomputed on every call and set only for an axis whose cells actually
		// moved.
		this.direction[0] = 0;
		this.direction[1] = 0;
		if (this.hitLeft || this.hitRight) {
			spanX += spanDeltaX;
			itemCellX += shiftX;
			if (moveCellsX != 0) {
				this.direction[0] = this.hitLeft ? -1 : 1;
			}
		}

		if (this.hitTop || this.hitBottom) {
			spanY += spanDeltaY;
			itemCellY += shiftY;
			if (moveCellsY != 0) {
				this.direction[1] = this.hitTop ? -1 : 1;
			}
		}

		if (!commit && moveCellsY == 0 && moveCellsX == 0) {
			return;
		}

		// The commit pass uses the direction saved by the last live step rather than the one just
		// computed.
		if (commit) {
			this.direction[0] = this.savedDirection[0];
			this.direction[1] = this.savedDirection[1];
		} else {
			this.savedDirection[0] = this.direction[0];
			this.savedDirection[1] = this.direction[1];
		}
		// Params, cellX and cellY change only when the CellLayout finds room; otherwise the same
		// drag is tried again on the next move.
		if (this.cellLayout.createAreaForResize(itemCellX, itemCellY, spanX, spanY, item, this.direction, commit)) {
			lp.tmpCellX = itemCellX;
			lp.tmpCellY = itemCellY;
			lp.spanX = spanX;
			lp.spanY = spanY;
			this.cellY += moveCellsY;
			this.cellX += moveCellsX;
			// Only live steps report the new size to a system widget host.
			if (!commit && item instanceof AppWidgetHostView) {
				applyWidgetSize(spanX, spanY, (AppWidgetHostView) item, this.launcher);
			}
		}

		item.requestLayout();
	}

	public void animateToCell(boolean animate) {
		DragLayer.LayoutParams lp = (DragLayer.LayoutParams) this.getLayoutParams();
		// Frame size is the item's size plus padding on each side, less the insets.
		int newWidth = this.dragView.getWidth() + 2 * this.padding - this.leftInset - this.rightInset;
		int newHeight = this.dragView.getHeight() + 2 * this.padding - this.topInset - this.bottomInset;

		this.location[0] = this.dragView.getLeft();
		this.location[1] = this.dragView.getTop();

		// The location is passed to FeatureFlags.getDescendantScale with the item's container and
		// the drag layer, and the lines below read it back as the frame's position.
		FeatureFlags.getDescendantScale(this.cellLayout.getShortcutsAndWidgets(), this.dragLayer,
				this.location, false);

		int newX = this.location[0] - this.padding + this.leftInset;
		int newY = this.location[1] - this.padding + this.topInset;
		// E.g. newY -20 gives topOverflow 20; a frame ending 30 pixels below the drag layer gives
		// bottomOverflow -30.
		this.topOverflow = newY < 0 ? -newY : 0;

		if (newY + newHeight > this.dragLayer.getHeight()) {
			this.bottomOverflow = -(newY + newHeight - this.dragLayer.getHeight());
		} else {
			this.bottomOverflow = 0;
		}

		// Without animation the params and all four arrows are set at once; otherwise the params
		// object itself is animated over 150 ms together with the arrows' alpha.
		if (!animate) {
			lp.width = newWidth;
			lp.height = newHeight;

			lp.x = newX;
			lp.y = newY;

			this.arrowLeft.setAlpha(1.0F);
			this.arrowRight.setAlpha(1.0F);
			this.arrowTop.setAlpha(1.0F);
			this.arrowBottom.setAlpha(1.0F);

			this.requestLayout();

		} else {
			PropertyValuesHolder width = PropertyValuesHolder.ofInt("width", lp.width, newWidth);
			PropertyValuesHolder height = PropertyValuesHolder.ofInt("height", lp.height, newHeight);

			PropertyValuesHolder x = PropertyValuesHolder.ofInt("x", lp.x, newX);
			ObjectAnimator oa = new ObjectAnimator();
			oa.setTarget(lp);
			oa.setValues(new PropertyValuesHolder[] { width, height, x,
					PropertyValuesHolder.ofInt("y", lp.y, newY) });
			oa.addListener(AnimatorHelper.listener);
			new AnimatorViewBinder(oa, this);

			ObjectAnimator left, right, top, bottom;
			left = AnimatorHelper.createObjectAnimator(this.arrowLeft, "alpha", 1f);
			right = AnimatorHelper.createObjectAnimator(this.arrowRight, "alpha", 1f);
			top = AnimatorHelper.createObjectAnimator(this.arrowTop, "alpha", 1f);
			bottom = AnimatorHelper.createObjectAnimator(this.arrowBottom, "alpha", 1f);
			oa.addUpdateListener(new AnimatedUpdateListener(DragOverlayView.this, 4));
			AnimatorSet animSet = AnimatorHelper.createAnimatorSet();
			animSet.playTogether(oa, left, right, top, bottom);
			animSet.setDuration(150L);
			animSet.start();
		}

	}

	/**
	 * Only axes with a grabbed edge change; e.g. left 50, measuredWidth 300, edgeSize 40: dx -80
	 * clamps to -50 (the drag layer's left) and dx 250 to 220, keeping two edge bands of width.
	 */
	public void clampPosition(int dx, int dy) {
		if (this.hitLeft) {
			this.dragDx = Math.max(-this.left, dx);
			this.dragDx = Math.min(this.measuredWidth - 2 * this.edgeSize, this.dragDx);
		} else if (this.hitRight) {
			this.dragDx = Math.min(this.dragLayer.getWidth() - (this.left + this.measuredWidth), dx);
			this.dragDx = Math.max(-this.measuredWidth + 2 * this.edgeSize, this.dragDx);
		}
		if (this.hitTop) {
			this.dragDy = Math.max(-this.top, dy);
			this.dragDy = Math.min(this.measuredHeight - 2 * this.edgeSize, this.dragDy);
		} else if (this.hitBottom) {
			this.dragDy = Math.min(this.dragLayer.getHeight() - (this.top + this.measuredHeight), dy);
			this.dragDy = Math.max(-this.measuredHeight + 2 * this.edgeSize, this.dragDy);
		}
	}

	public void applyDrag(int dx, int dy) {
		this.clampPosition(dx, dy);

		DragLayer.LayoutParams lp;
		lp = (DragLayer.LayoutParams) this.getLayoutParams();
		int size;
		// Left and top drags move the origin and shrink the size; right and bottom drags only
		// change the size.
		if (this.hitLeft) {
			lp.x = this.left + this.dragDx;
			size = this.measuredWidth - this.dragDx;
			lp.width = size;
		} else if (this.hitRight) {
			size = this.measuredWidth + this.dragDx;
			lp.width = size;
		}

		if (this.hitTop) {
			lp.y = this.top + this.dragDy;
			size = this.measuredHeight - this.dragDy;
			lp.height = size;
		} else if (this.hitBottom) {
			size = this.measuredHeight + this.dragDy;
			lp.height = size;
		}

		this.moveToCell(false);
		this.requestLayout();
	}

	/**
	 * The size in dips of a widget spanning spanX by spanY cells: the minimum in left and top, the
	 * maximum in right and bottom (the same here, the grid having one cell size).
	 */
	public static Rect getWidgetSizeRanges(Launcher launcher, int spanX, int spanY, Rect rect) {
		// E.g. spanX 2, cellWidth 200 pixels, density 2 gives a width of 200 dips.
		DeviceProfile profile = (DeviceProfile) LauncherAppState.getInstance(launcher).dispatcher.target;
		float density = launcher.getResources().getDisplayMetrics().density;
		int width = (int) (spanX * profile.cellWidth / density);
		int height = (int) (spanY * profile.cellHeight / density);
		rect.set(width, height, width, height);
		return rect;
	}
}
