/*
 * Moves keyboard focus between items of a folder's paged grid for the arrow, page, home and end
 * keys. onKey maps the current page into a grid of focusable child indexes. It then asks
 * DpadNavigator for a neighbour, or picks a negative code meaning a page jump or one end of the
 * grid. It resolves that to a view, focuses it and plays the matching sound through playKeySound.
 * When DOWN finds nothing, the folder's name field takes focus instead.
 */
package com.welrovan;

import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import com.t.launcher.folder.FolderPagedView;

import java.util.Arrays;

import app.launcher.util.DpadNavigator;

public final class FolderKeyListener implements View.OnKeyListener {

	/**
	 * Owning folder; its nameEditText takes focus when DOWN finds no item.
	 */
	public final Folder folder;

	/**
	 * Home and page up sound as up, end and page down as down; any other key plays nothing.
	 */
	public static void playKeySound(int keyCode, View v) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_PAGE_UP:
		case KeyEvent.KEYCODE_MOVE_HOME:
			v.playSoundEffect(SoundEffectConstants.NAVIGATION_UP);
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_PAGE_DOWN:
		case KeyEvent.KEYCODE_MOVE_END:
			v.playSoundEffect(SoundEffectConstants.NAVIGATION_DOWN);
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			v.playSoundEffect(SoundEffectConstants.NAVIGATION_LEFT);
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			v.playSoundEffect(SoundEffectConstants.NAVIGATION_RIGHT);
			break;
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		View finalFocus = null;
		int directionFocusIndex = -1;
		// True only for the eight navigation keys; it is returned on every later path except when
		// the view is outside a ShortcutAndWidgetContainer, so those keys count as consumed even
		// when focus does not move.
		boolean eventConsumed = (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
				|| keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
				|| keyCode == KeyEvent.KEYCODE_DPAD_UP
				|| keyCode == KeyEvent.KEYCODE_DPAD_DOWN
				|| keyCode == KeyEvent.KEYCODE_MOVE_HOME
				|| keyCode == KeyEvent.KEYCODE_MOVE_END
				|| keyCode == KeyEvent.KEYCODE_PAGE_UP
				|| keyCode == KeyEvent.KEYCODE_PAGE_DOWN);
		// Focus only moves on key down; key up just reports whether the key is handled.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			return eventConsumed;
		}
		if (!(v.getParent() instanceof ShortcutAndWidgetContainer)) {
			return false;
		}
		ShortcutAndWidgetContainer itemContainer = (ShortcutAndWidgetContainer) v
				.getParent();
		CellLayout cellLayout = (CellLayout) itemContainer.getParent();
		int oldItemKeyboardSelection = itemContainer.indexOfChild(v);
		// This local folder is the paged view and shadows the field, which is reached as
		// this.folder.
		final FolderPagedView folder = (FolderPagedView) cellLayout.getParent();
		int pageOfItem = folder.indexOfChild(cellLayout);
		int totalPages = folder.getChildCount();
		boolean rtl = LauncherConfig.isRtl(v.getResources());

		// searching grid setup: index of each focusable child, -1 where empty
		ShortcutAndWidgetContainer pageItems = cellLayout.getShortcutsAndWidgets();
		int countX = cellLayout.countX;
		int countY = cellLayout.countY;
		// Columns are stored in visual order: on a mirrored layout cellX is flipped, so with
		// countX 4 a child at cellX 0 lands in column 3. Unfocusable children leave their cell at
		// -1.
		boolean mirrored = pageItems.isLayoutMirrored();
		int[][] occupiedArray = new int[countX][countY];
		for (int x = 0; x < countX; ++x) {
			Arrays.fill(occupiedArray[x], -1);
		}
		for (int i = 0; i < pageItems.getChildCount(); ++i) {
			View child = pageItems.getChildAt(i);
			if (!child.isFocusable())
				continue;
			int cellX = ((CellLayout.LayoutParams) child.getLayoutParams()).cellX;
			int cellY = ((CellLayout.LayoutParams) child.getLayoutParams()).cellY;
			if (mirrored)
				cellX = countX - cellX - 1;
			occupiedArray[cellX][cellY] = i;
		}

		// Both end up as countX and countY of the current page.
		int gridWidth = -1;
		if (occupiedArray != null)
			gridWidth = occupiedArray.length;
		int gridHeight = -1;
		if (occupiedArray != null)
			gridHeight = occupiedArray[0].length;
		// a child index, or a negative code: -1 nothing found, the others
		// select a target on another page or at an end of this one
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// LEFT and RIGHT call findNextFocusVertical with delta -1 and 1. When that finds
			// nothing, the result becomes a previous-page code (-2 left-to-right, -5
			// right-to-left) or a next-page code (-9, -10), but only if such a page exists.
			directionFocusIndex = DpadNavigator
					.findNextFocusVertical(oldItemKeyboardSelection, gridWidth,
							gridHeight, occupiedArray, -1, rtl);
			// change page if no item found && pageOfItem is not first
			// page.
			if (!rtl && directionFocusIndex == -1 && pageOfItem > 0)
				directionFocusIndex = -2;
			else if (rtl && directionFocusIndex == -1
					&& pageOfItem < totalPages - 1) {
				directionFocusIndex = -10;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			directionFocusIndex = DpadNavigator
					.findNextFocusVertical(oldItemKeyboardSelection, gridWidth,
							gridHeight, occupiedArray, 1, rtl);
			// change page if no item found && pageOfItem is not last
			// page.
			if (!rtl && directionFocusIndex == -1
					&& pageOfItem < totalPages - 1) {
				directionFocusIndex = -9;
			} else if (rtl && directionFocusIndex == -1 && pageOfItem > 0) {
				directionFocusIndex = -5;
			}

			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			directionFocusIndex = DpadNavigator
					.findNextFocusHorizontal(oldItemKeyboardSelection,
							gridWidth, gridHeight, -1, occupiedArray);
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			directionFocusIndex = DpadNavigator
					.findNextFocusHorizontal(oldItemKeyboardSelection,
							gridWidth, gridHeight, 1, occupiedArray);
			break;

		case KeyEvent.KEYCODE_PAGE_DOWN:
			// On the last page PAGE_DOWN falls back to the folder's last item; on page 0 PAGE_UP
			// falls back to this page's first cell.
			directionFocusIndex = ((pageOfItem < totalPages - 1) ? -8 : -7);
			break;
		case KeyEvent.KEYCODE_MOVE_HOME:
			directionFocusIndex = -6;
			break;
		case KeyEvent.KEYCODE_MOVE_END:
			directionFocusIndex = -7;
			break;
		case KeyEvent.KEYCODE_PAGE_UP:
			directionFocusIndex = ((pageOfItem > 0) ? -3 : -6);
			break;
		}

		// With no target, only DOWN moves focus, to the name field.
		if (directionFocusIndex == -1) {
			if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
				this.folder.nameEditText.requestFocus();
				playKeySound(keyCode, v);
			}
			return eventConsumed;
		}
		switch (directionFocusIndex) {
		case -10:
		case -9: {
			int nextPage = pageOfItem + 1;
			ShortcutAndWidgetContainer newItems = KeyHandler.getPageItems(
					folder, nextPage);
			if (newItems != null) {
				// The page is snapped before the search, so it changes even when no item is found.
				folder.snapToPage(nextPage);
				CellLayout.LayoutParams oldLp = (CellLayout.LayoutParams) v
						.getLayoutParams();
				int destinationRow = oldLp.cellY;
				// True when exactly one of "code is -9" and "new page mirrored" holds. For -9 on
				// an unmirrored page it is true, so the start column is 0 and only column 0 is
				// searched, from the old row upward. For -10 the search starts at the last column
				// and moves left column by column.
				boolean invertVectors = (directionFocusIndex == -9 ^ newItems
						.isLayoutMirrored());
				int startPos = ((invertVectors) ? 0 : ((CellLayout) newItems
						.getParent()).countX - 1);
				boolean hit = false;
				// find the first item at or above the old row, column by
				// column towards the first one
				for (int column = startPos; column >= 0; --column) {
					for (int row = destinationRow; row >= 0; --row) {
						finalFocus = newItems.getChildAt(column, row);
						if (finalFocus != null) {
							hit = true;
							break;
						}
					}
					if (hit)
						break;
				}
			}
			break;
		}
		case -8: {
			int nextPage = 1 + pageOfItem;
			ShortcutAndWidgetContainer nextItems = KeyHandler.getPageItems(
					folder, nextPage);
			if (nextItems != null) {
				folder.snapToPage(nextPage);
				finalFocus = nextItems.getChildAt(0, 0);
			}
			break;
		}
		case -7:
			// -7 takes the folder's last item across all pages, and -6 the first cell of the
			// current page.
			finalFocus = folder.getLastItemView();
			break;
		case -6:
			finalFocus = cellLayout.shortcutsAndWidgets.getChildAt(0, 0);
			break;
		case -5:
		case -2: {
			int previousPage = pageOfItem - 1;
			ShortcutAndWidgetContainer nextItems = KeyHandler.getPageItems(
					folder, previousPage);
			if (nextItems != null) {
				CellLayout.LayoutParams oldLp = (CellLayout.LayoutParams) v
						.getLayoutParams();
				int destinationRow = oldLp.cellY;

				// based on rtl || checking child layer
				boolean invertVectors = (directionFocusIndex == -5 ^ nextItems
						.isLayoutMirrored());

				// The target is column 0 or this page's last column on the old row; for -2 on an
				// unmirrored page that is the last column. An empty cell yields null, and focus
				// stays where it was.
				folder.snapToPage(previousPage);
				finalFocus = nextItems
						.getChildAt(invertVectors ? 0
								: occupiedArray.length - 1, destinationRow);
			}
			break;
		}
		case -4: {
			int previousPage = pageOfItem - 1;
			ShortcutAndWidgetContainer previousItems = KeyHandler.getPageItems(
					folder, previousPage);
			if (previousItems != null) {
				folder.snapToPage(previousPage);
				finalFocus = previousItems.getChildAt(occupiedArray.length - 1,
						occupiedArray[0].length - 1);
			}
			break;
		}
		case -3: {
			int previousPage = pageOfItem - 1;
			ShortcutAndWidgetContainer previousItems = KeyHandler.getPageItems(
					folder, previousPage);
			if (previousItems != null) {
				folder.snapToPage(previousPage);
				finalFocus = previousItems.getChildAt(0, 0);
			}
			break;
		}
		default:
			// Non-negative codes are child indexes in the current page's container, as recorded in
			// occupiedArray.
			finalFocus = itemContainer
					.getChildAt(directionFocusIndex);
			break;
		}
		// The sound follows the original key code, so a page jump from RIGHT still plays the right
		// sound.
		if (finalFocus != null) {
			finalFocus.requestFocus();
			playKeySound(keyCode, v);
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			this.folder.nameEditText.requestFocus();
			playKeySound(keyCode, v);
		}
		return eventConsumed;
	}

	public FolderKeyListener(Folder folder) {
		this.folder = folder;
	}
}
