package com.welrovan;

/** Kind 9: the teaching hint is over, so the desktop takes touches again. */
public final class WorkspaceTask implements Runnable {
    public final Workspace workspace;
    public final int kind;

    public WorkspaceTask(Workspace workspace, int kind) {
        this.workspace = workspace;
        this.kind = kind;
    }

    @Override
    public void run() {
        workspace.setTeachingMode(false);
    }
}
