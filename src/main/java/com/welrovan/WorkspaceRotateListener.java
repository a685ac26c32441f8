/*
 * Turns a two-finger rotation on the workspace into a gesture action. Begin sets touchState 6 and
 * records the start angle; end resets touchState to 0 and compares the net rotation.
 */
package com.welrovan;

import com.t.launcher.gesture.RotateGestureDetector;

public final class WorkspaceRotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {

	public final Workspace workspace;

	public float startDegrees;

	public WorkspaceRotateListener(Workspace workspace) {
		this.workspace = workspace;
	}

	@Override
	public final boolean onRotate(RotateGestureDetector detector) {
		// Every step is consumed, and only the start and end angles count.
		return true;
	}

	@Override
	public final boolean onRotateBegin(RotateGestureDetector detector) {
		workspace.touchState = 6;
		startDegrees = detector.getPreDegrees();
		return super.onRotateBegin(detector);
	}

	@Override
	public final void onRotateEnd(RotateGestureDetector detector) {
		Workspace workspace = this.workspace;
		workspace.touchState = 0;
		// A rotation beyond 15 degrees either way triggers a gesture action
		float rotation = detector.getCurDegrees() - this.startDegrees;
		// E.g. start 10 and end 30 gives 20 and action 13; end -10 gives -20 and action 12; within
		// ±15 nothing runs.
		if (rotation > 15.0F) {
			workspace.handleGestureAction(13);
		} else if (rotation < -15.0F) {
			workspace.handleGestureAction(12);
		}

		super.onRotateEnd(detector);
	}
}
