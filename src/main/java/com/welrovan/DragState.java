package com.welrovan;

public final class DragState {
	public int posX;
	public int posY;
	public int offsetX;
	public int offsetY;
	public boolean completed;
	public AnimatedItemView itemInfo;
	public Object tag;
	public DragController dragSource;
	public WorkspaceTask dragController;
	public boolean dragging;
	public boolean enabled;

	public boolean cancelled;
	/** Whether the drag view's cleanup waits for the drop animation (a failed drop resets it). */
	public boolean deferCleanup;

	/**
     * Computes the center of the dragged view.
     * @param position array to fill, or null to allocate a new one
     * @return The position of center of dragging UI
     */
    public final float[] getDragPosition(float[] position) {
		if (position == null) {
			position = new float[2];
		}
		
		// Example: posX 300, offsetX 40 and a 100-wide item give 260 + 50 = 310. itemInfo must be
		// set, and the halvings are integer divisions.
		int pX = posX - offsetX;
		int pY = posY - offsetY;
		position[0] = itemInfo.bounds.width() / 2 + pX;
		position[1] = itemInfo.bounds.height() / 2 + pY;
		return position;
	}
	
	public DragState() {
		// -1 marks a coordinate that has not been set yet.
		posX = -1;
		posY = -1;
		offsetX = -1;
		offsetY = -1;
		completed = false;
		itemInfo = null;
		tag = null;
		dragSource = null;
		dragController = null;
		dragging = false;
		enabled = true;
	}
}
