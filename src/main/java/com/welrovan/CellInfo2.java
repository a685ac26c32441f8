package com.welrovan;

import android.view.View;

/** Describes a cell of the layout and the view in it. */
public final class CellInfo2 {

	public View view;

	public int cellX, cellY, spanX, spanY;

	public long screenId, containerId;

	public boolean isLocked;

	@Override
	public String toString() {
		// Only the view's class and cell position are printed; spans, ids and lock state are left
		// out.
		return new StringBuilder("Cell[view=")
				.append((view == null) ? "null" : view.getClass())
				.append(", x=").append(cellX).append(", y=").append(cellY)
				.append("]").toString();
	}
}
