package com.welrovan;

/**
 * Kind 0 (posted by a folder after its item went back in): the drag out of the folder is over, so
 * the desktop stops treating drags as coming from a folder.
 */
public final class LauncherTask implements Runnable {
    public final Launcher launcher;
    public final int kind;

    public LauncherTask(Launcher launcher, int kind) {
        this.launcher = launcher;
        this.kind = kind;
    }

    @Override
    public void run() {
        launcher.workspace.dragFromFolder = false;
    }
}
