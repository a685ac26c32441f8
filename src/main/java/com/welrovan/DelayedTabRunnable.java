/*
 * Runs one deferred action chosen by mode. The duration field is reused as an animation length, a
 * direction, a flag, a layer type, an array index or a list position, depending on that mode. Mode
 * 0 cross-fades a tab switch in the apps tab host: it moves the visible pages into an animation
 * buffer, loads fresh content and fades both layers together, and TabAnimatorListener finishes the
 * job. Mode 1 performs an edge scroll during a drag and then replays the last touch.
 */
package com.welrovan;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.t.slidingmenu.lib.SlidingMenu;
import app.receivers.ConnectivityToggle;

import java.util.ArrayList;

public final class DelayedTabRunnable implements Runnable {

	public final int mode;
	/**
	 * Not final because its meaning varies by mode; the session constructor leaves it at 0, which
	 * mode 1 reads as scroll left.
	 */
	public int duration;
	public final Object target;

	public DelayedTabRunnable(int duration, int mode, Object target) {
		this.mode = mode;
		this.target = target;
		this.duration = duration;
	}

	@Override
	public final void run() {
		Object target = this.target;
		switch (mode) {
		case 0:
			AppsCustomizeTabHost host = (AppsCustomizeTabHost) target;
			// A paged view that is not yet measured, or one with no visible pages, skips the
			// animation and only selects the current page.
			if ((host.pagedView.getMeasuredWidth() <= 0)
					|| (host.pagedView.getMeasuredHeight() <= 0)) {
				host.pagedView.onPageSelected(host.pagedView.currentPage);
				host.pagedView.requestFocus();
				return;
			}

			int[] visiblePages = new int[2];
			host.pagedView.getVisiblePages(visiblePages);

			if ((visiblePages[0] == -1) && (visiblePages[1] == -1)) {
				host.pagedView.onPageSelected(host.pagedView.currentPage);
				host.pagedView.requestFocus();
				return;
			}

			ArrayList<View> visiblePageViews = new ArrayList<View>();
			for (int i = visiblePages[0]; i <= visiblePages[1]; i++) {
				visiblePageViews.add(host.pagedView.getPageAt(i));
			}

			// move the visible pages into the animation buffer so they can be faded out
			host.animationBuffer.scrollTo(host.pagedView.getScrollX(), 0);
			// Pages move last-first. deletePreviewsOnDetach is cleared around removeView so that
			// detaching keeps widget previews. Each page keeps its size and left/top offset inside
			// the buffer, which is scrolled to match the paged view.
			for (int i = visiblePageViews.size() - 1; i >= 0; i--) {
				final View tab = visiblePageViews.get(i);

				if ((tab instanceof AppsPage)) {
					((AppsPage) tab).clearKeyListeners();
				}

				PagedViewWidget.deletePreviewsOnDetach = false;
				host.pagedView.removeView(tab);
				PagedViewWidget.deletePreviewsOnDetach = true;

				host.animationBuffer.setAlpha(1f);
				host.animationBuffer.setVisibility(View.VISIBLE);
				FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
						tab.getMeasuredWidth(), tab.getMeasuredHeight());
				fl.setMargins(tab.getLeft(), tab.getTop(), 0, 0);
				host.animationBuffer.addView(tab, fl);
			}
			int page = host.pagedView.currentPage;
			// Keeps the current page only when the content type is already 1; otherwise loading
			// restarts at page 0.
			int restorePageIndex = host.pagedView.contentType != 1 ? 0
					: page;
			host.pagedView.contentType = 1;
			host.pagedView.loadPage(restorePageIndex, true);

			// The buffer fades to 0 while the paged view fades to 1 over duration ms. Listener
			// mode 0 then empties the buffer, and mode 1 selects the page.
			Animator outAnim = AnimatorHelper.createObjectAnimator(host.animationBuffer, "alpha", 0f);
			outAnim.addListener(new TabAnimatorListener(this, 0));
			Animator inAnim = AnimatorHelper.createObjectAnimator(host.pagedView, "alpha", 1f);
			inAnim.addListener(new TabAnimatorListener(this, 1));
			AnimatorSet tabAnimSet = AnimatorHelper.createAnimatorSet();
			tabAnimSet.playTogether(outAnim, inAnim);
			tabAnimSet.setDuration(duration);
			tabAnimSet.start();
			break;
		case 1:
			DragSession draggingCompleteTask = (DragSession) target;
			LauncherMarker dragSource = draggingCompleteTask.dropTarget;
			if (dragSource != null) {
				// Here duration is a direction: 0 scrolls left, and any other value scrolls right.
				int dragAction = duration;
				if (dragAction == 0) {
					((Workspace) dragSource).scrollLeft();
				} else {
					((Workspace) dragSource).scrollRight();
				}
				draggingCompleteTask.scrollState = 0;
				draggingCompleteTask.scrollDistance = 0;

				Workspace workspace = (Workspace) draggingCompleteTask.dropTarget;
				if (workspace.needsRefresh) {
					workspace.invalidate();
					CellLayout cellLayout = workspace.getCurrentCellLayout();
					workspace.refreshCellLayout(cellLayout);
					workspace.restoreCellLayout(cellLayout);
					workspace.needsRefresh = false;
				}
				((DragLayer) draggingCompleteTask.host.dragLayer).inScrollArea = false;
				((DragLayer) draggingCompleteTask.host.dragLayer).invalidate();

				// Replaying the last touch position lets the drag react to the new page while the
				// finger is still down.
				if (draggingCompleteTask.dragging) {
					int[] location = draggingCompleteTask.lastTouch;
					draggingCompleteTask.handleMove(location[0], location[1]);
				}
			}
			break;
		case 2:
			((Launcher) target).updateState(duration == 0 ? false : true, false);
			break;
		case 3:
			((LauncherProvider) target).populateWorkspace(duration, null);
			break;
		case 4:
			Log.v("SlidingMenu", "changing layerType. hardware? "
					+ (duration == View.LAYER_TYPE_HARDWARE));
			SlidingMenu slidingMenu = (SlidingMenu) target;
			// duration holds the View layer type, applied to both content views.
			slidingMenu.viewAbove.content.setLayerType(duration, null);
			slidingMenu.viewBehind.content.setLayerType(duration, null);
			slidingMenu.viewBehind.getClass();
			break;
		case 5:
			ConnectivityToggle connectivityToggle = (ConnectivityToggle) target;
			connectivityToggle.iconView
					.setImageResource(connectivityToggle.iconResIds[duration]);
			break;
		default:
			try {
				((ListView) target).smoothScrollToPosition(duration);
			} catch (Throwable e) {
			}
		}
	}

	/**
	 * Shortcut for mode 1, with duration left at 0.
	 */
	public DelayedTabRunnable(DragSession session) {
		mode = 1;
		target = session;
	}
}
