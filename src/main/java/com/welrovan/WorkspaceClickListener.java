/*
 * Handles workspace clicks: mode 0 adds a new screen, and every other mode leaves editing mode.
 */
package com.welrovan;

import android.view.View;

import com.t.launcher.cool.R;

public final class WorkspaceClickListener implements View.OnClickListener {

	public final Workspace workspace;
	public final int mode;

	public WorkspaceClickListener(Workspace workspace, int mode) {
		this.mode = mode;
		this.workspace = workspace;
	}

	@Override
	public void onClick(View view) {
		switch (mode) {
		case 0:
			Workspace workspace = (Workspace) this.workspace;
			// A screen is added only while key -401 is in the map. It is stored under key -201,
			// replacing any existing entry, and inserted before the last child; with 5 children it
			// takes index 4 and the old last screen moves to 5.
			if (workspace.screenMap.containsKey(-401l)) {
				CellLayout layout = (CellLayout) workspace.launcher
						.getLayoutInflater().inflate(R.layout.workspace_screen, null);

				layout.setOnLongClickListener(workspace.longClickListener);
				layout.setOnClickListener(workspace.launcher);
				layout.setSoundEffectsEnabled(false);
				workspace.screenMap.put(-201l, layout);
				workspace.screenOrder.add(workspace.getChildCount() - 1, -201l);
				workspace.addView(layout, workspace.getChildCount() - 1);
				layout.setBackgroundAlpha(1.0f);
				workspace.refreshScreens();
			}
			break;
		default:
			workspace = (Workspace) this.workspace;
			workspace.setEditing(false);
		}
	}
}
