package com.welrovan;

/**
 * What the views of the home screen (folders, the dock, folder icons) need from the activity
 * that holds them. The Launcher is the one host.
 */
public interface ActivityHost {
    Launcher getLauncher();

    Workspace getWorkspace();

    DragSession getDragController();

    DragLayer getDragLayer();
}
